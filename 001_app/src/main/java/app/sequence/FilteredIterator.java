/*
 * Lazy iterator over a DerivedSequence whose source is itself a DerivedSequence. Each item is
 * mapped through the inner sequence's function and kept only when the outer function returns
 * false. Lookahead state lets hasNext be called any number of times without advancing.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteredIterator implements Iterator, KMappedMarker {
    public final DerivedSequence sequence;
    public final Iterator source;
    public Object nextItem;
    // -1: not yet computed, 0: no more items, 1: nextItem is ready
    public int state;

    public FilteredIterator(DerivedSequence sequence) {
        this.sequence = sequence;
        // The cast throws ClassCastException unless the source is a DerivedSequence.
        DerivedSequence mappedSource = (DerivedSequence) sequence.source;
        this.source = new MappingIterator(mappedSource);
        this.state = -1;
    }

    public final void computeNext() {
        while (this.source.hasNext()) {
            Object item = this.source.next();
            // Items the function marks true are dropped; e.g. with an is-empty test, only
            // non-empty strings come through.
            if (!((Boolean) this.sequence.function.invoke(item)).booleanValue()) {
                this.nextItem = item;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object item = this.nextItem;
        // Resetting to -1 makes the next call look ahead again, and clearing nextItem drops the
        // reference.
        this.nextItem = null;
        this.state = -1;
        return item;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
