package app.openid.remote;

import android.os.IInterface;

/**
 * The OpenID service's binder interface, "com.heytap.openid.IOpenID". Its one call, transaction
 * 1, takes package name, signature hash and id type and returns the id; callers make it through
 * OpenIdProxy.remote.
 */
public interface OpenIdInterface extends IInterface {
}
