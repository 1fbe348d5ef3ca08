/*
 * Sequence that can also produce a subsequence from an int count.
 */
package app.sequence;

import kotlin.sequences.Sequence;

public interface IndexedSequence extends Sequence {
    Sequence subsequence(int count);
}
