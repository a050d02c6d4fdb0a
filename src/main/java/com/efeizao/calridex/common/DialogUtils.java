package com.efeizao.calridex.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.milian.jiaoyouba.R;

public class DialogUtils {
    /**
     * Creates and shows a loading dialog that back does not cancel.
     */
    public static AlertDialog createProgressDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.BaseAlertDialog)
                .setView(R.layout.dialog_progress)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
