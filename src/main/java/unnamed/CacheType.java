package unnamed;

/** The kinds of files the app caches. */
public enum CacheType {
    /**
     * The only kind; CacheDirManager gives it the image cache folder.
     */
    IMAGE
}
