/*
 * An immutable pair of double coordinates, visible only inside this package.
 */
package unnamed;

/**
 * 平面上的点(double 坐标)
 */
class PointD {
    final double x;
    final double y;

    PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
