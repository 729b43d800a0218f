/*
 * Main screen of a ticket-based test app. It builds the drawer layout, a view-state controller and
 * interstitial ads in onCreate, then on the first onStart loads the locale, tickets, per-ticket
 * statistics and the saved list of user-marked questions, and shows the splash state. Other
 * classes reach it through the static getInstance and pass values through a shared key-value map.
 * Saved data goes through FileManager under the keys "exeptions" and "examing_statistic", while
 * the language and rating flags live in SharedPreferences. onCreate must run before any setState
 * call, because setState uses the controller created there.
 */
package com.dallelix.testkz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dallelix.testkz.model.ExamingStatistic;
import com.dallelix.testkz.model.ExamingViewStateData;
import com.dallelix.testkz.model.FileManager;
import com.dallelix.testkz.model.QuestionData;
import com.dallelix.testkz.model.TicketData;
import com.dallelix.testkz.model.TicketStatistic;
import com.dallelix.testkz.model.TicketsDataParser;
import com.dallelix.testkz.view.MenuViewFragment;
import com.dallelix.testkz.view.NavigationDrawerFragment;
import com.dallelix.testkz.view.base.CustomDrawerLayout;
import com.dallelix.testkz.view.base.DialogFactory;
import com.dallelix.testkz.viewcontroller.LightViewStateController;
import com.dallelix.testkz.viewcontroller.ViewStateControllerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    public static final int AUTOMATIC_QUESTION_DELAY = 100;
    public static final int AUTOMATIC_RESULT_DELAY = 2500;
    public static Random random = new Random();
    public static int SCREEN_HEIGHT;
    public static int SCREEN_WIDTH;
    /**
     * loadStatistic creates one statistic per ticket index from 0 to 50, and getTicketsProgress
     * divides by TICKETS_COUNT * EXAM_SIZE, which is 51 * 40 = 2040 possible answers.
     */
    public static int TICKETS_COUNT = 51;
    public static int EXAM_SIZE = 40;
    public static int PASSED_VALUE = 50;
    /**
     * Assigned in onCreate and never cleared, so getInstance returns the most recently created
     * activity, or null before the first onCreate.
     */
    private static MainActivity instance;
    private static final int ADS_FREQUENCY = 1;
    static final int RC_REQUEST = 10001;
    public ViewGroup actionBarContainer;
    private List<TicketData> tickets;
    private List<TicketStatistic> statistic;
    private TicketData exeptionsTicket;
    /**
     * Created in onCreate, so getCommunicationValue and setCommunicationValue must not be called
     * before then.
     */
    private HashMap<String, Object> communicationMap;
    private ViewStateControllerBase viewStateController;
    @SuppressWarnings({"UnusedDeclaration"})
    private Dialog dialog;
    private AdView mAdView;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private GoogleApiClient client;
    private Tracker tracker;
    private Locale locale;
    private boolean isADSRemoved;
    /**
     * Set by loadData, so onStart loads data and shows the splash state only once per activity
     * instance.
     */
    private boolean isDataLoaded;
    private boolean removeADSAvailable;
    private CustomDrawerLayout mDrawerLayout;
    private InterstitialAd interstitial;
    private InterstitialAd frequencyInterstitial;
    private SharedPreferences sPref;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean mainMenuAnimationShowed;
    private ExamingStatistic examingStatistic;
    private View kzButton;
    private MenuViewFragment menuViewFragment;

    public static MainActivity getInstance() {
        return instance;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial.loadAd(adRequest);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content is set,
        // otherwise the framework rejects them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        // Published early so that code running during the rest of setup can already reach the
        // activity through getInstance.
        instance = this;
        initScreenSize();
        loadInterstitialADS();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.analytics);
        communicationMap = new HashMap<String, Object>();
        // Inflates the layout and creates viewStateController, which setState in onStart depends
        // on.
        updateAppTheme();

    }

    /**
     * Shows the ad only if it has finished loading; unlike displayInterstitial, it does not start
     * loading a new one.
     */
    public void showInterstitialADS() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * setContentView has to come first, because both the fragment lookup and findViewById search
     * the inflated layout. The drawer fragment is then bound to its own id and the drawer layout,
     * and the action bar is hidden in favour of the layout's own header.
     */
    private void updateAppTheme() {
        setContentView(R.layout.light_activity_main);
        viewStateController = new LightViewStateController(this);
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);
        getSupportActionBar().hide();
        getSupportActionBar().setElevation(0);
    }

    /**
     * Stores the display size in pixels in static fields so other classes can size views without a
     * Context.
     */
    private void initScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SCREEN_WIDTH = size.x;
        SCREEN_HEIGHT = size.y;
    }

    /**
     * Builds a fresh InterstitialAd with the unit id from resources and starts loading it at once,
     * so it may still be loading when a show is first attempted.
     */
    private void loadInterstitialADS() {
        interstitial = new InterstitialAd(this);
        String adUnitId = getResources().getString(R.string.interstitial_id_new);
        interstitial.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    private void loadFrequencyInterstitialADS() {
        frequencyInterstitial = new InterstitialAd(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        frequencyInterstitial.loadAd(adRequest);
    }

    /**
     * An InterstitialAd object shows only once, so after showing one, a new one is created and
     * loading starts for the next call.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            loadInterstitialADS();
        }
    }

    public void displayFrequencyInterstitial() {
    }

    /**
     * The ad check runs before the state switch. Any exception from either step is printed and
     * swallowed, so a failed transition leaves the current screen in place instead of crashing.
     */
    public void setState(ViewStateControllerBase.VIEW_STATE state) {
        try {
            tryShowFrequencyADS(state);
            viewStateController.setState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the app if it is installed. Otherwise it opens the store page through the market
     * scheme, and if no app handles that scheme, through the web address.
     */
    private void goToInstallApp(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    // Shows a frequency ad when entering one of the testing screens.
    private void tryShowFrequencyADS(ViewStateControllerBase.VIEW_STATE state) {
        // Only the three testing states count. The stored "tests" value (default 0) is read and
        // incremented locally but not written back; with ADS_FREQUENCY of 1, every qualifying
        // entry passes the modulo check.
        if (state == ViewStateControllerBase.VIEW_STATE.EXAM
                || state == ViewStateControllerBase.VIEW_STATE.TICKET_EDUCATION
                || state == ViewStateControllerBase.VIEW_STATE.MY_EXEPTIONS) {
            int progress = PreferenceManager.getDefaultSharedPreferences(this).getInt("tests", 0);
            progress++;
            if (progress % ADS_FREQUENCY == 0) {
                displayFrequencyInterstitial();
            }
        }
    }

    @Override
    public void onBackPressed() {
        viewStateController.onBackPressed();
    }

    public List<TicketStatistic> getStatistic() {
        return statistic;
    }

    /**
     * The index is the zero-based ticket number, matching the order in which loadStatistic built
     * the default list.
     */
    public TicketStatistic getStatistic(int index) {
        return statistic.get(index);
    }

    synchronized public Tracker getTracker() {
        return tracker;
    }

    /**
     * Shows the fragment with a null tag, so it cannot later be found by tag.
     */
    public void showDialogFragment(DialogFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.show(ft, null);
    }

    /**
     * Data is loaded before super.onStart so fragments starting afterwards already see tickets and
     * statistics. If super.onStart throws, the activity relaunches itself instead of continuing in
     * a half-started state.
     */
    @Override
    protected void onStart() {
        if (!isDataLoaded) {
            loadData();
            setState(ViewStateControllerBase.VIEW_STATE.SPLASH);
        }
        try {
            super.onStart();
        } catch (Exception e) {
            restartApp();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings a running MainActivity to the top and finishes anything above
     * it.
     */
    private void restartApp() {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Returns null for a key that was never set, and echoes the value to standard output.
     */
    public Object getCommunicationValue(String key) {
        Object value = communicationMap.get(key);
        System.out.println("getCommunicationValue: " + value);
        return value;
    }

    public void setCommunicationValue(String key, Object value) {
        communicationMap.put(key, value);
    }

    public List<TicketData> getTickets() {
        return tickets;
    }

    /**
     * Parses with the current locale, so loadLocale must have run first; changeLocale calls this
     * again after switching.
     */
    public void loadTickets() {
        tickets = new TicketsDataParser().parse(locale, this);
    }

    /**
     * A list of TICKETS_COUNT zero-result entries and an empty ExamingStatistic are passed to
     * FileManager.loadObject as defaults for when nothing is stored under those keys.
     */
    public void loadStatistic() {
        List<TicketStatistic> data = new ArrayList<TicketStatistic>();
        for (int i = 0; i < TICKETS_COUNT; i++) {
            data.add(new TicketStatistic(i, 0));
        }
        statistic = (List<TicketStatistic>) FileManager.loadObject(this, FileManager.STATISTIC, data);
        examingStatistic = (ExamingStatistic) FileManager.loadObject(this, "examing_statistic", new ExamingStatistic());
    }

    /**
     * Sets a best result of 100 for tickets 0 to 7, so statistic must already hold at least eight
     * entries.
     */
    private void setStatisticToScreenShot() {
        statistic.get(0).setBestResult(100);
        statistic.get(1).setBestResult(100);
        statistic.get(2).setBestResult(100);
        statistic.get(3).setBestResult(100);
        statistic.get(4).setBestResult(100);
        statistic.get(5).setBestResult(100);
        statistic.get(6).setBestResult(100);
        statistic.get(7).setBestResult(100);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Order matters: loadLocale chooses the locale, updateResources applies it to the
     * configuration, and loadTickets parses in that language. The statistics and the
     * marked-question ticket (default id -1) follow, and only then is the data marked as loaded.
     */
    public void loadData() {
        loadLocale();
        updateResources();
        loadTickets();
        loadStatistic();
        exeptionsTicket = (TicketData) FileManager.loadObject(this, "exeptions", new TicketData(-1));
        isDataLoaded = true;
    }

    public TicketData getExeptionsTicket() {
        return exeptionsTicket;
    }

    /**
     * The file is written only when addQuestion returns true, so a call that changes nothing
     * causes no save.
     */
    public void addMyExeption(QuestionData questionData) {
        if (exeptionsTicket.addQuestion(questionData, 0)) {
            FileManager.saveObject(this, "exeptions", exeptionsTicket);
        }
    }

    /**
     * Saves after every removal, whether or not the question was in the list.
     */
    public void removeMyExeption(QuestionData questionData) {
        exeptionsTicket.removeQuestion(questionData);
        FileManager.saveObject(this, "exeptions", exeptionsTicket);
    }

    /**
     * Depends on loadData having created exeptionsTicket.
     */
    public boolean isHasMyExeptions() {
        return !exeptionsTicket.isEmpty();
    }

    /**
     * The given layout must contain messageTextView and closeImageView. The window background is
     * made transparent so the layout's own shape shows, and the close icon dismisses the dialog.
     */
    public void showMessage(int layoutSource, String text) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(layoutSource);
        TextView text_view = dialog.findViewById(R.id.messageTextView);
        text_view.setText(text);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Here text is a string resource id; TextView.setText(int) resolves it in the current locale.
     */
    public void showMessage(int text) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.message_layout);
        TextView text_view = dialog.findViewById(R.id.messageTextView);
        text_view.setText(text);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes every question first and saves once, instead of writing the file per question as
     * removeMyExeption does.
     */
    public void removeMyExeptions(List<QuestionData> myExeptions) {
        for (QuestionData data : myExeptions) {
            exeptionsTicket.removeQuestion(data);
        }
        FileManager.saveObject(this, "exeptions", exeptionsTicket);
    }

    public boolean isMainMenuAnimationShowed() {
        return mainMenuAnimationShowed;
    }

    public void setMainMenuAnimationShowed(boolean mainMenuAnimationShowed) {
        this.mainMenuAnimationShowed = mainMenuAnimationShowed;
    }

    public boolean isTestMode() {
        return false;
    }

    public boolean isRemoveADSAvailable() {
        return removeADSAvailable;
    }

    /**
     * Sums the best correct-answer counts over all tickets and turns the sum into a percentage of
     * 2040. The float cast avoids integer division: 1020 answers gives 0.5 * 100 = 50. The int
     * cast truncates, so 20 answers gives 0.98, which becomes 0.
     */
    public int getTicketsProgress() {
        int progress = 0;
        for (TicketStatistic statistic : this.statistic) {
            progress += statistic.getBestResultAnswers();
        }
        return (int) (((float) progress / (TICKETS_COUNT * EXAM_SIZE)) * 100);
    }

    public int getExamProgress() {
        return examingStatistic.getExamProgress();
    }

    /**
     * Adds the finished exam to the statistics and writes them right away, so the result survives
     * a restart.
     */
    public void examFinished(ExamingViewStateData data) {
        examingStatistic.addData(data);
        FileManager.saveObject(this, "examing_statistic", examingStatistic);
    }

    public boolean isAppRated() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAppRated", false);
    }

    /**
     * commit writes synchronously, so isAppRated sees true as soon as this returns.
     */
    public void saveAppRated() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isAppRated", true).commit();
    }

    public void runAppOrOpenPlayMarket(String packageName) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * A null locale is ignored. Otherwise the locale is saved, applied to resources and the
     * tickets are reparsed; statistics stay as they were.
     */
    public void changeLocale(Locale locale) {
        if (locale == null) {
            return;
        }
        this.locale = locale;
        saveLocale(locale);
        updateResources();
        loadTickets();
    }

    /**
     * Stores Locale.toString(), such as "kk_KZ", under "Language"; loadLocale later matches that
     * string against the available locales.
     */
    public void saveLocale(Locale locale) {
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Language", locale.toString());
        editor.commit();
    }

    public Locale getLocale() {
        return locale;
    }

    public Locale getLocale(String tag) {
        return getLocale(tag, null);
    }

    /**
     * Looks for an available locale whose toString equals the tag exactly, so "ru" does not match
     * "ru_RU". If there is no match, it falls back to the first available locale with the given
     * country, and that lookup returns null when the country is null.
     */
    public Locale getLocale(String tag, String tryGetCountryIfLanguageNotFound) {
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            if (locale.toString().equals(tag)) {
                return locale;
            }
        }
        return tryGetByContry(tryGetCountryIfLanguageNotFound);
    }

    private Locale tryGetByContry(String tryGetCountryIfLanguageNotFound) {
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            if (locale.getCountry().equals(tryGetCountryIfLanguageNotFound)) {
                return locale;
            }
        }
        return null;
    }

    /**
     * Writes the chosen locale into the shared Resources configuration, so later string and layout
     * lookups use that language.
     */
    public void updateResources() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = getLocale();
        resources.updateConfiguration(conf, dm);
    }

    /**
     * The saved language defaults to the current configuration locale's string. If no available
     * locale matches the saved value, getLocale returns null and the configuration locale is used
     * instead, so locale is never left null here.
     */
    public void loadLocale() {
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        Locale locale = getResources().getConfiguration().locale;
        String userDefaultLocale = locale.toString();
        this.locale = getLocale(preferences.getString("Language", userDefaultLocale));
        if (this.locale == null) {
            this.locale = locale;
        }
        System.out.println("userDefaultLocale" + userDefaultLocale);
    }

    /**
     * A substring check, so any locale string containing "kk_KZ" counts as Kazakh.
     */
    public boolean isKazakh() {
        return getLocale().toString().contains("kk_KZ");
    }

    /**
     * Locking keeps the drawer closed and ignores swipe gestures; unlocking restores them.
     */
    public void setDrawerLock(boolean lock) {
        if (lock) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Hides the drawer toggle icon and locks the drawer together, so the drawer cannot be opened
     * by swipe while the button is gone; showMenuButton reverses both.
     */
    public void hideMenuButton() {
        mNavigationDrawerFragment.getDrawerToggle().setDrawerIndicatorEnabled(false);
        setDrawerLock(true);
    }

    public void showMenuButton() {
        mNavigationDrawerFragment.getDrawerToggle().setDrawerIndicatorEnabled(true);
        setDrawerLock(false);
    }

    /**
     * Sends a plain-text link to this app's store page through a chooser, built from
     * getPackageName so it follows the installed package.
     */
    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String uri = "http://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, uri);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_chooser_label)));
    }

    /**
     * When no app can handle the send intent, the thrown ActivityNotFoundException is caught and a
     * short toast is shown instead.
     */
    public void feedback() {
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("text/plain");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        Email.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(Email, getString(R.string.contact_the_support)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.there_are_no_email_clients_installed), Toast.LENGTH_SHORT).show();
        }
    }

    void complain(String message) {
    }

    /**
     * Any loader that is already shown is dismissed first, so the field holds at most one loader
     * dialog.
     */
    public void showLoader() {
        hideLoader();
        dialog = DialogFactory.show(getString(R.string.loading), this);
    }

    /**
     * Safe to call when no loader is shown; clearing the field makes repeated calls do nothing.
     */
    public void hideLoader() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
