package app.flags;

import app.annotations.AnnotatedElement;

/**
 * Read-only view of a function declaration's modifier flags, one boolean accessor each.
 */
public interface FunctionFlags extends Declaration, AnnotatedElement {
    boolean isExternal();
    boolean isInfix();
    boolean isInline();
    boolean isOperator();
    boolean isSuspend();
}
