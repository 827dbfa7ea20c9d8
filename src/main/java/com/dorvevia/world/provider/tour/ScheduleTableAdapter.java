/*
 * Table adapter that lists a tour's schedules in four columns: start text, status, duration in
 * days and rounded cost. Row 0 holds the headers, so data rows are offset by one into items.
 * setSchedule replaces the list and remembers the tour. A row click passes that tour and the
 * clicked schedule to TourScheduleActivity.start.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.tour.Tour;
import com.dorvevia.world.tour.TourSchedule;
import com.dorvevia.world.tour.TourScheduleList;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class ScheduleTableAdapter extends TableAdapterBase<TourSchedule> {
    private Tour tour;

    public ScheduleTableAdapter(Activity activity, boolean bookButton, TableFixHeaders table) {
        super(activity, bookButton, table, 48, 72);

        headers = new String[]{
                "start",
                "status",
                "duration",
                "$"
        };

        // Widths follow the header order, one per column.
        columnWidths = new int[]{80, 80, 80, 80};
        setItems(items, true);
    }

    @Override
    public String getCellText(int row, int column) {
        String text = null;

        if (row == 0) {
            // A column past the last header returns null.
            if (column < headers.length) {
                text = headers[column];
            }
        } else {
            // Row 1 reads items[0], because the header row shifts every data row down by one.
            TourSchedule item = items.get(row - 1);

            switch (column) {
            case 0:
                text = item.getScheduleText();
                break;
            case 1:
                text = item.getStatusText();
                break;
            case 2:
                text = AppUtils.formatDays(item.tourDuration);
                break;
            case 3:
                // Cost goes through the base class's formatRounded; duration goes through
                // AppUtils.formatDays.
                text = formatRounded(item.tourCost);
                break;
            }
        }

        return text;
    }

    public void setSchedule(Tour tour, TourScheduleList schedule) {
        this.tour = tour;
        items = schedule;
        setItems(items, true);
    }

    @Override
    public void onItemClicked(TourSchedule item) {
        // Null items are ignored. tour is set only by setSchedule, so that call must come before
        // clicks reach here, or a null tour is passed on.
        if (item != null) {
            TourScheduleActivity.start(activity, tour, item);
        }
    }
}
