/*
 * Group and index pair naming a photo file as group.index.jpg, so 3 and 7 give "3.7.jpg".
 */
package com.dorvevia.world.model;

public class PhotoKey {
    public int group;
    public int index;

    public PhotoKey(int group, int index)
    {
        this.group = group;
        this.index = index;
    }

    public String getFileName()
    {
        return String.valueOf(group)+"."+index+".jpg";
    }
}
