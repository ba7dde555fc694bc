/*
 * Holds process-wide SDK state in one lazily created instance: the application, the activity
 * currently in front, two channel codes read from config, and a queue of order IDs awaiting
 * resubmission. The channel getters return null until create has run, since only create reads
 * them. The activity callbacks keep mActivity pointing at the latest created or resumed activity.
 * The queue object is handed out by reference, and Yodo1PaymentService fills and drains that same
 * object.
 */
package com.drateno.android.sdk;

import android.app.Activity;
import android.app.Application;

import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.open.Yodo1GameUtils;

import java.util.LinkedList;
import java.util.Queue;

public class Yodo1Builder {

    /**
     * Created on the first getInstance call, so every caller shares the same fields.
     */
    private static Yodo1Builder instance;
    private String channelCode;
    private String publishChannelCode;
    public boolean splashIsLaunch = false;

    private Application mApplication;
    private Activity mActivity;

    // Orders recorded locally that still need to be reported to the server
    private Queue<String> localMissOrders = new LinkedList<String>();

    private Yodo1Builder() {

    }

    public static Yodo1Builder getInstance() {
        if (instance == null) {
            instance = new Yodo1Builder();
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.mApplication = application;
    }

    /**
     * Unlike setApplication, this also loads both channel codes from config.
     */
    public void create(Application application) {
        mApplication = application;
        channelCode = Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE);
        publishChannelCode = Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE_PUBLISH);
    }

    /**
     * Returns the live queue, not a copy, so offers and polls made by callers change this
     * builder's state.
     */
    public Queue<String> getLocalMissOrders() {
        return localMissOrders;
    }

    public void onCreateActivity(Activity activity) {
        mActivity = activity;
    }

    public void onResumeActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Stopping or destroying an activity clears the reference only while it is the current one.
     */
    public void onStopActivity(Activity activity) {
        // The identity check keeps a late stop from clearing a newer activity: if A starts B, B
        // resumes, then A stops, mActivity is B and stays set.
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    public void onDestroyActivity(Activity activity) {
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    /**
     * May be null between the current activity stopping and the next one being created or resumed.
     */
    public Activity getActivity() {
        return mActivity;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getPublishChannelCode() {
        return publishChannelCode;
    }
}
