package app.identifier;

import android.util.SparseArray;

/**
 * Keeps the device identifiers read so far, by identifier type. A change notice for a type drops
 * its stored value, so the next read fetches it afresh.
 */
public final class IdentifierClient {
    public static final SparseArray<String> identifiers = new SparseArray<>();

    public static void handleChange(int identifierId) {
        synchronized (identifiers) {
            identifiers.remove(identifierId);
        }
    }
}
