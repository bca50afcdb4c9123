/*
 * Application singleton that sets a process-wide cookie store and lazily builds one Volley request
 * queue whose every URL passes through rewriteUrl. getInstance returns null until onCreate has
 * run.
 */
package com.velviro.base;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private RequestQueue mRequestQueue;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 保持服务器会话 cookie（Volley 的 HttpURLConnection 与 Retrofit 共用）
        if (CookieHandler.getDefault() == null) {
            // An existing default handler is kept; only when none is set does a CookieManager that
            // accepts all cookies become the default.
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    /**
     * 系统属性 ygj.server 设置时，所有请求发往该地址（路径与参数不变）
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty("ygj.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return server + (slash < 0 ? "/" : url.substring(slash));
    }

    public RequestQueue getRequestQueue() {
        // The queue is built and started on the first call, and later calls return the same queue.
        // Responses are cached on disk under the app cache directory.
        if (mRequestQueue == null) {
            HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return BaseApplication.rewriteUrl(originalUrl);
                }
            });
            mRequestQueue = new RequestQueue(new DiskBasedCache(getCacheDir()), new BasicNetwork(stack));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, Object tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
