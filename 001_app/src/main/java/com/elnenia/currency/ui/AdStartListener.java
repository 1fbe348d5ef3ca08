/*
 * Receives the ad SDK's start callbacks and ignores both of them.
 */
package com.elnenia.currency.ui;

import com.qq.e.comm.managers.GDTAdSdk;

public final class AdStartListener implements GDTAdSdk.OnStartListener {
    /**
     * The exception is dropped without being logged.
     */
    @Override
    public final void onStartFailed(Exception exc) {
    }

    @Override
    public final void onStartSuccess() {
    }
}
