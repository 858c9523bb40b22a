/*
 * Runs the account-binding screen that links and unlinks the app's Renren, Sina Weibo and QQ
 * accounts. onCreate inflates the layout, binds the views, opens the preference stores and gives
 * each account row its own click listener. onStart repaints every row from the stored login state:
 * Renren comes from the application-wide client, and QQ and Sina come from their login utilities
 * and preference files. The public fields and showLoginDialog are what the separate listener
 * classes work through, and the dialog passes its confirm action to a LoginConfirmListener
 * together with the row's views and preference stores. onActivityResult forwards authorization
 * results to whichever auth objects exist.
 */
package com.zenravio.joke.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.base.App;
import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.renn.rennsdk.RennClient.LoginListener;

import unnamed.RightLayoutListener;
import unnamed.LeftLayoutListener;
import unnamed.SinaLayoutListener;
import unnamed.QqLayoutListener;
import unnamed.RenrenLayoutListener;
import unnamed.LoginConfirmListener;
import unnamed.DialogCancelListener;
import unnamed.LoginHelper;
import unnamed.SinaSession;
import unnamed.TencentLoginUtil;
import unnamed.TencentAuth;
import unnamed.SinaWeibo;
import unnamed.RenrenAuth;
import unnamed.LogUtil;
import unnamed.PrefKeys;

/**
 * Implements the Renren SDK's LoginListener so that its login callbacks arrive here;
 * onLoginCanceled and onLoginSuccess only write a debug log.
 */
public class Idset 
extends BaseActivity implements LoginListener{
	private final static String TAG = Idset.class.getSimpleName();
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private ImageView rightImage;
	/**
	 * Set only by initSinaAuth, so it stays null until that method has been called; onStart reads
	 * the same file through a local variable instead.
	 */
	public SharedPreferences sinaPrefs;
	public SharedPreferences renrenPrefs;
	private SharedPreferences configPrefs;
	public SharedPreferences userPrefs;
	private RenrenAuth renrenAuth;
	public SinaWeibo sinaWeibo;
	private String sinaToken;
	private String qqToken;
	private Handler handler;
	/**
	 * Null until initTencent runs, which is why onActivityResult checks it before forwarding.
	 */
	public TencentAuth tencentAuth;
	
	private RelativeLayout renrenLayout;
	/**
	 * These views are public so that the listener classes can update them; each listener reaches
	 * them through its own Idset, so no view outlives its screen.
	 */
	public RelativeLayout sinaLayout;
	public RelativeLayout qqLayout;
	private TextView titleText;
	private TextView renrenText;
	public TextView sinaText;
	public TextView qqText;
	private TextView renrenUsername;
	public TextView sinaName;
	public TextView qqName;
	
	private RelativeLayout renrenIdLayout;
	private RelativeLayout sinaLoginLayout;
	private RelativeLayout qqLoginLayout;
	/**
	 * These are static, so every Idset instance shares them and they outlive any one screen;
	 * onDestroy puts both back to false.
	 */
	public static boolean qqLinking = false;
	public static boolean sinaLinking = false;
	public LoginHelper loginHelper;

	/**
	 * Must run after setContentView, because findViewById searches the layout that call inflated.
	 */
	private void bindViews() {
		rightImage= (ImageView) this.findViewById(R.id.img_right_img);
		//夜间模式下使用夜间图标
		SharedPreferences preferences=getSharedPreferences(PrefKeys.THEME_PREFS,
				Context.MODE_PRIVATE);
		// A stored mode of 1 picks the night home icon; the default of 0 used when the key is
		// absent, or any other value, picks the day icon.
		int themeMode=preferences.getInt(PrefKeys.THEME_MODE, 0);
		if(themeMode==1){
			rightImage.setBackgroundResource(R.drawable.night_home);
		}else{
			rightImage.setBackgroundResource(R.drawable.home);
		}
		titleText = (TextView) this.findViewById(R.id.text_centent_top);
		titleText.setText("账号设置");
		renrenIdLayout =(RelativeLayout) this.findViewById(R.id.rel_renren_id);
		sinaLoginLayout = (RelativeLayout) this.findViewById(R.id.rel_idset_sina);
		qqLoginLayout =(RelativeLayout) this.findViewById(R.id.rel_idset_qq);
		rightLayout = (RelativeLayout) this.findViewById(R.id.rel_right);
		leftLayout = (RelativeLayout) this.findViewById(R.id.rel_left);
		renrenText = (TextView) this.findViewById(R.id.text_renren);
		renrenLayout = (RelativeLayout) this.findViewById(R.id.rel_renren);
		sinaLayout = (RelativeLayout) this.findViewById(R.id.rel_sina);
		sinaText = (TextView) this.findViewById(R.id.text_sina);
		qqLayout = (RelativeLayout) this.findViewById(R.id.rel_qq);
		qqText = (TextView) this.findViewById(R.id.text_qq);
		sinaName =(TextView) this.findViewById(R.id.sina_name);
		qqName =(TextView) this.findViewById(R.id.tencent_name);
		renrenUsername = (TextView) this.findViewById(R.id.renern_username);
	}
	
	
	/**
	 * renrenPrefs has to be opened here in onCreate because refreshRenrenState reads its
	 * "username" entry each time onStart runs.
	 */
	private void initPrefs(){
		loginHelper = new LoginHelper(this);
		configPrefs = getSharedPreferences(PrefKeys.CONFIG_PREFS, MODE_PRIVATE);
		userPrefs = getSharedPreferences(PrefKeys.USER_PREFS, MODE_PRIVATE);
		renrenPrefs = getSharedPreferences("sp_renren", MODE_PRIVATE);
	}
	
	/**
	 * Each listener is given this activity so it can reach the public fields, preference stores
	 * and showLoginDialog.
	 */
	private void setClickListeners(){
		rightLayout.setOnClickListener(new RightLayoutListener(this));
		leftLayout.setOnClickListener(new LeftLayoutListener(this));
		sinaLoginLayout.setOnClickListener(new SinaLayoutListener(this));
		qqLoginLayout.setOnClickListener(new QqLayoutListener(this));
		renrenIdLayout.setOnClickListener(new RenrenLayoutListener(this));
	}
	
	/**
	 * 初始化QQ授权
	 */
	public void initTencent() {
		// Creates the handler on the thread that calls this method.
		handler = new Handler();
		tencentAuth = TencentAuth.getInstance("YOUR_QQ_APP_ID", getApplicationContext());
	}
	/**
	 * 初始化新浪微博授权
	 */
	public void initSinaAuth(){
		sinaWeibo = SinaWeibo.getInstance("YOUR_SINA_APP_KEY",
				"http://admin.app.example/app/sinaoauth/callback");
		// Opens "sp_sina", the same file onStart reads for the Sina login name.
		sinaPrefs = getSharedPreferences("sp_sina", MODE_PRIVATE);
	}
	/**
	 * 在activity前端时更新人人相关的状态和样式
	 */
	public void refreshRenrenState() {
		// The Renren state comes from the client held by the App object rather than from a
		// preference file; only the displayed name is read from renrenPrefs.
		if (((App)this.getApplication()).renrenClient.isLoggedIn()) {
			renrenUsername.setText(renrenPrefs.getString("username", null));
			renrenText.setText("注销");
			renrenLayout.setBackgroundResource(R.drawable.logout);
		}else{
			renrenUsername.setText("绑定人人网账号");
			renrenText.setText("绑定");
			renrenLayout.setBackgroundResource(R.drawable.land);
		}
	}
	
	
	public void showLoginDialog(final RelativeLayout layout, final TextView stateText,
			final String key, final int logoutText, 
			final SharedPreferences accountPrefs,
			final SharedPreferences userPrefs, final boolean loggedIn,
			final int offlineText, final TextView nameText,
			final TextView name, final TextView name2) {
		// The dialog view is inflated without a parent because AlertDialog attaches it through
		// setView.
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View dialogView = layoutInflater.inflate(R.layout.nakesure, null);
		RelativeLayout cancel = (RelativeLayout) dialogView.findViewById(R.id.cancel);
		RelativeLayout sure = (RelativeLayout) dialogView.findViewById(R.id.sure);
		AlertDialog dialog = new	AlertDialog.Builder(this).create();
		// Zero spacing on all four sides lets the inflated layout fill the dialog window.
		dialog.setView(dialogView, 0, 0, 0, 0);
		Window window =dialog.getWindow();
		// Pins the dialog window to the bottom of the screen and applies the mystyle enter and
		// exit animations.
		window.setGravity(Gravity.BOTTOM);	
		window.setWindowAnimations(R.style.mystyle);  
		dialog.show();
		// Every argument passes through unchanged together with the dialog, so the confirm
		// listener can update the calling row and also reach the dialog.
		sure.setOnClickListener(new LoginConfirmListener(this, layout, logoutText, stateText, key, accountPrefs, loggedIn, name, offlineText, nameText, name2, userPrefs, dialog));
		cancel.setOnClickListener(new DialogCancelListener(this, dialog));         
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards in a fixed order: renrenAuth if it is set, then the application's renrenClient
		// every time, then tencentAuth if it is set; each receives the same three values.
		super.onActivityResult(requestCode, resultCode, data);
		if (renrenAuth != null ) { 
			renrenAuth.onActivityResult(requestCode, resultCode, data);
		} 
		((App)this.getApplication()).renrenClient.onActivityResult(requestCode, resultCode, data);
		if (tencentAuth != null) {
			tencentAuth.onActivityResult(requestCode, resultCode, data);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must come first so bindViews can find views, and bindViews must come
		// before setClickListeners, which attaches listeners to the bound layouts.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.idset);
		bindViews();
		initPrefs();
		setClickListeners();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting the shared flags means the next Idset starts without a link marked as in
		// progress.
		qqLinking = false;
		sinaLinking = false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, not only back, closes the screen with a slide-to-the-right transition
		// and is reported as handled.
		finish();
		overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right); 
		return true;
	}
	@Override
	public void onLoginCanceled() { 
		LogUtil.debug("onLoginCanceled", "onLoginCanceled");
	}
	@Override
	public void onLoginSuccess() {
		LogUtil.debug("onLoginSuccess", "onLoginSuccess");
		
	}
	@Override
	protected void onStart() {
		LogUtil.debug("dddddddddddd", "ddddddddd");
		super.onStart();
		refreshRenrenState();
		boolean qqLoggedIn = TencentLoginUtil.isLoggedIn(this);
		if (qqLoggedIn) {
			qqLayout.setBackgroundResource(R.drawable.logout);
			qqText.setText("注销");
			SharedPreferences tencent = getSharedPreferences("token_info", MODE_PRIVATE);
			String accessToken = tencent.getString("accessToken", null);
			String expiresIn = tencent.getString("expires_in", null);
			String openid = tencent.getString("openid", null);
			String nickname = tencent.getString("nickname", null);
			// A nickname longer than 8 characters is cut to its first 8 plus "..."; for example, a
			// 10-character name shows 8 characters and the ellipsis. A null nickname leaves the
			// label unchanged.
			if (nickname != null) {
				if (nickname.length() > 8) {
					qqName.setText(nickname.substring(0, 8) + "...");
				}else{
					qqName.setText(nickname);
				}
			}
			// Loads the saved openid, token and expiry into the TencentAuth instance so later QQ
			// calls use the stored session.
			TencentAuth qqAuth = TencentAuth.getInstance("YOUR_QQ_APP_ID", getApplicationContext());
			qqAuth.setOpenId(openid);
			qqAuth.setAccessToken(accessToken, expiresIn);
		}else{
			qqLayout.setBackgroundResource(R.drawable.land);
			qqText.setText("登录");	
		}

		// This local shadows the field but reads the same "sp_sina" file, so it works even when
		// initSinaAuth has not run.
		SharedPreferences sinaPrefs = getSharedPreferences("sp_sina", MODE_PRIVATE);
		boolean sinaLoggedIn =	SinaSession.isLoggedIn(this);
		if (sinaLoggedIn) {
			sinaLayout.setBackgroundResource(R.drawable.logout);
			sinaText.setText("注销");
			String screenName = sinaPrefs.getString("screen_name", null);
			// Uses the same rule as the QQ name: more than 8 characters shows the first 8 followed
			// by "...".
			if (screenName.length() > 8) {
				sinaName.setText(sinaPrefs.getString("screen_name", null).substring(0, 8) + "...");	
			}else{
				sinaName.setText(sinaPrefs.getString("screen_name", null));	
			}
		}else{
			sinaLayout.setBackgroundResource(R.drawable.land);
			sinaText.setText("登录");
			sinaName.setText("新浪微博");
		}
	}
	
}
