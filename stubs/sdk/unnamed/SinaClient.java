package unnamed;

/** Stand-in for the Sina Weibo SDK's signed-in client (outside service, not rebuilt): its token names its account. */
public class SinaClient {
    static final String TOKEN_PREFIX = "sina-token-";
    final String accessToken;
    final String expiresIn;

    public SinaClient(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    /** The account signed in, or null without a token of the SDK's. */
    String user() {
        return accessToken != null && accessToken.startsWith(TOKEN_PREFIX) ? accessToken.substring(TOKEN_PREFIX.length()) : null;
    }
}
