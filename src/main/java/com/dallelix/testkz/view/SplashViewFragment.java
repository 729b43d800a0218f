/*
 * Shows the splash layout and switches to the menu 1.5 seconds after each resume.
 */
package com.dallelix.testkz.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelix.testkz.R;
import com.dallelix.testkz.view.base.BaseFragment;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

/**
 * Splash screen shown at start; it moves on to the menu after a short delay while it is showing.
 */
public class SplashViewFragment extends BaseFragment {

	private static final int SPLASH_DELAY = 1500;
	private Handler handler = new Handler();
	private Runnable showMenu = new Runnable() {
		@Override
		public void run() {
			controller.setState( ViewStateControllerBase.VIEW_STATE.MENU );
		}
	};

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		view = inflater.inflate( R.layout.splash_layout, container, false );
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted on every resume, so the full delay starts again when the app comes back.
		handler.postDelayed( showMenu, SPLASH_DELAY );
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the callback on pause keeps the menu from opening while the screen is hidden;
		// the next resume posts it again.
		handler.removeCallbacks( showMenu );
	}
}
