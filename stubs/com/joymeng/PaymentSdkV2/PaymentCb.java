package com.joymeng.PaymentSdkV2;

/** Stand-in for the result callback of the PaymentJoy billing SDK, which is not available here. */
public interface PaymentCb {
	void PaymentResult(int result, String[] args);
}
