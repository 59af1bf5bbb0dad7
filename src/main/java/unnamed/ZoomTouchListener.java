package unnamed;

import android.view.MotionEvent;
import android.view.View;

import norbedor.MyTouch.Vector2D;

/** One finger drags, two fingers pinch-scale the view it is set on (or layer, when set). */
public class ZoomTouchListener implements View.OnTouchListener {
    /** The view moved; null moves the view the listener is set on. */
    public View layer;
    public boolean rotate;
    private float lastX, lastY, startDistance, startScale, startRotation;
    private final Vector2D startVector = new Vector2D();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View target = layer != null ? layer : v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                span(event, startVector);
                startDistance = startVector.length();
                startScale = target.getScaleX();
                startRotation = target.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    Vector2D now = new Vector2D();
                    span(event, now);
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
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX(stays);
                lastY = event.getRawY(stays);
                break;
        }
        return true;
    }

    /** The vector from the first finger to the second. */
    private static void span(MotionEvent event, Vector2D out) {
        out.set(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }

    /** Degrees turned from a to b. */
    private static float angle(Vector2D a, Vector2D b) {
        return (float) Math.toDegrees(Math.atan2(a.x * b.y - a.y * b.x, a.x * b.x + a.y * b.y));
    }
}
