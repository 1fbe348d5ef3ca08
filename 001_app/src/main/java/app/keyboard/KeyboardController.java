/*
 * Runs a custom on-screen keyboard and, through a second role, a remote identifier lookup. Built
 * with a MainActivity, the controller keeps the activity, a Keyboard from XML and the
 * MyKeyBoardView, and uses a KeyboardKeyListener. attachEditText binds a field, suppresses the
 * system keyboard and shows the custom view; hideKeyboard must follow it, since it casts editText.
 * Built with no arguments, its listener is an OpenIdConnection, and fetchOpenId reuses
 * keyboardView as the package name, keyboard as the certificate fingerprint and activity as an
 * OpenIdProxy.
 */
package app.keyboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.inputmethodservice.Keyboard;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elnenia.currency.R;
import com.elnenia.currency.numkeyboard.MyKeyBoardView;
import com.elnenia.currency.ui.MainActivity;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.openid.OpenIdConnection;
import app.openid.remote.OpenIdProxy;

public final class KeyboardController {

    public Object activity = null;

    public Object keyboardView = null;

    public Object keyboard = null;

    public Object editText = null;

    public final Object keyListener;

    public KeyboardController() {
        // Here keyListener is the OpenID service connection, not KeyboardKeyListener.
        editText = new Object();
        keyListener = new OpenIdConnection(this);
    }

    /**
     * 在输入框绑定自定义键盘
     * @param et 输入框
     */
    public void attachEditText(EditText et) {
        // The cast requires the controller to have been built with the MainActivity constructor.
        MainActivity activity = (MainActivity) this.activity;
        editText = et;

        Context ctx = activity.getApplicationContext();

        //设置不调用系统键盘
        EditText edittext = (EditText) editText;
        // The method is looked up by reflection, and any failure is only printed, so the hide call
        // below still runs.
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(edittext, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //隐藏系统软键盘
        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

        // Both are created only when missing, and the MainActivity constructor normally sets them
        // already.
        if (keyboard == null) {
            keyboard = new Keyboard(activity, R.xml.app_email_keyboard);
        }
        if (keyboardView == null) {
            keyboardView = (MyKeyBoardView) activity.findViewById(R.id.key_board_view);
        }
        ((MyKeyBoardView) keyboardView).setKeyboard((Keyboard) keyboard);
        ((MyKeyBoardView) keyboardView).setEnabled(true);
        ((MyKeyBoardView) keyboardView).setPreviewEnabled(false);
        ((MyKeyBoardView) keyboardView).setVisibility(View.VISIBLE);
        ((MyKeyBoardView) keyboardView).setOnKeyboardActionListener((KeyboardKeyListener) keyListener);
    }

    public String fetchOpenId(Context context) throws RemoteException {
        // The package name is cached in keyboardView on the first call, so later calls skip the
        // lookup.
        if (TextUtils.isEmpty((String) keyboardView)) {
            keyboardView = context.getPackageName();
        }
        if (TextUtils.isEmpty((String) keyboard)) {
            // SHA1 fingerprint of the first signing certificate, as lowercase hex
            String name = (String) keyboardView;
            String fingerprint = null;
            Signature[] signatures;
            try {
                signatures = context.getPackageManager().getPackageInfo(name, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatures = null;
            }
            if (signatures != null && signatures.length > 0) {
                byte[] cert = signatures[0].toByteArray();
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                    if (digest != null) {
                        byte[] hash = digest.digest(cert);
                        StringBuilder builder = new StringBuilder();
                        for (byte value : hash) {
                            // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps
                            // the low two with a leading zero, e.g. byte 0x0a gives "10a", then
                            // "0a".
                            builder.append(Integer.toHexString(value & 0xff | 0x100).substring(1, 3));
                        }
                        fingerprint = builder.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // The fingerprint stays null when there are no signatures or SHA1 is unavailable, so
            // the next call tries again.
            keyboard = fingerprint;
        }

        String packageName = (String) keyboardView;
        String signature = (String) keyboard;
        OpenIdProxy proxy = (OpenIdProxy) activity;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String oaid;
        try {
            // Parcel fields are positional, so the token, package name, fingerprint and request
            // string must stay in this order.
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signature);
            data.writeString("OUID");
            // Transaction code 1 with flags 0 blocks until the reply arrives, and readException
            // rethrows any error sent back by the remote side.
            proxy.remote.transact(1, data, reply, 0);
            reply.readException();
            oaid = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        // A null or empty reply is returned as an empty string.
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The view is hidden only when it is visible, but focus is cleared in every case.
        if (((MyKeyBoardView) keyboardView).getVisibility() == View.VISIBLE) {
            ((MyKeyBoardView) keyboardView).setVisibility(View.GONE);
        }
        ((EditText) editText).clearFocus();
    }

    /**
     * This role serves the on-screen keyboard: the listener edits the field and calls back into
     * hideKeyboard.
     */
    public KeyboardController(MainActivity activity) {
        this.keyListener = new KeyboardKeyListener(this);

        this.activity = activity;
        keyboard = new Keyboard(activity, R.xml.app_email_keyboard);
        keyboardView = (MyKeyBoardView) activity.findViewById(R.id.key_board_view);
    }
}
