/*
 * Mutable holder of a count and two millisecond times, all zero by default. The three-argument
 * constructor takes endMillis before startMillis.
 */
package com.dorvevia.world;

public class Record {

    public int count = 0;
    public long startMillis = 0;
    public long endMillis = 0;

    public Record(){

    }

    public Record(int count, long endMillis, long startMillis) {
        this.count = count;
        this.endMillis = endMillis;
        this.startMillis = startMillis;
    }
}
