/*
 * Runs a practice session over questions the user previously got wrong. It reuses the ticket flow
 * of TicketEducationViewFragment but supplies its own data source, title, exit dialog and result
 * handling. Ending the session, either by finishing or by confirming exit, removes correctly
 * answered questions from the saved mistakes and hands the session state to the result screen
 * through the controller.
 */
package com.dallelix.testkz.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.R;
import com.dallelix.testkz.model.ExamingViewStateData;
import com.dallelix.testkz.model.TicketData;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

public class MyExeptionsViewFragment extends TicketEducationViewFragment {

	/**
	 * Sessions with at least this many answers show an interstitial before the result screen.
	 */
	private static int MIN_ANSWERS_TO_SHOW_ADS = 8;

	@Override
	protected void createTicketData( Bundle savedInstanceState ) {

		// After recreation, both objects come back from the bundle under these keys instead of
		// being rebuilt, so progress within the session survives.
		if ( savedInstanceState != null ) {
			stateData = (ExamingViewStateData) savedInstanceState.getSerializable( "stateData" );
			ticketData = (TicketData) savedInstanceState.getSerializable( "ticketData" );
		} else {

			ticketData = controller.getExeptionsTicket();
			// The question count is the size of the mistake ticket when the session starts.
			stateData = new ExamingViewStateData( -1, ticketData.getSize(), MainActivity.PASSED_VALUE );
		}
	}

	@Override
	protected void init() {
		super.init();

		controller.getSupportActionBar().setTitle( R.string.exeptions );
	}

	@Override
	protected void showResultView() {

		if ( stateData.getAmountAnswers() >= MIN_ANSWERS_TO_SHOW_ADS ) {
			controller.displayInterstitial();
		}

		// Only questions answered correctly leave the mistake list; wrong or unanswered ones stay
		// for the next session.
		controller.removeMyExeptions( stateData.getRightAnswersQuestiondata() );

		// The state is stored before the state switch so the result screen can read it under the
		// stateData key.
		controller.setCommunicationValue( "stateData", stateData );
		controller.setState( ViewStateControllerBase.VIEW_STATE.EXEPTION_WORK_RESULT );
	}

	@Override
	public void onBackPressed() {
		// With no answers given there is nothing to save, so back returns to the menu without
		// asking.
		if ( stateData.getAmountAnswers() == 0 ) {
			controller.setState( ViewStateControllerBase.VIEW_STATE.MENU );
		}
		else {
			showOnBackMessage();
		}
	}

	@Override
	protected void showOnBackMessage() {

		final Dialog dialog = new Dialog( controller );
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView( R.layout.back_state_dialog_layout );

		TextView view = dialog.findViewById( R.id.explainTextView );
		ImageView closeImageView = dialog.findViewById( R.id.closeImageView );
		closeImageView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				dialog.dismiss();
			}
		});

		view.setText( R.string.my_exeption_back_alert );

		dialog.findViewById( R.id.yesButton ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Confirming ends the session early through showResultView, so the answers given
				// so far still update the mistake list.
				dialog.dismiss();
				showResultView();
			}
		});

		dialog.findViewById( R.id.noButton ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
