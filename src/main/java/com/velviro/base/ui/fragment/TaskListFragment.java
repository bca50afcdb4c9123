/*
 * Shows the current employee's untreated tickets in a paged, pull-to-refresh list and sends each
 * tapped ticket to a picking, distribution, detail or manual-preview screen. A refresh or
 * load-more first sets pageNo. loadTotalPages then fetches the ticket count into totalPages and
 * chains into loadTaskPage, and finishRefreshOrLoad closes the indicator and rolls pageNo back
 * when a load-more fails. Tickets that have a manual go through a chain of calls: manual lookup,
 * URL resolution, then upload to a document-preview service. pendingTask and pendingFlag are kept
 * across this chain so onActivityResult can open the ticket detail after the preview closes. Every
 * JSON request to the ticket server repeats itself after a re-login when the response code is -1.
 */
package com.velviro.base.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseApplication;
import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.adapter.TaskListFragmentAdapter;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.casuallyphoto.activity.CasuallyPhotoLogListActivity;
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
import com.velviro.task.activity.ALLTaskListActivity;
import com.velviro.task.activity.DistributionActivity;
import com.velviro.task.activity.MaterialPickActivity;
import com.velviro.task.activity.TaskDetailActivity;
import com.velviro.task.bean.TaskBean;
import com.velviro.task.bean.TicketCategories;
import com.velviro.task.bean.TicketReportStatus;
import com.velviro.task.bean.TicketStatus;
import com.velviro.worktask.activity.PickTaskDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.fenbevel.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskListFragment extends BaseFragment implements View.OnClickListener{
	
	private static final String TAG=TaskListFragment.class.getSimpleName();
	
	@Bind(R.id.id_tv_selected_one)
	TextView idTvSelectedOne;
	@Bind(R.id.id_view_line_two)
	View idViewLineTwo;
	@Bind(R.id.id_tv_selected_two)
	TextView idTvSelectedTwo;
	@Bind(R.id.id_tv_selected_three)
	TextView idTvSelectedThree;
	@Bind(R.id.id_llOne)
	LinearLayout idLlOne;
	@Bind(R.id.id_fl_selected_outside)
	FrameLayout idFlSelectedOutside;
	@Bind(R.id.id_selected_all_ll)
	LinearLayout idSelectedAllLl;
	/**
	 * The 1-based page to request: set to 1 on refresh, raised by one on load-more, and lowered
	 * again by finishRefreshOrLoad when a load-more fails.
	 */
	private int pageNo=1;
	/**
	 * The same list instance backs the adapter, so any change here shows up after
	 * notifyDataSetChanged. It is cleared only when page 1 arrives, so later pages are appended.
	 */
	private List<TaskBean> taskList = new ArrayList<>();
	private View rootView;
	private Animation enterAnimation;
	private Animation exitAnimation;
	private Resources resources;
	private CtMainActivity activity;
	/**
	 * Filled from the count request and compared with pageNo in finishRefreshOrLoad to decide when
	 * load-more must stop.
	 */
	private int totalPages;
	private UserBean userBean;
	@Bind(R.id.id_recycler)
	RecyclerView idRecycler;
	@Bind(R.id.id_refreshLayout)
	SmartRefreshLayout idRefreshLayout;
	/**
	 * True while the selection bar frame is visible. showSelectedBar flips it on each call.
	 */
	public boolean isOpenSelected;
	/**
	 * The uuid returned by the last successful preview upload, also saved to preferences under
	 * jkey_idocview_file_uuid.
	 */
	private String uuid;


	private TaskListFragmentAdapter taskAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated unattached. ButterKnife then binds every annotated view field, so
		// those fields are usable only from here until the unbind in onDestroyView.
		rootView = inflater.inflate(R.layout.ct_fragment_tasklist, container,
				false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a CtMainActivity, or the cast throws a ClassCastException. activity and
		// resources must be set before initData, which reads both.
		activity = (CtMainActivity) getActivity();
		resources = activity.getResources();
		initTitleNavBar(rootView);
		findViewById();
		setListener();
		initData();
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		mTitleTextView.setText(R.string.ct_task_tab_text);
		showLeftNavaBtn(R.drawable.ct_btn_refresh);
		showLeftTxtBtn(resources.getString(R.string.ct_refresh_text));
		showRightTxtBtn(activity.getResources().getString(R.string.ct_select_text));
		// userBean is loaded before initRefreshLayout starts an auto refresh, because the count
		// and page requests read userBean.getId().
		loadUserBean();
		initAnimations();
		initRecyclerView();
		initRefreshLayout();
	}

	private void loadUserBean() {
		userBean = CtUtil.getBindUserBean(activity);
	}

	private void initAnimations() {
		enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_selectedbar_enter);
		exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_selectedbar_out);
		// When the exit animation ends, the whole outer frame is hidden. The enter animation needs
		// no listener because the frame is made visible before it starts.
		exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				idFlSelectedOutside.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

    private void initRecyclerView() {
		taskAdapter = new TaskListFragmentAdapter(taskList);
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes taskList directly. Status and categories are numeric strings
                // parsed on every click, and Integer.parseInt throws on any other text.
                TaskBean bean = taskList.get(position);
                int taskStatus = Integer.parseInt(bean.getStatus());
                int categories = Integer.parseInt(bean.getCategories());
                // Picking tickets are routed by the material ticket's status: a nonzero status
                // opens the pick detail screen, and zero opens MaterialPickActivity.
                if (categories == TicketCategories.PICKING.getValue()) {  //领料单
                    int materialStatus = bean.getMaterialTicketsBean().getStatus();
                    if (materialStatus != 0) {
                        Intent intent = new Intent(activity, PickTaskDetailActivity.class);
                        intent.putExtra("task_bean", bean);
                        activity.startActivity(intent);
                    } else {
                        if (materialStatus == 0
                                || materialStatus == 1) {
                            MaterialPickActivity.starActivity(activity, bean);
                        } else {
                            boolean isOwnerMan = userBean.getId().equals(Integer.toString(bean.getMaterialTicketsBean().getDeliveryEmployeeId()));
                            if (isOwnerMan) {
                                MaterialPickActivity.starActivity(activity, bean);
                            } else {
                                Intent intent = new Intent(activity, PickTaskDetailActivity.class);
                                intent.putExtra("task_bean", bean);
                                activity.startActivity(intent);
                            }
                        }
                    }
                    //执行中的现象类工单
                } else if (Integer.parseInt(bean.getStatus()) == TicketStatus.EXECUTION.getValue() && CtUtil.isPhenomenonByTicketCategories(categories)) {
                    if (Integer.parseInt(bean.getManualId()) == 0) {    //手册id为0表示没有手册
                        if (TicketStatus.DISPATCH.getValue() == taskStatus) {
                            distributeTasks(false, bean);
                        } else {
                            Intent intent = new Intent(activity, TaskDetailActivity.class);
                            intent.putExtra("task_obj", bean);
                            intent.putExtra("flag", CtUtil.getIsCanShowViewFlag(bean));
                            startActivity(intent);
                        }
                    } else {
                        // When a manual exists, the ticket and its view flag are stored first. The
                        // detail screen is opened only later, from onActivityResult or from the
                        // upload's non-success branch.
                        pendingTask = bean;
                        pendingFlag = CtUtil.getIsCanShowViewFlag(bean);
                        requestManualByManualId(bean.getManualId());
                    }
                } else {
                    if (TicketStatus.DISPATCH.getValue() == taskStatus) {  //如果此工单的状态是-->待安排，则进入分配工单页
                        distributeTasks(false, bean);
                    } else {
                        Intent intent = new Intent(activity, TaskDetailActivity.class);
                        intent.putExtra("task_obj", bean);
                        intent.putExtra("flag", CtUtil.getIsCanShowViewFlag(bean));
                        startActivity(intent);
                    }
                }
            }
        });
		// The list uses the shared default divider and a vertical linear layout, and the adapter
		// is attached last, after its click listener is set.
		idRecycler.addItemDecoration(CtUtil.getDefaultItemDecoration(activity));
		idRecycler.setLayoutManager(new LinearLayoutManager(activity));
		idRecycler.setItemAnimator(new DefaultItemAnimator());
		idRecycler.setAdapter(taskAdapter);
	}

    /**
     * The ticket waiting to be opened once the manual preview is done. It is set back to null as
     * soon as its detail screen starts, so a later result can't open it twice.
     */
    private TaskBean pendingTask = null;
    /**
     * The view flag taken when the ticket was tapped. onActivityResult uses it, while the upload's
     * non-success branch computes the flag again.
     */
    private int pendingFlag = 0;

    /**
     * First step of the manual chain: it asks the server for the manual's url and passes it to
     * requestOpenUrl. When offline it only shows a toast and closes any progress dialog.
     */
    private void requestManualByManualId(final String manualId) {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("async", "y");
        params.put("manualId", manualId);

        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest("http://203.0.113.1:8080/YGJ/ManualAction!queryManualByManualId.action?", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject json) {
                LogUtils.d(TAG, "response=============" + json.toString());
                try {
                    JSONObject result;

                    // Code 0 shows a server-error toast, code 1 reads result.url and continues the
                    // chain, and code -1 logs in again and then repeats this call with the same
                    // manualId. Other codes do nothing. A code that is not numeric throws inside
                    // the try and is only printed.
                    switch (Integer.valueOf(json.getString("code"))) {

                        case 0:
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                            break;

                        case 1:
                            dismissProgressDialog();
                            result = json.getJSONObject("result");
                            String url = result.getString("url");
                            LogUtils.d(TAG, "onResponse------" + url);
                            requestOpenUrl(url);
                            break;

                        case -1:
                            RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                @Override
                                public void beginRequest() {
                                    requestManualByManualId(manualId);
                                }
                            });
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
                LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                dismissProgressDialog();
                ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
            }
        });
        // The fragment is passed as the request's tag when it is added to the application's queue.
        BaseApplication.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Second step: it turns the manual url into a file URL for uploadAndPreviewFile. The progress
     * dialog is shown before the offline check so that check can close it again.
     */
    private void requestOpenUrl(final String url) {
        loadProgressDialog("正在打开，请稍后");
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("async", "y");
        params.put("url", url);

        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest("http://203.0.113.1:8080/YGJ/ManualAction!queryUrl.action?", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject json) {
                dismissProgressDialog();
                try {
                    String fileUrl;

                    // Unlike the manual request, the code is compared here as a string: "1"
                    // continues the chain, "-1" logs in again and then repeats with the same url,
                    // and anything else shows the whole JSON as a toast.
                    if (json.getString("code").equals("1")) {
                        if (json != null) {
                            fileUrl = json.getString("result");
                            LogUtils.d(TAG, "onResponse------" + fileUrl);
                            uploadAndPreviewFile(fileUrl);
                        }
                    } else if (json.getString("code").equals("-1")) {
                        RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                            @Override
                            public void beginRequest() {
                                requestOpenUrl(url);
                            }
                        });
                    } else {
                        ToastUtils.showOnceLongToast(activity, json.toString());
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
                ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request, this);
    }


    /**
     * Third step: it uploads the file URL to the preview service over Retrofit, then either opens
     * the preview screen or falls back to the ticket detail.
     */
    private void uploadAndPreviewFile(final String urlFile) {
        loadProgressDialog("正在打开，请稍后");
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }
        String token = "IDOCV_TOKEN_PLACEHOLDER";
        String paramAccess = "public";

        RetrofitTools.getApiService().oaFileUpload("http://api.idocv.com/doc/upload", token, paramAccess, urlFile)
                .compose(RxUtil.applySchedulers(activity, ActivityEvent.DESTROY))
                .subscribe(new Observer<IDocViewBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IDocViewBean docViewBean) {
                handleDocView(docViewBean);
            }

            public void handleDocView(IDocViewBean docViewBean) {
                dismissProgressDialog();
                LogUtils.d(TAG, "上传文档: " + docViewBean.toString());
                // Code 1 stores the returned uuid in the field and in preferences. The preview
                // screen then receives a view URL built from the original file URL run through
                // Uri.encode, so for example "a b.doc" becomes "a%20b.doc".
                int code = Integer.parseInt(docViewBean.getCode());
                switch (code) {
                    case 1:
                        String fileUuid = docViewBean.getUuid();
                        uuid=fileUuid;
                        PreferencesUtils.putString(activity, "jkey_idocview_file_uuid", fileUuid);
                        String urlFull = "http://api.idocv.com/view/" + uuid;
                        LogUtils.d(TAG, "urlFull:" + urlFull);
                        urlFull = "https://api.idocv.com/view/url?url=" + Uri.encode(urlFile);
                        Intent intent = new Intent(activity, CasuakkyPhotoOfficePreviewActivity.class);
                        intent.putExtra("urlFull", urlFull);
                        // Request code 1 matches the only case handled in onActivityResult, which
                        // opens the pending ticket after the preview closes.
                        startActivityForResult(intent, 1);
                        break;
                    // Any other code shows the service's desc text and opens the pending ticket's
                    // detail right away, with a freshly computed flag.
                    default:
                        ToastUtils.showShortToast(activity, docViewBean.getDesc());
                        if (pendingTask != null) {
                            Intent taskIntent = new Intent(activity, TaskDetailActivity.class);
                            taskIntent.putExtra("task_obj", pendingTask);
                            taskIntent.putExtra("flag", CtUtil.getIsCanShowViewFlag(pendingTask));
                            startActivity(taskIntent);
                            pendingTask = null;
                        }
                        break;
                }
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (pendingTask != null) {
                    Intent taskIntent = new Intent(activity, TaskDetailActivity.class);
                    taskIntent.putExtra("task_obj", pendingTask);
                    taskIntent.putExtra("flag", pendingFlag);
                    activity.startActivity(taskIntent);
                    pendingTask = null;
                }
                break;
        }
    }

	private void initRefreshLayout() {

		// Refresh and load-more share one handler, which tells them apart by the layout's current
		// state.
		idRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				handleRefreshOrLoadmore(refreshlayout);
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				handleRefreshOrLoadmore(refreshlayout);
			}
		});

		// The first list load comes from this auto refresh, through onRefresh.
		idRefreshLayout.autoRefresh();
	}

	/**
	 * Example: showing page 2, a load-more makes pageNo 3 and a refresh makes it 1. If the layout
	 * is neither refreshing nor loading, the method returns and sends no request.
	 */
	private void handleRefreshOrLoadmore(RefreshLayout refreshlayout) {
		if (refreshlayout.isRefreshing()) {
			pageNo = 1;
		} else {
			if (refreshlayout.isLoading()) {
				pageNo++;
			} else {
				return;
			}
		}
		loadTotalPages();
	}

	@Override
	protected void HandleLeftNavBtn() {
		if (!CtUtil.isFastDoubleClick()) {
			idRefreshLayout.autoRefresh();
		}
	}

	@Override
	protected void HandleRightNavBtn() {
		if (!CtUtil.isFastDoubleClick()) {
			showSelectedBar();
		}
	}

	/**
	 * Opening the bar makes the outer frame visible and then plays the enter animation on the
	 * inner layout. Closing it hides the frame at once.
	 */
	public void showSelectedBar() {
		if (isOpenSelected) {
			idFlSelectedOutside.setVisibility(View.GONE);
			isOpenSelected = false;
		} else {
			idFlSelectedOutside.setVisibility(View.VISIBLE);
			idSelectedAllLl.startAnimation(enterAnimation);
			isOpenSelected = true;
		}
	}

	@Override
	public void onResume() {
		LogUtils.d(TAG, "onresume");
		// A refresh on resume happens only when GlobalVariables.curIndicator equals 4, and it runs
		// before super.onResume.
		if (GlobalVariables.curIndicator == 4) {
			idRefreshLayout.autoRefresh();
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both animations are cancelled and set to null, and the views are unbound after
		// super.onDestroyView.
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

	@OnClick({R.id.id_tv_selected_one, R.id.id_tv_selected_three, R.id.id_tv_selected_two, R.id.id_fl_selected_outside})
	@Override
	public void onClick(View v) {
		// Every handled click first calls showSelectedBar. These views can only be tapped while
		// the bar is open, so the toggle closes it.
		if (!CtUtil.isFastDoubleClick()) {

			switch (v.getId()) {
			case R.id.id_tv_selected_one:
				showSelectedBar();
				activity.onIndicateMain(1);
				break;

			case R.id.id_tv_selected_two:
				showSelectedBar();
				// The ticket list is opened only after both the authority check for "GJ10402" and
				// the bound-compounds check pass. Without authority, a one-button dialog explains
				// why.
				if (CtUtil.checkAuthority(activity, "GJ10402")) {
					if (CtUtil.checkBindCompounds(activity)) {
                        Intent intent = new Intent(activity, ALLTaskListActivity.class);
                        startActivity(intent);
					} else {
						return;
					}
				} else {
					CtUtil.showYesNoDialog(activity, null, getResources().getString(R.string.ct_no_authority_text), null,
							getResources().getString(R.string.ct_ok_two), null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									dialog.cancel();
								}
							});
				}
				break;

            case R.id.id_tv_selected_three:
                showSelectedBar();
                Intent intent = new Intent(activity, CasuallyPhotoLogListActivity.class);
                startActivity(intent);
                break;

            case R.id.id_fl_selected_outside:
				showSelectedBar();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds a comma-separated list of ticket ids and hands it to DistributionActivity under
	 * "selectIDS". In select-all mode, an empty checked list only shows a toast.
	 */
	private void distributeTasks(boolean isSelectAll, TaskBean bean) {
		if (isSelectAll) {
			List<Integer> selectedList = taskAdapter.getCheckedPositions();
			if (selectedList.size() <= 0) {
				ToastUtils.showShortToast(activity, "您还未选择待分配的工单");
			} else {
				StringBuffer sb = new StringBuffer();
				for (Integer position : selectedList) {
					sb.append(taskList.get(position.intValue()).getId());
					sb.append(",");
				}
				// The trailing comma is removed: ids 12 and 15 give "12,15," and then "12,15".
				sb.setLength(sb.length() - 1);
				LogUtils.d(TAG, "当前ID为:" + sb.toString());
				Intent intent = new Intent(activity, DistributionActivity.class);
				intent.putExtra("selectIDS", sb.toString());
				startActivity(intent);
			}
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(bean.getId());
			sb.append(",");
			// With one ticket, "12," becomes "12", so the single-ticket form matches the
			// multi-ticket format.
			sb.setLength(sb.length() - 1);
			LogUtils.d(TAG, "当前ID为:" + sb.toString());
			Intent intent = new Intent(activity, DistributionActivity.class);
			intent.putExtra("selectIDS", sb.toString());
			startActivity(intent);
		}
	}

	/**
	 * First request of every refresh or load-more: it fetches the untreated ticket count, and only
	 * on success does it go on to loadTaskPage.
	 */
	private void loadTotalPages() {
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
			dismissProgressDialog();
			// On every failure path the right title button is made clickable again and the
			// indicator is closed as failed.
			mBtnNavRight.setClickable(true);
			finishRefreshOrLoad(false);
			return;
		}

		String url = "http://203.0.113.1:8080/YGJ/getTicketsCountsByCategoriesAndStatus.action?async=y&";
		Map<String, String> params = new HashMap<String, String>();
		// The count and page requests send the same status and employeeId, so totalPages fits the
		// pages that loadTaskPage fetches.
		params.put("status", TicketReportStatus.UNTREATED.getValue());
		params.put("employeeId", userBean.getId());
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject json) {

                try {
                    JSONObject result;
                    String totalCounts;

                    switch (Integer.valueOf(json.getString("code"))) {

                        case 1:
                            result = json.getJSONObject("result");
                            if (result != null) {
                                totalCounts = result.getString("totalCounts");
                                // totalPages comes from CtUtil.getTotalpages with the parsed
                                // count. A non-numeric totalCounts throws, and the catch closes
                                // the indicator as failed.
                                totalPages = CtUtil.getTotalpages(Integer.parseInt(totalCounts), 0);
                            }
                            loadTaskPage();
                            break;

                        case 0:
                            dismissProgressDialog();
                            mBtnNavRight.setClickable(true);
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                            finishRefreshOrLoad(false);
                            break;

                        case -1:
                            RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                @Override
                                public void beginRequest() {
                                    loadTotalPages();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishRefreshOrLoad(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                mBtnNavRight.setClickable(true);
                dismissProgressDialog();
                ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                finishRefreshOrLoad(false);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Fetches page pageNo of untreated tickets and merges it into taskList.
     */
    private void loadTaskPage() {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            finishRefreshOrLoad(false);
            return;
        }

		String url = "http://203.0.113.1:8080/YGJ/getTicketsByCategoriesAndStatus.action?async=y&";
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", TicketReportStatus.UNTREATED.getValue());
		params.put("page", String.valueOf(pageNo));
		params.put("employeeId", userBean.getId());
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject json) {
                LogUtils.d(TAG, "response=============" + json.toString());

                try {
                    switch (Integer.valueOf(json.getString("code"))) {

                        case 0:
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                            finishRefreshOrLoad(false);
                            break;

                        case 1:
                            dismissProgressDialog();
                            // Page 1 replaces the list and later pages are appended. After a
                            // refresh, the old rows are dropped before the first page is added.
                            if (pageNo == 1) {
                                taskList.clear();
                            }
                            List<TaskBean> beans = TaskBean.formatTaskData(json.toString());
                            taskList.addAll(beans);
                            taskAdapter.notifyDataSetChanged();
                            taskAdapter.initSelected();
                            finishRefreshOrLoad(true);
                            break;

                        case -1:
                            RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                @Override
                                public void beginRequest() {
                                    loadTaskPage();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishRefreshOrLoad(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                dismissProgressDialog();
                ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                finishRefreshOrLoad(false);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request, this);
    }

	private void finishRefreshOrLoad(boolean success) {
		// The running indicator decides the path. A finished refresh re-enables load-more, because
		// an earlier last page may have turned it off.
		if (idRefreshLayout.isRefreshing()) {
			idRefreshLayout.finishRefresh(success);
			idRefreshLayout.setLoadmoreFinished(false);
		} else {
			idRefreshLayout.finishLoadmore(success);
			// A failed load-more takes pageNo back: if page 3 fails, pageNo returns to 2 so the
			// next load-more asks for page 3 again.
			if (!success) {
				pageNo--;
			}
		}
		// When pageNo reaches totalPages, load-more is turned off. For example, with 2 total
		// pages, load-more stops once page 2 has loaded.
		if (totalPages==pageNo) {
			idRefreshLayout.setLoadmoreFinished(true);
		}
	}
}
