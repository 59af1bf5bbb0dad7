package unnamed;

/** Base of the photo editor's sticker focus handler (a field type only). */
public class EditorListener {
}
