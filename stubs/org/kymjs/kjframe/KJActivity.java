// Stand-in for KJFrame's KJActivity (org.kymjs.kjframe): a screen built in two steps, under the member names its callers use.
package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class KJActivity extends FragmentActivity {
    /** This activity. */
    public Activity aty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        aty = this;
        super.onCreate(savedInstanceState);
        setRootView();
        initWidget();
    }

    /** Sets the content view. */
    public abstract void setRootView();

    /** Finds and wires the views. */
    public void initWidget() {
    }
}
