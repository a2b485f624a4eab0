// Stand-in for the B4A GPlayBilling library's BillingClient (BillingClientWrapper, with BillingResult and Purchase; not served by
// any registry), written from this project's call sites. Google Play's billing service is not part of this build: this stand-in
// is a billing service that offers no products and holds no purchases, so every query answers "unpaid". The purchase type is the
// real com.android.billingclient.api.Purchase. Events: <event>_Connected (Result), <event>_PurchasesQueryCompleted (Result,
// Purchases As List) and <event>_SkuQueryCompleted (Result, SkuDetails As List), each raised after the call returns.
package anywheresoftware.b4a.objects;

import com.android.billingclient.api.Purchase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class BillingClientWrapper {
    /** BillingClient.BillingResponseCode.OK. */
    private static final int OK = 0;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    private Object answer(final BA ba, final String event, final List list) {
        final Object sender = new Object();
        BA.handler.post(new Runnable() {
            public void run() {
                BillingResultWrapper r = new BillingResultWrapper();
                r.setObject(OK);
                if (list == null)
                    ba.raiseEvent(sender, eventName + event, r);
                else
                    ba.raiseEvent(sender, eventName + event, r, list);
            }
        });
        return sender;
    }

    private static List empty() {
        List l = new List();
        l.Initialize();
        return l;
    }

    /** Connects to the (local) billing service; raises Connected. */
    public Object ConnectIfNeeded(BA ba) {
        return answer(ba, "_connected", null);
    }

    /** The purchases owned of the type ("inapp" or "subs"): none. */
    public Object QueryPurchases(BA ba, String skuType) {
        return answer(ba, "_purchasesquerycompleted", empty());
    }

    /** The details of the products named in skus: none is offered. */
    public Object QuerySkuDetails(BA ba, String skuType, List skus) {
        return answer(ba, "_skuquerycompleted", empty());
    }

    /** The outcome of a billing call: a BillingClient.BillingResponseCode. */
    public static class BillingResultWrapper extends AbsObjectWrapper<Integer> {
        public boolean getIsSuccess() {
            return getObject() == OK;
        }

        /** The response code's name, as BillingClient.BillingResponseCode names it. */
        public String getResponseCodeString() {
            switch (getObject()) {
                case -3: return "SERVICE_TIMEOUT";
                case -2: return "FEATURE_NOT_SUPPORTED";
                case -1: return "SERVICE_DISCONNECTED";
                case 0: return "OK";
                case 1: return "USER_CANCELED";
                case 2: return "SERVICE_UNAVAILABLE";
                case 3: return "BILLING_UNAVAILABLE";
                case 4: return "ITEM_UNAVAILABLE";
                case 5: return "DEVELOPER_ERROR";
                case 6: return "ERROR";
                case 7: return "ITEM_ALREADY_OWNED";
                case 8: return "ITEM_NOT_OWNED";
                case 12: return "NETWORK_ERROR";
                default: return String.valueOf(getObject());
            }
        }
    }

    /** A product offered for sale (the SkuDetails of QuerySkuDetails' list). */
    public static class SkuDetailsWrapper extends AbsObjectWrapper<com.android.billingclient.api.SkuDetails> {
        public String getTitle() {
            return getObject().getTitle();
        }

        public String getPrice() {
            return getObject().getPrice();
        }
    }

    public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
        /** The (first) product id of the purchase. */
        public String getSku() {
            return getObject().getProducts().get(0);
        }

        /** Purchase.PurchaseState: 1 purchased, 2 pending. */
        public int getPurchaseState() {
            return getObject().getPurchaseState();
        }

        public String getPurchaseToken() {
            return getObject().getPurchaseToken();
        }
    }
}
