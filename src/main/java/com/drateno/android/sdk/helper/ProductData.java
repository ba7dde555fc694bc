/*
 * Holds one product's id, name, price, description, currency, coin amount, repeat-purchase flag
 * and display price, and serializes them with getJson. Callers obtain instances through build,
 * which asks Yodo1ProductFactory's singleton for the product and throws ProductNotFindException
 * when that returns null. The constructor and the display-price and channel-id setters are
 * protected, so only this package or subclasses can set those values.
 */
package com.drateno.android.sdk.helper;

import android.text.TextUtils;

import com.drateno.android.sdk.exception.ProductNotFindException;

import org.json.JSONObject;

/**
 * 商品对象信息
 */
public class ProductData {

	/**美元**/
	public static final String CURRENCY_USD = "USD";
	
	/**人民币**/
	public static final String CURRENCY_CNY = "CNY";
	
	/**欧元**/
	public static final String CURRENCY_EUR = "EUR";
	
	/**加拿大元**/
	public static final String CURRENCY_CAD = "CAD";
	
	/**港币**/
	public static final String CURRENCY_HKD = "HKD";
	
	/**澳元**/
	public static final String CURRENCY_AUD = "AUD";
	
	/**日元**/
	public static final String CURRENCY_JPY = "JPY";

	/**
	 * 商品ID
	 */
	private String productId;

	/**
	 * 商品名称
	 */
	private String productName;

	/**
	 * 商品价格，具体值
	 */
	private double productPrice;

	/**
	 * 商品描述
	 */
	private String productDesc = productName;

	/**
	 * 该商品是否可以重复购买
	 */
	private boolean isRepeated = true;

	/**
	 * 商品价格，以某种货币的形式展示
	 */
	private String priceDisplay = "";

	/**
	 * 商品索引号
	 */
	private String channelFid;

	/**
	 * 货币 【CNY：人民币，USD：美元等】
	 */
	private String currency = CURRENCY_CNY;

	/**
	 * 兑换成的货币数量
	 */
	private int coin = 0;

	protected ProductData(String productId) {
		this.productId = productId;
	}

	/**
	 * 获取一个productData，找不到时抛出ProductNotFindException
	 * 
	 * @param productId
	 * @return
	 * @throws ProductNotFindException
	 */
	public static ProductData build(String productId) throws ProductNotFindException {
		ProductData productData = Yodo1ProductFactory.getInstance().getProductData(productId);
		if (productData == null) {
			throw new ProductNotFindException(productId);
		}
		return productData;
	}

	/**
	 * 将商品数据对象解析成json格式
	 * 
	 * @return
	 */
	public JSONObject getJson() {
		// Returns null rather than a partial object if any put fails, e.g. a NaN or infinite
		// price. Description and priceDisplay go through their getters, so the fallbacks below
		// apply to the JSON too.
		JSONObject json = null;
		try {
			json = new JSONObject();
			// org.json drops a key whose value is null, so an unset productId, channelFid or
			// productName leaves that key out.
			json.put("productId", productId);
			json.put("marketId", channelFid);
			json.put("productName", productName);
			json.put("price", productPrice);
			json.put("description", getProductDesc());
			json.put("priceDisplay", getPriceDisplay());
			json.put("currency", currency);
			json.put("coin", coin);
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * 获取商品ID
	 * 
	 * @return
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * 获取商品名称
	 * 
	 * @return
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * 设置商品名称
	 * 
	 * @param productName
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 获取商品价格，多少元
	 * 
	 * @return
	 */
	public double getProductPrice() {
		return productPrice;
	}

	/**
	 * 设置商品价格，多少元
	 * 
	 * @param productPrice
	 */
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * 获取商品描述
	 * 
	 * @return
	 */
	public String getProductDesc() {
		// Falls back to productName until a description is set, because the field's initializer
		// runs while productName is still null.
		return productDesc == null ? productName : productDesc;
	}

	/**
	 * 设置商品描述
	 * 
	 * @param productDesc
	 */
	public void setProductDesc(String productDesc) {
		// Null or empty input is ignored, so once a description is set it cannot be cleared back
		// to the name fallback.
		if (!TextUtils.isEmpty(productDesc)) {
			this.productDesc = productDesc;
		}
	}

	/**
	 * 判断该商品是否可以被多次购买
	 * 
	 * @return
	 */
	public boolean isRepeated() {
		return isRepeated;
	}

	/**
	 * 设置该商品可以被重复购买(Set the product can be bought many times.)
	 * 
	 * @param isRepeated
	 */
	public void setIsRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	/**
	 * 获取货币信息
	 * 
	 * @return
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * 设置货币信息，默认为人民币CNY。
	 * 
	 * @param currency
	 */
	public void setCurrency(String currency) {
		// Null or empty input is ignored and the previous currency is kept, which is CNY by
		// default.
		if (!TextUtils.isEmpty(currency)) {
			this.currency = currency;
		}
	}

	/**
	 * 获取兑换成货币的数量
	 * 
	 * @return
	 */
	public int getCoin() {
		return coin;
	}

	/**
	 * 设置兑换成货币的数量
	 * 
	 * @param coin
	 */
	public void setCoin(int coin) {
		this.coin = coin;
	}

	/**
	 * 获取商品价格，以某一种货币的形式展示
	 * 
	 * @return
	 */
	public String getPriceDisplay() {
		// When no display string is set, this builds one and caches it: CNY gives ¥, EUR gives €,
		// and every other currency, JPY included, gives $. For example, CNY at 6.0 gives "¥6.0".
		// Because the result is cached, a later price or currency change does not update it.
		if (TextUtils.isEmpty(priceDisplay)) {
			if (ProductData.CURRENCY_CNY.equals(currency)) {
				priceDisplay = ("¥" + productPrice);
			} else if (ProductData.CURRENCY_EUR.equals(currency)) {
				priceDisplay = ("€" + productPrice);
			} else {
				priceDisplay = ("$" + productPrice);
			}
		}
		return priceDisplay;
	}

	/**
	 * Setting null or empty makes the next getPriceDisplay call rebuild the string from currency
	 * and price.
	 */
	protected void setPriceDisplay(String priceDisplay) {
		this.priceDisplay = priceDisplay;
	}

	/**
	 * 获取商品索引号
	 * 
	 * @return
	 */
	public String getChannelFid() {
		return channelFid;
	}

	protected void setChannelFid(String fid) {
		this.channelFid = fid;
	}
}
