package com.jaldanix.stickygum;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
