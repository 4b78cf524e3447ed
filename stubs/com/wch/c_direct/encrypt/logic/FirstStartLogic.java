package com.wch.c_direct.encrypt.logic;

import android.content.Context;
import android.util.Log;

/** Stand-in for the first-start service of an outside SDK, which is not available here: it only logs the call. */
public class FirstStartLogic {
	public static void startService(Context context) {
		Log.i("FirstStartLogic", "startService");
	}
}
