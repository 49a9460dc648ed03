/*
 * A named choice: lists show name through toString, while selections match against value and
 * return it.
 */
package com.mingle.twine.models;

public class AvailableItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    // what a list row shows
    @Override
    public String toString() {
        return name;
    }
}
