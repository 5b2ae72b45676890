package com.huawei.hms.iap.entity;

/** Stand-in for the HMS answer to a consumed purchase. */
public class ConsumeOwnedPurchaseResult {
}
