/*
 * Context element that wraps and releases continuations under ContinuationInterceptorKey.INSTANCE.
 * PlusAccumulator looks it up by that key to place the interceptor first when combining contexts.
 */
package app.coroutine;

public interface ContinuationInterceptor extends CoroutineContext.Element {
  int PRIORITY = beginPriority();

  static int beginPriority() {
    return 0;
  }

  public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

  public void releaseInterceptedContinuation(Continuation<?> continutation);

  public static final class ContinuationInterceptorKey implements CoroutineContext.Key<ContinuationInterceptor> {
    public static final ContinuationInterceptor.ContinuationInterceptorKey INSTANCE = new ContinuationInterceptor.ContinuationInterceptorKey();
  }
}
