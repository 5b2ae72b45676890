/* Stand-in for the HMS purchase: the screen that takes it, and its unsigned payment data. */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;
    private final String paymentData;

    public PurchaseIntentResult(Status status, String paymentData) {
        this.status = status;
        this.paymentData = paymentData;
    }

    public Status getStatus() {
        return status;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getPaymentSignature() {
        return "";
    }
}
