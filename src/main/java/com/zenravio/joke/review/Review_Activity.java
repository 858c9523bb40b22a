/*
 * Drives a swipe-through review screen in which a ViewPager shows three reusable page views, each
 * bound to the next unreviewed joke. onCreate reads the sound preference, looks up views, starts
 * ReviewListTask, wires the click listeners and prepares the sound pool, stamp animation and stamp
 * handler. nextJoke walks the joke list past already-reviewed ids and starts MoreReviewTask when
 * within three items of the end, marking the list empty when it runs out. showVote sets the stamp
 * image on the visible page and signals the stamp handler. Static accessors expose private state
 * to other classes.
 */
package com.zenravio.joke.review;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.JokeListInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityResultDispatcher;
import unnamed.AppDataManager;
import unnamed.DataTask;
import unnamed.DelayedBindRunnable;
import unnamed.EditClickListener;
import unnamed.FlipClickListener;
import unnamed.ImageClickListener;
import unnamed.ImageFetcher;
import unnamed.JokeTextUtil;
import unnamed.MoreReviewTask;
import unnamed.NoClickListener;
import unnamed.NoNetClickListener;
import unnamed.OkClickListener;
import unnamed.PrefKeys;
import unnamed.ReviewAdapter;
import unnamed.ReviewImageLoadListener;
import unnamed.ReviewListTask;
import unnamed.ReviewLoader;
import unnamed.ReviewPageChangeListener;
import unnamed.ReviewPagerAdapter;
import unnamed.SoundToggleListener;
import unnamed.UnokClickListener;
import unnamed.ZhangAnimationListener;
import unnamed.ZhangHandler;
import unnamed.ZhangPartAnimationListener;

public class Review_Activity extends BaseActivity {

    private ViewPager pager;
    private ImageView flipImage;
    private ImageView leftImage;
    private LinearLayout centerLayout;
    private ImageView rightImage;
    private RelativeLayout rightLayout;
    private TextView topText;
    private TextView bottomText;
    private ImageView headImage;
    private ProgressBar progressBar;
    private LinearLayout noNetLayout;
    private ReviewAdapter adapter;
    private AppDataManager dataManager;
    private ArrayList<JokeListInfo> jokes;
    private View okView, unokView, noView, editView;
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Set true at the end of initPages, once the three views are bound and the pager has its
     * adapter.
     */
    private boolean pagesReady = false;
    /**
     * Index into pageViews of the page on screen, used by showVote; it starts at 1, the view that
     * initPages binds to the first joke.
     */
    public int currentPage = 1;
    /**
     * Position in jokes of the next candidate for nextJoke, which only increments it; setIndex can
     * reset it.
     */
    private int index = 0;
    private boolean firstRun = true;
    private boolean finished = false;
    /**
     * nextJoke sets end only when the list is exhausted while hasMore is true; it sets empty
     * whenever the list is exhausted, and empty makes bindView blank a page that gets no joke.
     */
    private boolean end = false;
    private boolean empty = false;
    private boolean hasMore = false;
    private Handler handler = new Handler();
    /**
     * Joke ids that nextJoke skips over.
     */
    private ArrayList<String> reviewedIds = new ArrayList<String>();

    public String imageFolder = "images";
    private ReviewLoader loader = new ReviewLoader();
    private long lastClick = 0;
    private long lastTime = 0;
    private long startTime = 0;
    private boolean loading = false;
    private boolean busy = false;

    private ImageView zhangUp, zhangDown;
    private AnimationSet zhangAnim;
    private Handler zhangHandler;
    private SoundPool soundPool;
    private int soundId;
    private boolean soundOn;
    private SharedPreferences prefs;

    /**
     * Static accessors take the activity as an argument; each setter returns the value it stored.
     */
    public static long getLastTime(Review_Activity activity) {
        return activity.lastTime;
    }

    public static long getLastClick(Review_Activity activity) {
        return activity.lastClick;
    }

    public static boolean isLoading(Review_Activity activity) {
        return activity.loading;
    }

    public static long getStartTime(Review_Activity activity) {
        return activity.startTime;
    }

    public static int setIndex(Review_Activity activity, int index) {
        activity.index = index;
        return index;
    }

    public static long setStartTime(Review_Activity activity, long startTime) {
        activity.startTime = startTime;
        return startTime;
    }

    public static ArrayList setJokes(Review_Activity activity, ArrayList jokes) {
        activity.jokes = jokes;
        return jokes;
    }

    /**
     * Static wrappers let other classes call the private bind, vote, load and page-setup methods.
     */
    public static void bindPageWithDelay(Review_Activity activity, View view, View nextView, JokeListInfo joke) {
        activity.bindWithDelay(view, nextView, joke);
    }

    public static void bindPage(Review_Activity activity, View view, JokeListInfo joke) {
        activity.bindView(view, joke);
    }

    public static boolean isSoundOn(Review_Activity activity) {
        return activity.soundOn;
    }

    public static boolean setSoundOn(Review_Activity activity, boolean soundOn) {
        activity.soundOn = soundOn;
        return soundOn;
    }

    public static long setLastTime(Review_Activity activity, long lastTime) {
        activity.lastTime = lastTime;
        return lastTime;
    }

    public static SharedPreferences getPrefs(Review_Activity activity) {
        return activity.prefs;
    }

    public static void triggerVote(Review_Activity activity, int type) {
        activity.showVote(type);
    }

    public static boolean setEmpty(Review_Activity activity, boolean empty) {
        activity.empty = empty;
        return empty;
    }

    public static long setLastClick(Review_Activity activity, long lastClick) {
        activity.lastClick = lastClick;
        return lastClick;
    }

    public static ImageView getRightImage(Review_Activity activity) {
        return activity.rightImage;
    }

    public static boolean setHasMore(Review_Activity activity, boolean hasMore) {
        activity.hasMore = hasMore;
        return hasMore;
    }

    public static LinearLayout getNoNetLayout(Review_Activity activity) {
        return activity.noNetLayout;
    }

    public static boolean setFirstRun(Review_Activity activity, boolean firstRun) {
        activity.firstRun = firstRun;
        return firstRun;
    }

    public static boolean isPagesReady(Review_Activity activity) {
        return activity.pagesReady;
    }

    public static boolean setPagesReady(Review_Activity activity, boolean pagesReady) {
        activity.pagesReady = pagesReady;
        return pagesReady;
    }

    public static ReviewAdapter getAdapter(Review_Activity activity) {
        return activity.adapter;
    }

    public static boolean setBusy(Review_Activity activity, boolean busy) {
        activity.busy = busy;
        return busy;
    }

    public static List getPageViews(Review_Activity activity) {
        return activity.pageViews;
    }

    public static boolean setLoading(Review_Activity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static void requestReviews(Review_Activity activity) {
        activity.initReviews();
    }

    public static AppDataManager getDataManager(Review_Activity activity) {
        return activity.dataManager;
    }

    public static ArrayList getJokes(Review_Activity activity) {
        return activity.jokes;
    }

    public static void setupPages(Review_Activity activity) {
        activity.initPages();
    }

    public static ProgressBar getProgressBar(Review_Activity activity) {
        return activity.progressBar;
    }

    public static int getIndex(Review_Activity activity) {
        return activity.index;
    }

    public static JokeListInfo takeNextJoke(Review_Activity activity) {
        return activity.nextJoke();
    }

    public static boolean isEmpty(Review_Activity activity) {
        return activity.empty;
    }

    public static ViewPager getPager(Review_Activity activity) {
        return activity.pager;
    }

    public static boolean isEnd(Review_Activity activity) {
        return activity.end;
    }

    public static ImageView getZhangUp(Review_Activity activity) {
        return activity.zhangUp;
    }

    public static AnimationSet getZhangAnim(Review_Activity activity) {
        return activity.zhangAnim;
    }

    public static boolean isFirstRun(Review_Activity activity) {
        return activity.firstRun;
    }

    public static ImageView getZhangDown(Review_Activity activity) {
        return activity.zhangDown;
    }

    public static int getSoundId(Review_Activity activity) {
        return activity.soundId;
    }

    public static SoundPool getSoundPool(Review_Activity activity) {
        return activity.soundPool;
    }

    public static Handler getZhangHandler(Review_Activity activity) {
        return activity.zhangHandler;
    }

    public static boolean isBusy(Review_Activity activity) {
        return activity.busy;
    }

    public static ArrayList getReviewedIds(Review_Activity activity) {
        return activity.reviewedIds;
    }

    private void showVote(int type) {
        // Needs pageViews filled by initPages and zhangHandler from initSound. The vote type
        // becomes the level of the stamp drawable on the visible page, and then message 1 goes to
        // the stamp handler. zhangUp and zhangDown are looked up again on each call, so their
        // getters return the current page's images.
        View currentView = pageViews.get(currentPage);
        zhangUp = (ImageView) currentView.findViewById(R.id.zhang_up);
        zhangDown = (ImageView) currentView.findViewById(R.id.zhang_down);
        zhangDown.getDrawable().setLevel(type);
        zhangHandler.sendEmptyMessage(1);

    }

    private void bindWithDelay(final View view1, final View view2, final JokeListInfo joke) {
        // The first view is bound at once; DelayedBindRunnable gets the second view and the same
        // joke 200 ms later through the handler created with the activity.
        bindView(view1, joke);

        handler.postDelayed(new DelayedBindRunnable(this, view2, joke), 200);

    }

    private void bindView(View view, JokeListInfo joke) {
        View imgLayout = view.findViewById(R.id.detail_fragment_img);
        final ImageView img = (ImageView) view.findViewById(R.id.detail_fragment_img_img);
        final ImageView imgGif = (ImageView) view.findViewById(R.id.detail_fragment_img_gif);
        TextView textView = (TextView) view.findViewById(R.id.detail_fragment_text_context);
        final ProgressBar progressBar = (ProgressBar) view
                .findViewById(R.id.img_progress);

        // Page views are reused for different jokes, so the previous image, its background and the
        // stamp are cleared before binding.
        img.setImageDrawable(null);
        img.setBackgroundDrawable(null);
        view.findViewById(R.id.zhang_down).setVisibility(View.INVISIBLE);

        // With no joke the page is blanked only when the empty flag is set; otherwise it keeps its
        // previous text and tag.
        if (joke == null) {
            if (empty) {
                img.setVisibility(View.GONE);
                textView.setText("");
                view.setTag(null);
            }

        } else {

            // For example, file abc with type jpg gives abc_o.jpg; the name is built before the
            // null check but is only used when img_file is non-empty.
            final String imgFile = joke.getImg_file() + "_o" + "." + joke.getImg_type();

            if (joke.getImg_file() != null && joke.getImg_file().length() > 0) {
                imgLayout.setTag(imgFile);
                imgLayout.setVisibility(View.VISIBLE);

                // Resets the image to fill its parent before loading; the cast requires the
                // image's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                img.setLayoutParams(params);

                // The load result goes to ReviewImageLoadListener with the layout, image, progress
                // bar and joke, and a tap on the image passes the same file name to
                // ImageClickListener.
                ImageFetcher.getInstance().load(imgFile,
                        new ReviewImageLoadListener(this, imgFile, imgLayout, img, progressBar, joke));
                img.setOnClickListener(new ImageClickListener(this, imgFile));

            } else {
                // An empty tag marks a page with no image.
                imgLayout.setTag("");
                imgLayout.setVisibility(View.GONE);
                imgGif.setVisibility(View.INVISIBLE);

            }

            JokeTextUtil.setText(textView, joke.getContent());

            // The tag holds the bound joke, or null for a blanked page, so other code can read
            // what a page shows.
            view.setTag(joke);

        }
    }

    private void initViews() {

        pager = (ViewPager) this.findViewById(R.id.pager);
        flipImage = (ImageView) this.findViewById(R.id.img_filp);
        leftImage = (ImageView) this.findViewById(R.id.img_left_img);

        // Night mode is an int preference; only 1 selects the night back icon, and any other
        // value, including the default 0, selects the normal one.
        SharedPreferences pref = getSharedPreferences(PrefKeys.THEME_PREFS,
                Context.MODE_PRIVATE);
        int nightMode = pref.getInt(PrefKeys.NIGHT_MODE, 0);
        if (nightMode == 1) {
            leftImage.setBackgroundResource(R.drawable.night_back);
        } else {
            leftImage.setBackgroundResource(R.drawable.back);
        }

        centerLayout = (LinearLayout) this.findViewById(R.id.img_centent);
        rightImage = (ImageView) this.findViewById(R.id.img_right_img);

        // soundOn must already be read from preferences, which onCreate does before initViews.
        if (soundOn) {
            rightImage.setBackgroundResource(R.drawable.sound_open);
        } else {
            rightImage.setBackgroundResource(R.drawable.sound_close);
        }

        rightLayout = (RelativeLayout) this.findViewById(R.id.rel_right);
        topText = (TextView) this.findViewById(R.id.text_centent_top);
        topText.setText("冷货评审");
        bottomText = (TextView) this.findViewById(R.id.text_centent_bottom);
        bottomText.setVisibility(View.GONE);
        headImage = (ImageView) this.findViewById(R.id.img_centent_head);
        headImage.setVisibility(View.GONE);
        progressBar = (ProgressBar) this.findViewById(R.id.newjoke_pb_load);

        noNetLayout = (LinearLayout) this.findViewById(R.id.nonet_group_ll);
        okView = findViewById(R.id.review_ok);
        unokView = findViewById(R.id.review_unok);
        noView = findViewById(R.id.review_no);
        editView = findViewById(R.id.review_edit);

    }

    private void initListeners() {
        // Needs the views found by initViews; each listener is constructed with this activity.
        flipImage.setOnClickListener(new FlipClickListener(this));
        rightLayout.setOnClickListener(new SoundToggleListener(this));
        okView.setOnClickListener(new OkClickListener(this));
        unokView.setOnClickListener(new UnokClickListener(this));
        noView.setOnClickListener(new NoClickListener(this));
        editView.setOnClickListener(new EditClickListener(this));
        noNetLayout.setOnClickListener(new NoNetClickListener(this));
    }

    private void initReviews() {
        DataTask<Void> review = new ReviewListTask(this);
        // The task receives the no-network layout, the tip text id and the progress bar, and the
        // no_review string id goes to execute.
        review.setLoadingViews(noNetLayout, R.id.text_tipbox, progressBar);
        review.execute(this, R.string.no_review);

    }

    private void loadMoreReviews() {
        DataTask<ArrayList<JokeListInfo>> review = new MoreReviewTask(this);
        // Like initReviews, but passes null for the progress bar and runs through executeMore.
        review.setLoadingViews(noNetLayout, R.id.text_tipbox, null);
        review.executeMore(this, true, R.string.no_review);
    }

    private JokeListInfo nextJoke() {
        // Skips jokes whose jid is in reviewedIds; jokes must be non-null, and this class sets it
        // only through setJokes.
        while (index < jokes.size()
                && reviewedIds.contains(jokes.get(index).getJid())) {
            index++;
        }

        // fetch more reviews when close to the end of the list
        if (index >= jokes.size() - 3) {
            // Runs on every call while index is in the last three positions: with 10 jokes, index
            // 7 or more triggers a load, and with an empty list the bound is -3, so every call
            // triggers one.
            loadMoreReviews();
        }

        if (index >= jokes.size()) {
            // Out of jokes: end is set only if hasMore is true, empty is set either way, and null
            // is returned.
            if (hasMore) {
                end = true;
            }
            empty = true;
            return null;
        } else {
            // Returns the joke and moves index past it, so the next call starts after it.
            JokeListInfo joke = jokes.get(index);
            index++;
            return joke;
        }

    }

    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflates three views into pageViews; calling this again would append three more.
        for (int i = 0; i < 3; i++) {
            View layout = inflater.inflate(R.layout.joke_detail_review_fragment, null);
            pageViews.add(layout);

        }
        // Calls nextJoke twice in order: view 1 gets the first joke, view 2 gets the second at
        // once, and view 0 gets the same second joke 200 ms later.
        bindView(pageViews.get(1), nextJoke());
        bindWithDelay(pageViews.get(2), pageViews.get(0), nextJoke());

        ReviewPagerAdapter pagerAdp = new ReviewPagerAdapter(Review_Activity.this, pageViews);
        pager.setAdapter(pagerAdp);
        // Jumps to item 100 without animation before the page change listener is attached, so the
        // listener never hears of this jump.
        pager.setCurrentItem(100, false);
        pager.setOnPageChangeListener(new ReviewPageChangeListener(this));
        pagesReady = true;
    }

    private void initSound() {
        // Allows up to 5 streams on the music stream; load is asynchronous, so the sound cannot
        // play until loading completes.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
        soundId = soundPool.load(Review_Activity.this, R.raw.review_zhang, 1);
        // The cast requires the animation resource's root to be a set; get(1) needs at least two
        // child animations, and the second child gets its own listener besides the one on the
        // whole set.
        zhangAnim = (AnimationSet) AnimationUtils.loadAnimation(Review_Activity.this,
                R.anim.review_zhang_anim);
        zhangHandler = new ZhangHandler(Review_Activity.this);

        zhangAnim.getAnimations()
                .get(1).setAnimationListener(new ZhangPartAnimationListener(Review_Activity.this));

        zhangAnim.setAnimationListener(new ZhangAnimationListener(Review_Activity.this));
    
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the dispatcher, then runs any pending callback once and clears it
        // so a later result does not call it again.
        ActivityResultDispatcher.handleResult(requestCode, resultCode, data);
        if (ActivityResultDispatcher.pendingCallback != null) {
            ActivityResultDispatcher.pendingCallback.onResult(requestCode, resultCode, data);
            ActivityResultDispatcher.pendingCallback = null;
        }

    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joke_detail_review_pager);

        prefs = getSharedPreferences(PrefKeys.REVIEW_PREFS, Context.MODE_PRIVATE);
        // Sound defaults to on; it is read before initViews, which picks the speaker icon from it.
        soundOn = prefs.getBoolean("review_sound", true);

        // Adapter and data manager are set before initReviews; initViews must come before
        // initReviews and initListeners, which use its views, and initSound creates the
        // zhangHandler that showVote needs.
        adapter = new ReviewAdapter(Review_Activity.this);
        dataManager = AppDataManager.getInstance();
        initViews();
        initReviews();
        initListeners();
        initSound();
     
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound pool created in initSound.
        soundPool.release();
    }
}
