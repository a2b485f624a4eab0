// Stand-in for Huawei HMS IAP's OwnedPurchasesResult (not served by any registry): product ids and their purchase data, paired by index.
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> itemList;
    private final List<String> inAppPurchaseDataList;

    public OwnedPurchasesResult(List<String> itemList, List<String> inAppPurchaseDataList) {
        this.itemList = itemList;
        this.inAppPurchaseDataList = inAppPurchaseDataList;
    }

    public List<String> getItemList() {
        return itemList;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }
}
