/*
 * Sums an int array; totals beyond the int range wrap around.
 */
package util;

public abstract class ArrayUtil {
    public static int sum(int[] values) {
        int sum = 0;
        for (int i : values) {
            sum += i;
        }
        return sum;
    }
}
