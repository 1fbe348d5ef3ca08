/*
 * Second start callback for the same ad SDK, which also ignores both outcomes.
 */
package app.action;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtStartListenerAlt implements GDTAdSdk.OnStartListener {
    @Override
    public final void onStartSuccess() {
    }

    @Override
    public final void onStartFailed(Exception e) {
    }
}
