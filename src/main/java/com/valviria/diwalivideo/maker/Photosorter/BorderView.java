/*
 * Draws a dashed rectangle around the selected image, rotated about its centre by the image's
 * angle, with a close icon centred on its top-left corner. value() copies in the bounds and angle
 * and requests a redraw. It also sets the paint transparent, so after any call the rectangle is
 * invisible while the icon, drawn with a null paint, still shows. The icon is decoded and scaled
 * on each draw and kept in the static bitClose, which PhotoSortrView reads to hit-test taps on it.
 */
package com.valviria.diwalivideo.maker.Photosorter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.view.View;

import com.valviria.diwalivideo.maker.R;

@SuppressLint("DrawAllocation")
public class BorderView extends View {

	int x = 50, y = 50, right = 100, bottom = 100;
	float mAngel = 50;
	Paint paint = new Paint();
	Context ctx;
	static Bitmap bitClose;

	public BorderView(Context context) {
		super(context);
		ctx = context;
		paint.setColor(Color.RED);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The box centre. For example, x=50 and right=100 give 75.
		float x1 = (x + right) / 2;
		float y1 = (y + bottom) / 2;
		canvas.translate(x1, y1);
		// mAngel is in radians and Canvas.rotate takes degrees, so an angle of pi/2 becomes 90.
		canvas.rotate(mAngel * 180 / (float) Math.PI);
		canvas.translate(-x1, -y1);

		paint.setStrokeWidth(3);
		paint.setStyle(Style.STROKE);
		PathEffect effects = new DashPathEffect(new float[] { 10, 20 }, 0);
		paint.setPathEffect(effects);
		canvas.drawRect(x, y, right, bottom, paint);

		bitClose = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_clear);
        // The icon side is a third of the box width, capped at 50 px: a 90 px wide box gives 30,
        // and a 300 px box gives 50.
        int ww = (right - x) / 3;
        if (ww > 50)
            ww = 50;
        bitClose = Bitmap.createScaledBitmap(bitClose, ww, ww, false);
		canvas.drawBitmap(bitClose, x - (bitClose.getWidth() / 2), y
				- (bitClose.getHeight() /2 ), null);

	}

	public void value(int x, int y, int right, int bottom, float angel) {
		this.x = x;
		this.y = y;
		this.right = right;
		this.bottom = bottom;
		this.mAngel = angel;
		paint.setColor(Color.TRANSPARENT);
		invalidate();
	}

	public void removeBorder() {
		paint.setColor(Color.TRANSPARENT);
		invalidate();

	}

}
