/*
 * Shows a list of TicketStatistic entries as rows built from tickets_item_view, each with a law
 * title, a numbered variant label and a progress bar. getView either inflates a new row and stores
 * a ViewHolder in its tag or reuses the holder of a recycled row, then fetches the ticket through
 * getItem and fills the holder's views. The title resource and variant number are chosen from the
 * ticket's zero-based number, and the label's language comes from the MainActivity held since
 * construction. The superclass keeps an array copy that sets the row count while getItem reads the
 * list itself, so both must keep the same length.
 */
package com.dallelix.testkz.viewcontroller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.R;
import com.dallelix.testkz.model.QuestionData;
import com.dallelix.testkz.model.TicketStatistic;

import java.util.List;

/**
 * Raw ArrayAdapter whose getItem is overridden with a TicketStatistic return type, so callers get
 * typed items even though the superclass stores plain Objects.
 */
public class TicketItemAdapter extends ArrayAdapter {

	/**
	 * Only isKazakh() is called on it, once per bound row, so a language change shows up in a row
	 * the next time that row is bound.
	 */
	protected MainActivity controller;
	/**
	 * This is the list that getItem reads from, while the superclass holds its own array taken by
	 * toArray(), and that array decides how many rows exist.
	 */
	private List<TicketStatistic> data;

	private QuestionData questionData;
	/**
	 * Overwritten with the current row's item on every getView call, so it only ever holds the
	 * most recently bound ticket.
	 */
	private TicketStatistic ticketStatistic;

	/**
	 * The activity serves both as the superclass context and as the controller, so it has to be a
	 * MainActivity; the cast throws ClassCastException otherwise.
	 */
	public TicketItemAdapter(Activity activity, List<TicketStatistic> data) {
		// Resource id 0 is never inflated by the superclass because getView is overridden.
		// toArray() copies the elements present at this moment, so items added to data later are
		// not counted as rows.
		super(activity, 0, data.toArray());
		controller = (MainActivity) activity;
		this.data = data;
	}

	/**
	 * Holds the row's child views in the row's tag so a recycled row skips findViewById; getView
	 * fills only numberTextView, allQuestionsTextView and progressBar.
	 */
	static class ViewHolder{
		TextView numberTextView;
		TextView allQuestionsTextView;
		TextView answersStatisticTextView;
		TextView lastAttempTextView;
		TextView bestResultTextView;
		ProgressBar progressBar;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;

		// A null convertView means there is nothing to recycle, so a new row is inflated and gets
		// a holder in its tag. Otherwise the tag from an earlier pass is reused, which works only
		// because every row was first created by this branch.
		if(convertView == null){

			// With a null root the attachToRoot flag has no effect and the inflated layout root is
			// returned unattached; getContext() must be an Activity for the cast to succeed.
			view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.tickets_item_view, null, true);

			holder = new ViewHolder();

			holder.numberTextView = view.findViewById(R.id.ticketItemNumberTextView);
			holder.allQuestionsTextView = view.findViewById(R.id.ticketsItems);
			holder.progressBar = view.findViewById(R.id.ticketItemBestResultProgressBar);

			view.setTag(holder);

		}else{
			// The holder stored in the tag when this row was inflated, which still points at the
			// same child views.
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// This goes through the overridden getItem, so position indexes the list itself rather
		// than the superclass array.
		ticketStatistic = getItem(position);

		// getNumber() is zero-based, and this chain maps number+1 from 1 to 51 onto a law title
		// resource plus a variant counter that restarts at 1 for each law. Every if is tested even
		// after a match, but the values are distinct, so at most one branch runs. For a number
		// outside 0 to 50 none matches, and a recycled row keeps the texts of the ticket it showed
		// before.
		if(ticketStatistic.getNumber()+1 == 1) {
			holder.numberTextView.setText(R.string.law1);
			// isKazakh() picks the Kazakh label or the other-language one, and the same choice is
			// repeated in every branch below.
			if(controller.isKazakh()) {
				holder.allQuestionsTextView.setText("Нұсқа 1");
			}else {
				holder.allQuestionsTextView.setText("Вариант 1");
			}
		}

		// Numbers 1 to 7 all share law1 and differ only in the variant label, from 1 to 7.
		if(ticketStatistic.getNumber()+1 == 2) {
			holder.numberTextView.setText(R.string.law1);
			if(controller.isKazakh()) {
				holder.allQuestionsTextView.setText("Нұсқа 2");
			}else {
				holder.allQuestionsTextView.setText("Вариант 2");
			}
		}

        if(ticketStatistic.getNumber()+1 == 3) {
            holder.numberTextView.setText(R.string.law1);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        if(ticketStatistic.getNumber()+1 == 4) {
            holder.numberTextView.setText(R.string.law1);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 4");
            }else {
                holder.allQuestionsTextView.setText("Вариант 4");
            }
        }

        if(ticketStatistic.getNumber()+1 == 5) {
            holder.numberTextView.setText(R.string.law1);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 5");
            }else {
                holder.allQuestionsTextView.setText("Вариант 5");
            }
        }

        if(ticketStatistic.getNumber()+1 == 6) {
            holder.numberTextView.setText(R.string.law1);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 6");
            }else {
                holder.allQuestionsTextView.setText("Вариант 6");
            }
        }

        if(ticketStatistic.getNumber()+1 == 7) {
            holder.numberTextView.setText(R.string.law1);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 7");
            }else {
                holder.allQuestionsTextView.setText("Вариант 7");
            }
        }

        // From number 8 the title switches to law2 and the variant counter restarts, so 8 to 11
        // give law2 variants 1 to 4.
        if(ticketStatistic.getNumber()+1 == 8) {
            holder.numberTextView.setText(R.string.law2);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 9) {
            holder.numberTextView.setText(R.string.law2);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        if(ticketStatistic.getNumber()+1 == 10) {
            holder.numberTextView.setText(R.string.law2);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        if(ticketStatistic.getNumber()+1 == 11) {
            holder.numberTextView.setText(R.string.law2);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 4");
            }else {
                holder.allQuestionsTextView.setText("Вариант 4");
            }
        }

        // Numbers 12 to 14 map to law3 variants 1 to 3.
        if(ticketStatistic.getNumber()+1 == 12) {
            holder.numberTextView.setText(R.string.law3);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 13) {
            holder.numberTextView.setText(R.string.law3);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        if(ticketStatistic.getNumber()+1 == 14) {
            holder.numberTextView.setText(R.string.law3);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        // Numbers 15 to 22 map to law4 variants 1 to 8.
        if(ticketStatistic.getNumber()+1 == 15) {
            holder.numberTextView.setText(R.string.law4);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 16) {
            holder.numberTextView.setText(R.string.law4);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        // Worked case: getNumber() returns 16, and 16+1 = 17 is the third law4 branch, so the row
        // shows the law4 title with variant 3.
        if(ticketStatistic.getNumber()+1 == 17) {
            holder.numberTextView.setText(R.string.law4);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        if(ticketStatistic.getNumber()+1 == 18) {
            holder.numberTextView.setText(R.string.law4);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 4");
            }else {
                holder.allQuestionsTextView.setText("Вариант 4");
            }
        }

        if(ticketStatistic.getNumber()+1 == 19) {
            holder.numberTextView.setText(R.string.law4);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 5");
            }else {
                holder.allQuestionsTextView.setText("Вариант 5");
            }
        }

        if(ticketStatistic.getNumber()+1 == 20) {
            holder.numberTextView.setText(R.string.law4);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 6");
            }else {
                holder.allQuestionsTextView.setText("Вариант 6");
            }
        }

        if(ticketStatistic.getNumber()+1 == 21) {
            holder.numberTextView.setText(R.string.law4);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 7");
            }else {
                holder.allQuestionsTextView.setText("Вариант 7");
            }
        }

        if(ticketStatistic.getNumber()+1 == 22) {
            holder.numberTextView.setText(R.string.law4);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 8");
            }else {
                holder.allQuestionsTextView.setText("Вариант 8");
            }
        }

        // Numbers 23 to 25 map to law5 variants 1 to 3.
        if(ticketStatistic.getNumber()+1 == 23) {
            holder.numberTextView.setText(R.string.law5);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 24) {
            holder.numberTextView.setText(R.string.law5);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        if(ticketStatistic.getNumber()+1 == 25) {
            holder.numberTextView.setText(R.string.law5);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        // Numbers 26 to 28 map to law6 variants 1 to 3.
        if(ticketStatistic.getNumber()+1 == 26) {
            holder.numberTextView.setText(R.string.law6);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 27) {
            holder.numberTextView.setText(R.string.law6);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        if(ticketStatistic.getNumber()+1 == 28) {
            holder.numberTextView.setText(R.string.law6);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        // Numbers 29 to 35 map to law7 variants 1 to 7.
        if(ticketStatistic.getNumber()+1 == 29) {
            holder.numberTextView.setText(R.string.law7);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 30) {
            holder.numberTextView.setText(R.string.law7);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        if(ticketStatistic.getNumber()+1 == 31) {
            holder.numberTextView.setText(R.string.law7);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        if(ticketStatistic.getNumber()+1 == 32) {
            holder.numberTextView.setText(R.string.law7);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 4");
            }else {
                holder.allQuestionsTextView.setText("Вариант 4");
            }
        }

        if(ticketStatistic.getNumber()+1 == 33) {
            holder.numberTextView.setText(R.string.law7);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 5");
            }else {
                holder.allQuestionsTextView.setText("Вариант 5");
            }
        }

        if(ticketStatistic.getNumber()+1 == 34) {
            holder.numberTextView.setText(R.string.law7);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 6");
            }else {
                holder.allQuestionsTextView.setText("Вариант 6");
            }
        }

        if(ticketStatistic.getNumber()+1 == 35) {
            holder.numberTextView.setText(R.string.law7);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 7");
            }else {
                holder.allQuestionsTextView.setText("Вариант 7");
            }
        }

        // Numbers 36 and 37 map to law8 variants 1 and 2.
        if(ticketStatistic.getNumber()+1 == 36) {
            holder.numberTextView.setText(R.string.law8);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 37) {
            holder.numberTextView.setText(R.string.law8);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        // Numbers 38 to 46 map to law9 variants 1 to 9, the longest run in the chain.
        if(ticketStatistic.getNumber()+1 == 38) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 39) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        if(ticketStatistic.getNumber()+1 == 40) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        if(ticketStatistic.getNumber()+1 == 41) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 4");
            }else {
                holder.allQuestionsTextView.setText("Вариант 4");
            }
        }

        if(ticketStatistic.getNumber()+1 == 42) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 5");
            }else {
                holder.allQuestionsTextView.setText("Вариант 5");
            }
        }

        if(ticketStatistic.getNumber()+1 == 43) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 6");
            }else {
                holder.allQuestionsTextView.setText("Вариант 6");
            }
        }

        if(ticketStatistic.getNumber()+1 == 44) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 7");
            }else {
                holder.allQuestionsTextView.setText("Вариант 7");
            }
        }
        if(ticketStatistic.getNumber()+1 == 45) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 8");
            }else {
                holder.allQuestionsTextView.setText("Вариант 8");
            }
        }
        if(ticketStatistic.getNumber()+1 == 46) {
            holder.numberTextView.setText(R.string.law9);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 9");
            }else {
                holder.allQuestionsTextView.setText("Вариант 9");
            }
        }

        // Numbers 47 to 50 map to law10 variants 1 to 4.
        if(ticketStatistic.getNumber()+1 == 47) {
            holder.numberTextView.setText(R.string.law10);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

        if(ticketStatistic.getNumber()+1 == 48) {
            holder.numberTextView.setText(R.string.law10);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 2");
            }else {
                holder.allQuestionsTextView.setText("Вариант 2");
            }
        }

        if(ticketStatistic.getNumber()+1 == 49) {
            holder.numberTextView.setText(R.string.law10);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 3");
            }else {
                holder.allQuestionsTextView.setText("Вариант 3");
            }
        }

        if(ticketStatistic.getNumber()+1 == 50) {
            holder.numberTextView.setText(R.string.law10);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 4");
            }else {
                holder.allQuestionsTextView.setText("Вариант 4");
            }
        }

        // 51 is the last mapped number and the only one for law11, so any higher number leaves
        // both texts untouched.
        if(ticketStatistic.getNumber()+1 == 51) {
            holder.numberTextView.setText(R.string.law11);
            if(controller.isKazakh()) {
                holder.allQuestionsTextView.setText("Нұсқа 1");
            }else {
                holder.allQuestionsTextView.setText("Вариант 1");
            }
        }

		// This runs for every row whatever its number, so unlike the two texts the bar is always
		// refreshed. ProgressBar clamps a value outside its range to the nearest bound.
		holder.progressBar.setProgress(ticketStatistic.getBestResult());

		return view;
	}

	@Override
	public TicketStatistic getItem(int i) {
		return data.get(i);
	}

}
