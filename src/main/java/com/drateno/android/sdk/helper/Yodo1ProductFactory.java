/*
 * Loads product entries from an XML asset into memory and hands them out either as raw DOM
 * elements or as ProductData objects. init must run first: it parses every product element in the
 * file and stores it in a map keyed by its productId attribute. The getters only read that map.
 * getProductData converts the price, coin and repeatable attributes from text, with defaults when
 * they are empty.
 */
package com.drateno.android.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds product definitions read from assets/drateno_payinfo.xml, keyed by each product element's
 * productId attribute.
 */
public class Yodo1ProductFactory {

    /**
     * Single lazily created instance, so the map filled by init is shared by every caller.
     */
    private static Yodo1ProductFactory instance;

    // 商品列表文件的名称(位于assets/drateno_payinfo.xml)
    public static final String FILE_NAME = "drateno_payinfo.xml";

    // 商品节点的标签名
    public static final String ELEMENT_ROOT_NAME = "product";

    // 产品ID
    public static final String ELEMENT_PRODUCT_ID = "productId";
    public static final String ELEMENT_PRODUCT_FID = "fid";
    // 产品价格
    public static final String ELEMENT_PRODUCT_PRICE = "productPrice";
    // 产品描述
    public static final String ELEMENT_PRODUCT_DESC = "productDesc";
    // 产品名称
    public static final String ELEMENT_PRODUCT_NAME = "productName";
    // 货币增加值
    public static final String ELEMENT_PRODUCT_COIN = "coin";
    // 货币单位
    public static final String ELEMENT_PRODUCT_CURRENCY = "currency";
    // 产品是否可重复购买
    public static final String ELEMENT_PRODUCT_REPEATED = "isRepeated";

    /**
     * Maps each productId attribute to its product element. Only init writes it and nothing clears
     * it, so a second init adds to or replaces entries rather than starting over.
     */
    private Map<String, Element> _elements;

    private Yodo1ProductFactory() {
        _elements = new HashMap<String, Element>();
    }

    public static Yodo1ProductFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1ProductFactory();
        }
        return instance;
    }

    /**
     * A missing or unreadable asset is logged and leaves the map unchanged. A malformed file
     * instead makes parse throw, and that exception reaches the caller after the finally block has
     * closed the stream.
     */
    public void init(Context context) throws Exception {
        // 获取数据流
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(FILE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (inputStream == null) {
            YLog.e("Yodo1Payment, 错误, 解析商品列表失败. 请确认assets是否存在yodo1_payinfo.xml, 并确保格式正确");
            return;
        }

        // 创建DOM解析工厂
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // 工厂创建文档解析对象，该对象是DOM解析的关键类
        DocumentBuilder builder = builderFactory.newDocumentBuilder();
        // 进行文档解析
        Document document;
        // getElementsByTagName below matches product elements at any depth under the root, not
        // only direct children. Two elements with the same productId leave only the later one in
        // the map.
        try {
            document = builder.parse(inputStream);
        } finally {
            inputStream.close();
        }

        // 获取根节点
        Element rootElement = document.getDocumentElement();

        // 搜索根节点下的所有子节点:节点名为"product"的所有子节点集合
        NodeList productNodeList = rootElement.getElementsByTagName(Yodo1ProductFactory.ELEMENT_ROOT_NAME);

        // 遍历节点
        for (int i = 0; i < productNodeList.getLength(); i++) {
            // 获取子节点
            Node node = productNodeList.item(i);
            // 判断是否是元素节点
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // 转化为元素节点
                Element clientElement = (Element) productNodeList.item(i);
                // 获取产品id
                String productId = clientElement.getAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_ID);
                // 添加产品元素
                _elements.put(productId, clientElement);
            }
        }
    }

    /**
     * Returns a fresh list, so callers may change it without touching the map. Its order follows
     * HashMap iteration, not the order in the file.
     */
    public List<Element> getAllProduct() {
        List<Element> elements = new ArrayList<Element>();
        for (Entry<String, Element> client : _elements.entrySet()) {
            elements.add(client.getValue());
        }
        return elements;
    }

    public Element getProductElement(String productId) {
        return _elements.get(productId);
    }

    /**
     * Returns null for an unknown id. An empty price or coin gives 0; otherwise the text is
     * parsed, so price "6.00" becomes 6.0 and coin "60" becomes 60, while text such as "abc"
     * throws NumberFormatException.
     */
    public ProductData getProductData(String productId) {
        if (_elements.get(productId) == null) {
            return null;
        }
        Element element = _elements.get(productId);
        String productName = element.getAttribute(ELEMENT_PRODUCT_NAME);
        String productDesc = element.getAttribute(ELEMENT_PRODUCT_DESC);
        String priceStr = element.getAttribute(ELEMENT_PRODUCT_PRICE);
        double productPrice = 0;
        if (!TextUtils.isEmpty(priceStr)){
            productPrice = Double.parseDouble(priceStr);
        }
        String isRepeatStr = element.getAttribute(ELEMENT_PRODUCT_REPEATED);
        // Repeatable defaults to true, and only the exact text "false" turns it off, so "False" or
        // an absent attribute still yields true.
        boolean isRepeat = true;
        if ("false".equals(isRepeatStr)) {
            isRepeat = false;
        }

        String currency = element.getAttribute(ELEMENT_PRODUCT_CURRENCY);
        String coinStr = element.getAttribute(ELEMENT_PRODUCT_COIN);
        int coin = 0;
        if (!TextUtils.isEmpty(coinStr)){
            coin = Integer.parseInt(coinStr);
        }
        ProductData productData = new ProductData(productId);
        productData.setProductName(productName);
        productData.setProductPrice(productPrice);
        productData.setProductDesc(productDesc);
        productData.setCoin(coin);
        productData.setCurrency(currency);
        productData.setIsRepeated(isRepeat);

        return productData;
    }

}
