package com.qq.e.comm.plugin.handler.callback;

/**
 * What a dialog the host shows for a handler reports back.
 */
public interface DialogCallback {

    void onDialogShow(boolean cancelable);

    void onCancel();

    boolean onConfirm();

    void onDialogDismiss(boolean confirm);
}
