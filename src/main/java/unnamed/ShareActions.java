package unnamed;

/** Broadcasts telling the contribute screen that a platform was signed in for sharing. */
public class ShareActions {
    /**
     * These action strings must match the receivers' filters exactly, or the broadcast reaches no
     * one.
     */
    public static final String SINA_SHARE = "com.zenravio.joke.SINA_SHARE";
    public static final String RENREN_SHARE = "com.zenravio.joke.RENREN_SHARE";
}
