/*
 * Holds a stack of image entities and lets the user drag, scale and rotate them through
 * MultiTouchController, which calls back through the MultiTouchObjectCanvas methods here. List
 * order is the z-order: later entries draw on top and are hit-tested first, and a selected entity
 * is moved to the end. Each draw fills UtillValue from the entities and passes it to a BorderView
 * placed in the given RelativeLayout, which outlines the top image; a tap on its close icon
 * deletes the last entity. Only the three-argument constructor with a layout creates the
 * BorderView and the layout reference that onDraw and loadText use.
 */
package com.valviria.diwalivideo.maker.Photosorter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valviria.diwalivideo.maker.Photosorter.MultiTouchController.MultiTouchObjectCanvas;
import com.valviria.diwalivideo.maker.Photosorter.MultiTouchController.PointInfo;
import com.valviria.diwalivideo.maker.Photosorter.MultiTouchController.PositionAndScale;

import java.util.ArrayList;

public class PhotoSortrView extends View implements
        MultiTouchObjectCanvas<MultiTouchEntity> {
    private ArrayList<MultiTouchEntity> mImages = new ArrayList<>();
    private MultiTouchController<MultiTouchEntity> multiTouchController = new MultiTouchController<>(
            this);
    private PointInfo currTouchPoint = new PointInfo();
    private int displayWidth, displayHeight;
    /**
     * Mode values are bit flags, tested in getPositionAndScale.
     */
    private static final int UI_MODE_ROTATE = 1, UI_MODE_ANISOTROPIC_SCALE = 2;
    private static final float SCREEN_MARGIN = 100;
    private int mUIMode = UI_MODE_ROTATE;
    @SuppressWarnings("FieldCanBeLocal")
    BorderView bdv;
    @SuppressWarnings("FieldCanBeLocal")
    Context cntx;
    RelativeLayout rel_view;

    @SuppressWarnings("UnusedDeclaration")
    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PhotoSortrView(Context context, AttributeSet attrs,RelativeLayout photoBorder) {
        this(context, attrs, 0);
        bdv = new BorderView(context);
        rel_view = photoBorder;

    }


    private void init(Context context) {
        cntx = context;
        Resources res = context.getResources();
        setBackgroundColor(Color.TRANSPARENT);

        DisplayMetrics metrics = res.getDisplayMetrics();
        // Width becomes the longer screen side in landscape and the shorter in portrait, so a
        // 1080x1920 portrait screen gives 1080 wide and 1920 high.
        displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(
                metrics.widthPixels, metrics.heightPixels) : Math.min(
                metrics.widthPixels, metrics.heightPixels);
        displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(
                metrics.widthPixels, metrics.heightPixels) : Math.max(
                metrics.widthPixels, metrics.heightPixels);
    }

    public void loadImage(Context context, int resourceId) {
        Resources res = context.getResources();
        mImages.add(new ImageEntity(resourceId, res));

        // New resource images are centred on the screen; integer division rounds odd sizes down.
        float cx = displayWidth / 2, cy = displayHeight / 2;
        mImages.get(mImages.size() - 1).load(context, cx, cy);
        invalidate();
    }
    public void loadText(Context context, Drawable drawable) {
        // Clears the layout and attaches the border view again each time a text drawable is added.
        rel_view.removeAllViews();
        rel_view.addView(bdv);
        Resources res = context.getResources();
        mImages.add(new ImageEntity(drawable, res));

        // Text drawables start centred horizontally and 100 px above one third of the height, so a
        // 1920 px high screen gives 1920/3 - 100 = 540.
        mImages.get(mImages.size() - 1).load(context, displayWidth / 2,  (displayHeight / 3)-SCREEN_MARGIN);

        invalidate();
    }
    public void removeLastImage() {
        try {
            // z is the top image's index. When it was 0 the list is now empty and the border is
            // taken off the layout. On an empty list remove(-1) throws, and the catch leaves
            // everything unchanged.
            int z = mImages.size() - 1;
            mImages.remove(z);
            if (z == 0) {
                rel_view.removeAllViews();
            }
            invalidate();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mImages.size();
        for (int i = 0; i < n; i++) {
            mImages.get(i).draw(canvas);
        }
        // After the loop, UtillValue holds the top image's bounds, so the border follows it.
        bdv.value(UtillValue.x1,UtillValue.y1,UtillValue.x2,UtillValue.y2,UtillValue.angel1);
    }

    public void trackballClicked() {
        // Cycles through modes 0, 1 and 2: 0 is uniform scale only, 1 adds rotation, and 2 scales
        // each axis separately without rotation.
        mUIMode = (mUIMode + 1) % 3;
        invalidate();
    }

    //////////////////////////////////////////////Touch Handler/////////////////////////////////
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        try {

            bdv.value(UtillValue.x1,UtillValue.y1,UtillValue.x2,UtillValue.y2,UtillValue.angel1);
            int X = (int) event.getX(), Y = (int) event.getY();
            // (x, y) is the top-left of the close icon, which BorderView centres on the bounds'
            // top-left corner.
            int x = UtillValue.x1 - (BorderView.bitClose.getWidth() / 2), y = UtillValue.y1 - (BorderView.bitClose.getHeight() / 2);
            // A touch going down on the close icon at the top-left corner removes the last image, once per tap
            if (event.getAction() == MotionEvent.ACTION_DOWN && X > x && X < x + BorderView.bitClose.getWidth() && Y > y && Y < y + BorderView.bitClose.getHeight()) {
                removeLastImage();
            }
            handled = multiTouchController.onTouchEvent(event);
        } catch (Exception e) {
            // If the close-icon test throws, for example while bitClose is still null before
            // BorderView first draws, the touch still reaches the controller.
            handled = multiTouchController.onTouchEvent(event);
        }

        return handled;
    }


    @Override
    public MultiTouchEntity getDraggableObjectAtPoint(PointInfo pt) {
        float x = pt.getX() ;
        float y = pt.getY() ;
        Log.d("X And Y Value2",x+"============1"+y);
        MultiTouchEntity im;
        // Scans from the end so the topmost image containing the point wins; null means no image
        // was hit.
        for (int i = mImages.size() - 1; i >= 0; i--) {
            im = mImages.get(i);
            if (im.containsPoint(x, y)) {
                return im;
            }
        }
        return null;
    }

    @Override
    public void selectObject(MultiTouchEntity img, PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        if (img != null) {
            // Moving the image to the end draws it on top, hit-tests it first, and makes it the
            // one removeLastImage deletes.
            mImages.remove(img);
            mImages.add(img);
        }
        invalidate();
    }

    @Override
    public void getPositionAndScale(MultiTouchEntity img,
                                    PositionAndScale objPosAndScaleOut) {
        // Uses the mean of both axis scales as one uniform scale unless anisotropic mode is set,
        // and enables rotation only when the rotate bit is set.
        objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(),
                (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                (img.getScaleX() + img.getScaleY()) / 2,
                (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, img.getScaleX(),
                img.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0,
                img.getAngle());
    }

    @Override
    public boolean setPositionAndScale(MultiTouchEntity img,
                                       PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        // Redraws only when the entity accepts the new position.
        boolean ok = img.setPos(newImgPosAndScale);
        if (ok) {
            invalidate();
        }
        return ok;
    }

    @Override
    public boolean pointInObjectGrabArea(PointInfo touchPoint,
                                         MultiTouchEntity img) {

        // Reports every touch as outside any grab area.
        return false;
    }
}
