package com.bratazo.kolawoleo.jac_native.Utilities;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utility {

    public static final String TAG = "JAC";

    /** The stack trace of e, as text for the log. */
    public static String stringify(Throwable e) {
        StringWriter writer = new StringWriter();
        // printStackTrace also writes causes and suppressed exceptions, so the text holds the
        // whole chain.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Turns the date picker's "dd MMMM yyyy" text (e.g. "05 March 2021") into the "yyyy-MM-dd"
     * date a request carries; text that is not such a date gives null.
     */
    public static String parseDate(String date) {
        SimpleDateFormat picked = new SimpleDateFormat("dd MMMM yyyy");
        // Strict parsing refuses a day like "31 February 2021", which a lenient parser would roll
        // over into 3 March.
        picked.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }
}
