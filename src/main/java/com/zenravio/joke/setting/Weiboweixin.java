/*
 * Runs the screen for following official Weibo accounts. It binds the title bar, three layout rows
 * and a list, and on creation it checks the network: with a connection it starts a
 * FetchFollowersThread, and without one it shows a toast. fetchFollowers and fetchUserInfo each
 * build a SinaClient from the token and expiry stored in "sp_sina" and issue an API call whose
 * callback receives this activity. The three public Handlers are created with this activity, so
 * background results can be delivered to the screen. onDestroy clears the static SinaSession
 * flags.
 */
package com.zenravio.joke.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.FollowInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.FetchFollowersThread;
import unnamed.FollowersCallback;
import unnamed.UserInfoCallback;
import unnamed.ItemClickListener;
import unnamed.RightClickListener;
import unnamed.AttentionClickListener;
import unnamed.LeftClickListener;
import unnamed.ListHandler;
import unnamed.LoginHandler;
import unnamed.WeiboHandler;
import unnamed.FollowAdapter;
import unnamed.FollowHelper;
import unnamed.SinaSession;
import unnamed.SinaClient;
import unnamed.SinaWeibo;
import unnamed.SinaUserApi;
import unnamed.RenrenAuth;
import unnamed.IntentUtil;
import unnamed.LogUtil;
import unnamed.PrefKeys;

public class Weiboweixin extends BaseActivity {
	/**
	 * 关注微博微信号Activity
	 */
	private RelativeLayout attentionLayout;//关注布局
	private RelativeLayout lengxiaohuaLayout;
	private RelativeLayout pocketLayout;//口袋布局
	private RelativeLayout rightLayout;
	private RelativeLayout leftLayout;
	private TextView titleText;//頭部文字
	private ImageView rightImage;//右邊圖片
	public ListView weiboList;
	public SharedPreferences sinaPrefs;
	public SinaWeibo sinaWeibo;
	public ArrayList<FollowInfo> followList;
	public FollowAdapter followAdapter;
	private FollowHelper followHelper;
	private boolean firstLoad = true;
	private boolean hasFollowers = false;
	/**
	 * Records the result of the network check that initData performs.
	 */
	private boolean hasNetwork = false;
	private boolean isLoading = false;

	
	/**
	 * The handlers are created when the fields are initialized, so they already exist before
	 * onCreate starts any background thread.
	 */
	public Handler listHandler = new ListHandler(this);
    private RenrenAuth renrenAuth;
    private List<String> followNames;
    
    public Handler loginHandler = new LoginHandler(this);
	
	public Handler weiboHandler = new WeiboHandler(this);
	
	private void bindViews(){
		titleText = (TextView) this.findViewById(R.id.text_centent_top);
		titleText.setText("关注微博");
		rightImage= (ImageView) this.findViewById(R.id.img_right_img);
		// A stored mode of 1 picks the night home icon; 0, the default, or any other value picks
		// the day icon.
		SharedPreferences preferences=getSharedPreferences(PrefKeys.THEME_PREFS,
				Context.MODE_PRIVATE);
		//夜间模式下使用夜间图标
		int themeMode=preferences.getInt(PrefKeys.THEME_MODE, 0);
		if(themeMode==1){
			rightImage.setBackgroundResource(R.drawable.night_home);
		}else{
			rightImage.setBackgroundResource(R.drawable.home);
		}
		attentionLayout = (RelativeLayout) findViewById(R.id.rel_attention);
		lengxiaohuaLayout = (RelativeLayout) findViewById(R.id.rel_lengxiaohua);
		pocketLayout = (RelativeLayout) findViewById(R.id.rel_pocket);
		rightLayout = (RelativeLayout) findViewById(R.id.rel_right);
		leftLayout = (RelativeLayout) findViewById(R.id.rel_left);
		weiboList = (ListView) findViewById(R.id.weiboweixin_lis);
	
	}
	
	private void initData() {
		// sinaPrefs and sinaWeibo are set before the fetch thread starts.
		sinaPrefs = getSharedPreferences("sp_sina", MODE_PRIVATE);
		sinaWeibo = SinaWeibo.getInstance("YOUR_SINA_APP_KEY", "http://admin.app.example/app/sinaoauth/callback");
		followHelper = FollowHelper.getInstance();
		// The follower fetch starts only when a network connection is reported; otherwise the user
		// sees the "没有网络" toast and nothing is fetched.
		if(!IntentUtil.isNetworkAvailable(this))
		{
			hasNetwork = false;
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
		}else{
			hasNetwork = true;
			new FetchFollowersThread(this).start();
		}
		followNames = new ArrayList<String>();
	}

	private void setClickListeners(){
		weiboList.setOnItemClickListener(new ItemClickListener(this));
		rightLayout.setOnClickListener(new RightClickListener(this));
		attentionLayout.setOnClickListener(new AttentionClickListener(this));
		leftLayout.setOnClickListener(new LeftClickListener(this));
	}

	/**
	 * Asks the API about the friendship between the stored screen_name and
	 * SinaSession.officialAccount; the callback gets the same preference file. If no screen name
	 * is stored, null is passed as is.
	 */
	public void fetchFollowers() {
		SinaClient client = createSinaClient();
		SinaUserApi userApi = new SinaUserApi(client);
		SharedPreferences sinaPreferences = getSharedPreferences("sp_sina", MODE_PRIVATE);
		userApi.fetchFriendship(sinaPreferences.getString("screen_name", null), SinaSession.officialAccount, new FollowersCallback(this, sinaPreferences));
	}

	/**
	 * Reads the token and expiry fresh on every call, so a token saved after login is picked up; a
	 * missing key yields null.
	 */
	public SinaClient createSinaClient() {
		SharedPreferences sharedPreferences = getSharedPreferences("sp_sina", MODE_PRIVATE);
		String expiresIn = sharedPreferences.getString("expires_in", null);
		String accessToken = sharedPreferences.getString("access_token", null);
		return new SinaClient(accessToken, expiresIn);
	}
	
	/**
	 * Fetches the user with the given uid through a freshly built client, and the result goes to
	 * UserInfoCallback with this activity.
	 */
	public void fetchUserInfo(String uid) {
		SinaClient client = createSinaClient();
		SinaUserApi userApi = new SinaUserApi(client);
		userApi.fetchUser(uid, new UserInfoCallback(this));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only renrenAuth receives forwarded results here, and only when it is non-null.
        if (renrenAuth != null ) {
            renrenAuth.onActivityResult(requestCode, resultCode, data);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before bindViews looks up views, and bindViews must run before
		// setClickListeners attaches listeners to them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiboweixin_list);
		bindViews();
		initData();
		setClickListeners();
	
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static linking and following flags so a later screen does not see them left
		// set.
		SinaSession.linking = false;
		SinaSession.following = false;
		LogUtil.debug("是不是啊", "onDestroy");	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press closes the screen with the slide-to-the-right transition and is reported
		// as handled.
		finish();
		overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right); 
		return true;
	}
	

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.debug("是不是啊", "是不是啊");
	}

	@Override
	protected void onStart() {
		super.onStart();
		boolean loggedIn =	SinaSession.isLoggedIn(this);
		if (loggedIn) {
		}
	}
}
