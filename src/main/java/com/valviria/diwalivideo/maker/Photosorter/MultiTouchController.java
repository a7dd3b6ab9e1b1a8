/*
 * Turns a stream of touch events into new positions, scales and angles for one object at a time,
 * asking a MultiTouchObjectCanvas which object lies under the first finger and where it stands.
 * Each time the finger count changes, anchor records the object's state and the current fingers.
 * Every move then rebuilds the state from that anchor and from how far the fingers' midpoint,
 * spread and angle have changed since. Only the first two fingers are followed. The canvas's own
 * flags decide which of scale, separate X and Y scale and angle it accepts.
 */
package com.valviria.diwalivideo.maker.Photosorter;

import android.view.MotionEvent;

/**
 * Turns touches into drags, pinch scales and twists of the object under the first finger. Each
 * step is taken from where the object and the fingers stood when the last finger came or went.
 */
public class MultiTouchController<T> {

    /**
     * In the same units as the event coordinates, so pixels.
     */
    private static final float MIN_FINGER_DISTANCE = 30;

    private final MultiTouchObjectCanvas<T> objectCanvas;
    /**
     * currPt is refilled on every event; startPt is the copy taken at the last anchor.
     */
    private final PointInfo currPt = new PointInfo(), startPt = new PointInfo();
    private final PositionAndScale startPos = new PositionAndScale(), newPos = new PositionAndScale();
    private T selectedObject;

    public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
        this.objectCanvas = objectCanvas;
    }

    /**
     * Every event is consumed. A down with nothing under it leaves selectedObject null, so moves
     * and extra fingers are ignored until the gesture ends. A second finger going down or up
     * re-anchors, so the object does not jump when the midpoint shifts from one finger to the
     * middle of two.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger going up is still in its event, so it is left out.
        currPt.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selectedObject = null;
            objectCanvas.selectObject(null, currPt);
        } else if (action == MotionEvent.ACTION_DOWN) {
            selectedObject = objectCanvas.getDraggableObjectAtPoint(currPt);
            if (selectedObject != null) {
                objectCanvas.selectObject(selectedObject, currPt);
                anchor();
            }
        } else if (selectedObject == null) {
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            move();
        } else {
            anchor();
        }
        return true;
    }

    private void anchor() {
        objectCanvas.getPositionAndScale(selectedObject, startPos);
        startPt.set(currPt);
    }

    private void move() {
        float scale = 1, scaleX = 1, scaleY = 1, angle = 0;
        // Scale and angle change only while two fingers are down now and were at the anchor; with
        // one finger the object only moves.
        if (currPt.count > 1 && startPt.count > 1) {
            scale = ratio(currPt.getDiameter(), startPt.getDiameter());
            // With separate axes each scale follows its own offset. For example, fingers 40 apart
            // side by side, turned upright, give scaleX = 30/40 = 0.75 and scaleY = 40/30, since
            // each zero offset counts as 30.
            scaleX = startPos.updateScaleXY ? ratio(currPt.dx, startPt.dx) : scale;
            scaleY = startPos.updateScaleXY ? ratio(currPt.dy, startPt.dy) : scale;
            angle = currPt.getAngle() - startPt.getAngle();
        }
        // The flags are copied from the anchored state, so the canvas's flags decide what the
        // object accepts.
        newPos.set(startPos.xOff + currPt.x - startPt.x, startPos.yOff + currPt.y - startPt.y,
                startPos.updateScale, startPos.scale * scale, startPos.updateScaleXY,
                startPos.scaleX * scaleX, startPos.scaleY * scaleY, startPos.updateAngle,
                startPos.angle + angle);
        objectCanvas.setPositionAndScale(selectedObject, newPos, currPt);
    }

    /**
     * How much a finger distance has grown. Distances under MIN_FINGER_DISTANCE count as it, so
     * fingers (almost) together or in line along an axis neither blow a scale up nor make it 0.
     */
    private static float ratio(float now, float start) {
        // For example, fingers closing from 60 apart to 10 give 30/60 = 0.5, not 1/6.
        return Math.max(Math.abs(now), MIN_FINGER_DISTANCE) / Math.max(Math.abs(start), MIN_FINGER_DISTANCE);
    }

    /**
     * Implemented by the view holding the objects. The controller asks it for the object under a
     * new first finger, reports selection and release (with null), reads the object's state at
     * each anchor and writes a new state on each move.
     */
    public interface MultiTouchObjectCanvas<T> {

        T getDraggableObjectAtPoint(PointInfo touchPoint);

        void selectObject(T obj, PointInfo touchPoint);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);
    }

    /**
     * A touch of up to two fingers: their midpoint, and the second finger's offset from the first.
     */
    public static class PointInfo {

        /**
         * Number of fingers recorded, 0 to 2.
         */
        private int count;
        private float x, y, dx, dy;

        private void set(MotionEvent event, int skippedIndex) {
            float[] xs = new float[2], ys = new float[2];
            count = 0;
            // Stops at two fingers, so a third changes nothing.
            for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
                if (i != skippedIndex) {
                    xs[count] = event.getX(i);
                    ys[count++] = event.getY(i);
                }
            }
            // One finger gives its own position and zero offsets, so getDiameter is 0.
            x = count > 1 ? (xs[0] + xs[1]) / 2 : xs[0];
            y = count > 1 ? (ys[0] + ys[1]) / 2 : ys[0];
            dx = count > 1 ? xs[1] - xs[0] : 0;
            dy = count > 1 ? ys[1] - ys[0] : 0;
        }

        public void set(PointInfo other) {
            count = other.count;
            x = other.x;
            y = other.y;
            dx = other.dx;
            dy = other.dy;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        private float getDiameter() {
            return (float) Math.hypot(dx, dy);
        }

        private float getAngle() {
            // Angle of the line from the first finger to the second, between -π and π radians.
            return (float) Math.atan2(dy, dx);
        }
    }

    /**
     * An object's centre, scale and angle in radians; the flags tell which of them may change.
     */
    public static class PositionAndScale {

        private float xOff, yOff, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale,
                        boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle,
                        float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }

        public boolean isUpdateScale() {
            return updateScale;
        }

        public boolean isUpdateScaleXY() {
            return updateScaleXY;
        }

        public boolean isUpdateAngle() {
            return updateAngle;
        }
    }
}
