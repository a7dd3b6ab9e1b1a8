/*
 * Static bounds and angle of the last-drawn image, shared between drawing and touch code.
 */
package com.valviria.diwalivideo.maker.Photosorter;

public class UtillValue {

    public static int x1 = 150, y1 = 150;
    public static int x2 = 150, y2 = 150;
    public static float angel1 = 90;

}
