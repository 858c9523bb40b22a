/*
 * Feedback conversation screen. It lists earlier feedback and has a box for sending new feedback.
 * Loading runs FeedbackLoadThread and reports to loadHandler. Submitting shows a progress dialog
 * and runs FeedbackSubmitThread, which reports to submitHandler. The threads, handlers and
 * listeners share the lists, the adapter, the edit box and the dialog through the static
 * accessors. Without a network, neither thread starts and nothing is shown to the user.
 */
package com.zenravio.joke.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.FreeBackInfo;

import java.util.ArrayList;

import unnamed.FeedbackBackClickListener;
import unnamed.FeedbackSubmitClickListener;
import unnamed.FeedbackLoadThread;
import unnamed.FeedbackLoadHandler;
import unnamed.FeedbackSubmitThread;
import unnamed.FeedbackSubmitHandler;
import unnamed.FeedbackAdapter;
import unnamed.AppDataManager;
import unnamed.IntentUtil;

/**
**@description 反馈界面
 **/
@SuppressWarnings("rawtypes")
public class FeedbackActivity extends BaseActivity {

	private TextView titleText;
	private RelativeLayout leftLayout, headLayout, submitLayout;
	private ListView feedbackList;
	private EditText feedbackEdit;
	/**
	 * Both lists start empty and can be replaced through their setters.
	 */
	private ArrayList<FreeBackInfo> feedbacks = new ArrayList<FreeBackInfo>(), newFeedbacks = new ArrayList<FreeBackInfo>();
	private AppDataManager jokeManager;
	private FeedbackAdapter adapter;
	private ProgressDialog progressDialog;
	//消息处理器
	public Handler loadHandler = new FeedbackLoadHandler(this);
	public Handler submitHandler = new FeedbackSubmitHandler(this);

	public static FeedbackAdapter setAdapter(FeedbackActivity activity, FeedbackAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}
	
	public static AppDataManager getJokeManager(FeedbackActivity activity) {
		return activity.jokeManager;
	}

	public static ArrayList setFeedbacks(FeedbackActivity activity, ArrayList feedbacks) {
		activity.feedbacks = feedbacks;
		return feedbacks;
	}
	
	public static ArrayList getFeedbacks(FeedbackActivity activity) {
		return activity.feedbacks;
	}

	public static ArrayList setNewFeedbacks(FeedbackActivity activity, ArrayList newFeedbacks) {
		activity.newFeedbacks = newFeedbacks;
		return newFeedbacks;
	}
	
	public static ListView getFeedbackList(FeedbackActivity activity) {
		return activity.feedbackList;
	}

	public static FeedbackAdapter getAdapter(FeedbackActivity activity) {
		return activity.adapter;
	}
	
	public static EditText getFeedbackEdit(FeedbackActivity activity) {
		return activity.feedbackEdit;
	}
	
	public static ProgressDialog getProgressDialog(FeedbackActivity activity) {
		return activity.progressDialog;
	}
	
	public static ArrayList getNewFeedbacks(FeedbackActivity activity) {
		return activity.newFeedbacks;
	}
	
	
	/**
	 * 初始化控件
	 */
	void initViews() {
		titleText = (TextView) findViewById(R.id.text_centent_top);
		titleText.setText("反馈");
		leftLayout = (RelativeLayout) findViewById(R.id.relate_left);
		feedbackList = (ListView) findViewById(R.id.freeback_list);
		feedbackEdit = (EditText) findViewById(R.id.freeback_edit);
		submitLayout = (RelativeLayout) findViewById(R.id.freedback_relative);
		headLayout = (RelativeLayout) findViewById(R.id.set_head);
	}

	void bindListeners() {
		leftLayout.setOnClickListener(new FeedbackBackClickListener(this));
		submitLayout.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	/**
	 * 加载回馈方法
	 */
	void loadFeedbacks() {
		// When offline, this returns without starting anything or updating the list.
		if (IntentUtil.isNetworkConnected(this)) {
			new FeedbackLoadThread(this).start();
		}
	}

	/**
	 * This reads progressDialog, which onCreate creates last. It may only run after onCreate
	 * returns, as clicks do. Offline, it does nothing.
	 */
	public void submitFeedback() {
		if (IntentUtil.isNetworkConnected(this)) {
			progressDialog.show();
			new FeedbackSubmitThread(this).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		jokeManager = AppDataManager.getInstance();
		initViews();
		bindListeners();
		loadFeedbacks();
		// The dialog is created after the submit listener is bound. Clicks arrive only after
		// onCreate returns, so it exists by then.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back closes the screen. Because true is returned for every key, other keys such as
		// volume are also consumed and do nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.activity_in_left,
					R.anim.actvity_out_right);
		}
		return true;
	}
}
