/*
 * Immutable holder for one series entry's name, picture URL and description, which MainActivity
 * reads for its rows.
 */
package com.mivavia.adiblle.utils;

// One entry of a series.
public class DataModel {
    private final String name;
    private final String img;
    private final String description;

    public DataModel(String name, String img, String description) {
        this.name = name;
        this.img = img;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDescription() {
        return description;
    }
}
