// Stand-in for Huawei HMS Health Kit's HealthKitAuthResult (not served by any registry).
package com.huawei.hms.hihealth.result;

public class HealthKitAuthResult {
    private final boolean success;
    private final int errorCode;

    public HealthKitAuthResult(boolean success, int errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
