package unnamed;

/** Where a BitmapLoader reads a bitmap from. */
public interface ResourceSource {
}
