/*
 * Shows a regex Matcher's groups as a list of strings. Index 0 is the whole match, and groups that
 * did not match appear as empty strings.
 */
package app.regex;

import java.util.regex.Matcher;

import app.matching.MatcherHolder;
import kotlin.collections.AbstractList;

public final class RegexGroupList extends AbstractList {

    public final MatcherHolder holder;

    public RegexGroupList(MatcherHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getSize() {
        // Group 0 is counted too, so a pattern with 2 groups gives size 3.
        return holder.matcher.groupCount() + 1;
    }

    @Override
    public Object get(int index) {
        Matcher matcher = holder.matcher;
        String value = matcher.group(index);
        // A group that took no part in the match returns null from Matcher.group.
        if (value == null) {
            value = "";
        }
        return value;
    }

    @Override
    public boolean contains(final Object o) {
        // Every element is a String, so any other type can never match and the scan is skipped.
        if (!(o instanceof String)) {
            return false;
        }
        return super.contains(o);
    }

    @Override
    public int indexOf(final Object o) {
        if (!(o instanceof String)) {
            return -1;
        }
        return super.indexOf(o);
    }

    @Override
    public int lastIndexOf(final Object o) {
        if (!(o instanceof String)) {
            return -1;
        }
        return super.lastIndexOf(o);
    }
}
