/*
 * Base for handlers that take a value together with a coroutine continuation.
 */
package app.sequence;

import kotlin.coroutines.Continuation;

public abstract class ElementHandler {

    public abstract void handle(Object value, Continuation continuation);
}
