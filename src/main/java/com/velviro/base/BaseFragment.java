/*
 * Base for plain support fragments. It mirrors BaseActivity's title bar and progress dialog but
 * looks views up under a root view passed in, since a fragment has no content view of its own.
 * Unlike the activity version, both nav handlers do nothing by default and nothing registers with
 * ActivityCollector.
 */
package com.velviro.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbevel.R;

/**
 * Fragment 基类：标题栏、加载框。子类在 onActivityCreated 中自行调用 initTitleNavBar、findViewById、setListener、initData。
 */
public abstract class BaseFragment extends Fragment {
    protected TextView mTitleTextView;
    protected Button mBtnNavLeft;
    protected Button mBtnNavRight;
    private ProgressDialog mProgressDialog;

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void initData();

    /**
     * root must contain title_text, title_nav_left and title_nav_right, or setting the listeners
     * throws NullPointerException; call this before any show helper.
     */
    protected void initTitleNavBar(View root) {
        mTitleTextView = (TextView) root.findViewById(R.id.title_text);
        mBtnNavLeft = (Button) root.findViewById(R.id.title_nav_left);
        mBtnNavRight = (Button) root.findViewById(R.id.title_nav_right);
        mBtnNavLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleLeftNavBtn();
            }
        });
        mBtnNavRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleRightNavBtn();
            }
        });
    }

    protected void showLeftNavaBtn(int drawableRes) {
        mBtnNavLeft.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        mBtnNavLeft.setVisibility(View.VISIBLE);
    }

    protected void showLeftTxtBtn(String text) {
        mBtnNavLeft.setText(text);
        mBtnNavLeft.setVisibility(View.VISIBLE);
    }

    protected void showRightNavaBtn(int drawableRes) {
        mBtnNavRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        mBtnNavRight.setVisibility(View.VISIBLE);
    }

    protected void showRightTxtBtn(String text) {
        mBtnNavRight.setText(text);
        mBtnNavRight.setVisibility(View.VISIBLE);
    }

    /**
     * Empty by default, so the left button does nothing unless a subclass overrides this.
     */
    protected void HandleLeftNavBtn() {
    }

    protected void HandleRightNavBtn() {
    }

    public void loadProgressDialog(String message) {
        // Returns early when the fragment is detached or the host is finishing. The dialog is
        // built against the host activity on first use and reused afterwards.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
