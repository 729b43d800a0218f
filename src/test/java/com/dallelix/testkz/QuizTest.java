/*
 * Plays the question flows of MainActivity through App: opening tickets from the list, answering,
 * waiting MainActivity.AUTOMATIC_RESULT_DELAY for the result screen and going back to the menu,
 * whose counters and badges are then checked. Mistakes are seeded with addMyExeption on the first
 * question of the first tickets. Calls to restart check that results and remaining mistakes
 * outlast the activity. The last test redirects System.out to count the lines InterstitialAd.show
 * prints.
 */
package com.dallelix.testkz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ticket list, ticket study, the exam and the work on mistakes, with their results.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private final App app = new App();

    private List<String> texts() {
        return app.texts(app.content());
    }

    /**
     * Rows are 1-based: item(3) opens Билет 3.
     */
    private void openTicket(int row) {
        app.tap("ticketsContainer");
        app.item(row);
    }

    /**
     * Waits for the automatic result screen, leaves it with the В меню button and gives the menu
     * 1000 ms to reappear.
     */
    private void toMenu() {
        app.waitFor(MainActivity.AUTOMATIC_RESULT_DELAY);
        app.tap("toMenuButton");
        app.waitFor(1000);
    }

    /**
     * Stores question 0 of tickets 0 to count-1 as mistakes, so count must stay within the number
     * of tickets.
     */
    private void storeMistakes(int count) {
        for (int i = 0; i < count; i++) {
            app.activity.addMyExeption(app.activity.getTickets().get(i).getQuestion(0));
        }
    }

    @Test
    public void ticketListHasEveryTicketWithItsLawAndVariant() {
        app.waitFor(3000);
        app.tap("ticketsContainer");
        List<String> rows = texts();
        // There is one row per ticket, 51 in all. Row 8 is law 2, variant 1, so law 1 spans rows 1
        // to 7; bar 0 means no result yet.
        assertEquals(51, rows.size());
        assertEquals("row 1: Закон 1 · Вариант 1 · bar 0", rows.get(0));
        assertEquals("row 8: Закон 2 · Вариант 1 · bar 0", rows.get(7));
        assertEquals("row 51: Закон 11 · Вариант 1 · bar 0", rows.get(50));

        app.back();
        // After the switch the row labels and question texts come from the Kazakh strings.
        app.tap("kzButton");
        app.waitFor(1000);
        app.tap("ticketsContainer");
        assertEquals("row 8: Заң 2 · Нұсқа 1 · bar 0", texts().get(7));
        app.item(3);
        assertTrue(texts().contains("Билет 3, сұрақ 1: 3 + 1 = ?"));
    }

    @Test
    public void ticketStudyKeepsTheBestResultAndStoresMistakes() {
        app.waitFor(3000);
        openTicket(3);
        // Ticket 3 has two questions, shown as 1 / 2 with three choices.
        assertEquals(List.of("1 / 2", "Билет 3, вопрос 1: 3 + 1 = ?", "5", "4", "6"), texts());
        app.answer(true);
        app.answer(false);
        app.waitFor(MainActivity.AUTOMATIC_RESULT_DELAY);
        // One right out of two gives 50% and still counts as passed.
        assertEquals(List.of("Правильных ответов: 1 из 2", "50%", "Тест сдан", "В меню"), texts());
        app.tap("toMenuButton");
        app.waitFor(1000);
        assertTrue(texts().contains("1"));

        app.restart();
        app.waitFor(3000);
        openTicket(3);
        app.answer(false);
        app.answer(false);
        toMenu();
        // The second, all-wrong run raises the menu counter from 1 to 2, but row 3 keeps bar 50
        // from the first run, so the better ticket result is kept across the restart.
        assertTrue(texts().contains("2"));
        app.tap("ticketsContainer");
        assertEquals("row 3: Закон 1 · Вариант 3 · bar 50", texts().get(2));
    }

    @Test
    public void backInATicketAsksOnceAnswered() {
        app.waitFor(3000);
        openTicket(1);
        app.back();
        // Back before any answer leaves at once; after one answer it asks first.
        assertTrue(texts().contains("Билеты"));

        openTicket(1);
        app.answer(true);
        app.back();
        assertEquals(List.of("(closeImageView)", "Выйти из теста? Результат не сохранится.", "Да", "Нет"),
                app.texts(app.dialog().getWindow().getDecorView()));
        // Нет keeps the test open at question 2, while Да ends it and returns to the menu.
        app.tap("noButton");
        assertNull(app.dialog());
        assertTrue(texts().contains("2 / 2"));

        app.back();
        app.tap("yesButton");
        assertTrue(texts().contains("Экзамен"));
    }

    private List<String> exam(boolean right) {
        app.tap("examContainer");
        // The exam has MainActivity.EXAM_SIZE questions and starts at 1 / 40.
        assertTrue(texts().contains("1 / 40"));
        for (int i = 0; i < MainActivity.EXAM_SIZE; i++) {
            app.answer(right);
        }
        app.waitFor(MainActivity.AUTOMATIC_RESULT_DELAY);
        // Only the count, percent and verdict are kept, because toMenu then leaves the result
        // screen.
        List<String> result = texts().subList(0, 3);
        toMenu();
        return result;
    }

    @Test
    public void examIsPassedWhenRightAndKeepsTheBestResult() {
        app.waitFor(3000);
        assertEquals(List.of("Правильных ответов: 40 из 40", "100%", "Тест сдан"), exam(true));
        assertTrue(texts().contains("(examDoneImageView)"));

        // A later failed exam still leaves 40 and the done badge on the menu, so the best exam
        // result wins.
        assertEquals(List.of("Правильных ответов: 0 из 40", "0%", "Тест не сдан"), exam(false));
        assertTrue(texts().contains("40"));
        assertTrue(texts().contains("(examDoneImageView)"));
    }

    @Test
    public void workOnMistakesRemovesTheRightOnes() {
        app.waitFor(3000);
        // Of three seeded mistakes, two are answered right and removed; the one left stays after
        // restart, as getExeptionsTicket shows.
        storeMistakes(3);
        app.tap("workOnExceptionsContainer");
        assertEquals("Ошибки", app.activity.getSupportActionBar().getTitle());
        app.answer(true);
        app.answer(true);
        app.answer(false);
        app.waitFor(MainActivity.AUTOMATIC_RESULT_DELAY);
        assertEquals("Правильных ответов: 2 из 3", texts().get(0));
        toMenu();
        assertTrue(texts().contains("1"));

        app.restart();
        app.waitFor(3000);
        assertEquals(1, app.activity.getExeptionsTicket().getSize());
        assertTrue(texts().contains("1"));
    }

    @Test
    public void backInMistakesAsksAndYesFinishes() {
        app.waitFor(3000);
        storeMistakes(3);
        app.tap("workOnExceptionsContainer");
        app.answer(true);
        app.back();
        assertTrue(app.texts(app.dialog().getWindow().getDecorView()).contains(
                "Завершить работу над ошибками? Верно отвеченные вопросы будут удалены из ошибок."));
        // Yes ends the work on mistakes early: the result counts one right out of three, and only
        // that answered question is removed, leaving two.
        app.tap("yesButton");
        assertEquals("Правильных ответов: 1 из 3", texts().get(0));
        assertEquals(2, app.activity.getExeptionsTicket().getSize());
    }

    @Test
    public void noMistakesToastsOnTheMenuAndEndsAtOnceFromTheDrawer() {
        app.waitFor(3000);
        // With no mistakes, the menu entry only shows a toast and stays on the menu, while the
        // drawer entry goes straight to a result of 0 of 0.
        app.tap("workOnExceptionsContainer");
        assertEquals("Сохранённых ошибок нет", ShadowToast.getTextOfLatestToast());
        assertTrue(texts().contains("Билеты"));

        app.drawer();
        app.tapText("Работа над ошибками");
        app.waitFor(500);
        assertEquals("Правильных ответов: 0 из 0", texts().get(0));
    }

    @Test
    public void interstitialShowsAfterEightAnswersOnMistakes() {
        // System.out is swapped for a buffer so the lines printed by InterstitialAd.show can be
        // counted; the finally block restores it even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            app.waitFor(3000);
            storeMistakes(7);
            app.tap("workOnExceptionsContainer");
            for (int i = 0; i < 7; i++) {
                app.answer(false);
            }
            toMenu();
            // Seven answered mistakes show no interstitial, while eight show one named with
            // R.string.interstitial_id_new.
            assertFalse(printed.toString().contains("interstitial shown"));

            storeMistakes(8);
            app.tap("workOnExceptionsContainer");
            for (int i = 0; i < 8; i++) {
                app.answer(true);
            }
            app.waitFor(MainActivity.AUTOMATIC_RESULT_DELAY);
            assertTrue(printed.toString().contains("interstitial shown: " + app.activity.getString(R.string.interstitial_id_new)));
            app.activity.showInterstitialADS();
            // Splitting on the phrase gives one more piece than it has matches, so 2 means a
            // second ad was printed after the direct call.
            assertEquals(2, printed.toString().split("interstitial shown").length - 1);
        } finally {
            System.setOut(out);
        }
    }
}
