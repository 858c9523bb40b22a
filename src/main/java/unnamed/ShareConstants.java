package unnamed;

/** Pieces of the text shared for a published joke. */
public class ShareConstants {
    /**
     * The leading space parts the link from the text before it. Trim it when the link is used on
     * its own.
     */
    public static final String LINK_PREFIX = " " + ApiConfig.SERVER_URL + "/joke?id=";
    public static final String LINK_SUFFIX = " （来自冷笑话）";
    public static final String IMAGE_URL = ApiConfig.SERVER_URL + "/icon.png";
    public static final String SUMMARY_PREFIX = "我在冷笑话投了一条稿：";
}
