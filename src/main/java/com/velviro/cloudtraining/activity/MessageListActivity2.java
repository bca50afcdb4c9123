/*
 * Shows a pull-to-refresh list of messages, fetched page by page from the server for the user's
 * bound compound. onCreate sets the layout, binds the views and wires the refresh listener, then
 * init builds the adapter over the messages list and sends the first request. The response handler
 * in loadData replaces or extends messages, advances page and notifies the adapter. refreshData
 * restarts at page 1 on a pull down and asks for the next page on a pull up. A session-expired
 * reply triggers a login, after which loadData runs again.
 */
package com.velviro.cloudtraining.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.velviro.message.adapter.MessageListAdapter;
import com.velviro.message.bean.MessagerBean;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageListActivity2 extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView>{

    private static final String TAG = MessageListActivity2.class.getSimpleName();

    @Bind(R.id.pull_to_refresh_listview)
    PullToRefreshListView pullToRefreshListview;
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_rl_no_info_all)
    RelativeLayout id_rl_no_info_all;

    /**
     * Next page to request. It stays 1 until the first non-empty success, then becomes 2, 3 and so
     * on; only a pull down in refreshData sets it back to 1.
     */
    private int page=1;
    private MessageListAdapter adapter;
    /**
     * Handed to the adapter in init; the response handler and refreshData change this list in
     * place and then call notifyDataSetChanged.
     */
    private List<MessagerBean> messages;


    /**
     * Sent as the type parameter of every request; nothing in this class changes it from 3.
     */
    private int type = 3;


    private UserBean userBean;
    /**
     * Id of the compound bound to the user, sent with each request; it stays null when there is no
     * bound user or compound.
     */
    private String compoundsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization must run before ButterKnife.bind, because bind looks up the @Bind views
        // in the content view it sets. setListener and init then use those bound fields, and init
        // needs messages to exist already.
        Initialization();
        ButterKnife.bind(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    private void Initialization() {
        setContentView(R.layout.ct_activity_message_center2);
        messages = new ArrayList<>();
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
        pullToRefreshListview.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText("云端培训");
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        // Either lookup may give null; compoundsId is set only when both a user and its compound
        // are found.
        userBean = CtUtil.getBindUserBean(this);
        if(userBean!=null){
            CompoundsBean compounds = CtUtil.getBindCompoundsBean(this, userBean);
            if(compounds != null){
                compoundsId = compounds.getId();
            }
        }

        // BOTH lets the list be pulled from either end; refreshData reads the current mode to tell
        // a reload from a next-page request.
        pullToRefreshListview.setMode(PullToRefreshBase.Mode.BOTH);

        ListView lv = pullToRefreshListview.getRefreshableView();

        adapter = new MessageListAdapter(this, messages);
        lv.setAdapter(adapter);
        // The no-info layout shows while the adapter reports no rows, for example before the first
        // reply or right after a pull down clears the list.
        lv.setEmptyView(id_rl_no_info_all);

        // The dialog stays up until the offline branch, the reply handler or the error listener
        // dismisses it.
        loadProgressDialog("正在加载");

        loadData();
    }

    @Override
    protected void HandleLeftNavBtn() {
        super.HandleLeftNavBtn();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }
    }
    private void loadData(){
        // With no network (net_mode 0) nothing is sent; the user is told and the dialog is closed.
        if(GlobalVariables.net_mode == 0)
        {
            ToastUtils.showOnceLongToast(MessageListActivity2.this,
                    R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        }
        else
        {

            // All query values are strings: page 2 is sent as "2", and compoundsId is put in as it
            // is.
            Map<String,String> map = new HashMap<String,String>();
            map.put("page", page+"");
            map.put("type", type+"");
            map.put("compoundsId", compoundsId);

            JsonObjectDefaultGetRequest jsonObjectGetRequest = new JsonObjectDefaultGetRequest(
                    "http://203.0.113.10:8080/YGJ/messageAction!getMessage.action?async=y&", map,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject json) {
                            try{
                                String code = json.getString("code");
                                // Code "1" is success. Code "-1" logs in again and then repeats
                                // loadData with the same page. Any other code closes the
                                // dialog and ends the refresh below.
                                if(code.equals("1")){

                                    MessageListActivity2.this.dismissProgressDialog();

                                    List<MessagerBean> ls = MessagerBean.formatMessageData(json);
                                    // An empty page leaves both the list and page unchanged, so
                                    // the next pull up asks for the same page again.
                                    if (ls.size() > 0) {
                                        // Page 1 replaces the list and later pages are appended.
                                        // Trace: page 1 returns 10 items, which replace the list,
                                        // and page becomes 2; a pull up then fetches page 2,
                                        // appends it, and page becomes 3.
                                        if(page != 1){
                                            messages.addAll(ls);
                                        }else{
                                            messages.clear();
                                            messages.addAll(ls);
                                        }
                                        page++;
                                    }
                                    adapter.notifyDataSetChanged();

                                }else if(code.equals("-1")){
                                    // The retry reads page again, and page only advances on
                                    // success, so the same page is requested after the login.
                                    RequestManage.getInstance().requestLoginWhenSessionDead(MessageListActivity2.this,
                                            new RequestManage.DoNextRequestListener() {
                                                @Override
                                                public void beginRequest() {
                                                    loadData();
                                                }
                                            });
                                }else{
                                    MessageListActivity2.this.dismissProgressDialog();
                                }

                            }
                            catch(Exception e)
                            {
                                // Reached when code is missing or when parsing the messages fails;
                                // the dialog is closed, and the refresh still ends below.
                                e.printStackTrace();
                                MessageListActivity2.this.dismissProgressDialog();
                            }
                            // Runs for every code and after exceptions, so the pull-to-refresh
                            // indicator is reset whatever the reply.
                            pullToRefreshListview.onRefreshComplete();
                            LogUtils.d(TAG, "page"+page);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport or server error leaves the list and page untouched, so pulling
                    // again retries the same page.
                    MessageListActivity2.this.dismissProgressDialog();
                    pullToRefreshListview.onRefreshComplete();
                    LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(MessageListActivity2.this,
                            R.string.ct_service_is_busy);
                }
            });

            // This only queues the request; the listeners above run later, after init has already
            // returned.
            BaseApplication.getInstance().addToRequestQueue(jsonObjectGetRequest,this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    private void refreshData(){
        // Only the two pull directions send a request; any other mode does nothing.
        switch(pullToRefreshListview.getCurrentMode()){
            //下拉
            case PULL_FROM_START:
                // Clearing the list and notifying the adapter empties the view at once, before the
                // page 1 reply arrives to refill it.
                page = 1;
                messages.clear();
                adapter.notifyDataSetChanged();
                loadData();
                break;
            //上拉
            case PULL_FROM_END:
                loadData();
                break;
            default:
                break;
        }
    }
}
