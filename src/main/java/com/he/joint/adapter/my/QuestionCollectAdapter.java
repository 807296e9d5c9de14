/*
 * Binds a list of collected questions into swipeable rows built through the SlideItemAdapter base
 * class. Each row shows a title, a read count, and up to five answerer avatars, or the asker's
 * avatar when there are none. setData hands in the list, and both getCount and getView read it by
 * position, so setData must come before the list asks for rows. Tapping a row logs an analytics
 * event and opens the question detail screen. Tapping the row's delete button reports the position
 * to the public deleteListener, and the adapter removes nothing itself.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.bean.QuestionListBean;
import com.he.joint.session.AppManager;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.slidelistview.SlideItemAdapter;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.RoundImageView;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 问题列表
 */

public class QuestionCollectAdapter extends SlideItemAdapter {
    /**
     * Backing rows, replaced wholesale by setData; null until then, which getCount reports as zero
     * rows.
     */
    private List<QuestionListBean.QuestionLsBean> items;
    /**
     * Public so the hosting screen can assign it directly; while it is null, delete taps are
     * ignored.
     */
    public OnDeleteListener deleteListener;

    public QuestionCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * No item object is exposed; getView reads rows straight from items by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Position doubles as the id, so ids shift when earlier items are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call but is only filled when a new row view is built; a
        // recycled view swaps in the holder stored in its tag instead.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // createItemView comes from the base class, and the lookups below expect its view to
            // contain both the question row ids and the delete button id.
            convertView = createItemView(position);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.readNum = (TextView) convertView.findViewById(R.id.tvReadNum);

            holder.headLayout = (LinearLayout) convertView.findViewById(R.id.llHead);
            holder.head1 = (RoundImageView) convertView.findViewById(R.id.ivHead1);
            holder.head2 = (RoundImageView) convertView.findViewById(R.id.ivHead2);
            holder.head3 = (RoundImageView) convertView.findViewById(R.id.ivHead3);
            holder.head4 = (RoundImageView) convertView.findViewById(R.id.ivHead4);
            holder.head5 = (RoundImageView) convertView.findViewById(R.id.ivHead5);
            holder.headNum = (TextView) convertView.findViewById(R.id.tvHeadNum);
            holder.head = (TextView) convertView.findViewById(R.id.tvHead);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
            // Caching the holder in the tag lets recycled views skip these findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every bind, not once per view, so a recycled row reports its
        // current position rather than the one it was first built for.
        if(holder.deleteButton!=null){
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null)
                        deleteListener.onDelete(position);
                }
            });
        }

        final QuestionListBean.QuestionLsBean bean = items.get(position);
        holder.title.setText(bean.title);
        holder.readNum.setText(bean.reads);

        // Answerer avatars take precedence: when the helper reports that list as non-empty, the
        // asker's avatar is ignored and the plain text head view is hidden.
        if (CollectionUtils.isCollectionNotEmpty(bean.answer_avatar_url)) {
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.head.setVisibility(View.GONE);
            // Each of the five image slots shows the avatar at its index only if the list reaches
            // that far. With three avatars, slots 1 to 3 load images and slots 4 and 5 are hidden,
            // so a recycled row keeps no stale faces; entries past the fifth are never shown.
            if (bean.answer_avatar_url.size() > 0) {
                holder.head1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.answer_avatar_url.get(0).avatar_url, holder.head1, AppManager.defaultImageOptions);
            } else {
                holder.head1.setVisibility(View.GONE);
            }
            if (bean.answer_avatar_url.size() > 1) {
                holder.head2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.answer_avatar_url.get(1).avatar_url, holder.head2, AppManager.defaultImageOptions);
            } else {
                holder.head2.setVisibility(View.GONE);
            }
            if (bean.answer_avatar_url.size() > 2) {
                holder.head3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.answer_avatar_url.get(2).avatar_url, holder.head3, AppManager.defaultImageOptions);
            } else {
                holder.head3.setVisibility(View.GONE);
            }
            if (bean.answer_avatar_url.size() > 3) {
                holder.head4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.answer_avatar_url.get(3).avatar_url, holder.head4, AppManager.defaultImageOptions);
            } else {
                holder.head4.setVisibility(View.GONE);
            }
            if (bean.answer_avatar_url.size() > 4) {
                holder.head5.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.answer_avatar_url.get(4).avatar_url, holder.head5, AppManager.defaultImageOptions);
            } else {
                holder.head5.setVisibility(View.GONE);
            }
            // The caption uses answer_num from the bean, not the avatar count. One avatar reads
            // just 参与讨论, while two avatars with answer_num 8 read 等8人参与讨论.
            if (bean.answer_avatar_url.size() > 0) {
                holder.headNum.setVisibility(View.VISIBLE);
                if (1 == bean.answer_avatar_url.size()) {
                    holder.headNum.setText("参与讨论");
                } else {
                    holder.headNum.setText("等" + bean.answer_num + "人参与讨论");
                }
            } else {
                holder.headNum.setVisibility(View.GONE);
            }

        } else {
            // Without answer avatars, the asker's avatar goes alone into the first slot, with the
            // other slots and the caption hidden. With neither, the whole head block is hidden.
            if (StringUtils2.isNotEmpty(bean.question_avatar_url)) {
                holder.headLayout.setVisibility(View.VISIBLE);
                holder.head.setVisibility(View.VISIBLE);
                holder.head2.setVisibility(View.GONE);
                holder.head3.setVisibility(View.GONE);
                holder.head4.setVisibility(View.GONE);
                holder.head5.setVisibility(View.GONE);
                holder.headNum.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(bean.question_avatar_url, holder.head1, AppManager.defaultImageOptions);
            } else {
                holder.headLayout.setVisibility(View.GONE);
            }
        }

        // bean is captured per bind, so the click opens the question this row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is inherited from the base class, and the event label joins id and title
                // with a plus sign.
                AnalyticsTracker.trackEvent(context,"收藏_问题列表点击",bean.id+"+"+bean.title);
                Bundle bundle = new Bundle();
                // The detail screen receives only the id, under the key questionId.
                bundle.putString("questionId", bean.id);
                ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
            }
        });
        return convertView;
    }


    /**
     * Only the reference is stored and nothing here refreshes the list, so the caller must trigger
     * a redraw after replacing or changing it.
     */
    public void setData(List<QuestionListBean.QuestionLsBean> items) {
        this.items = items;
    }

    @Override
    public int getLeftLayoutId(int position) {
        return R.layout.adapter_hot_question_item;
    }

    /**
     * Every position gets the same three layout choices, with 0 returned for the right-hand one.
     */
    @Override
    public int getRightLayoutId(int position) {
        return 0;
    }

    @Override
    public int getContentLayoutId(int position) {
        return R.layout.row_right_delete_back_view;
    }

    /**
     * Receives the adapter position of the row whose delete button was tapped.
     */
    public interface OnDeleteListener {
        public void onDelete(int position);
    }

    /**
     * Caches the views of one row; the five image slots are filled by index from the avatar list.
     */
    static class ViewHolder {
        TextView title;
        TextView readNum;
        RoundImageView head1, head2, head3, head4, head5;
        TextView headNum, head;
        LinearLayout headLayout;
        Button deleteButton;
    }
}
