/*
 * Drives MainActivity's photo area through button clicks, hand-built MotionEvents and full
 * redraws. It reads PhotoSortrView's private mImages list by reflection to see what was added,
 * moved, scaled, turned or removed. The newest image is taken to be the list's last entry. gesture
 * sends events in the order a real two-finger touch would, so the controller re-anchors when the
 * second finger comes and goes.
 */
package com.valviria.diwalivideo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valviria.diwalivideo.maker.Photosorter.MultiTouchEntity;
import com.valviria.diwalivideo.maker.Photosorter.PhotoSortrView;
import com.valviria.diwalivideo.maker.Photosorter.UtillValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoDecoratingTest {

    /**
     * Pointer index 1 shifted into the action bits, so POINTER_DOWN | SECOND_FINGER reports the
     * finger at index 1.
     */
    private static final int SECOND_FINGER = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private MainActivity activity;
    private PhotoSortrView view;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        view = activity.photoSortrView;
    }

    private List<MultiTouchEntity> images() {
        return ReflectionHelpers.getField(view, "mImages");
    }

    private MultiTouchEntity click(int button) {
        activity.findViewById(button).performClick();
        // Null when no image has been added yet.
        return images().isEmpty() ? null : images().get(images().size() - 1);
    }

    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids follow their index, and an odd trailing value is dropped by the integer
        // division above. Times, meta state, edge flags and source are 0, and both precisions are
        // 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Fingers (one or two x, y pairs) go down at from, move to to, and lift. */
    private void gesture(float[] from, float[] to) {
        // The down carries only the first pair, as a real first finger would.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, from[0], from[1]));
        if (from.length > 2) {
            view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | SECOND_FINGER, from));
        }
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, to));
        if (to.length > 2) {
            view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | SECOND_FINGER, to));
        }
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, to[0], to[1]));
    }

    private void drawScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Drawing the decor view runs each view's draw code as a screen would; tapCloseIcon reads
        // UtillValue.x1 and y1 only after such a draw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void stickerAndTextButtonsAddImages() {
        click(R.id.btn_sticker);
        assertEquals(1, images().size());
        click(R.id.btn_text);
        // With the edit text empty, the text button adds nothing.
        assertEquals(1, images().size());
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Happy Diwali");
        click(R.id.btn_text);
        assertEquals(2, images().size());
    }

    @Test
    public void oneFingerDragMovesTheTopImageAndStaysOnTheDisplay() {
        click(R.id.btn_sticker);
        // Both stickers start at the same centre, so the drag must pick only the newer, top one.
        MultiTouchEntity image = click(R.id.btn_sticker);
        float x = image.getCenterX(), y = image.getCenterY();
        gesture(new float[]{x, y}, new float[]{x + 30, y - 20});
        assertEquals(x + 30, image.getCenterX(), 0.01);
        assertEquals(y - 20, image.getCenterY(), 0.01);
        assertEquals(x, images().get(0).getCenterX(), 0.01);

        // A centre 10000 pixels up leaves the display, so setPos refuses it and y stays at y - 20.
        gesture(new float[]{x + 30, y - 20}, new float[]{x + 30, y - 20 - 10000});
        assertEquals(y - 20, image.getCenterY(), 0.01);
    }

    @Test
    public void twoFingersScaleAndTwistUntilATrackballPress() {
        MultiTouchEntity image = click(R.id.btn_sticker);
        float x = image.getCenterX(), y = image.getCenterY(), scale = image.getScaleX();
        float[] level = {x - 20, y, x + 20, y};
        // Fingers 40 apart spread to 80: scale 80 / 40 = 2 on both axes, and the angle stays 0.
        gesture(level, new float[]{x - 40, y, x + 40, y});
        assertEquals(2 * scale, image.getScaleX(), 0.01);
        assertEquals(2 * scale, image.getScaleY(), 0.01);
        assertEquals(0, image.getAngle(), 0.01);

        float[] upright = {x, y - 20, x, y + 20};
        // The same 40 spread, turned from level to upright: atan2(40, 0) - atan2(0, 40) = π/2,
        // with scale unchanged.
        gesture(level, upright);
        assertEquals(Math.PI / 2, image.getAngle(), 0.01);
        assertEquals(2 * scale, image.getScaleX(), 0.01);

        // After a trackball press the test expects separate X and Y scales and a fixed angle.
        // Upright back to level multiplies scaleX by 40/30 and scaleY by 30/40, so they differ.
        activity.dispatchTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        gesture(upright, level);
        assertEquals(Math.PI / 2, image.getAngle(), 0.01);
        assertNotEquals(image.getScaleX(), image.getScaleY(), 0.01);
    }

    /** Down, move and up on the close icon, drawn after each event as on a screen. */
    private void tapCloseIcon() {
        drawScreen();
        float x = UtillValue.x1, y = UtillValue.y1;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.onTouchEvent(touch(action, x, y));
            drawScreen();
        }
    }

    @Test
    public void closeIconRemovesTheNewestImageOncePerTap() {
        click(R.id.btn_sticker);
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Diya");
        MultiTouchEntity text = click(R.id.btn_text);
        // The tap is expected to remove the text image, the newest.
        tapCloseIcon();
        assertEquals(1, images().size());
        assertFalse(images().contains(text));

        click(R.id.btn_sticker);
        // Two images go back to one, so a tap removes only one image across its down, move and up
        // events.
        tapCloseIcon();
        assertEquals(1, images().size());
    }
}
