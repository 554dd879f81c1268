/*
 * Tests whether a point lies inside a quadrilateral by evaluating it against the four edge lines a
 * to b, b to c, c to d and d to a, taken in that order.
 */
package unnamed;

/**
 * 判断一个点是否在四边形(凸)内
 */
public class QuadrilateralUtils {

    public static boolean isInsideQuad(PointD a, PointD b, PointD c, PointD d, PointD pt) {
        Line ab = Line.fromPoints(a, b);
        Line bc = Line.fromPoints(b, c);
        Line cd = Line.fromPoints(c, d);
        Line da = Line.fromPoints(d, a);

        // The point counts as inside only if the ab and bc lines give non-negative values and the
        // cd and da lines non-positive ones; the zero cases make points on an edge count as
        // inside.
        boolean res = (Line.evaluateAt(ab, pt) >= 0 && Line.evaluateAt(bc, pt) >= 0)
                && (Line.evaluateAt(cd, pt) <= 0 && Line.evaluateAt(da, pt) <= 0);

        return res;
    }

    public static void main(String args[]) {
        // Prints the result for one sample quadrilateral and point.
        System.out.println(isInsideQuad(new PointD(0, 1), new PointD(1, 8), new PointD(2, 7), new PointD(1, 1), new PointD(1.2, 7)));
    }

}
