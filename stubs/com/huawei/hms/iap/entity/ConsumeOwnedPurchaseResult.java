// Stand-in for Huawei HMS IAP's ConsumeOwnedPurchaseResult (not served by any registry); the project uses no member of it.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
