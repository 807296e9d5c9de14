/*
 * Binds a list of chat Message objects to ListView rows, using a right-side layout for sent
 * messages and a left-side one for received ones. getItemViewType and getViewTypeCount tell the
 * list which of the two layouts a row uses, so getView can reuse a recycled view without inflating
 * again. A ChatViewHolder kept in the view's tag avoids repeated findViewById calls. Each bind
 * sets the date, then the content by message type, the bubble background, the avatar, click
 * handlers that report back through the ImageClickListener, and the send-state indicators.
 */
package com.he.joint.adapter.question;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.navigation.ImageClickListener;
import com.luck.picture.lib.PictureSelector;


import org.kymjs.chat.bean.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天内容listview
 */
public class ChatListAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in and never null, because both the constructor and setMessages
     * replace a null list with an empty one, so getCount returns 0 instead of throwing.
     */
    private List<Message> messages = null;
    private final Context context;
    /**
     * May be null; getView then attaches no click handlers.
     */
    private ImageClickListener listener;

    public ChatListAdapter(Context context, List<Message> list, ImageClickListener listener) {
        super();
        this.context = context;
        this.messages = (list == null ? new ArrayList<Message>(0) : list);
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws at once; a null argument shows an empty chat.
     */
    public void setMessages(List<Message> list) {
        this.messages = (list == null ? new ArrayList<Message>(0) : list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever messages are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is used for messages where getIsSend() is true, which get the right-side layout. This
        // must match the layout chosen in getView, or a recycled view would show the wrong side.
        return messages.get(position).getIsSend() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for received and 1 for sent, matching the only values getItemViewType
        // returns.
        return 2;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Message message = messages.get(position);
        ChatViewHolder holder;
        // A view is inflated only when none is recycled, and its side is fixed at that moment,
        // which is why getItemViewType must keep received and sent rows apart.
        if (view == null) {
            holder = new ChatViewHolder();

            if (message.getIsSend()) {
                view = View.inflate(context, R.layout.chat_item_list_right, null);
            } else {
                view = View.inflate(context, R.layout.chat_item_list_left, null);
            }
            holder.contentLayout = (RelativeLayout) view
                    .findViewById(R.id.chat_item_layout_content);
            // 头像
            holder.avatarImage = (ImageView) view
                    .findViewById(R.id.chat_item_avatar);
            // 图片内容
            holder.contentImage = (ImageView) view
                    .findViewById(R.id.chat_item_content_image);
//采纳标记
            holder.adoptImage = (ImageView) view
                    .findViewById(R.id.chat_item_content_image_adopt);
            // 发送状态按钮
            holder.failImage = (ImageView) view
                    .findViewById(R.id.chat_item_fail);
            // 发送状态进度条
            holder.progressBar = (ProgressBar) view
                    .findViewById(R.id.chat_item_progress);
            // 文字内容
            holder.contentText = (TextView) view
                    .findViewById(R.id.chat_item_content_text);
            //时间
            holder.dateText = (TextView) view
                    .findViewById(R.id.chat_item_date);

            // The holder is kept on the view's tag so the else branch can recover it without
            // another lookup.
            view.setTag(holder);
        } else {
            holder = (ChatViewHolder) view.getTag();
        }
        // Every child is set again on each bind, since a recycled view still carries the previous
        // message's text, images and visibility.
        holder.dateText.setText(message.getTime());
        holder.dateText.setVisibility(View.VISIBLE);
//设置内容
        if (message.getType() == 3) {//3文字
            holder.contentImage.setVisibility(View.GONE);
            holder.adoptImage.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            // Text containing href goes through the HTML handler so links render; anything else
            // goes through the plain handler.
            if(message.getContent().contains("href")){
                org.kymjs.chat.UrlUtils.handleHtmlText(holder.contentText,message.getContent());
            }else{
                org.kymjs.chat.UrlUtils.handleText(holder.contentText,message.getContent());
            }

        } else if (message.getType() == 4) {//4采纳
            // The adopt type hides contentImage, so a recycled view does not show the
            // previous image.
            holder.contentImage.setVisibility(View.GONE);
            holder.adoptImage.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.VISIBLE);
            org.kymjs.chat.UrlUtils.handleText(holder.contentText,"感谢你的回答!已采纳");
        } else if (message.getType() == 5) {//5视频
            holder.contentText.setVisibility(View.GONE);
            holder.adoptImage.setVisibility(View.GONE);
            holder.contentImage.setVisibility(View.VISIBLE);
            // Video messages show the fixed video_pic drawable rather than a frame from the video
            // itself.
            RequestBuilder<Drawable> image3 = Glide.with(context).load(R.drawable.video_pic);
            image3.thumbnail(0.5f);
            image3.into(holder.contentImage);

        } else {//其余类型以图片显示
            holder.contentText.setVisibility(View.GONE);
            holder.adoptImage.setVisibility(View.GONE);
            holder.contentImage.setVisibility(View.VISIBLE);

            //判断tag是否是这个path
            //不是我们就重置图片，使得之前显示的被清空
            if (message.getContent() == null || !message.getContent().equals(holder.contentImage.getTag())) {
                holder.contentImage.setImageResource(R.drawable.default_head);
            }

            // Content images are centre-cropped, decoded at 300 by 300, shown without a fade, and
            // show default_image while loading and on error; these options become the defaults of
            // the Glide RequestManager for this context before the load.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().dontAnimate().override(300, 300).placeholder(R.drawable.default_image).error(R.drawable.default_image);
            RequestManager mRequestManager = Glide.with(context);
            mRequestManager.applyDefaultRequestOptions(requestOptions);
            RequestBuilder<Drawable> image3 = mRequestManager.load(message.getContent());
            // thumbnail(0.5f) first shows a copy at half the target size while the full image
            // loads.
            image3.thumbnail(0.5f);
            image3.into(holder.contentImage);
    }

        // Only text messages (type 3) get a chat bubble, and its side follows getIsSend(). All other types
        // get a transparent background.
        if (message.getType() != 3) {
            holder.contentLayout.setBackgroundResource(android.R.color.transparent);
        } else if (message.getIsSend()) {
            holder.contentLayout.setBackgroundResource(R.drawable.chat_to_bg_selector);
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.chat_from_bg_selector);
        }
//头像
        if (message.getIsSend()) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().dontAnimate().override(300, 300).placeholder(R.drawable.default_image).error(R.drawable.default_image);
            RequestManager mRequestManager = Glide.with(context);
            mRequestManager.applyDefaultRequestOptions(requestOptions);
            RequestBuilder<Drawable> image3 = mRequestManager.load(message.getFromUserAvatar());
            image3.thumbnail(0.5f);
            image3.into(holder.avatarImage);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().dontAnimate().override(300, 300).placeholder(R.drawable.default_image).error(R.drawable.default_image);
            RequestManager mRequestManager = Glide.with(context);
            mRequestManager.applyDefaultRequestOptions(requestOptions);
            RequestBuilder<Drawable> image3 = mRequestManager.load(message.getToUserAvatar());
            image3.thumbnail(0.5f);
            image3.into(holder.avatarImage);
        }
//点击事件
        if (listener != null) {
            holder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTextClick(position);
                }
            });
            holder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 goes to onImageClick, type 2 to onFaceClick, and type 5 plays the
                    // video at getContent in PictureSelector's player; other types do nothing. The
                    // cast requires context to be an Activity.
                    switch (message.getType()) {
                        case 1:
                            listener.onImageClick(position);
                            break;
                        case 2:
                            listener.onFaceClick(position);
                            break;
                        case 5:
                            PictureSelector.create((Activity) context)
                                    .externalPictureVideo(message.getContent());
                            break;
                    }
                }
            });
        }
//发送状态
        switch (message.getState()) {
            case 1:
                holder.progressBar.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.GONE);
                break;
            case 2:
                //显示发送失败按钮
                holder.progressBar.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                //显示发送进度
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.failImage.setVisibility(View.GONE);
                break;
        }

        return view;
    }

    /**
     * Caches a row's child views; one is created for each inflated view and stored as its tag.
     */
    static class ChatViewHolder {
        TextView dateText;// 发送时间
        ImageView avatarImage;// 发送者头像
        TextView contentText;// 发送内容
        ImageView contentImage;// 发送图片，语音内容
        ImageView failImage;// 发送失败按钮
        ImageView adoptImage;// 采纳标记
        ProgressBar progressBar;// 发送进度
        RelativeLayout contentLayout;// 内容整个大布局
    }
}
