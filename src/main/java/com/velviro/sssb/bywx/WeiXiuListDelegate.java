/*
 * Lists the dates on which a facility has maintenance records and opens the detail screen for a
 * tapped date. onCreate() reads the facility bean from the arguments. onBindView() builds the list
 * and then requests the dates for that facility, and the result replaces dateList before the
 * adapter is told to redraw. The manager button opens an activity for adding a record to the same
 * facility.
 */
package com.velviro.sssb.bywx;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.base.delegatebase.delegates.LhkDelegate;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.ToastUtils;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.sssb.FacilityType.bean.ContentBean;
import com.velviro.sssb.bywx.adapter.BYAndWXListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.List;

public class WeiXiuListDelegate extends LhkDelegate implements View.OnClickListener {
    private static final String TAG = "WeiXiuListDelegate";
    /**
     * Same key string as in WeiXiuInfoDelegate, but each class reads only what its own create()
     * wrote.
     */
    private static final String ARG_CONTENT = "ARG_CONTENT";
    @Bind(R.id.id_recycler)
    RecyclerView idRecycler;
    @Bind(R.id.id_refreshLayout)
    SmartRefreshLayout idRefreshLayout;
    private BYAndWXListAdapter mBYAndWXListAdapter = null;
    /**
     * Backs the adapter and is also read by the click handler, so list positions and entries must
     * stay in step; it is only changed inside onSuccess.
     */
    private List<String> dateList = new ArrayList<>();
    private ContentBean mContentBean = null;
    @Bind(R.id.id_tv_manager)
    TextView idTvManager;

    @Override
    protected int setTitleBar() {
        return super.setTitleBar();
    }

    @Override
    protected int setStatusBarView() {
        return super.setStatusBarView();
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_weixiu_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mContentBean = bundle.getParcelable(ARG_CONTENT);
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View viewMain) {
        // The adapter must exist before the request starts, because onSuccess calls
        // notifyDataSetChanged() on it.
        initRecycler();
        initData();
    }

    private void initRecycler() {
        // The list and the number 2 are passed to the adapter; the same 2 is sent as the type in
        // initData() and to BYAndWXAddActivity.create().
        mBYAndWXListAdapter = new BYAndWXListAdapter(dateList, 2);
        mBYAndWXListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes dateList directly, so position 0 opens the first
                // returned date; the detail screen is started by the parent delegate rather than
                // this one.
                String date = dateList.get(position);
                getParentDelegate().getSupportDelegate().start(WeiXiuInfoDelegate.create(mContentBean, date));
            }
        });
        idRecycler.setLayoutManager(new LinearLayoutManager(getLhkActivity()));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.setAdapter(mBYAndWXListAdapter);
    }

    private void initData() {
        // The id is concatenated into a string, so id 7 is sent as "7".
        requestQueryFacilityMaintenanceDate(mContentBean.getId() + "", "2");
    }

    @OnClick(R.id.id_tv_manager)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_manager:
                // The add screen is opened as a separate activity started from the parent
                // delegate, with the same facility bean and the same 2 as the list.
                getParentDelegate().startActivity(BYAndWXAddActivity.create(getLhkActivity(), mContentBean,2));
                break;
        }
    }

    /**
     * 获取维修日期
     */
    private void requestQueryFacilityMaintenanceDate(String facilityId, String maintenanceType) {
        RetrofitTools.getApiService().queryFacilityMaintenanceDate("5", facilityId, maintenanceType)
                .compose(RxUtil.applySchedulers(WeiXiuListDelegate.this, FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> dates) {
                        // Clearing first makes each result replace the old one, and a null result
                        // leaves the list empty.
                        WeiXiuListDelegate.this.dateList.clear();
                        if (dates != null) {
                            WeiXiuListDelegate.this.dateList.addAll(dates);
                        }
                        // The whole list is redrawn, since any number of items may have been
                        // replaced.
                        mBYAndWXListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(List<String> dates) {
                        // Both error callbacks only show a toast, leaving the previous dates on
                        // screen.
                        ToastUtils.showOnceLongToast(getLhkActivity(), R.string.ct_net_is_no_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showOnceLongToast(getLhkActivity(), R.string.ct_service_is_busy);
                    }
                });

    }

    /**
     * Packs the facility bean under ARG_CONTENT for onCreate() to read back.
     */
    public static WeiXiuListDelegate create(ContentBean contentBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CONTENT, contentBean);
        WeiXiuListDelegate jilu_Fragment = new WeiXiuListDelegate();
        jilu_Fragment.setArguments(bundle);
        return jilu_Fragment;
    }
}
