/*
 * Exercises a screen that lists class names in a title ListView and the chosen class's manuals in
 * a content ListView. open logs in and waits for content rows. tapClass waits until the first
 * content entry matches the expected manual, so assertions never read the previous class's rows.
 * The tests cover choosing a manual, which finishes with result code 1 and the manual's id. They
 * also cover leaving through the left button with RESULT_CANCELED, and loading a class after the
 * server's sessions are emptied.
 */
package com.velviro.outunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenbevel.R;
import com.google.gson.JsonObject;
import com.velviro.AppTest;
import com.velviro.outunit.activity.CasuallyPhotoSelectFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class CasuallyPhotoSelectFileActivityTest extends AppTest {

    private CasuallyPhotoSelectFileActivity activity;

    private ListView list(int id) {
        return activity.findViewById(id);
    }

    private List<String> contents() {
        // Laying the activity out first makes the ListView build child views for its current data
        // before texts reads them.
        layout(activity);
        return texts(list(R.id.id_ll_content_ListView));
    }

    /** Taps class row i and waits until its manuals are shown. */
    private void tapClass(int i, String firstManual) {
        list(R.id.id_ll_title_ListView).getChildAt(i).performClick();
        waitUntil(() -> contents().size() > 0 && contents().get(0).equals(firstManual));
    }

    private void open() {
        login();
        activity = Robolectric.setupActivity(CasuallyPhotoSelectFileActivity.class);
        waitUntil(() -> contents().size() > 0);
    }

    @Test
    public void showsClassesAndManualsAndReturnsTheChosenManualsId() {
        open();
        assertEquals(Arrays.asList("电梯", "消防", "给排水"), texts(list(R.id.id_ll_title_ListView)));
        assertEquals(Arrays.asList("电梯困人应急处置", "电梯日常保养规程"), contents());
        // A manual of the first class is chosen and then another class is opened, so the next 完成
        // tap shows whether that earlier choice survives the switch.
        list(R.id.id_ll_content_ListView).getChildAt(1).performClick();
        tapClass(1, "消防报警系统操作手册");
        assertEquals(Arrays.asList("消防报警系统操作手册", "灭火器使用说明"), contents());

        activity.findViewById(R.id.title_nav_right).performClick();
        assertFalse("another class's choice is cleared: 完成 without a choice does nothing", activity.isFinishing());

        list(R.id.id_ll_content_ListView).getChildAt(1).performClick();
        layout(activity);
        // The RadioButton is read after a fresh layout so that its checked state reflects the
        // click.
        RadioButton second = list(R.id.id_ll_content_ListView).getChildAt(1).findViewById(R.id.radioButton);
        assertTrue(second.isChecked());
        activity.findViewById(R.id.title_nav_right).performClick();

        assertTrue(activity.isFinishing());
        // The result code is 1, not RESULT_OK (-1), and the chosen manual's id arrives as a string
        // extra.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("4", shadowOf(activity).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void leavesWithoutAChoiceOnNotNeeded() {
        open();
        list(R.id.id_ll_content_ListView).getChildAt(0).performClick();
        activity.findViewById(R.id.title_nav_left).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void showsTheTappedClassesManualsAfterLoggingInAgain() {
        open();
        // Emptying the server's sessions object under the server lock invalidates the login that
        // open made, yet the tap must still load the third class's four manuals.
        JsonObject sessions = server.store().getAsJsonObject("sessions");
        synchronized (server) {
            sessions.keySet().clear();
        }
        tapClass(2, "二次供水水箱清洗");
        assertEquals(Arrays.asList("二次供水水箱清洗", "水泵房布置图", "水泵日常巡检", "管网冲洗规程"), contents());
    }
}
