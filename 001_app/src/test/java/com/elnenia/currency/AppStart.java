/*
 * Boots the app under Robolectric the way a device would and records what it shows. RateServer
 * starts first and the app's rate proxy is pointed at it. SplashActivity is then built and drawn,
 * and the test waits until a fetched rate lands in LitePal. It advances the main looper past the
 * splash delay and builds MainActivity from the intent the splash started. Each screen, plus the
 * policy dialog when one is showing, is drawn to a PNG, and the base currency and every list row
 * are printed.
 */
package com.elnenia.currency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnenia.currency.bean.CurrencyItem;
import com.elnenia.currency.ui.MainActivity;
import com.elnenia.currency.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import stubs.RateServer;

/**
 * Starts the app in its host, Robolectric: MyApplication, the launcher SplashActivity and its
 * hand-off to MainActivity, with the rate stand-in server behind the app's rate URL. Writes a PNG
 * of each screen to target/screens and prints the main screen's state. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server is pointed at before SplashActivity is built because the splash starts its
        // rate fetch during setup.
        RateServer server = RateServer.start().pointProxyHere();
        System.out.println("rate server on 127.0.0.1:" + server.getPort());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash.getWindow().getDecorView(), "1-splash");
        // the splash's rate fetch runs on OkHttp's thread
        for (int i = 0; i < 100 && LitePal.where("currency_num != 100 and currency_num > 0").find(CurrencyItem.class).isEmpty(); i++) {
            // Polls at most 100 times, 100 ms apart, so the wait is about 10 s at most. The loop
            // ends once any row holds a currency_num above 0 other than 100.
            Thread.sleep(100);
        }
        // Runs main-looper tasks due within 600 ms, which includes the splash's delayed start of
        // the next screen. getNextStartedActivity then hands back that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();

        // Building MainActivity from the captured intent keeps whatever extras the splash put in
        // it. The 2 s idle then runs its posted work before the screenshot.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screenshot(main.getWindow().getDecorView(), "2-main");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog has its own window, so its decor is separate from the activity's and is
            // drawn on its own.
            View decor = dialog.getWindow().getDecorView();
            // a dialog is as tall as its content
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // After layout, getWidth and getHeight match the measured content, and screenshot uses
            // them as the bitmap size.
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            screenshot(decor, "3-policy-dialog");
        }

        System.out.println("base: " + main.baseCodeText.getText() + " " + main.baseNameText.getText()
                + " " + main.symbolText.getText() + " " + main.amountEdit.getText());
        // Passing a null convertView makes the adapter inflate a fresh row for each position, so
        // the printout does not depend on the ListView having laid out its children.
        for (int i = 0; i < main.amountAdapter.getCount(); i++) {
            View row = main.amountAdapter.getView(i, null, main.currencyListView);
            System.out.println("  " + text(row, R.id.currencyCode) + " " + text(row, R.id.currencyTitle)
                    + " " + text(row, R.id.currencySymbol) + " " + text(row, R.id.currencyAmount));
        }
        server.stop();
    }

    /**
     * Assumes the id names a TextView inside row; an id that is absent gives null and then a
     * NullPointerException.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    private static void screenshot(View view, String name) throws Exception {
        // A view in a window that was never laid out reports width 0. It is then forced to 1080 by
        // 1920 so that createBitmap gets a non-zero size. Only the width is checked.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the JVM's working directory, and mkdirs creates
        // target/screens on first use.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
