/*
 * Builds a new material ticket from one free-text field and sends it to the server. onCreate loads
 * the bound user and compounds beans, shows the user's name and today's date, and wires the submit
 * button to submitNewTask. submitNewTask checks the network flag and sends employeeId, compoundsId
 * and the text in a Volley GET request. It handles the reply by its numeric code: on success it
 * closes the screen, on failure it shows a message, and on an expired session it logs in again and
 * resubmits. mUserBean and mCompoundsBean are lateinit, so they must be set in onCreate before any
 * submit, or access throws.
 */
package com.velviro.worktask.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.android.volley.Response
import com.android.volley.VolleyError
import com.velviro.base.BaseActivity
import com.velviro.base.BaseApplication
import com.velviro.base.ui.bean.CompoundsBean
import com.velviro.base.ui.bean.UserBean
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest
import com.velviro.common.http.toolbox.RequestManage
import com.velviro.common.util.CtUtil
import com.velviro.common.util.GlobalVariables
import com.velviro.common.util.LogUtils
import com.velviro.common.util.ToastUtils
import com.fenbevel.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

class NewPickTaskActivity : BaseActivity(){

    /**
     * Keeps the activity as a Context so the anonymous Volley listeners, where this means the
     * listener, can still show toasts.
     */
    var mActivity: Context = this
    lateinit var mCompoundsBean: CompoundsBean
    lateinit var mUserBean: UserBean
    lateinit var new_task_edittext: EditText
    override fun findViewById() {
        TODO("not implemented")
    }

    override fun setListener() {
        TODO("not implemented")
    }

    override fun init() {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ct_activity_new_pick_task)
        initTitleNavBar()
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector)
        mTitleTextView.setText("新建领料单")
        mUserBean = CtUtil.getBindUserBean(this)
        // Must run after mUserBean is assigned, because the compounds lookup takes the user bean
        // as input.
        mCompoundsBean = CtUtil.getBindCompoundsBean(this, mUserBean)
        var userName: TextView = findViewById(R.id.new_task_name)
        var time: TextView = findViewById(R.id.new_task_time)
        new_task_edittext = findViewById(R.id.new_task_edittext)
        var submit: Button = findViewById(R.id.new_task_submit)
        // Uses the device's default locale and time zone, giving year-month-day with zero-padded
        // month and day.
        val timeformat = SimpleDateFormat("yyyy-MM-dd")
        var formatTime = timeformat.format(Date())
        userName.setText(mUserBean.name.toString())
        time.setText(formatTime)
        submit.setOnClickListener(View.OnClickListener {
            // The field is read at click time, so an empty field is sent as an empty context
            // value.
            submitNewTask(new_task_edittext.text.toString())
        })
    }

    fun submitNewTask(text: String){
        // With no network it shows a toast, dismisses any progress dialog and re-enables the right
        // nav button, then returns without sending anything.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect)
            dismissProgressDialog()
            mBtnNavRight.setClickable(true)
            return
        }
        val paramsMap = HashMap<String, String>()
        paramsMap["employeeId"] = mUserBean.id
        paramsMap["compoundsId"] = mCompoundsBean.id
        paramsMap["context"] = text

        // paramsMap supplies the query parameters added to this base URL, and the two listeners
        // below receive the parsed JSON reply or the failure.
        val jsonRequest = JsonObjectDefaultGetRequest(
                "http://203.0.113.10:8080/YGJ/MaterialTicketAction!addJTickets.action?async=y&", paramsMap,
                object : Response.Listener<JSONObject> {
                    override fun onResponse(response: JSONObject) {
                        handleResponse(response)
                    }
                    fun handleResponse(response: JSONObject?){
                        try {
                            val code = response!!.getString("code")
                            // The code field arrives as a string and is parsed to an int. A 1
                            // shows a toast and finishes, 0 restores the button and reports an
                            // error, -1 starts relogin, and any other value does nothing.
                            when (Integer.valueOf(code)) {
                                1 -> {
                                    ToastUtils.showOnceLongToast(mActivity, "提交成功！")
                                    finish()
                                }
                                0 -> {
                                    dismissProgressDialog()
                                    mBtnNavRight.setClickable(true)
                                    ToastUtils.showOnceLongToast(mActivity, R.string.ct_net_is_no_error)
                                }
                                -1 -> reloginAndRetry()
                            }
                        } catch (e: Exception) {
                            // A null response, a missing code or a non-numeric code ends here, and
                            // the screen stays as it was apart from the printed stack trace.
                            e.printStackTrace()
                        }
                    }

                    // Session expired: log in again, then resubmit
                    private fun reloginAndRetry() {
                        RequestManage.getInstance().requestLoginWhenSessionDead(mActivity,
                                object : RequestManage.DoNextRequestListener {
                                    override fun beginRequest() {
                                        // Reads the edit text again after login, so the
                                        // resubmission carries whatever the field holds at that
                                        // moment.
                                        submitNewTask(new_task_edittext.text.toString())
                                    }
                                })
                    }
                }, object : Response.ErrorListener {
            // Network or server failures restore the button and dialog state as the offline path
            // does, but report the service as busy.
            override fun onErrorResponse(error: VolleyError) {
                LogUtils.d(TAG, "VolleyError------" + error.message)
                mBtnNavRight.setClickable(true)
                dismissProgressDialog()
                ToastUtils.showOnceLongToast(this@NewPickTaskActivity, R.string.ct_service_is_busy)
            }
        })
        // Nothing goes out until the request is added to the shared application queue here.
        BaseApplication.getInstance().addToRequestQueue(jsonRequest, this)
    }

}
