package com.he.joint.chat.model;

/**
 * One cell of the attachment picker: icon drawable and label.
 */
public class AttachItem {
    /**
     * Both fields are final; to change the icon or the label, build a new item.
     */
    private final int icon;
    private final String name;

    public AttachItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
