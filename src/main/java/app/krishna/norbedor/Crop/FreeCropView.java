package app.krishna.norbedor.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture to crop and records the path the finger traces over it. The points and the
 * picture are static so that ImageCropActivity can read the last view's trace.
 */
public class FreeCropView extends View {
    /**
     * This list is shared by every instance and outlives the view. Only a new view's constructor
     * empties it.
     */
    public static List<PointF> points = new ArrayList<>();
    public static Bitmap bitmap;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        FreeCropView.bitmap = bitmap;
        // A new view (Reset, Rotate) starts a new trace.
        points.clear();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn unscaled at the origin, so touch coordinates are also bitmap pixel
        // coordinates.
        canvas.drawBitmap(bitmap, 0, 0, null);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event adds a point, down and up included, and onDraw joins them all into one
        // unbroken path.
        points.add(new PointF(event.getX(), event.getY()));
        invalidate();
        return true;
    }
}
