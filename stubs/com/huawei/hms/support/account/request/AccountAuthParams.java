// Stand-in for Huawei HMS Account Kit's AccountAuthParams (not served by any registry): what a sign-in asks for.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false);

    final boolean authorizationCode;

    AccountAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
