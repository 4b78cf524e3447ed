/*
 * Holds process-wide static player state: the map and level, the backRun and isfirst flags, and
 * the current touch Range, whose pointSize ranges from 40 for none to 120 for flash.
 */
package com.galdedex.beatzombie.screen.core;

public class PlayerInfo {
	
	public static int map = 1;
	public static boolean backRun = false;
	public static int level = 1;
	public static boolean isfirst = true;

	/**
	 * 状态
	 */
	public static enum Range {
		none(40), strong(80), fire(100), cool(80), flash(120);
		public final int pointSize;

		private Range(int pointSize) {
			this.pointSize = pointSize;
		}
	}

	public static Range range = Range.none;


}
