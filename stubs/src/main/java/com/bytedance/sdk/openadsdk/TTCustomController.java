/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTCustomController: the privacy
 * switches an app overrides, with the SDK's defaults (everything allowed, no OAID, no privacy
 * config).
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean alist() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public Map<String, Object> userPrivacyConfig() {
        return null;
    }
}
