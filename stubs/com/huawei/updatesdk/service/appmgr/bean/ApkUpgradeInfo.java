package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for the HMS update offer. */
public class ApkUpgradeInfo implements Serializable {
}
