package com.dallelix.testkz;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallelix.testkz.model.QuestionData;
import com.dallelix.testkz.model.TicketData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives MainActivity in Robolectric as a user would: taps, the drawer, back, waiting, restarts,
 * and reads what the screen shows. App time passes one frame per action and while waiting, when
 * the background tasks started so far run too.
 */
public class App {

    public MainActivity activity;
    private ActivityController<MainActivity> controller;
    private final List<Runnable> background = new ArrayList<Runnable>();

    public App() {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ShadowChoreographer.setPaused(true);
        restart();
    }

    /**
     * A new MainActivity on the same stored data, the old one closed first.
     */
    public void restart() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(16);
    }

    /**
     * Lets that much time pass: the background tasks started so far run, then the main thread's
     * work, with a frame every 16 ms as a display would.
     */
    public void waitFor(long ms) {
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        for (long time = 0; time < ms; time += 16) {
            frame(Math.min(16, ms - time));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread's work due within that time, then draws a frame. A user's action takes
     * one frame.
     */
    private void frame(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        View decor = activity.getWindow().getDecorView();
        Picture frame = new Picture();
        decor.draw(frame.beginRecording(decor.getWidth(), decor.getHeight()));
        frame.endRecording();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The view with that id name in a showing dialog, else in the window.
     */
    public View find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = dialog() != null ? dialog().findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName);
        }
        return view;
    }

    public void tap(String idName) {
        find(idName).performClick();
        frame(16);
    }

    /**
     * Taps the shown view with that text, or the nearest clickable view around it.
     */
    public void tapText(String text) {
        View view = findShown(dialog() != null ? dialog().getWindow().getDecorView() : content(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        if (view == null) {
            throw new IllegalArgumentException("nothing shows " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        frame(16);
    }

    /**
     * The topmost view below the given one that is visible there and matches: later children
     * are drawn over earlier ones, as an open drawer is over the screen.
     */
    private View findShown(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findShown(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps row n, counted from 1, of the shown list.
     */
    public void item(int n) {
        ListView list = (ListView) findShown(content(), v -> v instanceof ListView);
        list.performItemClick(list.getAdapter().getView(n - 1, null, list), n - 1, n - 1);
        frame(16);
    }

    /**
     * Taps the right answer of the shown question, or a wrong one, and lets the next one come.
     */
    public void answer(boolean right) {
        String text = ((TextView) find("questionTextView")).getText().toString();
        for (TicketData ticket : activity.getTickets()) {
            for (QuestionData question : ticket.getQuestions()) {
                if (question.getText().equals(text)) {
                    int index = question.getRightAnswer() + (right ? 0 : 1);
                    tapText(question.getAnswers()[index % question.getAnswers().length]);
                    waitFor(MainActivity.AUTOMATIC_QUESTION_DELAY);
                    return;
                }
            }
        }
    }

    /**
     * Opens the drawer with the action bar's home button, as the drawer toggle takes it.
     */
    public void drawer() {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        waitFor(500);
    }

    public void back() {
        activity.onBackPressed();
        frame(16);
    }

    public View content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The texts a view shows, in order: each text, each bar as "bar N", each image by its id name
     * in brackets, and every row of a list.
     */
    public List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.add("row " + (i + 1) + ": " + String.join(" · ", texts(list.getAdapter().getView(i, null, list))));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            texts.add("bar " + ((ProgressBar) view).getProgress());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            texts.add("(" + view.getResources().getResourceEntryName(view.getId()) + ")");
        }
        return texts;
    }

    public void shot(String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
