/*
 * Records a point at integer x and y coordinates with a start and an end time in seconds. The
 * position and start time are fixed at construction, while the end time can still be changed.
 */
package com.dranovik.app.Models;

public class DataPoints {
    private final double Startsec;
    private final int xposition;
    private final int yposition;
    /**
     * This is the only non-final field, so an existing point's end time can be moved through
     * setEndsec after creation.
     */
    private double Endsec;

    /**
     * The order is x, y, start seconds, end seconds.
     */
    public DataPoints(int xposition, int yposition, double startsec, double endsec) {
        this.xposition = xposition;
        this.yposition = yposition;
        this.Startsec = startsec;
        this.Endsec = endsec;
    }

    public double getStartsec() {
        return Startsec;
    }

    public int getXposition() {
        return xposition;
    }

    public int getYposition() {
        return yposition;
    }

    public double getEndsec() {
        return Endsec;
    }

    public void setEndsec(double endsec) {
        Endsec = endsec;
    }
}
