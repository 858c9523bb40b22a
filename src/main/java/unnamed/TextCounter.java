package unnamed;

/** Length of a post as a microblog counts it: a Chinese character is one, two ASCII characters are one. */
public class TextCounter {
    public static int count(String text) {
        int half = 0;
        for (int i = 0; i < text.length(); i++) {
            half += text.charAt(i) < 128 ? 1 : 2;
        }
        // Halves round up: "abc" is 3 halves and counts 2, one Chinese character counts 1.
        return (half + 1) / 2;
    }
}
