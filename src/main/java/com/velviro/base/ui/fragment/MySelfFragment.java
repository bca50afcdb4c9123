/*
 * Shows a grid of six personal-centre entries built from three parallel arrays of icons, labels
 * and target activity classes, and opens the matching activity when an entry is tapped.
 * onCreateView inflates the layout, then onActivityCreated caches the host activity, sets up the
 * title bar, finds the grid, attaches the item listener and fills the adapter, in that order
 * because each step uses fields set by the one before. A tap first passes a check of the bound
 * compound before any screen opens.
 */
package com.velviro.base.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.BindCompoundsListActivity;
import com.velviro.base.ui.adapter.MySelfAdapter;
import com.velviro.base.ui.bean.MySelfViewBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.casuallyphoto.activity.CasuallyPhotoLogListActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.internalcomplaints.activity.InternalComplaintsLogListActivity;
import com.velviro.myself.activity.AboutUsActivity;
import com.velviro.myself.activity.MySettingActivity;
import com.velviro.myself.activity.MyUserInfoActivity;
import com.velviro.shop.activity.OrderListActivity;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心主页fragment
 * 
 */
public class MySelfFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	/* 日志 */
	private static final String TAG = MySelfFragment.class.getSimpleName();
	
	/* 主界面 */
	private CtMainActivity mainActivity;
	
	/* fragment对应的view */
	private View rootView;
	
	/* adapter */
	private MySelfAdapter adapter;
	
	/* gridView */
	private GridView gridView;
	
	/* 列表 */
	private List<MySelfViewBean>  functionBeans = new ArrayList<MySelfViewBean>();
	
	/* 功能图片 */
	private int[] functionPics = {R.drawable.d1, R.drawable.d2, R.drawable.d3,
			R.drawable.d4, R.drawable.d5, R.drawable.d6};
	
	/* 功能名称 */
	private String[] functionNames = {"我的信息", "我的订单", "报事报修", "内部投诉记录", "设置", "关于我们"};
	
	/* 跳转的activity */
	private Class[] activityClasses = {MyUserInfoActivity.class, OrderListActivity.class, CasuallyPhotoLogListActivity.class,
			InternalComplaintsLogListActivity.class, MySettingActivity.class, AboutUsActivity.class};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ct_fragment_userinfo, container,
				false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if the host is not a CtMainActivity; mainActivity
		// then serves as the context for the adapter, dialogs and intents.
		mainActivity = (CtMainActivity) getActivity();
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
		gridView = (GridView) rootView.findViewById(R.id.myself_gridView);
		
	}

	/**
	 * 设置监听器 及 为控件设置适配器
	 */
	@Override
	protected void setListener() {
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// 设置标题
		mTitleTextView.setText(R.string.ct_myself_tab_text);
		UserBean userBean = CtUtil.getBindUserBean(mainActivity);
		// The right text button, whose handler opens BindCompoundsListActivity, is only shown here
		// when the bound user has more than one compound; with no user, no list, or one compound,
		// it is not shown.
		if (null != userBean
				&& null != userBean.getCompoundsList() 
				&& userBean.getCompoundsList().size() > 1) {
			showRightTxtBtn(getResources()
					.getString(R.string.ct_bind_compounds_text));
		}
		// The loop length comes from functionPics, so functionNames and activityClasses must have
		// at least as many entries; index i pairs the i-th icon, name and activity, e.g. i = 1
		// gives d2, "我的订单" and OrderListActivity.
		int length = functionPics.length;
		for (int i = 0; i < length; i++) {
			MySelfViewBean viewBean = new MySelfViewBean();
			viewBean.setFunctionPics(functionPics[i]);
			viewBean.setFunctionName(functionNames[i]);
			viewBean.setActivityClass(activityClasses[i]);
			// functionBeans is created once with the fragment and is not cleared here, so each
			// call of initData on the same instance appends six more entries.
			functionBeans.add(viewBean);
		}
		adapter = new MySelfAdapter(mainActivity, functionBeans);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void HandleRightNavBtn() {
		Intent intent = new Intent(mainActivity, BindCompoundsListActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public void onClick(View v) {
		// A click too soon after the previous one is ignored; no view id has a case yet, so every
		// other click reaches default.
		if (CtUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (null != functionBeans) {
			// position indexes functionBeans directly, since the adapter was built from this same
			// list.
			MySelfViewBean viewBean = functionBeans.get(position);
			if (null != viewBean) {
				// No entry opens unless checkBindCompounds passes for the host activity.
				if (CtUtil.checkBindCompounds(mainActivity)) {
					if (null != viewBean.getActivityClass()) {
						startActivity(new Intent(mainActivity, viewBean
								.getActivityClass()));
					} else {
						// An entry with a null activity class shows a one-button dialog instead of
						// navigating; all six entries in activityClasses currently have a class.
						CtUtil.showYesNoDialog(mainActivity, null, "功能即将开放", null,
								"好的", null, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										dialog.cancel();
									}
								});
					}

				}
			}
		}
	
	}

}
