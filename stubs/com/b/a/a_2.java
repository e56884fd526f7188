// Stand-in for the com.b.a coordinate library (not to be had here): a GCJ-02 point. a() gives the
// WGS-84 point by inverting the offset of d: wgs = gcj - offset(wgs), solved by two steps from
// wgs = gcj, which lands within a few centimetres.
package com.b.a;

public class a_2 {

    private final double latitude;
    private final double longitude;

    public a_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double c() {
        return latitude;
    }

    public double b() {
        return longitude;
    }

    public d a() {
        double[] offset = d.offset(latitude, longitude);
        offset = d.offset(latitude - offset[0], longitude - offset[1]);
        return new d(latitude - offset[0], longitude - offset[1]);
    }
}
