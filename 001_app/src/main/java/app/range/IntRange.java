package app.range;

import app.range.a_2;
import app.range.b;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends b implements a_2 {

  /**
   * Empty because 1 > 0.
   */
  public static final IntRange EMPTY = new IntRange(1, 0, 1);

  /**
   * All empty ranges are equal whatever their bounds. Step never affects equality.
   */
  @Override public final boolean equals(Object other) {
    return other instanceof IntRange && (isEmpty() && ((IntRange) other).isEmpty() ||
        a_4 == ((IntRange) other).a_4 && b == ((IntRange) other).b);
  }

  @Override public final Comparable getEndInclusive() {
    return b;
  }

  @Override public final Comparable getStart() {
    return a_4;
  }

  @Override public final int hashCode() {
    // All empty ranges share -1. For 1..3 the hash is 31*1+3 = 34.
    return isEmpty() ? -1 : (31 * a_4 + b);
  }

  @Override public final boolean isEmpty() {
    return a_4 > b;
  }

  @Override public final String toString() {
    return a_4 + ".." + b;
  }
  public IntRange(int first, int last, int step) {
    super(first, last, step);
  }
}
