/*
 * Shows a detail page's comments with two row kinds chosen by each CommentData's type: 1 is a
 * plain comment and 2 is a reply addressed to someone. getItemViewType returns the type unchanged,
 * onCreateViewHolder inflates the layout matching it, and onBindViewHolder casts the holder from
 * the same field. Tapping a row's reply icon opens login for a logged-out user. Otherwise it
 * passes the row's id, uid and nickname to CommentClickListener, so that listener has to be set
 * before a logged-in user taps.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.bean.response.CommentData;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeDtDetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CommentData> comments;
    private CommentClickListener commentClickListener = null;

    /**
     * Compared against CommentData.type in both creation and binding.
     */
    private static int TYPE_COMMENT = 1;
    private static int TYPE_REPLY = 2;


    public HomeDtDetailCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and refreshes every row; updateComments behaves the same way.
     */
    public void setComments(final ArrayList<CommentData> comments){
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void updateComments(ArrayList<CommentData> comments){
        this.comments = comments;
        notifyDataSetChanged();
    }


    public interface CommentClickListener {
        /**
         * Receives every argument through String.valueOf, so a null nickname arrives as the text
         * "null".
         */
        void onCommentClick(String id, String touid, String nickname);
    }

    public void setOnCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // The item's type doubles as the view type, which decides the holder class used in
        // binding.
        CommentData data = comments.get(position);
        return data.type;
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        RoundImageView headView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        ImageView replyView;

        public CommentHolder(View itemView) {
            super(itemView);
            headView = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_dt_comment_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_dt_comment_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_dt_comment_time);
            replyView = (ImageView) itemView.findViewById(R.id.img_dt_reply);
        }
    }

    class ReplyHolder extends RecyclerView.ViewHolder {

        RoundImageView headView, headViewTo;
        TextView nameView, nameToView;
        TextView contentView;
        TextView timeView;
        ImageView replyView;

        public ReplyHolder(View itemView) {
            super(itemView);
            headView = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_dt_comment_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_dt_comment_content);
            headViewTo = (RoundImageView) itemView.findViewById(R.id.round_head_img_to);
            nameToView = (TextView) itemView.findViewById(R.id.tv_dt_comment_name_to);
            timeView = (TextView) itemView.findViewById(R.id.tv_dt_comment_time);
            replyView = (ImageView) itemView.findViewById(R.id.img_dt_reply);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = null;
        ReplyHolder replyHolder = null;
        CommentHolder commentHolder = null;
        // Type 1 inflates the plain comment layout and type 2 the layout that also shows the
        // addressee.
        if (type == TYPE_COMMENT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_dt_deatil_comment, viewGroup, false);
            commentHolder = new CommentHolder(view);
            return commentHolder;
        } else if (type == TYPE_REPLY) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_dt_deatil_comment_to_personal, viewGroup, false);
            replyHolder = new ReplyHolder(view);
            return replyHolder;
        }

        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final CommentData data = comments.get(position);

        // Every type other than 1 is bound as a reply row, matching the type-2 holder created
        // above.
        if (data.type == TYPE_COMMENT) {
            CommentHolder commentHolder = (CommentHolder) holder;
            commentHolder.nameView.setText(data.nickname);
            commentHolder.contentView.setText(data.content);
            ImageLoader.getInstance().displayImage(data.url_image, commentHolder.headView, AppManager.imageOptions);
            commentHolder.timeView.setText(data.create_time);
            commentHolder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoCache.getInstance().isLoggedIn()) {
                        ActivityNavigator.startActivity(context, LoginActivity.class);
                        return;
                    }
                    // Passes the comment's own id and its author's uid and nickname, so the caller
                    // addresses the new reply to that author.
                    commentClickListener.onCommentClick(String.valueOf(data.id), String.valueOf(data.uid), String.valueOf(data.nickname));
                }
            });
        } else {
            ReplyHolder replyHolder = (ReplyHolder) holder;
            replyHolder.nameView.setText(data.nickname);
            replyHolder.contentView.setText(data.content);
            // Only reply rows show the addressee's nickname.
            replyHolder.nameToView.setText(data.tonickname);
            // Reply rows load the avatar only into headView. headViewTo gets no
            // image.
            ImageLoader.getInstance().displayImage(data.url_image, replyHolder.headView, AppManager.imageOptions);
            replyHolder.timeView.setText(data.create_time);
            replyHolder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoCache.getInstance().isLoggedIn()) {
                        ActivityNavigator.startActivity(context, LoginActivity.class);
                        return;
                    }
                    // Passes the same fields as comment rows: the reply's id and its author, not
                    // the addressee.
                    commentClickListener.onCommentClick(String.valueOf(data.id), String.valueOf(data.uid), String.valueOf(data.nickname));
                }
            });
        }
    }
}
