// Stand-in for KJChat's bean.Emojicon, under the names its callers use.
package org.kymjs.chat.bean;

public class Emojicon {
    private final String value;

    public Emojicon(String value) {
        this.value = value;
    }

    /** The emoji's text. */
    public String getValue() {
        return value;
    }
}
