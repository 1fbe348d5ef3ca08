package app.regex;

/**
 * Declares no members; the empty abstract parent of the MatchList classes above it.
 */
public abstract class MatchListCore {
}
