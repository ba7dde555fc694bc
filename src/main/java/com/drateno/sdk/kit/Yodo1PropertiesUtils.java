/*
 * Lazily created singleton that loads a properties file from raw resources once and serves string
 * lookups from it. initProperties must run with a Context before getBasicConfigValue or
 * putBasicConfigValue; otherwise those methods log an error and return null or false.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.view.UIUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置文件工具类, 读取在raw中的配置文件
 */
public class Yodo1PropertiesUtils {

    public static final String FILE_NAME_PROPERTIES = "drateno_games_config";

    /** 配置 */
    private Properties mBasicConfig;
    /** 实例 */
    private static Yodo1PropertiesUtils mInstance = null;

    /**
     * 获取配置文件工具类实例
     *
     * @return 返回实例
     */
    public static Yodo1PropertiesUtils getInstance() {
        // The instance is created on the first call with no config loaded, and it holds nothing
        // until initProperties succeeds.
        if (mInstance == null) {
            mInstance = new Yodo1PropertiesUtils();
        }
        return mInstance;
    }

    /**
     * 构造方法
     */
    private Yodo1PropertiesUtils() {
    }

    /**
     * 初始化配置文件
     *
     * @param context context
     */
    public void initProperties(Context context) {
        // The config loads only once. If the raw resource was not found, the field stays null, so
        // a later call tries again.
        if(mBasicConfig == null) {
            int propertiesRawId = UIUtils.getResRaw(context, FILE_NAME_PROPERTIES);
            // A resource id of zero or less is treated as meaning the file is absent.
            if(propertiesRawId > 0) {
                mBasicConfig = Yodo1PropertiesUtils.getPropertiesFromRaw(context, propertiesRawId);
            } else {
                YLog.e("yodo1properties file is not find, filename : " + FILE_NAME_PROPERTIES);
            }
        }
    }

    /**
     * 根据key获取配置的值
     *
     * @param key 配置key
     * @return 配置的值
     */
    public String getBasicConfigValue(String key) {
        String value = null;

        if(mBasicConfig == null) {
            YLog.e("get error, yodo1properties is not init ...");
        } else {
            value = mBasicConfig.getProperty(key);
            // Missing and empty values are both logged, but an empty value is still returned as
            // is, while a missing key returns null.
            if(TextUtils.isEmpty(value)) {
                YLog.e("yodo1properties, property not found : " + key);
            }
        }

        return value;
    }

    /**
     * 添加配置
     *
     * @param key key
     * @param value value
     * @return true 成功, false 失败
     */
    public boolean putBasicConfigValue(String key, String value) {
        boolean result = false;
        if(mBasicConfig == null) {
            YLog.e("put error, yodo1properties is not init ...");
        } else {
            // This changes only the in-memory Properties, not the raw file. Properties extends
            // Hashtable, so a null key or value throws NullPointerException.
            mBasicConfig.put(key, value);
            result = true;
        }
        return result;
    }

    /**
     * 静态工具方法
     *
     * 获取raw中的配置文件, 并生成配置文件对象
     *
     * @param context context
     * @param resId res id
     * @return properties 对象
     */
    public static Properties getPropertiesFromRaw(Context context, int resId) {
        Properties properties = null;

        InputStream is = null;
        try {
            // With a resId of zero or less, the method returns null without opening anything.
            if (resId > 0) {
                // The object is created before load runs, so if load throws, the caller gets a
                // non-null Properties that may be empty or partly filled, not null.
                properties = new Properties();
                is = context.getResources().openRawResource(resId);
                properties.load(is);
            } else {
                YLog.e("res not found : " + resId);
            }
        } catch (IOException e) {
            e.printStackTrace();
            YLog.e("getPropertiesFromRaw failed");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path where it was opened, and a failure to close is
            // only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return properties;
    }

}
