/*
 * Immutable pair of non-negative longs, checked on construction through cq2.b. Two ranges are
 * equal when both fields match exactly and the other object is exactly this class.
 */
package app.dispatch;

import ab.cq2;

public final class Range {
   public static final Range ZERO;
   public final long end;
   public final long start;

   static {
      // Only the zero range is kept in a field; the other constructions here are not stored.
      Range zero = new Range(0L, 0L);
      new Range(Long.MAX_VALUE, Long.MAX_VALUE);
      new Range(Long.MAX_VALUE, 0L);
      new Range(0L, Long.MAX_VALUE);
      ZERO = zero;
   }

   public Range(long start, long end) {
      boolean valid;
      if (start >= 0L) {
         valid = true;
      } else {
         valid = false;
      }

      // A negative start, or a negative end below, fails the cq2.b check.
      cq2.b(valid);
      if (end >= 0L) {
         valid = true;
      } else {
         valid = false;
      }

      cq2.b(valid);
      this.start = start;
      this.end = end;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            Class otherClass = other.getClass();
            if (Range.class == otherClass) {
               Range range = (Range)other;
               return range.start == this.start && range.end == this.end;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      // Each long is cut to its low 32 bits before combining. For example, start 1 and end 2 give
      // 1*31+2 = 33.
      return (int)this.start * 31 + (int)this.end;
   }
}
