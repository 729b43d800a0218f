package com.dallelix.testkz.view.base;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The app's drawer layout, as inflated from light_activity_main.
 */
public class CustomDrawerLayout extends DrawerLayout {

	public CustomDrawerLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}
}
