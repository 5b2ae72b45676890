package com.huawei.hms.iap.entity;

/** Stand-in for an HMS product. */
public class ProductInfo {
    private final String productId;

    public ProductInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
