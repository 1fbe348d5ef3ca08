/*
 * Edits the controller's EditText at its selection start. Delete removes the character before the
 * cursor, code -7 clears all text, and cancel and done both hide the keyboard through the
 * controller. Any other code is inserted as a character, and the remaining callbacks do nothing.
 */
package app.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

/**
 * 键盘点击监听器
 */
public final class KeyboardKeyListener implements KeyboardView.OnKeyboardActionListener {

    public final KeyboardController controller;

    public KeyboardKeyListener(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        final KeyboardController outer = this.controller;
        Editable editable = ((EditText) outer.editText).getText();
        // Only the selection start is used, so a selected span is not replaced; new text goes in
        // before it.
        int start = ((EditText) outer.editText).getSelectionStart();

        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // The start > 0 check stops delete at the very start, e.g. with the cursor at 3,
                // index 2 is removed.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
                return;

            case -7:
                if (editable != null && editable.length() > 0) editable.clear();
                return;

            case Keyboard.KEYCODE_CANCEL:
                // hide key
                outer.hideKeyboard();
                return;

            case Keyboard.KEYCODE_DONE:
                // confirm key
                outer.hideKeyboard();
                return;
        }

        //插入字符
        editable.insert(start, Character.toString((char) primaryCode));
    }

    @Override
    public final void onPress(int primaryCode) {
    }

    @Override
    public final void onRelease(int primaryCode) {
    }

    @Override
    public final void onText(CharSequence text) {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeUp() {
    }
}
