/*
 * Fold step that CoroutineContextOps.plus2 uses to add one element to an accumulated context. It
 * first removes any entry with the element's key, then builds the result so that a
 * ContinuationInterceptor found in what remains becomes the first argument of the outer
 * CombinedContext.
 */
package app.coroutine;

import app.functions.Function2;
import app.reflect.ErrorReporter;
import app.reflect.Lambda;

public final class PlusAccumulator extends Lambda implements Function2 {
  public static final PlusAccumulator INSTANCE = new PlusAccumulator();

  public PlusAccumulator() {
    super(2);
  }

  @Override
  public final Object invoke(Object accValue, Object elementValue) {
    CoroutineContext acc = (CoroutineContext) accValue;
    CoroutineContext.Element e = (CoroutineContext.Element) elementValue;
    CoroutineContext coroutineContext;
    ErrorReporter.checkParameter(acc, "acc");
    ErrorReporter.checkParameter(e, "element");
    CoroutineContext.Key<?> key = e.getKey();
    CoroutineContext newCC = acc.minusKey(key);
    CoroutineContext.Element newCE = e;
    // When removing the key leaves nothing, the element alone is the result.
    if (newCC != EmptyCoroutineContext.INSTANCE) {
      int priority = ContinuationInterceptor.PRIORITY;
      ContinuationInterceptor interceptor = (ContinuationInterceptor)newCC.get(ContinuationInterceptor.ContinuationInterceptorKey.INSTANCE);
      if (interceptor == null) {
        coroutineContext = new CombinedContext(newCE, newCC);
      } else {
        ContinuationInterceptor continuationInterceptor = interceptor;
        CoroutineContext left = newCC.minusKey(ContinuationInterceptor.ContinuationInterceptorKey.INSTANCE);
        if (left == EmptyCoroutineContext.INSTANCE) {
          coroutineContext = new CombinedContext(continuationInterceptor, newCE);
        } else {
          coroutineContext = new CombinedContext(continuationInterceptor, new CombinedContext(newCE, left));
        }
      }
    } else {
      coroutineContext = newCE;
    }
    return coroutineContext;
  }
}
