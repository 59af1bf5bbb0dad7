package unnamed;

/** A suit (or frame): a bundled drawable, or resId 0 and a remote url. The lists show resId itself, so the thumb id is not kept. */
public class SuitItem {
    public int resId;
    public String url;

    /**
     * thumbId is accepted and dropped; only resId is stored.
     */
    public SuitItem(int resId, int thumbId) {
        this.resId = resId;
    }

    public SuitItem(int resId) {
        this.resId = resId;
    }
}
