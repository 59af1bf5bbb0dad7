package unnamed;

/** A background: a bundled drawable shown in the list by its thumb, or resId 0 and a remote url. */
public class BackgroundItem {
    public int resId;
    public int thumbId;
    /**
     * The constructor never sets this field; it stays null until assigned.
     */
    public String url;

    public BackgroundItem(int resId, int thumbId) {
        this.resId = resId;
        this.thumbId = thumbId;
    }
}
