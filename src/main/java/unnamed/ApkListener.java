package unnamed;

/** Hears how an apk download goes. */
public interface ApkListener {
    void onStart();

    /**
     * ApkDownloadThread calls this only with totalBytes above 0.
     */
    void onProgress(long currentBytes, long totalBytes);

    void onComplete();

    void onError();
}
