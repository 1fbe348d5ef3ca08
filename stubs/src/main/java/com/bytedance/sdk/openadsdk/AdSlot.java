/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.AdSlot and its Builder: the request
 * of one ad load; the stand-in SDK reads none of its settings.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
