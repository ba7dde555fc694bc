/*
 * Routes a share request to the share adapter registered under the share type's enum name, and
 * reports failure through the callback when there is none.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory;
import com.drateno.share.ChannelShareInfo;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.Yodo1ShareCallback;

public class Yodo1ShareHelper {
    private static Yodo1ShareHelper instance;

    private Yodo1ShareHelper() {}

    public static Yodo1ShareHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1ShareHelper();
        }
        return instance;
    }

   /**
    * When no adapter is found, the callback gets SHARE_EVENT_FAILED with a message built from the
    * type and with the type's name. A null callback then throws NullPointerException.
    */
   public void share(Activity activity, Yodo1ShareAdapterFactory.ShareType shareType, ChannelShareInfo info, Yodo1ShareCallback callback){
       ShareAdapterBase adapterBase = Yodo1ShareAdapterFactory.getInstance().getShareAdapter(shareType.name());
       if(adapterBase!=null){
           adapterBase.share(activity,info,callback);
       }else{
           callback.onResout(Yodo1ShareCallback.SHARE_EVENT_FAILED,shareType+"分享没有引入", shareType.name());
       }
   }

}
