/*
 * Shows a paged list of work orders for the function passed in by intent, and routes them to
 * dispatch, manual preview and detail screens. Page one is reloaded on every resume and on
 * pull-down, and pull-up appends the next page until totalPages is reached; page, totalPages and
 * taskList are shared by these paths and by the adapter. Opening a manual chains three
 * asynchronous steps: loadManual, then openManualUrl, then openOfficePreview, which leads to the
 * preview screen. The task picked in the adapter waits in pendingTask until that screen returns,
 * and then its detail screen is opened. The right nav button sends the ids of checked rows to the
 * dispatch screen.
 */
package com.velviro.task.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.TaskViewBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.docapprove.activity.CasuakkyPhotoOfficePreviewActivity;
import com.velviro.docapprove.bean.IDocViewBean;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.task.adapter.TaskListAdapter;
import com.velviro.task.bean.TaskBean;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.fenbevel.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 工单列表界面
 */

public class TaskListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    //工单列表数据
    private List<TaskBean> taskList = new ArrayList<>();
    //页码
    private int page = 1;
    //总页数（根据每页条数和总数计算出来的）
    private int totalPages = 0;

    /**
     * Bound user; its id goes out as employeeId with the list request and is also handed to the
     * adapter.
     */
    private UserBean user;
    /**
     * Shares the taskList instance with this activity, so edits to taskList appear after
     * notifyDataSetChanged; its checked positions index into taskList.
     */
    private TaskListAdapter adapter;
    private PullToRefreshListView listView;
    private TextView noInfoText;
    private ImageView noInfoImage;
    /**
     * Visible only when the function allows dispatching and there is at least one page.
     */
    private TextView distributionText;
    /**
     * Read from the "taskView_obj" extra; it supplies the title, item count, categories and status
     * used for every list load.
     */
    private TaskViewBean taskView;

    //文档文件UUID iDocView返回的UUID标识
    private String fileUuid;

    private static final String TAG = TaskListActivity.class.getSimpleName();
    /**
     * Self reference used as the Context inside anonymous listeners, where this would mean the
     * listener.
     */
    private TaskListActivity activity;

    /**
     * Returning false lets Handler's own handleMessage run afterwards, which does nothing by
     * default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent only by nextSearch when no further page exists; completing the refresh
                // stops the pull-up spinner that would otherwise keep spinning.
                case 34://没有更多数据
                    listView.onRefreshComplete();
                    ToastUtils.showOnceLongToast(activity, R.string.ct_no_result);
                    break;
            }
            return false;
        }
    });

    /**
     * Task whose manual is being previewed; consumed and cleared in onActivityResult so a later
     * result with the same request code does not reopen it.
     */
    private TaskBean pendingTask = null;
    /**
     * Passed through unchanged to the detail screen as the "flag" extra.
     */
    private int pendingDetailFlag = 0;

    /**
     * Type string the adapter callback must send to start the manual preview chain; it is compared
     * with equals.
     */
    public static final String GO_TO_OFFICE_PREVIEW_CODE = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before setListener and init, because both dereference listView and
        // the empty-state views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_task_list);
        activity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);

        noInfoImage = (ImageView) findViewById(R.id.noinfo_img);
        noInfoText = (TextView) findViewById(R.id.noinfo_tv);
        distributionText = (TextView) findViewById(R.id.distribution_tv);

    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        // Fetched before the adapter is built, since the adapter receives it.
        user = CtUtil.getBindUserBean(activity);
        //获取从上一个界面传过来的数据
        Intent intent = getIntent();
        if (intent != null) {
            taskView = intent.getParcelableExtra("taskView_obj");
            if (taskView != null) {
                mTitleTextView.setText(taskView.getFunctionName());
                showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
                //　计算总页数
                totalPages = CtUtil.getTotalpages(Integer.valueOf(taskView.getNum()), 0);
                // Zero pages means nothing to show: the empty-state image and text replace the
                // list, and nextSearch can never move past page 1.
                if (totalPages != 0) {
                    // Only the value 0 enables the dispatch button and hint; any other value hides
                    // both.
                    if (taskView.getIsCanShowView() == 0) {//表示可以操作派单
                        showRightTxtBtn("派单");
                        distributionText.setVisibility(View.VISIBLE);
                    } else {
                        hideRightNavaBtn();
                        distributionText.setVisibility(View.GONE);
                    }
                } else {
                    noInfoImage.setVisibility(View.VISIBLE);
                    noInfoText.setVisibility(View.VISIBLE);
                    noInfoText.setText("您没有" + taskView.getFunctionName());
                    listView.setVisibility(View.GONE);
                }

            }
        }

        // BOTH enables pull-from-start and pull-from-end, which onRefresh maps to reload and next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView actualListView = listView.getRefreshableView();
        // The adapter is created even when no taskView extra arrived.
        adapter = new TaskListAdapter(this, taskList, taskView, user);
        actualListView.setAdapter(adapter);

        // Only GO_TO_OFFICE_PREVIEW_CODE is handled; other types are ignored. The pending task is
        // stored after loadManual queues its request, but the reply cannot arrive before this
        // callback returns, so the task is set before any preview opens.
        adapter.setOnEventCallBack(new TaskListAdapter.onEventCallBack() {
            @Override
            public void onCallBack(String type, String manualId, TaskBean task, int detailFlag) {
                if (type.equals(TaskListActivity.GO_TO_OFFICE_PREVIEW_CODE)) {
                    //查看操作手册 加载手册url
                    loadManual(manualId);
                    pendingTask = task;
                    pendingDetailFlag = detailFlag;
                }
            }
        });
    }

    /**
     * First step of the manual chain, looking up the manual's address by id. Offline mode only
     * toasts. Reply codes: -1 re-logs in and retries with the same id, 0 shows an error toast, and
     * 1 passes result.url to openManualUrl. Any other code does nothing. A missing field or a
     * non-numeric code is caught and only printed.
     */
    private void loadManual(final String manualId) {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("async", "y");
            params.put("manualId", manualId);
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest("http://203.0.113.10:8080/YGJ/ManualAction!queryManualByManualId.action?", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    LogUtils.d(TAG, "response=============" + jsonObject.toString());
                    try {
                        // Integer.valueOf throws NumberFormatException for a non-integer code,
                        // which ends in the catch below.
                        switch (Integer.valueOf(jsonObject.getString("code"))) {
                            case -1://登录失效
                                // After each expired session the login runs first and then
                                // loadManual is called again, so the retry repeats for as long as
                                // the server keeps answering -1.
                                RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                    @Override
                                    public void beginRequest() {//再执行请求获取手册地址地址
                                        loadManual(manualId);
                                    }
                                });
                                break;
                            case 0:
                                dismissProgressDialog();
                                ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                break;
                            case 1:
                                dismissProgressDialog();
                                JSONObject result = jsonObject.getJSONObject("result");
                                String urlFull = result.getString("url");
                                LogUtils.d(TAG, "onResponse------" + urlFull);

                                //开始打开手册
                                openManualUrl(urlFull);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtils.d(TAG, "VolleyError------" + volleyError.getMessage());
                    dismissProgressDialog();
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }

    }

    /**
     * Second step, resolving the manual address into the final document address. A progress dialog
     * is shown first and closed when the reply or error arrives. Code "1" forwards the result
     * string to openOfficePreview, "-1" re-logs in and retries with the same url, and anything
     * else toasts the raw JSON.
     */
    private void openManualUrl(final String url) {
        loadProgressDialog("正在打开，请稍后");
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("async", "y");
            params.put("url", url);
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest("http://203.0.113.10:8080/YGJ/ManualAction!queryUrl.action?", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    dismissProgressDialog();
                    try {
                        // Codes are compared as text here, so only the exact strings "1" and "-1"
                        // match, unlike the integer switch in loadManual.
                        if (jsonObject.getString("code").equals("1")) {
                            if (jsonObject != null) {
                                String urlFull = jsonObject.getString("result");
                                LogUtils.d(TAG, "onResponse------" + urlFull);
                                openOfficePreview(urlFull);
                            }
                        } else if (jsonObject.getString("code").equals("-1")) {
                            RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                @Override
                                public void beginRequest() {
                                    openManualUrl(url);
                                }
                            });
                        } else {
                            ToastUtils.showOnceLongToast(activity, jsonObject.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissProgressDialog();
                    LogUtils.d(TAG, "VolleyError------" + volleyError.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }

    }

    /**
     * Third step, uploading the resolved document address to the document-view service. onNext
     * hands each reply to handleDocView. onError and onComplete both dismiss the dialog, so it
     * closes however the stream ends.
     */
    private void openOfficePreview(final String urlFull) {
        loadProgressDialog("正在打开，请稍后");
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            RetrofitTools.getApiService().oaFileUpload("http://api.idocv.com/doc/upload", "YOUR_IDOCV_TOKEN",
                    "public",
                    urlFull)
                    .compose(RxUtil.<IDocViewBean>applySchedulers(this, ActivityEvent.DESTROY))
                    .subscribe(
                            new Observer<IDocViewBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(IDocViewBean idocViewBean) {
                                    handleDocView(idocViewBean, urlFull);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissProgressDialog();
                                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                                }

                                @Override
                                public void onComplete() {
                                    dismissProgressDialog();
                                }
                            });
        }

    }

    /**
     * 处理文档文件视图
     *
     * @param docViewBean
     * @param url 要预览的文档地址
     */
    private void handleDocView(IDocViewBean docViewBean, String url) {
        dismissProgressDialog();
        LogUtils.d(TAG, "上传文档: " + docViewBean.toString());
        // Code 1 means the upload succeeded. The returned uuid is kept in the field and in
        // preferences under "jkey_idocview_file_uuid", and the preview is opened by url.
        switch (Integer.parseInt(docViewBean.getCode())) {
            case 1://上传成功
                fileUuid = docViewBean.getUuid();
                PreferencesUtils.putString(activity, "jkey_idocview_file_uuid", fileUuid);

                String urlFull = "http://api.idocv.com/view/" + fileUuid;
                LogUtils.d(TAG, "urlFull:" + urlFull);


                //使用url预览
                String urlPreview = "https://api.idocv.com/view/url?url=" + Uri.encode(url);

                Intent intent = new Intent(activity, CasuakkyPhotoOfficePreviewActivity.class);
                intent.putExtra("urlFull", urlPreview);
                // Request code 1 is what onActivityResult waits for before continuing to the task
                // detail.
                activity.startActivityForResult(intent, 1);
                break;
            default:
                // Any other code shows the service's own description text.
                ToastUtils.showShortToast(activity, docViewBean.getDesc());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so leaving the preview by back press also continues to
        // the detail screen.
        if (requestCode == 1 && pendingTask != null) {//手册预览返回后跳转工单详情

            Intent intent = new Intent(activity, TaskDetailActivity.class);
            intent.putExtra("task_obj", pendingTask);
            intent.putExtra("flag", pendingDetailFlag);
            activity.startActivity(intent);
            pendingTask = null;

        }

    }


    /**
     * 用户获取工单列表
     */
    private void loadTasks(String reportCategories, String status) {
        // Requests one page, using the page field's value at call time. On code 1, page 1 clears
        // the list so a reload replaces it, and later pages append; for example, 10 rows on page 1
        // and then 10 on page 2 give 20 rows. Code -1 re-logs in and retries with taskView's
        // categories and status rather than the arguments.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            listView.onRefreshComplete();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("reportCategories", reportCategories);
            params.put("status", status);
            params.put("page", String.valueOf(page));
            params.put("employeeId", user.getId());
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest("http://203.0.113.10:8080/YGJ/getTicketsByCategoriesAndStatusTask.action?async=y&", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    LogUtils.d(TAG, "response=============" + jsonObject.toString());
                    try {
                        switch (Integer.valueOf(jsonObject.getString("code"))) {
                            case -1://登录失效
                                RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                    @Override
                                    public void beginRequest() {//再执行请求获取工单列表地址
                                        loadTasks(taskView.getFunctionCategories(), taskView.getFunctionStatus());
                                    }
                                });
                                break;
                            case 0:
                                dismissProgressDialog();
                                ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                break;
                            case 1:
                                dismissProgressDialog();
                                // Clearing only on page 1 keeps earlier pages when pull-up
                                // appends.
                                if (page == 1) {
                                    taskList.clear();
                                }
                                List<TaskBean> taskDatas = TaskBean.formatTaskData(jsonObject.toString());
                                taskList.addAll(taskDatas);
                                LogUtils.d(TAG, "taskList.size()-------" + taskList.size());
                                adapter.notifyDataSetChanged();
                                // Called after each successful load, once the list has been
                                // redrawn.
                                adapter.initSelected();
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed outside the try, so the refresh indicator stops even when parsing
                    // fails or the code is unknown.
                    listView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtils.d(TAG, "VolleyError------" + volleyError.getMessage());
                    dismissProgressDialog();
                    listView.onRefreshComplete();
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }
    }

    /**
     * Joins the ids of checked rows with commas; for example, ids 12 and 15 build "12,15," and
     * setLength trims it to "12,15". The empty case returns early with a toast, so the trim never
     * runs on an empty buffer. Positions index taskList, so they must refer to the current list
     * order.
     */
    @Override
    protected void HandleRightNavBtn() {
        List<Integer> list = adapter.getCheckedPositions();
        if (list.size() > 0) {
            StringBuffer selectedIds = new StringBuffer();
            for (Integer i : list) {
                selectedIds.append(taskList.get(i).getId());
                selectedIds.append(",");
            }
            selectedIds.setLength(selectedIds.length() - 1);
            LogUtils.d(TAG, "当前ID为:" + selectedIds.toString());
            Intent intent = new Intent(activity, DistributionActivity.class);
            intent.putExtra("selectIDS", selectedIds.toString());
            startActivity(intent);
        } else {
            ToastUtils.showShortToast(activity, "您还未选择未分配的工单");
        }
    }

    /**
     * Drops queued messages, such as a pending no-more-data message, so the handler does not touch
     * views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Pull from end asks for the next page. Pull from start resets to page 1 and reloads,
        // which clears the list once the reply arrives.
        switch (listView.getCurrentMode()) {
            case PULL_FROM_END:
                nextSearch();
                break;
            case PULL_FROM_START:
                page = 1;
                loadTasks(taskView.getFunctionCategories(), taskView.getFunctionStatus());
                break;
        }
    }

    /**
     * 加载下一页数据
     */
    public void nextSearch() {
        // With totalPages 3, page 2 advances to 3 and loads it, while page 3 sends the
        // no-more-data message instead.
        if (totalPages > page) {
            page++;
            loadTasks(taskView.getFunctionCategories(), taskView.getFunctionStatus());
            LogUtils.d(TAG, "currentPage---------" + page);
        } else {
            handler.sendEmptyMessage(34);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are filtered out; the switch has only a default branch, so no view
        // id triggers an action.
        if (!CtUtil.isFastDoubleClick()) {
            switch (view.getId()) {

                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also the first load after onCreate, since init never calls loadTasks. Returning from the
        // dispatch, detail or preview screen reloads page 1 under a progress dialog, and nothing
        // loads when no taskView extra arrived.
        if (taskView != null) {
            page = 1;
            loadProgressDialog("正在刷新");
            loadTasks(taskView.getFunctionCategories(), taskView.getFunctionStatus());
        }
    }
}
