// Stand-in for Huawei HMS IAP's IapApiException (not served by any registry): an IAP failure with its Status.
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {
    private final Status status;

    public IapApiException(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
