/*
 * Uses BaseWorkFragment with work type 2, set just before delegating to the base onCreateView so
 * the value is in place while the base builds the view.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WorkJobFragment extends BaseWorkFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setWorkType(2);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
