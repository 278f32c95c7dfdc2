/*
 * Holds one video category's id, name and state string. All three are set once in the constructor
 * and only read afterwards.
 */
package com.mg.xyvideo.module.home.data;

import java.io.Serializable;

/**
 * A video category.
 */
public class VideoCatBean implements Serializable {
    private int id;
    private String name;
    private String state;

    public VideoCatBean(int id, String name, String state) {
        this.id = id;
        this.name = name;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
