/*
 * Hosts one ImageGridFragment in the window's content area, built from the launching intent's "p"
 * and "type" extras; the back key just finishes.
 */
package com.zenravio.joke.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import android.support.v4.app.FragmentTransaction;
import unnamed.ImageGridFragment;

public class ImageGridActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("Tag", "ImageGridActivty");
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing "p" gives position 0, and a missing "type" gives null.
		int position = intent.getIntExtra("p", 0);
		String type = intent.getStringExtra("type");
		// After recreation the fragment manager restores the tagged fragment, so this check keeps
		// a second grid from being stacked on it.
		if (null == getSupportFragmentManager().findFragmentByTag(
				"ImageGridActivity")) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			transaction
					.add(android.R.id.content,
							new ImageGridFragment(this, position, type),
							"ImageGridActivity");
			transaction.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
