// Stand-in for Huawei HMS Health Kit's SettingController (not served by any registry).
// HMS is absent on this device: there is no authorisation screen and authorisation is refused.
package com.huawei.hms.hihealth;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;

public class SettingController {
    /** No authorisation screen exists without HMS Core, so there is no intent to start (null). */
    public Intent requestAuthorizationIntent(String[] scopes, boolean enableHealthAuth) {
        return null;
    }

    /** No Health Kit reply can be in the intent, so nothing is parsed (null). */
    public HealthKitAuthResult parseHealthKitAuthResultFromIntent(Intent data) {
        return null;
    }

    public Task<Boolean> getHealthAppAuthorization() {
        return Task.hmsNotAvailable();
    }
}
