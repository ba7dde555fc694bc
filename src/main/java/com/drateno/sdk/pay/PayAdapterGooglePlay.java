/*
 * Connects the SDK's payment calls to Google Play in-app billing through an IabHelper. init starts
 * the helper's asynchronous setup and sets the shared available flag once setup succeeds, and pay,
 * requestProductInfo and restorePurchases depend on that flag. Purchases launch on the UI thread
 * and complete through onActivityResult, which passes results carrying RC_REQUEST to the helper so
 * that the purchase listener runs. The product and restore queries read each XML element's
 * fidGooglePlay attribute as the store id and query the inventory. They build ChannelPayInfo
 * records from the store details and consume owned purchases of repeatable items so those items
 * can be bought again.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigGoogle;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class PayAdapterGooglePlay extends PayAdapterBase {
	/**
	 * Request code passed to launchPurchaseFlow; onActivityResult forwards only results carrying
	 * this code.
	 */
	protected static final int RC_REQUEST = 1002;
	
	private IabHelper billingHelper = null;
	
	/**
	 * Set only by the setup callback in init, and true only after billing setup has succeeded;
	 * pay, onActivityResult and both queries check it before using the helper.
	 */
	private boolean available = false;
	
	/**
	 * Every consume call in this class uses this listener, and it only logs whether consumption
	 * failed.
	 */
	private IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			YLog.i("Yodo1Payment, Google, Consume Finished， result = " + result.isFailure());
			if (result.isFailure()) {
			} else {
			}
		}
	};

	/**
	 * Must run before the other calls. Setup finishes asynchronously, so available stays false
	 * until the listener reports success, and any exception thrown by startSetup is only printed.
	 */
	public void init(final Activity activity) {
		YLog.d("Yodo1Payment, Google, Publish Key = "+ SdkConfigGoogle.GOOGLE_PUBLISH_KEY);
		this.billingHelper = new IabHelper(activity, SdkConfigGoogle.GOOGLE_PUBLISH_KEY);
		this.billingHelper.enableDebugLogging(true);
		try {
			this.billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					available = result.isSuccess();
					if(!available) {
						YLog.i("Google, Problem setting up in-app billing: " + result);
					} else {
						YLog.i("Setup Finished");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Releases the helper. Until init runs again, requestProductInfo and restorePurchases report
	 * failure because billingHelper is null.
	 */
	public void destory(Activity activity) {
		if(this.billingHelper!=null){
			this.billingHelper.dispose();
			this.billingHelper = null;
		}
	}
	
	/**
	 * Purchase results reach this class from the hosting activity, and handing them to the helper
	 * is what fires the purchase-finished listener registered in pay.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if(requestCode == RC_REQUEST && this.billingHelper!=null && available) {
			this.billingHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Buys the item whose store id is payInfo's channel fid and reports the outcome as
	 * callback.onResult(status, code, message) with an empty message. If setup has not succeeded,
	 * the method returns without calling the callback.
	 */
	@Override
	public void pay(final Activity activity, final ChannelPayInfo payInfo, Element itemEle, String billingId, ChannelSDKUser user, final ChannelSDKCallback callback) {
		final String marketId = payInfo.getChannelFid();
		YLog.d("Yodo1Payment, Google, marketId = "+ marketId);
		if(available) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Clears the helper's pending-async flag so this launch is not refused
						// because an earlier operation never reported completion.
						PayAdapterGooglePlay.this.billingHelper.flagEndAsync();
						PayAdapterGooglePlay.this.billingHelper.launchPurchaseFlow(activity, marketId, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener () {
							@Override
							public void onIabPurchaseFinished(IabResult result, Purchase info) {
								YLog.d("Yodo1Payment, Google, pay finish, marketId = "+ marketId +", result = "+ result.isFailure() +", response = "+ result.getResponse());
								if(!result.isFailure()) {
									if(callback!=null) {
										callback.onResult(1, 0, "");
									}
									// A repeatable item is consumed right after it is bought, so
									// the same id can be purchased again.
									if(payInfo.isRepeated()) {
										PayAdapterGooglePlay.this.billingHelper.consumeAsync(info, consumeFinishedListener);
									}
								} else {
									if(callback!=null) {
										// For -1010, a non-repeatable item reports (2, 208) and
										// stops. A repeatable one is consumed and then falls
										// through; -1010 matches neither -1005 nor 7, so it ends
										// in the last branch as onResult(0, 0, "").
										if (result.getResponse() == -1010) {
											if(!payInfo.isRepeated()) {
												callback.onResult(2, 208, "");
												return;
											} else {
												PayAdapterGooglePlay.this.billingHelper.consumeAsync(info, consumeFinishedListener);
											}
										}
										// Remaining mapping: -1005 gives (2, 0), 7 gives (0, 208),
										// and any other response gives (0, 0).
										if (result.getResponse() == -1005) {
											// pay cancel
											callback.onResult(2, 0, "");
										} else if (result.getResponse() == 7) {
											YLog.d("Yodo1Payment, Google, pay error, message = "+ result.getMessage());
											callback.onResult(0, 208, "");
										} else{
											YLog.d("Yodo1Payment, Google, pay error, message = "+ result.getMessage());
											// pay process failed
											callback.onResult(0, 0, "");
										}
									}
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} 
	}

	@Override
	public boolean needQueryOrder(Activity activity) {
		return false;
	}
	
	/**
	 * Reports store details through callback.onResult(1, products) for each element with a
	 * non-empty fidGooglePlay. It reports onResult(0, null) when the query fails or billing is not
	 * ready. It always returns true because the result arrives later on the callback.
	 */
	@Override
	public boolean requestProductInfo(final Activity activity, final List<Element> elements, final ChannelSDKRequestProductCallback callback) {
		if(this.billingHelper != null && available) {
			final List<String> lst_market = new ArrayList<String>();
			String marketId;
			// Elements without a fidGooglePlay value are skipped here and again in the result
			// loop, so both loops work on the same ids.
			for(int i=0; i<elements.size(); i++ ){
				marketId = elements.get(i).getAttribute("fidGooglePlay");
				if(!TextUtils.isEmpty(marketId)) {
					YLog.d("Yodo1Payment, Google, add marketId" + i + " = "+marketId);
					lst_market.add(marketId);
				}
			}
			
			YLog.d("Yodo1Payment, Google, requestProductInfo lst_market.size = "+ lst_market.size());
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PayAdapterGooglePlay.this.billingHelper.flagEndAsync();
					// Passing true makes the query fetch SKU details for lst_market as well as
					// owned purchases.
					PayAdapterGooglePlay.this.billingHelper.queryInventoryAsync(true, lst_market, new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult iabResult, Inventory inv) {
							YLog.d("Yodo1Payment, Google, requestProducts, iabResult = "+ iabResult.isFailure() + ", message = "+iabResult.getMessage());
							if (!iabResult.isFailure()) {
								List<ChannelPayInfo> products = new ArrayList<ChannelPayInfo>();
								
								String marketId ;
								for(int i=0; i<elements.size(); i++ ){
									marketId = elements.get(i).getAttribute("fidGooglePlay");
									if(!TextUtils.isEmpty(marketId)) {
										SkuDetails details = inv.getSkuDetails(marketId);
										// Ids that have no returned details are left out, so
										// products can be shorter than elements.
										if(details!=null){
											String productId = elements.get(i).getAttribute("productId");
											boolean isRepeated = true;
											String bool = elements.get(i).getAttribute("isRepeated");
											// Only the exact string "false" makes an item
											// non-repeatable; an empty or other value keeps it
											// repeatable.
											if("false".equals(bool)) {
												isRepeated = false;
											} 
											int gems = 0;
											bool = elements.get(i).getAttribute("coin");
											// An empty or unparsable coin attribute leaves the
											// count at 0.
											if(!TextUtils.isEmpty(bool)) {
												try {
													gems = Integer.parseInt(bool);
												} catch (Exception e) {
												}
											}
											
											ChannelPayInfo orderPay = new ChannelPayInfo(); 
											orderPay.setProductId(productId);
											orderPay.setIsRepeated(isRepeated);
											orderPay.setChannelFid(marketId);
											orderPay.setPriceDisplay(details.getPrice());
											// Converts micros to currency units, so 990000 becomes
											// 0.99.
											orderPay.setProductPrice(details.getPriceMicros() / 1000000.0);
											orderPay.setCurrency(details.getCurrencyCode());
											orderPay.setProductName(details.getTitle());
											orderPay.setCoin(gems);
											orderPay.setProductDesc(details.getDescription());
											products.add(orderPay);
											
											// An owned repeatable item is consumed during listing
											// so that it does not block its next purchase.
											if(isRepeated) {
												Purchase purch = inv.getPurchase(marketId);
												if(purch!=null) {
													PayAdapterGooglePlay.this.billingHelper.consumeAsync(purch, consumeFinishedListener);
												}
											}
										}
									}
								}
								
								if(callback!=null) {
									callback.onResult(1, products);
								}
								
							} else {
								if(callback!=null) {
									callback.onResult(0, null);
								}
							}
						}
					});
				}
			});
		} else {
			if(callback!=null) {
				callback.onResult(0, null);
			}
		}
		return true;
	}
	
	/**
	 * Returns owned non-repeatable items that have store details as onResult(1, products); owned
	 * repeatable items are consumed instead of returned. A failed query or a helper that is not
	 * ready gives onResult(0, null), and the method always returns true.
	 */
	@Override
	public boolean restorePurchases(final Activity activity, final List<Element> elements, final ChannelSDKRequestProductCallback callback) {
		if(this.billingHelper != null && available) {
			final List<String> lst_market = new ArrayList<String>();
			String marketId;
			for(int i=0; i<elements.size(); i++ ){
				marketId = elements.get(i).getAttribute("fidGooglePlay");
				if(!TextUtils.isEmpty(marketId)) {
					YLog.d("Yodo1Payment, Google, restoreProducts, add marketId"+ i +" = "+ marketId);
					lst_market.add(marketId);
				}
			}
			
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PayAdapterGooglePlay.this.billingHelper.flagEndAsync();
					PayAdapterGooglePlay.this.billingHelper.queryInventoryAsync(true, lst_market, new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult iabResult, Inventory inv) {
							YLog.d("Yodo1Payment, Google, restoreProducts, iabResult = "+ iabResult.isFailure() +", message = "+iabResult.getMessage());
							if (!iabResult.isFailure()) {
								List<ChannelPayInfo> products = new ArrayList<ChannelPayInfo>();
								
								String marketId ;
								for(int i=0; i<elements.size(); i++ ){
									marketId = elements.get(i).getAttribute("fidGooglePlay");
									if(!TextUtils.isEmpty(marketId)) {
										SkuDetails details = inv.getSkuDetails(marketId);
										YLog.d("Yodo1Payment, Google, restoreProducts, success, details = "+ details);
										// An element with no owned purchase is skipped even when
										// its store details exist.
										Purchase purch = inv.getPurchase(marketId);
										if(purch!=null) {
											YLog.d("Yodo1Payment, Google, restoreProducts, success, purchase = "+ purch);
											String isRepeated = elements.get(i).getAttribute("isRepeated");
											if("false".equals(isRepeated)) {
												if(details!=null) {
													String productId = elements.get(i).getAttribute("productId");
													YLog.d("Yodo1Payment, Google, restoreProducts, success, productId = "+ productId);
													int gems = 0;
													String bool = elements.get(i).getAttribute("coin");
													if(!TextUtils.isEmpty(bool)) {
														try {
															gems = Integer.parseInt(bool);
														} catch (Exception e) {
														}
													}
													
													ChannelPayInfo orderPay = new ChannelPayInfo(); 
													orderPay.setProductId(productId);
													orderPay.setIsRepeated(false);
													orderPay.setChannelFid(marketId);
													orderPay.setPriceDisplay(details.getPrice());
													orderPay.setProductPrice(details.getPriceMicros() / 1000000.0);
													orderPay.setCurrency(details.getCurrencyCode());
													orderPay.setProductName(details.getTitle());
													orderPay.setCoin(gems);
													orderPay.setProductDesc(details.getDescription());
													products.add(orderPay);
												}
											} else {
												if(PayAdapterGooglePlay.this.billingHelper!=null) {
													PayAdapterGooglePlay.this.billingHelper.consumeAsync(purch, consumeFinishedListener);
												}
											}
										}
									}
								}
								
								if(callback!=null) {
									callback.onResult(1, products);
								}
								
							} else {
								if(callback!=null) {
									callback.onResult(0, null);
								}
							}
						}
					});
				}
			});
		} else {
			if(callback!=null) {
				callback.onResult(0, null);
			}
		}
		return true;
	}
}
