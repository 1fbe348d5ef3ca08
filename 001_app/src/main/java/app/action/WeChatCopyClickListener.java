/*
 * Dialog button handler that copies a fixed account ID to the clipboard and shows a toast. It then
 * tries to open another installed app's launcher screen by explicit component, and dismisses the
 * dialog afterwards.
 */
package app.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.elnenia.currency.ui.MainActivity;

public final class WeChatCopyClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public WeChatCopyClickListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = this.activity;
        ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, "example_wechat_id");
        clipboard.setPrimaryClip(clip);
        if (clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            clipData.getItemAt(0).getText();
        }
        Toast.makeText(mainActivity, "已复制微信号，打开微信添加客服", Toast.LENGTH_SHORT).show();
        // If that app is not installed, startActivity throws; the exception is caught and logged,
        // so the dialog still closes.
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the other app in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mainActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
