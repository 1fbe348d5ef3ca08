/*
 * Base for a context element that acts as a one-entry context under the key fixed at construction.
 * fold hands the element itself to the operation once, get and minusKey compare the requested key
 * with its own, and plus merges through CoroutineContextOps.plus2 and its PlusAccumulator.
 */
package app.coroutine;

import app.functions.Function2;
import app.reflect.ErrorReporter;

public abstract class AbstractContextElement implements CoroutineContext.Element {
  public final CoroutineContext.Key<?> key;

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      ErrorReporter.checkParameter(operation, "operation");
      return operation.invoke(initial, this);
   }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
      ErrorReporter.checkParameter(context, "context");
      return CoroutineContext.CoroutineContextOps.plus2(this, context);
   }

  @Override
  public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
      // Returns this element cast to E when its key equals the requested one by areEqual, else
      // null.
      return CoroutineContext.Element.ElementOps.get2(this, key);
   }

  public AbstractContextElement(CoroutineContext.Key<?> key) {
      ErrorReporter.checkParameter(key, "key");
      this.key = key;
   }

  @Override
  public CoroutineContext.Key<?> getKey() {
      return this.key;
   }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
      return CoroutineContext.Element.ElementOps.minusKey2(this, key);
   }
}
