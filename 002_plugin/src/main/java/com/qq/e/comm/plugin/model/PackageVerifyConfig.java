package com.qq.e.comm.plugin.model;

/**
 * Which installed package a click verifies, and the key its signing certificate must match
 * (SHA-256, hex).
 */
public class PackageVerifyConfig {

    public final String packageName;
    public final String verifyKey;

    public PackageVerifyConfig(String packageName, String verifyKey) {
        this.packageName = packageName;
        this.verifyKey = verifyKey;
    }
}
