package com.brabeza.view;

/**
 * Empty marker interface.
 */
public interface Marker {

}
