/*
 * Holds a single int constant used as an id.
 */
package unnamed;

public final class ViewTreeIds {

    public static final int view_tree_view_model_store_owner = 2131231422;

}
