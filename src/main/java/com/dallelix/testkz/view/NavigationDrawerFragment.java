/*
 * Builds the side drawer's list of sections and keeps it in step with the action bar. Labels and
 * listeners are set in onActivityCreated, but the listeners use the drawer layout that only setUp
 * assigns, so the host must call setUp before any item can be tapped. Each item closes the drawer
 * and, except home, asks the shared controller for a new view state or a share. Labels are re-read
 * from resources on resume and each time the drawer opens, so a locale change made elsewhere
 * appears the next time the drawer is seen.
 */
package com.dallelix.testkz.view;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallelix.testkz.R;
import com.dallelix.testkz.view.base.BaseFragment;
import com.dallelix.testkz.view.base.CustomDrawerLayout;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends BaseFragment {

	/**
	 * Links the drawer to the action bar's home button; it is created in setUp and is null before
	 * that.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	private CustomDrawerLayout mDrawerLayout;
	private View mDrawerView;
	/**
	 * The activity view found by the id passed to setUp; it is given to closeDrawer and
	 * isDrawerOpen to pick out the drawer.
	 */
	private View mFragmentContainerView;

	private View parkingContainer;
	private View carDataExpertContainer;
	private TextView examTextView;
	private TextView homeTextView;
	private TextView ticketsTextView;
	private TextView myExeptionsTextView;
	private TextView shareTextView;
	private TextView aboutTextView;
	private TextView privacyPolicyTextView;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
									  Bundle savedInstanceState ) {

		mDrawerView = inflater.inflate( R.layout.light_navigation_drawer_layout, container, false );

		homeTextView = mDrawerView.findViewById( R.id.homeTextView );
		examTextView = mDrawerView.findViewById( R.id.examTextView );
		ticketsTextView = mDrawerView.findViewById( R.id.ticketsTextView );
		myExeptionsTextView = mDrawerView.findViewById( R.id.myExeptionsTextView );
		shareTextView = mDrawerView.findViewById( R.id.shareTextView );
		aboutTextView = mDrawerView.findViewById( R.id.removeADSTextView );
		privacyPolicyTextView = mDrawerView.findViewById( R.id.privacyPolicyTextView );

		return mDrawerView;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		// Lets onOptionsItemSelected receive the home button tap that the toggle turns into
		// opening or closing the drawer.
		setHasOptionsMenu( true );

		addListeners();
		updateComponents();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateComponents();
	}

	public void updateComponents() {

		controller.getSupportActionBar().setTitle( R.string.app_name_short );
		ticketsTextView.setText( R.string.tickets_name );
		privacyPolicyTextView.setText( R.string.privacy_policy );
		examTextView.setText( R.string.start_test );
		myExeptionsTextView.setText( R.string.work_on_exeptions );
		aboutTextView.setText( R.string.about );
		homeTextView.setText( R.string.main );
		shareTextView.setText( R.string.share );
	}

	private void addListeners() {

		// Home only closes the drawer and leaves the current screen as it is.
		homeTextView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				mDrawerLayout.closeDrawer( mFragmentContainerView );
			}
		});

		examTextView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				mDrawerLayout.closeDrawer( mFragmentContainerView );
				controller.setState( ViewStateControllerBase.VIEW_STATE.EXAM );
			}
		});

		ticketsTextView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				mDrawerLayout.closeDrawer( mFragmentContainerView );
				controller.setState( ViewStateControllerBase.VIEW_STATE.TICKETS );
			}
		});

		myExeptionsTextView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				mDrawerLayout.closeDrawer( mFragmentContainerView );
				controller.setState( ViewStateControllerBase.VIEW_STATE.MY_EXEPTIONS );
			}
		});

		shareTextView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				mDrawerLayout.closeDrawer( mFragmentContainerView );
				controller.share();
			}
		});

		aboutTextView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				mDrawerLayout.closeDrawer( mFragmentContainerView );
				controller.setState( ViewStateControllerBase.VIEW_STATE.ABOUT );
			}
		});

		privacyPolicyTextView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				mDrawerLayout.closeDrawer( mFragmentContainerView );
				controller.setState( ViewStateControllerBase.VIEW_STATE.PRIVACY_POLICY );
			}
		});
	}

	public boolean isDrawerOpen() {
		// Reports the drawer as closed until setUp has supplied the layout.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen( mFragmentContainerView );
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer
	 * interactions.
	 *
	 * @param fragmentId   The android:id of this fragment in its activity's layout.
	 * @param drawerLayout The DrawerLayout containing this fragment's UI.
	 */
	public void setUp( int fragmentId, CustomDrawerLayout drawerLayout ) {

		// The fragment must be attached and the activity's layout already set, since the container
		// is looked up there.
		mFragmentContainerView = getActivity().findViewById( fragmentId );
		mDrawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow( R.drawable.drawer_shadow, GravityCompat.START );

		ActionBar actionBar = controller.getSupportActionBar();
		// The home icon must be enabled for the toggle to receive taps on it.
		actionBar.setDisplayHomeAsUpEnabled( true );
		actionBar.setHomeButtonEnabled( true );

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle( getActivity(), /* host Activity */
		   mDrawerLayout,/* DrawerLayout object */
		   R.string.app_name,/* "open drawer" description for accessibility */
		   R.string.app_name
		/* "close drawer" description for accessibility */
		) {

			@Override
			public void onDrawerClosed( View drawerView ) {
				super.onDrawerClosed( drawerView );
				// Drawer callbacks can arrive after the fragment has been detached, when
				// getActivity would return null.
				if ( !isAdded() ) {
					return;
				}

				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened( View drawerView ) {
				// Labels are refreshed on every opening so a locale change made on the menu shows
				// up here too.
				updateComponents();

				super.onDrawerOpened( drawerView );
				if ( !isAdded() ) {
					return;
				}

				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}
		};

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post( new Runnable() {
			@Override
			public void run() {
				// syncState sets the indicator to match whether the drawer is currently open.
				mDrawerToggle.syncState();
			}
		});

		// From here on, the toggle receives the layout's open, close and slide events.
		mDrawerLayout.setDrawerListener( mDrawerToggle );
	}

	public ActionBarDrawerToggle getDrawerToggle() {
		return mDrawerToggle;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {

		// The toggle consumes the home item, and any other item falls through to default handling.
		// mDrawerToggle must already exist, so setUp has to run before the menu is used.
		if ( mDrawerToggle.onOptionsItemSelected( item )) {
			return true;
		}
		return super.onOptionsItemSelected( item );
	}
}
