/*
 * Holds a timed, counted amount with a label and a retry counter. getStateName maps state 0, 1 and
 * 2 to pending, ready and done, and anything else to unknown.
 */
package com.dorvevia.world.model;

public class Job {

    public long timestamp;
    public int count;
    public double amount;
    public String label;
    public int retries = 0;
    public int state = 0;

    public String getStateName()
    {
        String retVal;
        switch (state) {
            case 0: retVal = "pending"; break;
            case 1: retVal = "ready"; break;
            case 2:  retVal = "done"; break;
            default: retVal = "unknown"; break;
        }
        return retVal;
    }
}
