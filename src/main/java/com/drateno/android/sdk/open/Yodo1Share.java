/*
 * Decides where to share from the comma-separated "share_code" config value, then acts on the
 * number of targets found. No targets reports failure, one target shares directly, and several
 * targets open a chooser dialog. For example, "Sina,WECHAT" gives [Sina, WECHAT, WeChatMoment],
 * which is three entries, so the dialog is used.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory;
import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory.ShareType;
import com.drateno.android.sdk.helper.Yodo1ShareHelper;
import com.drateno.android.sdk.view.Yodo1ShareDialog;
import com.drateno.share.ChannelShareInfo;
import com.drateno.share.Yodo1ShareCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享接口调用类
 */
public class Yodo1Share {

    private static Yodo1ShareHelper helper = Yodo1ShareHelper.getInstance();

    public static void share(final Activity activity,final ChannelShareInfo info,final Yodo1ShareCallback callback) {

        List<ShareType> list=new ArrayList<ShareType>();
        // Entries must equal the enum names exactly, because matching is case-sensitive and
        // nothing is trimmed. So " Sina" or "wechat" are ignored, as is any unknown name.
        String typeStr = Yodo1GameUtils.getConfigParameter("share_code");
        if(!TextUtils.isEmpty(typeStr)){
            String[] typeArr = typeStr.split(",");
            for (int i = 0; i < typeArr.length; i++) {

                if (typeArr[i].equals(ShareType.Sina.name())) {
                    list.add(ShareType.Sina);
                }else if(typeArr[i].equals(ShareType.WECHAT.name())){
                    // One WECHAT entry adds two targets, so a config of only "WECHAT" still leads
                    // to the dialog.
                    list.add(ShareType.WECHAT);
                    list.add(ShareType.WeChatMoment);
                }
            }
        }

        // The list is created above and is never null, so only the empty case reaches here. The
        // caller gets SHARE_EVENT_FAILED and nothing is shown.
        if (list == null || list.size() == 0){
            if (callback != null) {
                callback.onResout(Yodo1ShareCallback.SHARE_EVENT_FAILED, "分享插件未引入", null);
            }
            return ;
        }else if(list.size() == 1){
            helper.share(activity,list.get(0), info, callback);
        } else {
            Yodo1ShareDialog dialog = new Yodo1ShareDialog(activity, list) {
                @Override
                public void callShare(Yodo1ShareAdapterFactory.ShareType type) {
                    dismiss();
                    // 朋友圈通过微信渠道分享
                    if(type == ShareType.WeChatMoment){
                        // A moments pick goes through the WECHAT adapter. The only difference is
                        // the flag set on the same info object, which is changed in place.
                        type = ShareType.WECHAT;
                        info.setIsShareMoments(true);
                    }
                    helper.share(activity, type, info, callback);
                }
            };
            // Closing the chooser without a pick reports SHARE_EVENT_CANCEL, if a callback was
            // given.
            dialog.setExitListener(new Yodo1ShareDialog.ShareExitListener() {
                @Override
                public void onExit() {
                    if (callback != null) {
                        callback.onResout(Yodo1ShareCallback.SHARE_EVENT_CANCEL, "cancel", null);
                    }
                }
            });
        }
    }
}
