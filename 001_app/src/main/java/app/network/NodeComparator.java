package app.network;

import java.util.Comparator;

import okio.Path;
import okio.internal.ZipEntry;

/**
 * Orders zip entries by their canonical path, and null paths sort first.
 */
public final class NodeComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Path firstKey = ((ZipEntry) first).getCanonicalPath();
        Path secondKey = ((ZipEntry) second).getCanonicalPath();
        // The same reference, including two nulls, returns 0 before the null checks, so two null
        // paths compare equal.
        if (firstKey == secondKey) {
            return 0;
        }
        // Each argument is cast to ZipEntry, so any other type throws ClassCastException.
        if (firstKey == null) {
            return -1;
        }
        if (secondKey == null) {
            return 1;
        }
        return firstKey.compareTo(secondKey);
    }
}
