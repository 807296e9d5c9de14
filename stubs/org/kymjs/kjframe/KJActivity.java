// Stand-in for KJFrame's KJActivity (org.kymjs.kjframe): a screen built in two steps, under the member names its callers use.
package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class KJActivity extends FragmentActivity {
    /** aty: this activity */
    public Activity e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        e = this;
        super.onCreate(savedInstanceState);
        q();
        D();
    }

    /** setRootView(): sets the content view. */
    public abstract void q();

    /** initWidget(): finds and wires the views. */
    public void D() {
    }
}
