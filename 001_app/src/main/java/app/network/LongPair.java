/*
 * Immutable pair of long values named start and end.
 */
package app.network;

public final class LongPair {

    public final long start;
    public final long end;

    public LongPair(long start, long end, int extra) {

        this.start = start;
        this.end = end;
    }
}
