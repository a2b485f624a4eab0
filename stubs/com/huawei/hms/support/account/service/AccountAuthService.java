// Stand-in for Huawei HMS Account Kit's AccountAuthService (not served by any registry).
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {
    /** No sign-in screen exists without HMS Core, so there is no intent to start (null). */
    public Intent getSignInIntent() {
        return null;
    }
}
