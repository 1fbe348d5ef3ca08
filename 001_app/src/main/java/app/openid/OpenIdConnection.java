/*
 * Stores the interface of a bound remote OpenID service on the shared controller. It uses the
 * local interface when the binder has a matching one, and otherwise wraps the binder in a proxy.
 * It then wakes threads waiting on the controller's editText monitor. On disconnect, the stored
 * interface is cleared.
 */
package app.openid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.keyboard.KeyboardController;
import app.openid.remote.OpenIdInterface;
import app.openid.remote.OpenIdProxy;

public final class OpenIdConnection implements ServiceConnection {
    public final KeyboardController controller;

    public OpenIdConnection(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        OpenIdInterface api;
        if (service == null) {
            api = null;
        } else {
            IInterface iface = service.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iface == null || !(iface instanceof OpenIdInterface)) {
                OpenIdProxy proxy = new OpenIdProxy();
                proxy.remote = service;
                api = proxy;
            } else {
                api = (OpenIdInterface) iface;
            }
        }
        this.controller.activity = api;
        // notify needs the monitor held; a thread waiting on the same object resumes and can then
        // read activity.
        synchronized (this.controller.editText) {
            this.controller.editText.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.controller.activity = null;
    }
}
