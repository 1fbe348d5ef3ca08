/*
 * Tells the ad SDK which device data it may use. Phone state, location and external writes are
 * always refused. Android ID, alist, OAID and the privacy config return the SDK default, except
 * for specific store channel names, where the answer depends on AppUtils.isAdEnabled.
 */
package app.ads2;

import android.content.ContextWrapper;

import app.flags2.AppUtils;
import registry.CurrencyRegistry;

import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.Map;

public final class PrivacyController extends TTCustomController {
    /**
     * Channel name compared against the fixed name lists in each override below.
     */
    public final String channel;
    public final ContextWrapper context;

    public PrivacyController(ContextWrapper context, String channel) {
        this.channel = channel;
        this.context = context;
    }

    @Override
    public final boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override
    public final boolean isCanUseWriteExternal() {
        return false;
    }

    /**
     * For the listed channels the answer follows isAdEnabled; any other name, including
     * null, uses the SDK default.
     */
    @Override
    public final boolean isCanUseAndroidId() {
        String name = this.channel;
        return !("huawei".equals(name) || "vivo".equals(name) || "xiaomi".equals(name) || "honor".equals(name) || "oppo".equals(name)) ? super.isCanUseAndroidId() : AppUtils.isAdEnabled(context);
    }

    @Override
    public final boolean alist() {
        String name = this.channel;
        // This list also includes baidu, which the Android ID check does not.
        return !("huawei".equals(name) || "vivo".equals(name) || "xiaomi".equals(name) || "honor".equals(name) || "oppo".equals(name) || "baidu".equals(name)) ? super.alist() : AppUtils.isAdEnabled(context);
    }

    /**
     * For listed channels the SDK default is returned only when isAdEnabled is true,
     * otherwise an empty string.
     */
    @Override
    public final String getDevOaid() {
        String name = this.channel;
        return !("huawei".equals(name) || "vivo".equals(name) || "xiaomi".equals(name) || "honor".equals(name) || "oppo".equals(name)) ? super.getDevOaid() : (AppUtils.isAdEnabled(context)) ? super.getDevOaid() : "";
    }

    @Override
    public final Map userPrivacyConfig() {
        String name = this.channel;
        // This list is baidu, honor, oppo and vivo; when isAdEnabled is false, these channels get
        // a one-entry map from CurrencyRegistry.mapOf instead of the default.
        return !("baidu".equals(name) || "honor".equals(name) || "oppo".equals(name) || "vivo".equals(name)) ? super.userPrivacyConfig() : (AppUtils.isAdEnabled(context)) ? super.userPrivacyConfig() : CurrencyRegistry.mapOf("mcod", "0");
    }
}
