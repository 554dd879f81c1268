package unnamed;

class Line {
    double slope;      // x-term coefficient: m in y = mx + b
    double intercept;  // constant term: b in y = mx + b
    /**
     * With yFactor 0 the line is x + intercept = 0, a vertical line, and slope is then just the x
     * coefficient.
     */
    double yFactor;    // y-term coefficient: 1, or 0 for vertical lines

    Line(double slope, double intercept, double yFactor) {
        this.slope = slope;
        this.intercept = intercept;
        this.yFactor = yFactor;
    }

    /**
     * Returns a line that passes through the provided points.
     */
    static Line fromPoints(PointD p1, PointD p2) {
        // Identical points give 0/0 = NaN, which is rejected below; equal x with different y gives
        // an infinite slope, meaning a vertical line.
        double slope = (p1.y - p2.y) / (p1.x - p2.x);

        if (Double.isNaN(slope)) {
            throw new NumberFormatException("输入的两点有重合");
        }

        double intercept, yFactor;
        if (Double.isInfinite(slope)) {
            // Vertical line: x - p1.x = 0
            intercept = -p1.x;
            slope = 1.0;
            yFactor = 0.0;
        } else {
            // This is the y-intercept. For example, (0,1) and (2,5) give (0*5 - 2*1)/(0-2) = 1, so
            // y = 2x + 1.
            intercept = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x);
            yFactor = 1.0;
        }

        return new Line(slope, intercept, yFactor);
    }

    /**
     * Evaluates slope * x + intercept - yFactor * y at the given point; zero when the point lies on the line.
     */
    static double evaluateAt(Line line, PointD point) {
        // The sign shows which side of the line the point lies on; for vertical lines, a positive
        // value means x is greater than the line's x.
        return (line.slope * point.x) + line.intercept - (line.yFactor * point.y);
    }
}
