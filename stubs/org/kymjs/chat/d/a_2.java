// Stand-in for KJChat's bean.Emojicon, under the names its callers use.
package org.kymjs.chat.d;

public class a_2 {
    private final String value;

    public a_2(String value) {
        this.value = value;
    }

    /** getValue(): the emoji's text */
    public String b() {
        return value;
    }
}
