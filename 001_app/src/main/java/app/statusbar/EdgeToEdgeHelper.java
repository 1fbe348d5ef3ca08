/*
 * Colours the status bar of an activity's window with one fixed colour. A strategy is chosen once
 * when the class loads: by API level and, below M, by whether the system build.prop holds one
 * property key. applyTransparentStatusBar applies that strategy to non-fullscreen windows. It then
 * passes a brightness flag for the same colour to Compat.instance.setLightStatusBar.
 */
package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class EdgeToEdgeHelper {

    public static final StatusBarStrategy strategy;

    static {
        StatusBarStrategy result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            result = new MarshmallowStatusBarStrategy();
        } else {
            boolean isHuawei;
            File file = new File(Environment.getRootDirectory(), "build.prop");
            if (file.exists()) {
                Properties props = new Properties();
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    // If the file cannot be read or parsed, props stays empty. The key check is
                    // then false, and the Lollipop strategy is chosen.
                    props.load(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                isHuawei = props.containsKey("ro.build.hw_emui_api_level");
            } else {
                isHuawei = false;
            }
            if (!isHuawei) {
                result = new LollipopStatusBarStrategy();
            } else {
                result = new KitKatStatusBarStrategy();
            }
        }
        strategy = result;
    }

    public static void applyTransparentStatusBar(Activity activity) {
        // Check whether statusbar is bright
        int color = -11755798;
        int r = Color.red(color) * 38;
        int g = Color.green(color) * 75;
        int b = Color.blue(color) * 15;
        // The weights 38, 75 and 15 sum to 128, so shifting right by 7 gives a weighted average
        // from 0 to 255. White gives 255*128 >> 7 = 255, which is above 225, so it counts as
        // bright.
        boolean isColorBright = (r + g + b) >> 7 > 225;

        Window window = activity.getWindow();
        // FLAG_FULLSCREEN is a single positive bit, so > 0 tests it. Fullscreen windows are left
        // untouched.
        final boolean isFullscreen = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
        if (!isFullscreen) {
            strategy.apply(window);
            Compat.instance.setLightStatusBar(window, isColorBright);
        }
    }
}
