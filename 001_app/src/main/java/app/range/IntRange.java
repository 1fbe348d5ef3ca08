/*
 * Adds closed-range behaviour to IntProgression. Bounds come from getFirst and getLast, and the
 * range is empty when first is above last; equality and hashing treat all empty ranges alike.
 */
package app.range;

import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntProgression;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression implements ClosedRange {

  /**
   * First 1 above last 0 makes this empty.
   */
  public static final IntRange EMPTY = new IntRange(1, 0, 1);

  @Override public final boolean equals(Object other) {
    // Any two empty ranges are equal, e.g. 5..2 equals 1..0, which matches hashCode returning -1
    // for both.
    return other instanceof IntRange && (isEmpty() && ((IntRange) other).isEmpty() ||
        getFirst() == ((IntRange) other).getFirst() && getLast() == ((IntRange) other).getLast());
  }

  @Override public final Comparable getEndInclusive() {
    return getLast();
  }

  @Override public final boolean contains(Comparable value) {
    int v = (Integer) value;
    return getFirst() <= v && v <= getLast();
  }

  @Override public final Comparable getStart() {
    return getFirst();
  }

  @Override public final int hashCode() {
    // For example, 2..5 hashes to 31*2+5 = 67.
    return isEmpty() ? -1 : (31 * getFirst() + getLast());
  }

  @Override public final boolean isEmpty() {
    return getFirst() > getLast();
  }

  @Override public final String toString() {
    return getFirst() + ".." + getLast();
  }
  public IntRange(int first, int last, int step) {
    super(first, last, step);
  }
}
