/*
 * Kotlin callable function that also reports its external, infix, inline, operator and suspend
 * modifiers.
 */
package app.flags;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface FunctionFlags extends KCallable, Function {
    boolean isExternal();
    boolean isInfix();
    boolean isInline();
    boolean isOperator();
    boolean isSuspend();
}
