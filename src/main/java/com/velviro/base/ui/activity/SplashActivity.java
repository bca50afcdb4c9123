/*
 * Gates startup on a stored privacy-consent flag, then requests permissions, logs in automatically
 * with a persisted device identifier and routes to the main or login screen. init either starts
 * startAppSetup at once or shows a consent dialog whose accept button starts it and whose reject
 * button finishes and exits the process. Only the permission success callback reads the identifier
 * and calls loginWithImei. Every login outcome, success or failure, posts a delayed message to
 * handler, which opens the next activity and finishes this one. onDestroy drops pending messages
 * so no navigation fires after teardown.
 */
package com.velviro.base.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.config.AppConfig;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.util.AppInfoUtil;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DeviceInfoUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LocationUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.NetUtils;
import com.velviro.common.util.PermissionRequestUtil;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.message.activity.MessageUrlActivity;
import com.velviro.message.bean.MessagerBean;
import com.fenbevel.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	private String TAG = SplashActivity.class.getSimpleName();
	private PermissionRequestUtil permissionUtil;
	private DeviceInfoUtil deviceInfoUtil;

	/**
	 * Message codes posted with sendEmptyMessageDelayed and matched in handleMessage; as char
	 * constants they can serve as case labels against the int msg.what.
	 */
	private final char codeMain = 0x01;
	private final char codeSplash = 0x02;
	private final char codeLogin = 0x03;

	// -------------------生命周期开始-------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_splash);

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

	private void startAppSetup() {
		// Runs before the permission request; loginWithImei later branches on
		// GlobalVariables.net_mode.
		NetUtils.setNetMode(SplashActivity.this);

		permissionUtil = new PermissionRequestUtil(SplashActivity.this, new PermissionRequestUtil.PermissionCallback() {
			@Override
			public void onSuccessful() {
				LocationUtil.getInstance().startLocation();
				
				deviceInfoUtil = DeviceInfoUtil.getAndroidDeviceInfo(SplashActivity.this);
				/************ 获取IMEI **************/
				String savedImei = PreferencesUtils.getString(SplashActivity.this, "jkey_phone_imei", null);
				// The identifier is stored only when none is saved, so later launches keep the
				// first stored value even if the device reports another.
				if (StringUtils.isBlank(savedImei)) {
					LogUtils.d(TAG, "保存IMEI--------------------------");
					PreferencesUtils.putString(SplashActivity.this, "jkey_phone_imei", deviceInfoUtil.getImei());
				}
				
				// The device value is only a fallback here, used when the preference is still
				// absent after the step above.
				String imei = PreferencesUtils.getString(SplashActivity.this, "jkey_phone_imei", deviceInfoUtil.getImei());

				loginWithImei(imei);
			}

			@Override
			public void onFailure() {
				// A denied request simply asks again; no path in this callback leaves the splash
				// screen.
				permissionUtil.requestOtherOne();
			}
		});
		// Starts the permission flow; onActivityResult with request code 100 re-enters it the same
		// way.
		permissionUtil.requestOtherOne();
		//是否第1次安装成功，创建桌面快捷方式
		if (PreferencesUtils.getBoolean(SplashActivity.this, "jkey_frist_login_app", true)) {
			PreferencesUtils.putBoolean(SplashActivity.this, "jkey_frist_login_app", false);
			CtUtil.CreateDeskShortCut(SplashActivity.this, getResources().getString(R.string.app_name), R.drawable.icon);
		}
		// Version info is cached in static AppConfig fields for later use across the app.
		AppConfig.APP_VERSION_CODE = AppInfoUtil.getVersionCode(SplashActivity.this);
		AppConfig.APP_VERSION_NAME = AppInfoUtil.getVersionName(SplashActivity.this);
		LogUtils.d(TAG, AppInfoUtil.getVersionCode(SplashActivity.this) + "=======" + AppConfig.APP_VERSION_NAME + "======="
				+ AppInfoUtil.getPackageName(SplashActivity.this));
	}

	@Override
	protected void init() {
		// *********隐私政策********
		boolean is_readed_privacy_policy = PreferencesUtils.getBoolean(this, "is_readed_privacy_policy", false);
		// The flag becomes true only in the accept handler below, so until the user accepts, every
		// launch shows the dialog.
		if (is_readed_privacy_policy) {
			startAppSetup();
		} else {
			final SpannableStringBuilder sp = new SpannableStringBuilder();

			final String str = getResources().getString(R.string.ct_policy_two);
			final SpannableString ss = new SpannableString(str);
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(SplashActivity.this, MessageUrlActivity.class);

					MessagerBean bean = new MessagerBean();
					bean.setWyUrls("http://203.0.113.10:8080/YGJ/隐私政策.html");
					intent.putExtra("messager_obj", bean);

					startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}
			};
			// The whole middle string is clickable and colored; updateDrawState removes the
			// default link underline.
			ss.setSpan(clickableSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.register_bg)), 0, str.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Dialog text is part one, then the clickable middle part, then part three, in that
			// order.
			sp.append(getResources().getString(R.string.ct_policy_one));
			sp.append(ss);
			sp.append(getResources().getString(R.string.ct_policy_three));

			CtUtil.showYesNoDialog(SplashActivity.this, "隐私政策", sp, getResources().getString(R.string.ct_policy_ok),
					getResources().getString(R.string.ct_policy_cacnel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dialog.cancel();

							startAppSetup();

							// Saved after setup has started, so the next launch skips the dialog
							// and goes straight to startAppSetup.
							PreferencesUtils.putBoolean(SplashActivity.this, "is_readed_privacy_policy", true);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dialog.cancel();

							// Rejecting saves nothing, so the consent dialog appears again on the
							// next launch.
							finish();
							System.exit(0);
						}
					});
		}
	}

	// 用户登陆
	private void loginWithImei(String empcode) {
		// A net_mode of 0 counts as no connection: no request is sent, a toast is shown and the
		// login screen opens after 2.5 seconds.
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(SplashActivity.this, R.string.ct_net_is_no_connect);

			handler.sendEmptyMessageDelayed(codeLogin, 2500);// 延迟2.5秒，登陆
		} else {
			Map<String, String> map = new HashMap<String, String>();
			// Request parameters are a fixed bid and the device identifier passed in as code.
			map.put("bid", "5");
			map.put("code", empcode);

			JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest("http://203.0.113.10:8080/YGJ/employeeAction!employeeLogin.action?async=y&", map,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								String responseCode = response.getString("code");// 返回值
								// Code 1 is the only success path leading to the main screen; 0,
								// any other number and a missing code field all lead to the login
								// screen.
								switch (Integer.valueOf(responseCode)) {
								case 0:

									handler.sendEmptyMessageDelayed(codeLogin, 2500);// 延迟2.5秒，登陆
									break;
								case 1:
									GlobalVariables.global_userlist = UserBean.formatUserData(response.toString());// 保存到内存
									// With exactly one user, index 0 is saved as the current user;
									// with several, the saved index is left as it was.
									if (GlobalVariables.global_userlist.size() == 1) {
										PreferencesUtils.putInt(SplashActivity.this, "jkey_current_bindusers", 0);
									}
									LogUtils.d(TAG, "user个数" + GlobalVariables.global_userlist.size());

									UserBean ubean = CtUtil.getBindUserBean(SplashActivity.this);
									CompoundsBean bindCompound = CtUtil.getBindCompoundsBean(SplashActivity.this, ubean);// 取到绑定的小区

									List<CompoundsBean> compoundsList = ubean.getCompoundsList();
									// When no bound compound resolves but the user has compounds,
									// index 0 is saved as the default, e.g. three compounds and
									// none bound selects the first.
									if (bindCompound == null && compoundsList != null && compoundsList.size() > 0) {
										PreferencesUtils.putInt(SplashActivity.this, "jkey_current_bindcompounds", 0);// 保存对应个小区
									}
									LogUtils.d(TAG, "CompoundsBean个数" + (compoundsList == null ? 0 : compoundsList.size()));

									handler.sendEmptyMessageDelayed(codeMain, 2500);// 延迟2.5秒，切换到新页面
									break;
								default:
									handler.sendEmptyMessageDelayed(codeLogin, 2500);// 延迟2.5秒，登陆
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessageDelayed(codeLogin, 2500);// 延迟2.5秒，登陆
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							// Network or server errors fall back to the login screen after the
							// same 2.5 second delay.
							ToastUtils.showOnceLongToast(SplashActivity.this, R.string.ct_service_is_busy);

							handler.sendEmptyMessageDelayed(codeLogin, 2500);// 延迟2.5秒，登陆
						}
					});
			// The request is queued tagged with this activity.
			BaseApplication.getInstance().addToRequestQueue(request, this);
		}
	}

	// -------------------界面跳转-------------------

	/**
	 * 跳转管理
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@SuppressWarnings("incomplete-switch")
		@Override
		public boolean handleMessage(Message msg) {
			// codeMain opens the main screen and codeLogin the login screen, each finishing the
			// splash so Back does not return to it; codeSplash does nothing and other codes are
			// ignored.
			switch (msg.what) {
			case codeMain:
				startActivity(new Intent(SplashActivity.this, CtMainActivity.class));
				finish();
				break;
			case codeSplash:

				break;
			case codeLogin:
				startActivity(new Intent(SplashActivity.this, LoginActivity.class));
				finish();
				break;
			}
			return false;
		}
	});

	// ------------------其他--------------------

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Removes queued delayed navigation so a destroyed splash does not start another
			// screen 2.5 seconds later.
			handler.removeCallbacksAndMessages(null);
		}

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			// Result for request code 100 re-asks for the remaining permissions, the same as the
			// failure callback.
			permissionUtil.requestOtherOne();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
