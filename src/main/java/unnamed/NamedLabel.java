package unnamed;

/**
 * A label with a literal name.
 */
public final class NamedLabel implements Labeled {
  /**
   * Returned unchanged by getLabel, null included.
   */
  public final String name;

  public NamedLabel(String name) {
    this.name = name;
  }

  @Override
  public String getLabel() {
    return name;
  }

  /**
   * The visitor is never invoked.
   */
  @Override
  public void accept(Visitor visitor) {
    // does nothing
  }
}
