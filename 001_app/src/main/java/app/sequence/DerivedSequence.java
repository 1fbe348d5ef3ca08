package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Lazily derived from source through function: each item mapped by it, or, with filter set, the
 * mapped items of source for which it returns true left out.
 */
public final class DerivedSequence implements Sequence {
    public final Sequence source;
    public final Function1 function;
    public final boolean filter;

    public DerivedSequence(Sequence source, Function1 function, boolean filter) {
        this.source = source;
        this.function = function;
        this.filter = filter;
    }

    @Override
    public final Iterator iterator() {
        return filter ? new FilteredIterator(this) : new MappingIterator(this);
    }
}
