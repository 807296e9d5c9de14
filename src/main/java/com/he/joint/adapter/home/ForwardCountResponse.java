/*
 * Handles the reply to a reported share. On HTTP 200 with result code 1, it raises the post's
 * forwarding_times and shows the new count, the chosen icon and orange-red text on the holder
 * reached through the runnable's ShareCallback; any other reply changes nothing.
 */
package com.he.joint.adapter.home;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;

class ForwardCountResponse implements BaseRequest.OnResultListener
{
    final ShareSuccessRunnable runnable;
    
    ForwardCountResponse(ShareSuccessRunnable successRunnable)
    {
        runnable = successRunnable;
    }

    @Override
    public void onRequestDone(BaseRequest result)
    {
        if (result.httpStatus == 200)
        {
            if (result.resultCode == 1)
            {
                // Pre-increment writes back to the bean, so a later rebind also shows it; 4
                // becomes 5 in both.
                int i = ++runnable.callback.news.forwarding_times;
                runnable.callback.holder.forwardCount.setText(String.valueOf(i));
                runnable.callback.holder.forwardIcon.setImageResource(R.drawable.forward_icon_choose);
                runnable.callback.holder.forwardCount.setTextColor(runnable.callback.adapter.context.getResources().getColor(R.color.orange_red));
            }
        }
    }
}
