/*
 * Shows eleven work-order categories with a count beside each and opens a filtered list when a row
 * is tapped. Rows are built from parallel arrays of names, category values, status values and
 * icons. Counts are fetched one row at a time by chaining Volley GET requests: each success stores
 * its count at currentIndex and starts the next request. Only after the last count arrives are the
 * rows updated, the list enabled and the sum of the first five counts shown as a badge on the
 * host's indicator. The refresh button and onResume restart the chain, and onClick toggles a
 * drop-down bar with two options.
 */
package com.velviro.base.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseApplication;
import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.adapter.TaskAdapter;
import com.velviro.base.ui.bean.TaskViewBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.task.activity.ALLTaskListActivity;
import com.velviro.task.activity.TaskListActivity;
import com.velviro.task.bean.TicketReportCategories;
import com.velviro.task.bean.TicketReportStatus;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的工单页面fragment
 * 
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/* 日志 */
	private static final String TAG = TaskFragment.class.getSimpleName();

	/* 主界面 */
	private CtMainActivity mainActivity;

	/* Res */
	private Resources resources;

	/* fragment对应的view */
	private View rootView;

	/**
	 * Set by the generated TaskFragment$$ViewBinder during ButterKnife.bind in onCreateView, and
	 * set to null again in onDestroyView.
	 */
	@Bind(R.id.id_tv_selected_one)
	TextView idTvSelectedOne;
	@Bind(R.id.id_tv_selected_two)
	TextView idTvSelectedTwo;
	@Bind(R.id.id_selected_all_ll)
	LinearLayout idSelectedAllLl;
	@Bind(R.id.id_fl_selected_outside)
	FrameLayout idFlSelectedOutside;

	/* 是否展开选择框 */
	public boolean isOpenSelected = false;

	/* listView */
	private ListView listView;

	/* adapter */
	private TaskAdapter adapter;

	/* 用户信息 */
	private UserBean userBean;

	/* 下拉框进入动画 */
	private Animation enterAnimation;
	/* 下拉框退出动画 */
	private Animation exitAnimation;

	/* 功能名称 */
	private String[] functionNames = { "未分配的工单", "未执行的工单", "未验收的工单", "未监督的工单",
			"未回访的工单", "执行中的工单", "已分配的工单", "已执行的工单", "已验收的工单", "已监督的工单", "已回访的工单" };
	/**
	 * Index i of this array, functionStatuses, functionNames, functionPics and functionCounts
	 * describes the same row, and the loops in initData and handleCountResponse rely on all of
	 * them having 11 entries. Example: row 5 pairs EXECUTION with TREATMENT for "执行中的工单", while
	 * row 1 pairs EXECUTION with UNTREATED.
	 */
	String[] functionCategories = { TicketReportCategories.DISPATCH.getValue(),
			TicketReportCategories.EXECUTION.getValue(),
			TicketReportCategories.CHECKING.getValue(),
			TicketReportCategories.SUPERVISION.getValue(),
			TicketReportCategories.RETURNVISIT.getValue(),
			TicketReportCategories.EXECUTION.getValue(),// 执行中
			TicketReportCategories.DISPATCH.getValue(),// 已分配 类型ID
			TicketReportCategories.EXECUTION.getValue(),
			TicketReportCategories.CHECKING.getValue(),
			TicketReportCategories.SUPERVISION.getValue(),
			TicketReportCategories.RETURNVISIT.getValue(), };// 大类
	/**
	 * Rows 0 to 4 use UNTREATED, row 5 uses TREATMENT and rows 6 to 10 use PROCESSED;
	 * isUntreatedTitle picks out the same first five rows by name.
	 */
	String[] functionStatuses = { TicketReportStatus.UNTREATED.getValue(),
			TicketReportStatus.UNTREATED.getValue(),
			TicketReportStatus.UNTREATED.getValue(),
			TicketReportStatus.UNTREATED.getValue(),
			TicketReportStatus.UNTREATED.getValue(),
			TicketReportStatus.TREATMENT.getValue(), 
			TicketReportStatus.PROCESSED.getValue(),// 已分配
			TicketReportStatus.PROCESSED.getValue(),
			TicketReportStatus.PROCESSED.getValue(),
			TicketReportStatus.PROCESSED.getValue(),
			TicketReportStatus.PROCESSED.getValue(), };// 大类状态
	
	/* 功能图片 */
	private int[] functionPics = { R.drawable.b1, R.drawable.b2, R.drawable.b3,
			R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7,
			R.drawable.b8, R.drawable.b9, R.drawable.b10, R.drawable.b11 };

	/* 功能数量 */
	private String[] functionCounts = new String[11];

	/* 列表 */
	private List<TaskViewBean> beanList = new ArrayList<TaskViewBean>();

	/** 已加载到某项 */
	private int currentIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ButterKnife.bind needs the root view, so binding happens here, right after inflating.
		rootView = inflater.inflate(R.layout.ct_fragment_task, container, false);
		// 绑定Ui控件
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mainActivity must be set before initData, because the request callbacks, dialogs and
		// indicator badge all use it.
		mainActivity = (CtMainActivity) getActivity();
		resources = mainActivity.getResources();
		// 初始化顶部导航栏
		initTitleNavBar(rootView);

		findViewById();

		setListener();

		initData();
	}

	/**
	 * 绑定Ui控件　
	 * 
	 */
	@Override
	protected void findViewById() {
		listView = (ListView) rootView.findViewById(R.id.ct_task_lv);

	}

	/**
	 * 设置监听器 及 为控件设置适配器
	 */
	@Override
	protected void setListener() {
		listView.setOnItemClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// 设置标题
		mTitleTextView.setText(R.string.ct_task_tab_text);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		// 显示右导航按钮
		showRightNavaBtn(R.drawable.ct_btn_refresh);
		// 主页面加上中文 刷新标题
		showRightTxtBtn(mainActivity.getResources().getString(R.string.ct_refresh_text));
		// 动画
		initAnimations();
		// 用户信息
		userBean = CtUtil.getBindUserBean(mainActivity);
		// Clearing first keeps a rebuild from duplicating rows.
		beanList.clear();
		int length = functionPics.length;
		for (int i = 0; i < length; i++) {
			TaskViewBean viewBean = new TaskViewBean();
			viewBean.setFunctionPics(functionPics[i]);
			viewBean.setFunctionName(functionNames[i]);
			// functionCounts starts as 11 nulls, so each row holds a null count until the chain
			// completes and the update loop replaces it.
			viewBean.setNum(functionCounts[i]);
			// Every row starts at -1. Row 0 then gets 0, row 1 gets 2, row 5 gets 1, and any other
			// name starting with "未" (rows 2, 3 and 4) gets 1; rows 6 to 10 start with "已" and
			// keep -1. Example: "未验收的工单" at row 2 fails the first three tests and takes the last
			// branch.
			viewBean.setIsCanShowView(-1);
			viewBean.setFunctionCategories(functionCategories[i]);
			viewBean.setFunctionStatus(functionStatuses[i]);
			if (functionNames[i].equals(functionNames[0])) {// 未分配
				viewBean.setIsCanShowView(0);
			} else if (functionNames[i].equals(functionNames[1])) {// 未执行
				viewBean.setIsCanShowView(2);
			} else if (functionNames[i].equals(functionNames[5])) {// 执行中
				viewBean.setIsCanShowView(1);
			} else if (viewBean.getIsCanShowView() == -1
					&& functionNames[i].indexOf("未") == 0) {// 其余未处理
				viewBean.setIsCanShowView(1);
			}
			beanList.add(viewBean);
		}
		adapter = new TaskAdapter(mainActivity, beanList, true);
		listView.setAdapter(adapter);
		// The list stays disabled until the whole count chain succeeds, so a row cannot be opened
		// before its count has loaded.
		listView.setEnabled(false);
		// 加载数量
		restartCounts();

	}

	/** Starts the count chain again from row 0, cancelling a chain still running. */
	private void restartCounts() {
		// Reset before the first request, because the response handler writes into
		// functionCounts[currentIndex] and advances from there.
		currentIndex = 0;
		// cancelAll(this) drops pending Volley requests tagged with this fragment, and loadCounts
		// passes this fragment to addToRequestQueue, so a late reply from an earlier chain is not
		// delivered into the new one.
		BaseApplication.getInstance().getRequestQueue().cancelAll(this);
		loadCounts(functionCategories[currentIndex], functionStatuses[currentIndex]);
	}

	/**
	 * 初始化动画资源
	 */
	private void initAnimations() {
		enterAnimation = AnimationUtils.loadAnimation(mainActivity,
				R.anim.scale_selectedbar_enter);
		exitAnimation = AnimationUtils.loadAnimation(mainActivity,
				R.anim.scale_selectedbar_out);
		// The listener hides the outer frame once the exit animation ends, so any run of
		// exitAnimation leaves idFlSelectedOutside gone.
		exitAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// exitAnimation关联控件都会隐藏
				idFlSelectedOutside.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 显示下拉选择框
	 */
	public void showSelectedBar() {
		// Closing hides the frame at once, without animation; opening shows the frame and then
		// animates the inner LinearLayout with enterAnimation. isOpenSelected records which of the
		// two happened last.
		if (isOpenSelected) {
			idFlSelectedOutside.setVisibility(View.GONE);
			isOpenSelected = false;
		} else {
			idFlSelectedOutside.setVisibility(View.VISIBLE);
			idSelectedAllLl.startAnimation(enterAnimation);
			isOpenSelected = true;
		}
	}

	/*
	 * 判断是否是未处理的title
	 */
	private boolean isUntreatedTitle(String title) {
		
		// Matches against the names of rows 0 to 4, the UNTREATED rows, whose counts are summed
		// for the badge.
		return functionNames[0].equals(title) || functionNames[1].equals(title) || functionNames[2].equals(title) 
				|| functionNames[3].equals(title) || functionNames[4].equals(title);
		
	}

	/**
	 * 工单数量
	 * 
	 */
	private void loadCounts(String categories, String status) {
		// When net_mode is 0, no request is sent: the dialog is dismissed, the right button is
		// re-enabled, and the chain stops at the current index.
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(mainActivity,
					R.string.ct_net_is_no_connect);
			dismissProgressDialog();
			mBtnNavRight.setClickable(true);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("reportCategories", categories);
			params.put("status", status);
			// userBean comes from getBindUserBean in initData, and getId() is called on it without
			// a null check.
			params.put("employeeId", userBean.getId());
			JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(
					"http://203.0.113.10:8080/YGJ/getTicketsCountsByCategoriesAndStatus.action?async=y&", params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							handleCountResponse(response);
						}

					    private void handleCountResponse(JSONObject response) {
							try {
								// code is read as a string and then parsed; a missing or
								// non-numeric code throws and ends in the catch below, which only
								// prints the trace.
								int code = Integer.valueOf(response.getString("code"));
								switch (code) {
								case 1:
									JSONObject dataJsonObject = response
											.getJSONObject("result");
									String counts = "0";
									if (dataJsonObject != null) {
										counts = dataJsonObject
												.getString("totalCounts");
									}
									// The count is stored first because it belongs to the row this
									// request was made for; the incremented index then selects the
									// next row's category and status. Example: after the reply for
									// row 10, currentIndex becomes 11, no further request is made
									// and the completion block below runs.
									functionCounts[currentIndex] = counts;
									currentIndex++;
									if (currentIndex < functionCategories.length) {
										loadCounts(functionCategories[currentIndex], functionStatuses[currentIndex]);
									}
									// Runs once per chain, on the reply for the last row.
									if (currentIndex == functionCategories.length) {
										dismissProgressDialog();
										mBtnNavRight.setClickable(true);
										// 全部完成后才能点击listView
										listView.setEnabled(true);
										int noHandlerCount = 0;
										// 更新list数量
										for (int i = 0; i < beanList.size(); i++) {
											TaskViewBean viewBean = beanList.get(i);
											viewBean.setNum(functionCounts[i]);
											if(isUntreatedTitle(viewBean.getFunctionName())){
												// parseInt throws on a non-numeric count, and that
												// exception ends in the catch. Example: counts 3, 0,
												// 2, 0 and 1 in rows 0 to 4 give a badge of 6.
												noHandlerCount += Integer.parseInt(viewBean.getNum());
											}
										}
										// A total of 0 hides the badge rather than showing "0".
										if(noHandlerCount > 0){
											//显示个数
											mainActivity.mIndicator.getIdTvWaitDealNum().setVisibility(View.VISIBLE);
											mainActivity.mIndicator.setIdTvWaitDealNumText(noHandlerCount + "");
										}else{
											mainActivity.mIndicator.getIdTvWaitDealNum().setVisibility(View.GONE);
										}
										adapter.notifyDataSetChanged();
									}
									break;
								case -1:
									// session过期
									RequestManage.getInstance()
											.requestLoginWhenSessionDead(
													mainActivity,
													new RequestManage.DoNextRequestListener() {

														@Override
														public void beginRequest() {
															// After re-login the same row is requested again,
															// because currentIndex was not advanced.
															loadCounts(
																	functionCategories[currentIndex], functionStatuses[currentIndex]);
														}

													});
									break;
								case 0:
									// Code 0 ends the chain at this row with a toast; any other
									// unlisted code falls to default, and the chain stops without
									// dismissing the dialog or re-enabling the button.
									dismissProgressDialog();
									mBtnNavRight.setClickable(true);
									ToastUtils
											.showOnceLongToast(mainActivity,
													R.string.ct_net_is_no_error);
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
						public void onErrorResponse(VolleyError error) {
							// A Volley error also stops the chain; the list stays disabled, and
							// counts fetched so far are not copied into the rows.
							LogUtils.d(TAG, "VolleyError------"
									+ error.getMessage());
							mBtnNavRight.setClickable(true);
							dismissProgressDialog();
							ToastUtils.showOnceLongToast(mainActivity,
									R.string.ct_service_is_busy);
						}
					});
			// This fragment is passed along with the request, and restartCounts uses it with
			// cancelAll(this).
			BaseApplication.getInstance().addToRequestQueue(request,
					this);
		}
	}

	@Override
	protected void HandleLeftNavBtn() {
		if (CtUtil.isFastDoubleClick()) {
			return;
		}
		// Both this button and the first drop-down option call onIndicateMain(4) on the host.
		mainActivity.onIndicateMain(4);
	}

	@Override
	protected void HandleRightNavBtn() {
		if (CtUtil.isFastDoubleClick()) {
			return;
		}
		// 刷新
		loadProgressDialog("正在加载");
		// The right button stays unclickable until the chain completes, hits net_mode 0, gets a
		// code 0 reply or reports a Volley error.
		mBtnNavRight.setClickable(false);
		// 加载数量
		restartCounts();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both animations are cancelled and dropped along with the view; ButterKnife.unbind then
		// nulls the four bound fields, so nothing may use them after this point.
		if (exitAnimation != null) {
			exitAnimation.cancel();
			exitAnimation = null;
		}
		if (enterAnimation != null) {
			enterAnimation.cancel();
			enterAnimation = null;
		}
		ButterKnife.unbind(this);
	}

	@OnClick({ R.id.id_fl_selected_outside, R.id.id_tv_selected_two,
			R.id.id_tv_selected_one })
	@Override
	public void onClick(View v) {
		// Clicks already arrive through ButterKnife's DebouncingOnClickListener; this adds the
		// app's own fast-double-click check.
		if (CtUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.id_tv_selected_one:
			// Each case calls showSelectedBar, which flips the bar, so with the bar open this
			// closes it before acting.
			showSelectedBar();
			mainActivity.onIndicateMain(4);
			break;
		case R.id.id_tv_selected_two:
			showSelectedBar();
			// Without this authority code, a one-button dialog is shown and the method returns
			// before the compound check.
			if (!CtUtil
					.checkAuthority(mainActivity, "GJ10402")) {
				CtUtil.showYesNoDialog(
						mainActivity,
						null,
						getResources()
								.getString(R.string.ct_no_authority_text),
						null,
						getResources().getString(R.string.ct_ok_two), null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								dialog.cancel();
							}
						});
				return;
			}
			if (CtUtil.checkBindCompounds(mainActivity)) {
				startActivity(new Intent(mainActivity, ALLTaskListActivity.class));
			}
			break;
		case R.id.id_fl_selected_outside:
			showSelectedBar();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int row = 0;
		if (null != beanList) {
			// Rows 3 and 4 are skipped: positions 0 to 2 map to rows 0 to 2, and any higher
			// position adds 2, so position 3 opens row 5 and position 8 opens row 10.
			if (position > 2) {
				row = position + 2;
			} else {
				row = position;
			}
			TaskViewBean beanView = beanList.get(row);
			if (null != beanView) {
				Intent intent = new Intent(mainActivity, TaskListActivity.class);
				// The whole TaskViewBean goes into the intent under "taskView_obj", so it must be
				// Parcelable or Serializable for putExtra to accept it.
				intent.putExtra("taskView_obj", beanView);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResume() {
		LogUtils.d(TAG, "onresume");
		// Counts reload only when curIndicator is 1. If a chain started by initData is still
		// running, restartCounts cancels it and begins again from row 0.
		if (GlobalVariables.curIndicator == 1) {
			// 重新加载数量
			loadProgressDialog("正在加载");
			mBtnNavRight.setClickable(false);
			restartCounts();
		}
		super.onResume();
	}

}
