/*
 * Fetches an open identifier for this app from a bound service through a raw binder transaction.
 * The connection callback stores the service interface and notifies lock. fetchOpenId then sends
 * the package name, a SHA1 hex hash of the first signing certificate and "OUID", and reads back
 * one string. The package name and hash are cached in fields after first use. openIdService must
 * already be set by onServiceConnected before fetchOpenId runs.
 */
package app.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.openid.remote.OpenIdInterface;
import app.openid.remote.OpenIdProxy;

public final class OpenIdClient {
    public static final class Holder {
        public static final OpenIdClient INSTANCE = new OpenIdClient();
    }

    public OpenIdInterface openIdService = null;
    public String packageName = null;
    public String signatureHash = null;
    public final Object lock = new Object();
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            OpenIdInterface service;
            if (iBinder == null) {
                service = null;
            } else {
                // Gives the object itself if the service runs in this process; otherwise the
                // binder is wrapped in an OpenIdProxy.
                IInterface localInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                service = localInterface instanceof OpenIdInterface
                        ? (OpenIdInterface) localInterface : new OpenIdProxy(iBinder);
            }
            // Set before the notify, so a thread woken on lock finds the service already stored.
            openIdService = service;
            synchronized (lock) {
                lock.notify();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            openIdService = null;
        }
    };

    /**
     * A null or empty answer becomes "". A null hash is retried on the next call, because
     * isEmpty(null) is true.
     */
    public String fetchOpenId(final Context context) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(signatureHash)) {
            signatureHash = getSignatureHash(context, packageName);
        }
        // Query the open id directly through the service's binder
        OpenIdProxy proxy = (OpenIdProxy) openIdService;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String openId;
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signatureHash);
            data.writeString("OUID");
            // Code 1 with flags 0 is a blocking two-way call. The parcel order written above must
            // match the order in which the service reads it.
            proxy.remote.transact(1, data, reply, 0);
            // Throws here any exception the service wrote into the reply, before the string is
            // read.
            reply.readException();
            openId = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return TextUtils.isEmpty(openId) ? "" : openId;
    }

    /**
     * Returns null if the package is unknown, has no signatures, or SHA1 is unavailable.
     */
    private static String getSignatureHash(Context context, String packageName) {
        android.content.pm.Signature[] signatureShaArr = null;
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES);
            signatureShaArr = info.signatures;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (signatureShaArr != null && signatureShaArr.length > 0) {
            byte[] b = signatureShaArr[0].toByteArray();
            try {
                java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA1");
                if (md != null) {
                    byte[] digest = md.digest(b);
                    StringBuilder builder = new StringBuilder();
                    for(byte num : digest){
                        // Masking gives 0..255, and OR 0x100 forces three hex digits, of which the
                        // first is dropped. Byte 0x0A gives "10a", then "0a"; byte -1 gives "1ff",
                        // then "ff". A 20-byte digest yields 40 characters.
                        builder.append(Integer.toHexString(num & 0xFF | 0x100).substring(1, 3));
                    }
                    return builder.toString();
                }
            } catch (java.security.NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
