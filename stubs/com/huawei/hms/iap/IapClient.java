// Stand-in for Huawei HMS IAP's IapClient (not served by any registry).
// HMS is absent on this device: the environment is never ready, nothing is owned or bought, every request fails.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

public class IapClient {
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.hmsNotAvailable();
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.hmsNotAvailable();
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.hmsNotAvailable();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return Task.hmsNotAvailable();
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return Task.hmsNotAvailable();
    }

    /** No purchase can have been made, so any reply is an unpaid failure (-1, no purchase data). */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(-1, "HMS is not available on this device", null, null);
    }
}
