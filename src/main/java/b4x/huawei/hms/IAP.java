/*
 * Wraps the HMS in-app purchase client for B4A code. Initialize creates the client and stores the
 * event prefix, and each public call then starts an asynchronous HMS task. The listeners for
 * IsEnvReady, ObtainOwnedPurchases, ObtainProductInfo and purchases raise a B4A event named prefix
 * plus a suffix such as _envready, _ownedpurchases, _productinfos or _purchasecomplete. Initialize
 * must run first, because every other method dereferences the client and event name it sets.
 * MakePurchase keeps the parent activity and an activity-result callback in fields, and that
 * callback later turns the returned intent into a PurchaseResult.
 */
package b4x.huawei.hms;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;
import anywheresoftware.b4a.objects.collections.Map;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Hms IAP
 */
@BA.ShortName("HMSIap")
public class IAP  {
	// Return Code
	public static final int ORDER_STATE_SUCCESS                 = 0;
	public static final int ORDER_STATE_CANCEL                  = 60000;
	public static final int ORDER_STATE_PARAM_ERROR             = 60001;
	public static final int ORDER_STATE_IAP_NOT_ACTIVATED       = 60002;
	public static final int ORDER_STATE_PRODUCT_INVALID         = 60003;
	public static final int ORDER_STATE_CALLS_FREQUENT          = 60004;
	public static final int ORDER_STATE_NET_ERROR               = 60005;
	public static final int ORDER_STATE_PMS_TYPE_NOT_MATCH      = 60006;
	public static final int ORDER_STATE_PRODUCT_COUNTRY_NOT_SUPPORTED = 60007;

	public static final int ORDER_HWID_NOT_LOGIN                = 60050;

	public static final int ORDER_PRODUCT_OWNED                 = 60051;

	public static final int ORDER_PRODUCT_NOT_OWNED             = 60052;

	public static final int ORDER_PRODUCT_CONSUMED              = 60053;

	public static final int ORDER_ACCOUNT_AREA_NOT_SUPPORTED    = 60054;
	public static final int ORDER_HIGH_RISK_OPERATIONS          = 60056;
	public static final int ORDER_STATE_PENDING                 = 60057;
	/**
	 * IsEnvReady reports this code when a failure is not an IapApiException and so carries no HMS
	 * status.
	 */
	public static final int ORDER_STATE_FAILED                  = -1;
	public static final int ORDER_STATE_DEFAULT_CODE            = 1;
	// End Return Code

	// PriceType Values
	public static final int PRICE_TYPE_CONSUMABLE = 0;
	public static final int PRICE_TYPE_NONCONSUMABLE = 1;
	public static final int PRICE_TYPE_SUBSCRIPTION = 2;
	// End PriceType Values

	private BA ba;
	private IapClient mIAP;
	private String eventName;
	private Activity mParent;
	private IOnActivityResult ion;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		// The suffixes appended later are lowercase, so lowercasing the prefix with BA.cul keeps
		// each full event name in one case.
		this.eventName = eventName.toLowerCase(BA.cul);
		mIAP = Iap.getIapClient(ba.context);
	}
	// Product Info

	public void IsEnvReady(){
		mIAP.isEnvReady().addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
			@Override
			public void onSuccess(IsEnvReadyResult isEnvReadyResult) {
				// Success raises true, the HMS return code and an empty message, so the handler
				// has the same three arguments as on failure.
				ba.raiseEvent(this, eventName + "_envready", true, isEnvReadyResult.getReturnCode(), "");
			}
		})
		.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// An IapApiException supplies the HMS status code and message. Any other exception
				// is reported as ORDER_STATE_FAILED with its own message.
				if (e instanceof IapApiException) {
					Status status = ((IapApiException) e).getStatus();
					ba.raiseEvent(this, eventName + "_envready", false, status.getStatusCode(), status.getStatusMessage());
				} else {
					ba.raiseEvent(this, eventName + "_envready", false, ORDER_STATE_FAILED, e.getMessage());
				}
			}
		});
	}

	public void ObtainOwnedPurchases(int PriceType) {
		OwnedPurchasesReq req = new OwnedPurchasesReq();
		req.setPriceType(PriceType);
		mIAP.obtainOwnedPurchases(req).addOnCompleteListener(new OnCompleteListener<OwnedPurchasesResult>() {
			@Override
			public void onComplete(Task<OwnedPurchasesResult> task) {
				// The map is initialized only on success. On failure the same event still fires,
				// but with a Map that was never initialized.
				Map resmap = new Map();
				if (task.isSuccessful()) {
					resmap.Initialize();
					OwnedPurchasesResult result = task.getResult();
					List<String> productIds = result.getItemList();
					List<String> purchaseDatas = result.getInAppPurchaseDataList();
					// Ids and purchase data are paired by index, so the data list must be at least
					// as long as the id list. For example, ids [a,b] and data [d1,d2] give a->d1
					// and b->d2. A repeated id keeps the later data.
					for (int i = 0; i < productIds.size(); i++) {
						resmap.Put(productIds.get(i), purchaseDatas.get(i));
					}
					ba.raiseEvent(this, eventName + "_ownedpurchases", resmap);
				} else {
					BA.Log(task.getException().toString());
					ba.raiseEvent(this, eventName + "_ownedpurchases", resmap);
				}
			}
		});
	}

	public void ObtainProductInfo(int priceType, anywheresoftware.b4a.objects.collections.List productIds){
		java.util.List<String> pids = new ArrayList<>();
		// Each B4A list item is converted with toString, so non-string ids are sent as their
		// string form.
		for (int i = 0; i < productIds.getSize(); i++) {
			pids.add(productIds.Get(i).toString());
		}

		ProductInfoReq req = new ProductInfoReq();
		req.setPriceType(priceType);
		req.setProductIds(pids);

		mIAP.obtainProductInfo(req).addOnCompleteListener(new OnCompleteListener<ProductInfoResult>() {
			@Override
			public void onComplete(Task<ProductInfoResult> task) {
				anywheresoftware.b4a.objects.collections.List pinfos = new anywheresoftware.b4a.objects.collections.List();
				if (task.isSuccessful()) {
					ProductInfoResult result = task.getResult();
					// A successful task with a non-zero return code also leaves the list
					// uninitialized, so the handler sees the same thing as when the task fails.
					if(result.getReturnCode() == ORDER_STATE_SUCCESS){
						java.util.List<ProductInfo> prodList = result.getProductInfoList();
						pinfos.Initialize();
						for(int i = 0; i < prodList.size(); i++){
							pinfos.Add(prodList.get(i));
						}
					}
					ba.raiseEvent(this, eventName + "_productinfos", pinfos);
				} else {
					BA.Log(task.getException().toString());
					ba.raiseEvent(this, eventName + "_productinfos", pinfos);
				}
			}
		});
	}
	
	// End Product Info
	
	// Purchase Process

	public void MakePurchase(int priceType, String productId, Activity parent){
		// The activity is kept in a field because the completion listener runs later. A second
		// call before it runs replaces the activity.
		mParent = parent;
		PurchaseIntentReq req = new PurchaseIntentReq();
		req.setPriceType(priceType);
		req.setProductId(productId);
		mIAP.createPurchaseIntent(req).addOnCompleteListener(new OnCompleteListener<PurchaseIntentResult>() {
			@Override
			public void onComplete(Task<PurchaseIntentResult> task) {
				if (task.isSuccessful()) {
					PurchaseIntentResult result = task.getResult();
					Status status = result.getStatus();
					// Without a resolution, nothing is launched, logged or raised.
					if (status.hasResolution()) {
						try {
							ion = new IOnActivityResult() {
								@Override
								public void ResultArrived(int resultCode, Intent data) {
									BA.Log("Purchase Result");
									PurchaseResultInfo result = mIAP.parsePurchaseResultInfoFromIntent(data);
									PurchaseResult pr = new PurchaseResult();
									// IsInitialized is set so the B4A handler can tell a filled
									// result apart from a default one.
									pr.IsInitialized = true;
									pr.ErrMsg = result.getErrMsg();
									pr.InAppDataSignature = result.getInAppDataSignature();
									pr.InAppPurchaseData = result.getInAppPurchaseData();
									pr.ReturnCode = result.getReturnCode();
									ba.raiseEvent(this, eventName + "_purchasecomplete", pr);
								}							
							};
							// Registers the callback; the null intent makes the launch itself fail.
							try {
								// Catching the NullPointerException lets the callback stay
								// registered and the code below carry on.
								ba.startActivityForResult(ion, null);
							} catch (NullPointerException e) {	
							}
							// Reuse the request code that was just assigned to the registered callback.
							BA.SharedProcessBA sba = ba.sharedProcessBA;
							int ReqCode;
							try {
								Field f = BA.SharedProcessBA.class.getDeclaredField("onActivityResultCode");
								f.setAccessible(true);
								// The counter is read through reflection. Subtracting one gives
								// the code just assigned to ion: a reading of 5 yields request
								// code 4. Any reflection error is rethrown unchecked from the
								// listener.
								ReqCode = f.getInt(sba) - 1;
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
							// Launching the payment UI from mParent with that request code routes
							// its result to ion's ResultArrived, which raises _purchasecomplete.
							status.startResolutionForResult(mParent, ReqCode);
						} catch (IntentSender.SendIntentException exp) {
							BA.Log(exp.toString());
						}
					}
				} else {
					BA.Log(task.getException().toString());
				}
			}
		});
	}

	public void ConsumePurchase(String inAppPurchaseData){
		ConsumeOwnedPurchaseReq consumeReq = new ConsumeOwnedPurchaseReq();
		// If parsing the purchase JSON throws, the exception is ignored and the request is still
		// sent with this initial token.
		String PurchaseToken = "";
		try{
			InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
			PurchaseToken = purchaseData.getPurchaseToken();
		}catch(Exception e){
		}
		consumeReq.setPurchaseToken(PurchaseToken);
		// Both outcomes are only logged, and no event is raised, so B4A code cannot observe
		// whether consumption succeeded.
		mIAP.consumeOwnedPurchase(consumeReq)
				.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
					public void onSuccess(ConsumeOwnedPurchaseResult result) {
						// Consume success
						BA.Log("Consume Success");
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					public void onFailure(Exception e) {
						// Consume fail
						BA.Log("Consume Failure");
					}
				});
	}
	
	// End Purchase
	
	 @BA.ShortName("HMSPurchaseResult")
	 public static class PurchaseResult {
		/**
		 * ResultArrived copies ErrMsg, InAppDataSignature, InAppPurchaseData and ReturnCode from
		 * the parsed PurchaseResultInfo.
		 */
		public String ErrMsg;
		public String InAppDataSignature;
		public String InAppPurchaseData;
		public boolean IsInitialized;
		public int ReturnCode;
		public String SignatureAlgorithm;
	}
}
