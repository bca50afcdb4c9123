package com.velviro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviro.base.BaseApplication;
import com.velviro.base.ui.activity.SplashActivity;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.PreferencesUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import stubserver.YgjServer;

/**
 * Shared test frame: the backend stand-in on this machine, the ygj.server setting, login, waiting for replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String IMEI = "866123456789012";
    protected static YgjServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = YgjServer.start();
        System.setProperty("ygj.server", server.origin());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("ygj.server");
    }

    /** Runs what the test's last taps posted (ButterKnife re-enables clicks that way for the next test). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        server.failing();
    }

    /** Logs in through the app's own re-login path, as the stored IMEI's user. */
    protected static void login() {
        final boolean[] done = {false};
        BaseApplication app = BaseApplication.getInstance();
        PreferencesUtils.putString(app, "jkey_phone_imei", IMEI);
        RequestManage.getInstance().requestLoginWhenSessionDead(app, new RequestManage.DoNextRequestListener() {
            @Override
            public void beginRequest() {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    /**
     * Starts the app from its launcher, doing only the host's part: the device's IMEI, tapping the privacy dialog's
     * accept, granting the permission dialog's request. Returns once the splash screen has opened its next screen.
     */
    protected static Intent launchFromSplash(String imei, Consumer<View> privacyDialogShown) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(imei);
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        privacyDialogShown.accept(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        nextStarted(splash); // the permission dialog
        shadowOf(app).grantPermissions(permissions);
        splash.onRequestPermissionsResult(100, permissions, new int[permissions.length]);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return nextStarted(splash);
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from other threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs a step with the device offline. */
    protected static void offline(Runnable step) {
        int mode = GlobalVariables.net_mode;
        GlobalVariables.net_mode = 0;
        try {
            step.run();
        } finally {
            GlobalVariables.net_mode = mode;
        }
    }

    /** Runs a step while no server answers: the setting points at a port where nothing listens. */
    protected static void serverDown(Runnable step) {
        System.setProperty("ygj.server", "http://127.0.0.1:1");
        try {
            step.run();
        } finally {
            System.setProperty("ygj.server", server.origin());
        }
    }

    /** The activity the screen started next (checked and removed). */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the screen to start its next activity, and returns it. */
    protected static Intent awaitStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays a view out on a tall screen, so that every row of a list exists and is shown. */
    protected static void layoutTall(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 8000);
    }

    protected static void clickRow(RecyclerView recycler, int position) {
        layoutTall(recycler);
        click(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A tap, then the main looper runs what the tap posted (ButterKnife re-enables clicks that way). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // no double tap
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out 480 wide and height tall, so its rows exist as child views. */
    protected static void layOut(View view, int height) {
        view.measure(0, 0);
        view.layout(0, 0, 480, height);
    }

    /** A finger drag on a view: positive dy pulls down, negative pulls up. */
    protected static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = dy > 0 ? 100 : 100 - dy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** Lays the whole screen out tall, so a ListView makes a row view for every item. */
    public static void layout(Activity activity) {
        layoutTall(activity.getWindow().getDecorView());
    }

    /** Every visible text under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
