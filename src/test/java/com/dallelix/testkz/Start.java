/*
 * Runs one Robolectric test as a scripted session. Each step from the steps system property, which
 * defaults to "wait 3000", is applied through App. After each step, print writes the title, the
 * screen texts, any open dialog, a newly shown toast and every intent started since the last step.
 * A step is a verb plus an optional argument split at the first space; an unknown verb ends the
 * run with IllegalArgumentException.
 */
package com.dallelix.testkz;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric, its host here, launches MainActivity and plays the steps given in
 * -Dsteps, separated by ";", printing what the user sees after each. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private int toasts;

    @Test
    public void start() throws Exception {
        App app = new App();
        print("start", app);
        // Steps are split on ";" and trimmed, so "tap kzButton; wait 1000" runs two steps. An
        // empty property gives one empty step, which falls to the default case and throws.
        for (String step : System.getProperty("steps", "wait 3000").split(";")) {
            String[] words = step.trim().split(" ", 2);
            // A missing argument becomes "", which the item and wait steps reject with
            // NumberFormatException.
            String arg = words.length > 1 ? words[1].trim() : "";
            switch (words[0]) {
                case "tap": app.tap(arg); break;
                case "text": app.tapText(arg); break;
                case "item": app.item(Integer.parseInt(arg)); break;
                case "drawer": app.drawer(); break;
                case "back": app.back(); break;
                case "wait": app.waitFor(Long.parseLong(arg)); break;
                case "shot": app.shot(arg); break;
                case "restart": app.restart(); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            print(step.trim(), app);
        }
    }

    private void print(String step, App app) {
        System.out.println("> " + step);
        // Once back from the menu has finished the activity, nothing more is read from it.
        if (app.activity.isFinishing()) {
            System.out.println("  the app is closed");
            return;
        }
        ActionBar bar = app.activity.getSupportActionBar();
        // During the splash the bar is hidden, so "(no action bar)" is printed instead of a title.
        System.out.println("  title: " + (bar.isShowing() ? bar.getTitle() : "(no action bar)"));
        for (String text : app.texts(app.content())) {
            System.out.println("  | " + text);
        }
        Dialog dialog = app.dialog();
        if (dialog != null) {
            System.out.println("  dialog: " + String.join(" | ", app.texts(dialog.getWindow().getDecorView())));
        }
        // The toasts field holds the count already reported; if several toasts appeared in one
        // step, only the latest is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        // Drains every intent recorded on the application shadow. For a chooser, the wrapped
        // intent's action, data and text are printed with the chooser title; for other intents the
        // chooser title prints as null.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Intent target = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            System.out.println("  intent: " + target.getAction() + " " + target.getDataString()
                    + " text=" + target.getStringExtra(Intent.EXTRA_TEXT) + " chooser=" + intent.getStringExtra(Intent.EXTRA_TITLE));
        }
    }
}
