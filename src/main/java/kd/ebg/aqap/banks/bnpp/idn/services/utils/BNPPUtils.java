/*
 * Helpers shared by the RTGS, SKN and TT payment files: the file name of a new payment file, a
 * text cut to the length a pain.001.001.03 field allows, and the payee's two-letter country code.
 */
package kd.ebg.aqap.banks.bnpp.idn.services.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.ebg.aqap.common.model.PaymentInfo;

public class BNPPUtils {

    private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")
            .withZone(ZoneId.systemDefault());

    // the last millisecond handed to a file name, so that two calls never share one
    private static final AtomicLong LAST_MILLIS = new AtomicLong();

    // ISO 3166 alpha-3 to alpha-2, from java.util.Locale's tables
    private static final Map<String, String> COUNTRY3TO2 = new HashMap<>();

    static {
        for (String country2 : Locale.getISOCountries()) {
            COUNTRY3TO2.put(new Locale("", country2).getISO3Country(), country2);
        }
    }

    /**
     * A new payment file's name: a fixed prefix, the time down to milliseconds and .xml. The
     * time moves on by one millisecond when two calls fall in the same one.
     */
    public static String getFileName() {
        long now = System.currentTimeMillis();
        long millis = LAST_MILLIS.updateAndGet(last -> Math.max(last + 1, now));
        return "BNPP_IDN_PAY_" + FILE_TIME.format(Instant.ofEpochMilli(millis)) + ".xml";
    }

    /**
     * The text cut to at most length characters; null gives an empty text.
     */
    public static String formatStringByLength(String str, int length) {
        if (str == null) {
            return "";
        }
        return str.length() > length ? str.substring(0, length) : str;
    }

    /**
     * The payee country as a two-letter ISO 3166 code: a two-letter value is upper-cased, a
     * three-letter code is mapped to its two-letter one. Other values are returned as given.
     */
    public static String getCountry2Code(PaymentInfo paymentInfo) {
        String country = paymentInfo.getIncomeCountry();
        if (country == null) {
            return "";
        }
        country = country.trim().toUpperCase(Locale.ROOT);
        if (country.length() == 3 && COUNTRY3TO2.containsKey(country)) {
            return COUNTRY3TO2.get(country);
        }
        return country;
    }
}
