package unnamed;

import android.view.MotionEvent;
import android.view.View;

import norbedor.MyTouch.Vector2D;

/** One finger drags, two fingers pinch-scale the view it is set on (or layer, when set). */
public class ZoomTouchListener implements View.OnTouchListener {
    /** The view moved; null moves the view the listener is set on. */
    public View layer;
    /**
     * Off by default, so a pinch scales and the angle between the fingers is ignored.
     */
    public boolean rotate;
    private float lastX, lastY, startDistance, startScale, startRotation;
    private final Vector2D startVector = new Vector2D();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A set layer is moved even though the touches arrive on v.
        View target = layer != null ? layer : v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // When the second finger lands, the span, scale and rotation become the base for
                // the whole pinch.
                span(v, event, 1, startVector);
                startDistance = startVector.length();
                startScale = target.getScaleX();
                startRotation = target.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Scale is measured against the start, not step by step: spans of 100 then 150 px
                // at start scale 1 give 1.5.
                if (event.getPointerCount() > 1) {
                    Vector2D now = new Vector2D();
                    span(v, event, 1, now);
                    // A zero start span, with both fingers on one point, leaves scale alone for
                    // this pinch.
                    if (startDistance > 0) {
                        target.setScaleX(startScale * now.length() / startDistance);
                        target.setScaleY(startScale * now.length() / startDistance);
                    }
                    if (rotate) target.setRotation(startRotation + angle(startVector, now));
                } else {
                    // Raw (screen) coordinates, so moving the touched view itself does not feed back.
                    target.setTranslationX(target.getTranslationX() + event.getRawX() - lastX);
                    target.setTranslationY(target.getTranslationY() + event.getRawY() - lastY);
                }
                // This is updated after pinch moves too, so a later one-finger drag starts from
                // here.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                Vector2D toStays = new Vector2D();
                span(v, event, stays, toStays);
                // getRawX() is finger 0's point, so adding the span from finger 0 gives the
                // staying finger; when finger 0 stays, the span is zero.
                lastX = event.getRawX() + toStays.x;
                lastY = event.getRawY() + toStays.y;
                break;
        }
        // Always true, so this listener keeps the whole gesture and its MOVE and UP events.
        return true;
    }

    /**
     * The vector from the first finger to finger i, in the coordinates of v's parent (as on screen): v's own
     * scale and rotation do not feed back, and getRawX(int) (API 29) is not needed.
     */
    private static void span(View v, MotionEvent event, int i, Vector2D out) {
        float[] vector = {event.getX(i) - event.getX(0), event.getY(i) - event.getY(0)};
        // mapVectors applies scale and rotation but not translation, which is right for a
        // difference of points.
        v.getMatrix().mapVectors(vector);
        out.set(vector[0], vector[1]);
    }

    /** Degrees turned from a to b. */
    private static float angle(Vector2D a, Vector2D b) {
        // The atan2 of cross over dot gives a signed angle in -180..180: a=(1,0), b=(0,1) gives
        // 90, clockwise on screen as setRotation expects.
        return (float) Math.toDegrees(Math.atan2(a.x * b.y - a.y * b.x, a.x * b.x + a.y * b.y));
    }
}
