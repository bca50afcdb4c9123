/*
 * Lets the user pick one operation manual entry from two lists and returns its id to the caller.
 * The first list shows manual classes loaded at start; the entries of the first class are fetched
 * automatically, and tapping any class fetches its entries into the second list. Both adapters
 * hold the activity's classModels and contentModels lists, which the network callbacks clear and
 * refill in place before notifying. The second adapter keeps one selected row index, which the
 * right title button reads to build the result.
 */
package com.velviro.outunit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.cloudtraining.activity.OperationManualClassModel;
import com.velviro.cloudtraining.activity.OperationManualContentModel;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 随手拍手册选择
 */
public class CasuallyPhotoSelectFileActivity extends BaseActivity {
    private final static String TAG = CasuallyPhotoSelectFileActivity.class.getSimpleName();
    private CasuallyPhotoSelectFileActivity activity;
    @Bind(R.id.id_ll_title_ListView)
    ListView id_ll_title_ListView;
    @Bind(R.id.id_ll_content_ListView)
    ListView id_ll_content_ListView;
    private List<OperationManualClassModel> classModels = new ArrayList<>();
    private List<OperationManualContentModel> contentModels = new ArrayList<>();

    private OperationManualListAdapter titleAdapter;
    private OperationManualListContentAdapter contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_casuallyphoto_select_file);
        // Views are bound before init, which sets adapters on both ListViews.
        ButterKnife.bind(this);
        activity = this;
        initTitleNavBar();
        showRightTxtBtn("完成");
        setListener();
        init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {

    }

    /**
     * Does nothing when no entry is selected (-1) or the index is past the current list. Example:
     * with three entries and the third tapped, position is 2 and the string form of
     * contentModels.get(2).getId() goes out under the key id.
     */
    @Override
    protected void HandleRightNavBtn() {
        super.HandleRightNavBtn();
        int position = contentAdapter.getSelectPosition();
        if (position < 0) return;
        if (contentModels == null || contentModels.size() <= position) return;
        loadProgressDialog(getString(R.string.loading));// 加载动画
        Intent data = new Intent();
        data.putExtra("id", String.valueOf(contentModels.get(position).getId()));
        // The result code is 1, not RESULT_OK (which is -1), so the caller has to test for 1.
        activity.setResult(1, data);
        activity.finish();
    }

    @Override
    protected void init() {
        mTitleTextView.setText("选择操作手册");
        showLeftTxtBtn("不需要");
        // The class adapter exists before loadManualClasses is called, so its success callback can
        // notify it.
        titleAdapter = new OperationManualListAdapter(this, classModels);
        id_ll_title_ListView.setAdapter(titleAdapter);
        loadManualClasses();


        // contentAdapter is created after the class request is queued; that works because Volley
        // delivers the response on the main thread only after init returns, and that response
        // calls loadManualContents, whose callback uses contentAdapter.
        contentAdapter = new OperationManualListContentAdapter(this, contentModels);
        id_ll_content_ListView.setAdapter(contentAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            params = intent.getStringArrayExtra("params");
        }
    }

    /**
     * Set from the params string array extra in init; stays null when no such extra was sent.
     */
    String[] params = null;

    /**
     * Adapter for the class list. It reads the activity's classModels by reference, so it updates
     * only when that list is refilled and notifyDataSetChanged is called.
     */
    public class OperationManualListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<OperationManualClassModel> classes;
        private DisplayImageOptions options;

        public OperationManualListAdapter(Context context, List<OperationManualClassModel> classes) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.classes = classes;
            options = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo, true);
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return this.classes == null ? 0 : this.classes.size();
        }

        @Override
        public Object getItem(int position) {
            return classes == null ? null : classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TitleHolder holder = null;

            // Rows are inflated once and keep their TitleHolder in the view tag; recycled rows
            // fetch the holder instead of searching for views again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ct_item_listview_operation_manual, null);
                holder = new TitleHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                convertView.setTag(holder);
            } else {
                holder = (TitleHolder) convertView.getTag();
            }

            if (position >= 0) {
                final OperationManualClassModel classModel = classes.get(position);
                holder.nameView.setText(classModel.getClassName());
                // The listener is replaced on every bind, so a recycled row always loads the class
                // it now shows, captured in classModel.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManualContents(String.valueOf(classModel.getId()));
                    }
                });
            }
            return convertView;
        }

        class TitleHolder {
            private TextView nameView;
        }
    }

    /**
     * Adapter for the entry list with single choice: selectPosition is -1 for no choice, set by a
     * row tap, reset to -1 when new entries load, and read by HandleRightNavBtn.
     */
    public class OperationManualListContentAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<OperationManualContentModel> contents;
        private int selectPosition = -1;

        public OperationManualListContentAdapter(Context context, List<OperationManualContentModel> contents) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.contents = contents;
        }

        @Override
        public int getCount() {
            return this.contents == null ? 0 : this.contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents == null ? null : contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ContentHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_casuallyphoto_recycler, null);
                holder = new ContentHolder();
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                // The radio button is disabled, so it only shows state; taps are taken by
                // contentLayout below.
                holder.radioButton.setEnabled(false);
                convertView.setTag(holder);
            } else {
                holder = (ContentHolder) convertView.getTag();
            }

            if (position >= 0) {
                final OperationManualContentModel model = contents.get(position);
                holder.titleView.setText(model.getName());

                // Both branches set the check state because a recycled row would otherwise keep
                // the check of the row it showed before.
                if (selectPosition == position) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: tapping row 3 sets selectPosition to 3 and redraws every row,
                        // so row 3 shows checked and the row picked earlier clears.
                        selectPosition = position;
                        notifyDataSetChanged();
                    }
                });

            }
            return convertView;
        }

        class ContentHolder {
            private RadioButton radioButton;
            private TextView titleView;
            private LinearLayout contentLayout;
        }
    }

    /**
     * Requests all manual classes. Code 1 fills the class list and fetches the first class's
     * entries, code -1 re-logs in and repeats this request, other codes are ignored, and any
     * exception during handling is only printed.
     */
    private void loadManualClasses() {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(CasuallyPhotoSelectFileActivity.this, R.string.ct_net_is_no_connect);
            // With net_mode 0 a toast is shown, the dialog closed and no request queued.
            dismissProgressDialog();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("async", "y");
        String urlStr = "http://203.0.113.10:8080/YGJ/ManualAction!queryAllManualClass.action?";
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(urlStr, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            private void handleResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("1")) {
                        // 加载成功！更新列表
                        dismissProgressDialog();
                        List<OperationManualClassModel> items = OperationManualClassModel.formatMessageData(response);
                        // Entries for the first class load automatically, so the second list is
                        // filled without a tap; with no classes, the entry list keeps its
                        // contents.
                        if (items != null && items.size() > 0) {
                            loadManualContents(String.valueOf(items.get(0).getId()));
                        }
                        // Refilled in place because titleAdapter holds this same list.
                        classModels.clear();
                        classModels.addAll(items);
                        titleAdapter.notifyDataSetChanged();
                    } else if (response.getString("code").equals("-1")) {
                        RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                            @Override
                            public void beginRequest() {
                                loadManualClasses();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors close the dialog, log the message and show the busy toast.
                dismissProgressDialog();
                LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                ToastUtils.showOnceLongToast(CasuallyPhotoSelectFileActivity.this, R.string.ct_service_is_busy);
            }
        });

        BaseApplication.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Requests the entries of one class by classId and follows the same code handling as
     * loadManualClasses: 1 replaces the entry list, -1 re-logs in and retries with the same
     * classId.
     */
    private void loadManualContents(String classId) {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(CasuallyPhotoSelectFileActivity.this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("async", "y");
        params.put("classId", classId);
        String urlStr = "http://203.0.113.10:8080/YGJ/ManualAction!queryManualById.action?";
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(urlStr, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            private void handleResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("1")) {
                        // 加载成功！更新列表
                        dismissProgressDialog();
                        List<OperationManualContentModel> items = OperationManualContentModel.formatMessageData(response);
                        contentModels.clear();
                        contentModels.addAll(items);
                        // The selection is reset because the old index would point into the
                        // replaced entries; otherwise a row from the new list would show checked
                        // and could be returned.
                        contentAdapter.selectPosition = -1;
                        contentAdapter.notifyDataSetChanged();
                    } else if (response.getString("code").equals("-1")) {
                        RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                            @Override
                            public void beginRequest() {
                                loadManualContents(classId);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                ToastUtils.showOnceLongToast(CasuallyPhotoSelectFileActivity.this, R.string.ct_service_is_busy);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request, this);
    }
}
