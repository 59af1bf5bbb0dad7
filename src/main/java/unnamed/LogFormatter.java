/*
 * Static helpers: a scaled difference plus base, e.g. lerp(10, 2, 0.5f, 2) = 6, and appending an
 * EffectItem for a drawable.
 */
package unnamed;

import java.util.ArrayList;

public class LogFormatter {
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static void addEffectThumb(int res, ArrayList<EffectItem> list) {
        list.add(new EffectItem(res));
    }
}
