package app.sequence;

import app.callbacks.Consumer2;

/**
 * Receives one value together with the continuation to call with it.
 */
public abstract class ElementHandler {

    public abstract void handle(Object value, Consumer2 continuation);
}
