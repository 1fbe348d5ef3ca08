package app.rate;

/**
 * Options of the rate prompt.
 */
public final class RateConfig {
    public boolean showNeutralButton = true;
}
