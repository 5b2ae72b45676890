/* Stand-in for the HMS answer that in-app purchases can be used. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
