/*
 * Holds plain data: the hideChannel and hideVersion strings plus a list of ThirdAdBean entries.
 */
package com.zalnotor.adlibrary.model.bean;

import java.util.List;

public class AdTotalBean {
    private String hideChannel;
    private String hideVersion;
    private List<ThirdAdBean> ThirdAd;

    public String getHideChannel() {
        return hideChannel;
    }

    public String getHideVersion() {
        return hideVersion;
    }

    public List<ThirdAdBean> getThirdAd() {
        return ThirdAd;
    }

    public void setHideChannel(String hideChannel) {
        this.hideChannel = hideChannel;
    }

    public void setHideVersion(String hideVersion) {
        this.hideVersion = hideVersion;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getThirdAd.
     */
    public void setThirdAd(List<ThirdAdBean> thirdAd) {
        this.ThirdAd = thirdAd;
    }
}
