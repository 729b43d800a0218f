package com.dallelix.testkz.view.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes the app's loader dialog.
 */
public class DialogFactory {

	/**
	 * Shows a loader with the given text, which the user cannot cancel.
	 */
	public static Dialog show( String text, Context context ) {
		return ProgressDialog.show( context, null, text, true, false );
	}
}
