// Stand-in for Huawei HMS Health Kit's consents controller (not served by any registry): revoking fails without HMS.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;

public class ConsentsController {
    public Task<Void> revoke(String appId) {
        return Task.hmsNotAvailable();
    }
}
