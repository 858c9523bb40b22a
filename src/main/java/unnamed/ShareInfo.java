package unnamed;

import java.io.Serializable;

/**
 * What Share_Activity shares. Type 1 shares to all channels, 2 through another app, 3 as a link,
 * 4 into the favourites; an app share carries the app's own text.
 */
public class ShareInfo implements Serializable {
    /**
     * Serializable so it can travel as an Intent extra. Every field must stay serializable.
     */
    private final String title;
    private final String content;
    private final String imageUrl;
    private final String thumbUrl;
    private final String suffix;
    private final int type;
    private final boolean app;

    /**
     * Argument order is title, content, imageUrl, thumbUrl, suffix, type, app. The image URLs may
     * be null, as the app share passes them.
     */
    public ShareInfo(String title, String content, String imageUrl, String thumbUrl, String suffix, int type, boolean app) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.suffix = suffix;
        this.type = type;
        this.app = app;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getType() {
        return type;
    }

    public boolean isApp() {
        return app;
    }
}
