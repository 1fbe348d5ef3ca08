/*
 * Holds the data for one ad entry. It has text and link strings, package names, a visibility flag
 * and a stop_time string. It also nests a WorldTitleBean and a WorldDescBean, each holding en and
 * tw strings. There is no logic beyond getters, setters and toString.
 */
package com.zalnotor.adlibrary.model.bean;

public class JuziAdBean {
    private String openType;
    private String kouling;
    private String url;
    private String title;
    private String desc;
    private String imageUrl;
    private String appPkg;
    private String appStorePkg;
    /**
     * As an int field it defaults to 0 until setVisible is called.
     */
    private int visible;
    private String adType;
    /**
     * Kept as a raw String; nothing here parses or checks it.
     */
    private String stop_time;
    /**
     * The nested title and description beans are stored by reference and may be null.
     */
    private WorldTitleBean world_title;
    private WorldDescBean world_desc;

    public String getAdType() {
        return adType;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getAppStorePkg() {
        return appStorePkg;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKouling() {
        return kouling;
    }

    public String getOpenType() {
        return openType;
    }

    public String getStop_time() {
        return stop_time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVisible() {
        return visible;
    }

    public WorldDescBean getWorld_desc() {
        return world_desc;
    }

    public WorldTitleBean getWorld_title() {
        return world_title;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setAppStorePkg(String appStorePkg) {
        this.appStorePkg = appStorePkg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKouling(String kouling) {
        this.kouling = kouling;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setWorld_desc(WorldDescBean world_desc) {
        this.world_desc = world_desc;
    }

    public void setWorld_title(WorldTitleBean world_title) {
        this.world_title = world_title;
    }

    @Override
    public String toString() {
        // Nested beans are printed through their own toString. Null fields print as null rather
        // than failing.
        return "JuziAdBean{" +
                "openType='" + openType + '\'' +
                ", kouling='" + kouling + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", appPkg='" + appPkg + '\'' +
                ", appStorePkg='" + appStorePkg + '\'' +
                ", visible=" + visible +
                ", adType='" + adType + '\'' +
                ", stop_time='" + stop_time + '\'' +
                ", world_title=" + world_title +
                ", world_desc=" + world_desc +
                '}';
    }
}
