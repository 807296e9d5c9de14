package com.he.joint.bean;

import java.util.ArrayList;

/**
 * A local picture folder: its name and the images in it.
 */
public class Folder {
    private final String name;
    private final ArrayList<Image> images;

    public Folder(String name, ArrayList<Image> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    /**
     * This returns the list itself, so a caller that changes it changes this folder.
     */
    public ArrayList<Image> getImages() {
        return images;
    }
}
