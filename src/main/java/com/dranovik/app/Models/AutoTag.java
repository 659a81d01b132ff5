package com.dranovik.app.Models;

/**
 * A concept found in an artwork by the tagging service, with its confidence in percent (0-100).
 */
public class AutoTag {

    private String name;
    private int value;

    public AutoTag() {
    }

    public AutoTag(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
