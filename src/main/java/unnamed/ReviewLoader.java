package unnamed;

/** The review screen keeps one; its loads run through ReviewListTask and MoreReviewTask. */
public class ReviewLoader {
}
