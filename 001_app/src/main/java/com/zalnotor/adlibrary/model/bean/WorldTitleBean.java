package com.zalnotor.adlibrary.model.bean;

/**
 * Holds an en string and a tw string, nested in JuziAdBean as world_title.
 */
public class WorldTitleBean {
    private String en;
    private String tw;

    public String getEn() {
        return en;
    }

    public String getTw() {
        return tw;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    @Override
    public String toString() {
        return "WorldTitleBean{" +
                "en='" + en + '\'' +
                ", tw='" + tw + '\'' +
                '}';
    }
}
