/*
 * Shows one material pick ticket passed in through the intent and lets the approver submit an
 * opinion on it. onCreate fills the header from the TaskBean and then starts three independent
 * requests. Two Volley calls fill in the approver name and the detail rows, and an Rx chain loads
 * the client material catalogue into clientMaterialList. Tapping the right button opens a dialog
 * that collects a remark. For some ticket statuses, the detail rows are matched against the
 * catalogue to build a cart JSON that is sent along with the approval. So the cart only has
 * content if both detailItems and clientMaterialList have arrived before the user confirms.
 */
package com.velviro.worktask.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.ButterKnife

import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnDismissListener
import com.bigkoo.alertview.OnItemClickListener
import com.android.volley.Response
import com.android.volley.VolleyError
import com.velviro.attendance.bean.SignPointBean
import com.velviro.base.ActivityCollector
import com.velviro.base.BaseActivity
import com.velviro.base.BaseApplication
import com.velviro.base.ui.bean.CompoundsBean
import com.velviro.base.ui.bean.UserBean
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest
import com.velviro.common.http.toolbox.RequestManage
import com.velviro.common.http.toolbox.RetrofitTools
import com.velviro.common.util.CtUtil
import com.velviro.common.util.GlobalVariables
import com.velviro.common.util.GsonUtil
import com.velviro.common.util.LogUtils
import com.velviro.common.util.ToastUtils
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil
import com.velviro.task.bean.ClientMaterialBean
import com.velviro.task.bean.MaterialShopCartBean
import com.velviro.task.bean.MaterialTicketsBean
import com.velviro.task.bean.TaskBean
import com.velviro.worktask.adapter.PickTaskDetailAdapter
import com.velviro.worktask.bean.PickTaskDetailBean
import com.trello.rxlifecycle2.android.ActivityEvent
import com.fenbevel.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class PickTaskDetailActivity : BaseActivity() {

    /**
     * Bound in onCreate. The detail response later gives it a layout manager and an adapter.
     */
    lateinit var recycler_view: RecyclerView
    /**
     * Holds the activity itself as a Context, for the listeners and the session re-login call.
     */
    var mActivity: Context = this
    lateinit var approval_name:TextView//审批人姓名
    lateinit var approval_status: TextView //任务状态
    /**
     * Read from the "task_bean" intent extra. Every request takes its ticket fields from this
     * bean.
     */
    var taskBean: TaskBean? = null //列表数据Bean
    lateinit var mCompoundsBean: CompoundsBean
    lateinit var mUserBean: UserBean

    /**
     * Replaced with a new instance on each call to initShopOrderItemService, so repeated
     * submissions do not add counts on top of earlier ones.
     */
    private var materialShopCartBean: MaterialShopCartBean<ClientMaterialBean> = MaterialShopCartBean()
    /**
     * Filled by loadClientMaterials with addAll, so it grows if that load runs more than once.
     */
    private val clientMaterialList = ArrayList<ClientMaterialBean>()
    /**
     * Index of the catalogue by material id. It is cleared and rebuilt from clientMaterialList
     * before each cart build.
     */
    private val clientMaterialMap = HashMap<Long, ClientMaterialBean>()

    /**
     * Kept so the click listener can check that a click came from this dialog and not another one.
     */
    private var alertView: AlertView? = null
    /**
     * The remark field inside the dialog. It is assigned after the dialog is built and read when
     * the confirm button is clicked.
     */
    var idEditText: EditText? = null
    /**
     * Set by the detail response and null until then. While it is null the cart build adds
     * nothing.
     */
    var detailItems: List<PickTaskDetailBean>? = null
    var mMaterialTicketsBean: MaterialTicketsBean? = null

    override fun findViewById() {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ct_activity_pick_task_detail)
        initTitleNavBar()
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector)
        mTitleTextView.text = "领料详情"

        mUserBean = CtUtil.getBindUserBean(this)
        mCompoundsBean = CtUtil.getBindCompoundsBean(this, mUserBean)

        // Copies the ticket out of the task bean, so later code can read mMaterialTicketsBean
        // directly.
        intent?.let {
            taskBean = it.getParcelableExtra("task_bean")
            mMaterialTicketsBean = taskBean?.materialTicketsBean
        }

        //状态为1时显示“审批完成”
        mMaterialTicketsBean?.status?.let {
            // Shows the right button, which opens the approval dialog, when the ticket status is
            // 1.
            if (it == 1) {
                showRightTxtBtn("审批完成")
            }
        }


        val pickName: TextView = findViewById(R.id.pick_name)
        val pickTime: TextView = findViewById(R.id.pick_time)
        approval_name = findViewById(R.id.approval_name)
        approval_status = findViewById(R.id.approval_status)
        val useInfo: TextView = findViewById(R.id.use_info)
        recycler_view = findViewById(R.id.recycler_view)


        val name = taskBean?.employee?.name
        // Calling toString on a null name shows the text "null" instead of throwing.
        pickName.text = name.toString()
        val timeStr = taskBean?.getTime
        pickTime.text = timeStr.toString()
        // Shows the bound user's name as a first value. requestTaskApproval later replaces it with
        // the approver name from the server.
        approval_name.text = mUserBean.name.toString()
        val status = taskBean?.materialTicketsBean?.status
        // Parses the status from its text form into the int that getMaterialPickTaskStatus takes.
        // For example, status 1 becomes "1" and then 1.
        val statusInt = Integer.parseInt(status.toString())
        val taskStatus = CtUtil.getMaterialPickTaskStatus(statusInt)

        approval_status.text = taskStatus
        useInfo.text = taskBean?.context

        // The three requests run independently, and their responses can come back in any order.
        requestTaskApproval()
        requestTaskDetail()
        loadClientMaterials()
    }

    /**
     * 右侧按钮被点击
     */
    override fun HandleRightNavBtn() {
        super.HandleRightNavBtn()
        // Builds the dialog hint from the current ticket status, which was set in onCreate from
        // the intent.
        val hintText = CtUtil.getHintText(mMaterialTicketsBean!!.status)
        showHintDialog(hintText)
    }

    override fun setListener() {
        TODO("not implemented")
    }

    override fun init() {
        TODO("not implemented")
    }

    fun requestTaskDetail() {
        // net_mode 0 means no connection. The request is skipped, the progress dialog is closed
        // and the right button is made clickable again.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect)
            dismissProgressDialog()
            mBtnNavRight.isClickable = true
        } else {
            val url = "http://203.0.113.10:8080/YGJ/MaterialTicketAction!getMaterialTicketDetail.action?async=y&"
            val map: MutableMap<String, String> = HashMap()
            val materialTicketCode = taskBean?.materialTicketsBean?.materialTicketCode
            // The ticket code is the only parameter sent with this request.
            map["materialTicketCode"] = materialTicketCode!!

            val request = JsonObjectDefaultGetRequest(url, map, object : Response.Listener<Any?> {
                override fun onResponse(response: Any?) {
                    handleTaskDetailResponse(response as JSONObject)
                }

                private fun handleTaskDetailResponse(response: JSONObject) { //应答结果 1:成功
                    try {
                        // The "code" field arrives as a string and is converted to pick a branch.
                        // Any value other than 1, 0 or -1 falls through with no action.
                        when (Integer.valueOf(response.getString("code"))) {
                            1 -> {
                                // On success, parses the whole response into detail rows, keeps
                                // them for the later cart build, and shows them in the list.
                                detailItems = PickTaskDetailBean.CREATOR.formatTaskData(response.toString())
                                recycler_view.layoutManager = LinearLayoutManager(this@PickTaskDetailActivity)
                                val adapter = PickTaskDetailAdapter(detailItems!!)
                                recycler_view.adapter = adapter
                            }
                            0 -> {
                                dismissProgressDialog()
                                mBtnNavRight.isClickable = true
                                // Code 0 is a server-side error. It re-enables the right button
                                // and shows an error toast.
                                ToastUtils.showOnceLongToast(mActivity, R.string.ct_net_is_no_error)
                            }
                            -1 -> {
                                // Code -1 is treated as an expired session. After the re-login,
                                // this method is called again, which sends the same request.
                                RequestManage.getInstance().requestLoginWhenSessionDead(
                                        mActivity, object : RequestManage.DoNextRequestListener {
                                    override fun beginRequest() {
                                        requestTaskDetail()
                                    }
                                })
                            }
                        }
                    } catch (e: Exception) {
                        // Parse or cast failures inside the handler are only printed, so the
                        // screen stays as it was.
                        e.printStackTrace()
                    }
                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    // Network or server failures re-enable the right button, close the progress
                    // dialog and show a busy message.
                    LogUtils.d(TAG, "VolleyError------" + error.message)
                    mBtnNavRight.isClickable = true
                    dismissProgressDialog()
                    ToastUtils.showOnceLongToast(this@PickTaskDetailActivity, R.string.ct_service_is_busy)
                }
            })
            // Queued on the application's shared Volley queue. The result arrives later through
            // the listeners above.
            BaseApplication.getInstance().addToRequestQueue(request, this)
        }
    }

    /**
     * 审批人信息
     */
    fun requestTaskApproval() {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect)
            dismissProgressDialog()
            mBtnNavRight.isClickable = true
        } else {
            val url = "http://203.0.113.10:8080/YGJ/employeeAction!findEmployeeInfoById.action?async=y&"
            val map: MutableMap<String, String> = HashMap()
            // The approver's employee id is sent as the "ids" parameter.
            val id = taskBean?.materialTicketsBean?.approveEmployeeId?.toString()
            map["ids"] = id!!

            val request = JsonObjectDefaultGetRequest(url, map, object : Response.Listener<Any?> {
                override fun onResponse(response: Any?) {
                    handleTaskApprovalResponse(response as JSONObject)
                }

                private fun handleTaskApprovalResponse(response: JSONObject) { //应答结果 1:成功
                    try {
                        when (Integer.valueOf(response.getString("code"))) {
                            1 -> {
                                //获取审批人信息成功
                                val bean = SignPointBean.formatSignPointData(response.toString())
                                approval_name.text = bean.name
                            }
                            0 -> {
                                dismissProgressDialog()
                                mBtnNavRight.isClickable = true
                                ToastUtils.showOnceLongToast(mActivity, R.string.ct_net_is_no_error)
                            }
                            -1 -> {
                                // Same session-expiry handling as in requestTaskDetail: this
                                // request runs again after the login.
                                RequestManage.getInstance().requestLoginWhenSessionDead(
                                        mActivity, object : RequestManage.DoNextRequestListener {
                                    override fun beginRequest() {
                                        requestTaskApproval()
                                    }
                                })
                            }
                        }
                    } catch (e: Exception) {
                        // Failures inside the handler are only printed, so the approver name stays
                        // as it was.
                        e.printStackTrace()
                    }
                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    LogUtils.d(TAG, "VolleyError------" + error.message)
                    mBtnNavRight.isClickable = true
                    dismissProgressDialog()
                    ToastUtils.showOnceLongToast(this@PickTaskDetailActivity, R.string.ct_service_is_busy)
                }
            })
            BaseApplication.getInstance().addToRequestQueue(request, this)
        }
    }

    /**
     * 显示审批意见输入对话框
     */
    private fun showHintDialog(hintText: String) {
        // Inflates the remark input layout, which is handed to the alert as its custom content
        // view.
        val layoutInflater = LayoutInflater.from(this)
        val dialogView = layoutInflater.inflate(R.layout.ct_inclued_extview1, null)
        alertView = CtUtil.showAlertView(getString(R.string.ct_Shop_TiShi), hintText, getString(R.string.ct_cancel),
                arrayOf("确定"), null, this, true, OnItemClickListener { o: Any?, position: Int ->
            hideKeyboard()
            // -1 为取消按钮
            if (o === alertView && position != -1) {
                // Reads the remark only after a non-cancel button of this dialog is clicked.
                val remark = idEditText?.text.toString()
                if (remark == "") {
                    // An empty remark stops here with a toast, and nothing is submitted.
                    ToastUtils.showOnceLongToast(this, "请输入意见，这里不能为空!")
                } else {
                    val ticket = mMaterialTicketsBean!!
                    // For statuses accepted by isSpByPicking, the cart JSON is sent with the
                    // approval. For other statuses, a null cart is sent with only the code and the
                    // remark.
                    if (CtUtil.isSpByPicking(ticket.status)) {
                        val shopItemServiceList = initShopOrderItemService()
                        submitMaterialApproval(shopItemServiceList, ticket.materialTicketCode, remark)
                    } else {
                        submitMaterialApproval(null, ticket.materialTicketCode, remark)
                    }
                }
            }
        }, false, OnDismissListener { hideKeyboard() }, true, dialogView as ViewGroup)
        // The edit field is looked up right after the alert is built. The listener reads it only
        // on a click, and by then the field has been assigned.
        idEditText = ButterKnife.findById<View>(dialogView, R.id.idEdit_text) as EditText
    }

    /**
     * 创建物料购物车数据，返回其 JSON
     */
    fun initShopOrderItemService(): String {

        // Starts from an empty index and a new cart, so each call reflects only the current lists.
        clientMaterialMap.clear()
        materialShopCartBean = MaterialShopCartBean()
        for (clientMaterialBean in clientMaterialList) {
            clientMaterialMap[clientMaterialBean.id] = clientMaterialBean
        }

        detailItems?.let {
            for (detailItem in it) {

                // Matches cinId against catalogue ids. Detail rows with no catalogue entry are
                // left out of the cart.
                val clientMaterialBean: ClientMaterialBean? = clientMaterialMap[detailItem.cinId.toLong()]
                if (clientMaterialBean != null) {
                    val numbers = detailItem.numbers
                    // Adds the material once per requested unit. With numbers = 3 it is added
                    // three times, and a count of 0 or less adds nothing.
                    for (i in 0 until numbers) {
                        materialShopCartBean.addSingleMap(clientMaterialBean)
                    }
                }
            }
        }

        val list: MutableList<ClientMaterialBean?> = ArrayList()
        // Writes each cart entry's value back into its material as the numbers string (for
        // example, 3 becomes "3"), then collects the material for serialization.
        for ((key, value) in materialShopCartBean.getSingleMap()) {
            key.setNumbers("" + value)
            list.add(key)
        }
        LogUtils.d(TAG, GsonUtil.toJson(list))

        // Serialized a second time for the return value. The JSON matches the logged one.
        return GsonUtil.toJson(list)
    }

    /**
     * 提交领料审批
     */
    private fun submitMaterialApproval(shopItemServiceList: String?, code: String, remark: String) {
        println("requestApprovalMaterialTicker======$shopItemServiceList$code$remark")
        // The progress dialog is shown before the network check, and both branches close it again.
        loadProgressDialog(resources.getString(R.string.ct_commiting))
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect)
            dismissProgressDialog()
        } else {
            // applySchedulers is bound to ActivityEvent.DESTROY, so the call is tied to this
            // activity's lifetime. Results are handled on the main thread.
            RetrofitTools.getApiService()
                    .approvalMaterialTicker("5", shopItemServiceList, code, remark)
                    .compose(RxUtil.applySchedulers(this, ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<Any?>() {
                        override fun onSuccess(result: Any?) {
                            dismissProgressDialog()
                            ToastUtils.showShortToast(this@PickTaskDetailActivity, "提交成功")
                            //领料成功后关闭领料详情界面
                            ActivityCollector.getInstance().finishActivity(this@PickTaskDetailActivity)
                        }

                        override fun onCodeError(result: Any?) {
                            // A server error code keeps the screen open, so the user can submit
                            // again.
                            dismissProgressDialog()
                            ToastUtils.showOnceLongToast(this@PickTaskDetailActivity, R.string.ct_net_is_no_error)
                        }

                        override fun onFailure(e: Throwable) {
                            dismissProgressDialog()
                            LogUtils.d("BaseObserver", "onFailure: " + e.message)
                            ToastUtils.showOnceLongToast(this@PickTaskDetailActivity, R.string.ct_service_is_busy)
                        }
                    })
        }
    }

    private fun hideKeyboard() {
        // Uses the remark field's window token. It is called both on button clicks and when the
        // dialog is dismissed.
        mInputMethodManager.hideSoftInputFromWindow(idEditText?.windowToken, 0)
    }

    /**
     * 获取物料列表
     */
    private fun loadClientMaterials() {
        if (GlobalVariables.net_mode == 0) {
            // With no network, only a toast is shown. clientMaterialList stays empty, so any later
            // cart is empty too.
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect)
        } else {
            // Runs a count request first. CinListFetcher then runs in flatMap on an IO thread and
            // issues the list request, and the list reaches onSuccess on the main thread.
            RetrofitTools.getApiService().queryCinListCounts("5")
                    .compose(RxUtil.applySchedulers(this, ActivityEvent.DESTROY))
                    .observeOn(Schedulers.io())            //请求执行在IO线程中
                    .flatMap(CinListFetcher)
                    .observeOn(AndroidSchedulers.mainThread())    //结果处理在主线程中
                    .subscribe(object : BaseObserver<List<ClientMaterialBean>>() {
                        override fun onSuccess(list: List<ClientMaterialBean>) {
                            LogUtils.d("BaseObserver", "当前页个数=" + list.size)

                            // Appends to the catalogue and does not replace it.
                            clientMaterialList.addAll(list)
                        }

                        // Error codes from the list request are ignored, which leaves the
                        // catalogue unchanged.
                        override fun onCodeError(clientMaterialBeans: List<ClientMaterialBean>) {
                        }

                        override fun onFailure(e: Throwable) {
                            // A failed load leaves the catalogue empty, so any later cart has no
                            // items.
                            ToastUtils.showOnceLongToast(this@PickTaskDetailActivity, R.string.ct_service_is_busy)
                        }
                    })
        }
    }

}
