/* Stand-in for the HMS request for owned purchases, one page at a time. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private String continuationToken;

    public void setPriceType(int priceType) {
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }

    public String getContinuationToken() {
        return continuationToken;
    }
}
