// Stand-in for Huawei HMS IAP's ConsumeOwnedPurchaseReq (not served by any registry).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
