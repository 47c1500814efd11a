package com.syneren.model_pay.wxpay;

import android.content.Context;

import com.syneren.model_pay.event.PayResult;

import me.andy.mvvmhabit.bus.RxBus;

/**
 * Stand-in for WeChat pay (a billing service, not rebuilt): every payment answers unpaid, as a
 * payment that the user left in WeChat; the result goes on the bus with the order data the page gave.
 */
public final class WxPayHelper {
    public static final int UNPAID = -2;

    private WxPayHelper() {
    }

    public static void pay(Context context, String data) {
        RxBus.getDefault().post(new PayResult(UNPAID, "未支付", data));
    }
}
