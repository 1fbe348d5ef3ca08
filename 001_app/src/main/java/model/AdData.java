package model;

/**
 * An ad handed to AdLoadCallback.onAdReady; the app reads nothing from it.
 */
public class AdData {
}
