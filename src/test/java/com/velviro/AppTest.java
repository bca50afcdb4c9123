package com.velviro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviro.base.BaseApplication;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.PreferencesUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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

    /** The activity the screen started last (checked and removed). */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Measures and lays out the whole screen, 480 x 6000 px, so a ListView makes a row view for every item. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 6000);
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
