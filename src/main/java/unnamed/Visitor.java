package unnamed;

/** Visits Labeled things. */
public interface Visitor {
    /**
     * The single callback, made with each Labeled handed to this visitor.
     */
    void visit(Labeled labeled);
}
