/*
 * Creates a LoadingDialog for the context, shows it immediately, and returns it so callers can
 * dismiss it when their request ends.
 */
package com.miderex.project.model;

import android.content.Context;

import com.miderex.project.base.LoadingDialog;

public class DialogUtils {

    public static LoadingDialog showLoadingDialog(Context context){
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        return loadingDialog;
    }
}
