/*
 * Static helpers for the SDK screens: a loading dialog shared across the process, an exit prompt
 * that reports to a Handler, preset view animations chosen by integer code, resource-id lookups by
 * name, and dp/px conversion. The show and hide methods share one static Dialog field, so a hide
 * call dismisses whichever loading dialog was shown last, from any activity. Resources are found
 * through getIdentifier with the running app's package name rather than through R constants. The
 * exit dialog, the pay activity and the share dialog build their layouts and strings through these
 * lookups.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;

public class UIUtils {

    private static final String TAG = "UIUtils";

    /**
     * loading布局view
     */
    private static final String LAYOUT_LOADING = "drateno_games_loading";

    private static final String ID_LOADING_ANIM = "drateno_4_olgame_loading_anim_common";

    private static final String ID_LOADING_TEXT = "drateno_4_olgame_loading_hint";

    /**
     * Holds the dialog from the last show that created one, or null after a hide that dismissed
     * it. Because it is static, it keeps the creating activity's context until it is cleared.
     */
    static Dialog sLoadingWindow;

    /**
     * Sends a Handler message with what set to 1 when the prompt reports STATUS_SUCCESS, and 0 for
     * any other status. A null handler means no message is sent.
     */
    public static void exit(Activity activity, final Handler handler) {
        Yodo1ExitDialog.dialog(activity, new ChannelSDKCallback() {
            @Override
            public void onResult(int code, int errorCode, String message) {
                if (code == ChannelSDKCallback.STATUS_SUCCESS) { // 确定退出
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    public final static void showLoadingDialog(Activity context) {
        showLoadingDialog(context, null);
    }

    public final static void showLoadingDialog(Activity context, DialogInterface.OnCancelListener listener) {
        showLoadingDialog(context, listener, false);
    }

    public final static void showLoadingDialog(Activity context, boolean canCancel) {
        showLoadingDialog(context, null, canCancel);
    }

    /**
     * A new dialog is built only when none is showing. While one is up the call does nothing, so a
     * listener or canCancel value passed then is ignored. A finishing activity is skipped, so no
     * dialog is attached to an activity that is on its way out.
     */
    public final static void showLoadingDialog(Activity context, DialogInterface.OnCancelListener listener, boolean canCancel) {
        if (context.isFinishing()) {
            return;
        }

        if (sLoadingWindow == null || !sLoadingWindow.isShowing()) {
            // If the layout name is missing, getResLayout returns 0 and inflate throws.
            View v = LayoutInflater.from(context).inflate(UIUtils.getResLayout(context, LAYOUT_LOADING), null);

            sLoadingWindow = new Dialog(context);

            sLoadingWindow.setCancelable(canCancel);

            if (listener != null) {
                sLoadingWindow.setOnCancelListener(listener);
            }

            Window w = sLoadingWindow.getWindow();
            // This must run before setContentView below, because Android rejects feature requests
            // once content has been added.
            w.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams wl = w.getAttributes();
            // The near-zero dim amount leaves the screen behind practically undimmed.
            wl.dimAmount = 0.0001f;
            w.setAttributes(wl);

            // The transparent background means only the inflated layout is drawn, without the
            // default dialog frame.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            sLoadingWindow.setContentView(v);

            sLoadingWindow.show();

        }
    }

    /**
     * The field is cleared only when the dialog was showing. A dialog dismissed some other way
     * stays referenced until the next show replaces it.
     */
    public final static void hideLoadingDialog() {
        if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
            sLoadingWindow.dismiss();
            sLoadingWindow = null;
        }
    }

    /**
     * Also dismisses the dialog while the activity is finishing, so its window does not leak.
     * Once the activity is destroyed Android has already removed that window, and dismiss throws
     * IllegalArgumentException; the field is cleared either way.
     */
    public final static void hideLoadingDialog(Activity activity) {
        if (activity == null) {
            return;
        }

        if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
            try {
                sLoadingWindow.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            sLoadingWindow = null;
        }
    }

    public final static int ANIM_SPIN = 0;
    public final static int ANIM_FADEIN = 1;
    public final static int ANIM_FADEOUT = 2;
    public final static int ANIM_SLIDE_FROM_BOTTOM = 3;
    public final static int ANIM_SLIDE_TO_TOP = 4;
    public final static int ANIM_SLIDE_FROM_LEFT = 5;
    public final static int ANIM_ZOOM_IN = 6;
    public final static int ANIM_ZOOM_OUT = 7;

    /**
     * Returns a new Animation for an ANIM_ code, or null for any other value, so callers must
     * check the result before starting it.
     */
    public final static Animation createAnimation(int type) {
        Animation anim = null;

        switch (type) {
            case ANIM_SPIN:
                // 3600 degrees over 20000 ms is ten turns, or 2 s per turn, about the view's
                // centre. The linear interpolator and infinite repeat keep it spinning evenly
                // until it is cleared.
                anim = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setDuration(20000);

                break;

            case ANIM_FADEIN:
                anim = new AlphaAnimation(0.f, 1.f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(1200);
                break;

            case ANIM_FADEOUT:
                anim = new AlphaAnimation(1.f, 0.f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(1200);
                break;

            case ANIM_SLIDE_FROM_BOTTOM:
                // The set passes its linear interpolator to both children. The translation runs Y
                // from -1 to 0 of the view's own height, so the view starts one height up. It
                // takes 500 ms, because the later setDuration replaces 300. The fade starts at 350
                // ms and ends at 700 ms, after the motion has stopped.
                anim = new AnimationSet(true);
                anim.setInterpolator(new LinearInterpolator());

                Animation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        -1.f, Animation.RELATIVE_TO_SELF, 0.0f);
                transAnim.setDuration(300);

                transAnim.setDuration(500);
                ((AnimationSet) anim).addAnimation(transAnim);

                AlphaAnimation alphaAnim = new AlphaAnimation(0.f, 1.f);
                alphaAnim.setDuration(350);
                alphaAnim.setStartOffset(350);

                ((AnimationSet) anim).addAnimation(alphaAnim);

                break;

            case ANIM_SLIDE_TO_TOP:
                // Moves the view up by its own height (Y 0 to -1). The last setDuration, 500 ms,
                // is the one in force.
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.f,
                        Animation.RELATIVE_TO_SELF, -1.0f);
                anim.setDuration(300);

                anim.setDuration(500);
                break;

            case ANIM_SLIDE_FROM_LEFT:
                // The view starts shifted left by 70% of its own width and slides into place over
                // 500 ms.
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.7f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                anim.setDuration(150);

                anim.setDuration(500);
                break;

            case ANIM_ZOOM_IN:
                // Pivot values of 0 relative to the parent put the pivot at the view's top-left
                // corner, so the view grows right and down from nothing over 300 ms. ANIM_ZOOM_OUT
                // shrinks back toward the same corner.
                anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(300);
                break;

            case ANIM_ZOOM_OUT:
                anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(300);
                break;

            default:
                break;
        }

        return anim;
    }


    /**
     * Each getRes lookup builds a name of the form "<package>:<type>/<name>", such as
     * ":id/cashier_btn_exit" after the package. getIdentifier returns 0 when the host app has no
     * such resource.
     */
    public final static int getResId(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":id/" + idName, null, null);
    }

    public final static int getResDrawable(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + idName, null, null);
    }

    public final static int getResAnim(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":anim/" + idName, null, null);
    }

    public final static int getResInt(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":integer/" + idName, null, null);
    }

    public final static int getResDimension(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":dimen/" + idName, null, null);
    }

    public final static int getResStyle(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":style/" + idName, null, null);
    }

    public final static int getResStringId(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":string/" + idName, null, null);
    }

    /**
     * When the name is unknown the id is 0, and getString then throws Resources.NotFoundException.
     */
    public final static String getResString(Context context, String idName) {
        return context.getString(getResStringId(context, idName));
    }

    public final static int getResLayout(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":layout/" + idName, null, null);
    }

    public final static int getResRaw(Context context, String idName) {
        return context.getResources().getIdentifier(context.getPackageName() + ":raw/" + idName, null, null);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 10.3 dp gives
     * 20.6 + 0.5 = 21.1, which becomes 21.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the same rounding in reverse: 45 px at density 3.0 gives 15.0 + 0.5, which becomes 15
     * dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 隐藏键盘
     */
    public static void HideSoftInput(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The window token comes from the view, which is why a null view skips the call.
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
