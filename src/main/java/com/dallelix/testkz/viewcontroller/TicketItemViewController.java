/*
 * Inflates one standalone ticket row from tickets_item_view and shows that ticket's 1-based number
 * and its best result.
 */
package com.dallelix.testkz.viewcontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.R;
import com.dallelix.testkz.model.TicketStatistic;

public class TicketItemViewController {
    private static final String TAG = "myLogs";

    private MainActivity controller;
    private TicketStatistic ticket;

    /**
     * createView reads this ticket, so it must be non-null when createView is called.
     */
    public TicketItemViewController(TicketStatistic ticket) {
        this.ticket = ticket;
    }

    public TicketItemViewController() {
    }

    public View createView(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.tickets_item_view, null);
        TextView numberTextView = view.findViewById(R.id.ticketItemNumberTextView);
        ProgressBar progressBar = view.findViewById(R.id.ticketItemBestResultProgressBar);
        // The parentheses make the addition numeric: number 0 gives "билет №1", whereas plain
        // concatenation would give "билет №01".
        numberTextView.setText("билет №" + (ticket.getNumber() + 1));

        progressBar.setProgress(ticket.getBestResult());

        return view;
    }

}
