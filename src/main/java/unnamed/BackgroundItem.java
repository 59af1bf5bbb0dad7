package unnamed;

/** A background: a bundled drawable, or resId 0 and a remote url. The list shows resId itself, so the thumb id is not kept. */
public class BackgroundItem {
    public int resId;
    public String url;

    public BackgroundItem(int resId, int thumbId) {
        this.resId = resId;
    }
}
