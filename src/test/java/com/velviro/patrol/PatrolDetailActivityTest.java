/*
 * Tests PatrolDetailActivity. open starts it with a point code, a category, an address, a time and
 * a count, then waits for the item ListView's adapter. submit clicks a qualified or unqualified
 * radio button per row, then the commit button. reports reads the server's stored inspection
 * reports, so each test compares their number before and after. One test submits an unqualified
 * item and expects a report and a dialog whose button starts CasuallyPhotoActivity and finishes
 * both screens. Another submits all items qualified and expects only the detail screen to close.
 * The third checks that the loading dialog ends when offline.
 */
package com.velviro.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenbevel.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviro.AppTest;
import com.velviro.base.BaseApplication;
import com.velviro.casuallyphoto.activity.CasuallyPhotoActivity;
import com.velviro.common.util.LocationUtil;
import com.velviro.patrol.activity.PatrolActivity;
import com.velviro.patrol.activity.PatrolDetailActivity;
import com.velviro.patrol.bean.PatrolBean;
import com.velviro.patrol.bean.PatrolCategoryBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

public class PatrolDetailActivityTest extends AppTest {
    /**
     * open sets this field and submit reads it, so submit only works after open.
     */
    private ListView list;

    private PatrolDetailActivity open(int count) {
        login();
        PatrolCategoryBean category = new PatrolCategoryBean();
        category.setName("消防巡查");
        category.setValue("1");
        Intent intent = new Intent(BaseApplication.getInstance(), PatrolDetailActivity.class)
                .putExtra("inspectionPointCode", "P001").putExtra("patrolCategoryBean", category)
                .putExtra("address_tv", "3号楼大堂").putExtra("time_tv", "08:30").putExtra("count", count);
        // buildActivity with this Intent runs the lifecycle against these extras, whereas
        // setupActivity would use a default Intent.
        PatrolDetailActivity activity = Robolectric.buildActivity(PatrolDetailActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.patroldetail_array_lv);
        waitUntil(() -> list.getAdapter() != null);
        layOut(list, 4000);
        return activity;
    }

    /** Marks the rows (1 合格, 0 不合格, -1 left open), then submits. */
    private void submit(PatrolDetailActivity activity, int... marks) {
        for (int row = 0; row < marks.length; row++) {
            if (marks[row] >= 0) {
                list.getChildAt(row).findViewById(marks[row] == 1 ? R.id.qualified_rb : R.id.unqualified_rb).performClick();
            }
        }
        activity.findViewById(R.id.commit_btn).performClick();
    }

    private static JsonArray reports() {
        return server.store().getAsJsonArray("inspectionReports");
    }

    @Test
    public void unqualifiedItemsGoToAPhotoTicketAndTheLastPointClosesPatrol() throws Exception {
        // a fresh client: one started under an earlier test stays silent
        Field instance = LocationUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Passing null as the target works because the field is static; setAccessible lets the
        // test write it despite its access modifier.
        instance.set(null, null);
        // PatrolActivity is opened first so the test can later check that it also finishes.
        PatrolActivity patrol = Robolectric.setupActivity(PatrolActivity.class);
        PatrolDetailActivity activity = open(1);
        // nothing can be located here: after a while the client reports the failure (16)
        waitUntil(() -> {
            // Advancing the main looper 200 ms per check lets delayed callbacks run; the wait ends
            // when the activity's log tag has a message that starts with the failure text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowLog.getLogsForTag("PatrolDetailActivity").stream().anyMatch(l -> l.msg.startsWith("定位失败"));
        });
        int before = reports().size();
        // The fourth row is left open, so the commit is refused with the hint toast and no report
        // is stored.
        submit(activity, 1, 0, 1, -1);
        assertEquals(activity.getString(R.string.ct_patrol_selected_point_hint), lastToast());
        assertEquals(before, reports().size());

        // Only the fourth row is marked now; rows one to three keep their earlier marks, so every
        // item has a status.
        submit(activity, -1, -1, -1, 1);
        // The submit shows a ProgressDialog, so the wait ends once a different dialog has replaced
        // it as the latest.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        JsonObject report = reports().get(before).getAsJsonObject();
        // id and status of each item
        assertEquals("1,1,2,0,3,1,4,1", report.get("inspectionProjectsStatus").toString().replaceAll("[^0-9,]", ""));
        // The coordinates are empty because locating failed earlier in this test.
        assertEquals("", report.get("coordinates").getAsString());
        assertEquals("11", report.get("compoundsId").getAsString());

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 好的
        // Idling runs the work posted by the click before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent photo = nextStarted(activity);
        assertEquals(CasuallyPhotoActivity.class.getName(), photo.getComponent().getClassName());
        List<PatrolBean> unqualified = photo.getParcelableArrayListExtra("falsePatrolBeanList");
        assertEquals("灭火器在有效期内", unqualified.get(0).getName());
        assertEquals(1, unqualified.size());
        assertTrue(activity.isFinishing());
        assertTrue(patrol.isFinishing());
    }

    @Test
    public void allQualifiedIsSubmittedAndOnlyTheDetailCloses() {
        PatrolActivity patrol = Robolectric.setupActivity(PatrolActivity.class);
        // Unlike the first test, this passes count 2 and marks every item qualified, and the
        // patrol screen must stay open.
        PatrolDetailActivity activity = open(2);
        int before = reports().size();

        submit(activity, 1, 1, 1, 1);
        waitUntil(activity::isFinishing);

        assertEquals("提交成功", lastToast());
        assertEquals(before + 1, reports().size());
        assertFalse(patrol.isFinishing());
    }

    @Test
    public void offlineTheLoadingDialogCloses() {
        offline(() -> {
            PatrolCategoryBean category = new PatrolCategoryBean();
            category.setName("消防巡查");
            PatrolDetailActivity activity = Robolectric.buildActivity(PatrolDetailActivity.class,
                    new Intent().putExtra("patrolCategoryBean", category)).setup().get();
            assertEquals(activity.getString(R.string.ct_net_is_no_connect), lastToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }
}
