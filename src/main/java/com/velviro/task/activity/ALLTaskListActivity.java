/*
 * Lists repair work orders for the user's bound compound, filtered by a date range, an order
 * category and an order status, in a pull-to-refresh list that loads page by page. init applies
 * default filters (the last six months and the first category and status), then sends a count
 * request that fills totalPages and a page request that fills taskList. The right title button
 * switches between the filter panel and the list; confirming the panel queries again from page 1.
 * A preview action on a list item chains three requests (manual lookup, URL resolution, document
 * upload) before opening a preview screen, and the remembered task's detail screen opens when that
 * preview returns.
 */
package com.velviro.task.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.android.widget.wheell.ArrayWheelAdapter;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DateUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.common.view.WheelViewDialog;
import com.velviro.docapprove.activity.CasuakkyPhotoOfficePreviewActivity;
import com.velviro.docapprove.bean.IDocViewBean;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.task.adapter.AllTaskListAdapter;
import com.velviro.task.adapter.TaskListAdapter;
import com.velviro.task.bean.TaskBean;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.fenbevel.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

//维修-工单管理-全部查询
public class ALLTaskListActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = ALLTaskListActivity.class.getSimpleName();

    /**
     * Holds this activity so the anonymous listeners and callbacks below can pass it as the
     * Context; inside those inner classes a bare this would refer to the listener instead.
     */
    private ALLTaskListActivity activity;

    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null until that call;
     * the first layout is the filter panel, shown in place of the list while isFilterShown is
     * true.
     */
    @Bind(R.id.id_ll_selected_all_layout)
    LinearLayout id_ll_selected_all_layout;
    @Bind(R.id.id_rl_no_info_all)
    RelativeLayout id_rl_no_info_all;
    @Bind(R.id.id_tv_selected_time_begin)
    TextView id_tv_selected_time_begin;
    @Bind(R.id.id_tv_selected_time_end)
    TextView id_tv_selected_time_end;
    @Bind(R.id.id_tv_selected_categories)
    TextView id_tv_selected_categories;
    @Bind(R.id.id_tv_selected_status)
    TextView id_tv_selected_status;
    @Bind(R.id.pull_to_refresh_listview)
    PullToRefreshListView pull_to_refresh_listview;
    @Bind(R.id.noinfo_img)
    ImageView noinfo_img;
    @Bind(R.id.noinfo_tv)
    TextView noinfo_tv;

    /**
     * Backing list shared by reference with taskAdapter; loadTickets clears or extends it in place
     * and then calls notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<TaskBean> taskList = new ArrayList<TaskBean>();
    private AllTaskListAdapter taskAdapter;
    private WheelViewDialog wheelDialog;

    private DatePickerDialog datePickerDialog;
    /**
     * Passed unchanged into the adapter constructor; nothing in this class changes it from -1.
     */
    private int adapterFlag = -1;
    /**
     * True while the filter panel is visible and the list hidden; HandleRightNavBtn reads it to
     * decide whether the next tap opens the panel or runs the query.
     */
    private boolean isFilterShown = false;

    /**
     * One-based page number sent as the page parameter. It is set back to 1 for a new query or a
     * pull from the top, and nextSearch increases it. totalPages stays 0 until the count response
     * arrives, so until then nextSearch reports that there are no more results.
     */
    private int currentPage=1;//页索引
    private int totalPages=0;//总页数
    /**
     * Both are formatted as yyyy-MM-dd HH:mm:ss from beginCalendar and endCalendar, and every
     * count and list request sends them as its date range.
     */
    private String beginTime;//起始时间
    private String endTime;//结束时间
    private String ticketCategory;
    /**
     * beginCalendar is kept at 00:00:00 and endCalendar at 23:59:59 of their chosen days so the
     * range covers whole days. todayCalendar is captured once in init and is the upper bound for
     * any picked date.
     */
    private Calendar beginCalendar;
    private Calendar endCalendar;
    private Calendar todayCalendar;

    /**
     * Task whose preview is in progress. The adapter callback sets it; onActivityResult consumes
     * it, opens its detail screen with pendingDetailFlag, and then clears it.
     */
    private TaskBean pendingTask = null;
    private int pendingDetailFlag = 0;

    /**
     * reportCategory and reportStatus come from the inner map chosen in applyTicketStatus, and
     * ticketStatus from a separate lookup on the same index. All three are sent as query
     * parameters.
     */
    private String reportCategory;
    private String reportStatus;
    private String ticketStatus;

    private CompoundsBean compoundsBean;


    /**
     * Id returned by a successful upload; it is also written to preferences under a fixed key.
     */
    private String fileUuid;
    /**
     * Runs on the main thread and dispatches by message code. nextSearch posts 34 when there are
     * no further pages. The category and status wheel dialogs post 37 and 38, with the chosen
     * index in arg1.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 34:
                    // Ends the pull-from-bottom spinner, although no request was sent.
                    pull_to_refresh_listview.onRefreshComplete();
                    ToastUtils.showOnceLongToast(activity, R.string.ct_no_result);
                    break;
                case 37:
                    int selectedPosition = msg.arg1;
                    applyTicketCategory(selectedPosition);
                    break;
                case 38:
                    selectedPosition = msg.arg1;
                    applyTicketStatus(selectedPosition);
                    break;

            }
            // Returning false leaves the message unhandled from the Handler's point of view, so
            // Handler.handleMessage also runs; for a plain Handler that default does nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up the annotated views in
        // this layout; init runs last because it uses the bound views.
        setContentView(R.layout.ct_activity_all_task_list);
        activity = this;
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
        pull_to_refresh_listview.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_title_queryAll_text);

        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        showRightTxtBtn(getResources().getString(R.string.ct_alltask_begin_screening_text));
        // The bound compound supplies the compoundsId for every request, and init reads it before
        // any load.
        UserBean user = CtUtil.getBindUserBean(activity);
        compoundsBean = CtUtil.getBindCompoundsBean(activity,user);
        // All three calendars start at the current moment; initDateRange then moves endCalendar to
        // the end of today and beginCalendar six months back.
        todayCalendar = Calendar.getInstance(Locale.CHINA);
        beginCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar = Calendar.getInstance(Locale.CHINA);

        // BOTH allows pulling from either end; onRefresh then switches on getCurrentMode to tell a
        // reload from the top apart from a next-page load.
        pull_to_refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ListView mListView = pull_to_refresh_listview.getRefreshableView();

        taskAdapter = new AllTaskListAdapter(activity, taskList, adapterFlag, user);
        mListView.setAdapter(taskAdapter);
        // The no-info layout shows whenever the adapter is empty.
        mListView.setEmptyView(id_rl_no_info_all);

        // Only the office preview event is handled. It starts the manual lookup and remembers the
        // task and detail flag, so that onActivityResult can open the task's detail after the
        // preview closes; other event types are ignored.
        taskAdapter.setOnEventCallBack(new TaskListAdapter.onEventCallBack() {

            @Override
            public void onCallBack(String type, String manualId, TaskBean taskBean, int detailFlag) {

                if(type.equals(TaskListActivity.GO_TO_OFFICE_PREVIEW_CODE)){
                    queryManualById(manualId);
                    //记录处理状态
                    pendingTask = taskBean;
                    pendingDetailFlag = detailFlag;


                }
            }
        });

        //请求网络获取数据
        loadProgressDialog("正在加载");
        // The default filters must be set before the two loads, because both send the filter
        // fields as request parameters; the progress dialog opened above is dismissed by
        // loadTickets' response or error handler.
        initDateRange();
        // The count and the first page are requested back to back, with no ordering between their
        // responses, so totalPages may be set after page 1 is already shown.
        loadTicketsCount(compoundsBean.getId());
        loadTickets(compoundsBean.getId());
    }

    /**
     * Asks the server for the manual record with this id and passes the url from its result object
     * to openFileUrl. Code -1 triggers a fresh login and then repeats this lookup with the same
     * id; codes other than 1, 0 and -1 get no reaction.
     */
    private void queryManualById(String manualId) {

        // net_mode 0 is treated as offline: the request is skipped and any open progress dialog is
        // closed.
        if(GlobalVariables.net_mode == 0){
            ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }

        String url ="http://203.0.113.1:8080/YGJ/ManualAction!queryManualByManualId.action?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("async", "y");
        params.put("manualId",manualId);
        JsonObjectDefaultGetRequest jsonObjectDefaultGetRequest = new JsonObjectDefaultGetRequest(url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
            public void handleResponse(JSONObject response) {
                LogUtils.d(TAG, "response=============" + response.toString());
                try {
                    // A missing or non-numeric code throws, and the catch below only logs it, so
                    // no toast is shown in that case.
                    int code = Integer.valueOf(response.getString("code"));
                    switch (code) {
                        case 1:
                            //根据报修id获取成功
                            dismissProgressDialog();
                            JSONObject result = response.getJSONObject("result");
                            String url = result.getString("url");
                            LogUtils.d(TAG, "onResponse------" + url);
                            openFileUrl(url);
                            break;
                        case 0:
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
                            break;
                        case -1:
                            RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                @Override
                                public void beginRequest() {
                                    queryManualById(manualId);
                                }
                            });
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
                ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
            }
        });
        // Queued on the application's shared request queue, with this activity as the tag.
        BaseApplication.getInstance().addToRequestQueue(jsonObjectDefaultGetRequest, this);
    }

    /**
     * Resolves the manual's url through the server and hands the returned result string to
     * uploadDocument. Code -1 logs in again and retries with the same url; any other code besides
     * 1 shows the raw response text as a toast.
     */
    private void openFileUrl(final String url) {
        // The dialog opens before the connectivity check, which is why the offline branch
        // dismisses it again.
        loadProgressDialog("正在打开，请稍后");
        if(GlobalVariables.net_mode == 0){
            ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }

        String url_yg ="http://203.0.113.1:8080/YGJ/ManualAction!queryUrl.action?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("async", "y");
        params.put("url",url);
        JsonObjectDefaultGetRequest jsonObjectDefaultGetRequest = new JsonObjectDefaultGetRequest(url_yg, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
            public void handleResponse(JSONObject response) {
                // The dialog closes before parsing, so each outcome below leaves it closed unless
                // a later call reopens it.
                dismissProgressDialog();
                try {
                    if(response.getString("code").equals("1")) {
                        if (response != null) {
                            String url = response.getString("result");
                            LogUtils.d(TAG, "onResponse------" + url);
                            uploadDocument(url);
                        }
                    }else if(response.getString("code").equals("-1")){
                        //session已经过期，需要重新登录
                        RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                            @Override
                            public void beginRequest() {
                                openFileUrl(url);
                            }
                        });
                    }else{
                        //返回的参数有误或者是请求失败
                        ToastUtils.showOnceLongToast(activity,response.toString());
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
                ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(jsonObjectDefaultGetRequest, this);
    }

    /**
     * 上传文档
     *
     * @param url
     */

    private void uploadDocument(String url) {
        // Sends the resolved url to the document viewing service's upload endpoint and, on
        // success, opens the preview screen.
        loadProgressDialog("正在打开，请稍后");
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }
        // RxUtil.applySchedulers receives this activity and ActivityEvent.DESTROY, the rxlifecycle
        // teardown event; the Observer below handles each emitted IDocViewBean.
        RetrofitTools.getApiService().oaFileUpload("http://api.idocv.com/doc/upload","testtoken", "public", url).compose(RxUtil.<IDocViewBean>applySchedulers(this, ActivityEvent.DESTROY)).subscribe(new Observer<IDocViewBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IDocViewBean iDocViewBean) {
                handleBean(iDocViewBean);
            }


            public void handleBean(IDocViewBean bean) {
                dismissProgressDialog();
                LogUtils.d(TAG, "上传文档: " + bean.toString());
                // getCode must parse as an integer. 1 means success, and any other value shows the
                // service's description text as a short toast.
                switch (Integer.parseInt(bean.getCode())) {
                    case 1://1为成功
                        // The returned uuid is stored both in fileUuid and in preferences.
                        fileUuid = bean.getUuid();
                        PreferencesUtils.putString(activity, "jkey_idocview_file_uuid", fileUuid);
                        String urlFull = "http://api.idocv.com/view/" + fileUuid;
                        LogUtils.d(TAG, "urlFull:" + urlFull);


                        // Uri.encode escapes the source url, so characters such as & or ? inside
                        // it stay part of the single url parameter.
                        String urlPreview = "https://api.idocv.com/view/url?url=" + Uri.encode(url);
                        //跳转到打开文件界面
                        Intent intent = new Intent(activity, CasuakkyPhotoOfficePreviewActivity.class);
                        intent.putExtra("urlFull", urlPreview);
                        // onActivityResult checks request code 1 to open the remembered task's
                        // detail once the preview closes.
                        activity.startActivityForResult(intent, 1);
                        break;
                    default:
                        ToastUtils.showShortToast(activity, bean.getDesc());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and stream failures end here: the dialog closes and a busy toast is
                // shown.
                dismissProgressDialog();
                ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return with request code 1 opens the detail screen, whatever the resultCode.
        // pendingTask is then cleared, so a second result cannot reopen the same task.
        if(requestCode == 1){
            if(pendingTask!=null){
                Intent intent = new Intent(activity, TaskDetailActivity.class);
                intent.putExtra("task_obj",pendingTask);
                intent.putExtra("flag",pendingDetailFlag);
                activity.startActivity(intent);
                pendingTask = null;
            }
        }
    }


    /**
     * Applies the default filters: position 0 for both category and status, an end at 23:59:59
     * today and a begin six months earlier at 00:00:00. It writes the labels and the formatted
     * beginTime and endTime, so it must run before the first load.
     */
    private void initDateRange(){
        //初始化工单类别、工单状态
        applyTicketCategory(0);
        applyTicketStatus(0);

        //默认结束时间是当前日期
        int  year = endCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 in the label.
        int  month = endCalendar.get(Calendar.MONTH);
        int  day = endCalendar.get(Calendar.DAY_OF_MONTH);

        endCalendar.set(year,month,day,23,59,59);
        id_tv_selected_time_end.setText("结束日期" + ":" + year + "年" + (month+1) + "月" + day + "日");
        endTime = DateUtil.getFormatDateTime(endCalendar.getTime(),"yyyy-MM-dd HH:mm:ss");

        //默认起始时间是当前日期的前6个月
        month  = beginCalendar.get(Calendar.MONTH);
        // Relies on the lenient Calendar. In March, index 2 becomes -4, which normalises to
        // September of the previous year. A day past the end of the target month spills over, so
        // 31 August minus six months reads back as early March.
        month  = month - 6;
        beginCalendar.set(Calendar.MONTH, month);

        // The fields are read again after set, so the label and the time reset use the normalised
        // year, month and day.
        month  = beginCalendar.get(Calendar.MONTH);
        year  = beginCalendar.get(Calendar.YEAR);
        day = beginCalendar.get(Calendar.DAY_OF_MONTH);
        beginCalendar.set(year,month,day,0,0,0);
         id_tv_selected_time_begin.setText("起始日期" + ":" + year + "年" + (month+1) + "月" +day + "日");
         beginTime = DateUtil.getFormatDateTime(beginCalendar.getTime(),"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Looks up the category map for the wheel position and stores each entry's key as the request
     * value and its value as the label. If the map holds several entries, the last one iterated
     * wins; an empty map leaves the previous category and label unchanged.
     */
    private void applyTicketCategory(int selectedPosition){
        String categoryName;
        String categoryValue;

        Map<String,String> categoryMap = CtUtil.getTicketCategoriesBySelected(activity,selectedPosition);
        for (Map.Entry<String,String> entry : categoryMap.entrySet()){
            categoryValue = entry.getKey();
            categoryName = entry.getValue();
            ticketCategory = categoryValue;

            id_tv_selected_categories.setText("工单类别" + ":" + categoryName);
            LogUtils.d(TAG, "工单类别" + entry.getKey() + "对应" + entry.getValue());
        }
    }

    /**
     * ticketStatus comes from one lookup by position. A second lookup returns a map keyed by a
     * category-to-status map, with the status name as value. The name becomes the label, and the
     * inner entry fills reportCategory and reportStatus; with several entries, the last one
     * iterated wins.
     */
    private void applyTicketStatus(int selectedPosition){
        //根据工单状态的选项获取对应的状态参数作为给后台请求的状态参数
        ticketStatus = CtUtil.getTicketStatusValueBySelected(activity,selectedPosition);
        Map<Map<String,String>,String> categoryStatusMap = CtUtil.getTicketReportCategoriesAndStatusValueBySelected(activity,selectedPosition);
        for (Map.Entry<Map<String,String>,String>  statusEntry:   categoryStatusMap.entrySet()){
            String ticketStatusName = statusEntry.getValue();
            id_tv_selected_status.setText("工单状态" + ":" +  ticketStatusName);
            Map<String ,String> map = statusEntry.getKey();
            for (Map.Entry<String,String> entry : map.entrySet()){
                //获取工单状态参数
                reportCategory = entry.getKey();
                reportStatus = entry.getValue();
                LogUtils.d(TAG, "工单状态" + entry.getKey() + "对应" + entry.getValue() + "名为" + ticketStatusName);
            }
        }

    }



    @Override
    protected void HandleRightNavBtn() {
        // Ignores rapid repeat taps so the toggle does not flip twice.
        if(CtUtil.isFastDoubleClick()){
            return;
        }

        // A query runs only when the panel is open and all five checked filter fields are
        // non-blank; ticketStatus is not part of this check.
        if (isFilterShown) { //如果点击可操作
            //修改按钮为 开始查询
            if(StringUtils.isBlank(beginTime) || StringUtils.isBlank(endTime) ||
                    StringUtils.isBlank(ticketCategory) || StringUtils.isBlank(reportCategory) || StringUtils.isBlank(reportStatus)){
                ToastUtils.showLongToast(activity, "请设置完整的筛选条件");
                return;
            }
            /**
             * 隐藏筛选界面，显示列表界面，请求网络获取数据
             * **/
            id_ll_selected_all_layout.setVisibility(View.GONE);
            // Switching back to the list resets to page 1, so loadTickets clears the old rows, and
            // both the count and the list are requested again with the new filters.
            pull_to_refresh_listview.setVisibility(View.VISIBLE);
            showRightTxtBtn(getResources().getString(R.string.ct_alltask_begin_screening_text));
            isFilterShown = false;
            currentPage = 1;
            loadProgressDialog("正在加载,请稍后");
            loadTicketsCount(compoundsBean.getId());
            loadTickets(compoundsBean.getId());

        }else{
            // Opening the panel only swaps visibility and the button text; nothing is requested
            // until the panel is confirmed.
            id_ll_selected_all_layout.setVisibility(View.VISIBLE);
            pull_to_refresh_listview.setVisibility(View.GONE);
            showRightTxtBtn(getResources().getString(R.string.ct_alltask_end_screening_text));
            isFilterShown = true;

        }
    }


    /**
     * Called for a pull from the bottom. With totalPages 5 and currentPage 2 it asks for page 3.
     * Once currentPage reaches totalPages, it posts message 34 instead, which ends the refresh and
     * shows the no-result toast.
     */
    public void nextSearch() {
        /**
         * 如果小于总页数就根据页码查询，否则显示无更多数据
         * **/
        if (totalPages>currentPage) {
            currentPage = currentPage+1;
            loadTickets(compoundsBean.getId());
            LogUtils.d(TAG, "currentPage---------" + currentPage);
        } else {
            handler.sendEmptyMessage(34);
        }
    }


    /**
     * Bound both through ButterKnife's OnClick and as the OnClickListener implementation; the fast
     * double click guard drops repeat taps.
     */
    @OnClick({R.id.id_tv_selected_time_begin, R.id.id_tv_selected_time_end, R.id.id_tv_selected_categories, R.id.id_tv_selected_status})
    @Override
    public void onClick(View view) {

        if(CtUtil.isFastDoubleClick()){
            return;
        }

        switch (view.getId()) {
            case R.id.id_tv_selected_time_begin://开始日期
                showDatePicker(beginCalendar,true);
                break;
            case R.id.id_tv_selected_time_end://结束日期
                showDatePicker(endCalendar,false);
                break;
            case R.id.id_tv_selected_categories://工单类别
                String[] category = getResources().getStringArray(R.array.ct_task_categories_array);
                // The wheel dialog gets the handler and code 37, whose messages the handler routes
                // to applyTicketCategory with arg1 as the position. Each tap builds a new dialog,
                // which replaces the field.
                wheelDialog = new WheelViewDialog(activity, R.style.CommonDialogStyle, 37, handler,
                        new ArrayWheelAdapter<String>(category),null,null);
                wheelDialog.showDialogNow(true);
                break;
            case R.id.id_tv_selected_status://工单状态
                String[] status = getResources().getStringArray(R.array.ct_task_status_array);
                // Same pattern with code 38, routed to applyTicketStatus.
                wheelDialog = new WheelViewDialog(activity, R.style.CommonDialogStyle,38, handler,
                        new ArrayWheelAdapter<String>(status),null,null);
                wheelDialog.showDialogNow(true);
                break;
        }
    }

    /**
     * Opens a date picker seeded from the given calendar. On confirm, validateDate updates
     * beginCalendar or endCalendar, and the label and formatted time are written only after that
     * call; cancel changes nothing.
     */
    private void showDatePicker(final Calendar calendar, final boolean isBeginDate) {
        // No date-set listener is passed; the positive button below reads the picker directly
        // instead.
        datePickerDialog = new DatePickerDialog(activity, DatePickerDialog.THEME_HOLO_LIGHT, null,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();

                if(validateDate(year,month, day,isBeginDate)){
                    if (isBeginDate) {
                        id_tv_selected_time_begin.setText("起始日期" + ":" + year + "年" + (month + 1) + "月" + day + "日");
                        // beginCalendar has just been moved by validateDate, so the formatted time
                        // reflects the picked day at 00:00:00.
                        beginTime = DateUtil.getFormatDateTime(beginCalendar.getTime(),"yyyy-MM-dd HH:mm:ss");
                        LogUtils.d(TAG, "beginTime------" + beginTime);

                    } else {
                        id_tv_selected_time_end.setText("结束日期" + ":" + year + "年" + (month + 1) + "月" + day + "日");
                        endTime = DateUtil.getFormatDateTime(endCalendar.getTime(),"yyyy-MM-dd HH:mm:ss");
                        LogUtils.d(TAG, "endTime------" + endTime);
                    }
                }

            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        if (datePickerDialog != null && !datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

    /**
     * getCurrentMode gives the direction of the pull in progress. A pull from the top reloads page
     * 1, and a pull from the bottom goes through nextSearch.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (pull_to_refresh_listview.getCurrentMode()) {
            case BOTH:
                break;
            case PULL_FROM_START:
                currentPage = 1;
                loadTickets(compoundsBean.getId());
                break;
            case PULL_FROM_END:
                nextSearch();
                break;
            case MANUAL_REFRESH_ONLY:
                break;
        }

    }

    /**
     * Returns whether the picked day is accepted and, if so, moves the matching calendar to it. A
     * day after today is refused, as is a begin day after the current end day or an end day before
     * the current begin day. The same day passes each check, because isSameDay is tested first.
     */
    private boolean validateDate(int year, int month, int day, boolean isBeginDate){
        Calendar selected = Calendar.getInstance(Locale.CHINA);
        // selected keeps the current time of day, so without the isSameDay checks a pick of today
        // would compare as after todayCalendar once the clock has moved on since init.
        selected.set(year, month, day);
        boolean changed = true;

        if(!DateUtil.isSameDay(selected.getTime(), todayCalendar.getTime()) && selected.after(todayCalendar)){
            ToastUtils.showOnceToast(activity,R.string.ct_greater_today_hint);
            changed = false;
        }else if(isBeginDate){//判断是否为选择起始日期
            if (!DateUtil.isSameDay(selected.getTime(), endCalendar.getTime()) && selected.after(endCalendar)) {
                ToastUtils.showOnceToast(activity,R.string.ct_begin_greater_end_hint);
                changed = false;
            } else {
                // Snapped to the start of the day, matching initDateRange.
                beginCalendar.set(year, month, day, 0,0,0);
            }
        } else {
            if (!DateUtil.isSameDay(selected.getTime(), beginCalendar.getTime()) && beginCalendar.after(selected)) {
                ToastUtils.showOnceToast(activity,R.string.ct_begin_greater_end_hint);
                changed = false;
            } else {
                // Snapped to the last second of the day, so the end date is inclusive.
                endCalendar.set(year, month, day, 23,59,59);
            }
        }


        return changed;
   }

    @Override
    protected void onDestroy() {
        // Closes an open wheel dialog and drops queued handler messages, so no message reaches the
        // views after destruction.
        if (wheelDialog != null) {
            wheelDialog.cancel();
            wheelDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    /**
     * 查询工单数量
     * @param compoundsId
     */
    private void loadTicketsCount(final String compoundsId){

        // Asks for the number of orders matching the current filters and turns it into totalPages;
        // it fetches no rows.
        if(GlobalVariables.net_mode==0){
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }

        // Sends the same filter parameters as loadTickets, except page, so the count follows the
        // same filters as the list.
        String url = "http://203.0.113.1:8080/YGJ/getTicketsCountsByCategoriesAndStatus.action?async=y&";
        Map<String, String> params = new HashMap<String, String>();
        params.put("reportCategories", reportCategory);
        params.put("status", reportStatus);
        params.put("ticketCategories", ticketCategory);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("compoundsId",compoundsId);
        params.put("ticketStatus", ticketStatus);

        JsonObjectDefaultGetRequest  jsonObjectDefaultGetRequest = new JsonObjectDefaultGetRequest(url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }
                    public void handleResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // Code 1 carries result.totalCounts, 0 shows an error toast, and
                                // -1 logs in again and repeats this count. The success path does
                                // not dismiss the progress dialog; loadTickets' handler closes it.
                                int code = Integer.parseInt(response.getString("code"));
                                switch (code) {
                                    case 1:
                                        JSONObject jsonObject = response.getJSONObject("result");
                                        if(jsonObject!=null){
                                            String totalCounts = jsonObject.getString("totalCounts");
                                            if (!StringUtils.isBlank(totalCounts)) {
                                                int totalNumbers = Integer.valueOf(totalCounts);

                                               // CtUtil.getTotalpages converts the total into the
                                               // page count; a blank total leaves totalPages at its
                                               // previous value.
                                               totalPages = CtUtil.getTotalpages(totalNumbers,0);
                                            }
                                        }
                                        break;
                                    case 0:
                                        ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
                                        break;
                                    case -1:
                                        RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                            @Override
                                            public void beginRequest() {
                                                loadTicketsCount(compoundsId);
                                            }
                                        });
                                        break;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog();
                ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(jsonObjectDefaultGetRequest, this);
    }

    /**
     * 查询工单列表
     * @param compoundsId
     */
    private void loadTickets(final String compoundsId){

        // Fetches one page of orders under the current filters into taskList. When offline, it
        // also ends any pull refresh so the list spinner stops.
        if(GlobalVariables.net_mode==0){
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            pull_to_refresh_listview.onRefreshComplete();
            return;
        }

        String url = "http://203.0.113.1:8080/YGJ/getTicketsByCategoriesAndStatus.action?async=y&";
        Map<String, String> params = new HashMap<String, String>();
        params.put("reportCategories", reportCategory);
        params.put("status", reportStatus);
        params.put("ticketCategories", ticketCategory);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        // currentPage decides which page is requested and, in the response, whether the list is
        // cleared first.
        params.put("page", String.valueOf(currentPage));
        params.put("compoundsId",compoundsId);
        params.put("ticketStatus", ticketStatus);

        JsonObjectDefaultGetRequest  jsonObjectDefaultGetRequest = new JsonObjectDefaultGetRequest(url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }
                    public void handleResponse(JSONObject response) {
                        try {
                            int code = Integer.valueOf(response.getString("code"));
                            switch (code) {
                                case 1:
                                    dismissProgressDialog();
                                    // Page 1 replaces the rows and later pages append. A reload
                                    // from the top with 20 rows shown and 10 returned ends with 10
                                    // rows, while page 2 arriving after 20 rows ends with 30.
                                    if (currentPage == 1) {
                                        taskList.clear();
                                    }
                                    // TaskBean.formatTaskData parses the whole response text into
                                    // beans.
                                    List<TaskBean> tasks = TaskBean.formatTaskData(response.toString());
                                    taskList.addAll(tasks);
                                    LogUtils.d(TAG, "taskList.size()-------" + taskList.size());
                                    taskAdapter.notifyDataSetChanged();
                                    break;
                                case 0:
                                    dismissProgressDialog();
                                    ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
                                    break;
                                // Code -1 logs in again and then re-runs this request for the same
                                // currentPage.
                                case -1:
                                    RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                        @Override
                                        public void beginRequest() {
                                            loadTickets(compoundsId);
                                        }
                                    });
                                    break;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after every response, including one whose parsing threw, so the
                        // pull spinner stops whatever the code was.
                        pull_to_refresh_listview.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog();
                // Network errors also stop the spinner and close the dialog.
                pull_to_refresh_listview.onRefreshComplete();
                ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(jsonObjectDefaultGetRequest, this);
    }
}
