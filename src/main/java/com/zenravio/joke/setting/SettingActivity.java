/*
 * Runs the settings screen: a ListView whose header is an inflated panel of setting rows and a
 * night-mode SlipButton, with SettingAdapter supplying the list items below the header. A single
 * SettingClickListener handles clicks for the title-bar buttons and for every header row, and a
 * NightModeListener receives changes from the switch. onCreate binds the views first and then runs
 * initAdapter, which compares two stored board ids to decide whether to show the new badge.
 * Activity results are handed to ActivityResultDispatcher.
 */
package com.zenravio.joke.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import unnamed.SettingAdapter;
import unnamed.SettingClickListener;
import unnamed.NightModeListener;
import unnamed.ActivityResultDispatcher;
import unnamed.ThemeUtil;
import unnamed.PrefKeys;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * 是否需要直接转到分享应用
     */
    public static String goShareAppExtra = "go_shareapp";
    /**
     * Set by initAdapter to true when the stored new board id differs from the current board id.
     */
    public boolean hasNewBoard;
    public static String broadThemeExtra = "broad_theme";
    private TextView titleText;
    private ImageView rightImage;
    /**
     * Holds the "new_board_id" value, or "0" when that key is absent.
     */
    public String boardId;
    private SlipButton mSlipBtn;
    
    private View backLayout;
    private View headerView;
    public ImageView newBadge;
    private View cleanCacheLayout,systemSettingLayout,feedbackLayout,evaluateLayout,aboutLayout,accountLayout,noticeLayout;
    private ListView adList;
    private SettingAdapter adapter;
    private ProgressDialog progressDialog;
    
    public SharedPreferences boardPrefs;
    private SharedPreferences themePrefs;
    
    private View adHeader;
    /**
     * A single instance, created when the field is initialized, is shared by the title-bar icon,
     * the back area and every clickable header row.
     */
    private View.OnClickListener clickListener = new SettingClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        bindViews();
        initAdapter();
    }
    
    private void bindViews(){
        rightImage = (ImageView) this.findViewById(R.id.img_right_img);
        // The share icon follows the static ThemeUtil.isNightMode flag, while the switch below
        // follows the stored theme mode.
        rightImage.setBackgroundResource(ThemeUtil.isNightMode ? R.drawable.ic_share_night : R.drawable.ic_share_daytime);
        rightImage.setOnClickListener(clickListener);
        titleText = (TextView) this.findViewById(R.id.text_centent_top);
        titleText.setText(R.string.title_setting);
        backLayout = this.findViewById(R.id.rel_left);
        backLayout.setOnClickListener(clickListener);
        initHeaderViews();
    }
    private void initHeaderViews(){
        // The header is inflated without a parent, so each row is looked up inside headerView
        // rather than through the activity.
        headerView = View.inflate(this, R.layout.setting_setitem, null);
        cleanCacheLayout = headerView.findViewById(R.id.clean_cache);
        cleanCacheLayout.setOnClickListener(clickListener);
        aboutLayout =  headerView.findViewById(R.id.rel_about);
        aboutLayout.setOnClickListener(clickListener);
        systemSettingLayout = headerView.findViewById(R.id.rel_sysset);
        systemSettingLayout.setOnClickListener(clickListener);
        noticeLayout = headerView.findViewById(R.id.rel_notice);
        noticeLayout.setOnClickListener(clickListener);
        accountLayout = headerView.findViewById(R.id.rel_idset);
        accountLayout.setOnClickListener(clickListener);
        feedbackLayout = headerView.findViewById(R.id.feedback);
        feedbackLayout.setOnClickListener(clickListener);
        evaluateLayout = headerView.findViewById(R.id.item_evaluate);
        mSlipBtn =  (SlipButton) headerView.findViewById(R.id.mode_setting_switch);
        evaluateLayout.setOnClickListener(clickListener);
        newBadge = (ImageView)headerView.findViewById(R.id.img_new);
        
        adList = (ListView)this.findViewById(R.id.ad_list);//广告列表
        adHeader = headerView.findViewById(R.id.ad_head);
        // The header is added here, before initAdapter sets the adapter; older ListView versions
        // require that order.
        adList.addHeaderView(headerView);
        // The ad header section inside the panel starts out hidden.
        adHeader.setVisibility(View.GONE);
        themePrefs = getSharedPreferences(PrefKeys.THEME_PREFS, Context.MODE_PRIVATE);
        mSlipBtn = (SlipButton) headerView.findViewById(R.id.mode_setting_switch);
        // The key "夜间模式" is the value SlipButton passes back to NightModeListener when the switch
        // changes.
        mSlipBtn.setOnChangedListener("夜间模式", new NightModeListener(this));
        // Stored mode 0, which is also the default, gives the day bitmaps and an unchecked switch;
        // any other value gives the night bitmaps and a checked switch. loadBitmaps must come
        // before setChecked because setChecked reads the background width.
        if(themePrefs.getInt(PrefKeys.THEME_MODE, 0)==0) {
            mSlipBtn.loadBitmaps(R.drawable.switchonbg, R.drawable.switchonbg, R.drawable.switchthumb);
            mSlipBtn.setChecked(false);
        }else {
            mSlipBtn.loadBitmaps(R.drawable.night_switchonbg, R.drawable.night_switchonbg, R.drawable.switchthumb);
            mSlipBtn.setChecked(true);
        }
    }
  
    /**
     * Example: if new_board_id is "5" and board_id is "3", the ids differ, so hasNewBoard becomes
     * true and the badge is shown. If both keys are absent, both values are "0", so no badge
     * appears and the badge keeps its layout visibility.
     */
    private void initAdapter(){
        boardPrefs = getSharedPreferences(PrefKeys.BOARD_PREFS, Context.MODE_PRIVATE);
        boardId = boardPrefs.getString("new_board_id", "0");
        String currentBoardId = boardPrefs.getString("board_id", "0");
        // 有新板块时显示新标记
        if(!boardId.equals(currentBoardId))
        {
            hasNewBoard = true;
            newBadge.setVisibility(View.VISIBLE);
        }else{
            hasNewBoard = false;
        }
        // The adapter receives the ListView as well as the activity.
        adapter = new SettingAdapter(this,adList);
        adList.setAdapter(adapter);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,final Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the static dispatcher with the same request code, result code and
        // data.
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
    }   
    
}
