/*
 * Lists the tickets with their best results and opens the study of the tapped one.
 */
package com.dallelix.testkz.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallelix.testkz.R;
import com.dallelix.testkz.view.base.BaseFragment;
import com.dallelix.testkz.viewcontroller.TicketItemAdapter;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

/**
 * The list of tickets with their best results. Tapping a row starts the study of that ticket.
 */
public class TicketsViewFragment extends BaseFragment {

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		view = inflater.inflate( R.layout.tickets_layout, container, false );
		return view;
	}

	@Override
	protected void init() {

		controller.getSupportActionBar().setTitle( R.string.tickets_name );

		// The inflated root is itself the list view, so tickets_layout must have a ListView at its
		// top.
		ListView listView = (ListView) view;
		listView.setAdapter( new TicketItemAdapter( controller, controller.getStatistic() ) );
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
				// The row position is passed as the ticket number, and the study screen uses it as
				// the index into the tickets list.
				controller.setCommunicationValue( "ticketNumber", position );
				controller.setState( ViewStateControllerBase.VIEW_STATE.TICKET_EDUCATION );
			}
		});
	}
}
