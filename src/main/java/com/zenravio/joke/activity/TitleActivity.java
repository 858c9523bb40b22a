/*
 * Hosts one fragment whose class comes from the launching intent's "fragment" extra, with an
 * optional "args" bundle, inside a layout with a back button and a title text. onCreate inflates
 * the layout before showFragment runs, because showFragment looks views up in it, then builds the
 * fragment and hands it the title view so the fragment can set its own heading.
 */
package com.zenravio.joke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;

import unnamed.BackClickListener;
import unnamed.BaseFragment;

public class TitleActivity extends BaseActivity {
    private View backButton;
    private TextView titleText;
    private BaseFragment fragment;
    private Class<? extends BaseFragment> fragmentClass;

    /**
     * If the "fragment" extra is missing, fragmentClass is null and newInstance throws; that
     * exception, like any failure in this block, is logged and turned into an
     * IllegalArgumentException.
     */
    private void showFragment() {
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        titleText = (TextView) findViewById(R.id.title_txt);
        fragmentClass = (Class<? extends BaseFragment>) getIntent().getSerializableExtra("fragment");

        try {
            fragment = fragmentClass.newInstance();
            Bundle fragmentArgs = getIntent().getBundleExtra("args");
            fragment.setArgs(fragmentArgs);
            fragment.setTitleView(titleText);
            // replace removes whatever fragment already sits in the content container before
            // adding this one.
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_title_content, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        showFragment();
    }
}
