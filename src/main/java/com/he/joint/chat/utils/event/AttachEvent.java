package com.he.joint.chat.utils.event;

/**
 * Posted when an attachment kind is picked: 1 picture, 2 camera, 3 location, 4 file, 5 video,
 * 6 voice, 7 contact card.
 */
public class AttachEvent {
    /**
     * type is final, so a receiver cannot change the event it was posted.
     */
    public final int type;

    public AttachEvent(int type) {
        this.type = type;
    }
}
