/*
 * Shows a short toast from any thread by posting it to the main looper with the SDK context.
 */
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.qq.e.comm.managers.GDTAdSdk;

public class ToastUtil {

    public static void show(final String text) {
        // A Toast must be made on a looper thread; posting also means the toast appears later, not
        // before show returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GDTAdSdk.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
