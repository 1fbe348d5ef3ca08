/*
 * Checks at run time that an object is a Kotlin function taking exactly the expected number of
 * arguments. If it is not, a ClassCastException is thrown naming the object's class and the
 * expected FunctionN type. checkFunctionArity works out the object's arity and hands any mismatch
 * to throwClassCastException. That method builds the message, passes the exception and this
 * class's name to ErrorReporter.sanitizeStackTrace, then throws.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.FunctionBase;

public final class FunctionTypeCheck {
    /**
     * A null function passes without any check. For example, a lambda implementing only Function2
     * passes for arity 2, but for arity 3 it throws "<class> cannot be cast to
     * kotlin.jvm.functions.Function3".
     */
    public static void checkFunctionArity(int arity, Object function) {
        if (function != null) {
            // -1 marks an unknown arity. A kotlin.Function that matches none of the branches keeps
            // -1, so the call throws unless arity is itself -1.
            int arity2 = -1;
            // Objects that are not kotlin.Function skip the arity lookup and go straight to the
            // throw below.
            if (function instanceof kotlin.Function) {
                // FunctionBase reports its own arity, so it is checked before the fixed
                // Function0..Function22 interfaces.
                if (function instanceof FunctionBase) {
                    // The reported value is compared as is, so it may be any int, not only 0..22.
                    arity2 = ((FunctionBase) function).getArity();
                } else if (function instanceof Function0) {
                    arity2 = 0;
                } else if (function instanceof Function1) {
                    arity2 = 1;
                } else if (function instanceof Function2) {
                    arity2 = 2;
                } else if (function instanceof Function3) {
                    arity2 = 3;
                } else if (function instanceof Function4) {
                    arity2 = 4;
                } else if (function instanceof Function5) {
                    arity2 = 5;
                } else if (function instanceof Function6) {
                    arity2 = 6;
                } else if (function instanceof Function7) {
                    arity2 = 7;
                } else if (function instanceof Function8) {
                    arity2 = 8;
                } else if (function instanceof Function9) {
                    arity2 = 9;
                } else if (function instanceof Function10) {
                    arity2 = 10;
                } else if (function instanceof Function11) {
                    arity2 = 11;
                } else if (function instanceof Function12) {
                    arity2 = 12;
                } else if (function instanceof Function13) {
                    arity2 = 13;
                } else if (function instanceof Function14) {
                    arity2 = 14;
                } else if (function instanceof Function15) {
                    arity2 = 15;
                } else if (function instanceof Function16) {
                    arity2 = 16;
                } else if (function instanceof Function17) {
                    arity2 = 17;
                } else if (function instanceof Function18) {
                    arity2 = 18;
                } else if (function instanceof Function19) {
                    arity2 = 19;
                } else if (function instanceof Function20) {
                    arity2 = 20;
                } else if (function instanceof Function21) {
                    arity2 = 21;
                } else if (function instanceof Function22) {
                    arity2 = 22;
                }
                if (arity2 == arity) {
                    return;
                }
            }
            // Reached for non-functions and for any arity mismatch. The type name is built from
            // the expected arity, not the actual one.
            throwClassCastException(function, "kotlin.jvm.functions.Function" + arity);
        }
    }

    /**
     * Never returns normally; every path ends in a throw.
     */
    public static void throwClassCastException(Object object, String targetType) {
        String name;
        if (object == null) {
            // A null object is reported as the text "null" in the message.
            name = "null";
        } else {
            name = object.getClass().getName();
        }
        ClassCastException e = new ClassCastException(name + " cannot be cast to " + targetType);
        // The exception passes through ErrorReporter, with this class's name, before it is thrown.
        ErrorReporter.sanitizeStackTrace(FunctionTypeCheck.class.getName(), e);
        throw e;
    }
}
