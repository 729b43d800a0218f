package com.dallelix.testkz.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

/**
 * Base of every screen: holds its root view and the activity, and sets the screen up once the
 * activity is created. Back goes to the menu unless a screen says otherwise.
 */
public class BaseFragment extends Fragment {

	protected View view;
	protected MainActivity controller;

	@Override
	public void onAttach( Context context ) {
		super.onAttach( context );
		controller = (MainActivity) context;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		init();
		updateActionBar();
	}

	protected void init() {
	}

	/**
	 * Screens other than the menu hide the drawer toggle.
	 */
	protected void updateActionBar() {
		controller.hideMenuButton();
	}

	public void onBackPressed() {
		controller.setState( ViewStateControllerBase.VIEW_STATE.MENU );
	}
}
