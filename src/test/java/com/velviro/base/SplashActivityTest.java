/*
 * Checks where the splash screen leads. A known IMEI logs in and opens the main screen; an unknown
 * IMEI, or a login reply carrying code 2 or no code at all, opens the login screen. A request
 * answered with a dead session logs in again and is sent once more. Each launch goes through
 * launchFromSplash and leaves the privacy dialog untouched.
 */
package com.velviro.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenbevel.R;
import com.velviro.AppTest;
import com.velviro.base.ui.activity.LoginActivity;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.onduty.activity.SchedulingDateActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SplashActivityTest extends AppTest {

    @Test
    public void knownImeiLogsInAndOpensTheMainScreen() {
        Intent next = launchFromSplash(IMEI, dialog -> { });
        assertEquals(CtMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", GlobalVariables.global_userlist.get(0).getName());
        assertEquals(IMEI, PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "jkey_phone_imei", null));
    }

    @Test
    public void unknownImeiOpensTheLoginScreen() {
        Intent next = launchFromSplash("000000000000000", dialog -> { });
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginReplyWithAnotherCodeOpensTheLoginScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), launchWithLoginReply("{\"code\":\"2\"}"));
    }

    @Test
    public void loginReplyWithoutACodeOpensTheLoginScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), launchWithLoginReply("{\"result\":[]}"));
    }

    /** Starts the app against a server that answers every request with this body; the screen opened next. */
    private static String launchWithLoginReply(String body) throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // for the setting below.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same 200 reply with the body's UTF-8 length, so the login request
        // sees exactly this body.
        other.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        System.setProperty("ygj.server", "http://127.0.0.1:" + other.getAddress().getPort());
        try {
            return launchFromSplash(IMEI, dialog -> { }).getComponent().getClassName();
        } finally {
            System.setProperty("ygj.server", server.origin());
            other.stop(0);
        }
    }

    @Test
    public void requestAnsweredSessionDeadLogsInAgainAndIsRepeated() {
        login();
        server.store().getAsJsonObject("sessions").entrySet().clear();
        SchedulingDateActivity activity = Robolectric.setupActivity(SchedulingDateActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.id_recycler);
        waitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(6, recycler.getAdapter().getItemCount());
        // Afterwards exactly one session exists: the screen logged in once more, and its repeated
        // request returned the 6 rows.
        assertEquals(1, server.store().getAsJsonObject("sessions").size());
    }
}
