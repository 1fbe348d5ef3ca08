/*
 * Callback that carries a context and takes the result to resume with.
 */
package app.coroutine;

public interface Continuation<T> {
  public CoroutineContext getContext();
  public void resumeWith(Object result);
}
