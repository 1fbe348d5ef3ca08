/*
 * Key for elements that sit under a base key, carrying a cast function from a general element to
 * E.
 */
package app.coroutine;

import app.functions.Function1;
import app.reflect.ErrorReporter;

public abstract class AbstractContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
  public final CoroutineContext.Key<?> baseKey;
  public final Function1<CoroutineContext.Element, E> safeCast;

  public AbstractContextKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
    ErrorReporter.checkParameter(baseKey, "baseKey");
    ErrorReporter.checkParameter(safeCast, "safeCast");
    this.safeCast = (Function1<CoroutineContext.Element, E>) (Object) safeCast;
    // A key built on another AbstractContextKey takes that key's base, so stacked keys share one
    // base key.
    this.baseKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).baseKey : baseKey;
  }
}
