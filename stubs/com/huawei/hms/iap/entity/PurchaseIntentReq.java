// Stand-in for Huawei HMS IAP's PurchaseIntentReq (not served by any registry).
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private int priceType;
    private String productId;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
