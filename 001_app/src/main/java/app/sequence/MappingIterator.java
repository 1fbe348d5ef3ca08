/*
 * Lazily applies a DerivedSequence's function to each element of its source as next is called,
 * yielding exactly as many elements as the source.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingIterator implements Iterator, KMappedMarker {

    public final DerivedSequence sequence;
    public final Iterator source;

    public MappingIterator(DerivedSequence sequence) {
        this.sequence = sequence;
        this.source = sequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        return this.sequence.function.invoke(this.source.next());
    }

    @Override
    public final void remove() {
        // Removal is refused because the elements are computed, not stored.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
