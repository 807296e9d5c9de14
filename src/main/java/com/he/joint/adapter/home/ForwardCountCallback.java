/*
 * Handles the server reply to the forward record that ShareSuccessTask sends after a completed
 * share. It reaches the bean, the holder and the context through the task's callback.
 */
package com.he.joint.adapter.home;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.bean.response.DynamicBodyBean;

class ForwardCountCallback implements BaseRequest.OnResultListener {
    final ShareSuccessTask task;

    ForwardCountCallback(ShareSuccessTask t) {
        task = t;
    }

    @Override
    public void onRequestDone(BaseRequest request) {
        // Only HTTP 200 with result code 1 changes anything, and other replies are ignored without
        // a message. Then the forwarding count goes up by one, for example 4 to 5, and the holder
        // shows it with the chosen icon and orange-red text.
        if (request.httpStatus == 200) {
            if (request.resultCode == 1) {
                DynamicBodyBean bean = task.callback.bean;
                bean.setForwarding_times(bean.getForwarding_times() + 1);
                task.callback.holder.forwardCountText.setText(String.valueOf(task.callback.bean.getForwarding_times()));
                task.callback.holder.forwardIcon.setImageResource(R.drawable.forward_icon_choose);
                task.callback.holder.forwardCountText.setTextColor(task.callback.adapter.context.getResources().getColor(R.color.orange_red));
            }
        }
    }
}
