/*
 * Base for the app's activities: it registers each one with ActivityCollector for its lifetime,
 * wires the shared title bar's left and right buttons to overridable handlers, and owns one
 * reusable progress dialog. Subclasses call setContentView first, then initTitleNavBar and their
 * own findViewById, setListener and init, because the title bar lookups need the layout in place.
 * By default the left button finishes the activity and the right one does nothing.
 */
package com.velviro.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenbevel.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity 基类：标题栏、加载框。子类在 setContentView 之后自行调用 initTitleNavBar、findViewById、setListener、init。
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    public static final String TAG = "BaseActivity";

    protected TextView mTitleTextView;
    protected Button mBtnNavLeft;
    protected Button mBtnNavRight;
    protected InputMethodManager mInputMethodManager;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so it is not left attached to a window that
        // is going away.
        dismissProgressDialog();
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 权限申请（请求码 100）的结果交给 onActivityResult(100)，由页面再次检查权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 becomes a call to onActivityResult with RESULT_OK and null data, so a
        // page handles both paths in one place. Grant results are not passed on, so the page must
        // check the permissions itself.
        if (requestCode == 100) {
            onActivityResult(requestCode, RESULT_OK, null);
        }
    }

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void init();

    /**
     * Must run after setContentView; if the layout lacks any of the three ids, the
     * setOnClickListener calls throw NullPointerException.
     */
    protected void initTitleNavBar() {
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mBtnNavLeft = (Button) findViewById(R.id.title_nav_left);
        mBtnNavRight = (Button) findViewById(R.id.title_nav_right);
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

    /**
     * The show and hide helpers use the fields initTitleNavBar sets, so it must run first. The
     * drawable goes on the left edge for the left button and on the right edge for the right one.
     */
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

    protected void hideRightNavaBtn() {
        mBtnNavRight.setVisibility(View.GONE);
    }

    protected void HandleLeftNavBtn() {
        finish();
    }

    protected void HandleRightNavBtn() {
    }

    public void loadProgressDialog(String message) {
        // A finishing activity gets no dialog. Otherwise the single dialog is created on first use
        // and then reused, with only its message replaced.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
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
