/*
 * Applies a fixed colour matrix to the editor's working photo when an effect tile is tapped, and
 * shows the filtered copy in ivImage. onItemClick stores the tapped position, gets the matrix from
 * effect and draws workingBitmap through it onto a new ARGB_8888 bitmap. Most matrices are built
 * from scale, or from a saturation matrix followed by scale.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;

import app.krishna.norbedor.Activities.PhotoEditorActivity;

/** Applies effect number `position` to a copy of the editor's photo (0 brings back the original). */
public class EffectClickListener implements AdapterView.OnItemClickListener {
    public final PhotoEditorActivity activity;

    public EffectClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedEffect = position;
        // Each tap filters workingBitmap, not what ivImage shows, so effects never stack: grey
        // then sepia gives plain sepia.
        Bitmap source = activity.workingBitmap;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(effect(position)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        activity.ivImage.setImageBitmap(result);
    }

    public static ColorMatrix effect(int number) {
        ColorMatrix m = new ColorMatrix();
        // Numbers without a case, including 0, return the identity matrix from new ColorMatrix(),
        // giving an unchanged copy.
        switch (number) {
            case 1: m.setSaturation(0); break; // grey
            // postConcat applies the scale after desaturating, so a grey of 100 becomes red 107,
            // green 90, blue 70.
            case 2: m.setSaturation(0); m.postConcat(scale(1.07f, 0.9f, 0.7f, 0)); break; // sepia
            case 3: m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}); break; // invert
            case 4: m.set(scale(1, 1, 1, 45)); break; // brighter
            case 5: m.set(scale(1, 1, 1, -45)); break; // darker
            // Each channel becomes 1.5x - 64: mid grey 128 stays 128, 200 rises to 236, and 40
            // gives -4, clamped to 0.
            case 6: m.set(scale(1.5f, 1.5f, 1.5f, -64)); break; // more contrast
            case 7: m.set(scale(0.6f, 0.6f, 0.6f, 51)); break; // less contrast
            case 8: m.setSaturation(1.8f); break; // vivid
            case 9: m.setSaturation(0.4f); break; // muted
            // Red takes green's value, green takes blue's and blue takes red's; case 11 rotates
            // the channels the other way.
            case 10: m.set(new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}); break; // hue shift
            case 11: m.set(new float[]{0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0}); break; // other hue shift
            case 12: m.set(scale(1.2f, 1.05f, 0.8f, 0)); break; // warm
            case 13: m.set(scale(0.8f, 1.0f, 1.2f, 0)); break; // cool
            case 14: m.setSaturation(0.5f); m.postConcat(scale(1.1f, 1.0f, 0.8f, 20)); break; // faded vintage
            case 15: m.setSaturation(0); m.postConcat(scale(1.6f, 1.6f, 1.6f, -77)); break; // noir
            case 16: m.set(scale(1.15f, 0.9f, 1.05f, 10)); break; // rose
        }
        return m;
    }

    /** Scales red, green and blue and adds `offset` to each. */
    public static ColorMatrix scale(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0});
    }
}
