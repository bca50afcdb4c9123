/*
 * Collects the server endpoint addresses the app calls as public static final String constants,
 * grouped by feature: material pick tickets, official documents, SMS, login, work tickets,
 * meetings, duty plans, attendance, inspection, announcements, purchase orders, manuals and fault
 * data, plus an external document-preview service. Most entries are a full address, then "?", then
 * ASYNC_PARAM, so a caller appends its own query pairs directly. The rest end with a bare action
 * name, a bare "?", a slash or an open query value, and each of those shapes needs the caller to
 * build the remainder differently. The class declares no methods and holds no mutable state.
 */
package com.velviro.common.http;

/*
* 保存接口及额外参数
* */
public class Urls extends BaseUrls {

    /**
     * Ends in "&" so query pairs can be concatenated straight after it; for example, GET_LOGIN_URL
     * + "id=7" gives an address ending in "employeeLogin.action?async=y&id=7". Because it and
     * every URL built from it here are constant expressions, javac inlines them into calling
     * classes, so changing this value requires recompiling those callers, not only this class.
     */
    public static final String ASYNC_PARAM = "async=y&";

    /**
     * Like most entries, this is a base address plus "?" plus ASYNC_PARAM, so its last character
     * is "&". Appending another "?" would put a stray "?" inside the query.
     */
    public static final String GET_NEW_PICK_TASK_DELETE_URL = "http://203.0.113.1:8080/YGJ/MaterialTicketAction!deleteJTickets.action?"+ASYNC_PARAM;//删除领料单

    /**
     * These three query endpoints share the MaterialTicketAction path and the same suffix and
     * differ only in the action name after "!". Callers choose the listing by choosing the
     * constant, not by adding a parameter.
     */
    public static final String GET_NEW_PICK_TASK_ME_URL = "http://203.0.113.1:8080/YGJ/MaterialTicketAction!selectMaterialTicketMe.action?"+ASYNC_PARAM;//查询领料单
    public static final String GET_NEW_PICK_TASK_ING_URL = "http://203.0.113.1:8080/YGJ/MaterialTicketAction!selectMaterialTicketmin.action?"+ASYNC_PARAM;//查询领料单
    public static final String GET_NEW_PICK_TASK_EDIT_URL = "http://203.0.113.1:8080/YGJ/MaterialTicketAction!selectMaterialTicketapprove.action?"+ASYNC_PARAM;//查询待审批领料单

    public static final String GET_NEW_PICK_TASK_URL = "http://203.0.113.1:8080/YGJ/MaterialTicketAction!addJTickets.action?"+ASYNC_PARAM;//新增领料接口
    public static final String GET_QUERY_MATERIAL_TICKET_URL = "http://203.0.113.1:8080/YGJ/MaterialTicketAction!selectMaterialTicketAll.action?"+ASYNC_PARAM;//查询全部领料单

    /**
     * Unlike its neighbours, this one has no "?" and no async flag. A caller sending query
     * parameters must add "?" itself, and the server gets async=y only if the caller supplies it.
     */
    public static final String GET_QUERY_MATERIAL_URL = "http://203.0.113.1:8080/YGJ/dictipAction!queryByName.action";//物料条件查询

    /**
     * This is only a relative path with no scheme, host or port, so it cannot be requested as it
     * stands. It must first be joined to a base address, and it carries no async flag.
     */
    public static final String GET_BANNERS = "YGJ/softwareManage!selectAppHeaderFlash.action";//首页轮播

    /**
     * The document-receipt group uses slash-separated paths ("documentReceipt/...") instead of the
     * "Action!method" form. The ASYNC_PARAM suffix is still appended the same way.
     */
    public static final String GET_ANNOUNCEMENT_SIGN_LIST_URL = "http://203.0.113.1:8080/YGJ/documentReceipt/queryOfficialDocumentSign.action?"+ASYNC_PARAM;//收文签收列表
    public static final String GET_ANNOUNCEMENT_SIGN_SINGLE_URL = "http://203.0.113.1:8080/YGJ/documentReceipt/officialDocumentSign.action?"+ASYNC_PARAM;//收文单个签收
    public static final String GET_ANNOUNCEMENT_SIGN_ALL_URL = "http://203.0.113.1:8080/YGJ/documentReceipt/signAll.action?"+ASYNC_PARAM;//收文全部签收
    public static final String GET_ANNOUNCEMENT_SIGN_DETAIL_URL = "http://203.0.113.1:8080/YGJ/documentReceipt/queryOfficialDocumentSignDetail.action?"+ASYNC_PARAM;//收文签收详情
    public static final String GET_ANNOUNCEMENT_APROVAL_URL = "http://203.0.113.1:8080/YGJ/documentReceipt/authentication.action?"+ASYNC_PARAM;//收文验证


    /**
     * Each of the seven smsAction entries that follow uses the standard "?" plus ASYNC_PARAM
     * ending, so they can all be extended with the same parameter-appending code.
     */
    public static final String GET_UPDATE_SMS_URL = "http://203.0.113.1:8080/YGJ/smsAction!updateSmsToReadReportStatus.action?"+ASYNC_PARAM;//设置短信已读
    public static final String GET_SMS_URL = "http://203.0.113.1:8080/YGJ/smsAction!getSmsByFuzzyCondition.action?"+ASYNC_PARAM;//查询短信
    public static final String GET_SMSCOUNTS_URL = "http://203.0.113.1:8080/YGJ/smsAction!getSmsCountsByFuzzyCondition.action?"+ASYNC_PARAM;//查询短信数量
    public static final String GET_REPLYSMSTOOTEHR_URL = "http://203.0.113.1:8080/YGJ/smsAction!replySms.action?"+ASYNC_PARAM;//回复信息给其他人
    public static final String GET_SENDSMSTOOTEHR_URL = "http://203.0.113.1:8080/YGJ/smsAction!sendSmsToOther.action?"+ASYNC_PARAM;//发信息给给其他人
    public static final String GET_DELETE_SMS_URL="http://203.0.113.1:8080/YGJ/smsAction!deleteSms.action?"+ASYNC_PARAM;//删除短信
    public static final String GET_ISHAVEUNREADSMS_URL="http://203.0.113.1:8080/YGJ/smsAction!isHaveUnreadSms.action?"+ASYNC_PARAM;//是否有未读短信
    public static final String GET_CAPTCHA_URL="http://203.0.113.1:8080/YGJ/terminalAction!getCaptcha.action?"+ASYNC_PARAM;//获取验证码
    public static final String GET_REREGISTE_URL="http://203.0.113.1:8080/YGJ/employeeAction!employeeRegiste.action?"+ASYNC_PARAM;//注册
    public static final String GET_MESSAGE_URL = "http://203.0.113.1:8080/YGJ/messageAction!getMessage.action?"+ASYNC_PARAM;//用户检测重要消息
    public static final String GET_TICKERCOMMON_URL = "http://203.0.113.1:8080/YGJ/ticketCommonAction!evaluateTicket.action?"+ASYNC_PARAM;//转单和评价
    public static final String GET_LOGIN_URL = "http://203.0.113.1:8080/YGJ/employeeAction!employeeLogin.action?"+ASYNC_PARAM;//登录链接
    public static final String GET_HX_INFO_URL = "http://203.0.113.1:8080/YGJ/employeeAction!getEmchatUserInfo.action?"+ASYNC_PARAM;//环信信息
    public static final String GET_EMPLOYEE_BY_NAME = "http://203.0.113.1:8080/YGJ/employeeAction!getEmployeesByUncertainName.action?"+ASYNC_PARAM;//员工信息
    public static final String GET_EMPLOYEE_YUNWORK_URL = "http://203.0.113.1:8080/YGJ/announcement/queryOaPeople.action?"+ASYNC_PARAM;//员工信息(OA)
    public static final String GET_TICKETS_COUNTS_URL = "http://203.0.113.1:8080/YGJ/getTicketsCountsByCategoriesAndStatus.action?"+ASYNC_PARAM;//获取当前登录人各种状态的数目
    public static final String GET_TICKETS_LIST_URL = "http://203.0.113.1:8080/YGJ/getTicketsByCategoriesAndStatus.action?"+ASYNC_PARAM;//获取当前登录人工单列表
    /**
     * The "2" variant is a separate literal that targets its own action, not an extension of
     * GET_TICKETS_LIST_URL. Editing one constant leaves the other unchanged.
     */
    public static final String GET_TICKETS_LIST_URL2="http://203.0.113.1:8080/YGJ/getTicketsByCategoriesAndStatusTask.action?"+ASYNC_PARAM;//获取当前登录人工单列表任务
    public static final String GET_DISTRIBUTETICKETS_URL = "http://203.0.113.1:8080/YGJ/distributeTickets.action?"+ASYNC_PARAM;//批量分配工单
    public static final String GET_DISTRIBUTETICKETS_URL2 = "http://203.0.113.1:8080/YGJ/distributeTickets2.action?"+ASYNC_PARAM;//批量分配工单任务
    public static final String GET_TICKETBYMYSELF_URL = "http://203.0.113.1:8080/YGJ/getTicketByMySelf.action?"+ASYNC_PARAM;//获取个人的工单详情
    public static final String GET_SIGN_POINT_URL = "http://203.0.113.1:8080/YGJ/signPointAction!getSignPointBySome.action?"+ASYNC_PARAM;//通过经纬度获取附近的签到点
    public static final String GET_QUERY_COULDJOIN_MEETING_URL = "http://203.0.113.1:8080/YGJ/meetingAction!queryCouldJoinMeetingBySignPoint.action?"+ASYNC_PARAM;//通过签到点查询可以参加的会议
    public static final String GET_MEETING_SIGN_URL = "http://203.0.113.1:8080/YGJ/meetingAction!sign.action?"+ASYNC_PARAM;//进行会议签到
    public static final String GET_MEETING_IS_HAVE_SIGN_URL = "http://203.0.113.1:8080/YGJ/meetingAction!isHaveSign.action?"+ASYNC_PARAM;//查看是否已经签到
    public static final String GET_QUERY_MEETING_SIGN_RECORD_URL = "http://203.0.113.1:8080/YGJ/meetingAction!getMeetingSignRecordByMeetingId.action?"+ASYNC_PARAM;//查询会议签到相关信息
    public static final String GET_QUERY_PLAN_URL = "http://203.0.113.1:8080/YGJ/dutyAction!queryDutyPlan.action?"+ASYNC_PARAM;//查询当天排版信息
    public static final String GET_QUERY_DUTYINFOLIST_URL = "http://203.0.113.1:8080/YGJ/dutyAction!queryDutyInfo.action?"+ASYNC_PARAM;//查询值班信息
    public static final String GET_UPDATE_PLAN_URL="http://203.0.113.1:8080/YGJ/dutyAction!upadteDutyPlan.action?"+ASYNC_PARAM;//修改特殊的排版信息
    public static final String GET_SELECT_APP_URL="http://203.0.113.1:8080/YGJ/softwareManage!selectAppFlag.action?"+ASYNC_PARAM;//查询app标识
    public static final String GET_LATESTVERSION_URL = "http://203.0.113.1:8080/YGJ/softwareManage!getLatestVersion.action?"+ASYNC_PARAM;//获取最新版本信息
    public static final String GET_PUSHCONFIGACTION_URL = "http://203.0.113.1:8080/YGJ/pushConfigAction!updateClientId.action?"+ASYNC_PARAM;//修改用户个推id
    public static final String GET_HEAD_PIC_URL = "http://203.0.113.1:8080/YGJ/employeeAction!getHeadPicByMySelf.action?"+ASYNC_PARAM;//获取用户头像信息
    /**
     * POST-prefixed constants like this one end at ".action" with no "?" and no async flag.
     * Anything appended as a query string must therefore begin with "?".
     */
    public static final String POST_HEAD_PIC_URL = "http://203.0.113.1:8080/YGJ/subHeadPic.action";//提交用户头像信息
    public static final String POST_FINISHTICKETBYMYSELF_URL = "http://203.0.113.1:8080/YGJ/finishTicketByMySelf.action";//提交工单信息
    /**
     * This differs from the line above only by the "2" in the action name. Both share the bare
     * ".action" ending.
     */
    public static final String POST_FINISHTICKETBYMYSELF_URL2 = "http://203.0.113.1:8080/YGJ/finishTicketByMySelf2.action";//提交工单信息
    public static final String POST_ATTENDANCE_URL = "http://203.0.113.1:8080/YGJ/attendance.action";//提交考勤信息
    public static final String GET_ATTENDANC_LOG_URL = "http://203.0.113.1:8080/YGJ/queryAttendanceRecordByMonth.action?"+ASYNC_PARAM;//查询考勤信息
    public static final String GET_MABAGE_ATTENDANC_LOG_URL = "http://203.0.113.1:8080/YGJ/manageAttendanceRecord.action?"+ASYNC_PARAM;//查询考勤信息
    public static final String POST_SUBCOMPLAINT_URL = "http://203.0.113.1:8080/YGJ/subComplaintMessByEmployee.action";//提交投诉信息
    /**
     * This entry carries no inline description. It follows the common pattern of base action plus
     * "?" plus ASYNC_PARAM, and the next constant does the same for a counts action.
     */
    public static final String GET_COMPLAINTTICKS_URL= "http://203.0.113.1:8080/YGJ/getComplaintEmployeeTickets.action?"+ASYNC_PARAM;
    public static final String GET_COMPLAINTTICKEDTCOUNTS_URL= "http://203.0.113.1:8080/YGJ/getComplaintEmployeeTicketCounts.action?"+ASYNC_PARAM;
    public static final String GET_UPDATE_CODE_URL = "http://203.0.113.1:8080/YGJ/terminalAction!updateCode.action?"+ASYNC_PARAM;//修改密码
    public static final String GET_ALLDEPTS_URL = "http://203.0.113.1:8080/YGJ/deptAction!getAllDepts.action?"+ASYNC_PARAM;//获取所有部门

    public static final String GET_INSPECTIONPROJECT_URL="http://203.0.113.1:8080/YGJ/inspectionAction!getInspectionProject.action?"+ASYNC_PARAM;//获取项目
    public static final String GET_INSPECTIONCATEGORIES_URL="http://203.0.113.1:8080/YGJ/inspectionAction!getAllInspectionCategories.action?"+ASYNC_PARAM;//获取类型
    public static final String GET_INSPECTION_TICKETCOUNTS_BYDATE_URL= "http://203.0.113.1:8080/YGJ/inspectionAction!getInspectionTicketCountsGroupByPointByDate.action?"+ASYNC_PARAM;//获取计划里面各项的名称，名字，成功检修数，成功未检修数，需要检修数
    public static final String GET_INSPECTION_TICKETLIST_BYDATETIME_URL= "http://203.0.113.1:8080/YGJ/inspectionAction!getInspectionTicketListGroupByPointByDateTime.action?"+ASYNC_PARAM;//获取检修点表
    public static final String GET_SUBINSPECTIONPROJECT_URL= "http://203.0.113.1:8080/YGJ/inspectionAction!subInspectionReport.action?"+ASYNC_PARAM;//提交检修内容
    public static final String GET_INSPECTIONPROJECT_POINTNAME_BY_CODE_URL= "http://203.0.113.1:8080/YGJ/inspectionAction!getInspectionPointNameByCode.action?"+ASYNC_PARAM;//根据检修项寻找点名称

    /**
     * The preview entries point to an external host, not the application server, and none of them
     * uses ASYNC_PARAM. This one and the view address end in "/", so the caller appends a path
     * segment such as a document identifier rather than a query pair.
     */
    public static final String GET_OFFICE_ONLINE_PREVIEW_DELETE_URL = "http://api.idocv.com/doc/delete/";//预览删除地址
    public static final String OFFICE_ONLINE_PREVIEW_PREVIEW_URL="http://api.idocv.com/view/";//预览地址
    /**
     * This ends inside an open query value, "url=", so whatever is appended becomes that
     * parameter's value. A document address containing "&", "?" or "#" has to be URL-encoded
     * first, or its own query would be split off into separate parameters of this request.
     */
    public static final String POST_OFFICE_ONLINE_PREVIEW_NET_URL="http://api.idocv.com/view/url?url=";//网络预览接入
    /**
     * This ends with no trailing "/" or "?", so it is used as it stands. Any extra path or query
     * has to bring its own separator.
     */
    public static final String POST_OFFICE_ONLINE_PREVIEW_UPLOAD_URL="http://api.idocv.com/doc/upload";//预览上传地址
    public static final String POST_OFFICE_ONLINE_PREVIEW_SESSION_URL="http://api.idocv.com/session/";//个性化预览

    public static final String GET_ANNOUNCEMENT_LIST_URL = "http://203.0.113.1:8080/YGJ/announcement/queryAll.action?"+ASYNC_PARAM;//公告列表
    public static final String GET_ANNOUNCEMENT_ROWGUID_URL = "http://203.0.113.1:8080/YGJ/announcement/queryDetail.action?"+ASYNC_PARAM;//公告详情

    public static final String GET_ANNOUNCEMENT_PROCESS_LIST_URL = "http://203.0.113.1:8080/YGJ/documentProcessing/queryDocumentProcessing.action?"+ASYNC_PARAM;//发文列表
    public static final String GET_ANNOUNCEMENT_PROCESS_DETAIL_URL = "http://203.0.113.1:8080/YGJ/documentProcessing/queryDocumentProcessingDetail.action?"+ASYNC_PARAM;//发文详情
    /**
     * Although it is named POST, it ends in "?" plus ASYNC_PARAM like the GET entries. The prefix
     * alone does not tell which ending a constant has, so check the literal before appending to
     * it.
     */
    public static final String POST_ANNOUNCEMENT_PROCESS_APPROVE_URL = "http://203.0.113.1:8080/YGJ/documentProcessing/documentProcessingApprove.action?"+ASYNC_PARAM;//发文审核
    public static final String POST_ANNOUNCEMENT_PROCESS_UPDATE_FSP_URL = "http://203.0.113.1:8080/YGJ/documentProcessing/updateFsp.action?"+ASYNC_PARAM;//发文-修改紧急程度
    public static final String GET_ANNOUNCEMENT_PROCESS_CANCLE_TOLAST_URL = "http://203.0.113.1:8080/YGJ/documentProcessing/cancelTheOrderToLast.action?"+ASYNC_PARAM;//发文-撤回上级
    public static final String GET_ANNOUNCEMENT_PROCESS_BACK_TODRAFTERS_URL = "http://203.0.113.1:8080/YGJ/documentProcessing/backToTheDrafters.action?"+ASYNC_PARAM;//发文-退回起草人
    public static final String GET_ANNOUNCEMENT_PROCESSCOUNTS_URL = "http://203.0.113.1:8080/YGJ/documentProcessing/queryDocumentProcessingTotalCounts.action?"+ASYNC_PARAM;//发文-获取总数
    public static final String GET_ANNOUNCEMENT_ANNOUNCECOUNTS_URL = "http://203.0.113.1:8080/YGJ/announcement/queryTotalCounts.action?"+ASYNC_PARAM;//公告-获取总数
    /**
     * The three counts endpoints on this and the two previous lines live under different paths
     * (documentProcessing, announcement, documentReceipt) but share the async suffix.
     */
    public static final String GET_ANNOUNCEMENT_SIGNCOUNTS_URL = "http://203.0.113.1:8080/YGJ/documentReceipt/queryOfficialDocumentSignCounts.action?"+ASYNC_PARAM;//收文-获取签收数

    public static final String GET_ANNOUNCEMENT_PURCHASE_ORDER_LIST_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderReceipt/queryPurchaseOrderReceipts.action?"+ASYNC_PARAM;//采购单签收列表
    public static final String GET_ANNOUNCEMENT_PURCHASE_ORDER_LIST_DETAIL_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderReceipt/queryPurchaseOrderReceiptDetail.action?"+ASYNC_PARAM;//采购单详情
    public static final String GET_ANNOUNCEMENT_PURCHASE_ORDER_TOTALCOUNTS_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderReceipt/queryPurchaseOrderReceiptCounts.action?"+ASYNC_PARAM;//采购单个数
    public static final String GET_ANNOUNCEMENT_PURCHASE_ORDER_SIGN_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderReceipt/sign.action?"+ASYNC_PARAM;//采购单签收

    /**
     * The approval group switches to the purchaseOrderApprovalAction path, separate from the
     * purchaseOrderReceipt path above. Its approve, return and send-back actions on the following
     * lines use the same suffix.
     */
    public static final String GET_ANNOUNCEMENT_PURCHASE_ORDER_APPROVAL_LIST_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderApprovalAction/queryPurchaseOrderApproval.action?"+ASYNC_PARAM;//采购单审批列表
    public static final String GET_ANNOUNCEMENT_PURCHASE_ORDER_APPROVAL_LIST_DETAIL_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderApprovalAction/queryPurchaseOrderApprovalDetail.action?"+ASYNC_PARAM;//采购单审批详情
    public static final String GET_ANNOUNCEMENT_PURCHASE_ORDER_APPROVAL_TOTALCOUNTS_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderApprovalAction/queryPurchaseOrderApprovalCounts.action?"+ASYNC_PARAM;//采购单审批代办
    public static final String GET_ANNOUNCEMENT_APPROVAL_APPROVE_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderApprovalAction/approve.action?"+ASYNC_PARAM;//采购单审批审核
    public static final String GET_ANNOUNCEMENT_APPROVAL_CANCLE_TOLAST_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderApprovalAction/purchaseOrderCancelTheOrderToLast.action?"+ASYNC_PARAM;//采购单审批-返回上级
    public static final String GET_ANNOUNCEMENT_APPROVAL_BACK_TODRAFTERS_URL = "http://203.0.113.1:8080/YGJ/purchaseOrderApprovalAction/purchaseOrderBackToTheDrafters.action?"+ASYNC_PARAM;//采购单审批-返回起草人

    //手册类别
    public static final String GET_OPERATION_MANUAL_CLASS_URL = "http://203.0.113.1:8080/YGJ/ManualAction!queryAllManualClass.action?";
    //手册列表
    public static final String GET_OPERATION_MANUAL_QUERY_URL = "http://203.0.113.1:8080/YGJ/ManualAction!queryUrl.action?";
    //手册内容
    public static final String GET_OPERATION_MANUAL_CONTENT_URL = "http://203.0.113.1:8080/YGJ/ManualAction!queryManualById.action?";
    //故障数据
    public static final String GET_PHENOMENON_URL = "http://203.0.113.1:8080/YGJ/getPhenomenon.action?"+ASYNC_PARAM;
    //故障件
    public static final String GET_SUB_PHENOMENON_CLASS_URL = "http://203.0.113.1:8080/YGJ/subPhenomenon.action?";
    //故障品数量
    public static final String GET_PHENOMENONCOUNTS_URL = "http://203.0.113.1:8080/YGJ/getPhenomenonCounts.action?"+ASYNC_PARAM;
    //故障件手册列表
    public static final String GET_PHENOMENON_WORD_URL = "http://203.0.113.1:8080/YGJ/ManualAction!queryManualByManualId.action?";

    /**
     * This returns to the MaterialTicketAction path used at the top of the class and uses the
     * standard async ending. The caller appends the ticket's query pairs directly.
     */
    public static final String GET_PICK_TASK_DETAIL_URL = "http://203.0.113.1:8080/YGJ/MaterialTicketAction!getMaterialTicketDetail.action?"+ASYNC_PARAM;//领料单行头实体
    /**
     * Despite the PICK_TASK prefix, this points at employeeAction rather than
     * MaterialTicketAction. Code that expects a pick-ticket response shape from this address
     * should be checked against the employee lookup it actually calls.
     */
    public static final String GET_PICK_TASK_DETAIL_APPROVAL_URL = "http://203.0.113.1:8080/YGJ/employeeAction!findEmployeeInfoById.action?"+ASYNC_PARAM;//根据id获取员工信息
}
