/*
 * Abstract Runnable with one public PhotoResult field; subclasses supply run.
 */
package com.dorvevia.world;

import com.google.maps.model.PhotoResult;

public abstract class PhotoTask implements Runnable {

    public PhotoResult photo;
}
