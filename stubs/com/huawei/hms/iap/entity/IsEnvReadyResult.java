// Stand-in for Huawei HMS IAP's IsEnvReadyResult (not served by any registry).
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    private final int returnCode;

    public IsEnvReadyResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
