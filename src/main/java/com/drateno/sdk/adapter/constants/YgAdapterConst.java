/*
 * Holds string keys: CHANNEL_CODE is looked up in the basic properties config, and the ELEMENT
 * values name the fields of a product entry in the XML data.
 */
package com.drateno.sdk.adapter.constants;

/**
 * BasicAdapterBase.getChannelCode passes CHANNEL_CODE to the properties lookup, so that key must
 * match the property name in the raw config file.
 */
public class YgAdapterConst {

    /** 渠道编码 */
    public static final String CHANNEL_CODE = "CHANNEL_CODE";

    /* xml文件节点名称 */
    /** 商品id */
    public static final String ELEMENT_PRODUCT_ID = "productId";
    /** 商品名称 */
    public static final String ELEMENT_PRODUCT_NAME = "productName";
    /** 商品介绍 */
    public static final String ELEMENT_PRODUCT_DESC = "productDesc";
    /** 商品虚拟币key */
    public static final String ELEMENT_PRODUCT_COIN = "coin";
    /** 商品货币单位key */
    public static final String ELEMENT_PRODUCT_CURRENCY = "currency";
    /** 商品价格key */
    public static final String ELEMENT_PRODUCT_PRICE = "productPrice";
    /** 商品是否可重复购买 */
    public static final String ELEMENT_PRODUCT_REPEATED = "isRepeated";
    /** 商品fid key */
    public static final String ELEMENT_PRODUCT_FID = "fid";

}
