/*
 * Splits each resource assignment's work into time buckets and caches the result per assignment
 * for five scale indexes: 0 is daily, 1 is three-day, 2 is weekly, and 3 and 4 are monthly. Each
 * bucket is keyed by its start in epoch milliseconds, written as a string, and holds its work in
 * hours. initialize must run first: it registers the file's assignments and resets the cache. The
 * getters compute a scale for every registered assignment the first time it is requested. They
 * then return one assignment's map, or sum the maps of all assignments that share a resource or a
 * task. calculateWork spreads the work over a ten-slice contour, using the working minutes the
 * resource calendar gives each bucket.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.steelj.SteelJTimeUnit;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * All state is static, so only one file's assignments are cached at a time; calling initialize for
 * another file replaces them.
 */
public class TimephasedWorkCache {
    /**
     * Maps each assignment to an array of five maps, one per scale index; a slot stays null until
     * computeForType fills it.
     */
    private static HashMap cache;
    /**
     * computed[i] becomes true once scale i has been filled for every cached assignment, and
     * initialize resets it.
     */
    private static boolean[] computed;
    /**
     * For each scale, holds the key of the first bucket produced by the latest calculateWork call
     * at that scale.
     */
    private static String[] lastKeys;
    /**
     * Error texts: indexes 0 and 1 are used by getAssignmentWork, and index 2 by alignToPeriod.
     */
    private static String[] messages;

    static {
        String[] strArr = new String[3];
        strArr[0] = decodeString("");
        strArr[1] = decodeString("");
        strArr[2] = decodeString("");
        messages = strArr;
        cache = new HashMap();
        // Both arrays have five entries to match scale indexes 0 to 4; any other index throws
        // ArrayIndexOutOfBoundsException in the getters.
        computed = new boolean[5];
        lastKeys = new String[5];
    }

    // XORs each character with a five-value repeating key.
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    public static void initialize(SteelJFile steelJFile) {
        boolean skip = Flags.flag;
        cache.clear();
        for (int i = 0; i < computed.length; i++) {
            computed[i] = false;
            if (skip) {
                break;
            }
        }
        ListIterator listIt = (ListIterator) steelJFile.getAllResourceAssignments().iterator();
        while (listIt.hasNext()) {
            // Assignments are HashMap keys, so lookups rely on their equals and hashCode; a
            // duplicate keeps one entry with a fresh empty array.
            cache.put(listIt.next(), new HashMap[5]);
            if (skip) {
                return;
            }
        }
    }

    public static HashMap getAssignmentWork(SteelJResourceAssignment assignment, int timeScale) {
        if (false == computed[timeScale]) {
            computeForType(timeScale);
        }
        HashMap[] workCache = (HashMap[]) cache.get(assignment);
        // Null means the assignment was not registered by initialize; an empty map is returned in
        // place of null.
        if (null == workCache) {
            Dialogs.showError(String.valueOf(messages[1]) + timeScale + messages[0] + assignment.getTask().get(1));
            return new HashMap();
        }
        // Returns the cached map itself, so a caller that changes it changes the cache.
        return workCache[timeScale];
    }

    private static void computeForType(int timeScale) {
        boolean skip = Flags.flag;
        Iterator it = cache.keySet().iterator();
        while (it.hasNext()) {
            SteelJResourceAssignment assignment = (SteelJResourceAssignment) it.next();
            ((HashMap[]) cache.get(assignment))[timeScale] = calculateWork(assignment, timeScale);
            if (skip) {
                return;
            } else if (skip) {
                break;
            }
        }
        // Set only after the loop, so later getters at this scale reuse the filled slots instead
        // of recomputing.
        computed[timeScale] = true;
    }

    private static HashMap calculateWork(SteelJResourceAssignment assignment, int timeScale) {
        boolean skip = Flags.flag;
        // Units are stored as a percentage, so 50 becomes 0.5.
        double units = assignment.getUnitsValue() / 100.0d;
        GregorianCalendar gregCal = new GregorianCalendar();
        gregCal.setTime(assignment.getStart());
        // startMillis keeps the exact start for the first bucket, while gregCal is truncated by
        // CalendarUtil to serve as the bucket cursor.
        long startMillis = gregCal.getTimeInMillis();
        CalendarUtil.truncate(gregCal, false);
        SteelJCalendar workCal = assignment.getResource().getResourceCalendar();
        int workType = assignment.getWorkContour();
        double[] contourShares = WorkContour.getContour(workType);
        // Without a resource calendar there are no working minutes to spread, so the result is
        // empty.
        if (null == workCal) {
            return new HashMap();
        }
        SteelJDuration calAvail = workCal.getActualDuration(assignment.getStart(), assignment.getFinish()).convertUnits(SteelJTimeUnit.MINUTES);
        SteelJDuration duration = assignment.getWork().convertUnits(SteelJTimeUnit.MINUTES);
        // Work in minutes scaled by units, so 480 minutes at 0.5 gives 240.
        double totalWork = duration.getDuration() * units;
        // The assignment is split into ten equal slices. Each slot holds the minutes of its slice
        // not yet consumed by earlier buckets.
        double[] minutesLeftPerTenth = new double[10];
        double availableMinutes = 0.0d;
        SteelJTask task = assignment.getTask();
        if (null == task) {
            return new HashMap();
        }
        // The task type decides the slice size: 0 uses calendar minutes from start to finish, 1
        // uses totalWork times the contour's stretch factor, and 2 uses the work minutes. Any
        // other value leaves it 0. For example, type 0 with 4800 calendar minutes gives 480 per
        // slice.
        switch (((SteelJTaskType) task.get(180)).getValue()) {
            case 0:
                availableMinutes = calAvail.getDuration() / 10.0d;
                break;
            case 1:
                availableMinutes = (totalWork * WorkContour.stretches[workType]) / 10.0d;
                break;
            case 2:
                availableMinutes = duration.getDuration() / 10.0d;
                break;
            default:
                break;
        }
        for (int i = 0; i < minutesLeftPerTenth.length; i++) {
            minutesLeftPerTenth[i] = availableMinutes;
            if (skip) {
                break;
            }
        }
        HashMap timephasedResult = new HashMap();
        double accountedFor = 0.0d;
        int contourIndex = 0;
        // Each pass builds one bucket starting at gregCal. The loop ends at the finish date, or
        // once all work minutes are accounted for.
        while (true) {
            if (gregCal.getTime().compareTo(assignment.getFinish()) >= 0) {
                break;
            }
            GregorianCalendar endCal = (GregorianCalendar) gregCal.clone();
            // For scales 1 and 2, alignToPeriod moves gregCal back to the start of the period on
            // the view's timeline, but only for the first bucket. Later buckets add 3 or 7 days to
            // the previous boundary.
            switch (timeScale) {
                case 1:
                    if (timephasedResult.size() == 0) {
                        endCal = alignToPeriod(3, startMillis, gregCal);
                    }
                    endCal.add(Calendar.DATE, 3);
                    break;
                case 2:
                    if (timephasedResult.size() == 0) {
                        endCal = alignToPeriod(7, startMillis, gregCal);
                    }
                    endCal.add(Calendar.DATE, 7);
                    break;
                case 3:
                case 4:
                    CalendarUtil.truncate(gregCal, true);
                    endCal.setTimeInMillis(gregCal.getTimeInMillis());
                    endCal.add(Calendar.MONTH, 1);
                    break;
                default:
                    endCal.add(Calendar.DATE, 1);
                    break;
            }
            // The end is made inclusive by stepping back 1 ms; the next bucket then starts exactly
            // at the boundary.
            endCal.add(Calendar.MILLISECOND, -1);
            Date bucketEnd = new Date();
            // The last bucket is clipped to the assignment finish.
            if (assignment.getFinish().before(endCal.getTime())) {
                bucketEnd.setTime(assignment.getFinish().getTime());
                if (skip) {
                    bucketEnd.setTime(endCal.getTimeInMillis());
                }
            } else {
                bucketEnd.setTime(endCal.getTimeInMillis());
            }
            // The first bucket is measured from the exact start, because gregCal may have been
            // moved back to a period or day start before it.
            SteelJDuration bucketDuration = timephasedResult.size() == 0 ? workCal.getActualDuration(new Date(startMillis), bucketEnd) : workCal.getActualDuration(gregCal.getTime(), bucketEnd);
            // Working minutes in the bucket times units, so 480 minutes at 0.5 gives 240.
            double availableForBucket = bucketDuration.convertUnits(SteelJTimeUnit.MINUTES).getDuration() * units;
            double bucketWork = 0.0d;
            double reduced = availableForBucket;
            DurationValue bucketValue = new DurationValue(new SteelJDuration(0.0d, SteelJTimeUnit.MINUTES));
            String millis = "";
            if (availableForBucket > 0.0d) {
                // Consumes whole slices while the bucket's remaining minutes cover the next
                // slice's leftover, weighting each slice by its contour share. For example, with
                // slices of 480 and a 600-minute bucket, slice 0 is used up and 120 minutes
                // remain.
                while (true) {
                    if (contourIndex >= 10 || roundToInt(reduced) < roundToInt(minutesLeftPerTenth[contourIndex])) {
                        break;
                    }
                    reduced -= minutesLeftPerTenth[contourIndex];
                    bucketWork += minutesLeftPerTenth[contourIndex] * contourShares[contourIndex];
                    contourIndex++;
                    if (skip) {
                        break;
                    }
                }
                // The remainder goes into the current slice at that slice's share and lowers its
                // leftover. In the example, slice 1 keeps 360 minutes for the next bucket.
                if (roundToInt(reduced) > 0 && contourIndex < 10) {
                    bucketWork += reduced * WorkContour.getContour(assignment.getWorkContour())[contourIndex];
                    minutesLeftPerTenth[contourIndex] = minutesLeftPerTenth[contourIndex] - reduced;
                }
                // Rounded bucket minutes are summed and compared with the work minutes. If they
                // never match, buckets continue until the finish.
                accountedFor += roundToInt(bucketWork);
                millis = Long.toString(gregCal.getTimeInMillis());
                // Minutes become hours, so 90 minutes are stored as 1.5 hours.
                bucketValue = new DurationValue(new SteelJDuration(bucketWork / 60.0d, SteelJTimeUnit.HOURS));
                timephasedResult.put(millis, bucketValue);
                if (roundToInt(accountedFor) == roundToInt(duration.getDuration())) {
                    break;
                }
            } else {
                // A bucket with no working time still gets a zero entry, so every period from
                // start to finish has a key.
                millis = Long.toString(gregCal.getTimeInMillis());
                timephasedResult.put(millis, bucketValue);
            }
            if (timephasedResult.size() == 1) {
                lastKeys[timeScale] = millis;
            }
            // The next bucket starts 1 ms after this one's inclusive end.
            gregCal.setTime(endCal.getTime());
            gregCal.add(Calendar.MILLISECOND, 1);
            if (skip) {
                return timephasedResult;
            }
        }
        return timephasedResult;
    }

    /**
     * Moves gregCal to the start of the numDays-long period that contains startMillis. Periods are
     * counted from the start date of the current view (ids 2, 3 and 9), and a copy is returned.
     */
    protected static GregorianCalendar alignToPeriod(int numDays, long startMillis, GregorianCalendar gregCal) {
        long startDateMillis = 0;
        switch (MainFrame.current.getView().getViewId()) {
            case 2:
                startDateMillis = StartDates.getStart().getTime();
                break;
            case 3:
                startDateMillis = StartDates.getStart().getTime();
                break;
            case 9:
                startDateMillis = ProjectDates.getStartDate().getTime();
                break;
            default:
                Dialogs.showError(messages[2]);
                // no timeline to align to: the period starts on the day the work starts
                return (GregorianCalendar) gregCal.clone();
        }
        // Step forward in whole periods until reaching or passing the start.
        long workingMillis = startDateMillis + (86400000L * numDays);
        while (workingMillis < startMillis) {
            workingMillis += 86400000L * numDays;
        }
        // With a timeline starting at day 0, numDays 7 and a start on day 10, stepping stops at
        // day 14, so day 7 is used. A start exactly on day 14 keeps day 14.
        if (startMillis == workingMillis) {
            gregCal.setTimeInMillis(startMillis);
        } else {
            gregCal.setTimeInMillis(workingMillis - (86400000L * numDays));
        }
        // days of 86400000 ms drift by an hour past a daylight saving change: take the nearest midnight
        gregCal.add(Calendar.HOUR_OF_DAY, 12);
        CalendarUtil.truncate(gregCal, false);
        return (GregorianCalendar) gregCal.clone();
    }

    /**
     * Adds 0.001 before truncating, so float error such as 479.9995 still counts as 480, while 2.5
     * becomes 2.
     */
    private static int roundToInt(double value) {
        return (int) (value + 0.001d);
    }

    /**
     * Sums the hours of all assignments of one resource, bucket key by bucket key, at the given
     * scale.
     */
    public static HashMap getWorkByResource(SteelJResource resource, int timeScale) {
        boolean skip = Flags.flag;
        if (false == computed[timeScale]) {
            computeForType(timeScale);
        }
        HashMap resourceWork = new HashMap();
        Iterator it = cache.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SteelJResourceAssignment assignment = (SteelJResourceAssignment) it.next();
            if (assignment.getResource().equals(resource)) {
                HashMap assignmentWork = ((HashMap[]) cache.get(assignment))[timeScale];
                if (skip) {
                    return assignmentWork;
                }
                Iterator it2 = assignmentWork.keySet().iterator();
                if (skip) {
                    break;
                }
                while (it2.hasNext()) {
                    String valMS = (String) it2.next();
                    DurationValue assignmentDuration = (DurationValue) assignmentWork.get(valMS);
                    if (skip) {
                        break;
                    }
                    if (!resourceWork.containsKey(valMS)) {
                        // The first value for a key is the assignment's own cached object. Later
                        // sums put a new DurationValue in its place, so cached values are never
                        // changed. For example, 2 h plus 3 h gives a new 5 h entry.
                        resourceWork.put(valMS, assignmentWork.get(valMS));
                        if (skip) {
                            break;
                        }
                    } else {
                        double assignValue = assignmentDuration.getValue();
                        // A zero entry adds nothing, so no new object is created.
                        if (0.0d != assignValue) {
                            resourceWork.put(valMS, new DurationValue(new SteelJDuration(((DurationValue) resourceWork.get(valMS)).getValue() + assignValue, SteelJTimeUnit.HOURS)));
                        }
                    }
                }
            }
        }
        return resourceWork;
    }

    /**
     * Sums work the same way as getWorkByResource, but over all assignments whose task equals the
     * given one.
     */
    public static HashMap getWorkByTask(SteelJTask task, int timeScale) {
        boolean skip = Flags.flag;
        if (false == computed[timeScale]) {
            computeForType(timeScale);
        }
        HashMap taskWork = new HashMap();
        Iterator it = cache.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SteelJResourceAssignment assignment = (SteelJResourceAssignment) it.next();
            if (assignment.getTask().equals(task)) {
                HashMap assignmentWork = ((HashMap[]) cache.get(assignment))[timeScale];
                if (skip) {
                    return assignmentWork;
                }
                Iterator it2 = assignmentWork.keySet().iterator();
                if (skip) {
                    break;
                }
                while (it2.hasNext()) {
                    String valMS = (String) it2.next();
                    DurationValue assignmentDuration = (DurationValue) assignmentWork.get(valMS);
                    if (!skip) {
                        if (!taskWork.containsKey(valMS)) {
                            // The cached object is stored as it is; a later sum replaces it rather
                            // than changing it.
                            taskWork.put(valMS, assignmentWork.get(valMS));
                            if (skip) {
                                break;
                            }
                        } else {
                            double assignValue = assignmentDuration.getValue();
                            if (0.0d != assignValue) {
                                taskWork.put(valMS, new DurationValue(new SteelJDuration(((DurationValue) taskWork.get(valMS)).getValue() + assignValue, SteelJTimeUnit.HOURS)));
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        return taskWork;
    }
}
