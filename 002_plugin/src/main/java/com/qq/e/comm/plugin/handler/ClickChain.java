package com.qq.e.comm.plugin.handler;

import com.qq.e.comm.plugin.handler.callback.ActionCallback;

/**
 * The plugin's click entry. Package verification runs first; a deeplink launch comes before the
 * download it may hand on to; the preload handler attaches its fetch for the handlers after it;
 * the landing-page handler hands non-direct app-ad clicks on; the download handler ends the chain.
 * Each click gets its own handlers, since a handler keeps the state of the click it serves.
 */
public class ClickChain {

    /**
     * Returns true when a handler ended the click, false when every handler passed it on.
     */
    public static boolean dispatch(ClickRequest req, ActionCallback callback) {
        ClickHandler[] handlers = {
            new PackageVerifyHandler(),
            new LaunchAppHandler(),
            new PreloadCacheHandler(),
            new ClickActionHandler(),
            new ApkDownloadHandler(),
        };
        for (ClickHandler handler : handlers) {
            if (handler.shouldHandle(req) && handler.handle(req, callback)) {
                return true;
            }
        }
        return false;
    }
}
