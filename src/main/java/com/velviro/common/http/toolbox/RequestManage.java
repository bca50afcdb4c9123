/*
 * Logs in again with the IMEI saved in preferences and, when the reply's code is 1, replaces
 * GlobalVariables.global_userlist and calls listener.beginRequest so the caller can resend its own
 * request. Each call queues one Volley request through BaseApplication with the given context. A
 * non-1 code or a network error only shows a toast, and the listener is then not called.
 */
package com.velviro.common.http.toolbox;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenbevel.R;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话失效（code 为 -1）时用保存的 IMEI 重新登录，成功后继续原请求
 */
public class RequestManage {
    private static final RequestManage instance = new RequestManage();

    public interface DoNextRequestListener {
        void beginRequest();
    }

    public static RequestManage getInstance() {
        return instance;
    }

    public void requestLoginWhenSessionDead(final Context context, final DoNextRequestListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bid", "5");
        // When no IMEI has been saved, an empty code is sent.
        map.put("code", PreferencesUtils.getString(context, "jkey_phone_imei", ""));
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(
                "http://203.0.113.10:8080/YGJ/employeeAction!employeeLogin.action?async=y&", map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if ("1".equals(response.optString("code"))) {
                            // The whole reply is parsed again by UserBean.formatUserData, so a
                            // reply without a result list leaves an empty list rather than null.
                            GlobalVariables.global_userlist = UserBean.formatUserData(response.toString());
                            listener.beginRequest();
                        } else {
                            ToastUtils.showOnceLongToast(context, R.string.ct_net_is_no_error);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.showOnceLongToast(context, R.string.ct_service_is_busy);
                    }
                });
        BaseApplication.getInstance().addToRequestQueue(request, context);
    }
}
