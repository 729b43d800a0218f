/*
 * Checks the screens and outside actions reached from the menu and the drawer. Rating opens the
 * store page and sets its badge after a restart, sharing and writing to support go through chooser
 * intents, and the about and privacy screens show their string resources. Started intents are read
 * from the activity's Robolectric shadow, which records them instead of launching anything.
 */
package com.dallelix.testkz;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About, privacy policy, rate and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final App app = new App();

    private List<String> texts() {
        return app.texts(app.content());
    }

    /**
     * Returns the oldest started intent not yet read, or null if there is none.
     */
    private Intent nextIntent() {
        return shadowOf(app.activity).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStorePageAndShowsTheBadge() {
        app.waitFor(3000);
        app.tap("rateContainer");
        Intent intent = nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.dallelix.testkz", intent.getDataString());
        // The badge does not show in the same session; it only shows once the menu is rebuilt
        // after a restart.
        assertTrue(texts().contains("Оценить приложение"));

        app.restart();
        app.waitFor(3000);
        assertTrue(texts().contains("(rateDoneImageView)"));
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        app.waitFor(3000);
        app.drawer();
        app.tapText("Поделиться");
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Поделиться через", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent in EXTRA_INTENT. The shared link is an http store URL,
        // unlike the market URI used for rating.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.dallelix.testkz", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutWritesToTheSupport() {
        app.waitFor(3000);
        app.tap("removeADSContainer");
        assertEquals(List.of(app.activity.getString(R.string.about_text), "Написать в поддержку"), texts());
        app.tap("supportButton");
        Intent chooser = nextIntent();
        assertEquals("Написать в поддержку", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The whole recipient array is compared, so exactly one address is expected.
        assertArrayEquals(new String[]{"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void privacyPolicyIsShownInKazakh() {
        app.waitFor(3000);
        app.tap("kzButton");
        app.waitFor(1000);
        app.tap("privacyPolicyContainer");
        assertEquals("Құпиялылық саясаты", app.activity.getSupportActionBar().getTitle());
        assertEquals(List.of(app.activity.getString(R.string.privacy_policy_text)), texts());
        // The text comes from the Kazakh resources, which its first word confirms.
        assertTrue(texts().get(0).startsWith("Қосымша"));
    }
}
