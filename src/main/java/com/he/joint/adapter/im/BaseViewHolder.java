/*
 * Base RecyclerView holder whose constructor passes the item view to the subclass's bindView.
 */
package com.he.joint.adapter.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs inside the superclass constructor, before the subclass's field initializers.
        bindView(itemView);
    }

    public abstract void bindView(View itemView);

}
