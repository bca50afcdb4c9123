/*
 * Shows a paged list of manual entries for one class id and opens a tapped entry in a preview
 * screen. init reads the class id and title from the launching intent, puts the adapter over the
 * shared manualList and starts the first loadManualList. Pull gestures go through refreshList,
 * which either reloads from page 1 or asks for the next page. Tapping a row calls openUrl, which
 * asks the server for a file address; previewFile then uploads that address and opens
 * OfficePreviewActivity. The page counter and manualList change only in refreshList and the list
 * response handler.
 */
package com.velviro.cloudtraining.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.docapprove.activity.OfficePreviewActivity;
import com.velviro.docapprove.bean.IDocViewBean;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.fenbevel.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OperationManualListContentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private static final String TAG = OperationManualListContentActivity.class.getSimpleName();

    /**
     * The generated ViewBinder fills these bound views inside ButterKnife.bind in onCreate. They
     * are null before that call and after unbind.
     */
    @Bind(R.id.pull_to_refresh_listview)
    PullToRefreshListView pullToRefreshListview;
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_rl_no_info_all)
    RelativeLayout id_rl_no_info_all;

    private String className;
    private int classId;
    private String uuid;
    private OperationManualListAdapter adapter;
    /**
     * The next page to request, counted from 1. It moves on only after a successful response with
     * at least one item, so an empty page leaves it unchanged and the next pull-up asks for the
     * same page again.
     */
    private int page = 1;
    /**
     * Sent as the pageSize parameter on every list request.
     */
    private int pageSize = 3;
    /**
     * The adapter holds this same list object and reads it directly, so every change here needs
     * notifyDataSetChanged before the ListView redraws.
     */
    private List<OperationManualContentModel> manualList = new ArrayList<>();
    private UserBean userBean;
    /**
     * Set only when both a bound user and a bound compound are found; otherwise it stays null.
     */
    private String compoundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_message_center2);
        // bind must run after setContentView, because it looks the views up in the inflated
        // layout. setListener and init use the bound fields, so they must run after bind.
        ButterKnife.bind(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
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
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        userBean = CtUtil.getBindUserBean(this);
        if (userBean != null) {
            CompoundsBean bindCompoundsBean = CtUtil.getBindCompoundsBean(this, userBean);
            if (bindCompoundsBean != null) {
                compoundId = bindCompoundsBean.getId();
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Without these extras, classId stays 0 and the list request goes out with classId=0.
            classId = intent.getIntExtra("classId", 0);
            className = intent.getStringExtra("className");
        }
        mTitleTextView.setText(className);
        // BOTH enables pull-from-start and pull-from-end. refreshList handles them as a full
        // reload and as the next page.
        pullToRefreshListview.setMode(PullToRefreshBase.Mode.BOTH);
        ListView actualListView = pullToRefreshListview.getRefreshableView();
        adapter = new OperationManualListAdapter(this, manualList);
        actualListView.setAdapter(adapter);
        // The ListView shows this layout whenever the adapter count is zero, including while the
        // first load is still in flight.
        actualListView.setEmptyView(id_rl_no_info_all);
        // The response and error handlers of loadManualList dismiss this dialog. On code -1 it
        // stays up while the re-login runs.
        loadProgressDialog("正在加载");
        loadManualList();
    }

    @Override
    protected void HandleLeftNavBtn() {
        super.HandleLeftNavBtn();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public class OperationManualListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private Context context;
        private List<OperationManualContentModel> items;
        private DisplayImageOptions options;

        public OperationManualListAdapter(Context context,
                                          List<OperationManualContentModel> items) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = items;
            options = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo, true);
        }

        @Override
        public int getCount() {
            // Treats a null list as empty, so the ListView shows the empty view instead of
            // failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row and its holder only when there is no recycled view; otherwise it
            // reuses the holder stored in the view's tag, which avoids repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ct_item_listview_operation_manual, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position >= 0) {
                final OperationManualContentModel model = items.get(position);
                holder.nameText.setText(model.getName());
                // A new listener is set on every bind, so a recycled row view opens the URL of the
                // model it now shows, not the one it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(model.getUrl());
                    }
                });
            }
            return convertView;
        }


        class ViewHolder {
            private TextView nameText;
        }
    }

    private void loadManualList() {
        // A net_mode of 0 counts as no connection: the code shows a toast, closes the dialog and
        // sends no request.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> param = new HashMap<String, String>();
            param.put("async", "y");
            // Each value is turned into a string by concatenation, so page 2 is sent as "2".
            param.put("classId", classId + "");
            param.put("page", page + "");
            param.put("pageSize", pageSize + "");
            JsonObjectDefaultGetRequest jsonObjectGetRequest = new JsonObjectDefaultGetRequest(
                    "http://203.0.113.1:8080/YGJ/ManualAction!queryManualById.action?", param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject json) {
                    try {
                        // "1" means success. If the code key is missing, getString throws, and the
                        // catch below closes the dialog.
                        if (json.getString("code").equals("1")) {
                            dismissProgressDialog();
                            List<OperationManualContentModel> list = OperationManualContentModel.formatMessageData(json);
                            if (list.size() > 0) {
                                // Page 1 replaces the list contents and later pages append. For
                                // example, the first load fills the list and sets page to 2, and a
                                // pull-up then appends page 2 and sets page to 3.
                                if (page != 1) {
                                    manualList.addAll(list);
                                } else {
                                    manualList.clear();
                                    manualList.addAll(list);
                                }
                                page++;
                            }
                            // Called even when the response had no items, so the view stays in
                            // step with manualList.
                            adapter.notifyDataSetChanged();
                        } else if (json.getString("code").equals("-1")) {
                            // session expired: log in again, then retry
                            RequestManage.getInstance().requestLoginWhenSessionDead(OperationManualListContentActivity.this, new RequestManage.DoNextRequestListener() {
                                @Override
                                public void beginRequest() {
                                    // After login, this repeats the load with the current page
                                    // value, so the retry asks for the same page.
                                    loadManualList();
                                }
                            });
                        } else {
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(OperationManualListContentActivity.this, R.string.ct_net_is_no_error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                    // Runs after every code branch and after a caught exception, so the pull
                    // indicator always stops once a response arrives.
                    pullToRefreshListview.onRefreshComplete();
                    LogUtils.d(TAG, "page" + page);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport failure leaves page and manualList unchanged, so the same page
                    // can be retried by pulling again.
                    dismissProgressDialog();
                    pullToRefreshListview.onRefreshComplete();
                    LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(OperationManualListContentActivity.this,
                            R.string.ct_service_is_busy);
                }
            });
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
        refreshList();
    }

    private void refreshList() {
        // The current mode tells which gesture fired this refresh.
        switch (pullToRefreshListview.getCurrentMode()) {
            case PULL_FROM_START:
                // page is reset to 1 and the list cleared before reloading, so old rows disappear
                // at once; the success handler then fills the list from page 1.
                page = 1;
                manualList.clear();
                adapter.notifyDataSetChanged();
                loadManualList();
                break;
            case PULL_FROM_END:
                // Uses the page value that the last successful load advanced, so it fetches the
                // next page.
                loadManualList();
                break;
            default:
                break;
        }
    }

    private void openUrl(final String url) {
        // The response and error handlers below dismiss this dialog, except on code -1, where the
        // retry calls openUrl again and shows it anew.
        loadProgressDialog("正在打开，请稍后");
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> param = new HashMap<String, String>();
            param.put("async", "y");
            // The row's URL goes to the server as-is, and the server's result is the address that
            // previewFile uses.
            param.put("url", url);
            JsonObjectDefaultGetRequest jsonObjectGetRequest = new JsonObjectDefaultGetRequest(
                    "http://203.0.113.1:8080/YGJ/ManualAction!queryUrl.action?", param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject json) {
                    // The dialog closes first, because previewFile opens its own dialog.
                    dismissProgressDialog();

                    try {
                        if (json.getString("code").equals("1")) {
                            if (json != null) {
                                // The result field holds the file address handed on to
                                // previewFile.
                                String satrtUrl = json.getString("result");
                                LogUtils.d(TAG, "onResponse------" + satrtUrl);
                                previewFile(satrtUrl);
                            }

                        } else if (json.getString("code").equals("-1")) {
                            // session expired: log in again, then retry
                            RequestManage.getInstance().requestLoginWhenSessionDead(OperationManualListContentActivity.this, new RequestManage.DoNextRequestListener() {
                                @Override
                                public void beginRequest() {
                                    // Retries with the same row URL that the final parameter
                                    // captured.
                                    openUrl(url);
                                }
                            });
                        } else {
                            // For any other code, the raw response JSON is shown as the toast
                            // text.
                            ToastUtils.showOnceLongToast(OperationManualListContentActivity.this, json.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also stops any pull indicator that was left running from a list refresh.
                    pullToRefreshListview.onRefreshComplete();
                    LogUtils.d(TAG, "page" + page);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    pullToRefreshListview.onRefreshComplete();
                    LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(OperationManualListContentActivity.this, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(jsonObjectGetRequest, this);
        }
    }

    private void previewFile(final String url) {
        loadProgressDialog("正在打开，请稍后");
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            // Sends the file address to an upload endpoint. The call goes through
            // RxUtil.applySchedulers with this activity and ActivityEvent.DESTROY before
            // subscribing.
            RetrofitTools.getApiService().oaFileUpload(
                    "http://api.idocv.com/doc/upload", "testtoken", "public", url)
                    .compose(RxUtil.<IDocViewBean>applySchedulers(this, ActivityEvent.DESTROY))
                    .subscribe(new Observer<IDocViewBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(IDocViewBean value) {
                            handleViewBean(value);
                        }

                        private void handleViewBean(IDocViewBean value) {
                            dismissProgressDialog();
                            LogUtils.d(TAG, "上传文档: " + value.toString());
                            // The code arrives as a string and is parsed to an int. Code 1 is
                            // success; any other value shows the description the service returned.
                            switch (Integer.parseInt(value.getCode())) {
                                case 1:
                                    //上传成功
                                    uuid = value.getUuid();
                                    PreferencesUtils.putString(OperationManualListContentActivity.this,
                                            "jkey_idocview_file_uuid", uuid);
                                    String urlFull = "http://api.idocv.com/view/" + uuid;
                                    LogUtils.d(TAG, "urlFull:" + urlFull);
                                    // The preview URL is built from the original file address, not
                                    // the uuid. Uri.encode escapes it so it survives as one query
                                    // parameter: for example, "a b&c" becomes "a%20b%26c".
                                    String previewUrl = "https://api.idocv.com/view/url?url=" + Uri.encode(url);
                                    // OfficePreviewActivity reads the address from the "urlFull"
                                    // extra.
                                    Intent fileIntent = new Intent(OperationManualListContentActivity.this, OfficePreviewActivity.class);
                                    fileIntent.putExtra("urlFull", previewUrl);
                                    startActivity(fileIntent);
                                    break;
                                default:
                                    ToastUtils.showShortToast(OperationManualListContentActivity.this, value.getDesc());
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed upload closes the dialog and shows the busy toast, and no
                            // preview opens.
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(OperationManualListContentActivity.this, R.string.ct_service_is_busy);
                        }

                        @Override
                        public void onComplete() {
                            // Also closes the dialog when the stream ends, in case onNext did not
                            // run.
                            dismissProgressDialog();
                        }
                    });
        }
    }

}
