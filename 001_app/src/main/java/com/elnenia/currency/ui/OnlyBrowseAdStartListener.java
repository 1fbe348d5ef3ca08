/*
 * Ignores both outcomes of the ad SDK's start.
 */
package com.elnenia.currency.ui;

import com.qq.e.comm.managers.GDTAdSdk;

public final class OnlyBrowseAdStartListener implements GDTAdSdk.OnStartListener {
    /**
     * The failure is neither logged nor rethrown.
     */
    @Override
    public final void onStartFailed(Exception exception) {
    }

    @Override
    public final void onStartSuccess() {
    }
}
