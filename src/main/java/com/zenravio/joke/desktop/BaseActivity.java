package com.zenravio.joke.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenravio.joke.R;

import unnamed.ActivityTracker;
import unnamed.ThemeHelper;

/**
 * 自定义Activity, 任意Activity继承该类将具有主题切换能力
 */
public class BaseActivity extends FragmentActivity {

    /* Theme resource id */
    public int themeRes = R.style.AppTheme_Default;

    /**
     * Recreates this activity from its own intent with every transition animation suppressed, so a
     * theme change reads as an in-place redraw.
     */
    public void restartForTheme() {
        Intent intent = getIntent();

        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is deliberately not passed up, so the framework does not restore
        // fragments; the theme id is still read from the bundle below.
        super.onCreate(null);

        if (savedInstanceState == null) {
            /* Get resource id for theme currently used */
            this.themeRes = ThemeHelper.getThemeRes(this);
        } else {
            /* Get resource id for theme saved from last view */
            this.themeRes = savedInstanceState.getInt("theme");
        }

        // setTheme must run before any subclass calls setContentView, or the views inflate with
        // the old theme.
        setTheme(themeRes);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ActivityTracker.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        /* Check if current theme is consistent with the real one */
        if (this.themeRes != ThemeHelper.getThemeRes(this)) {
            restartForTheme();
        }

        ActivityTracker.onResume(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        /* Save theme resource id */
        outState.putInt("theme", themeRes);
    }
}
