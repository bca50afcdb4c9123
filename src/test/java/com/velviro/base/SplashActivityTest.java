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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
    public void requestAnsweredSessionDeadLogsInAgainAndIsRepeated() {
        login();
        server.store().getAsJsonObject("sessions").entrySet().clear();
        SchedulingDateActivity activity = Robolectric.setupActivity(SchedulingDateActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.id_recycler);
        waitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(6, recycler.getAdapter().getItemCount());
        assertEquals(1, server.store().getAsJsonObject("sessions").size());
    }
}
