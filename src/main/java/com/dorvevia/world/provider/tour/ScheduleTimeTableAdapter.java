/*
 * Table adapter for a schedule's timetable. Each data row shows a stop's name, its address, and
 * one cell with route distance, arrival time and departure time. setTourSchedule must run before
 * any data row is drawn, because both times are computed from the schedule's start time. Clicking
 * a row opens ScheduledStopActivity with that stop and the stop listed just before it.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.tour.TourSchedule;
import com.dorvevia.world.tour.TourStop;
import com.dorvevia.world.tour.TourStopList;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScheduleTimeTableAdapter extends TableAdapterBase<TourStop> {

    private TourSchedule schedule;
    /**
     * The US locale keeps the AM/PM marker in one fixed form whatever the device language.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);

    public ScheduleTimeTableAdapter(Activity activity, TableFixHeaders table) {
        super(activity, table, 48, 56);

        headers = new String[]{
                "name",
                "address",
                "km\ntime"
        };

        columnWidths = new int[]{80, 140, 60};
        setItems(items, true);
    }

    @Override
    public String getCellText(int row, int column) {
        String text = null;

        if (row == 0) {
            if (column < headers.length) {
                text = headers[column];
            }
        } else {
            TourStop item = items.get(row - 1);

            switch (column) {
            case 0:
                text = item.toString();
                break;
            case 1:
                text = item.place.address;
                break;
            case 2:
                String distance = "";
                String startTime = "";
                String endTime = "";

                if (item.routeDistance != null) {
                    // Dividing by 100, rounding, then dividing by 10 divides by 1000 and keeps one
                    // decimal: 12345 gives round(123.45) = 123, then 12.3.
                    double km = Math.round(((double)item.routeDistance.longValue()) / 100.0) / 10.0;
                    distance = String.valueOf(km);
                }

                // All values are seconds. The schedule start plus the stop's offset plus its
                // transit time gives arrival; for example, 28800 + 3600 + 1800 = 34200.
                long arrivalTime = schedule.startTime + item.startTime + item.transitTime;
                Date dateTime = new Date(arrivalTime * 1000L);

                // A one-time schedule formats the value as clock time through a Date made from
                // seconds times 1000; otherwise the raw second count goes to formatTimeOfDay.
                if (schedule.isOneTime()) {
                    startTime = timeFormat.format(dateTime);
                } else {
                    startTime = AppUtils.formatTimeOfDay( arrivalTime);
                }

                // Adding the stay turns arrival into departure, for example 34200 + 5400 = 39600.
                arrivalTime += item.stayTime;
                dateTime = new Date(arrivalTime * 1000L);

                if (schedule.isOneTime()) {
                    endTime = timeFormat.format(dateTime);
                } else {
                    endTime = AppUtils.formatTimeOfDay(arrivalTime);
                }

                // With no routeDistance the first line is blank, but the cell still has three
                // lines.
                text = distance + "\n" + startTime + "\n" + endTime;
                break;
            }
        }

        return text;
    }

    public void setTourSchedule(TourSchedule schedule) {
        this.schedule = schedule;
        items = schedule.stops;
        setItems(items, true);
    }

    @Override
    public void onItemClicked(TourStop item) {
        // Open the selected stop together with the stop before it
        table.performClick();

        if (clickSelects && item != null) {
            int count = items.size();
            // One less than the clicked stop's position is the stop before it; for the first stop
            // this is -1 and fromStop stays null.
            int index = ((TourStopList)items).indexOfStop(item.stopId) - 1;
            TourStop fromStop = null;

            // The count check keeps an empty list from being indexed.
            if (count > 0 && index > -1) {
                fromStop = items.get(index);
            }

            ScheduledStopActivity.open(activity, item, fromStop, null);
        }
    }
}
