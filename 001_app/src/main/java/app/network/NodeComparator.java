package app.network;

import java.util.Comparator;

import app.bytes.h0;
import app.network.n;

/**
 * Orders nodes by their h0 key, and null keys sort first.
 */
public final class NodeComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        h0 firstKey = ((n) first).a;
        h0 secondKey = ((n) second).a;
        // This also covers two null keys, which compare as equal.
        if (firstKey == secondKey) {
            return 0;
        }
        if (firstKey == null) {
            return -1;
        }
        if (secondKey == null) {
            return 1;
        }
        return firstKey.compareTo(secondKey);
    }
}
