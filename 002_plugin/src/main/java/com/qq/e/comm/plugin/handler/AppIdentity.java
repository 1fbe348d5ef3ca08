package com.qq.e.comm.plugin.handler;

/**
 * The name and icon URL a download shows for its app.
 */
class AppIdentity {

    private final String name;
    private final String icon;

    AppIdentity(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    static String nameOf(AppIdentity identity) {
        return identity == null ? null : identity.name;
    }

    static String iconOf(AppIdentity identity) {
        return identity == null ? null : identity.icon;
    }
}
