/*
 * Passes a share request from Unity to the native share flow. share parses a JSON string of share
 * options into a ChannelShareInfo and posts Yodo1Share.share to the activity's UI thread. When the
 * share finishes, the callback turns the result into a JSON string and sends it to the Unity game
 * object and method named in that call. The singleton keeps no state, and each call captures its
 * own target names.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.open.Yodo1Share;
import com.drateno.share.ChannelShareInfo;
import com.drateno.share.Yodo1ShareCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Share {
	private static UnityYodo1Share instance = null;
	public static UnityYodo1Share getInstance()
	{
		if(instance==null)
		{
			instance = new UnityYodo1Share();
		}
		return instance;
	}
	
	/**
     * 分享
     * @param gameObject  	分享结束回调的game object name
     * @param callbackName  分享结束回调的method name
     * @param shareObj  	分享参数
     */
    public void share(final String gameObject, final String callbackName ,final String shareObj)
    {
    	final ChannelShareInfo info=new ChannelShareInfo();
        // optString yields "" and optBoolean yields false for absent keys, so missing options
        // become empty strings or false; if shareObj is not valid JSON the exception is swallowed
        // and info keeps whatever its constructor set.
        try {
			JSONObject obj = new JSONObject(shareObj);
			String shareText = obj.optString("shareText");
			String shareUrl = obj.optString("shareUrl");
			String imgPath = obj.optString("imgPath");
			String iconName = obj.optString("iconName");
			String shareTitle = obj.optString("shareTitle");
			String shareDesc = obj.optString("shareDesc");
			boolean isSharePic = obj.optBoolean("isSharePic");
			boolean isShareMoments = obj.optBoolean("isShareMoments");
			
			info.setShareText(shareText);
			info.setShareUrl(shareUrl);
			info.setImgPath(imgPath);
			info.setIconName(iconName);
			info.setShareTitle(shareTitle);
			info.setShareDesc(shareDesc);
			info.setIsSharePic(isSharePic);
			info.setIsShareMoments(isShareMoments);
		} catch (JSONException e) {
		}
    	// The share runs later on the UI thread, which is why gameObject, callbackName and info
    	// are final and captured by the Runnable and callback.
    	final Activity activity = UnityYodo1SDK.getActivity();
		  activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
					Yodo1Share.share(activity, info, new Yodo1ShareCallback() {
                        @Override
                        public void onResout(int status, String msg, String shareCode) {
                        	// msg is not forwarded; Unity receives FLAG_SHARE as resulType, the
                        	// status as code, and shareCode.
                        	UnityYodo1SDK.unitySendMessage(gameObject, callbackName,convertShareToJsonStr(UnityFlag.FLAG_SHARE,status,shareCode));
                        }
                    });
			    }
		  });
    }
	/**
	 * Builds {"resulType":flag,"code":code,"shareCode":shareCode}; org.json drops the shareCode
	 * key when its value is null.
	 */
	private String convertShareToJsonStr(int flag,int code, String shareCode){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("resulType", flag);
			jsonObj.put("code", code);
			jsonObj.put("shareCode", shareCode);
		} catch (JSONException e) {
		}
		return jsonObj.toString();
	}

	
}
