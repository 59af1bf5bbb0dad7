package unnamed;

/** An entry of the effects list, shown by its thumbnail drawable. */
public class EffectItem {
    /**
     * The thumbnail drawable, which EffectAdapter shows with no url.
     */
    public int resId;

    public EffectItem(int resId) {
        this.resId = resId;
    }
}
