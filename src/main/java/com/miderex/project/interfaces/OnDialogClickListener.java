/*
 * Receives the CommonDialog itself on confirm and on cancel, so the handler can act on it.
 */
package com.miderex.project.interfaces;

import com.miderex.project.common.CommonDialog;

public interface OnDialogClickListener {

    public void onConfirmOk(CommonDialog dialog);

    public void onConfirmCancel(CommonDialog dialog);

}
