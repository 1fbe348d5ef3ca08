/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig and its Builder: holds
 * the settings the app gives it.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String appId;
    private String appName;
    private boolean allowShowNotify;
    private boolean debug;
    private TTCustomController customController;
    private int[] directDownloadNetworkType = new int[0];
    private boolean supportMultiProcess;
    private String data;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isDebug() {
        return debug;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType.clone();
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types.clone();
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public TTAdConfig build() {
            TTAdConfig built = new TTAdConfig();
            built.appId = config.appId;
            built.appName = config.appName;
            built.allowShowNotify = config.allowShowNotify;
            built.debug = config.debug;
            built.customController = config.customController;
            built.directDownloadNetworkType = config.directDownloadNetworkType;
            built.supportMultiProcess = config.supportMultiProcess;
            built.data = config.data;
            return built;
        }
    }
}
