/*
 * Holds one int position, given at construction and exposed through getPosition.
 */
package unnamed;

public class PositionHolder {
    int position;

    public PositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
