/*
 * Serializable holder for one place photo's size, attribution strings and reference.
 */
package com.dorvevia.world.model;

import java.io.Serializable;

public class Photo implements Serializable {
	public int height;
	public int width;
	public String[] htmlAttributions;
	public String photoReference;

	public Photo() {
	}
}
