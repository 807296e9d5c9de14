/*
 * Feeds an ExpandableListView with one product page: group 0 is a single header view built from
 * the ProductMainBean, and each later group is one entry of its question_list, with no group ever
 * having children. The header binds product details, company and material lists, an attention
 * toggle and three material tabs; the tabs change the shared selectedTab field, which getGroupView
 * and updateCategory both read to choose a category_material entry. Taps on the header's fixed
 * buttons reach the adapter's own onClick, which switches on view id and launches activities with
 * Bundles through ActivityNavigator. The attention toggle goes through toggleAttention, whose
 * callback updates the label, icon and product.is_attention together.
 */
package com.he.joint.adapter.product;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.CompanylistActivity;
import com.he.joint.activity.SeekMoreActivity;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.product.CccNewActivity;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.activity.question.HomeAskSendActivity;
import com.he.joint.api.AttentionRequest;
import com.he.joint.api.BaseRequest;
import com.he.joint.bean.ProductMainBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.ExpendTextView;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Implements OnClickListener so that one instance can serve as the shared handler for the header's
 * fixed navigation buttons, while tab, attention and question taps use anonymous listeners.
 */
public class ProductMainAdapter extends BaseExpandableListAdapter implements OnClickListener {
    /**
     * Index into product.category_material for the material list: 0, 1 or 2 from the three tabs.
     * It is an adapter field, not a holder field, so a rebound header shows the last chosen tab.
     */
    private int selectedTab = 0;
    /**
     * Read both while binding and later inside click listeners, so the listeners always use
     * whatever product is current when the tap happens.
     */
    public ProductMainBean product;
    /**
     * Replaced with a new instance on every header bind; updateCategory pushes tab data into the
     * most recent one.
     */
    private MeterListAdapter categoryAdapter;

    /**
     * Only stores the reference and calls no notifyDataSetChanged, so the list shows the new
     * product once the caller triggers a refresh.
     */
    public void setProduct(ProductMainBean product) {
        this.product = product;
    }

    private Context context;

    public ProductMainAdapter(Context context) {
        this.context = context;
    }

    /**
     * Logs an analytics event, sends the attention request for the given id and handles the reply
     * on the callback. The direction of the change comes from the label currently shown on
     * addCareView, not from product.is_attention; the two are kept equal by the bind code and by
     * this callback.
     */
    private void toggleAttention(final TextView addCareView, final ImageView auVatar, final String id) {
        AnalyticsTracker.trackEvent(context,"找产品","关注的点击");
        AttentionRequest request = new AttentionRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                // Two levels of checks: httpStatus 200 means the call itself went through, and
                // resultCode 1 means the server accepted it. Every outcome shows a toast, using
                // resultMsg for server replies and statusMessage for transport failures.
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                        // Flips all three pieces of state together. If the not-yet-followed label
                        // is showing, it switches to the followed label and filled icon and sets
                        // is_attention to 1; otherwise it switches back and sets 0. A later header
                        // rebind reads is_attention and therefore shows the same state.
                        if (addCareView.getText().toString().equals("添加关注")) {
                            addCareView.setText("已关注");
                            Glide.with(context).load(R.drawable.company_saves).into(auVatar);
                            product.is_attention = 1;
                        } else {
                            addCareView.setText("添加关注");
                            Glide.with(context).load(R.drawable.company_save).into(auVatar);
                            product.is_attention = 0;
                        }
                        // The caller clears clickable before sending; on this accepted path it is
                        // turned back on so the user can toggle again.
                        addCareView.setClickable(true);
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        };
        // The listener is attached before the request is sent, so the callback is already in place
        // when the result comes back.
        request.getAttentions(null, id, "2");
    }

    @Override
    public int getGroupCount() {
        // One header group plus one group per question. For example, 3 questions give 4 groups,
        // and positions 1 to 3 map to question_list indices 0 to 2 in getGroupView. With a null
        // product or a null question_list, the count is 1 and only the header is shown.
        int count = 1;
        if (product != null && product.question_list != null) {
            count += product.question_list.size();
        }
        return count;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports zero children, so the list never asks for getChild, getChildId or
        // getChildView, and their placeholder returns are never used.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group objects are not exposed; the views read their data straight from product.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position is used as the id, together with hasStableIds returning true.
        return groupPosition;
    }

    // Group 0 is the product header, the remaining groups are questions
    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getGroupTypeCount() {
        // Two view types match the values 0 and 1 from getGroupType. The list then recycles header
        // and question views separately, which is what makes the casts of getTag to HeaderHolder
        // or QuestionItemHolder hold.
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == 0) {
            final HeaderHolder holder;
            // The header is inflated once and its holder is cached in the view tag, so recycled
            // headers skip every findViewById lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_product_head, null);
                holder = new HeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            // With no product set, the header keeps whatever it showed before and gets no
            // listeners.
            if (product != null) {
                holder.descriptionView.setText(product.description);

                holder.productNameView.setText(product.product_name);
                holder.cangjiaTitleView.setText(product.product_name + "获证厂家");
                Glide.with(context).load(product.cover_url).into(holder.backgroundImage);

                // A null or empty company list shows the no-company text. Otherwise a fresh
                // CompanyAdapter is built on each bind with the whole product and the value 3.
                if (product.company_list == null || product.company_list.size() < 1) {
                    holder.noCompanyView.setVisibility(View.VISIBLE);
                } else {
                    holder.noCompanyView.setVisibility(View.GONE);
                    CompanyAdapter companyAdapter = new CompanyAdapter(context, product, 3);

                    holder.companyListView.setAdapter(companyAdapter);
                }
                // Indexes category_material at selectedTab directly, so binding the header expects
                // that list to be non-null and to hold that index. The adapter created here is the
                // one that updateCategory later refills.
                categoryAdapter = new MeterListAdapter(context, product.category_material.get(selectedTab),5);
                holder.materialListView.setAdapter(categoryAdapter);

                // The label and icon are drawn from the bean so that a recycled header matches the
                // current attention state.
                if (product.is_attention == 1) {
                    holder.addCareView.setText("已关注");
                    Glide.with(context).load(R.drawable.company_saves).into(holder.saveImage);
                } else {
                    holder.addCareView.setText("添加关注");
                    Glide.with(context).load(R.drawable.company_save).into(holder.saveImage);
                }
                // Eight fixed buttons share the adapter's onClick. Setting them on every bind
                // replaces the earlier listener rather than adding another.
                holder.listButton.setOnClickListener(this);
                holder.artsButton.setOnClickListener(this);
                holder.placeButton.setOnClickListener(this);
                holder.markButton.setOnClickListener(this);
                holder.keepButton.setOnClickListener(this);
                holder.moreCompanyButton.setOnClickListener(this);
                holder.shequDashenButton.setOnClickListener(this);
                holder.cccButton.setOnClickListener(this);
                // The anonymous listener captures this holder and reads product.id only when
                // tapped.
                holder.addCareView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Disabled at once to block repeated taps while a request is in flight. If
                        // the user is not logged in, the login screen opens and the view is
                        // re-enabled right away, because no request is sent.
                        v.setClickable(false);
                        if (UserInfoCache.getInstance().isLoggedIn()) {
                            toggleAttention(holder.addCareView, holder.saveImage, product.id);
                        } else {
                            ActivityNavigator.startActivity(context, LoginActivity.class);
                            v.setClickable(true);
                        }
                    }
                });
                // With no entries in the current category, the placeholder layout shows that
                // category's title in place of an empty list.
                if (product.category_material.get(selectedTab).get_list == null || product.category_material.get(selectedTab).get_list.size() < 1) {
                    holder.noMeterLayout.setVisibility(View.VISIBLE);
                    holder.noMeterView.setText(product.category_material.get(selectedTab).title);
                } else {
                    holder.noMeterLayout.setVisibility(View.GONE);
                }
                // A tap on the already selected tab does nothing. Tab 0 has no size check, unlike
                // tabs 1 and 2.
                holder.shouceButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (selectedTab != 0) {
                            AnalyticsTracker.trackEvent(context,"找产品","手册的点击");
                            selectedTab = 0;
                            // The chosen tab gets the highlight color and the other two get the
                            // default color; each tab handler sets all three colors so no two tabs
                            // stay highlighted.
                            holder.shouceButton.setTextColor(context.getResources().getColor(R.color.gray_4a90e2));
                            holder.tujiButton.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
                            holder.shiyongButton.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
                            if (product.category_material.get(selectedTab).get_list == null || product.category_material.get(selectedTab).get_list.size() < 1) {
                                holder.noMeterLayout.setVisibility(View.VISIBLE);
                                holder.noMeterView.setText(product.category_material.get(selectedTab).title);
                            } else {
                                holder.noMeterLayout.setVisibility(View.GONE);
                            }
                            // Here the placeholder is updated before updateCategory, and in tabs 1
                            // and 2 after it. Both steps only read selectedTab, which is already
                            // set, so the order does not change the result.
                            updateCategory();
                        }
                    }
                });

                holder.tujiButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tab 1 only switches when there are at least two categories. For example,
                        // with a size of 1 the tap is ignored, and both selectedTab and the colors
                        // stay unchanged.
                        if (selectedTab != 1 && product.category_material.size() > 1) {
                            AnalyticsTracker.trackEvent(context,"找产品","图集的点击");
                            selectedTab = 1;
                            holder.tujiButton.setTextColor(context.getResources().getColor(R.color.gray_4a90e2));
                            holder.shouceButton.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
                            holder.shiyongButton.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
                            updateCategory();
                            if (product.category_material.get(selectedTab).get_list == null || product.category_material.get(selectedTab).get_list.size() < 1) {
                                holder.noMeterLayout.setVisibility(View.VISIBLE);
                                holder.noMeterView.setText(product.category_material.get(selectedTab).title);
                            } else {
                                holder.noMeterLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                holder.shiyongButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tab 2 needs three or more categories, so index 2 exists before
                        // selectedTab moves to it.
                        if (selectedTab != 2 && product.category_material.size() > 2) {
                            AnalyticsTracker.trackEvent(context,"找产品","适用的点击");
                            selectedTab = 2;
                            holder.shiyongButton.setTextColor(context.getResources().getColor(R.color.gray_4a90e2));
                            holder.shouceButton.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
                            holder.tujiButton.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
                            updateCategory();
                            if (product.category_material.get(selectedTab).get_list == null || product.category_material.get(selectedTab).get_list.size() < 1) {
                                holder.noMeterLayout.setVisibility(View.VISIBLE);
                                holder.noMeterView.setText(product.category_material.get(selectedTab).title);
                            } else {
                                holder.noMeterLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // Without questions, an empty-state layout names the product and sends a tap to
                // the ask screen, or to login when no user is logged in.
                if (product.question_list != null && product.question_list.size() >= 1) {
                    holder.questionEmptyLayout.setVisibility(View.GONE);
                } else {
                    holder.questionEmptyLayout.setVisibility(View.VISIBLE);
                    holder.emptyNameView.setText(product.product_name);
                    holder.questionEmptyLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.trackEvent(context,"找产品","问答的点击");
                            if (UserInfoCache.getInstance().isLoggedIn()) {
                                ActivityNavigator.startActivity(context, HomeAskSendActivity.class);
                            } else {
                                ActivityNavigator.startActivity(context, LoginActivity.class);
                            }

                        }
                    });
                }
            }

        } else {
            // Question rows use their own holder, filled once per inflated view and read back from
            // the tag on reuse.
            QuestionItemHolder holder;
            if (convertView == null) {
                holder = new QuestionItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hot_ccc_item, null);
                holder.titleView = ((TextView) convertView.findViewById(R.id.tvTitle));
                holder.headLayout = (LinearLayout) convertView.findViewById(R.id.llHead);
                holder.topImageView = (ImageView) convertView.findViewById(R.id.ivTop);
                holder.headImage1 = (RoundImageView) convertView.findViewById(R.id.ivHead1);
                holder.headImage2 = (RoundImageView) convertView.findViewById(R.id.ivHead2);
                holder.headImage3 = (RoundImageView) convertView.findViewById(R.id.ivHead3);
                holder.headImage4 = (RoundImageView) convertView.findViewById(R.id.ivHead4);
                holder.headImage5 = (RoundImageView) convertView.findViewById(R.id.ivHead5);
                holder.headNumView = (TextView) convertView.findViewById(R.id.tvHeadNum);
                holder.headLabel = (TextView) convertView.findViewById(R.id.tvHead);
                convertView.setTag(holder);
            } else {
                holder = (QuestionItemHolder) convertView.getTag();
            }
            // Subtracts one to skip the header, so group 1 reads index 0. Groups past 0 exist only
            // when getGroupCount found a non-null question_list, which is why product is read here
            // without a check.
            final ProductMainBean.QuestionListBean question = product.question_list.get(groupPosition - 1);
            holder.titleView.setText(question.title);

            // The null check comes first, so a question without is_top hides the pin icon without
            // throwing; only the exact string "1" shows it.
            if (question.is_top != null && question.is_top.equals("1")) {
                holder.topImageView.setVisibility(View.VISIBLE);
            } else {
                holder.topImageView.setVisibility(View.GONE);
            }

            // Three display modes: up to five answer avatars with a count, or else the asker's
            // single avatar with a label, or else no avatar row. Every slot's visibility is set in
            // each mode because the holder may carry state from another question.
            if (CollectionUtils.isListNotEmpty(question.answer_avatar_url)) {
                holder.headLayout.setVisibility(View.VISIBLE);
                holder.headLabel.setVisibility(View.GONE);
                // Slot k+1 is shown only when the list has more than k entries. For example, 3
                // avatars show slots 1 to 3 and hide slots 4 and 5; entries after the fifth are
                // never drawn.
                if (question.answer_avatar_url.size() > 0) {
                    holder.headImage1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(0).avatar_url, holder.headImage1, AppManager.imageOptions);
                } else {
                    holder.headImage1.setVisibility(View.GONE);
                }
                if (question.answer_avatar_url.size() > 1) {
                    holder.headImage2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(1).avatar_url, holder.headImage2, AppManager.imageOptions);
                } else {
                    holder.headImage2.setVisibility(View.GONE);
                }
                if (question.answer_avatar_url.size() > 2) {
                    holder.headImage3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(2).avatar_url, holder.headImage3, AppManager.imageOptions);
                } else {
                    holder.headImage3.setVisibility(View.GONE);
                }
                if (question.answer_avatar_url.size() > 3) {
                    holder.headImage4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(3).avatar_url, holder.headImage4, AppManager.imageOptions);
                } else {
                    holder.headImage4.setVisibility(View.GONE);
                }
                if (question.answer_avatar_url.size() > 4) {
                    holder.headImage5.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(question.answer_avatar_url.get(4).avatar_url, holder.headImage5, AppManager.imageOptions);
                } else {
                    holder.headImage5.setVisibility(View.GONE);
                }
                // Exactly one avatar gets the plain discussion text. Otherwise the number comes
                // from answer_num rather than the list size, so 5 avatars with answer_num 12 show
                // 12.
                if (question.answer_avatar_url.size() > 0) {
                    holder.headNumView.setVisibility(View.VISIBLE);
                    if (1 == question.answer_avatar_url.size()) {
                        holder.headNumView.setText("参与讨论");
                    } else {
                        holder.headNumView.setText("等" + question.answer_num + "人参与讨论");
                    }
                } else {
                    holder.headNumView.setVisibility(View.GONE);
                }

            } else if (StringUtils2.isNotEmpty(question.question_avatar_url)) {
                // No answer avatars, so only the asker's avatar is shown in slot 1 along with the
                // label; slots 2 to 5 and the count are hidden.
                holder.headLayout.setVisibility(View.VISIBLE);
                holder.headLabel.setVisibility(View.VISIBLE);
                holder.headImage1.setVisibility(View.VISIBLE);
                holder.headImage2.setVisibility(View.GONE);
                holder.headImage3.setVisibility(View.GONE);
                holder.headImage4.setVisibility(View.GONE);
                holder.headImage5.setVisibility(View.GONE);
                holder.headNumView.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(question.question_avatar_url, holder.headImage1, AppManager.imageOptions);
            } else {
                // Neither kind of avatar is present, so the whole row is hidden.
                holder.headLayout.setVisibility(View.GONE);
            }
            // Set again on every bind so the listener captures the question now shown in this
            // recycled view. It opens the detail screen with question_id.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "搜索中问答条目的点击", question.id);
                    Bundle bundle = new Bundle();
                    bundle.putString("question_id", question.id);
                    ActivityNavigator.startActivity(context, DetailinformationActivity.class, bundle);
                }
            });

        }
        return convertView;
    }

    /**
     * Refills the adapter made during the latest header bind, so it must run after at least one
     * bind. Only the tab handlers call it, and they are attached during that bind.
     */
    private void updateCategory() {
        // This returns early unless there is a material category at selectedTab, so only
        // existing tabs are indexed.
        if (product.category_material == null || product.category_material.size() <= selectedTab) {
            return;
        }
        List<ProductMainBean.CategoryMaterialBean> materials = product.category_material;
        // The value 5 matches the one passed to the MeterListAdapter constructor in getGroupView.
        categoryAdapter.setData(materials.get(selectedTab), 5);
    }

    @Override
    public boolean hasStableIds() {
        // Declared stable even though the ids are positions, so an id names a slot and not a
        // particular question.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Has no effect in practice, since no group has children.
        return true;
    }

    /**
     * References to one question row's views, filled once when the row is inflated.
     */
    public class QuestionItemHolder {
        TextView titleView;
        LinearLayout headLayout;
        ImageView topImageView;
        RoundImageView headImage1;
        RoundImageView headImage2;
        RoundImageView headImage3;
        RoundImageView headImage4;
        RoundImageView headImage5;
        TextView headNumView;
        TextView headLabel;
    }

    @Override
    public void onClick(View v) {
        // Cases match the ids that HeaderHolder looks up. The five category buttons each pass
        // entry 0 to 4 of category_new (id, title, tags_id, and type "2") to SeekMoreActivity, so
        // these taps expect category_new to hold at least five entries.
        switch (v.getId()) {
            case R.id.tv_list:
                AnalyticsTracker.trackEvent(context,"找产品","分型的点击");
                // The Bundle is declared in the first case and reassigned in the later ones, which
                // Java allows because all cases share the switch's scope.
                Bundle bundle = new Bundle();
                bundle.putString("home_id", product.category_new.get(0).id);
                bundle.putString("title", product.category_new.get(0).title);
                bundle.putString("tag_id", product.category_new.get(0).tags_id);
                bundle.putString("type", "2");
                ActivityNavigator.startActivity(context, SeekMoreActivity.class, bundle);
                break;
            case R.id.tv_arts:
                AnalyticsTracker.trackEvent(context,"找产品","工艺的点击");
                bundle = new Bundle();
                bundle.putString("home_id", product.category_new.get(1).id);
                bundle.putString("title", product.category_new.get(1).title);
                bundle.putString("tag_id", product.category_new.get(1).tags_id);
                bundle.putString("type", "2");
                ActivityNavigator.startActivity(context, SeekMoreActivity.class, bundle);
                break;
            case R.id.tv_place:
                AnalyticsTracker.trackEvent(context,"找产品","场所的点击");
                bundle = new Bundle();
                bundle.putString("tag_id", product.category_new.get(2).tags_id);
                bundle.putString("home_id", product.category_new.get(2).id);
                bundle.putString("title", product.category_new.get(2).title);
                bundle.putString("type", "2");
                ActivityNavigator.startActivity(context, SeekMoreActivity.class, bundle);
                break;
            case R.id.tv_mark:
                AnalyticsTracker.trackEvent(context,"找产品","市场的点击");
                bundle = new Bundle();
                bundle.putString("tag_id", product.category_new.get(3).tags_id);
                bundle.putString("home_id", product.category_new.get(3).id);
                bundle.putString("title", product.category_new.get(3).title);
                bundle.putString("type", "2");
                ActivityNavigator.startActivity(context, SeekMoreActivity.class, bundle);

                break;
            case R.id.tv_keep:
                AnalyticsTracker.trackEvent(context,"找产品","维护的点击");
                bundle = new Bundle();
                bundle.putString("tag_id", product.category_new.get(4).tags_id);
                bundle.putString("home_id", product.category_new.get(4).id);
                bundle.putString("title", product.category_new.get(4).title);
                bundle.putString("type", "2");
                ActivityNavigator.startActivity(context, SeekMoreActivity.class, bundle);
                break;
            // Passes the product name under the "type" key to the company list screen.
            case R.id.tv_more_cangjia:
                AnalyticsTracker.trackEvent(context,"找产品","更多厂家的点击");
                bundle = new Bundle();
                bundle.putString("type", product.product_name);
                ActivityNavigator.startActivity(context, CompanylistActivity.class, bundle);
                break;
            case R.id.tv_shequ_dashen:
                AnalyticsTracker.trackEvent(context,"找产品","去社区求大神的点击");
                bundle = new Bundle();
                // Reopens MainActivity with the info value "shequ".
                bundle.putString("info", "shequ");
                ActivityNavigator.startActivity(context, MainActivity.class, bundle);
                break;
            // Unlike the other cases, this one logs no analytics event and passes an empty Bundle.
            case R.id.iv_ccc:
                bundle = new Bundle();
                ActivityNavigator.startActivity(context, CccNewActivity.class, bundle);
                break;
        }

    }

    /**
     * Looks up every header view once when a header is inflated; getGroupView then reuses it
     * through the view tag.
     */
    private class HeaderHolder {
        public TextView productNameView;
        public ExpendTextView descriptionView;
        public TextView cangjiaTitleView;
        public TextView noCompanyView;
        public TextView noMeterView;
        public TextView emptyNameView;
        public ListView companyListView;
        public TextView addCareView;
        public ImageView saveImage;
        public ImageView backgroundImage;
        public LinearLayout questionEmptyLayout;
        public LinearLayout noMeterLayout;
        public TextView listButton;
        public TextView artsButton;
        public TextView placeButton;
        public TextView markButton;
        public TextView keepButton;
        public TextView moreCompanyButton;
        public TextView shequDashenButton;
        public ImageView cccButton;
        public ListView materialListView;
        public TextView shouceButton;
        public TextView tujiButton;
        public TextView shiyongButton;

        public HeaderHolder(View convertView) {
            backgroundImage = (ImageView) convertView.findViewById(R.id.iv_bg);
            productNameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            addCareView = (TextView) convertView.findViewById(R.id.tv_add_care);
            listButton = (TextView) convertView.findViewById(R.id.tv_list);
            artsButton = (TextView) convertView.findViewById(R.id.tv_arts);
            placeButton = (TextView) convertView.findViewById(R.id.tv_place);
            markButton = (TextView) convertView.findViewById(R.id.tv_mark);
            keepButton = (TextView) convertView.findViewById(R.id.tv_keep);
            descriptionView = ((ExpendTextView)convertView.findViewById(R.id.expend_textView));
            moreCompanyButton = (TextView) convertView.findViewById(R.id.tv_more_cangjia);
            noCompanyView = (TextView) convertView.findViewById(R.id.tv_no_changshang);
            questionEmptyLayout = (LinearLayout) convertView.findViewById(R.id.ll_question_empty);
            materialListView = (ListView) convertView.findViewById(R.id.lv_ziliao);
            companyListView = (ListView) convertView.findViewById(R.id.lv_company);
            cangjiaTitleView = (TextView) convertView.findViewById(R.id.tv_cangjia);
            emptyNameView = (TextView) convertView.findViewById(R.id.tv_empty_name);
            cccButton = (ImageView) convertView.findViewById(R.id.iv_ccc);
            saveImage = (ImageView) convertView.findViewById(R.id.iv_save);
            shequDashenButton = (TextView) convertView.findViewById(R.id.tv_shequ_dashen);
            LinearLayout zilliaoLayout = (LinearLayout) convertView.findViewById(R.id.ll_ziliao);
            // The three tab labels are kept so that each tab handler can recolor all of them.
            shouceButton = (TextView) convertView.findViewById(R.id.tv_shouce);
            tujiButton = (TextView) convertView.findViewById(R.id.tv_tuji);
            shiyongButton = (TextView) convertView.findViewById(R.id.tv_shiyong);
            noMeterView = (TextView) convertView.findViewById(R.id.tv_no_meter);
            noMeterLayout = (LinearLayout) convertView.findViewById(R.id.ll_no_meter);
        }

    }

}
