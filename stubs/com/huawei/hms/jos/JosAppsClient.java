/* Stand-in for the HMS game service initialisation. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

import standin.Hms;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        return Hms.task("init", null);
    }
}
