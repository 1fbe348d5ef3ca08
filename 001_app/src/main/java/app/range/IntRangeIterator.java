/*
 * Steps from start toward end by step and stops after returning end itself.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
  public final int step;
  public final int end;
  public boolean hasMore;
  public int next;

  public IntRangeIterator(int rangeStart, int rangeEnd, int step) {
    this.step = step;
    this.end = rangeEnd;
    // A negative step counts down, e.g. (5, 1, -2) yields 5, 3, 1.
    this.hasMore = step > 0 ? rangeStart <= rangeEnd : rangeStart >= rangeEnd;
    // When empty, next is set to end, so nextInt takes the end branch and throws.
    this.next = this.hasMore ? rangeStart : rangeEnd;
  }

  @Override public final boolean hasNext() {
    return hasMore;
  }

  @Override public final int nextInt() {
    int value = next;
    // Returning end clears hasMore, and a further call throws.
    if (value == end) {
      if (!hasMore) throw new NoSuchElementException();
      hasMore = false;
    } else {
      next += step;
    }
    return value;
  }
}
