/*
 * Drives MainActivity through the App helper under Robolectric and checks what the user sees: the
 * splash, then the menu texts and done badges, switching between Kazakh and Russian, each drawer
 * entry, the back key and the message dialogs. Each test reads the visible texts of either the
 * content view or the open dialog's decor view. Tests wait 3000 ms, which the first test shows is
 * enough for the splash to give way to the menu. Saved progress is written with FileManager before
 * restart, so the menu is built from that data on the next start.
 */
package com.dallelix.testkz;

import com.dallelix.testkz.model.ExamingStatistic;
import com.dallelix.testkz.model.ExamingViewStateData;
import com.dallelix.testkz.model.FileManager;
import com.dallelix.testkz.model.TicketStatistic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start, the menu with its badges, the language switch, the drawer, back and the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own App and
     * starts MainActivity afresh.
     */
    private final App app = new App();

    /**
     * Texts of the current content view in the order App.texts returns them; every main-screen
     * assertion here goes through this helper.
     */
    private List<String> texts() {
        return app.texts(app.content());
    }

    @Test
    public void startShowsTheSplashThenTheMenu() {
        // Before the wait the action bar is hidden and only the splash caption is on screen.
        assertFalse(app.activity.getSupportActionBar().isShowing());
        assertEquals(List.of("Тест по законодательству РК"), texts());

        app.waitFor(3000);
        assertEquals("Тест по законам", app.activity.getSupportActionBar().getTitle());
        // Image views are listed by their id in parentheses. On a fresh start only the mistakes
        // badge already shows; the other three need the data that badgesShowWhenAllIsDone saves.
        assertEquals(List.of("KZ", "RU", "Билеты", "Экзамен", "Работа над ошибками", "(workOnExeptionsDoneImageView)",
                "О приложении", "Оценить приложение", "Политика конфиденциальности"), texts());
    }

    @Test
    public void languageSwitchShowsTheLoaderAndLastsOverARestart() {
        app.waitFor(3000);
        app.tap("kzButton");
        // The switch first opens a loader dialog, so its text is read from the dialog window
        // rather than the content view.
        assertEquals(List.of("Загрузка…"), app.texts(app.dialog().getWindow().getDecorView()));

        // After 1000 ms the loader is dismissed and the title and menu labels are in Kazakh.
        app.waitFor(1000);
        assertNull(app.dialog());
        assertEquals("Заңдар бойынша тест", app.activity.getSupportActionBar().getTitle());
        assertTrue(texts().containsAll(List.of("Билеттер", "Емтихан", "Қателермен жұмыс")));

        // The drawer labels are checked too, since they must switch language along with the menu.
        app.drawer();
        assertTrue(texts().containsAll(List.of("Басты бет", "Бөлісу", "Құпиялылық саясаты")));

        // The restart shows that the chosen language is kept across starts; tapping ruButton
        // afterwards shows the switch works back the other way.
        app.restart();
        app.waitFor(3000);
        assertTrue(texts().contains("Билеттер"));

        app.tap("ruButton");
        app.waitFor(1000);
        assertTrue(texts().contains("Билеты"));
    }

    @Test
    public void badgesShowWhenAllIsDone() {
        // Every ticket gets a TicketStatistic with the same value 100, stored under
        // FileManager.STATISTIC, so the tickets badge is expected after restart.
        List<TicketStatistic> statistic = new ArrayList<TicketStatistic>();
        for (int i = 0; i < MainActivity.TICKETS_COUNT; i++) {
            statistic.add(new TicketStatistic(i, 100));
        }
        FileManager.saveObject(app.activity, FileManager.STATISTIC, statistic);
        // An exam record with one right answer, built with MainActivity.PASSED_VALUE, is saved
        // under the key "examing_statistic" for the exam badge to read.
        ExamingViewStateData exam = new ExamingViewStateData(-1, 1, MainActivity.PASSED_VALUE);
        exam.addAnswer(app.activity.getTickets().get(0).getQuestion(0), true);
        ExamingStatistic examingStatistic = new ExamingStatistic();
        examingStatistic.addData(exam);
        FileManager.saveObject(app.activity, "examing_statistic", examingStatistic);
        app.activity.saveAppRated();

        // The saved data only takes effect when the menu is rebuilt, hence the restart and the
        // splash wait.
        app.restart();
        app.waitFor(3000);
        assertTrue(texts().containsAll(List.of("(ticketsDoneImageView)", "(examDoneImageView)",
                "(workOnExeptionsDoneImageView)", "(rateDoneImageView)")));
    }

    @Test
    public void drawerOpensEachScreen() {
        app.waitFor(3000);
        // Each pair is a drawer label and the action bar title it must produce; the mistakes entry
        // is titled Ошибки rather than its label.
        String[][] labels = {{"Экзамен", "Экзамен"}, {"Билеты", "Билеты"}, {"Работа над ошибками", "Ошибки"},
                {"О приложении", "О приложении"}, {"Политика конфиденциальности", "Политика конфиденциальности"}};
        for (String[] label : labels) {
            app.drawer();
            app.tapText(label[0]);
            app.waitFor(500);
            assertEquals(label[1], app.activity.getSupportActionBar().getTitle());
            // The drawer must have closed after the tap, so its Главная entry is no longer among
            // the texts.
            assertFalse(texts().contains("Главная"));
            // Back returns to the menu so that each loop turn opens the drawer from the same
            // place.
            app.back();
        }
        app.drawer();
        app.tapText("Главная");
        app.waitFor(500);
        assertFalse(texts().contains("Главная"));
    }

    @Test
    public void backGoesToTheMenuThenOutOfTheApp() {
        app.waitFor(3000);
        // The first back, from a screen opened on the menu, returns to the menu without finishing;
        // a second back from the menu finishes the activity.
        app.tap("privacyPolicyContainer");
        app.back();
        assertTrue(texts().contains("Билеты"));
        assertFalse(app.activity.isFinishing());

        app.back();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void messageDialogShowsItsTextAndCloses() {
        app.waitFor(3000);
        // With a layout and a string, the dialog shows the close image next to the text; tapping
        // close dismisses it, so dialog() returns null.
        app.activity.showMessage(R.layout.message_layout, "Сообщение");
        assertEquals(List.of("(closeImageView)", "Сообщение"), app.texts(app.dialog().getWindow().getDecorView()));
        app.tap("closeImageView");
        assertNull(app.dialog());

        // The overload taking a string resource id shows the resolved text.
        app.activity.showMessage(R.string.no_exeptions);
        assertTrue(app.texts(app.dialog().getWindow().getDecorView()).contains("Сохранённых ошибок нет"));
    }
}
