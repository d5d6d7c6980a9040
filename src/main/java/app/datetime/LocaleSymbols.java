/*
 * Builds, per locale, the era, weekday, month and AM/PM names from the JDK's DateFormatSymbols,
 * reshaped so weekdays sit at 1..7 from Monday and months at 1..12. Case-insensitive lookups turn
 * each name, and the digit strings, back into those numbers, and the longest-name lengths are
 * kept. getInstance caches one instance per locale, and the constructor does the work.
 */
package app.datetime;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.joda.time.DateTimeUtils;

public class LocaleSymbols
{
    public static ConcurrentMap<Locale, LocaleSymbols> CACHE =
            new ConcurrentHashMap();
    public final String[] eras;
    public final String[] weekdays;
    public final String[] shortWeekdays;
    public final String[] months;
    public final String[] shortMonths;
    public final String[] amPmStrings;
    public final TreeMap<String, Integer> eraLookup;
    public final TreeMap<String, Integer> weekdayLookup;
    public final TreeMap<String, Integer> monthLookup;
    public final int maxEraLength;
    public final int maxWeekdayLength;
    public final int maxMonthLength;
    public final int maxAmPmLength;

    public static LocaleSymbols getInstance(Locale locale)
    {
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        LocaleSymbols instance = CACHE.get(locale);
        if (instance == null)
        {
            instance = new LocaleSymbols(locale);
            // Two threads may both build an instance; putIfAbsent keeps the first one stored, and
            // the other thread returns that one and drops its own, so all callers share one object
            // per locale.
            LocaleSymbols oldInstance = CACHE.putIfAbsent(locale, instance);
            if (oldInstance != null)
            {
                instance = oldInstance;
            }
        }
        return instance;
    }

    public LocaleSymbols(Locale locale)
    {
        DateFormatSymbols dfs = DateTimeUtils.getDateFormatSymbols(locale);

        this.eras = dfs.getEras();

        // DateFormatSymbols weekday arrays are indexed by Calendar constants, 1 = Sunday to 7 =
        // Saturday, so they are rotated before use.
        this.weekdays = rotateWeekdays(dfs.getWeekdays());
        this.shortWeekdays = rotateWeekdays(dfs.getShortWeekdays());

        // Month arrays are indexed 1..12
        String[] source = dfs.getMonths();
        String[] monthDest = new String[13];
        // Index 0 stays null and source index 12 is never read, so months[1] is the first month
        // and months[12] the twelfth.
        for (int i = 1; i < monthDest.length; i++) {
            monthDest[i] = source[(i - 1)];
        }
        this.months = monthDest;

        source = dfs.getShortMonths();
        String[] shortMonthDest = new String[13];
        for (int i = 1; i < shortMonthDest.length; i++) {
            shortMonthDest[i] = source[(i - 1)];
        }
        this.shortMonths = shortMonthDest;

        this.amPmStrings = dfs.getAmPmStrings();

        // Boxed 0..12 are shared as lookup values; putNames indexes this array by array position,
        // so no names array passed to it may exceed 13 entries.
        Integer[] integers = new Integer[13];
        for (int i = 0; i < integers.length; i++) {
            integers[i] = Integer.valueOf(i);
        }
        this.eraLookup = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        putNames(this.eraLookup, this.eras, integers);
        // English also accepts BCE and CE, mapped to the same indexes 0 and 1 as eras[0] and
        // eras[1].
        if ("en".equals(locale.getLanguage()))
        {

            this.eraLookup.put("BCE", integers[0]);
            this.eraLookup.put("CE", integers[1]);
        }
        this.weekdayLookup = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        putNames(this.weekdayLookup, this.weekdays, integers);
        putNames(this.weekdayLookup, this.shortWeekdays, integers);
        for (int i = 1; i <= 7; i++)
        {
            this.weekdayLookup.put(String.valueOf(i).intern(), integers[i]);
        }
        this.monthLookup = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        putNames(this.monthLookup, this.months, integers);
        putNames(this.monthLookup, this.shortMonths, integers);
        for (int i = 1; i <= 12; i++)
        {
            this.monthLookup.put(String.valueOf(i).intern(), integers[i]);
        }
        this.maxEraLength = maxLength(this.eras);
        this.maxWeekdayLength = maxLength(this.weekdays);
        maxLength(this.shortWeekdays);
        this.maxMonthLength = maxLength(this.months);
        maxLength(this.shortMonths);
        this.maxAmPmLength = maxLength(this.amPmStrings);
    }

    /** Moves the weekdays to indexes 1..7 starting with Monday. */
    public static String[] rotateWeekdays(String[] weekdays)
    {
        String[] result = new String[8];
        for (int i = 1; i < 8; i++)
        {
            // Example: result[1] = weekdays[2] (Monday), result[6] = weekdays[7] (Saturday), and
            // result[7] wraps to weekdays[1] (Sunday); result[0] is left null.
            result[i] = weekdays[(i < 7 ? i + 1 : 1)];
        }
        return result;
    }

    public static void putNames(TreeMap<String, Integer> lookup, String[] values, Integer[] integers)
    {
        // Walks from the end down, so when two names collide case-insensitively the lower index is
        // written last and wins; null entries, such as index 0 of the rotated arrays, are skipped.
        for (int i = values.length; --i >= 0; )
        {
            String value = values[i];
            if (value != null)
            {
                lookup.put(value, integers[i]);
            }
        }
    }

    public static int maxLength(String[] a)
    {
        int max = 0;
        for (int i = a.length; --i >= 0; )
        {
            String s = a[i];
            if (s != null)
            {
                int len = s.length();
                if (len > max) {
                    max = len;
                }
            }
        }
        return max;

    }
}
