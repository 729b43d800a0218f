/*
 * Builds the main menu screen: tappable tiles that send the shared controller to a new view state,
 * two buttons that switch the app locale, and completion marks drawn over finished sections.
 * onCreateView inflates the layout, collects the tiles into views and shrinks them to zero scale.
 * Every onResume then re-applies the localized labels, highlights the active language button,
 * grows the tiles back in a staggered sequence and rebinds the click listeners. Once the tiles
 * have grown, delayed Handler callbacks read progress from the controller to reveal the done marks
 * and the count of wrong answers. A locale switch runs off the main thread and, on success,
 * re-runs the label and button refresh.
 */
package com.dallelix.testkz.view;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.R;
import com.dallelix.testkz.animation.AnimatorPath;
import com.dallelix.testkz.animation.PathEvaluator;
import com.dallelix.testkz.model.TicketData;
import com.dallelix.testkz.view.base.BaseFragment;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

import java.util.Locale;

public class MenuViewFragment extends BaseFragment {

	/**
	 * Duration in milliseconds of each tile's scale-up, and the base for every delay computed in
	 * startAnimation.
	 */
	int speed = 200;
	/**
	 * Divisor of speed that gives the gap between consecutive tiles: 200 / 4 = 50 ms.
	 */
	int startDelaySpeed = 4;
	private NavigationDrawerFragment navigationDrawerFragment;
	private View ticketsContainer;
	private TextView ticketsTextView;
	private TextView policyTextView;
	private View privacyPolicyContainer;
	private TextView starttestTextView;
	private TextView aboutappTextView;
	/**
	 * Tiles in the order they grow; a tile's index sets its start delay, so reordering this array
	 * changes the animation sequence.
	 */
	private View[] views;
	private View workOnExceptionsContainer;
	private View aboutContainer;
	private View rateContainer;
	private View examContainer;
	private View pddContainer;
	private TextView exeptionsTextView;
	private TextView workonerrorTextView;
	private TextView rateTextView;
	private View ticketsDoneImageView;
	private View workOnExeptionsDoneImageView;
	private View examDoneImageView;
	private View adsDoneImageView;
	private View rateDoneImageView;
	private View pddDoneImageView;
	/**
	 * Bottom center of the screen, set in updateComponents and read by curveAnimation, so it must
	 * be set before a curve is built.
	 */
	private float[] animStartPoint;
	private View kzButton;
	private View ruButton;
	/**
	 * Locale last chosen by the background task in changeLocale.
	 */
	private Locale locale;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		view = inflater.inflate( R.layout.light_menu_layout, null );

		ticketsContainer = view.findViewById( R.id.ticketsContainer );
		examContainer = view.findViewById( R.id.examContainer );
		workOnExceptionsContainer = view.findViewById( R.id.workOnExceptionsContainer );
		aboutContainer = view.findViewById( R.id.removeADSContainer );
		rateContainer = view.findViewById( R.id.rateContainer );
		pddContainer = view.findViewById( R.id.pddContainer );

		workOnExeptionsDoneImageView = view.findViewById( R.id.workOnExeptionsDoneImageView );
		exeptionsTextView = view.findViewById( R.id.exeptionsTextView );
		ticketsDoneImageView = view.findViewById( R.id.ticketsDoneImageView );
		ticketsTextView = view.findViewById( R.id.ticketsTextView );
		policyTextView = view.findViewById( R.id.policytextView );
		starttestTextView = view.findViewById( R.id.starttestTextView );
		workonerrorTextView = view.findViewById( R.id.workOnExceptionstextView );
		aboutappTextView = view.findViewById( R.id.aboutapptextView );
		rateTextView = view.findViewById( R.id.ratetextView );
		examDoneImageView = view.findViewById( R.id.examDoneImageView );
		adsDoneImageView = view.findViewById( R.id.adsDoneImageView );
		rateDoneImageView = view.findViewById( R.id.rateDoneImageView );
		pddDoneImageView = view.findViewById( R.id.pddDoneImageView );
		privacyPolicyContainer = view.findViewById( R.id.privacyPolicyContainer );
		kzButton = view.findViewById( R.id.kzButton );
		ruButton = view.findViewById( R.id.ruButton );

		views = new View[] { ticketsContainer, privacyPolicyContainer, examContainer, workOnExceptionsContainer,
			aboutContainer, rateContainer, pddContainer };

		// Runs before the first onResume so the tiles start hidden and startAnimation has a zero
		// scale to grow them from.
		prepareToAnimation();

		return view;
	}

	@Override
	protected void updateActionBar() {
		controller.showMenuButton();
	}

	private void prepareToAnimation() {

		// A zero scale keeps each tile invisible until startAnimation animates it back to 1.
		for ( View view : views ) {
			view.setScaleX( 0f );
			view.setScaleY( 0f );
		}

		// The done marks and the count stay hidden here; the delayed callbacks decide which of
		// them to reveal once the tiles have grown.
		workOnExeptionsDoneImageView.setVisibility( View.GONE );
		exeptionsTextView.setVisibility( View.GONE );
		ticketsDoneImageView.setVisibility( View.GONE );
		examDoneImageView.setVisibility( View.GONE );
		adsDoneImageView.setVisibility( View.GONE );
		rateDoneImageView.setVisibility( View.GONE );
		pddDoneImageView.setVisibility( View.GONE );
	}

	@Override
	public void init() {

	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		controller.getSupportActionBar().show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Labels and buttons are refreshed before the animation starts, and listeners are bound
		// last; setOnClickListener replaces any earlier listener, so rebinding on every resume
		// does not stack handlers.
		updateComponents();
		updateLanguageButtons();
		startAnimation();
		addListeners();
	}

	private void updateComponents() {

		// Labels are re-read from resources on each call, so after changeLocale succeeds they pick
		// up the strings for the new locale.
		controller.getSupportActionBar().setTitle( R.string.app_name_short );
		ticketsTextView.setText( R.string.tickets_name );
		policyTextView.setText( R.string.privacy_policy );
		starttestTextView.setText( R.string.start_test );
		workonerrorTextView.setText( R.string.work_on_exeptions );
		aboutappTextView.setText( R.string.about );
		rateTextView.setText( R.string.rate );

		animStartPoint = new float[] { MainActivity.SCREEN_WIDTH / 2, MainActivity.SCREEN_HEIGHT };
	}

	public void adsRemoved() {
		// Hides the tile bound to removeADSContainer; it stays in views, so startAnimation still
		// scales it while it is gone.
		aboutContainer.setVisibility( View.GONE );
	}

	private void addListeners() {
		kzButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				changeLocale( "kk_KZ", "KZ" );
			}
		});

		ruButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				changeLocale( "ru_RU", "RU" );
			}
		});

		ticketsContainer.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				controller.setState( ViewStateControllerBase.VIEW_STATE.TICKETS );
			}
		});

		privacyPolicyContainer.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				controller.setState( ViewStateControllerBase.VIEW_STATE.PRIVACY_POLICY );
			}
		});

		examContainer.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				controller.setState( ViewStateControllerBase.VIEW_STATE.EXAM );
			}
		});

		workOnExceptionsContainer.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				// Opening the review needs at least one saved mistake; otherwise the user gets
				// only a toast and the state does not change.
				if ( controller.isHasMyExeptions() ) {
					controller.setState( ViewStateControllerBase.VIEW_STATE.MY_EXEPTIONS );
				} else {
					Toast.makeText( controller, R.string.no_exeptions, Toast.LENGTH_LONG ).show();
				}
			}
		});

		aboutContainer.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				controller.setState( ViewStateControllerBase.VIEW_STATE.ABOUT );
			}
		});

		rateContainer.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				controller.setState( ViewStateControllerBase.VIEW_STATE.RATE );
			}
		});
	}

	/**
	 * The locale switch runs on a background thread, with the loader shown for its duration. An
	 * empty result string means success. Otherwise the exception message, or the exception itself
	 * when it has none, is shown as a toast and the labels are left as they were.
	 */
	private void changeLocale( final String languageCode, final String countryCode ) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				controller.showLoader();
			}

			@Override
			protected void onPostExecute( String result ) {
				super.onPostExecute( result );

				controller.hideLoader();

				if ( result.isEmpty() ) {

					updateComponents();
					updateLanguageButtons();
				} else {
					Toast.makeText( controller, result, Toast.LENGTH_LONG ).show();
				}
			}

			@Override
			protected String doInBackground( Void ... params ) {

				String error = "";
				try {

					// The controller maps the codes to a Locale. Any result whose country contains
					// KZ is normalized to language kk, country KZ, before it is applied.
					locale = controller.getLocale( languageCode, countryCode );
					if ( locale.getCountry().contains( "KZ" )) {
						locale = new Locale( "kk", "KZ" );
					}
					controller.changeLocale( locale );

				} catch ( Exception e ) {
					// An exception with a null message still yields a non-empty string, so
					// onPostExecute never treats a failure as a success.
					error = e.getMessage() != null ? e.getMessage() : e.toString();
					e.printStackTrace();
				}

				return error;
			}
		}.execute();
	}

	private void curveAnimation( final View view, final int i, int speed, String property ) {

		AnimatorPath path = new AnimatorPath();
		// Coordinates are offsets from the view's current position. The curve starts at
		// animStartPoint shifted by the view's x, y and half its width, and it ends at offset 0,
		// 0, where the view already sits.
		path.moveTo( animStartPoint[0] - view.getX() - view.getWidth() / 2, animStartPoint[1] - view.getY() );

		float centerX = MainActivity.SCREEN_WIDTH / 2;
		float centerY = MainActivity.SCREEN_HEIGHT / 2;
		// The control points straddle the screen center by half the view's size in each direction,
		// which bends the path through the middle of the screen.
		path.curveTo( centerX - view.getWidth() / 2, centerY - view.getHeight() / 2,
						  centerX + view.getWidth() / 2, centerY + view.getHeight() / 2, 0, 0 );

		// ObjectAnimator drives the setter on this fragment that is named after property, using
		// points produced by PathEvaluator.
		ObjectAnimator anim = ObjectAnimator.ofObject( this, property, new PathEvaluator(), path.getPoints().toArray() );
		anim.setDuration( speed );
		// Each index is staggered by a third of the duration. For example, index 2 at speed 200
		// waits 400 / 3 = 133 ms with integer division.
		anim.setStartDelay( i * speed / 3 );
		anim.start();
	}

	private void startAnimation() {

		for ( int i = 0; i < views.length; i++ ) {

			// Tile i starts at i * 50 ms and lasts 200 ms, so with seven tiles the last one starts
			// at 300 ms and finishes at 500 ms.
			views[i].animate()
					.scaleX( 1 )
					.scaleY( 1 )
					.setDuration( speed )
					.setStartDelay( i * ( speed / startDelaySpeed ))
					.start();
		}

		// This is the time until the last tile finishes: 200 + 50 * 6 = 500 ms with the defaults.
		// The follow-up callbacks are timed at this value or fractions of it.
		int delay = speed + ( speed / startDelaySpeed ) * ( views.length - 1 );
		startTicketsAnimation( delay );
		startExamAnimation( delay );
		startWorkOnExeptionsAnimation( delay );
		startPassedAnimation( delay );
	}

	private void startPassedAnimation( int delay ) {
		// The Handler binds to the calling thread, the main thread during onResume, so the
		// callback may touch views.
		Handler handler = new Handler();
		handler.postDelayed( new Runnable() {
			@Override
			public void run() {

				// Each mark depends only on the controller state read when the callback runs,
				// after the tiles have finished scaling. A mark shown here stays visible until
				// prepareToAnimation hides it again.
				if ( controller.getTicketsProgress() == 100 ) {
					ticketsDoneImageView.setVisibility( View.VISIBLE );
				}

				if ( controller.getExamProgress() == 100 ) {
					examDoneImageView.setVisibility( View.VISIBLE );
				}

				// The check is inverted: this mark appears when no wrong answers are left to
				// review.
				if ( !controller.isHasMyExeptions() ) {
					workOnExeptionsDoneImageView.setVisibility( View.VISIBLE );
				}

				if ( controller.isAppRated() ) {
					rateDoneImageView.setVisibility( View.VISIBLE );
				}
			}
		}, delay );
	}

	/**
	 * Posts a callback at a quarter of the given delay, 125 ms with the defaults, that reads the
	 * exam progress and the menu_label_left_margin dimension.
	 */
	private void startExamAnimation( int start ) {
		Handler handler = new Handler();
		handler.postDelayed( new Runnable() {
			@Override
			public void run() {

				controller.getExamProgress();
				controller.getResources().getDimension( R.dimen.menu_label_left_margin );
			}
		}, start / 4 );
	}

	/**
	 * Uses the same timing as startExamAnimation but reads the tickets progress instead.
	 */
	private void startTicketsAnimation( int start ) {
		Handler handler = new Handler();
		handler.postDelayed( new Runnable() {
			@Override
			public void run() {

				controller.getTicketsProgress();
				controller.getResources().getDimension( R.dimen.menu_label_left_margin );
			}
		}, start / 4 );
	}

	public void updateLanguageButtons() {

		// Exactly one of the two buttons gets the active background, chosen by the controller's
		// current language rather than by which button was tapped.
		if ( controller.isKazakh() ) {
			kzButton.setBackgroundResource( R.drawable.white_circle_active_button );
			ruButton.setBackgroundResource( R.drawable.white_circle_button );
		} else {
			ruButton.setBackgroundResource( R.drawable.white_circle_active_button );
			kzButton.setBackgroundResource( R.drawable.white_circle_button );
		}
	}

	private void startWorkOnExeptionsAnimation( int start ) {
		Handler handler = new Handler();
		handler.postDelayed( new Runnable() {
			@Override
			public void run() {

				// Runs at half the total delay, 250 ms with the defaults. The count is the size of
				// the ticket from getExeptionsTicket, and "" + turns it into text so setText does
				// not read it as a resource id; with an empty ticket the label stays hidden.
				TicketData exeptionsTicket = controller.getExeptionsTicket();
				if ( !exeptionsTicket.isEmpty() ) {
					exeptionsTextView.setVisibility( View.VISIBLE );
					exeptionsTextView.setText( "" + exeptionsTicket.getSize() );
				}
			}
		}, start / 2 );
	}
}
