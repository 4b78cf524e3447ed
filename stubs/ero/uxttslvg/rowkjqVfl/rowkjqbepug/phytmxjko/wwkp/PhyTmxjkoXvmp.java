package ero.uxttslvg.rowkjqVfl.rowkjqbepug.phytmxjko.wwkp;

import android.content.Context;
import android.util.Log;

/** Stand-in for an outside SDK's start hook, which is not available here: it only logs the call. */
public class PhyTmxjkoXvmp {
	public static void onCreate(Context context) {
		Log.i("PhyTmxjkoXvmp", "onCreate");
	}
}
