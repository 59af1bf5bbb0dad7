package app.krishna.norbedor.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The eraser's canvas: shows a working copy of the original picture (over the view, sized to its shape) and
 * changes it by touch. Mode 0 zoom (no touch here), 1 manual erase, 2 auto erase, 4 restore. Every
 * finished stroke or tap is one history step; the picture is always the original with
 * history[0..currentIndex] replayed on it.
 */
public class DrawingView extends ImageView {
    public Bitmap originalBitmap;
    public Bitmap bitmap;
    /**
     * -1 means no step is applied. Steps after currentIndex are the ones undo left, kept for redo
     * until addStep drops them.
     */
    public int currentIndex = -1;
    public ArrayList<Step> history = new ArrayList<>();
    public UndoRedoListener undoRedoListener;
    /**
     * radius is in view pixels and is converted to bitmap pixels at touch-down. threshold is the
     * allowed difference per colour channel, 0 to 255.
     */
    public int mode, offset, radius = 30, threshold = 30;
    public boolean touchEnabled = true;
    public Step step;
    public float brushX, brushY;
    public Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface UndoRedoListener {
        void setUndoEnabled(boolean enabled);

        void setRedoEnabled(boolean enabled);
    }

    /** A stroke (path and radius, modes 1 and 4) or a tap (x, y and threshold, mode 2), in bitmap pixels. */
    public static class Step {
        public int mode, x, y, threshold;
        public float radius;
        public Path path = new Path();
    }

    public DrawingView(Context context, Bitmap original) {
        super(context);
        originalBitmap = original;
        // This is a mutable ARGB_8888 copy, so strokes can draw into it and CLEAR can leave alpha
        // 0. originalBitmap stays as it was, for restore and replay.
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3);
        ring.setColor(Color.RED);
    }

    /** Fits the picture's proportions into the room given, whatever bars show below main_rel. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1000x500 picture in a 600x800 room gives scale min(0.6, 1.6) = 0.6, so the
        // view is 600x300.
        float scale = Math.min((float) MeasureSpec.getSize(widthMeasureSpec) / bitmap.getWidth(),
                (float) MeasureSpec.getSize(heightMeasureSpec) / bitmap.getHeight());
        setMeasuredDimension((int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void redrawFromHistory() {
        // Replay starts from a fresh copy, so undone steps vanish. Steps must run in order,
        // because a flood erase depends on the pixels left by the steps before it.
        bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i <= currentIndex; i++) {
            apply(history.get(i));
        }
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mode == 0) {
            return false;
        }
        // The brush sits `offset` pixels below (above, when negative) the finger.
        brushX = event.getX();
        brushY = event.getY() + offset;
        // Touch points are converted from view to bitmap pixels, width by width and height by
        // height. Example: a 1200-wide bitmap in a 600-wide view gives scale 2, so radius 30
        // becomes 60.
        float scale = (float) bitmap.getWidth() / getWidth();
        float x = brushX * scale, y = brushY * bitmap.getHeight() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                step = new Step();
                step.mode = mode;
                // Radius and threshold are copied at touch-down, so moving a slider later never
                // changes a step on replay.
                step.radius = radius * scale;
                step.threshold = threshold;
                step.x = (int) x;
                step.y = (int) y;
                step.path.moveTo(x, y);
                // The zero-length segment makes a tap without moving still leave a round dot,
                // through the round cap.
                step.path.lineTo(x, y);
                apply(step);
                break;
            case MotionEvent.ACTION_MOVE:
                // A mode 2 tap does all its work at touch-down; moving adds nothing.
                if (mode != 2) {
                    step.path.lineTo(x, y);
                    // The whole path so far is drawn again on every move.
                    apply(step);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch is still recorded, because its pixels are already on the
                // bitmap.
                addStep(step);
                step = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (step != null && mode != 2) {
            // The ring is drawn in view coordinates with the unscaled radius, so it matches the
            // finger-side brush size.
            canvas.drawCircle(brushX, brushY, radius, ring);
        }
    }

    /** Adds a finished step, dropping the steps an undo left ahead. */
    public void addStep(Step s) {
        // When currentIndex is last, the range is empty and nothing is removed.
        history.subList(currentIndex + 1, history.size()).clear();
        history.add(s);
        currentIndex = history.size() - 1;
        if (undoRedoListener != null) {
            undoRedoListener.setUndoEnabled(true);
            undoRedoListener.setRedoEnabled(false);
        }
    }

    /** Draws one step onto the working bitmap; drawing a stroke again gives the same pixels. */
    public void apply(Step s) {
        if (s.mode == 2) {
            floodErase(s.x, s.y, s.threshold);
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * s.radius);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (s.mode == 1) {
            // CLEAR makes every pixel under the stroke fully transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // Restore paints the original's pixels through the shader. SRC replaces them outright,
            // alpha included.
            paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        new Canvas(bitmap).drawPath(s.path, paint);
    }

    /** Clears the 4-connected area around x, y whose channels each differ from that pixel's by at most threshold. */
    public void floodErase(int x, int y, int threshold) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        // Three arrays of w*h entries are made for each tap.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        boolean[] seen = new boolean[w * h];
        // w*h slots are enough, because a pixel is marked seen before it is pushed and so is
        // pushed at most once.
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top];
            // Every pixel popped passed the test against the seed colour, not against its
            // neighbour.
            pixels[i] = Color.TRANSPARENT;
            // Left and right neighbours are dropped at a row edge so they don't wrap to the next
            // row. Up and down go out of range past the top and bottom rows and fail the next
            // check.
            int[] next = {i % w > 0 ? i - 1 : -1, i % w < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !seen[n] && near(pixels[n], seed, threshold)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public static boolean near(int a, int b, int threshold) {
        // All four bytes are compared, alpha too. Example: 0xFF102030 against 0xFF10203A with
        // threshold 30: the largest difference is 10, so they are near.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((a >>> shift & 0xff) - (b >>> shift & 0xff)) > threshold) {
                return false;
            }
        }
        return true;
    }
}
