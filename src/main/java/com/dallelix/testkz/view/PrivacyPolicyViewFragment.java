/*
 * Shows the privacy policy layout under its title; back goes to the menu through the base class.
 */
package com.dallelix.testkz.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelix.testkz.R;
import com.dallelix.testkz.view.base.BaseFragment;

/**
 * The privacy policy text.
 */
public class PrivacyPolicyViewFragment extends BaseFragment {

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		view = inflater.inflate( R.layout.privacy_policy_layout, container, false );
		return view;
	}

	@Override
	protected void init() {
		controller.getSupportActionBar().setTitle( R.string.privacy_policy );
	}
}
