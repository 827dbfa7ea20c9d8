/*
 * Plain holder pairing one label string with a list of labels.
 */
package com.dorvevia.world.model;

import java.util.ArrayList;

public class SearchHint {

    public String label;
    public ArrayList<String> labels;
}
