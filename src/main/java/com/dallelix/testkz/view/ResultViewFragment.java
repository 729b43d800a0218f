/*
 * Shows the result of whichever run last stored its state under "stateData"; all three result
 * states open this screen.
 */
package com.dallelix.testkz.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallelix.testkz.R;
import com.dallelix.testkz.model.ExamingViewStateData;
import com.dallelix.testkz.view.base.BaseFragment;

/**
 * The result of a ticket, the exam or the work on mistakes, read from the communication value
 * "stateData": right answers of all, the percent, and whether it is passed.
 */
public class ResultViewFragment extends BaseFragment {

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		view = inflater.inflate( R.layout.result_layout, container, false );
		return view;
	}

	@Override
	protected void init() {

		// Must be set before this screen opens; the ticket and exam screens set it just before
		// they switch state.
		ExamingViewStateData stateData = (ExamingViewStateData) controller.getCommunicationValue( "stateData" );

		TextView answersTextView = view.findViewById( R.id.resultAnswersTextView );
		// The right count is the size of the kept list, so 7 right of 10 fills result_answers with
		// 7 and 10.
		answersTextView.setText( getString( R.string.result_answers, stateData.getRightAnswersQuestiondata().size(), stateData.getQuestionsCount() ) );

		TextView percentTextView = view.findViewById( R.id.resultPercentTextView );
		percentTextView.setText( stateData.getPercent() + "%" );

		TextView passedTextView = view.findViewById( R.id.resultPassedTextView );
		// isPassed compares the percent to the run's pass mark, so 70 against a mark of 70 passes.
		passedTextView.setText( stateData.isPassed() ? R.string.result_passed : R.string.result_failed );

		view.findViewById( R.id.toMenuButton ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Goes through this fragment's back, which the base class sends to the menu.
				onBackPressed();
			}
		});
	}
}
