/*
 * Shows a pull-to-refresh list of material pick tickets whose title, endpoint and query parameters
 * depend on the task_type extra (2, 3 or 4, with any other value listing all tickets). onCreate
 * fixes those parameters before building the views and the adapter, and onResume then resets to
 * page 1 and calls refreshData, which opens a progress dialog and calls loadTaskList. Responses
 * refill the shared taskList that the adapter reads, and each response path closes the dialog or
 * the pull indicator. The title-bar button toggles a selection bar whose entries open a new-ticket
 * screen, reopen this screen with another task_type, or delete the adapter's selected ticket after
 * a confirmation dialog.
 */
package com.velviro.worktask.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.velviro.task.bean.TaskBean;
import com.velviro.worktask.adapter.MaterialPickTaskListAdapter;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as both the click listener for the selection bar and the refresh listener for the list,
 * so onClick and onRefresh receive those events.
 */
public class MaterialPickTaskListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = MaterialPickTaskListActivity.class
			.getSimpleName();
	/**
	 * Holds this instance so the anonymous listeners below can pass it as a Context.
	 */
	private MaterialPickTaskListActivity activity;
	private PullToRefreshListView refreshListView;
	private MaterialPickTaskListAdapter taskAdapter;
	private ImageView noInfoImage;
	private TextView noInfoText;
	private TextView distributionText;
	private UserBean userBean;
	private CompoundsBean compoundsBean;
	/**
	 * Shared with the adapter built in init, so it is cleared and refilled in place; assigning a
	 * new list would leave the adapter showing the old one.
	 */
	private List<TaskBean> taskList = new ArrayList<TaskBean>();
	/**
	 * Reset to 1 by onResume and by a pull from the start, and raised by nextSearch; a successful
	 * response on page 1 clears taskList before appending, while later pages append.
	 */
	private int currentPage = 1;
	/**
	 * Upper bound checked by nextSearch; paging stops once currentPage reaches it.
	 */
	private int totalPage = 0;
	/**
	 * Chooses the list variant in initRequestParams; the default 1, and any value other than 2, 3
	 * or 4, takes the all-tickets branch.
	 */
	private int taskType = 1;
	private String title = "";
	private String requestUrl = "";
	/**
	 * Sent only for task_type 3; stays -1 when the extra is absent.
	 */
	private int submitEmployeeId = -1;
	FrameLayout selectedBarLayout;
	LinearLayout selectedAllLayout;
	TextView selectedOneText;
	TextView selectedTwoText;
	TextView selectedThreeText;
	TextView selectedFourText;
	TextView selectedFiveText;
	/**
	 * Flipped by showSelectedBar, so each tap on the title button, the outer area or a bar entry
	 * toggles the bar.
	 */
	public boolean isOpenSelected;
	private Animation selectedBarEnterAnim;
	private Animation selectedBarExitAnim;

	/**
	 * Runs on the main thread and handles only message 34, which nextSearch sends when there is no
	 * later page; it ends the pull and shows a no-result toast.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			// 没有更多数据
			case 34:
				refreshListView.onRefreshComplete();
				ToastUtils.showOnceLongToast(activity, R.string.ct_no_result);
				break;
			}
			return false;
		}
	});

	// 用于请求参数
	Map<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Order matters: initRequestParams reads userBean and compoundsBean, so they are fetched
	 * first, and init needs the views found by findViewById. No request is sent here; onResume,
	 * which follows, triggers the first load.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_mp_task_list);
		this.activity = this;
		Intent intent = getIntent();
		if (intent != null) {
			taskType = intent.getIntExtra("task_type", 1);
			submitEmployeeId = intent.getIntExtra("submit_employee_id", -1);
		}
		userBean = CtUtil.getBindUserBean(activity);
		compoundsBean = CtUtil.getBindCompoundsBean(this, userBean);
		initRequestParams();
		initTitleNavBar();
		findViewById();
		setListener();
		this.initAnimations();
		init();
	}
	/**
	 * The exit animation's listener hides the whole bar layout when it ends; showSelectedBar
	 * itself only plays the enter animation.
	 */
	private void initAnimations() {
		selectedBarEnterAnim = AnimationUtils.loadAnimation(this, R.anim.scale_selectedbar_enter);
		selectedBarExitAnim = AnimationUtils.loadAnimation(this, R.anim.scale_selectedbar_out);
		selectedBarExitAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				selectedBarLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Besides finding views, this sets the title bar's right text button and the back button. It
	 * routes every selection-bar click, including taps on the outer layout, to onClick.
	 */
	protected void findViewById() {
		showRightTxtBtn(getResources().getString(R.string.ct_select_text));
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);

		noInfoImage = (ImageView) this.findViewById(R.id.noinfo_img);
		noInfoText = (TextView) this.findViewById(R.id.noinfo_tv);
		distributionText = (TextView) this.findViewById(R.id.distribution_tv);
		selectedBarLayout = (FrameLayout) this.findViewById(R.id.id_fl_selected_outside);
		selectedAllLayout = (LinearLayout) this.findViewById(R.id.id_selected_all_ll);
		selectedOneText = (TextView) this.findViewById(R.id.id_tv_selected_one);
		selectedTwoText = (TextView) this.findViewById(R.id.id_tv_selected_two);
		selectedThreeText = (TextView) this.findViewById(R.id.id_tv_selected_three);
		selectedFourText = (TextView) this.findViewById(R.id.id_tv_selected_four);
		selectedFiveText = (TextView) this.findViewById(R.id.id_tv_selected_five);

		selectedOneText.setOnClickListener(this);
		selectedTwoText.setOnClickListener(this);
		selectedThreeText.setOnClickListener(this);
		selectedFourText.setOnClickListener(this);
		selectedFiveText.setOnClickListener(this);
		selectedBarLayout.setOnClickListener(this);
	}

	protected void setListener() {
		refreshListView.setOnRefreshListener(this);
	}

	/**
	 * title was set by initRequestParams before this runs. Mode BOTH allows pulls from either end,
	 * and onRefresh tells them apart by the current mode.
	 */
	protected void init() {
		mTitleTextView.setText(title);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		final ListView actualListView = refreshListView.getRefreshableView();
		taskAdapter = new MaterialPickTaskListAdapter(this, taskList, taskType,
				userBean);
		actualListView.setAdapter(taskAdapter);
	}

	/**
	 * 设置请求参数
	 */
	private void initRequestParams() {

		// Maps taskType to a title and an endpoint. Type 3 also sends submitEmployeeId, the
		// fallback branch sends the bound compounds id, and employeeId is added in every case.
		if (taskType == 2) {
			title = "领用中";
			requestUrl = "http://203.0.113.10:8080/YGJ/MaterialTicketAction!selectMaterialTicketmin.action?async=y&";
		} else if (taskType == 3) {
			title = "本人领用";
			requestUrl = "http://203.0.113.10:8080/YGJ/MaterialTicketAction!selectMaterialTicketMe.action?async=y&";
			requestParams.put("submitEmployeeId", submitEmployeeId + "");
		} else if (taskType == 4) {
			title = "本人审批";
			requestUrl = "http://203.0.113.10:8080/YGJ/MaterialTicketAction!selectMaterialTicketapprove.action?async=y&";
		} else {
			title = "物料领用";
			requestUrl = "http://203.0.113.10:8080/YGJ/MaterialTicketAction!selectMaterialTicketAll.action?async=y&";
			requestParams.put("compoundsId", compoundsBean.getId());
		}
		requestParams.put("employeeId", userBean.getId());
	}

	/**
	 * Sends one GET with the current settings. The offline branch, the parsed-response handler and
	 * the error listener all end the pull indicator. Code -1 logs in again and then repeats this
	 * whole call.
	 */
	private void loadTaskList() {

		/**
		 * 第一步判断 网络是否连接上
		 */

		if (GlobalVariables.net_mode == 0) {

			ToastUtils.showOnceLongToast(activity,
					R.string.ct_net_is_no_connect);
			// Also closes the dialog that refreshData may have opened and ends a pull, since no
			// response will arrive to close them.
			this.dismissProgressDialog();
			refreshListView.onRefreshComplete();
			return;
		}

		/**
		 * 第二步创建请求
		 */
		JsonObjectDefaultGetRequest taskListRequest = new JsonObjectDefaultGetRequest(
				requestUrl, requestParams,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject responseObject) {
						/**
						 * 第四步去解析数据
						 */
						handleListResponse(responseObject);
					}

					public void handleListResponse(JSONObject response) {
						LogUtils.d(TAG, "response=============" + response.toString());
						String code;
						try {
							code = response.getString("code");
							// Integer.valueOf throws on a non-numeric code, and the catch turns
							// that into a data-error toast. Codes other than 0, 1 and -1 show
							// nothing and only end the pull.
							switch (Integer.valueOf(code)) {
							case 0:
								dismissProgressDialog();
								ToastUtils.showOnceLongToast(activity,
										R.string.ct_net_is_no_error);

								break;
							case 1:
								dismissProgressDialog();
								// Example: onResume sets currentPage to 1, so a fresh response
								// empties the list before adding. If nextSearch had raised it to
								// 2, the new items would follow the existing ones.
								if (currentPage == 1) {
									taskList.clear();
								}
								List<TaskBean> tasks = TaskBean
										.formatTaskData(response.toString());
								taskList.addAll(tasks);
								LogUtils.d(TAG, "taskList.size()-------"
										+ taskList.size());
								taskAdapter.notifyDataSetChanged();
								// Runs after each successful load; the delete entry later reads
								// the adapter's selection through getSelectPosition.
								taskAdapter.initSelected();
								break;
							// 会话失效，重新登录后再请求
							case -1:
								// The progress dialog is left open here, and the retried request's
								// own handlers close it.
								RequestManage
										.getInstance()
										.requestLoginWhenSessionDead(activity,
												new RequestManage.DoNextRequestListener() {

													@Override
													public void beginRequest() {
														loadTaskList();
													}
												});
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							dismissProgressDialog();
							ToastUtils.showOnceLongToast(activity, "数据出错!");
						}
						// Runs after every outcome, the catch included, so a pull does not stay
						// spinning.
						refreshListView.onRefreshComplete();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.d(TAG, "VolleyError------" + error.getMessage());
						dismissProgressDialog();
						refreshListView.onRefreshComplete();
						ToastUtils.showOnceLongToast(activity,
								R.string.ct_service_is_busy);
					}
				});
		/**
		 * 第三步将这个请求加入到队列里面
		 */
		BaseApplication.getInstance().addToRequestQueue(taskListRequest,
				activity);
	}
	/**
	 * isFastDoubleClick filters rapid repeat taps, so one press toggles the bar only once.
	 */
	@Override
	protected void HandleRightNavBtn() {
		if (!CtUtil.isFastDoubleClick()) {
			showSelectedBar();
		}
	}
	/**
	 * Opening shows the layout and animates the inner bar; closing hides the layout at once.
	 */
	public void showSelectedBar() {
		if (isOpenSelected) {
			selectedBarLayout.setVisibility(View.GONE);
			isOpenSelected = false;
		} else {
			selectedBarLayout.setVisibility(View.VISIBLE);
			selectedAllLayout.startAnimation(selectedBarEnterAnim);
			isOpenSelected = true;
		}
	}
	/**
	 * Removes pending handler messages so a queued message 34 cannot touch views after
	 * destruction, and cancels both animations before the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (selectedBarExitAnim != null) {
			selectedBarExitAnim.cancel();
			selectedBarExitAnim = null;
		}
		if (selectedBarEnterAnim != null) {
			selectedBarEnterAnim.cancel();
			selectedBarEnterAnim = null;
		}
		super.onDestroy();
	}
	/**
	 * A pull from the end asks for the next page. A pull from the start resets to page 1 and
	 * reloads without the progress dialog that refreshData would show.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (refreshListView.getCurrentMode()) {
		case PULL_FROM_END:
			nextSearch();
			break;
		case PULL_FROM_START:
			currentPage = 1;
			loadTaskList();

			break;

		}
	}

	/**
	 * 请求下一页
	 * */
	public void nextSearch()

	{
		// Example: with totalPage 3 and currentPage 2, the page becomes 3 and a request goes out;
		// with currentPage 3, the handler message ends the pull instead.
		if (totalPage > currentPage) {
			currentPage++;
			loadTaskList();
			LogUtils.d(TAG, "currentPage---------" + currentPage);
		} else {
			handler.sendEmptyMessage(34);
		}

	}
	/**
	 * Each branch first toggles the bar through showSelectedBar. Entries two to four start a new
	 * instance of this activity with task_type 2, 3 or 4.
	 */
	@Override
	public void onClick(View v) {
		if (!CtUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.id_fl_selected_outside:
				showSelectedBar();
				break;
			case R.id.id_tv_selected_one:
				showSelectedBar();
				Intent createIntent = new Intent(activity,
						NewPickTaskActivity.class);
				startActivity(createIntent);
				break;
			case R.id.id_tv_selected_two:
				showSelectedBar();
				Intent intent2 = new Intent(this, MaterialPickTaskListActivity.class);
				intent2.putExtra("task_type", 2);
				startActivity(intent2);
				break;
			case R.id.id_tv_selected_three:
				showSelectedBar();
				// The logged-in user becomes submitEmployeeId for the type 3 list.
				Intent intent3 = new Intent(this, MaterialPickTaskListActivity.class);
				intent3.putExtra("task_type", 3);
				// Integer.parseInt throws if the user id is not numeric.
				intent3.putExtra("submit_employee_id", Integer.parseInt(userBean.getId()));
				startActivity(intent3);
				break;
			case R.id.id_tv_selected_four:
				showSelectedBar();
				Intent intent4 = new Intent(this, MaterialPickTaskListActivity.class);
				intent4.putExtra("task_type", 4);
				startActivity(intent4);
				break;
			case R.id.id_tv_selected_five: {
				showSelectedBar();
				// Only an index inside taskList opens the confirmation; any other value, such as
				// -1, shows the select-a-ticket toast.
				final int position = taskAdapter.getSelectPosition();
				if (position >= 0 && position < taskList.size()) {
					CtUtil.showYesNoDialog(
							this,
							null,
							"请确定是否删除" + taskList.get(position).getCode(),
							getResources().getString(R.string.ct_ok),
							getResources().getString(R.string.ct_cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									deleteTask(position);
								}
							}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									dialog.cancel();
								}
							});
				} else {
					ToastUtils.showOnceLongToast(activity, "请选择工单!");
				}
				break;
			}
			}
		}
	}
	// 通过Activity的生命周期实现界面刷新
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the screen, including after a screen opened from the bar closes,
		// and restarts at page 1 so the reload replaces the list rather than extending it.
		currentPage = 1;
		refreshData();
	}
	/**
	 * Opens the progress dialog before the request; the response paths of loadTaskList dismiss it.
	 */
	private void refreshData() {
		this.loadProgressDialog("正在刷新");
		loadTaskList();
	}

	/**
	 * 删除任务
	 * */
	private void deleteTask(final int position) {

		/**
		 * 第一步判断 网络是否连接上
		 */

		if (GlobalVariables.net_mode == 0) {

			ToastUtils.showOnceLongToast(activity,
					R.string.ct_net_is_no_connect);
			this.dismissProgressDialog();
			return;
		}
		// A local map, separate from the list parameters; only the ticket code at position is
		// sent.
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("ticketCode", taskList.get(position).getCode());
		/**
		 * 第二步创建请求
		 */
		JsonObjectDefaultGetRequest deleteRequest = new JsonObjectDefaultGetRequest(
				"http://203.0.113.10:8080/YGJ/MaterialTicketAction!deleteJTickets.action?async=y&",
				requestParams,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject responseObject) {
						/**
						 * 第四步去解析数据
						 */
						handleDeleteResponse(responseObject);
					}

					// On code 1, refreshData reloads the list with the current page value. Code -1
					// logs in again and repeats the delete for the same position, and a parse
					// failure is only logged.
					public void handleDeleteResponse(JSONObject response) {
						LogUtils.d(TAG, "response=============" + response.toString());
						String code;
						try {
							code = response.getString("code");
							switch (Integer.valueOf(code)) {
							case 0:
								dismissProgressDialog();
								ToastUtils.showOnceLongToast(activity,
										"删除失败!");
								break;
							case 1:
								dismissProgressDialog();
								ToastUtils.showOnceLongToast(activity,
										"删除成功!");
								refreshData();
								break;
							// 会话失效，重新登录后再请求
							case -1:
								RequestManage
										.getInstance()
										.requestLoginWhenSessionDead(activity,
												new RequestManage.DoNextRequestListener() {

													@Override
													public void beginRequest() {
														deleteTask(position);
													}
												});
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Also ends any pull that happened to be in progress when the delete
						// finished.
						refreshListView.onRefreshComplete();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.d(TAG, "VolleyError------" + error.getMessage());
						dismissProgressDialog();
						ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
					}
				});
		/**
		 * 第三步将这个请求加入到队列里面
		 */
		BaseApplication.getInstance().addToRequestQueue(deleteRequest,
				activity);
	}
}
