/*
 * A one-method contract for styling the status bar of a given window.
 */
package app.statusbar;

import android.view.Window;

public interface StatusBarStrategy {
    void apply(Window win);
}
