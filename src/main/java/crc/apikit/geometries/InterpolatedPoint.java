package crc.apikit.geometries;

/*
InterpolatedPoint is a point on the screen along a line, with the line's heading there
 */
public class InterpolatedPoint {
    private final float mX;
    private final float mY;
    private final double mHeading;

    public InterpolatedPoint(float x, float y, double heading) {
        mX = x;
        mY = y;
        mHeading = heading;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public double getHeading() {
        return mHeading;
    }
}
