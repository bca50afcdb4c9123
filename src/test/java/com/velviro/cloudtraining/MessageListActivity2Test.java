package com.velviro.cloudtraining;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.fenbevel.R;
import com.google.gson.JsonArray;
import com.velviro.AppTest;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.cloudtraining.activity.MessageListActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessageListActivity2Test extends AppTest {

    /** Drags a finger dy pixels over the list (dy > 0 pulls down) and waits for the refresh to end. */
    static void pull(PullToRefreshListView ptr, int dy) {
        drag(ptr, dy);
        waitUntil(() -> !ptr.isRefreshing());
        // Laying the screen out again after the refresh makes the new rows exist as child views,
        // which getChildAt and texts read.
        layout((android.app.Activity) ptr.getContext());
    }

    @Test
    public void pagesTheCompoundsTrainingMessagesAndShowsTheEmptyViewWhenThereAreNone() {
        login();
        MessageListActivity2 activity = Robolectric.setupActivity(MessageListActivity2.class);
        PullToRefreshListView ptr = activity.findViewById(R.id.pull_to_refresh_listview);
        ListView list = ptr.getRefreshableView();
        waitUntil(() -> list.getCount() > 0);
        layout(activity);
        assertEquals("云端培训", texts(activity.getWindow().getDecorView()).get(1)); // after 返回
        // 13 training messages (type 3) of compound 11, newest first, 10 a page.
        assertEquals(10, list.getCount());
        assertEquals("云端培训第13期：冬季防冻", texts(list.getChildAt(0)).get(0));

        // Clearing the sessions under the server's lock makes the next request meet a dead
        // session.
        synchronized (server) {
            server.store().getAsJsonObject("sessions").keySet().clear();
        }
        pull(ptr, -200); // logs in again and asks for page 2 once more
        waitUntil(() -> list.getCount() == 13);
        layout(activity);
        assertEquals("云端培训第1期：物业服务礼仪", texts(list.getChildAt(12)).get(0));
        // A pull-up past the last page adds nothing, and the count stays at 13.
        pull(ptr, -200);
        assertEquals(13, list.getCount());

        // Pulling down reloads from the first page, which drops the count back to 10.
        pull(ptr, 200);
        assertEquals(10, list.getCount());
        pull(ptr, -200);
        assertEquals(13, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.id_rl_no_info_all).getVisibility());

        server.failing("messageAction!getMessage"); // code "0": the emptied list is laid out, not the old rows
        pull(ptr, 200);
        assertEquals(0, list.getCount());
        // A fresh screen's first load meets the same failure.
        Robolectric.setupActivity(MessageListActivity2.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // and a first load's dialog closes
        // Called with no names, as after each test, failing ends the failure set above.
        server.failing();

        JsonArray messages = server.store().getAsJsonArray("messages");
        synchronized (server) {
            // Removing from the end keeps the indices of the items not yet visited valid while
            // compound 11's messages are dropped.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getAsJsonObject().get("compoundsId").getAsString().equals("11")) {
                    messages.remove(i);
                }
            }
        }
        pull(ptr, 200);
        // With no messages left, the list is empty and the empty view shows.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_rl_no_info_all).getVisibility());
    }
}
