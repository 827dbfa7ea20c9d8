/*
 * Orders tour schedules by repeat type, then by repeatTime within the same type, then by
 * startTime.
 */
package com.dorvevia.world.tour;

import java.util.Comparator;

class ScheduleComparator implements Comparator {

    final TourScheduleList list;

    ScheduleComparator(TourScheduleList list) {
        this.list = list;
    }

    public int compareSchedules(TourSchedule a, TourSchedule b) {
        int aType = a.repeatType;
        int bType = b.repeatType;
        // Example: two weekly schedules with repeatTime 1 and 4 give -1, while a daily and a
        // weekly schedule compare by type alone, 1 against 2.
        int result = aType == bType ? Integer.compare(a.repeatTime, b.repeatTime) : Integer.compare(aType, bType);
        if (result == 0) {
            result = Long.compare(a.startTime, b.startTime);
        }
        return result;
    }


    public int compare(Object a, Object b) {
        return compareSchedules((TourSchedule) a, (TourSchedule) b);
    }


}
