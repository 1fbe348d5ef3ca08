/*
 * Lets a binder from another process act as an OpenIdInterface; asBinder returns it, or null
 * before one is set.
 */
package app.openid.remote;

import android.os.IBinder;

/**
 * OpenIdInterface over a binder of another process.
 */
public final class OpenIdProxy implements OpenIdInterface {
    public IBinder remote;

    public OpenIdProxy() {
    }

    public OpenIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
