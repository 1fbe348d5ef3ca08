package app.matching;

import java.util.regex.Matcher;

/**
 * Holds the Matcher of one match; RegexGroupList reads the group values from it.
 */
public final class MatcherHolder {
    public final Matcher matcher;

    public MatcherHolder(Matcher matcher) {
        this.matcher = matcher;
    }
}
