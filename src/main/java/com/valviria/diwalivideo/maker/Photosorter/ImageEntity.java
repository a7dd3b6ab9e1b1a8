/*
 * Represents an image that can be moved, scaled and rotated, whose source is either a resource ID
 * or a ready Drawable. load() resolves the Drawable and reads its intrinsic size. On first load it
 * places the image at the given start point with an initial scale; on later loads it restores the
 * saved centre, scale and angle. draw() paints it rotated about its bounding-box centre and
 * publishes those bounds and that angle to UtillValue for the border and close-icon code.
 */
package com.valviria.diwalivideo.maker.Photosorter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class ImageEntity extends MultiTouchEntity {

    /**
     * transient keeps the Drawable out of Java serialization; load() rebuilds it from the recorded
     * source.
     */
    private transient Drawable mDrawable;
    private int mResourceId;

    private Drawable sourceDrawable;

    /**
     * 1 means the image comes from a resource ID and 2 means it comes from a drawable. The copy
     * constructor copies it.
     */
    int sourceKind;
    private static final double INITIAL_SCALE_FACTOR = .200;


    public ImageEntity(int resourceId, Resources res) {
        super(res);
        sourceKind = 1;
        mResourceId = resourceId;
    }


    public ImageEntity(Drawable drawable, Resources res) {
        super(res);
        sourceKind = 2;
        sourceDrawable = drawable;
    }

    /**
     * Copies the source and the current centre, scale and angle, so the copy starts with the
     * original's placement.
     */
    public ImageEntity(ImageEntity e, Resources res) {
        super(res);
        sourceKind = e.sourceKind;
        mDrawable = e.mDrawable; mResourceId = e.mResourceId;
        sourceDrawable = e.sourceDrawable;
        mScaleX = e.mScaleX; mScaleY = e.mScaleY; mCenterX = e.mCenterX;
        mCenterY = e.mCenterY; mAngle = e.mAngle;
    }

    @Override
    public void load(Context context, float startMidX, float startMidY) {
        Resources res = context.getResources();
        getMetrics(res);

        mStartMidX=startMidX;
        mStartMidY=startMidY;

        // This is the drawable source; for a resource-backed entity it is null until the next step
        // replaces it.
        mDrawable=sourceDrawable;

        if(sourceKind==1){
            mDrawable = res.getDrawable(mResourceId);
        }


        mWidth = mDrawable.getIntrinsicWidth(); mHeight = mDrawable.getIntrinsicHeight();


        Log.d("ImageEntity..4",mWidth+"============1"+mHeight);

        float x, y, scaleX, scaleY;
        if (mFirstLoad) {

            x=startMidX; y=startMidY;

            Log.d("ImageEntity..1",x+"============1"+y);

            // Scales the image so its longer side is 0.2 of the display's longer side: on a
            // 1080x1920 display, a 500x400 image gets 1920/500*0.2 = 0.768.
            scaleX = scaleY = (float) (
                    (float)Math.max(mDisplayWidth, mDisplayHeight) / Math.max(mWidth, mHeight) *
                            INITIAL_SCALE_FACTOR
            );
            mFirstLoad = false;
        } else {
            x = mCenterX; y = mCenterY;
            scaleX = mScaleX; scaleY = mScaleY;

            Log.d("ImageEntity..2",x+"============1"+y);

        }
        setPos(x, y, scaleX, scaleY, mAngle);

        Log.d("ImageEntity..3",x+"============1"+y);
    }

    @Override
    public void unload() {
        mDrawable = null;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Rotating about the bounds centre turns the image in place, and save/restore keeps the
        // rotation out of later draws.
        float cx = (mMaxX + mMinX)/2.0f; float cy = (mMaxY + mMinY)/2.0f;
        mDrawable.setBounds((int)mMinX, (int)mMinY, (int)mMaxX, (int)mMaxY);
        canvas.translate(cx, cy); canvas.rotate(mAngle*180.0f/(float)Math.PI);
        canvas.translate(-cx, -cy);
        mDrawable.draw(canvas);
        // Every draw overwrites these values, so after PhotoSortrView draws all images they hold
        // the last one's bounds, which is the top image.
        UtillValue.x1= (int) mMinX;
        UtillValue.y1= (int) mMinY;
        UtillValue.x2= (int) mMaxX;
        UtillValue.y2= (int) mMaxY;
        UtillValue.angel1=mAngle;
        canvas.restore();
    }
}
