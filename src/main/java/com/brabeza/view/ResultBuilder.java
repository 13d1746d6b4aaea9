package com.brabeza.view;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTimeUnit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The resource graph's values: a resource's work in each period of a zoom level, in hours, keyed by the
 * period's first millisecond (as text), from the day values of TimephasedWorkCache. A period holds the work
 * of its busiest day, so that a graph of weeks or months still shows a day over 100 %.
 */
public class ResultBuilder {

    public static void setFile(SteelJFile file) {
        TimephasedWorkCache.initialize(file);
    }

    public static HashMap build(SteelJResource resource, int level) {
        return regroup(TimephasedWorkCache.getWorkByResource(resource, 0), level);
    }

    /** The values (DurationValues of hours by millisecond text) added up per day, the busiest day per period. */
    public static HashMap regroup(HashMap values, int level) {
        HashMap days = new HashMap();
        Iterator entries = values.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            // The keys are millisecond texts; a key that is not a number throws
            // NumberFormatException. Each key is moved back to the start of its day.
            Long day = Long.valueOf(ProjectDates.periodStart(Long.parseLong(entry.getKey().toString()), 0));
            double hours = ((DurationValue) entry.getValue()).getValue();
            Double sum = (Double) days.get(day);
            // Values of one day add up: 3 hours and 5 hours on the same day give 8.
            days.put(day, Double.valueOf(null == sum ? hours : sum.doubleValue() + hours));
        }
        HashMap peaks = new HashMap();
        entries = days.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            Long period = Long.valueOf(ProjectDates.periodStart(((Long) entry.getKey()).longValue(), level));
            Double peak = (Double) peaks.get(period);
            // The busiest day wins: days of 8, 10 and 6 hours in one week give that week 10 hours.
            // On a tie the first one kept stays.
            if (null == peak || peak.doubleValue() < ((Double) entry.getValue()).doubleValue()) {
                peaks.put(period, entry.getValue());
            }
        }
        HashMap result = new HashMap();
        entries = peaks.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            double hours = ((Double) entry.getValue()).doubleValue();
            // Keys return to text, the period's first millisecond; values are hours. An empty
            // input gives an empty map.
            result.put(entry.getKey().toString(), new DurationValue(new SteelJDuration(hours, SteelJTimeUnit.HOURS)));
        }
        return result;
    }
}
