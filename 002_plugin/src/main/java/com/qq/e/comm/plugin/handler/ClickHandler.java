package com.qq.e.comm.plugin.handler;

import com.qq.e.comm.plugin.handler.callback.ActionCallback;

/**
 * One link of the click chain (see ClickChain).
 */
interface ClickHandler {

    boolean shouldHandle(ClickRequest req);

    /**
     * Returns true when the click ends here, false to hand it to the next handler.
     */
    boolean handle(ClickRequest req, ActionCallback handler);
}
