/*
 * Shows a four-entry menu in a RecyclerView. The first three entries open
 * WorkTask_CasuallyPhotoActivity with a fixed category and the entry's label. The fourth entry
 * asks the server for a document sign count and then opens DocApproveListActivity. onCreate binds
 * the recycler through ButterKnife before init builds the adapter, and init fetches the user and
 * compounds beans that the fourth entry's request needs.
 */
package com.velviro.worktask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtJsonTool;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.ToastUtils;
import com.velviro.docapprove.activity.DocApproveListActivity;
import com.velviro.docapprove.bean.DocApproveViewListBean;
import com.velviro.worktask.adapter.WorkTaskAdapter;
import com.velviro.worktask.bean.ViewWorkTaskBean;
import com.fenbevel.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkTaskActivity extends BaseActivity{
    @Bind(R.id.recycler) RecyclerView recycler;
    private WorkTaskActivity activity;
	private DocApproveViewListBean docApproveBean;
	private UserBean userBean;
    private CompoundsBean compoundsBean;
	/**
	 * Array order defines the click positions: handleItemClick maps indexes 0 to 3 to these
	 * entries, so reordering the array means changing that switch too.
	 */
	private ViewWorkTaskBean[] menuItems=new ViewWorkTaskBean[] {
			new ViewWorkTaskBean(R.drawable.qingshi,"工作请示"),
			new ViewWorkTaskBean(R.drawable.huibao,"工作汇报"),
			new ViewWorkTaskBean(R.drawable.zhipai,"工作指派"),
			new ViewWorkTaskBean(R.drawable.baogaochakan,"报告查看")
		};
	private WorkTaskAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_worktask);
		this.activity = this;
        // Must run after setContentView so the recycler field can be found; setupRecycler uses it
        // later.
        ButterKnife.bind(activity);
        
        initTitleNavBar();
        findViewById();
        setListener();
        init();
	}

    @Override protected void findViewById() {
	}

    @Override protected void setListener() {
	}

    /**
     * userBean and compoundsBean are set here rather than in onCreate; the fourth case of
     * handleItemClick reads both.
     */
    @Override protected void init() {

        mTitleTextView.setText(R.string.ct_workTaskText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);  
        userBean = CtUtil.getBindUserBean(activity);
        compoundsBean = CtUtil.getBindCompoundsBean(activity, userBean);
        setupRecycler();
    }
	protected void onDestroy() {
		super.onDestroy();
	}
    private void setupRecycler(){
        adapter=new WorkTaskAdapter(Arrays.asList(menuItems));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                handleItemClick(position);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }
    /**
     * pos is the adapter position. Example: tapping the third row gives 2, which opens the photo
     * screen with the third entry's label.
     */
    private void handleItemClick(int pos)  {
        switch (pos){
            //工作请示
            case 0:
                WorkTask_CasuallyPhotoActivity.launch(activity,"行政工作","工作请示");
                break;
            //工作汇报
            case 1:
                WorkTask_CasuallyPhotoActivity.launch(activity,"行政工作","工作汇报");
                break;
            //工作指派
            case 2:
                WorkTask_CasuallyPhotoActivity.launch(activity,"行政工作","工作指派");
                break;
            //报告查看
            case 3:
                this.requestSignCounts(userBean.getName(), compoundsBean.getId());
                break;
            default:
                break;
        }
    }

	/**
	 * 获取公文签收数量
	 * 
	 * @param userName
	 * @param compoundsId
	 */

	private void requestSignCounts(final String userName, final String compoundsId) {
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
			this.dismissProgressDialog();
			return;
		}
		// The query has three parts: the user name, compoundsId and OAflag, which is always 1
		// here.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("OAflag", "1");
		params.put("compoundsId", compoundsId);
		/**
		 * 第二步用map封装参数
		 */
		JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(
				"http://203.0.113.10:8080/YGJ/documentReceipt/queryOfficialDocumentSignCounts.action?async=y&", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						/**
						 * 第四步去解析数据
						 */
						handleSignCountsResponse(response);
					}

					public void handleSignCountsResponse(JSONObject response) {
						String code;
						try {
							code = response.getString("code");
							// Only code 1 opens the list screen. It wraps totalCounts from the
							// result object in a DocApproveViewListBean with tag type 2 and passes
							// it as an extra. Code -1 logs in again and then repeats the request
							// with the same arguments.
							switch (Integer.valueOf(code)) {
							case 0:
								dismissProgressDialog();
								ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
								break;
							case 1:
								String totalCounts = CtJsonTool.GetStringFromJSON(response.getJSONObject("result"),
										"totalCounts");
								docApproveBean = new DocApproveViewListBean();
								docApproveBean.setTitle("公文签收");
								docApproveBean.setPicId(R.drawable.ct_icon_aboutus);
								docApproveBean.setTagType(2);
								docApproveBean.setCounts(totalCounts);
								Intent signIntent = new Intent(activity, DocApproveListActivity.class);
								signIntent.putExtra("docApproveViewListBean", docApproveBean);
								startActivity(signIntent);
									break;
								// 会话失效，重新登录后再请求
								case -1:
									RequestManage.getInstance().requestLoginWhenSessionDead(WorkTaskActivity.this.activity, new RequestManage.DoNextRequestListener() {

										@Override
										public void beginRequest() {
											requestSignCounts(userName, compoundsId);
										}
									});
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				}, new Response.ErrorListener() {

					// Any network or server error closes the progress dialog and shows the busy
					// toast; no retry is made.
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissProgressDialog();
						ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
				}
			
					
					});
		BaseApplication.getInstance().addToRequestQueue(request,this);
	}
}
