/*
 * Pages through a list of image jokes in a ViewPager. onCreate reads from the intent the
 * serialized list, start position, source flags (rank, fav, search, home) and type, then builds
 * the pager adapter. It sets the collect icon from the current joke's is_fav value and the
 * night-mode preference. The static accessors let the listener, thread and handler classes read
 * and change its private state, such as position, jokeCount, canLoadMore and keyword.
 * loadJokesInBackground and refreshCollectStatus each start a worker thread. On Back,
 * broadcastPosition tells the originating list which page was last shown, and the source flags
 * pick the broadcast action.
 */
package com.zenravio.joke.newjoke;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.JokeListInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.JokeDetailHelper;
import unnamed.AppDataManager;
import unnamed.ActivityResultDispatcher;
import unnamed.IntentUtil;
import unnamed.PrefKeys;
import unnamed.ImageDetailSystemUiListener;
import unnamed.ImageDetailCommentClickListener;
import unnamed.ImageDetailPageChangeListener;
import unnamed.ImageDetailLeftClickListener;
import unnamed.ImageDetailCollectClickListener;
import unnamed.ImageDetailShareClickListener;
import unnamed.ImageDetailLoadThread;
import unnamed.ImageDetailCollectStatusThread;
import unnamed.ImageDetailHandler;
import unnamed.ImageDetailPagerAdapter;

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener
{
	private int position;
	/**
	 * Broadcast actions for collect changes and shown positions; the source flags choose which one
	 * is sent.
	 */
	public static String newJokeAction = "setBroad_newjoke";
	public static String collectAction = "setBroad_collect";
	public static String noAction = "setBroad_no";
	public static String rankAction = "setBroad_rank";
	public static String searchAction = "setBroad_search";
	public static String homeAction = "setBroad_home";

	public static String positionAction = "setBroad_position";
	public static String homePositionAction = "setBroad_home_position";
	public static String noPositionAction = "setbroad_no_position";
	public static String rankPositionAction = "setBroad_rnak_position";
	/**
	 * Has the same value as rankPositionAction, so a favourites position broadcast reaches the
	 * same receivers as a rank one.
	 */
	public static String rankPositionAltAction = "setBroad_rnak_position";
	public static String searchPositionAction = "setBroad_search_position";

	private ViewPager pager;
	private ImageDetailPagerAdapter pagerAdapter;

	private RelativeLayout backgroundLayout;
	private RelativeLayout leftLayout;
	private LinearLayout collectLayout;
	private LinearLayout shareLayout;
	private Button editCommentButton;

	public static ArrayList<JokeListInfo> jokeList;

	private TextView titleText;

	private AppDataManager dataManager;
	private Intent launchIntent;

	private String type;

	private boolean isFav;
	private boolean isRank;
	private boolean isSearch = false;
	private boolean isHome = false;



	private String keyword;

	/**
	 * Set from outside through setCanLoadMore and setJokeCount; jokeCount starts as the size of
	 * the list passed in.
	 */
	private boolean canLoadMore = true;
	private int jokeCount = 0;
	private JokeDetailHelper helper = new JokeDetailHelper();
	private ImageView collectImage;
	private SharedPreferences prefs;
	private SharedPreferences prefsSecondary;
	private String title;
	private Handler handler = new ImageDetailHandler(this);
	/**
	 * Holds the current joke's is_fav string; "1" selects the collected icon in onCreate.
	 */
	public String currentIsFav = "0";

	/**
	 * Page size kept as a string; it is only read through getPageSize.
	 */
	private String pageSize = "10";
	private ArrayList<JokeListInfo> jokes = new ArrayList<JokeListInfo>();

	/**
	 * The URL-encoded form of the search keyword; it is filled only when the intent has an
	 * "isSearch" extra.
	 */
	private String encodedKeyword = "";

	/**
	 * Static accessors give other classes access to private fields; each setter returns the value
	 * it just stored.
	 */
	public static int getPosition(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.position;
	}

	public static int setPosition(ImageDetailActivity imageDetailActivity, int position) {
		imageDetailActivity.position = position;
		return imageDetailActivity.position;
	}

	public static Intent setLaunchIntent(ImageDetailActivity imageDetailActivity, Intent launchIntent) {
		imageDetailActivity.launchIntent = launchIntent;
		return imageDetailActivity.launchIntent;
	}

	public static void startLoad(ImageDetailActivity imageDetailActivity, String page) {
		imageDetailActivity.loadJokesInBackground(page);
	}

	public static boolean setCanLoadMore(ImageDetailActivity imageDetailActivity, boolean canLoadMore) {
		imageDetailActivity.canLoadMore = canLoadMore;
		return imageDetailActivity.canLoadMore;
	}

	public static int setJokeCount(ImageDetailActivity imageDetailActivity, int jokeCount) {
		imageDetailActivity.jokeCount = jokeCount;
		return imageDetailActivity.jokeCount;
	}

	public static String setKeyword(ImageDetailActivity imageDetailActivity, String keyword) {
		imageDetailActivity.keyword = keyword;
		return imageDetailActivity.keyword;
	}

	public static ArrayList getJokes(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.jokes;
	}

	/**
	 * Each call starts a new thread. This method does not check whether an earlier load is still
	 * running.
	 */
	private void loadJokesInBackground(String page)
	{
		new ImageDetailLoadThread(this, page).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// A Back key-down broadcasts the position, finishes and returns without calling super;
		// every other event, including Back key-up, gets the default dispatch.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			broadcastPosition();

			finish();

			System.gc();

			return false;
		} else
		{
			return super.dispatchKeyEvent(event);
		}
	}

	public static int getJokeCount(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.jokeCount;
	}

	public static boolean canLoadMore(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.canLoadMore;
	}

	public static SharedPreferences getPrefs(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.prefs;
	}

	public static ImageView getCollectImage(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.collectImage;
	}

	public static String getTitle(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.title;
	}


	public static JokeDetailHelper getHelper(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.helper;
	}


	public static ImageDetailPagerAdapter getPagerAdapter(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.pagerAdapter;
	}

	public static AppDataManager getDataManager(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.dataManager;
	}

	public static boolean isRank(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.isRank;
	}

	public static String getType(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.type;
	}

	public static SharedPreferences getPrefsSecondary(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.prefsSecondary;
	}

	public static String getPageSize(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.pageSize;
	}

	public static boolean isFav(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.isFav;
	}

	public static String getKeyword(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.keyword;
	}

	public static boolean isSearch(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.isSearch;
	}

	public static String getEncodedKeyword(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.encodedKeyword;
	}

	public static boolean isHome(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.isHome;
	}

	public static Handler getHandler(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.handler;
	}

	public static Intent getLaunchIntent(ImageDetailActivity imageDetailActivity) {
		return imageDetailActivity.launchIntent;
	}

	// Tells the originating list which page was shown last
	@SuppressWarnings("deprecation")
	public void broadcastPosition()
	{
		Intent intent = null;

		// The flags are checked in a fixed order: rank, fav, search, home, then type "0" or "10".
		// For example, with both isFav and isSearch true, the fav action is sent. When no flag is
		// set, type must be non-null because it is compared with equals.
		if(isRank)
		{
			intent = new Intent(rankPositionAction);
			intent.putExtra("p", position);
			intent.putExtra("type", type);
		} else if(isFav)
		{
			intent = new Intent(rankPositionAltAction);
			intent.putExtra("p", position);

		} else if(isSearch)
		{
			intent = new Intent(searchPositionAction);
			intent.putExtra("p", position);

		} else if(isHome)
		{
			intent = new Intent(homePositionAction);
			intent.putExtra("p", position);

		} else if(type.equals("0"))
		{
			intent = new Intent(positionAction);
			intent.putExtra("p", position);

		} else if(type.equals("10"))
		{
			intent = new Intent(noPositionAction);
			intent.putExtra("p", position);
		}

		sendBroadcast(intent);
	}

	// Tells the originating list the joke's new collect state: its action, with "jid" and "is_fav"
	public void broadcastCollect(JokeListInfo joke)
	{
		// Uses the same precedence as broadcastPosition, but any type other than "0" falls to
		// noAction; for example, both "10" and "3" give setBroad_no.
		String action = isRank ? rankAction : isFav ? collectAction : isSearch ? searchAction
				: isHome ? homeAction : "0".equals(type) ? newJokeAction : noAction;
		sendBroadcast(new Intent(action).putExtra("jid", joke.getJid()).putExtra("is_fav", joke.getIs_fav()));
	}

	// What a list does with that broadcast: sets the state on its copy of the joke
	public static void setCollected(List<?> jokes, Intent intent)
	{
		// Updates every joke whose jid matches, duplicates included. Each element must be a
		// JokeListInfo, or the cast throws ClassCastException.
		for(Object joke : jokes)
		{
			if(((JokeListInfo)joke).getJid().equals(intent.getStringExtra("jid")))
			{
				((JokeListInfo)joke).setIs_fav(intent.getStringExtra("is_fav"));
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void initViews()
	{
		// Must run after setContentView; initListeners and onCreate depend on these fields being
		// set.
		backgroundLayout = (RelativeLayout)findViewById(R.id.detail_relative_bg);
		pager = (ViewPager)findViewById(R.id.pager);
		leftLayout = (RelativeLayout)findViewById(R.id.relate_left);
		collectLayout = (LinearLayout)findViewById(R.id.detail_page_collect);
		shareLayout = (LinearLayout)findViewById(R.id.detail_page_share);

		collectImage = (ImageView)findViewById(R.id.collect_img_opposite);
		editCommentButton = (Button)findViewById(R.id.detail_page_edit_comment);

		titleText = (TextView)findViewById(R.id.text_centent_top);
	}

	public void initListeners()
	{
		// Needs initViews to have run first; otherwise these views are null.
		editCommentButton.setOnClickListener(new ImageDetailCommentClickListener(this));

		pager.setOnPageChangeListener(new ImageDetailPageChangeListener(this));
		leftLayout.setOnClickListener(new ImageDetailLeftClickListener(this));
		collectLayout.setOnClickListener(new ImageDetailCollectClickListener(this));
		shareLayout.setOnClickListener(new ImageDetailShareClickListener(this));

	}

	/**
	 * Starts a new thread on every call.
	 */
	public void refreshCollectStatus()
	{
		new ImageDetailCollectStatusThread(this).start();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Same routing as the other detail screens: the secondary handler is used only when the
		// primary is null, and dispatch always runs.
		if(ActivityResultDispatcher.primaryHandler != null)
		{
			ActivityResultDispatcher.primaryHandler.onActivityResult(requestCode,resultCode,data);
		}
		else if(ActivityResultDispatcher.secondaryHandler != null){
			ActivityResultDispatcher.secondaryHandler.onActivityResult(requestCode,resultCode,data);
		}

		ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v)
	{
		// Toggles low-profile mode. If the flag is set, it is cleared back to visible; otherwise
		// low profile is turned on.
		if((pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0)
		{
			pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

		} else
		{
			pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean returnFlag = true;
		switch(item.getItemId())
		{
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				break;
			default:
				returnFlag = super.onOptionsItemSelected(item);
				break;
		}
		return returnFlag;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When recreated from saved state, the activity finishes instead of rebuilding, so none of
		// the fields below are set on that path.
		if(savedInstanceState != null)
		{
			finish();
		} else
		{
			setContentView(R.layout.joke_detail_pager);
			prefs = this.getSharedPreferences(PrefKeys.MAIN_PREFS, MODE_PRIVATE);
			prefsSecondary = this.getSharedPreferences(PrefKeys.SECONDARY_PREFS, MODE_PRIVATE);

			initViews();
			initListeners();

			dataManager = AppDataManager.getInstance();

			// The intent must carry a Bundle extra "list" holding the serialized list. It replaces
			// the empty default, and jokeCount starts at its size.
			jokes = (ArrayList<JokeListInfo>)getIntent().getBundleExtra("list").getSerializable("list");

			jokeCount = jokes.size();

			pagerAdapter = new ImageDetailPagerAdapter(this, getSupportFragmentManager(), jokes);

			pager.setAdapter(pagerAdapter);
			pager.setPageMargin((int)getResources().getDimension(R.dimen.image_detail_pager_margin));
			// Keeps two pages on each side of the current one alive in the pager.
			pager.setOffscreenPageLimit(2);

			// The system UI visibility calls need Honeycomb or later; the pager starts in
			// low-profile mode.
			if(IntentUtil.isHoneycombOrLater())
			{
				pager.setOnSystemUiVisibilityChangeListener(new ImageDetailSystemUiListener(this));

				pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}

			// Defaults to 0. A value of -1 skips both reading is_fav and selecting a page. Any
			// other value must be a valid index into jokes.
			int startPosition = getIntent().getIntExtra("position", 0);

			isRank = getIntent().getBooleanExtra("isRank", false);
			isFav = getIntent().getBooleanExtra("isfav", false);
			isHome = getIntent().getBooleanExtra("isHome", false);

			// The keyword is read and encoded only when the "isSearch" extra exists; for example,
			// "a b" becomes "a+b". If the keyword is null, encode throws, the catch logs it, and
			// encodedKeyword stays null.
			if(getIntent().hasExtra("isSearch"))
			{
				isSearch = getIntent().getBooleanExtra("isSearch", false);
				encodedKeyword = getIntent().getStringExtra("keyword");

				try
				{
					encodedKeyword = URLEncoder.encode(encodedKeyword, "UTF-8");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			type = getIntent().getStringExtra("type");

			title = getIntent().getStringExtra("title");

			titleText.setText(title);

			if(startPosition != -1)
			{
				currentIsFav = jokes.get(startPosition).getIs_fav();

				pager.setCurrentItem(startPosition);
			}

			// Four icon cases come from is_fav and the night-mode preference. With a start
			// position of -1, currentIsFav keeps "0", so the uncollected icon is shown.
			if(currentIsFav.equals("1"))
			{
				if(prefs.getInt(PrefKeys.NIGHT_MODE, 0) == 1)
				{
					collectImage.setBackgroundResource(R.drawable.night_collection_up);
				} else
				{
					collectImage.setBackgroundResource(R.drawable.collection_up);
				}
			} else if(prefs.getInt(PrefKeys.NIGHT_MODE, 0) == 1)
			{
				collectImage.setBackgroundResource(R.drawable.night_collection);
			} else
			{
				collectImage.setBackgroundResource(R.drawable.collection);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back broadcasts the position and finishes with a slide-out; true is returned for every
		// key, so no key reaches the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			broadcastPosition();

			finish();

			overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
		}

		return true;
	}
}
