/*
 * Holds one static handler set by initSDKjifei and returned by getSDKjifei. Callers use startPay,
 * which stores the point code in the public field and then hands it to the subclass's pay.
 */
package com.galdedex.beatzombie;

import com.galdedex.beatzombie.dilog.UpDialog;
import com.galdedex.beatzombie.screen.GameScreen;

public abstract class SDKjifei {
	private static SDKjifei kjifei;
	private static SDKjifei tongji;
	public GameScreen gameScreen;
	public UpDialog upDialog;

	public static void initSDKjifei(SDKjifei kjifei) {
		SDKjifei.kjifei = kjifei;
	}

	public static void initSDKtongji(SDKjifei tongji) {
		SDKjifei.tongji = tongji;
	}

	public static SDKjifei getSDKjifei() {
		return kjifei;
	}

	public abstract void pay(int point);

	public void init() {
		
	};

	public int point;
	public void startPay(int point) {
		this.point=point;
		pay(point);
	}
}
