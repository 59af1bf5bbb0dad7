/*
 * Holds one sticker's placement as a matrix from bitmap to view coordinates and draws from it. A
 * touch down is hit-tested against the mapped corners to choose an action: the delete handle, the
 * scale/rotate handle (which snapshots the matrix and the centre), or the sticker body (drag).
 * Moves then rewrite the matrix, and any other action ends the gesture. The listener is called on
 * delete and on a drag start, so it must be set before the first touch.
 */
package norbedor.textdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker drawn with a matrix over the whole layer. In edit mode it shows a border, a delete
 * handle (top-left) and a scale/rotate handle (bottom-right). Touches off the sticker are not
 * taken, so the sticker beneath gets them.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onEdit(StickerView stickerView);

        void onDeleteClick();

        void onTop(StickerView stickerView);
    }

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public boolean inEdit;
    public OperationListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float radius;
    private final Matrix startMatrix = new Matrix();
    private int mode; // 0 none, 1 drag, 2 scale and rotate
    private float lastX, lastY, centreX, centreY, startDistance, startAngle;

    public StickerView(Context context) {
        super(context);
        // The handle radius is 14dp, and the stroke is a seventh of that, 2dp.
        radius = 14 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 7);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before the first layout the width is 0, so centring waits for onSizeChanged.
        if (getWidth() > 0) centre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    private void centre() {
        // setTranslate replaces the whole matrix, so centring also drops any scale or rotation;
        // for example, a 100x60 bitmap in a 400x300 view is placed at 150, 120.
        if (bitmap != null)
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first sizing centres the sticker; later size changes leave it where the user
        // put it.
        if (oldw == 0) centre();
    }

    /** The four corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) return;
        float[] p = corners();
        paint.setColor(Color.WHITE);
        // Steps over the corner pairs, and the % 8 joins the last corner back to the first to
        // close the border.
        for (int i = 0; i < 8; i += 2)
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        paint.setColor(Color.RED);
        // The circles use the paint's default fill style, so the handles are solid discs.
        canvas.drawCircle(p[0], p[1], radius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Both handles are tested before the body hit test, so they work even where they
                // stick out past the bitmap's edge.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) <= radius) {
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - p[4], y - p[5]) <= radius) {
                    mode = 2;
                    float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    centreX = c[0];
                    centreY = c[1];
                    // The start matrix, distance and angle are kept so that every move rebuilds
                    // from this state instead of compounding small steps.
                    startMatrix.set(matrix);
                    startDistance = (float) Math.hypot(x - centreX, y - centreY);
                    startAngle = (float) Math.atan2(y - centreY, x - centreX);
                    return true;
                }
                // The touch is mapped back into bitmap space, so rotated or scaled stickers are
                // hit-tested by their true shape.
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                float[] local = {x, y};
                inverse.mapPoints(local);
                // Returning false leaves the whole gesture to the view beneath.
                if (local[0] < 0 || local[1] < 0 || local[0] > bitmap.getWidth() || local[1] > bitmap.getHeight())
                    return false;
                mode = 1;
                lastX = x;
                lastY = y;
                bringToFront();
                listener.onEdit(this);
                listener.onTop(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // A drag shifts the sticker by the finger's change since the last event.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == 2) {
                    // For example, a finger 100 pixels from the centre at the start and 150 now
                    // gives scale 1.5; swinging from 0° to 90° around the centre rotates the
                    // sticker 90°.
                    float scale = (float) Math.hypot(x - centreX, y - centreY) / startDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX) - startAngle);
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, centreX, centreY);
                    matrix.postRotate(angle, centreX, centreY);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and every other action end the gesture, so later moves do nothing
                // until a new down.
                mode = 0;
                return true;
        }
    }
}
