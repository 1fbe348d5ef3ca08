/*
 * Defines a keyed collection of elements: fold walks the elements, get looks one up by key,
 * minusKey drops one and plus merges two. A single Element is itself a context holding only
 * itself, and ElementOps gives those one-element answers by comparing keys with
 * ErrorReporter.areEqual. plus2 folds the argument's elements into _this with PlusAccumulator,
 * which removes each element's key from the running result before adding the element.
 */
package app.coroutine;

import app.functions.Function2;
import app.reflect.ErrorReporter;

public interface CoroutineContext {
  public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation);

  public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key);

  public CoroutineContext minusKey(CoroutineContext.Key<?> key);

  public CoroutineContext plus(CoroutineContext context);

  public static interface Element extends CoroutineContext {
    public CoroutineContext.Key<?> getKey();

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key);

    public final class ElementOps {
      public static <E extends CoroutineContext.Element> E get2(CoroutineContext.Element element, CoroutineContext.Key<E> key) {
        ErrorReporter.checkParameter(key, "key");
        return !ErrorReporter.areEqual(element.getKey(), key)?null:(E) element;
      }

      public static <R> R fold2(CoroutineContext.Element element, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        ErrorReporter.checkParameter(operation, "operation");
        return operation.invoke(initial, element);
      }

      public static CoroutineContext minusKey2(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
        ErrorReporter.checkParameter(key, "key");
        // Removing its own key leaves the empty context; any other key leaves the element
        // unchanged.
        return ErrorReporter.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
      }
    }
  }

  public static interface Key<E extends CoroutineContext.Element> {
  }

  public final class CoroutineContextOps {
    public static CoroutineContext plus2(CoroutineContext _this, CoroutineContext context) {
      ErrorReporter.checkParameter(context, "context");
      // Adding the empty context returns _this without folding; emptiness is tested by identity
      // with INSTANCE.
      return (CoroutineContext)(context == EmptyCoroutineContext.INSTANCE ? _this : context.fold(_this, PlusAccumulator.INSTANCE));
    }
  }
}
