package unnamed;

/** Something with a label that a Visitor can visit. */
public interface Labeled {
    String getLabel();

    /**
     * Lets a Visitor act on this object without a type check.
     */
    void accept(Visitor visitor);
}
