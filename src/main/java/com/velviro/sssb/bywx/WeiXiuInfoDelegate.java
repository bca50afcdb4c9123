/*
 * Shows the details of one maintenance record for a facility. create() packs the facility bean and
 * a date into the fragment arguments, and onCreate() unpacks them. onBindView() sets the title and
 * asks the API service for that facility's records on that date. The last record returned fills
 * the date, employee, status, report and up to four images. Its employee name is then sent to a
 * second, Volley-based request whose answer replaces the name shown. Both request paths report
 * failures with long toasts instead of throwing.
 */
package com.velviro.sssb.bywx;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.attendance.bean.SignPointBean;
import com.velviro.base.BaseApplication;
import com.velviro.base.delegatebase.delegates.LhkDelegate;
import com.velviro.common.cjyimageloader.CjyImageLoaderStrategyManager;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.sssb.FacilityType.bean.ContentBean;
import com.velviro.sssb.bywx.bean.MaintenanceBean;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.fenbevel.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WeiXiuInfoDelegate extends LhkDelegate {
    private static final String TAG = "WeiXiuInfoDelegate";
    /**
     * Argument keys shared by create() and onCreate(); renaming one side alone would leave the
     * matching field null.
     */
    private static final String ARG_CONTENT = "ARG_CONTENT";
    private static final String ARG_MAINTENANCEDATE = "ARG_MAINTENANCEDATE";
    @Bind(R.id.tvEmployeeName)
    AppCompatTextView tvEmployeeName;
    @Bind(R.id.tvStatus)
    AppCompatTextView tvStatus;
    @Bind(R.id.tvReport)
    AppCompatTextView tvReport;
    @Bind(R.id.img1)
    AppCompatImageView img1;
    @Bind(R.id.img2)
    AppCompatImageView img2;
    @Bind(R.id.img3)
    AppCompatImageView img3;
    @Bind(R.id.img4)
    AppCompatImageView img4;
    @Bind(R.id.tv_arrow_value)
    AppCompatTextView tvArrowValue;

    /**
     * Both fields are set once in onCreate() from the arguments and read later in initData(), so
     * they hold what create() was given.
     */
    private ContentBean mContentBean = null;
    private String mMaintenanceDate = null;

    @Override
    protected int setTitleBar() {
        return super.setTitleBar();
    }

    @Override
    protected int setStatusBarView() {
        return super.setStatusBarView();
    }

    @Override
    public void findViews(View viewMain) {
        super.findViews(viewMain);
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_weixiujilu_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mContentBean and mMaintenanceDate stay null. initData() then reads
        // mContentBean.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mContentBean = bundle.getParcelable(ARG_CONTENT);
            mMaintenanceDate = bundle.getString(ARG_MAINTENANCEDATE);
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View viewMain) {
        initData();
    }

    private void initData() {
        mTitleTextView.setText(mContentBean.getName() + "维修记录");
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // The id is turned into a string by concatenation, so id 42 is sent as "42".
        // mMaintenanceDate is the date the list screen passed in.
        requestQueryFacilityMaintenance(mContentBean.getId()+"", mMaintenanceDate);
    }

    /**
     * 查询设施维修记录
     */
    private void requestQueryFacilityMaintenance(String facilityId, String maintenanceDate) {
        // The first and last arguments are fixed strings sent with every call; only the facility
        // id and date vary. Results arrive through the BaseObserver callbacks below.
        RetrofitTools.getApiService().queryFacilityMaintenance("5", facilityId, maintenanceDate, "2")
                .compose(RxUtil.applySchedulers(WeiXiuInfoDelegate.this, FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<MaintenanceBean>>() {
                    @Override
                    public void onSuccess(List<MaintenanceBean> records) {
                        if (records != null && records.size() > 0) {
                            // Only the last record is shown: with three records returned, index 2
                            // is used and indexes 0 and 1 are ignored. An empty or null list
                            // leaves every view as laid out.
                            MaintenanceBean maintenanceBean=records.get(records.size()-1);

                            tvArrowValue.setText(maintenanceBean.getMaintenanceTime());
                            // The raw employee name is shown at once and replaced if the lookup
                            // below succeeds, so the view does not stay blank while that request
                            // runs.
                            tvEmployeeName.setText(maintenanceBean.getEmployeeName());
                            requestEmployeeInfo(maintenanceBean.getEmployeeName());

                            // Codes "0" to "3" become fixed display labels; any other code, such
                            // as "4", is shown unchanged.
                            String status = maintenanceBean.getStatus();
                            if (status.equals("0")) {
                                status = "编辑";
                            } else if (status.equals("1")) {
                                status = "正常";
                            } else if (status.equals("2")) {
                                status = "报废";
                            } else if (status.equals("3")) {
                                status = "维修";
                            }

                            tvStatus.setText(status);
                            tvReport.setText(maintenanceBean.getReport());

                            // Paths are separated by ";" and fill img1 to img4 in order.
                            // "a.jpg;b.jpg" loads two images and leaves img3 and img4 untouched,
                            // while a fifth path is skipped by the bound on imageViews.length.
                            if (!StringUtils.isBlank(maintenanceBean.getPicUrls())) {
                                String[] picUrls = maintenanceBean.getPicUrls().split(";");
                                if (picUrls.length > 0) {
                                    AppCompatImageView[] imageViews = new AppCompatImageView[]{img1, img2, img3, img4};
                                    for (int i = 0; i < picUrls.length && i < imageViews.length; i++) {
                                        CjyImageLoaderStrategyManager.newInstance().showImage(imageViews[i], picUrls[i], CjyImageLoaderStrategyManager.getDefaultOptionsTwo(true));
                                    }

                                }
                            }

                        }
                    }

                    @Override
                    public void onCodeError(List<MaintenanceBean> records) {
                        // onCodeError and onFailure only show a toast, so the views keep whatever
                        // they showed before.
                        ToastUtils.showOnceLongToast(getLhkActivity(), R.string.ct_net_is_no_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showOnceLongToast(getLhkActivity(), R.string.ct_service_is_busy);
                    }
                });

    }

    /**
     * 请求数据
     */
    private void requestEmployeeInfo(final String employeeName) {
        // With net_mode equal to 0 no request is sent and the busy toast is shown, so the name
        // already on screen stays.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(getLhkActivity(), R.string.ct_service_is_busy);
        } else {
            // 封装请求参数
            Map<String, String> map = new HashMap<>();
            // The employee name is sent as the "ids" query value.
            map.put("ids", employeeName);
            JsonObjectDefaultGetRequest lhkRequest = new JsonObjectDefaultGetRequest(
                    "http://203.0.113.10:8080/YGJ/employeeAction!findEmployeeInfoById.action?async=y&",
                    map, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Code "1" means the lookup succeeded; the response is parsed into a
                        // SignPointBean and its name replaces the one shown.
                        if (response.getString("code").equals("1")) {
                            SignPointBean resultBean = SignPointBean.formatSignPointData(response.toString());
                            String name=resultBean.getName();

                            // The text is set through post(), so it runs from the view's message
                            // queue.
                            tvEmployeeName.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvEmployeeName.setText(name);
                                }
                            });
                        } else if (response.getString("code").equals("-1")) {
                            // session超时或失效 再次请求session,再去请求数据，为防止请求数据时session又过期，在此判断session过期
                            RequestManage.getInstance().requestLoginWhenSessionDead(getLhkActivity(), new RequestManage.DoNextRequestListener() {
                                // After the session is renewed the same lookup runs again with the
                                // same name; if the answer is "-1" again this repeats. Any other
                                // code is ignored.
                                @Override
                                public void beginRequest() {
                                    requestEmployeeInfo(employeeName);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Parsing errors, such as a missing "code" key, are printed and dropped,
                        // leaving the name as it was.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors are logged with their message and reported with the
                    // busy toast.
                    LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(getLhkActivity(), R.string.ct_service_is_busy);
                }
            });
            // The request is handed to the application-wide queue with this delegate passed along
            // as its second argument.
            BaseApplication.getInstance().addToRequestQueue(lhkRequest, WeiXiuInfoDelegate.this);
        }
    }

    /**
     * Builds a delegate whose arguments carry the facility bean and the date that onCreate() later
     * reads back; a null date is stored as is and passed on to the query.
     */
    public static WeiXiuInfoDelegate create(ContentBean contentBean, String date) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CONTENT, contentBean);
        bundle.putString(ARG_MAINTENANCEDATE, date);
        WeiXiuInfoDelegate jilu_Fragment = new WeiXiuInfoDelegate();
        jilu_Fragment.setArguments(bundle);
        return jilu_Fragment;
    }
}
