package validator;

import android.text.TextUtils;

import com.zalnotor.adlibrary.model.bean.AdTotalBean;

/**
 * Checks a loaded ad config against this build's channel and version.
 */
public final class AdValidator {
    /**
     * False when the config hides ads for this channel at this version; hideChannel and
     * hideVersion are lists matched by substring, and an empty list hides nothing.
     */
    public static boolean isValid(AdTotalBean bean, String channel, int versionCode) {
        String hideChannel = bean.getHideChannel();
        String hideVersion = bean.getHideVersion();
        return TextUtils.isEmpty(hideChannel) || TextUtils.isEmpty(hideVersion)
                || !hideChannel.contains(channel) || !hideVersion.contains(String.valueOf(versionCode));
    }
}
