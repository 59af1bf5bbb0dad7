package unnamed;

/** Element type of PhotoEditActivity.frameItems (the list stays empty). */
public class FrameItem {
}
