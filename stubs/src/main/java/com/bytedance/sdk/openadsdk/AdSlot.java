/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.AdSlot and its Builder: the request
 * settings of one ad load.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private boolean supportDeepLink;
    private TTAdLoadType adLoadType;

    public String getCodeId() {
        return codeId;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public TTAdLoadType getAdLoadType() {
        return adLoadType;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private TTAdLoadType adLoadType;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            this.supportDeepLink = support;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            this.adLoadType = type;
            return this;
        }

        public AdSlot build() {
            AdSlot slot = new AdSlot();
            slot.codeId = codeId;
            slot.supportDeepLink = supportDeepLink;
            slot.adLoadType = adLoadType;
            return slot;
        }
    }
}
