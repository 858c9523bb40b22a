/*
 * Static feedback page. It sets up the shared title bar: it hides the subtitle, the right button
 * and the head image, sets the title and back icon, and gives the header a white background. The
 * left area is bound to FeedbackLeftClickListener, and any key press closes the page. It extends
 * Activity directly rather than BaseActivity.
 */
package com.zenravio.joke.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;

import unnamed.FeedbackLeftClickListener;

public class Feedback extends Activity {

	private RelativeLayout rightLayout, leftLayout;
	private LinearLayout headLayout;
	private ImageView leftImage, headImage;
	private TextView titleText, titleBottomText;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// home栏控制显示与隐藏
		titleBottomText = (TextView) findViewById(R.id.text_centent_bottom);
		titleBottomText.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.text_centent_top);
		titleText.setText("反馈");
		leftImage = (ImageView) findViewById(R.id.img_left_img);
		leftImage.setBackgroundResource(R.drawable.back);
		rightLayout = (RelativeLayout) findViewById(R.id.rel_right);
		rightLayout.setVisibility(View.GONE);
		// The back target here is rel_left, not the relate_left id used by the other screens.
		leftLayout = (RelativeLayout) findViewById(R.id.rel_left);

		headLayout = (LinearLayout) findViewById(R.id.LinearLayout_henad);
		headLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
		headImage = (ImageView) findViewById(R.id.img_centent_head);
		headImage.setVisibility(View.GONE);
	}

	private void initNothing() {

	}

	// 绑定返回的点击事件
	private void bindListeners() {
		leftLayout.setOnClickListener(new FeedbackLeftClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initViews();
		initNothing();
		bindListeners();
	}

	// 按下任意键时关闭该页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key closes the page, and returning true consumes it.
		finish();
		overridePendingTransition(R.anim.activity_in_left,
				R.anim.actvity_out_right);
		return true;
	}
}
