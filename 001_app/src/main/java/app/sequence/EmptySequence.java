/*
 * Singleton sequence with no elements, whose iterator yields nothing.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

public final class EmptySequence implements Sequence, IndexedSequence {

    public final static EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Sequence subsequence(int count) {
        // count is ignored, since any subsequence of an empty sequence is still this instance.
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
