/*
 * Serves as the base for per-channel adapter factories. A subclass supplies its channel code and
 * may override the get...AdapterClass methods to choose concrete classes for the basic, pay,
 * community, UI, account, push and extra functions. Each get...Adapter method builds its adapter
 * lazily by reflection on first use and caches it in a field, so later calls return the same
 * instance. If instantiation or the cast fails, the exception is printed and null is returned.
 * Because the field stays null, the next call tries again.
 */
package com.drateno.sdk.adapter;

import com.drateno.android.sdk.adapter.function.BasicAdapterDrateno;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.CommunityAdapterBase;
import com.drateno.sdk.adapter.function.ExtraAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.PushAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.YLog;

public abstract class ChannelAdapterBase implements IAdapterFactory {
    
    /**
     * Each field below caches one adapter and stays null until its getter first succeeds.
     */
    private BasicAdapterBase basicAdapter; // 基础接口
    private PayAdapterBase payAdapter; // 支付接口
    private CommunityAdapterBase communityAdapter; // 社区接口
    private UIAdapterBase uiAdapter; // U页面交互接口
    private AccountAdapterBase accountAdapter; // 账户接口
    private PushAdapterBase pushAdapterBase; // 推送接口
    private ExtraAdapterBase extraAdapter; // 其它接口
    
    /**
     * Identifies the channel. Each concrete subclass must provide it, since this class gives no
     * default.
     */
    public abstract String getChannelCode();
    
    /**
     * The default classes are the base classes, used for channels that do not override these
     * methods. The basic base class is abstract, so its default is the no-op BasicAdapterDrateno.
     */
    public Class<?> getBasicAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Basic");
        return BasicAdapterDrateno.class;
    }
    
    /**
     * Most defaults return the base class itself, so that class must be instantiable through a
     * no-argument constructor for the matching getter to succeed.
     */
    public  Class<?> getPayAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Pay");
        return PayAdapterBase.class;
    }
    
    public  Class<?> getCommunityAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Community");
        return CommunityAdapterBase.class;
    }
    
    public  Class<?> getUIAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> UI");
        return UIAdapterBase.class;
    }
    
    public  Class<?> getAccountAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Account");
        return AccountAdapterBase.class;
    }
    
    public  Class<?> getPushAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Push");
        return PushAdapterBase.class;
    }
    
    public  Class<?> getExtraAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Extra");
        return ExtraAdapterBase.class;
    }
    
    public AccountAdapterBase getAccountAdapter() {
        try {
            if (accountAdapter ==  null) {
                // Class.newInstance calls the no-argument constructor of the class chosen by the
                // overridable getter. A class not extending AccountAdapterBase fails the cast with
                // a ClassCastException, which is caught below.
                accountAdapter = (AccountAdapterBase)getAccountAdapterClass().newInstance();
            }
        } catch (Exception e) {
            // On any failure the field stays null, this call returns null, and the next call
            // repeats the attempt.
            e.printStackTrace();
        }
        return accountAdapter;
    }
    
    public BasicAdapterBase getBasicAdapter() {
        try {
            if (basicAdapter ==  null) {
                // An abstract class here would make newInstance throw, which is why the default is
                // BasicAdapterDrateno rather than BasicAdapterBase.
                basicAdapter = (BasicAdapterBase)getBasicAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After the first success, the same instance is returned even if getBasicAdapterClass
        // would now return another class.
        return basicAdapter;
    }
    
    public CommunityAdapterBase getCommunityAdapter() {
        try {
            if (communityAdapter ==  null) {
                communityAdapter = (CommunityAdapterBase)getCommunityAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return communityAdapter;
    }
    
    public ExtraAdapterBase getExtraAdapter() {
        try {
            if (extraAdapter ==  null) {
                extraAdapter = (ExtraAdapterBase)getExtraAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraAdapter;
    }
    
    public PayAdapterBase getPayAdapter() {
        try {
            if (payAdapter ==  null) {
                payAdapter = (PayAdapterBase)getPayAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payAdapter;
    }

    public UIAdapterBase getUIAdapter() {
        try {
            if (uiAdapter ==  null) {
                uiAdapter = (UIAdapterBase)getUIAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiAdapter;
    }

    @Override
    public PushAdapterBase getPushAdapter() {
        try {
            if (pushAdapterBase ==  null) {
                // The cast ties the class to PushAdapterBase. A mismatch leaves pushAdapterBase
                // null, just as in the other getters.
                pushAdapterBase = (PushAdapterBase)getPushAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushAdapterBase;
    }
}
