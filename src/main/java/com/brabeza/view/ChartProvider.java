package com.brabeza.view;

import java.util.Date;

/**
 * Gives a chart's time axis: its scale (null while there is nothing to show) and the date where it ends.
 */
public interface ChartProvider {

    /**
     * The date at which the chart's time axis stops.
     */
    Date getEndDate();

    TimeScale getTimeScale();
}
