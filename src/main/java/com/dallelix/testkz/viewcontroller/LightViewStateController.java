/*
 * Maps each screen state to a new fragment for the base controller to show. A fresh fragment is
 * made on every state change, so no screen keeps its fields between visits.
 */
package com.dallelix.testkz.viewcontroller;

import com.dallelix.testkz.MainActivity;
import com.dallelix.testkz.view.AboutViewFragment;
import com.dallelix.testkz.view.ExamViewFragment;
import com.dallelix.testkz.view.MenuViewFragment;
import com.dallelix.testkz.view.MyExeptionsViewFragment;
import com.dallelix.testkz.view.PrivacyPolicyViewFragment;
import com.dallelix.testkz.view.ResultViewFragment;
import com.dallelix.testkz.view.SplashViewFragment;
import com.dallelix.testkz.view.TicketEducationViewFragment;
import com.dallelix.testkz.view.TicketsViewFragment;
import com.dallelix.testkz.view.base.BaseFragment;

/**
 * The light theme's screens, one fragment per state; the three results share one screen.
 */
public class LightViewStateController extends ViewStateControllerBase {

    public LightViewStateController(MainActivity activity) {
        super(activity);
    }

    @Override
    protected BaseFragment createFragment(VIEW_STATE state) {
        switch (state) {
            case SPLASH:
                return new SplashViewFragment();
            case TICKETS:
                return new TicketsViewFragment();
            case TICKET_EDUCATION:
                return new TicketEducationViewFragment();
            case EXAM:
                return new ExamViewFragment();
            case MY_EXEPTIONS:
                return new MyExeptionsViewFragment();
            // One screen can serve all three because it reads all it shows from the "stateData"
            // value set by the run that ended.
            case TICKET_EDUCATION_RESULT:
            case EXAM_RESULT:
            case EXEPTION_WORK_RESULT:
                return new ResultViewFragment();
            case ABOUT:
                return new AboutViewFragment();
            case PRIVACY_POLICY:
                return new PrivacyPolicyViewFragment();
            // MENU lands here, and so would RATE, though the base controller handles RATE before
            // it calls this.
            default:
                return new MenuViewFragment();
        }
    }
}
