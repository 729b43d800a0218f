/*
 * Turns a tickets text asset into a list of tickets, read line by line as UTF-8; each non-blank
 * line becomes one question appended to the current ticket.
 */
package com.dallelix.testkz.model;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Reads the tickets from assets, in Kazakh for the kk language and in Russian otherwise. Each line
 * is "question|answer|...|number of the right answer" and a blank line ends a ticket.
 */
public class TicketsDataParser {

    public List<TicketData> parse(Locale locale, Context context) {
        String file = "kk".equals(locale.getLanguage()) ? "tickets_kk.txt" : "tickets_ru.txt";
        List<TicketData> tickets = new ArrayList<TicketData>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(file), "UTF-8"))) {
            TicketData ticket = null;
            String line;
            while ((line = reader.readLine()) != null) {
                // A blank line, or one of spaces only, closes the ticket, so the next question
                // line opens a new one; several blank lines in a row open nothing.
                if (line.trim().isEmpty()) {
                    ticket = null;
                    continue;
                }
                if (ticket == null) {
                    // Ticket ids follow list position, 0 for the first, so an id can index the
                    // returned list.
                    ticket = new TicketData(tickets.size());
                    tickets.add(ticket);
                }
                String[] parts = line.split("\\|");
                // Answers are every field between the first and the last; for "Q|A|B|C|2" they are
                // A, B and C.
                String[] answers = Arrays.copyOfRange(parts, 1, parts.length - 1);
                // The file counts answers from 1 and QuestionData from 0, so "2" becomes 1, which
                // points at B.
                int right = Integer.parseInt(parts[parts.length - 1].trim()) - 1;
                ticket.addQuestion(new QuestionData(parts[0], answers, right, ticket.getId()), ticket.getSize());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return tickets;
    }
}
