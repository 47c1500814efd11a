/*
 * Immutable: the result code, message and data are fixed in the constructor and exposed only
 * through getters, so every subscriber that receives the same instance reads the same values.
 */
package com.syneren.model_pay.event;

/**
 * 支付结果：结果码（0 成功，-1 出错，-2 未支付）、说明与支付数据，在总线上交给发起支付的网页
 */
public class PayResult {
    private final int resultCode;
    private final String resultMessage;
    private final String resultData;

    public PayResult(int resultCode, String resultMessage, String resultData) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.resultData = resultData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultData() {
        return resultData;
    }
}
