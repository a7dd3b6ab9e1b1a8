/*
 * Holds an image's centre, per-axis scale and angle together with the box its scaled size covers.
 * The centre is kept inside the display size, which is read from resources when the object is
 * built. setPos is the only shown way these values change, either directly or from a
 * PositionAndScale. containsPoint tests the box without turning it by the angle. Subclasses load,
 * draw and unload the image.
 */
package com.valviria.diwalivideo.maker.Photosorter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.valviria.diwalivideo.maker.Photosorter.MultiTouchController.PositionAndScale;

import java.io.Serializable;

/**
 * An image that fingers move, scale and turn about its centre, kept on the display.
 */
public abstract class MultiTouchEntity implements Serializable {

    protected boolean mFirstLoad = true;
    /**
     * mWidth and mHeight are the unscaled image size; the display size bounds the centre in
     * setPos.
     */
    protected int mWidth, mHeight, mDisplayWidth, mDisplayHeight;
    protected float mCenterX, mCenterY, mScaleX = 1, mScaleY = 1, mAngle;
    /**
     * The image's size times its scale, about its centre.
     */
    protected float mMinX, mMaxX, mMinY, mMaxY;
    protected float mStartMidX, mStartMidY;

    public MultiTouchEntity(Resources res) {
        getMetrics(res);
    }

    protected void getMetrics(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        mDisplayWidth = metrics.widthPixels;
        mDisplayHeight = metrics.heightPixels;
    }

    /**
     * Refuses, keeping the old place, a centre that would leave the display.
     */
    public boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
        // Bounds are inclusive, and refusing leaves every field, box included, unchanged.
        if (centerX < 0 || centerX > mDisplayWidth || centerY < 0 || centerY > mDisplayHeight) {
            return false;
        }
        // For example, a 128-wide image at scale 2 centred at 200 spans 72 to 328.
        float halfWidth = mWidth * scaleX / 2, halfHeight = mHeight * scaleY / 2;
        mCenterX = centerX;
        mCenterY = centerY;
        mScaleX = scaleX;
        mScaleY = scaleY;
        mAngle = angle;
        mMinX = centerX - halfWidth;
        mMaxX = centerX + halfWidth;
        mMinY = centerY - halfHeight;
        mMaxY = centerY + halfHeight;
        return true;
    }

    public boolean setPos(PositionAndScale newPos) {
        // Either scale flag takes both axis scales from newPos; newPos's single scale is not read,
        // so callers must fill scaleX and scaleY.
        boolean scaled = newPos.isUpdateScale() || newPos.isUpdateScaleXY();
        return setPos(newPos.getXOff(), newPos.getYOff(),
                scaled ? newPos.getScaleX() : mScaleX, scaled ? newPos.getScaleY() : mScaleY,
                newPos.isUpdateAngle() ? newPos.getAngle() : mAngle);
    }

    public boolean containsPoint(float x, float y) {
        return x >= mMinX && x <= mMaxX && y >= mMinY && y <= mMaxY;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getAngle() {
        return mAngle;
    }

    public abstract void load(Context context, float startMidX, float startMidY);

    public abstract void unload();

    public abstract void draw(Canvas canvas);
}
