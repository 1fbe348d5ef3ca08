/*
 * Context with no elements, used as a shared singleton: get finds nothing, fold returns the
 * initial value untouched, minusKey returns itself and plus returns the other context as given.
 */
package app.coroutine;

import app.functions.Function2;
import app.reflect.ErrorReporter;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
  /**
   * plus2 and PlusAccumulator test for emptiness with ==, so only this instance counts as empty
   * there.
   */
  public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

  public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
      ErrorReporter.checkParameter(key, "key");
      return null;
   }

  public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      ErrorReporter.checkParameter(operation, "operation");
      return initial;
   }

  public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
      ErrorReporter.checkParameter(key, "key");
      return (CoroutineContext)this;
   }

  public final CoroutineContext plus(CoroutineContext context) {
      ErrorReporter.checkParameter(context, "context");
      return (CoroutineContext)context;
   }

  public final int hashCode() {
      return 0;
   }

  public final String toString() {
      return "EmptyCoroutineContext";
   }

  /**
   * Deserialization hands back INSTANCE, so identity checks hold for a context read back.
   */
  private Object readResolve() {
      return INSTANCE;
   }
}
