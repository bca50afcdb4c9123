/*
 * Shows the top-level classes of the operation manual in a pull-to-refresh list, and opens a
 * class's item list when a row is tapped. onCreate sets the layout, binds the views and wires
 * refreshing, then init builds the inner adapter over classModels and sends the first request.
 * loadData asks the server for one page of classes; its handler replaces or extends classModels
 * and notifies the adapter. refreshData restarts from page 1 on a pull down and asks for the next
 * page on a pull up. A row click starts OperationManualListContentActivity with the class id and
 * name.
 */
package com.velviro.cloudtraining.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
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
 * 操作手册
 */
public class OperationManualListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = OperationManualListActivity.class.getSimpleName();

    @Bind(R.id.pull_to_refresh_listview)
    PullToRefreshListView pullToRefreshListview;
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_rl_no_info_all)
    RelativeLayout id_rl_no_info_all;

    /**
     * page is sent with this request. It also decides whether a reply replaces the list (page 1)
     * or is appended to it, and it advances after each non-empty reply.
     */
    private int page = 1;
    /**
     * An inner adapter that reads classModels directly, so list changes appear on screen only
     * after notifyDataSetChanged.
     */
    private OperationManualListAdapter adapter;
    /**
     * Created in Initialization, then changed in place by the response handler and refreshData;
     * the adapter holds this same list.
     */
    private List<OperationManualClassModel> classModels;


    private int type = 3;
    private UserBean userBean;
    private String compoundsId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so that ButterKnife.bind can find the views it fills. setListener
        // and init come after because they use those fields, and init also needs classModels from
        // Initialization.
        Initialization();
        ButterKnife.bind(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    private void Initialization() {
        // This layout must contain the list, text and empty-state ids that the binder requires.
        setContentView(R.layout.ct_activity_message_center2);
        classModels = new ArrayList<>();
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
        pullToRefreshListview.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText("操作手册");
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        userBean = CtUtil.getBindUserBean(this);
        if (userBean != null) {
            CompoundsBean compounds = CtUtil.getBindCompoundsBean(this, userBean);
            if (compounds != null) {
                compoundsId = compounds.getId();
            }
        }

        // BOTH enables pulling at either end; refreshData reads the current mode to choose between
        // a reload and the next page.
        pullToRefreshListview.setMode(PullToRefreshBase.Mode.BOTH);

        ListView lv = pullToRefreshListview.getRefreshableView();

        adapter = new OperationManualListAdapter(this, classModels);
        lv.setAdapter(adapter);
        // The empty-state layout takes the list's place while classModels is empty, for example
        // before the first reply.
        lv.setEmptyView(id_rl_no_info_all);

        // Dismissed by whichever of the offline branch, the reply handler or the error listener
        // runs.
        loadProgressDialog("正在加载");

        loadData();
    }

    @Override
    protected void HandleLeftNavBtn() {
        super.HandleLeftNavBtn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /*
    网络请求
     */
    private void loadData() {
        // Offline (net_mode 0): no request is queued; the user sees a toast and the dialog is
        // closed.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(OperationManualListActivity.this,
                    R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            // Only async and page are sent, with page as a string, for example "3" for the third
            // page.
            map.put("async", "y");
            map.put("page", page + "");

            JsonObjectDefaultGetRequest jsonObjectGetRequest = new JsonObjectDefaultGetRequest(
                    "http://203.0.113.10:8080/YGJ/ManualAction!queryAllManualClass.action?", map,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject json) {
                            try {
                                String code = json.getString("code");
                                // Code "1" fills the list. Code "-1" logs in again and then reruns
                                // loadData. Any other code only closes the dialog and ends the
                                // refresh below.
                                if (code.equals("1")) {
                                    OperationManualListActivity.this.dismissProgressDialog();

                                    List<OperationManualClassModel> ls = OperationManualClassModel.formatMessageData(json);
                                    // An empty page changes nothing and keeps page as it is, so a
                                    // pull up repeats the same request.
                                    if (ls.size() > 0) {
                                        // Example: a page 1 reply of 8 classes replaces the list
                                        // and page becomes 2; a pull up then fetches page 2,
                                        // appends it, and page becomes 3.
                                        if (page != 1) {
                                            classModels.addAll(ls);
                                        } else {
                                            classModels.clear();
                                            classModels.addAll(ls);
                                        }
                                        page++;
                                    }
                                    adapter.notifyDataSetChanged();

                                } else if (code.equals("-1")) {
                                    // The rerun reads page again; page has not changed, so the
                                    // same page is requested after the login.
                                    RequestManage.getInstance().requestLoginWhenSessionDead(OperationManualListActivity.this,
                                            new RequestManage.DoNextRequestListener() {
                                                @Override
                                                public void beginRequest() {
                                                    loadData();
                                                }
                                            });
                                } else {
                                    OperationManualListActivity.this.dismissProgressDialog();
                                }

                            } catch (Exception e) {
                                // Reached when the code field is missing or parsing fails; the
                                // dialog is closed, and the refresh still ends below.
                                e.printStackTrace();
                                OperationManualListActivity.this.dismissProgressDialog();
                            }
                            // Runs after every code and after exceptions, so the pull indicator is
                            // always reset.
                            pullToRefreshListview.onRefreshComplete();
                            LogUtils.d(TAG, "page" + page);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error, classModels and page keep their values, so
                    // pulling again repeats the request.
                    OperationManualListActivity.this.dismissProgressDialog();
                    pullToRefreshListview.onRefreshComplete();
                    LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(OperationManualListActivity.this,
                            R.string.ct_service_is_busy);
                }
            });

            // This only queues the request; the listeners above run later, when it finishes.
            BaseApplication.getInstance().addToRequestQueue(jsonObjectGetRequest, this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    private void refreshData() {
        // Only the two pull directions send a request; other modes do nothing.
        switch (pullToRefreshListview.getCurrentMode()) {
            //下拉
            case PULL_FROM_START:
                // page is reset and the list emptied before the request, so the empty state shows
                // until the page 1 reply arrives.
                page = 1;
                classModels.clear();
                adapter.notifyDataSetChanged();
                loadData();
                break;
            //上拉
            case PULL_FROM_END:
                loadData();
                break;
            default:
                break;
        }
    }

    /*
    手册目录分类的adapter
     */
    public class OperationManualListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<OperationManualClassModel> items;
        private DisplayImageOptions options;

        /**
         * items is the list the activity passes in, stored by reference, so the activity's changes
         * followed by notifyDataSetChanged update the rows.
         */
        public OperationManualListAdapter(Context context, List<OperationManualClassModel> items) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            options = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo,true);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; the class id itself is read from the item in the
            // click handler.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when there is no recycled view; the holder kept in the
            // view's tag avoids another findViewById when the view is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ct_item_listview_operation_manual, null);
                holder = new ViewHolder();
                holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            if (position >= 0) {
                final OperationManualClassModel classModel = items.get(position);
                holder.nameTv.setText(classModel.getClassName());
                // The listener is set again on every call because a recycled view may now show a
                // different class; classModel, captured here, is this row's own class.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,OperationManualListContentActivity.class);
                        // classId goes in as an int extra and className as a String extra.
                        intent.putExtra("classId",classModel.getId());
                        intent.putExtra("className",classModel.getClassName());
                        context.startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the name view for each row view.
         */
        class ViewHolder {
            private TextView nameTv;
        }


    }



}
