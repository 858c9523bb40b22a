/*
 * Shows one announcement's web page, whose address comes from the "billurl" intent extra. Without
 * a network, an offline layout is shown instead. The progress bar starts visible, and
 * BillboardWebChromeClient, which receives the activity, reaches it through getProgressBar.
 */
package com.zenravio.joke.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import unnamed.BillboardWebChromeClient;
import unnamed.BillboardBackClickListener;
import unnamed.IntentUtil;
import unnamed.LogUtil;

/**
**@description 公告板内容详情
 **/
public class BillboardDetailActivity extends BaseActivity {

	private WebView webView;
	private RelativeLayout leftLayout;
	private TextView titleText;
	private String billUrl;
	private ProgressBar progressBar;
	private View offlineLayout;
	
	/**
	 * 返回进度条
	 * @param activity
	 * @return 进度条
	 */
	public static ProgressBar getProgressBar(BillboardDetailActivity activity) {
		return activity.progressBar;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		leftLayout = (RelativeLayout) findViewById(R.id.relate_left);
		titleText = (TextView) findViewById(R.id.text_centent_top);
		titleText.setText("公告板详情");
		// This is null if the extra is missing. The log below uses "" + billUrl, so it prints
		// "null" rather than throwing.
		billUrl = getIntent().getStringExtra("billurl");
		LogUtil.log("bill_url", "" + billUrl);
		progressBar = (ProgressBar) findViewById(R.id.image_web_loading_pb);
		progressBar.setVisibility(View.VISIBLE);
		offlineLayout = this.findViewById(R.id.image_web_offline_group_ll);
		webView = (WebView) findViewById(R.id.image_web_web);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// A cached copy is used when present, even if expired. The network is used only when
		// nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	/**
	 * 加载网页
	 */
	private void loadPage() {
		// Both views are reset to the online state first, so a second call can switch back from
		// offline.
		offlineLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		if (IntentUtil.isNetworkConnected(this)) {
			webView.loadUrl(billUrl);
			webView.setWebChromeClient(new BillboardWebChromeClient(this));
		} else {
			// Offline, the web view is hidden and the offline layout takes its place.
			webView.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindListeners() {
		leftLayout.setOnClickListener(new BillboardBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billboard_details);
		initViews();
		loadPage();
		bindListeners();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key closes the screen, and returning true consumes it.
		finish();
		overridePendingTransition(R.anim.activity_in_left,
				R.anim.actvity_out_right);
		return true;
	}

}
