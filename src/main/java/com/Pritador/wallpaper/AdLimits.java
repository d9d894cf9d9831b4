/*
 * Parses a comma-separated config line into six whole-number limits plus a network name and unit
 * id. Every field is filled from the line, or none is: that needs at least eight parts and the
 * first six must parse as longs.
 */
package com.Pritador.wallpaper;

/**
 * Limits parsed from a comma-separated string of at least eight fields: maxShows, delay,
 * maxClicks, initialCount, interval, cap, network, unitId. For example, "3, 0, 5, 2, 7, 1,
 * Show, x" gives maxShows 3, interval 7 and network "show".
 */
public class AdLimits {

    /**
     * These defaults of 0 and "" remain when the line is rejected; for example "3,x,5,2,7,1,a,b"
     * leaves every field unset.
     */
    long maxShows = 0;
    long delay = 0;
    long maxClicks = 0;
    long initialCount = 0;
    long interval = 0;
    long cap = 0;
    String network = "";
    String unitId = "";

    public AdLimits(String configString) {
        String[] parts = configString.split(",");
        if (parts.length > 7) {
            boolean correct = true;
            // Only spaces are stripped, so " 3" passes, while a tab or other whitespace makes the
            // field fail.
            if (isNumeric(parts[0].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[1].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[2].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[3].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[4].replace(" ", "")) == false) correct = false;
            if (isNumeric(parts[5].replace(" ", "")) == false) correct = false;

            if (correct == true) {
                maxShows = Long.parseLong(parts[0].replace(" ", ""));
                delay = Long.parseLong(parts[1].replace(" ", ""));
                maxClicks = Long.parseLong(parts[2].replace(" ", ""));
                initialCount = Long.parseLong(parts[3].replace(" ", ""));
                interval = Long.parseLong(parts[4].replace(" ", ""));
                // interval is never below 1.
                if(interval<1) interval = 1;
                cap = Long.parseLong(parts[5].replace(" ", ""));
                // Only network is lowercased; unitId keeps its case.
                network = parts[6].replace(" ", "").toLowerCase();
                unitId = parts[7].replace(" ", "");
            }
        }

    }

    /**
     * Returns true only if Long.parseLong accepts str, so "1.5", "" and values outside the long
     * range are rejected.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }


}
