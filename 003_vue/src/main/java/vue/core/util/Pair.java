package vue.core.util;

/**
 * An immutable pair of values.
 *
 * @param <L> type of the left value
 * @param <R> type of the right value
 */
public final class Pair<L, R> {
   private final L left;
   private final R right;

   public Pair(L left, R right) {
      this.left = left;
      this.right = right;
   }

   public L getLeft() {
      return this.left;
   }

   public R getRight() {
      return this.right;
   }

   @Override
   public String toString() {
      return "(" + this.left + ", " + this.right + ")";
   }
}
