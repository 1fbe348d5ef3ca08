/*
 * Returns the drawable to use for tinting: with a tint list it is wrapped and mutated, and the
 * tint mode is applied if one is given. Without a tint list the same drawable comes back, mutated
 * first below API level M, and a null drawable gives null.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TintHelper
{
	@Nullable
	public static Drawable tintDrawable(@Nullable Drawable drawable, @Nullable ColorStateList tintList
	, @Nullable PorterDuff.Mode tintMode)
	{
		final boolean needsDefaultTint = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M;
		final Drawable tintedDrawable;
		if (drawable != null)
		{
			if (tintList != null)
			{
				// mutate() gives this drawable its own state, so tint changes do not reach other
				// users of the same drawable resource.
				tintedDrawable = DrawableCompat.wrap(drawable).mutate();
				if (tintMode != null)
				{
					DrawableCompat.setTintMode(tintedDrawable, tintMode);
				}
			}
			else
			{
				if (needsDefaultTint)
				{
					drawable.mutate();
				}
				tintedDrawable = drawable;
			}
		}
		else
		{
			tintedDrawable = null;
		}
		return tintedDrawable;
	}
}
