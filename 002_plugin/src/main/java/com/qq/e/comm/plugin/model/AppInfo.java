/*
 * A mutable holder for an app ad's store details, filled through setters and read back unchanged.
 * Nothing is validated or derived, and every field starts null or 0 until set.
 */
package com.qq.e.comm.plugin.model;

/**
 * The app an app ad promotes.
 */
public class AppInfo {

    /**
     * The tests pass this package name to ApkManager.getStatus and getFile to follow an ad's
     * download.
     */
    private String packageName;
    private String appName;
    private String iconUrl;
    /**
     * Boxed, so an unset category stays null rather than reading as 0.
     */
    private Integer categoryId;
    private String versionInfo;
    private String permissionInfo;
    /**
     * Count, score and size are primitives, so an unset value reads as 0 and cannot be told apart
     * from a real 0.
     */
    private long downloadCount;
    private double score;
    private long fileSize;
    private String developer;
    private String privacyInfo;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * ClickChainExample's host prints this name in its download dialog, so an app ad reaching that
     * dialog needs AppInfo set.
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(String permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getPrivacyInfo() {
        return privacyInfo;
    }

    public void setPrivacyInfo(String privacyInfo) {
        this.privacyInfo = privacyInfo;
    }
}
