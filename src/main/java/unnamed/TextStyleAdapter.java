package unnamed;

/** A field type of the photo editor; nothing is called on it. */
public class TextStyleAdapter {
}
