/*
 * Runs the exam on the ticket study screen, changing only the question set, the title and the end.
 * The questions come from all tickets shuffled, and the result goes to the activity before the
 * exam result screen.
 */
package com.dallelix.testkz.view;

import android.os.Bundle;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.R;
import com.dallelix.testkz.model.ExamingViewStateData;
import com.dallelix.testkz.model.QuestionData;
import com.dallelix.testkz.model.TicketData;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The exam: EXAM_SIZE distinct questions drawn at random from all tickets. Its result is kept in
 * the exam statistic.
 */
public class ExamViewFragment extends TicketEducationViewFragment {

	@Override
	protected void createTicketData( Bundle savedInstanceState ) {

		// After a restore the saved questions and answers are taken back, so a rotation does not
		// draw a new exam.
		if ( savedInstanceState != null ) {
			super.createTicketData( savedInstanceState );
			return;
		}

		List<QuestionData> questions = new ArrayList<QuestionData>();
		for ( TicketData ticket : controller.getTickets() ) {
			questions.addAll( ticket.getQuestions() );
		}
		Collections.shuffle( questions, MainActivity.random );

		ticketData = new TicketData( -1 );
		// Needs at least EXAM_SIZE questions across all tickets, since subList throws otherwise.
		for ( QuestionData question : questions.subList( 0, MainActivity.EXAM_SIZE ) ) {
			ticketData.addQuestion( question, ticketData.getSize() );
		}
		// The count comes from the built ticket, so the percent is out of the questions it holds.
		stateData = new ExamingViewStateData( -1, ticketData.getSize(), MainActivity.PASSED_VALUE );
	}

	@Override
	protected void init() {
		super.init();

		controller.getSupportActionBar().setTitle( R.string.start_test );
	}

	@Override
	protected void showResultView() {

		controller.examFinished( stateData );

		controller.setCommunicationValue( "stateData", stateData );
		controller.setState( ViewStateControllerBase.VIEW_STATE.EXAM_RESULT );
	}
}
