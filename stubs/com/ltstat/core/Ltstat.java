package com.ltstat.core;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Ltstat statistics SDK, which is not available here: it only logs the call. */
public class Ltstat {
	public static void initOnCreate(Context context) {
		Log.i("Ltstat", "initOnCreate");
	}
}
