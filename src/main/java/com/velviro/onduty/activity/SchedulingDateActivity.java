/*
 * Shows the scheduled duty dates of the bound user in a four-column grid and hands the tapped date
 * back to the calling screen. onCreate sets the layout, binds views and calls init, which builds
 * the adapter over the planDates list before it requests the plan with the user's id. The success
 * callback refills that same list in place and notifies the adapter, so setupRecycler has to run
 * before loadDutyPlan. A tap puts the chosen PlanDateBean into a result intent with RESULT_OK and
 * then calls ActivityCollector's finishActivity.
 */
package com.velviro.onduty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.ToastUtils;
import com.velviro.onduty.adapter.SchedulingDateAdapter;
import com.velviro.onduty.bean.PlanDateBean;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已排班日期列表
 */

public class SchedulingDateActivity extends BaseActivity {
    private SchedulingDateActivity activity;
    @Bind(R.id.id_recycler)
    RecyclerView idRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_schedulingdate);
        activity = this;
        // Binding has to follow setContentView and come before init, because setupRecycler uses
        // idRecycler.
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

    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_onSchedulingDateHas);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        setupRecycler();
        loadDutyPlan(CtUtil.getBindUserBean(activity).getId());
    }

    /**
     * The adapter keeps this exact list instance, so responses clear and refill it rather than
     * assigning a new list.
     */
    private List<PlanDateBean> planDates = new ArrayList<>();
    private SchedulingDateAdapter adapter;

    private void setupRecycler() {
        adapter = new SchedulingDateAdapter(planDates);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent(activity, ChangeShiftActivity.class);
                // position indexes planDates directly, which lines up with the grid because the
                // adapter was built on the same list; putExtra accepts the bean only because
                // PlanDateBean is Serializable or Parcelable.
                data.putExtra("PlanDateBean", planDates.get(position));
                activity.setResult(Activity.RESULT_OK, data);
                ActivityCollector.getInstance().finishActivity();
            }
        });
        idRecycler.setAdapter(adapter);
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /***
     * 上班安排时间
     *
     * @param employeeId
     */
    private void loadDutyPlan(final String employeeId) {
        loadProgressDialog(getResources().getString(R.string.loading));// 加载动画
        // A net_mode of 0 means no connection: the dialog just opened is closed and no request is
        // sent.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bid", "5");
        params.put("employeeId", employeeId);//员工ID

        String urlStr = "http://203.0.113.10:8080/YGJ/dutyAction!queryDutyPlan.action?async=y&";
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(urlStr, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    private void handleResponse(JSONObject response) {
                        try {
                            // code is read as a string and switched on as an integer: 0 shows an
                            // error toast, -1 starts a re-login, 1 loads the dates, and any other
                            // value does nothing.
                            switch (Integer.valueOf(response.getString("code"))) {
                                case 0:// "失败！"
                                    dismissProgressDialog();
                                    ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                    break;
                                case -1:
                                    // After the re-login the whole load runs again with the same
                                    // captured employeeId, which opens the loading dialog again
                                    // through loadDutyPlan.
                                    RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                        @Override
                                        public void beginRequest() {
                                            loadDutyPlan(employeeId);
                                        }
                                    });
                                    break;
                                case 1:// 成功！
                                    dismissProgressDialog();
                                    List<PlanDateBean> beans = PlanDateBean.formatPlanDateBeanDataList(response.toString());
                                    // Clearing before addAll replaces the grid contents; an empty
                                    // list from the parser leaves an empty grid.
                                    planDates.clear();
                                    planDates.addAll(beans);
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or server errors from Volley close the dialog and show the busy toast
                // instead of the error toast.
                dismissProgressDialog();
                ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request, this);
    }
}
