/* Stand-in for the HMS answer to a consumed purchase. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
