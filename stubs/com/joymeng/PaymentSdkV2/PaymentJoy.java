package com.joymeng.PaymentSdkV2;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the PaymentJoy billing and share SDK, which is not available here. It takes no
 * payment and shares nothing: each call logs what it was asked, under the tag "PaymentJoy", and
 * every result it reports is {@link #UNPAID}.
 */
public class PaymentJoy {
	public static final int UNPAID = 0;
	private final PaymentCb callback;

	private PaymentJoy(PaymentCb callback) {
		this.callback = callback;
	}

	public static PaymentJoy getInstance(Context context, PaymentCb callback) {
		return new PaymentJoy(callback);
	}

	public static void onCreate(Context context) {
		Log.i("PaymentJoy", "onCreate");
	}

	public void preEntryShare(Context context, String title, String content, String image, Object extra) {
		Log.i("PaymentJoy", "preEntryShare " + title + " " + content);
		callback.PaymentResult(UNPAID, new String[0]);
	}
}
