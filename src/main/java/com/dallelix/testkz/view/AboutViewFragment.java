/*
 * Shows the about layout with the action bar titled about, and hands a tap on the support button
 * to the activity's feedback.
 */
package com.dallelix.testkz.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelix.testkz.R;
import com.dallelix.testkz.view.base.BaseFragment;

/**
 * About the app, with a button that writes to the support.
 */
public class AboutViewFragment extends BaseFragment {

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// The root is kept in the base class's view field, which init later searches for the
		// button.
		view = inflater.inflate( R.layout.about_layout, container, false );
		return view;
	}

	@Override
	protected void init() {

		controller.getSupportActionBar().setTitle( R.string.about );

		view.findViewById( R.id.supportButton ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				controller.feedback();
			}
		});
	}
}
