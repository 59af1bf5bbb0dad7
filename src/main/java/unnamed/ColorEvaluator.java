/*
 * Interpolates two ARGB colour ints for property animations by unpacking each channel to 0..1,
 * mixing the colour channels after gamma expansion and packing the result back into an int.
 */
package unnamed;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between color values
 * represented as ARGB integers.
 */
public class ColorEvaluator implements TypeEvaluator {
  public static final ColorEvaluator INSTANCE = new ColorEvaluator();

  private static final double DISPLAY_GAMMA = 2.2;

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    int startInt = (Integer) startValue;

    float startA = ((startInt >> 24) & 0xff) / 255.0f;
    // Colour channels are raised to the 2.2 power so mixing happens in linear light; e.g. 128
    // gives 128/255 ≈ 0.502, which becomes about 0.22. Alpha stays linear.
    float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, DISPLAY_GAMMA);
    float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255.0f, DISPLAY_GAMMA);
    float startB = (float) Math.pow(((startInt >>  0) & 0xff) / 255.0f, DISPLAY_GAMMA);

    int endInt = (Integer) endValue;
    float endA = ((endInt >> 24) & 0xff) / 255.0f;
    float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, DISPLAY_GAMMA);
    float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255.0f, DISPLAY_GAMMA);
    float endB = (float) Math.pow(((endInt >>  0) & 0xff) / 255.0f, DISPLAY_GAMMA);

    // interpolate each channel in linear space
    float a = LogFormatter.lerp(endA, startA, fraction, startA);
    float r = LogFormatter.lerp(endR, startR, fraction, startR);
    float g = LogFormatter.lerp(endG, startG, fraction, startG);
    float b = LogFormatter.lerp(endB, startB, fraction, startB);

    // convert back to sRGB in the [0..255] range
    a = a * 255.0f;
    // Inverse of the expansion: a value of about 0.22 returns to about 0.502 and then to 128 after
    // scaling by 255.
    r = (float) Math.pow(r, 1.0 / DISPLAY_GAMMA) * 255.0f;
    g = (float) Math.pow(g, 1.0 / DISPLAY_GAMMA) * 255.0f;
    b = (float) Math.pow(b, 1.0 / DISPLAY_GAMMA) * 255.0f;

    // Each channel is rounded and shifted into its own byte, alpha in the highest.
    return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
  }
}
