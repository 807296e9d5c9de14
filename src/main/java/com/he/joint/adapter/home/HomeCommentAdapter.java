/*
 * Shows the replies under one post row as a nested list and lets a logged-in user answer any
 * reply. Tapping a row opens a text-input dialog, or the login screen for a logged-out user. The
 * entered text goes to the server through sendReply. On success a reply bean is built locally and
 * handed to ReplySubmitListener together with the outer row's position and holder. setReplyData
 * supplies the document id, outer position, outer holder and list, and these fields are shared
 * with the request callback, so it has to run before any row is tapped.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.bean.response.DynamicBodyBean;
import com.he.joint.dialog.InputTextMsgDialog;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.textviewselector.CommentTextListener;
import com.he.joint.utils.textviewselector.CommentTextView;
import com.he.joint.utils.textviewselector.ReplyItem;

import java.util.List;

public class HomeCommentAdapter extends RecyclerView.Adapter<HomeCommentAdapter.CommentViewHolder> {

    private Context context;
    private List<ReplyItem> comments;
    private ReplySubmitListener replySubmitListener = null;
    private InputTextMsgDialog inputDialog;
    /**
     * Position of the enclosing row in HomeDynamicAdapter, not of a reply in this list; it stays
     * -1 until setReplyData runs.
     */
    private int position = -1;
    /**
     * Document id sent with every reply from this list; it stays -1 until setReplyData runs.
     */
    private int documentId = -1;
    /**
     * Holder of the enclosing row, passed back through ReplySubmitListener so the caller can
     * update that row.
     */
    private HomeDynamicAdapter.ViewHolder replyCallback;

    public HomeCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Gives zero rows while no list has been set, so binding cannot reach the null list.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        final ReplyItem reply = comments.get(position);
        holder.commentText.setReply(reply);
        holder.commentText.setListener(new CommentTextListener() {
            @Override
            public void onClick(View view) {
                if (UserInfoCache.getInstance().isLoggedIn()) {
                    // The reply index is captured when the dialog opens and is used once the
                    // message is sent.
                    final int replyIndex = reply.getReplyIndex();
                    // Each tap creates a new dialog and overwrites the field with it.
                    inputDialog = new InputTextMsgDialog(context, R.style.dialog_center);
                    inputDialog.setListener(new InputTextMsgDialog.OnMessageSendListener() {
                        @Override
                        public void onMessageSent(String content) {
                            // documentId, read inside sendReply's callback, comes from this
                            // adapter's field, so it is the value from the latest setReplyData
                            // call. The target uid is cast to int for the request.
                            sendReply(content, documentId, reply.getDocumentReply(), (int) reply.getUid(),
                                    reply.getNickname(), replyIndex);
                        }
                    });
                    inputDialog.show();
                } else {
                    // A logged-out user is sent to login and no dialog is shown.
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                }
            }

            @Override
            public void onLongClick(View view) {

            }
        });
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_comment, null, false);
        CommentViewHolder viewHolder = new CommentViewHolder(view);
        return viewHolder;
    }

    /**
     * Replaces the document id, position, holder and list together and then rebinds every row. The
     * list is kept by reference, not copied.
     */
    public void setReplyData(int documentId, int itemPosition, HomeDynamicAdapter.ViewHolder holder, List<ReplyItem> comments) {
        this.documentId = documentId;
        this.position = itemPosition;
        this.comments = comments;
        this.replyCallback = holder;
        notifyDataSetChanged();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        CommentTextView commentText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            commentText = (CommentTextView) itemView.findViewById(R.id.tv_item_comment);
        }
    }

    public void setReplySubmitListener(ReplySubmitListener replySubmitListener) {
        this.replySubmitListener = replySubmitListener;
    }

    public interface ReplySubmitListener {
        /**
         * Receives the reply built on the client, not a server response, along with the outer
         * position and holder set by setReplyData.
         */
        void onReplySubmit(DynamicBodyBean.DocumentReplyBean.ReplyListBean replyBean, int position, int replyIndex,
                           HomeDynamicAdapter.ViewHolder holder);
    }

    /**
     * 发送评论
     */
    private void sendReply(final String content, final int documentId, DynamicBodyBean.DocumentReplyBean bean, final int touid,
                           final String tonickname, final int replyIndex) {
        JsonRequest2 request = new JsonRequest2<>(null);
        // Sends the current user's uid, nickname and cover, the document id, the text, the parent
        // reply's id (bean.getId()), and the target user's uid and nickname.
        request.addAuthParams(ApiRequests.buildCommentParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getLoginBean().nickname,
                UserInfoCache.getInstance().getLoginBean().personal_cover, String.valueOf(documentId), content, String.valueOf(bean.getId()),
                String.valueOf(touid), tonickname));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest mRequest) {
                // Success needs both HTTP 200 and resultCode 1. A non-1 result shows resultMsg,
                // and any other HTTP status shows statusMessage.
                if (mRequest.httpStatus == 200) {
                    if (mRequest.resultCode == 1) {
                        // The new reply is filled from the cached login data plus the values that
                        // were sent. No id or create time is set on it.
                        DynamicBodyBean.DocumentReplyBean.ReplyListBean replyBean = new DynamicBodyBean.DocumentReplyBean.ReplyListBean();
                        replyBean.setNickname(UserInfoCache.getInstance().getLoginBean().nickname);
                        replyBean.setUrl_image(UserInfoCache.getInstance().getLoginBean().personal_cover);
                        replyBean.setUid(UserInfoCache.getInstance().getLoginBean().uid);
                        replyBean.setTouid(touid);
                        replyBean.setTonickname(tonickname);
                        replyBean.setDocument_id(documentId);
                        replyBean.setContent(content);
                        replySubmitListener.onReplySubmit(replyBean, HomeCommentAdapter.this.position, replyIndex, replyCallback);

                    } else {
                        SafeToastUtils.showShortToast(context, mRequest.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, mRequest.statusMessage);
                }
            }
        });
        // Sends the request under the REPLY_COMMENT request code; the result arrives in the
        // callback above.
        request.requestWithParams(RequestCodes.REPLY_COMMENT);

    }
}
