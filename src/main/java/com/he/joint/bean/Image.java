package com.he.joint.bean;

/**
 * A local picture, by file path.
 */
public class Image {
    /**
     * Set once at construction; to change the path, create a new Image.
     */
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
