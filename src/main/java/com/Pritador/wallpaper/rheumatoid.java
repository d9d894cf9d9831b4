package com.Pritador.wallpaper;

/**
 * Limits parsed from a comma-separated string of at least eight fields: maxCanary, delay,
 * maxTypical, minCount, windowDays, maxSabal, action, target. For example, "3, 0, 5, 2, 7, 1,
 * Show, x" gives maxCanary 3, windowDays 7 and action "show".
 */
public class rheumatoid {

    long maxCanary = 0;
    long delay = 0;
    long maxTypical = 0;
    long minCount = 0;
    long windowDays = 0;
    long maxSabal = 0;
    String action = "";
    String target = "";

    public rheumatoid(String configString) {
        // Spaces are stripped from every field before use, so "1 0" parses as 10.
        String[] parts = configString.split(",");
        // With fewer than eight fields, or a failed check, every field keeps its zero or empty
        // default.
        if (parts.length > 7) {
            boolean correct = true;
            if (isNumeric(parts[0].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[1].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[2].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[3].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[4].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[5].replace(" ", "")) == false) correct = false;

            if (correct == true) {
                maxCanary = Long.parseLong(parts[0].replace(" ", ""));
                delay = Long.parseLong(parts[1].replace(" ", ""));
                maxTypical = Long.parseLong(parts[2].replace(" ", ""));
                minCount = Long.parseLong(parts[3].replace(" ", ""));
                windowDays = Long.parseLong(parts[4].replace(" ", ""));
                // windowDays is never below 1.
                if(windowDays<1) windowDays = 1;
                maxSabal = Long.parseLong(parts[5].replace(" ", ""));
                action = parts[6].replace(" ", "").toLowerCase();
                target = parts[7].replace(" ", "");
            }
        }

    }

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }


}
