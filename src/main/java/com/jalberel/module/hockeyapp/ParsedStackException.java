/*
 * Exception built from a script error message and a text stack trace: each line containing " in "
 * becomes a StackTraceElement. getMessage returns the assembled message instead of the Exception's
 * own, which stays unset.
 */
package com.jalberel.module.hockeyapp;

import java.util.Collection;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParsedStackException extends Exception {

    /**
     * Starts empty so the two-argument constructor can append to it.
     */
    private String message = "";

    public ParsedStackException() {
        message = "TEST EXCEPTION";
    }

    public ParsedStackException(final String errorMessage, final String stackTrace) {
        try {
            Collection<StackTraceElement> c = parseStackTrace(stackTrace);
            setStackTrace(c.toArray(new StackTraceElement[c.size()]));
        } catch (Exception e) {
            // A parse failure keeps the stack trace captured at construction and puts its text
            // before the error message.
            message = message + "Exception happened while parsing stacktrace [" + e.getMessage() + "]";
        }

        message = message + errorMessage;
    }

    private Collection<StackTraceElement> parseStackTrace(final String stackTrace) {
        Collection<StackTraceElement> result = new LinkedList<StackTraceElement>();

        String[] elements = stackTrace.split("\n");

        // Matches "file:line in function" or "text in function"
        Pattern p = Pattern.compile("\\s*(?:([^:]*?):(\\d*)|(.*?)) in (.*)");

        for (String entry : elements) {
            Matcher m = p.matcher(entry);

            if (m.find()) {
                String file = m.group(1);
                String lineAsString = m.group(2);
                String text = m.group(3);
                String method = m.group(4);

                if (method != null) {
                    method = method.replaceAll("'|<|>", "");
                }

                int line = -1;

                // An empty digit group, as in "a.lua: in f", makes parseInt throw, so line stays
                // -1.
                if (lineAsString != null) {
                    try {
                        line = Integer.parseInt(lineAsString);
                    } catch (Exception e) {

                    }
                }

                // Example: "[C] in ?" matches the second branch, giving method "? [C]", a null
                // file and line -1.
                if (file == null) {
                    method = method + " " + text;
                }
                result.add(new StackTraceElement("", method, file, line));
            }
        }
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
