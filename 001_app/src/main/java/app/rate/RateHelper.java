package app.rate;

import android.content.Context;

/**
 * Shared rate-prompt settings: the days since install and the launches needed before the prompt
 * shows. MainActivity creates the instance and reads the counters.
 */
public final class RateHelper {
    public static volatile RateHelper instance;

    public final Context context;
    public final RateConfig config = new RateConfig();
    public int installDays;
    public int launchTimes;

    public RateHelper(Context context) {
        this.context = context;
    }
}
