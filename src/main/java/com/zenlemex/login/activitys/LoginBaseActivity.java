/*
 * Base for the login and registration screens: on create each screen registers with
 * LoginActivityManager and subscribes to EventBus, and on destroy it undoes both and closes any
 * progress dialog still open. Subclasses show and hide a shared spinner dialog through
 * showProgress and dismissProgress, and react to LoadingEvent broadcasts by overriding
 * onLoadStarted.
 */
package com.zenlemex.login.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.efeizao.calridex.event.LoadingEvent;
import com.gj.basemodule.base.BaseMFragmentActivity;
import com.zenlemex.login.LoginActivityManager;
import com.zenlemex.login.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登陆注册相关界面基类
 */
public abstract class LoginBaseActivity extends BaseMFragmentActivity {
    /**
     * 第一步
     */
    protected final int stepOne = 1;

    /**
     * 第二步
     */
    protected final int stepTwo = 2;

    /**
     * 第三步
     */
    protected final int stepThree = 3;

    /**
     * 第四步
     */
    protected  final int stepFour = 4;

    /**
     * 加载进度条
     */
    protected AlertDialog progressDialog;
    /**
     * 加载状态
     * 默认 0
     */
    protected int loadingState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginActivityManager.getInstance().addActivity(this);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes a progress dialog still showing, so its window does not outlive the activity.
        dismissProgress();
        super.onDestroy();
        LoginActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Builds a transparent, spinning progress dialog and returns it already showing. show() comes
     * before findViewById because the dialog's content view is only installed once it is shown.
     * Because setCancelable(false) is called after setCanceledOnTouchOutside(true), neither the
     * back key nor an outside touch dismisses it.
     */
    private static AlertDialog createProgressDialog(Activity activity) {
        AlertDialog progressDialog = new AlertDialog.Builder(activity, R.style.BaseAlertDialog).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_background);
        progressDialog.setView(inflater.inflate(R.layout.dialog_progress, null));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(false);
        //设置动效
        ImageView ivRotate = progressDialog.findViewById(R.id.dialog_progress_iv);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
        anim.setInterpolator(new LinearInterpolator());
        ivRotate.startAnimation(anim);
        return progressDialog;
    }

    /**
     * A freshly built dialog is already showing, so the second check only matters for a kept
     * dialog that was hidden.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = createProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The field is cleared only when the dialog was showing, so the next showProgress builds a new
     * dialog; a kept but hidden dialog is reused instead.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * 开始加载时回调，子类按需重写
     */
    public void onLoadStarted() {
    }


    /**
     * Delivered on the main thread; a loading event calls the subclass hook, and any other event
     * resets loadingState to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoadingEvent event) {
        if (event.isLoading()) {
            onLoadStarted();
        } else {
            loadingState = 0;
        }
    }
}
