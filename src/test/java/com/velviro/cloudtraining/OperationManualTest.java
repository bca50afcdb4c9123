package com.velviro.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.fenbevel.R;
import com.google.gson.JsonObject;
import com.velviro.AppTest;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.cloudtraining.activity.OperationManualListActivity;
import com.velviro.cloudtraining.activity.OperationManualListContentActivity;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.docapprove.activity.OfficePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class OperationManualTest extends AppTest {

    /**
     * The pull-to-refresh wrapper holds the ListView whose rows the tests count and tap.
     */
    private static ListView list(android.app.Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
    }

    private static OperationManualListContentActivity openClass(int classId, String className) {
        Intent intent = new Intent().putExtra("classId", classId).putExtra("className", className);
        OperationManualListContentActivity activity = Robolectric.buildActivity(
                OperationManualListContentActivity.class, intent).setup().get();
        // Waiting for a first row and then laying the screen out makes getChildAt return real
        // rows.
        waitUntil(() -> list(activity).getCount() > 0);
        layout(activity);
        return activity;
    }

    @Test
    public void listsTheManualClassesAndOpensTheTappedClass() {
        login();
        OperationManualListActivity activity = Robolectric.setupActivity(OperationManualListActivity.class);
        ListView list = list(activity);
        waitUntil(() -> list.getCount() > 0);
        layout(activity);
        // Texts taken from the root view include the back button and the title before the three
        // class names.
        assertEquals(Arrays.asList("返回", "操作手册", "电梯", "消防", "给排水"), texts(list.getRootView()));
        MessageListActivity2Test.pull(activity.findViewById(R.id.pull_to_refresh_listview), -200); // page 2: none
        assertEquals(3, list.getCount());

        // The second row is 消防, so the intent carries classId 2 and that name.
        list.getChildAt(1).performClick();

        Intent intent = nextStarted(activity);
        assertEquals(OperationManualListContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("classId", 0));
        assertEquals("消防", intent.getStringExtra("className"));

        server.failing("ManualAction!queryAllManualClass"); // code "0"
        MessageListActivity2Test.pull(activity.findViewById(R.id.pull_to_refresh_listview), 200);
        assertEquals(0, list.getCount());
        // A fresh list screen under the same failure must still close its loading dialog.
        Robolectric.setupActivity(OperationManualListActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void opensATappedManualInThePreviewAndShowsWhyAnUploadFailed() {
        login();
        OperationManualListContentActivity activity = openClass(2, "消防");
        assertEquals(Arrays.asList("返回", "消防", "消防报警系统操作手册", "灭火器使用说明"), texts(list(activity).getRootView()));

        list(activity).getChildAt(0).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent intent = nextStarted(activity);
        assertEquals(OfficePreviewActivity.class.getName(), intent.getComponent().getClassName());
        String file = server.origin() + "/files/fire-alarm.docx";
        assertEquals("https://api.idocv.com/view/url?url=" + Uri.encode(file), intent.getStringExtra("urlFull"));
        // The one recorded upload carries the file URL and token, and the same uuid is saved in
        // preferences under jkey_idocview_file_uuid.
        JsonObject upload = server.store().getAsJsonArray("uploads").get(0).getAsJsonObject();
        assertEquals(file, upload.get("url").getAsString());
        assertEquals("testtoken", upload.get("token").getAsString());
        assertEquals(upload.get("uuid").getAsString(), PreferencesUtils.getString(activity, "jkey_idocview_file_uuid", null));

        OperationManualListContentActivity other = openClass(3, "给排水");
        assertEquals(3, list(other).getCount()); // 3 a page: pull-ups add the fourth, then nothing
        MessageListActivity2Test.pull(other.findViewById(R.id.pull_to_refresh_listview), -200);
        MessageListActivity2Test.pull(other.findViewById(R.id.pull_to_refresh_listview), -200);
        assertEquals(Arrays.asList("返回", "给排水", "二次供水水箱清洗", "水泵房布置图", "水泵日常巡检", "管网冲洗规程"),
                texts(list(other).getRootView()));
        // The second row, 水泵房布置图, has a file type the preview refuses: only a toast appears,
        // nothing starts, and the uploads stay at one.
        list(other).getChildAt(1).performClick();
        waitUntil(() -> "不支持的文件类型".equals(lastToast()));
        assertNull(nextStarted(other));
        assertEquals(1, server.store().getAsJsonArray("uploads").size());

        server.failing("ManualAction!queryManualById"); // code "0"
        MessageListActivity2Test.pull(other.findViewById(R.id.pull_to_refresh_listview), 200);
        assertEquals(0, list(other).getCount());
        assertEquals("失败！", lastToast());
        // An intent with classId alone and no className still loads and closes its dialog.
        Robolectric.buildActivity(OperationManualListContentActivity.class, new Intent().putExtra("classId", 3)).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
