/*
 * Holds one int count, given at construction and readable through getCount.
 */
package unnamed;

public class CounterHolder {
    int count = 0;

    public CounterHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
