package unnamed;

/** Passed with a loaded image to an ImageLoadTarget; the loader shows images at once, so it passes null. */
public interface ImageTransition {
}
