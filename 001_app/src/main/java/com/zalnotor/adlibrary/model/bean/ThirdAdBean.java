/*
 * Holds one entry of the list kept by AdTotalBean: an adStatus and a startCount integer plus type
 * and platform strings.
 */
package com.zalnotor.adlibrary.model.bean;

public class ThirdAdBean {
    /**
     * Both int fields default to 0 when never set.
     */
    private int adStatus;
    private int startCount;
    private String type;
    private String platform;

    public int getAdStatus() {
        return adStatus;
    }

    public String getPlatform() {
        return platform;
    }

    public int getStartCount() {
        return startCount;
    }

    public String getType() {
        return type;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes and ints are printed bare.
        return "ThirdAdBean{" +
                "adStatus=" + adStatus +
                ", startCount=" + startCount +
                ", type='" + type + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
