package unnamed;

/** A sticker: a bundled drawable, or resId 0 and a remote url. */
public class StickerItem {
    public int resId;
    /**
     * This stays null for bundled stickers, because the constructor sets only resId.
     */
    public String url;

    public StickerItem(int resId) {
        this.resId = resId;
    }
}
