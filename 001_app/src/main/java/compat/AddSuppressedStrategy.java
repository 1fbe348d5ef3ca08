package compat;

import kotlin.internal.PlatformImplementations;

/**
 * Adds a suppressed exception directly when the runtime supports it, else defers to the base
 * PlatformImplementations behaviour.
 */
public class AddSuppressedStrategy extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Integer sdkVersion = SdkVersionHolder.sdkVersion;
        // Off Android (no SDK version) or on API 19+, the platform supports suppressed exceptions
        boolean supportsSuppressed = sdkVersion == null || sdkVersion.intValue() >= 19;

        if (supportsSuppressed) cause.addSuppressed(exception);
        else super.addSuppressed(cause, exception);
    }

    /**
     * Reads Build.VERSION.SDK_INT by reflection once, so this class also loads where Android
     * classes are absent.
     */
    public static final class SdkVersionHolder {
        public static final Integer sdkVersion;

        static {
            Integer version;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                } else {
                    version = null;
                }
            } catch (Throwable e) {
                version = null;
            }
            // Zero or negative values are treated as unknown and mapped to null, which the caller
            // reads as "supported".
            sdkVersion = version != null && version.intValue() > 0 ? version : null;
        }
    }
}
