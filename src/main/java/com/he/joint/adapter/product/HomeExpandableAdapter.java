/*
 * Drives a home screen list whose first group is a header and whose remaining groups are question
 * rows, with no children anywhere. The header shows a search or company block depending on a
 * stored search id, two process titles, and a nested product list. Product clicks come back to
 * onItemClick, which requires login and opens a price article or a product process screen. Header
 * text clicks all go to onClick, which forwards them to a listener set from outside, together with
 * the prefix of a saved search keyword. Question rows show a title, a top marker and up to five
 * participant avatars, and open the question detail on tap.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.CccLiuChengActivity;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.bean.CccShouyeNewBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.HistoryItem;
import com.he.joint.utils.SearchHistory;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.RoundImageView;

import java.util.ArrayList;

public class HomeExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener, CompanyNewProductAdapter.ProductClickListener {


    /**
     * First part of a saved search keyword, read once in the constructor; it stays null when there
     * is no saved history.
     */
    private String searchKeyPrefix;
    Context context;
    CccShouyeNewBean data;
    /**
     * Preferences file holding the stored "Search_id" that decides which header block is shown.
     */
    SharedPreferences prefs;

    /**
     * Receives header clicks through onClick; when unset, header clicks do nothing.
     */
    HeaderClickListener headerListener;

    public interface HeaderClickListener {
        void onHeaderAction(View v, String prefix);
    }

    public HomeExpandableAdapter(CccShouyeNewBean data, Context context) {
        this.data = data;
        this.context = context;
        // Preferences are opened and the keyword is loaded only here, so the header reflects what
        // was stored when the adapter was built.
        prefs = context.getSharedPreferences("Search_id", 0);
        loadSearchKey();
    }

    private void loadSearchKey() {
        SharedPreferences keySearch = context.getSharedPreferences("Search_Key", 0);
        SearchHistory history = new SearchHistory(context, 4, keySearch);
        ArrayList<HistoryItem> historyItems = history.getRecentItems();
        if (historyItems.size() > 0) {
            // Keeps the text before the first dash of the first history item, e.g. "Acme-door"
            // gives "Acme"; with no dash the whole value is kept.
            searchKeyPrefix = historyItems.get(0).value.split("-")[0];
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Bundle bundle = new Bundle();
        // A user who is not logged in is sent to login, and no analytics event is recorded.
        if (UserInfoCache.getInstance().isLoggedIn()) {
            // A tap on the price view opens the linked news article by its information id; any
            // other view in the product row opens the product process screen.
            if (v.getId() == R.id.ll_price) {
                // Events are recorded only for positions 0 to 2; a later position still navigates,
                // without an event.
                if (position == 0) {
                    AnalyticsTracker.trackEvent(context, "3C", "防火门价格点击");
                } else if (position == 1) {
                    AnalyticsTracker.trackEvent(context, "3C", "防火窗价格点击");
                } else if (position == 2) {
                    AnalyticsTracker.trackEvent(context, "3C", "防火卷帘价格点击");
                }
                bundle.putString("NEWS_ID", String.valueOf(data.product_list.get(position).information_id));
                ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
            } else {
                bundle.putString("type", "product");
                bundle.putString("name", data.product_list.get(position).title);
                bundle.putString("product_id", data.product_list.get(position).id);
                if (position == 0) {
                    AnalyticsTracker.trackEvent(context, "3C", "防火门点击");
                } else if (position == 1) {
                    AnalyticsTracker.trackEvent(context, "3C", "防火窗点击");
                } else if (position == 2) {
                    AnalyticsTracker.trackEvent(context, "3C", "防火卷帘点击");
                }
                ActivityNavigator.startActivity(context, CccLiuChengActivity.class, bundle);
            }
        } else {
            ActivityNavigator.startActivity(context, LoginActivity.class);
        }
    }

    public void setHeaderListener(HeaderClickListener listener) {
        headerListener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = new View(context);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so expanding never shows child rows and getChildView only returns
        // an empty view.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        if (data != null && data.question_list != null) {
            // One extra group covers the header at position 0; with no data or no question list,
            // the header is the only group.
            return data.question_list.size() + 1;
        }
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // The first group is the header, all following groups are questions
    @Override
    public int getGroupType(int groupPosition) {
        // getGroupView branches on this value, 2 for the header and 1 for questions, to pick the
        // layout and holder.
        return groupPosition == 0 ? 2 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == 1) {
            final QuestionHolder holder;
            if (convertView == null) {
                holder = new QuestionHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hot_ccc_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.headContainer = (LinearLayout) convertView.findViewById(R.id.llHead);
                holder.topImage = (ImageView) convertView.findViewById(R.id.ivTop);
                holder.avatar1 = (RoundImageView) convertView.findViewById(R.id.ivHead1);
                holder.avatar2 = (RoundImageView) convertView.findViewById(R.id.ivHead2);
                holder.avatar3 = (RoundImageView) convertView.findViewById(R.id.ivHead3);
                holder.avatar4 = (RoundImageView) convertView.findViewById(R.id.ivHead4);
                holder.avatar5 = (RoundImageView) convertView.findViewById(R.id.ivHead5);
                holder.headNumView = (TextView) convertView.findViewById(R.id.tvHeadNum);
                holder.headTextView = (TextView) convertView.findViewById(R.id.tvHead);

                convertView.setTag(holder);
            } else {
                holder = (QuestionHolder) convertView.getTag();
            }
            // Question groups start at position 1, so group n shows question n - 1.
            final CccShouyeNewBean.QuestionListBean question = data.question_list.get(groupPosition - 1);
            holder.titleView.setText(question.title);
            // Only the exact string "1" shows the top marker; null or any other value hides it,
            // which also clears the marker on recycled rows.
            if (question.is_top != null && question.is_top.equals("1")) {
                holder.topImage.setVisibility(View.VISIBLE);
            } else {
                holder.topImage.setVisibility(View.GONE);
            }

            // The visibility of every avatar view is set on each bind because rows are recycled
            // and may carry state from another question.
            if (CollectionUtils.isListNotEmpty(question.answer_avatar_url)) {
                holder.headContainer.setVisibility(View.VISIBLE);
                holder.headTextView.setVisibility(View.GONE);
                // Avatars fill the slots in list order and unused slots are hidden, e.g. three
                // avatars show slots 1 to 3 and hide 4 and 5; more than five shows only the first
                // five.
                if (question.answer_avatar_url.size() > 0) {
                    holder.avatar1.setVisibility(View.VISIBLE);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(0).avatar_url, holder.avatar1, AppManager.imageOptions);
                } else {
                    holder.avatar1.setVisibility(View.GONE);
                }
                if (question.answer_avatar_url.size() > 1) {
                    holder.avatar2.setVisibility(View.VISIBLE);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(1).avatar_url, holder.avatar2, AppManager.imageOptions);
                } else {
                    holder.avatar2.setVisibility(View.GONE);
                }
                if (question.answer_avatar_url.size() > 2) {
                    holder.avatar3.setVisibility(View.VISIBLE);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(2).avatar_url, holder.avatar3, AppManager.imageOptions);
                } else {
                    holder.avatar3.setVisibility(View.GONE);
                }
                if (question.answer_avatar_url.size() > 3) {
                    holder.avatar4.setVisibility(View.VISIBLE);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(3).avatar_url, holder.avatar4, AppManager.imageOptions);
                } else {
                    holder.avatar4.setVisibility(View.GONE);
                }
                if (question.answer_avatar_url.size() > 4) {
                    holder.avatar5.setVisibility(View.VISIBLE);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(4).avatar_url, holder.avatar5, AppManager.imageOptions);
                } else {
                    holder.avatar5.setVisibility(View.GONE);
                }

                if (question.answer_avatar_url.size() > 0) {
                    holder.headNumView.setVisibility(View.VISIBLE);
                    // With exactly one participant avatar the label is "参与讨论"; otherwise it uses
                    // answer_num, which may differ from the number of avatars shown.
                    if (1 == question.answer_avatar_url.size()) {
                        holder.headNumView.setText("参与讨论");
                    } else {
                        holder.headNumView.setText("等" + question.answer_num + "人参与讨论");
                    }
                } else {
                    holder.headNumView.setVisibility(View.GONE);
                }
            } else if (StringUtils2.isNotEmpty(question.question_avatar_url)) {
                holder.headContainer.setVisibility(View.VISIBLE);
                holder.headTextView.setVisibility(View.VISIBLE);
                holder.avatar1.setVisibility(View.VISIBLE);
                holder.avatar2.setVisibility(View.GONE);
                holder.avatar3.setVisibility(View.GONE);
                holder.avatar4.setVisibility(View.GONE);
                holder.avatar5.setVisibility(View.GONE);
                holder.headNumView.setVisibility(View.GONE);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(question.question_avatar_url, holder.avatar1, AppManager.imageOptions);
            } else {
                holder.headContainer.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it captures the question now in this row,
            // not the one a recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "搜索中问答条目的点击", question.id);
                    Bundle bundle = new Bundle();
                    bundle.putString("question_id", question.id);
                    ActivityNavigator.startActivity(context, DetailinformationActivity.class, bundle);
                }
            });
        } else if (getGroupType(groupPosition) == 2) {
            HeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_ccc_newhead, null);
                holder = new HeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }

            // The header is filled only when process_list is present; otherwise the inflated
            // layout is returned unfilled.
            if (data.process_list != null) {
                // "noId" is the default when no search id is stored, and it shows the search
                // block; any stored value shows the company block.
                if (prefs.getString("Search_id", "noId").equals("noId")) {
                    holder.searchLayout.setVisibility(View.VISIBLE);
                    holder.companyLayout.setVisibility(View.GONE);
                } else {
                    holder.searchLayout.setVisibility(View.GONE);
                    holder.companyLayout.setVisibility(View.VISIBLE);
                }
                // Needs at least two process entries: the title at index 1 goes after the keyword
                // prefix, and the title at index 0 goes to the content view.
                holder.companyView.setText(searchKeyPrefix + data.process_list.get(1).title);
                holder.contentView.setText(data.process_list.get(0).title);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                holder.productList.setLayoutManager(manager);
                // A new product adapter is built on every header bind; product clicks come back to
                // onItemClick.
                CompanyNewProductAdapter adapter = new CompanyNewProductAdapter(context, data.product_list);
                adapter.setListener(this);
                holder.productList.setAdapter(adapter);
                // All five header views share this adapter's onClick, so the receiving listener
                // tells them apart by the view passed in.
                holder.searchView.setOnClickListener(this);
                holder.dashenView.setOnClickListener(this);
                holder.companyView.setOnClickListener(this);
                holder.contentView.setOnClickListener(this);
                holder.resetView.setOnClickListener(this);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The saved keyword prefix is passed along so the listener can act on it.
        if (headerListener != null) {
            headerListener.onHeaderAction(v, searchKeyPrefix);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views of the header layout, looked up once when the header is inflated.
     */
    class HeaderHolder {
        TextView searchView;
        TextView companyView;
        TextView contentView;
        TextView resetView;
        TextView dashenView;
        RecyclerView productList;
        LinearLayout companyLayout;
        LinearLayout searchLayout;

        public HeaderHolder(View view) {
            dashenView = (TextView) view.findViewById(R.id.ccc_dashen);
            productList = (RecyclerView) view.findViewById(R.id.rv_product);
            searchView = (TextView) view.findViewById(R.id.tv_search);
            companyView = (TextView) view.findViewById(R.id.tv_company);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            resetView = (TextView) view.findViewById(R.id.tv_reset);
            companyLayout = (LinearLayout) view.findViewById(R.id.ll_company);
            searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        }
    }

    /**
     * Views of one question row, filled in getGroupView when the row is first inflated.
     */
    public class QuestionHolder {
        TextView titleView;
        TextView headNumView;
        TextView headTextView;
        LinearLayout headContainer;
        ImageView topImage;
        RoundImageView avatar1;
        RoundImageView avatar2;
        RoundImageView avatar3;
        RoundImageView avatar4;
        RoundImageView avatar5;
    }
}
