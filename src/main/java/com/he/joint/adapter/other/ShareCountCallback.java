/*
 * Finishes a share after the server records it. On HTTP 200 with resultCode 1, it increments the
 * article's share count and shows the highlighted forward icon and color on the holder kept by
 * ShareCallback. Any other result leaves everything unchanged.
 */
package com.he.joint.adapter.other;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;

class ShareCountCallback implements BaseRequest.OnResultListener{
    final ShareSuccessTask task;
    ShareCountCallback(ShareSuccessTask task){
        this.task=task;
    }

    @Override
    public void onRequestDone(BaseRequest request) {
        if(request.httpStatus == 200 && request.resultCode == 1){
            // The increment is written back into the bean, so later binds of this row show the new
            // count too; for example, 4 becomes 5.
            int i = task.callback.bean.getMy().getShare_count();
            task.callback.bean.getMy().setShare_count(i + 1);
            task.callback.holder.forwardCount.setText(String.valueOf(task.callback.bean.getMy().getShare_count()));
            task.callback.holder.forwardIcon.setImageResource(R.drawable.forward_icon_choose);
            task.callback.holder.forwardCount.setTextColor(task.callback.adapter.context.getResources().getColor(R.color.orange_red));
        }
    }
}
