/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig and its Builder: keeps
 * the config data (the personal_ads_type update); the other settings are accepted.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String data;

    public String getData() {
        return data;
    }

    public static class Builder {
        private String data;

        /**
         * This stub drops the app id and the other settings here and below, and build() copies
         * only data; the real Pangle Builder carries them into the built TTAdConfig.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            TTAdConfig built = new TTAdConfig();
            built.data = data;
            return built;
        }
    }
}
