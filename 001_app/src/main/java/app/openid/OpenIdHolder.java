/*
 * Holds one process-wide KeyboardController, created when the class is first loaded.
 */
package app.openid;

import app.keyboard.KeyboardController;

public abstract class OpenIdHolder {
    public static final KeyboardController controller = new KeyboardController();
}
