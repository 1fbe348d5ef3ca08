/*
 * Holds the scope, state, iterator, flags, index, result and label for a resumable call to b.c.
 * invokeSuspend stores the resumed value, sets the high bit of label and re-enters b.c, passing
 * itself last.
 */
package app.network;

import java.util.Iterator;

import c2.i;
import app.bytes.h0;
import app.bytes.t;
import app.network.b;
import app.sequence.j;

public final class FlowCollectContinuation extends h2.c {

    public j scope;

    public t flowState;

    public i collector;

    public h0 sink;

    public Iterator iterator;

    public boolean started;

    public boolean done;

    public int index;

    public Object result;

    public int label;

    public FlowCollectContinuation(f2.c completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return b.c(null, null, null, null, false, false, this);
    }
}
