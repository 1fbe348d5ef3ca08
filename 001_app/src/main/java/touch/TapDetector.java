package touch;

/**
 * A view's tap handler, timed by SwitchingTouchListener: when handleTap runs, recentTap tells
 * whether this tap came within 300 ms of the previous one.
 */
public abstract class TapDetector {
    public long lastTapTime;
    public boolean recentTap;

    public abstract void handleTap();
}
