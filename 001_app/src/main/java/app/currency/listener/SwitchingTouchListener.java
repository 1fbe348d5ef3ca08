/*
 * Acts according to the type given at construction. Types 0 and 1 treat the target as MainActivity
 * and attach its keyboard helper to the amount field, with the cursor at the end. Any other type
 * treats the target as a TapDetector and feeds it finger-up events. Every branch returns false, so
 * the view still receives the touch.
 */
package app.currency.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elnenia.currency.ui.MainActivity;

import touch.TapDetector;

public final class SwitchingTouchListener implements View.OnTouchListener
{
	public final int type;
	public final Object target;
	
	public SwitchingTouchListener(int type, Object target)
	{
		this.type = type;
		this.target = target;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent ev)
	{
		switch (type)
		{
			case 0:
			{
				MainActivity activity = (MainActivity)target;
				activity.keyboardHelper.attachEditText(activity.amountEdit);
				EditText edit = activity.amountEdit;
				edit.setSelection(edit.getText().length());
				return false;
			}
			case 1:
			{
				MainActivity activity = (MainActivity)target;
				activity.keyboardHelper.attachEditText(activity.amountEdit);
				EditText edit = activity.amountEdit;
				edit.setSelection(edit.getText().length());
				return false;
			}
			default:
			{
				TapDetector detector = (TapDetector)target;
				if (ev.getAction() == MotionEvent.ACTION_UP)
				{
					// a tap counts as recent only within 300 ms of the previous one
					long elapsed = System.currentTimeMillis() - detector.lastTapTime;
					// A negative gap, as when the clock moves back, also counts as not recent.
					if (elapsed < 0L || elapsed > 300L) detector.recentTap = false;
					detector.handleTap();
					detector.recentTap = true;
					detector.lastTapTime = System.currentTimeMillis();
				}
				return false;
			}
		}
	}
}
