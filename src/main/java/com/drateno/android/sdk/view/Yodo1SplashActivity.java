/*
 * Runs a splash sequence on the first launch in a process. onCreate builds a black full-screen
 * FrameLayout, and init reads config into a SplashSetting, then starts a background thread that
 * ticks every 50 ms. Whenever the elapsed ticks reach the current show time, dealLoop advances a
 * step counter and posts the matching view change to the UI thread; the last step stops the thread
 * and launches the main activity. The lifecycle callbacks pause, resume and stop the thread
 * through two volatile flags, and forward each event to the channel adapter registered for
 * CHANNEL_CODE when there is one.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.kit.YLog;

/**
 * Shows an optional channel logo, then an optional Drateno logo, then starts the activity named by
 * the config key "mainClassName". It runs only once per process; a second launch finishes at once.
 */
public class Yodo1SplashActivity extends Activity {
    /**
     * Lowercase channel code cached by getChannelName; it stays null when the builder returns null
     * or an empty string, so the builder is asked again on the next call.
     */
    private String mChannel;
    /**
     * Ends the timer thread's outer loop; only closeTimer clears it. It is volatile because the UI
     * thread writes it and the timer thread reads it.
     */
    private volatile boolean timerFlag = true;
    /**
     * Gates the inner ticking loop: pauseTimer clears it and restartTimer sets it. While it is
     * false the thread only sleeps 10 ms at a time, and threadTime does not grow.
     */
    private volatile boolean loopFlag = true;

    private SplashSetting setting;

    /**
     * Starts at 0 and is raised only in dealLoop, so after each increment it matches one of the
     * STEP_ constants.
     */
    private int step;
    private static final int STEP_CHANNEL_LOGO = 1;
    private static final int STEP_DRATENO_LOGO = 2;
    private static final int STEP_FINISH = 3;

    /**
     * Milliseconds the current step stays on screen; it starts at 0, so the first tick calls
     * dealLoop at once.
     */
    private long showtime;
    private static final long TIME_SHOW_CHANNEL_LOGO = 1500;
    private static final long TIME_SHOW_DRATENO_LOGO = 2500;


    private static final long TIMER_INTERVAL = 50;
    /**
     * Milliseconds counted since the last dealLoop, added only after a full sleep; a 1500 ms step
     * takes 30 ticks of 50 ms.
     */
    private long threadTime = 0;

    private class SplashSetting {
        String mainClassName;
        boolean showChannelLogo;
        boolean showYodo1Logo;
    }

    private FrameLayout layout;

    /**
     * Key used for every channel adapter lookup in this class.
     */
    private String channel_code = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        channel_code = Yodo1GameUtils.getConfigParameter("CHANNEL_CODE");

        layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        layout.setBackgroundColor(Color.BLACK);
        setContentView(layout);

        // The adapter's splashOnCreate runs before the once-per-process check, so the adapter is
        // notified even on a launch that finishes at once.
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnCreate(this);
        }

        if (Yodo1Builder.getInstance().splashIsLaunch) {
            finish();
        } else {
            init();
            // The flag is set only after init has started the thread, and it is never reset here,
            // so any later instance in the same process finishes immediately.
            Yodo1Builder.getInstance().splashIsLaunch = true;
        }
    }

    private void init() {
        YLog.d("init drateno splash config...");
        getSplashConfig();

        if (setting != null) {
            startTimer();
        } else {
            YLog.e("Yodo1OlGameSplashActivity, dead start, not find properties ...");
        }
    }

    private void startTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // dealLoop runs on this background thread; all view work is posted from there to
                // the UI thread.
                while (timerFlag) {
                    while (loopFlag) {
                        if (threadTime >= showtime) {
                            dealLoop();
                        }
                        try {
                            Thread.sleep(TIMER_INTERVAL);
                            // If sleep is interrupted, the catch skips this addition, so that tick
                            // is not counted toward showtime.
                            threadTime += TIMER_INTERVAL;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The short sleep keeps the paused thread from spinning while it waits for
                        // loopFlag to be set again.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Each call moves exactly one step and resets threadTime. A disabled step recurses at once, so
     * no tick is wasted: with both logos off, step goes 1, 2, 3 within the first tick and the main
     * activity starts.
     */
    public void dealLoop() {
        step += 1;
        threadTime = 0;
        switch (step) {
            case STEP_CHANNEL_LOGO:
                if (setting.showChannelLogo) {
                    // After 1500 ms (30 ticks) the next dealLoop moves on to the Drateno logo
                    // step.
                    showtime = TIME_SHOW_CHANNEL_LOGO;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showChannelLogo();
                        }
                    });
                } else {
                    dealLoop();
                }
                break;
            case STEP_DRATENO_LOGO:
                if (setting.showYodo1Logo) {
                    // After 2500 ms (50 ticks) the next dealLoop reaches STEP_FINISH.
                    showtime = TIME_SHOW_DRATENO_LOGO;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showYodo1Logo();
                        }
                    });
                } else {
                    dealLoop();
                }
                break;
            // closeTimer is called before goMainActivity, so the thread stops and no later tick
            // can push step past 3.
            case STEP_FINISH:
                closeTimer();
                goMainActivity();
                break;
            // Step values above 3 do nothing.
            default:
                break;
        }
    }

    /**
     * Runs on the UI thread. Without an adapter, the drawable is named drateno_splash_<publish
     * code>_<orientation>. The same name is checked in getSplashConfig, and the view is added only
     * when that resource exists.
     */
    private void showChannelLogo() {
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            // The adapter draws its own logo into the root layout, using the lowercase channel
            // name.
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().showChannelLogo(this, layout, getChannelName());
        } else {

            String imageFile = "drateno_splash_" + Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH").toLowerCase() + "_" + Yodo1GameUtils.getConfigParameter("thisProjectOrient");
            int resId = UIUtils.getResDrawable(this, imageFile);

            if (resId > 0) {
                FrameLayout frameLayout = new FrameLayout(this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                frameLayout.setBackgroundColor(Color.WHITE);

                ImageView imageview = new ImageView(this);
                // The root layout's background turns white, so any area the image leaves uncovered
                // is white instead of black.
                layout.setBackgroundColor(Color.WHITE);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageview.setLayoutParams(params);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                imageview.setImageResource(resId);

                layout.addView(imageview);
            }

        }
    }


    /**
     * The Drateno view is added on top of the channel logo, which stays underneath it.
     */
    private void showYodo1Logo() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A new screen-sized bitmap is drawn on each call and used as this layer's background.
        frameLayout.setBackgroundDrawable(new BitmapDrawable(createYodo1Splash(Yodo1SplashActivity.this)));
        layout.addView(frameLayout);
    }

    private void goMainActivity() {
        // goMainActivity is called from the timer thread, so the launch is posted to the UI
        // thread. When mainClassName is empty, only an error is logged, and the splash stays on
        // screen after the timer has already been closed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String mainClassName = setting.mainClassName;
                if (!TextUtils.isEmpty(setting.mainClassName)) {
                    Intent intent = new Intent();
                    intent.setClassName(Yodo1SplashActivity.this, mainClassName);
                    startActivity(intent);
                    // finish and clearAnimation follow startActivity, so the splash leaves with
                    // the transition turned off.
                    finish();
                    clearAnimation();
                } else {
                    YLog.e("Yodo1OlgameSplashActivity - goMainActivity() - ,error : mainClassName is null");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps threadTime as it is, so after a resume the current logo shows only for its
        // remaining time.
        pauseTimer();
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume, when loopFlag is already true. After closeTimer the
        // thread has exited, so setting the flag then has no effect.
        restartTimer();
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnResume(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread stops at its next check of the flags.
        closeTimer();
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnDestroy(this);
        }
    }

    private String getChannelName() {
        if (mChannel == null) {
            String useSdkName = Yodo1Builder.getInstance().getChannelCode();
            if (useSdkName != null && useSdkName.length() > 0) {
                mChannel = useSdkName.toLowerCase();
            }
        }
        return mChannel;
    }

    /**
     * Always assigns a new SplashSetting; the two logo flags default to false unless a branch
     * below sets them.
     */
    private void getSplashConfig() {
        String mainClassName = Yodo1GameUtils.getConfigParameter("mainClassName");
        setting = new SplashSetting();
        setting.mainClassName = mainClassName;

        // With an adapter, the channel logo is shown only when the adapter gives a logo name, and
        // the Drateno logo follows the adapter's choice. Without one, the Drateno logo is always
        // shown.
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            if (!TextUtils.isEmpty(ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().getChannelLogoName(this))) {
                setting.showChannelLogo = true;
            }

            if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().isShowYodo1Logo(this)) {
                setting.showYodo1Logo = true;
            } else {
                setting.showYodo1Logo = false;
            }

        } else {

            // The same resource name is built in showChannelLogo, so the flag set here matches
            // whether that view can be added.
            String imageFile = "drateno_splash_" + Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH").toLowerCase() + "_" + Yodo1GameUtils.getConfigParameter("thisProjectOrient");
            int resId = UIUtils.getResDrawable(this, imageFile);

            if (resId > 0) {
                setting.showChannelLogo = true;
            } else {
                setting.showChannelLogo = false;
            }


            setting.showYodo1Logo = true;
        }
        YLog.e("showYodo1Logo   " + setting.showYodo1Logo);
        YLog.e("showChannelLogo   " + setting.showChannelLogo);
    }


    private void clearAnimation() {
        // Build.VERSION.SDK is a string and is parsed here; ECLAIR is API level 5.
        // overridePendingTransition(0, 0) turns off the activity transition.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(0, 0);
        } else {
            YLog.w("device os version level < 5,do not clear activity transition animation");
        }
    }

    public void restartTimer() {
        loopFlag = true;
    }

    public void closeTimer() {
        loopFlag = false;
        timerFlag = false;
    }

    public void pauseTimer() {
        // Clears only loopFlag, so the thread keeps running and can be resumed.
        loopFlag = false;
    }

    /**
     * Draws a full-screen bitmap: a radial gradient with the drateno_logo drawable scaled to keep
     * its aspect ratio and centred. Example: on a 1920x1080 landscape screen the logo is 1280
     * wide. On a 1080-wide portrait screen it is 1070 wide.
     */
    public static final Bitmap createYodo1Splash(Context context) {
        YLog.e("createYodo1Splash");

        Resources res = context.getResources();
        Bitmap logo = ((BitmapDrawable) res.getDrawable(UIUtils.getResDrawable(context, "drateno_logo"))).getBitmap();
        int w = res.getDisplayMetrics().widthPixels;
        int h = res.getDisplayMetrics().heightPixels;
        boolean isLandscape = w > h;
        // Landscape uses two thirds of the screen width; portrait leaves a 10 px margin in total.
        int logoWidth = isLandscape ? w * 2 / 3 : w - 10;
        // The height keeps the aspect ratio, using integer division: a 600x200 logo scaled to 1280
        // wide becomes 426 high.
        int logoHeight = logo.getHeight() * logoWidth / logo.getWidth();
        logo = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true);
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xff345816, 0xff20370e});
        gradientDrawable
                .setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setSize(w, h);
        gradientDrawable.setGradientCenter(0.5f, 0.5f);
        gradientDrawable.setGradientRadius(Math.min(w, h));
        Canvas canvas = new Canvas(bm);
        gradientDrawable.setBounds(0, 0, w, h);
        gradientDrawable.draw(canvas);
        // The offsets centre the logo: on a 1920x1080 screen a 1280x426 logo is drawn at (320,
        // 327).
        canvas.drawBitmap(logo, (w - logo.getWidth()) / 2, (h - logo.getHeight()) / 2, paint);
        return bm;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnNewIntent(this, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the splash from being left by Back (or by Home, where it
        // reaches the activity) before it hands off.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
