/*
 * Shows the inspection items for one patrol point and category, lets the user mark each one, and
 * submits the marks together with the current location. init reads the point code, category,
 * address, time and count from the launching Intent, then loadPatrolDetails fetches the items
 * through a queued GET request and hands them to the list adapter. An empty list or a failed load
 * hides the list through showNoInfo. Location results arrive through the event bus in
 * onEventMainThread and keep coordinates current. Pressing the footer commit button turns the
 * adapter's selections into a status list for submitInspectionReport, which on success closes this
 * screen, after first offering to pass unqualified items on to CasuallyPhotoActivity.
 */
package com.velviro.patrol.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.casuallyphoto.activity.CasuallyPhotoActivity;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.LocationUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.patrol.adapter.PatrolDetaillistAdapter;
import com.velviro.patrol.bean.InspectionTicketBean;
import com.velviro.patrol.bean.PatrolBean;
import com.velviro.patrol.bean.PatrolCategoryBean;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡查详情界面
 */
public class PatrolDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = PatrolDetailActivity.class.getSimpleName();
    /**
     * Holds this activity so the anonymous listeners below can reach it, since inside them `this`
     * means the listener.
     */
    private PatrolDetailActivity context;
    private TextView emptyTextView;
    private ImageView emptyImageView;
    private ListView patrolListView;
    /**
     * The footer scrolls below the list rows and holds the description field, the photo area and
     * the commit button.
     */
    private View footerView;
    private EditText describeEditText;
    private LinearLayout photoLayout;
    private Button commitButton;
    private PatrolDetaillistAdapter adapter;
    /**
     * Holds "longitude,latitude" from the latest successful fix. It stays empty until the first
     * LOCATION_SUCCESS event, and that empty value is what gets submitted if no fix has arrived.
     */
    private String coordinates = "";
    /**
     * Holds the items marked unqualified in the latest commit. onClick refills it on each commit,
     * and the success dialog hands it to CasuallyPhotoActivity.
     */
    private ArrayList<PatrolBean> falsePatrolBeans = new ArrayList<>();
    /**
     * Set in onClick before submitting and read by the submit success handler to choose between
     * the forwarding dialog and a plain toast.
     */
    private boolean hasUnqualifiedItems;
    /**
     * Read from the Intent and only passed on to CasuallyPhotoActivity.
     */
    private String address, time;
    /**
     * Defaults to -1 when the extra is missing. Only the value 1 makes a successful submit also
     * finish PatrolActivity.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_patroldetail);
        context = this;
        // Registration comes before init starts location, so the first location result event
        // already reaches onEventMainThread.
        CtUtil.registerEventBus(this);
        initTitleNavBar();
        // Views must be bound here before setListener attaches a listener to commitButton.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        emptyTextView = (TextView) findViewById(R.id.noinfo_tv);
        emptyImageView = (ImageView) findViewById(R.id.noinfo_img);
        patrolListView = (ListView) findViewById(R.id.patroldetail_array_lv);

        // The footer is inflated with no parent because addFooterView attaches it to the list.
        footerView = LayoutInflater.from(context).inflate(R.layout.ct_inclued_foot_one, null);
        describeEditText = (EditText) footerView.findViewById(R.id.describe_edit);
        photoLayout = (LinearLayout) footerView.findViewById(R.id.photo_ll);
        commitButton = (Button) footerView.findViewById(R.id.commit_btn);

        // Only the commit button of this shared footer is used on this screen, so the description
        // and photo sections are hidden.
        describeEditText.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);

        // The footer is added here, before the load response sets the adapter.
        patrolListView.addFooterView(footerView);
    }

    @Override
    protected void setListener() {
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void init() {
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        Intent intent = getIntent();
        // With no Intent nothing is loaded, and only location is started.
        if (intent != null) {
            String inspectionPointCode = intent.getStringExtra("inspectionPointCode");
            PatrolCategoryBean patrolCategoryBean = (PatrolCategoryBean) intent.getParcelableExtra("patrolCategoryBean");
            address = intent.getStringExtra("address_tv");
            time = intent.getStringExtra("time_tv");
            mTitleTextView.setText(patrolCategoryBean.getName());
            // -1 is returned when the caller supplied no count.
            count = intent.getIntExtra("count", -1);
            //请求巡查点类型详情
            loadProgressDialog("正在加载");
            loadPatrolDetails(inspectionPointCode, patrolCategoryBean.getValue());
        }
        // Starting location here lets a fix arrive while the items load. onResume restarts it
        // after onPause has stopped it.
        LocationUtil.getInstance().startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationUtil.getInstance().startLocation();
    }

    @Override
    protected void onPause() {
        // Updates stop while the screen is hidden, so coordinates keeps the last fix.
        LocationUtil.getInstance().stopLocation();
        super.onPause();
        LogUtils.d(logTag, "onPause()");
    }

    /**
     * 获取巡查类型明细列表
     */
    private void loadPatrolDetails(final String inspectionPointCode, final String inspectionCategories) {
        // A net_mode of 0 is treated as offline: the user gets a toast, the dialog is closed and
        // no request is sent.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(context, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            String url = "http://203.0.113.1:8080/YGJ/inspectionAction!getInspectionProject.action?async=y&";
            Map<String, String> map = new HashMap<>();
            map.put("inspectionPointCode", inspectionPointCode);
            map.put("inspectionCategories", inspectionCategories);
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseResponse(response);
                }

                public void parseResponse(JSONObject response) {
                    try {
                        int code = Integer.valueOf(response.getString("code"));
                        switch (code) {
                            // After re-login the same load is repeated with the same arguments, so
                            // the progress dialog stays open across the retry.
                            case -1:
                                // session过期，需要重新登录
                                RequestManage.getInstance().requestLoginWhenSessionDead(context, new RequestManage.DoNextRequestListener() {
                                    @Override
                                    public void beginRequest() {
                                        loadPatrolDetails(inspectionPointCode, inspectionCategories);
                                    }
                                });
                                break;
                            case 1:
                                dismissProgressDialog();
                                // The whole response text is parsed into beans. An empty list
                                // shows the no-items hint, while a null list skips that hint.
                                List<PatrolBean> patrolInfos = PatrolBean.formatPatrolData(response.toString());
                                adapter = new PatrolDetaillistAdapter(context, patrolInfos);
                                patrolListView.setAdapter(adapter);
                                if (patrolInfos != null && patrolInfos.size() == 0) {
                                    showNoInfo(R.string.ct_patrol_noinfo_hint);
                                }
                                break;
                            // A code of 0 replaces the list with the error message and also shows
                            // it as a toast.
                            case 0:
                                dismissProgressDialog();
                                showNoInfo(R.string.ct_net_is_no_error);
                                ToastUtils.showOnceLongToast(context, R.string.ct_net_is_no_error);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport or server failures leave the list hidden behind the busy message.
                    dismissProgressDialog();
                    showNoInfo(R.string.ct_service_is_busy);
                    ToastUtils.showOnceLongToast(context, R.string.ct_service_is_busy);
                }
            });

            // 添加到队列中
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }
    }

    /**
     * 提交巡查点明细
     */
    private void submitInspectionReport(final String inspectionProjectsStatus, final String coordinates, final String compoundsId) {
        // Uses the same offline check as loadPatrolDetails, so nothing is sent while net_mode is
        // 0.
        if (GlobalVariables.net_mode == 0) {
            dismissProgressDialog();
            ToastUtils.showOnceLongToast(context, R.string.ct_net_is_no_connect);
        } else {
            String url = "http://203.0.113.1:8080/YGJ/inspectionAction!subInspectionReport.action?async=y&";

            Map<String, String> map = new HashMap<>();
            // The status string is the JSON list that onClick builds from the adapter's
            // selections.
            map.put("inspectionProjectsStatus", inspectionProjectsStatus);
            map.put("coordinates", coordinates);
            map.put("compoundsId", compoundsId);
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseResponse(response);
                }

                public void parseResponse(JSONObject response) {
                    try {
                        int code = Integer.valueOf(response.getString("code"));
                        switch (code) {
                            case -1:
                                // session过期，需要重新登录
                                RequestManage.getInstance().requestLoginWhenSessionDead(context, new RequestManage.DoNextRequestListener() {
                                    @Override
                                    public void beginRequest() {
                                        // After re-login the submit is repeated with the same
                                        // arguments, so the same statuses and coordinates are sent
                                        // again.
                                        submitInspectionReport(inspectionProjectsStatus, coordinates, compoundsId);
                                    }
                                });
                                break;
                            case 1:
                                dismissProgressDialog();
                                // The flag reflects the latest commit, set just before this
                                // request was queued.
                                if (hasUnqualifiedItems) {
                                    // The dialog offers a single confirm button, and pressing it
                                    // is the only way into the photo ticket flow from here.
                                    CtUtil.showYesNoDialog(context, null, "巡查提交成功!\n巡查单中有不合格项,转随手拍工单处理", null, "好的", null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //转到随手拍界面
                                                    Intent intent = new Intent(context, CasuallyPhotoActivity.class);
                                                    intent.putExtra("fromTag", 0);
                                                    // The unqualified items are handed on together with
                                                    // the patrol address and time read from this
                                                    // screen's Intent.
                                                    intent.putParcelableArrayListExtra("falsePatrolBeanList", falsePatrolBeans);
                                                    intent.putExtra("patrolAddress", address);
                                                    intent.putExtra("patrolTime", time);
                                                    startActivity(intent);
                                                    //关闭Dialog
                                                    dialog.dismiss();
                                                    dialog.cancel();
                                                    // When count is 1, PatrolActivity is finished as
                                                    // well, so the user does not land back on it. Any
                                                    // other count returns to the previous screen.
                                                    if (count == 1) {
                                                        //关闭当前页
                                                        ActivityCollector.getInstance().finishActivity();
                                                        //关闭上级页
                                                        ActivityCollector.getInstance().finishActivity(PatrolActivity.class);
                                                    } else {
                                                        //关闭详情,返回到上级界面
                                                        ActivityCollector.getInstance().finishActivity();
                                                    }
                                                }
                                            });
                                } else {
                                    // With every item qualified, the screen closes right after the
                                    // toast, using the same count rule as the dialog path.
                                    ToastUtils.showLongToast(context, "提交成功");
                                    if (count == 1) {
                                        //关闭当前页
                                        ActivityCollector.getInstance().finishActivity();
                                        //关闭上级页
                                        ActivityCollector.getInstance().finishActivity(PatrolActivity.class);
                                    } else {
                                        //关闭详情,返回到上级界面
                                        ActivityCollector.getInstance().finishActivity();
                                    }
                                }
                                break;
                            case 0:
                                dismissProgressDialog();
                                // A code of 0 leaves the screen open with the marks intact, so the
                                // user can press commit again.
                                ToastUtils.showOnceLongToast(context, R.string.ct_net_is_no_error);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    ToastUtils.showOnceLongToast(context, R.string.ct_service_is_busy);
                }
            });

            // 添加到队列中
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so location events stop reaching
        // this finished activity.
        CtUtil.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so a double tap cannot queue two submissions.
        if (!CtUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.qrcode_img:
                    CtUtil.openQRCodeActivity(context);
                    break;
                case R.id.commit_btn:
                    // The adapter exists only after a successful load, so commit does nothing
                    // before the items arrive.
                    if (adapter != null) {
                        List<PatrolBean> patrolInfos = adapter.getTypeDetailList();
                        if (patrolInfos != null && patrolInfos.size() > 0) {
                            Map<Integer, Integer> selectedMaps = adapter.getSelectedMaps();
                            // Any item still UNCHOSEN blocks the whole submission with a hint
                            // toast.
                            if (selectedMaps.containsValue(PatrolDetaillistAdapter.UNCHOSEN)){
                                ToastUtils.showOnceLongToast(context, R.string.ct_patrol_selected_point_hint);
                            } else {
                                //所有都选好了,
                                hasUnqualifiedItems = selectedMaps.containsValue(PatrolDetaillistAdapter.UNQUALIFIED);
                                // Clearing first keeps a repeated commit from piling up the items
                                // of an earlier attempt.
                                falsePatrolBeans.clear();
                                List<String> jsonList = new ArrayList<>();
                                // Map keys are list positions used to index patrolInfos. For
                                // example, {0→QUALIFIED, 2→UNQUALIFIED} yields two ticket strings,
                                // and only item 2 goes into falsePatrolBeans.
                                for (Map.Entry<Integer, Integer> entry : selectedMaps.entrySet()) {
                                    int position = entry.getKey();
                                    PatrolBean patrolBean = patrolInfos.get(position);
                                    if (patrolBean != null) {
                                        InspectionTicketBean ticketBean = new InspectionTicketBean();
                                        // The project id is held as a string on the bean but set
                                        // as an int on the ticket.
                                        ticketBean.setInspectionPointsProjectId(Integer.parseInt(patrolBean.getInspectionPointsProjectId()));
                                        ticketBean.setStatus(entry.getValue());
                                        jsonList.add(GsonUtil.toJson(ticketBean));
                                        if (entry.getValue() == PatrolDetaillistAdapter.UNQUALIFIED) {
                                            //选中为 不合格
                                            falsePatrolBeans.add(patrolBean);
                                        }
                                    }
                                }
                                String jsonListSubmit = GsonUtil.toJson(jsonList);
                                LogUtils.d(logTag, "jsonListSubmit：" + "-------------" + jsonListSubmit);
                                loadProgressDialog("正在提交");
                                // The compound id comes from the user bound to this device and is
                                // sent along with the latest coordinates.
                                UserBean userBean = CtUtil.getBindUserBean(context);
                                CompoundsBean compoundsBean = CtUtil.getBindCompoundsBean(context, userBean);
                                submitInspectionReport(jsonListSubmit, coordinates, compoundsBean.getId());
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 无数据情况下显示
     */
    private void showNoInfo(int resTextId) {
        // The empty state replaces the list, and hiding commitButton keeps anything from being
        // submitted.
        emptyImageView.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setText(resTextId);
        patrolListView.setVisibility(View.GONE);
        commitButton.setVisibility(View.GONE);
    }

    /**
     * 定位返回监听
     */
    public void onEventMainThread(Integer locationResult) {
        // Location results arrive as boxed Integer events. Only the success and failure values are
        // handled.
        switch (locationResult) {
            case LocationUtil.LOCATION_SUCCESS:
                // Longitude comes first, so a fix at latitude 30.2 and longitude 120.1 gives
                // "120.1,30.2".
                coordinates = LocationUtil.getInstance().getmAMapLocation().getLongitude() + "," +
                        LocationUtil.getInstance().getmAMapLocation().getLatitude();
                LogUtils.d(logTag, "定位成功:经纬度为" + coordinates);
                // Whether location is switched on is only logged and does not change coordinates.
                boolean isOpen = LocationUtil.getInstance().isOpen(context);
                LogUtils.d(logTag, "定位是否开启isOpen" + isOpen);
                break;
            case LocationUtil.LOCATION_FAILURE:
                // A failed fix leaves coordinates at the previous value, or empty if there has
                // been no fix.
                LogUtils.d(logTag, "定位失败--------------");
                break;
        }
    }
}
