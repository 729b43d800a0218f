/*
 * Runs one pass over a ticket's questions. It builds the ticket and run state, shows the question
 * at the count of answers given, takes one tap per question, and after a delay shows the next
 * until all are answered. The run state and the ticket go into the saved instance state, so a
 * restore resumes at the same question. Subclasses change the question set through
 * createTicketData and the end through showResultView.
 */
package com.dallelix.testkz.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.R;
import com.dallelix.testkz.model.ExamingViewStateData;
import com.dallelix.testkz.model.FileManager;
import com.dallelix.testkz.model.QuestionData;
import com.dallelix.testkz.model.TicketData;
import com.dallelix.testkz.model.TicketStatistic;
import com.dallelix.testkz.view.base.BaseFragment;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Study of one ticket: its questions one by one, each answer marked right or wrong and recorded,
 * a wrong one stored in the mistakes. The ticket's best result is saved at the end.
 */
public class TicketEducationViewFragment extends BaseFragment {

	/**
	 * The answers given so far; its answer count is also the index of the question to show.
	 */
	protected ExamingViewStateData stateData;
	protected TicketData ticketData;
	private TextView questionNumberTextView;
	private TextView questionTextView;
	private LinearLayout answersContainer;
	/**
	 * The buttons of the shown question in answer order, so a button's index equals the answer
	 * index QuestionData uses.
	 */
	private List<Button> answerButtons = new ArrayList<Button>();
	private Handler handler = new Handler();

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		view = inflater.inflate( R.layout.ticket_education_layout, container, false );
		questionNumberTextView = view.findViewById( R.id.questionNumberTextView );
		questionTextView = view.findViewById( R.id.questionTextView );
		answersContainer = view.findViewById( R.id.answersContainer );

		// Built here, before init runs from onActivityCreated, since init reads both ticketData
		// and stateData.
		createTicketData( savedInstanceState );

		return view;
	}

	/**
	 * The ticket is the one whose number the list passed as "ticketNumber".
	 */
	protected void createTicketData( Bundle savedInstanceState ) {

		if ( savedInstanceState != null ) {
			stateData = (ExamingViewStateData) savedInstanceState.getSerializable( "stateData" );
			ticketData = (TicketData) savedInstanceState.getSerializable( "ticketData" );
		} else {
			// The list position stored by the tickets list serves as the index; it matches the
			// ticket id while ids follow list order.
			ticketData = controller.getTickets().get( (Integer) controller.getCommunicationValue( "ticketNumber" ) );
			stateData = new ExamingViewStateData( ticketData.getId(), ticketData.getSize(), MainActivity.PASSED_VALUE );
		}
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		outState.putSerializable( "stateData", stateData );
		outState.putSerializable( "ticketData", ticketData );
	}

	@Override
	protected void init() {

		controller.getSupportActionBar().setTitle( R.string.tickets_name );
		showQuestion();
	}

	/**
	 * Shows the first unanswered question, or the result when all are answered.
	 */
	private void showQuestion() {

		// Questions are answered in order, so the answer count points at the first unanswered one:
		// after 3 answers it is index 3, the fourth question.
		int index = stateData.getAmountAnswers();
		if ( index == ticketData.getSize() ) {
			showResultView();
			return;
		}

		final QuestionData question = ticketData.getQuestion( index );
		questionNumberTextView.setText( ( index + 1 ) + " / " + ticketData.getSize() );
		questionTextView.setText( question.getText() );

		// The previous question's buttons are removed one by one, so other views in the container
		// stay.
		for ( Button button : answerButtons ) {
			answersContainer.removeView( button );
		}
		answerButtons.clear();

		String[] answers = question.getAnswers();
		for ( int i = 0; i < answers.length; i++ ) {

			final int answer = i;
			Button button = new Button( controller );
			button.setText( answers[i] );
			button.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					answer( question, answer );
				}
			});
			answersContainer.addView( button );
			answerButtons.add( button );
		}
	}

	private void answer( QuestionData question, int answer ) {

		boolean right = answer == question.getRightAnswer();
		stateData.addAnswer( question, right );
		if ( !right ) {
			controller.addMyExeption( question );
			// The wrong pick is painted and then the right one below, so the user sees both.
			answerButtons.get( answer ).setBackgroundResource( R.color.wrong_answer );
		}
		answerButtons.get( question.getRightAnswer() ).setBackgroundResource( R.color.right_answer );

		// Clearing every listener stops a second tap from recording another answer during the
		// delay.
		for ( Button button : answerButtons ) {
			button.setOnClickListener( null );
		}

		// The marked answers stay a while: the next question follows after AUTOMATIC_QUESTION_DELAY,
		// the result after the last one after AUTOMATIC_RESULT_DELAY.
		boolean last = stateData.getAmountAnswers() == ticketData.getSize();
		handler.postDelayed( new Runnable() {
			@Override
			public void run() {
				// The delay can end after the user has left the screen; this check keeps
				// showQuestion from running on a detached fragment.
				if ( isAdded() ) {
					showQuestion();
				}
			}
		}, last ? MainActivity.AUTOMATIC_RESULT_DELAY : MainActivity.AUTOMATIC_QUESTION_DELAY );
	}

	/**
	 * Saves the ticket's result when it beats the best one, then opens the result screen.
	 */
	protected void showResultView() {

		// The entry for the run's ticket number; the call with no argument gives what is written
		// to the file.
		TicketStatistic statistic = controller.getStatistic( stateData.getTicketNumber() );
		// Only a strictly higher percent is saved, so 80 after a best of 80 writes nothing.
		if ( stateData.getPercent() > statistic.getBestResult() ) {
			statistic.setBestResult( stateData.getPercent() );
			FileManager.saveObject( controller, FileManager.STATISTIC, controller.getStatistic() );
		}

		controller.setCommunicationValue( "stateData", stateData );
		controller.setState( ViewStateControllerBase.VIEW_STATE.TICKET_EDUCATION_RESULT );
	}

	@Override
	public void onBackPressed() {
		// With nothing answered nothing is lost, so back goes straight to the menu; otherwise the
		// user must confirm.
		if ( stateData.getAmountAnswers() == 0 ) {
			controller.setState( ViewStateControllerBase.VIEW_STATE.MENU );
		}
		else {
			showOnBackMessage();
		}
	}

	/**
	 * Asks whether to leave: yes goes to the menu without a result, no stays.
	 */
	protected void showOnBackMessage() {

		final Dialog dialog = new Dialog( controller );
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView( R.layout.back_state_dialog_layout );

		((TextView) dialog.findViewById( R.id.explainTextView )).setText( R.string.back_alert );

		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				dialog.dismiss();
			}
		};
		// The close icon and no both only dismiss, which keeps the run and its pending delay.
		dialog.findViewById( R.id.closeImageView ).setOnClickListener( dismiss );
		dialog.findViewById( R.id.noButton ).setOnClickListener( dismiss );

		dialog.findViewById( R.id.yesButton ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				dialog.dismiss();
				// Leaving by yes skips showResultView, so the statistic and the result screen are
				// not touched.
				controller.setState( ViewStateControllerBase.VIEW_STATE.MENU );
			}
		});

		dialog.show();
	}
}
