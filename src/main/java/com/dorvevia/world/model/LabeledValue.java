/*
 * Key and value pair with a weight defaulting to 1, printed as "key: value".
 */
package com.dorvevia.world.model;

public class LabeledValue {
    public String key;
    public String value;
    public double weight = 1;

    @Override
    public String toString()
    {
        return key + ": " + value;
    }
}
