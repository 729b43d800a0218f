package com.dallelix.testkz.viewcontroller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.R;
import com.dallelix.testkz.view.base.BaseFragment;

/**
 * Keeps the current screen state and shows each state's fragment in the main layout. RATE opens
 * the store page instead and leaves the current screen in place.
 */
public abstract class ViewStateControllerBase {

    public enum VIEW_STATE {
        SPLASH, MENU, TICKETS, TICKET_EDUCATION, TICKET_EDUCATION_RESULT, EXAM, EXAM_RESULT,
        MY_EXEPTIONS, EXEPTION_WORK_RESULT, ABOUT, PRIVACY_POLICY, RATE
    }

    protected MainActivity activity;
    private VIEW_STATE state;
    private BaseFragment fragment;

    public ViewStateControllerBase(MainActivity activity) {
        this.activity = activity;
    }

    protected abstract BaseFragment createFragment(VIEW_STATE state);

    public void setState(VIEW_STATE state) {
        if (state == VIEW_STATE.RATE) {
            rate();
            return;
        }
        this.state = state;
        fragment = createFragment(state);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Back leaves the app from the menu; any other screen decides for itself.
     */
    public void onBackPressed() {
        if (state == VIEW_STATE.MENU) {
            activity.finish();
        } else {
            fragment.onBackPressed();
        }
    }

    private void rate() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        activity.saveAppRated();
    }
}
