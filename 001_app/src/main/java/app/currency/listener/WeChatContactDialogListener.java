/*
 * On a dialog button press, copies a fixed contact ID string to the clipboard, shows a fixed
 * toast, and tries to open a fixed external app at its launcher activity by explicit component
 * name. The new-task flag is added to the intent. If the app is absent, the start fails and the
 * failure is only logged. The dialog is dismissed last, whether or not the launch worked.
 */
package app.currency.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.elnenia.currency.ui.MainActivity;

public final class WeChatContactDialogListener implements DialogInterface.OnClickListener
{
	public final MainActivity activity;
	
	public WeChatContactDialogListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Context context = this.activity;
		ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData data = ClipData.newPlainText(null, "sample_helpdesk");
		clipboard.setPrimaryClip(data);
		if (clipboard.hasPrimaryClip())
		{
			data = clipboard.getPrimaryClip();
			ClipData.Item item = data.getItemAt(0);
			item.getText();
		}
		Toast.makeText(context, "已复制微信号，打开微信添加客服", Toast.LENGTH_SHORT).show();
		try
		{
			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
