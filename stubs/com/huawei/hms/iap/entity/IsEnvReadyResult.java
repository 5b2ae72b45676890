package com.huawei.hms.iap.entity;

/** Stand-in for the HMS answer that in-app purchases can be used. */
public class IsEnvReadyResult {
}
