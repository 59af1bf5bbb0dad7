package unnamed;

/** Disk caching of a request: ALL keeps downloaded images in the app's cache folder, DEFAULT downloads each time. */
public enum CacheStrategy {
    ALL, DEFAULT
}
