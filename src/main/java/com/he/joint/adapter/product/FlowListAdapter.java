/*
 * Renders a numbered list of process notes whose content is HTML with links. getView numbers each
 * row from one, sets its title, turns literal backslash-n sequences into line breaks, and passes
 * the text through buildLinkedText. That method parses the HTML and swaps each link span for a
 * clickable span. On a tap, the span records an analytics event and then opens an email chooser, a
 * PDF viewer, a web view for office files, or a detail screen, chosen by the link. Rows themselves
 * report disabled, so only the links react to taps.
 */
package com.he.joint.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.product.CccCailiaoDetailActivity;
import com.he.joint.activity.product.PdfViewActivity;
import com.he.joint.bean.CccLiuchegnBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

import java.util.List;

public class FlowListAdapter extends BaseAdapter {

    private Context context;
    private List<CccLiuchegnBean.FlowListBean> flowItems;

    public FlowListAdapter(Context context, List<CccLiuchegnBean.FlowListBean> items) {
        this.context = context;
        this.flowItems = items;
    }

    /**
     * Returns the parsed text with its links made clickable; empty input, or a parse result that
     * is not a SpannableStringBuilder, comes back as plain unparsed text.
     */
    public SpannableStringBuilder buildLinkedText(final Context context, String contents) {
        if (StringUtils2.isEmpty(contents)) {
            return new SpannableStringBuilder(contents);
        }
        Spanned spanned = Html.fromHtml(contents);
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;
            int length = spannableStringBuilder.length();
            Object[] spans = spannableStringBuilder.getSpans(0, length, URLSpan.class);
            if (spans != null && spans.length != 0) {
                // Each URL span is removed and a ClickableSpan is put over the same start and end,
                // so the link text keeps its place but taps are handled here instead of by the
                // default URL handling.
                for (Object span : spans) {
                    int spanStart = spannableStringBuilder.getSpanStart(span);
                    int spanEnd = spannableStringBuilder.getSpanEnd(span);
                    if (span instanceof URLSpan) {
                        final String url = ((URLSpan) span).getURL();
                        spannableStringBuilder.removeSpan(span);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                AnalyticsTracker.trackEvent(context, "3C", "流程须知链接的点击");
                                // The extension is everything after the last dot, e.g.
                                // "files/report.PDF" gives "PDF"; with no dot, lastIndexOf gives
                                // -1, the whole URL becomes the extension and the click falls
                                // through to the detail screen.
                                String extpath = url.substring(url.lastIndexOf(".") + 1);
                                // The mailto check runs first, so a mail link goes to the email
                                // chooser even if it ends in a file extension.
                                if (url.contains("mailto:")) {
                                    Uri uri = Uri.parse(url);
                                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                    context.startActivity(Intent.createChooser(it, "请选择邮件"));
                                } else if (extpath.toLowerCase().equals("pdf")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putBoolean("isReport", true);
                                    ActivityNavigator.startActivity(context, PdfViewActivity.class, bundle);
                                } else if (extpath.toLowerCase().equals("ppt") || extpath.toLowerCase().equals("docx") || extpath.toLowerCase().equals("doc") || extpath.toLowerCase().equals("xlsx") || extpath.toLowerCase().equals("xls")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("type", extpath);
                                    ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    ActivityNavigator.startActivity(context, CccCailiaoDetailActivity.class, bundle);
                                }
                            }
                        };
                        spannableStringBuilder.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return spannableStringBuilder;
        }
        return new SpannableStringBuilder(contents);

    }

    @Override
    public int getCount() {
        return flowItems == null ? 0 : flowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so list item clicks are not dispatched; the links in the
        // content still react through the movement method set in getView.
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlowViewHolder holder;
        if (convertView == null) {
            holder = new FlowViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_liucheng_item, null);
            holder.numberView = (TextView) convertView
                    .findViewById(R.id.tv_xuzhi_bianhao);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_content);

            convertView.setTag(holder);
        } else {
            holder = (FlowViewHolder) convertView.getTag();
        }
        if (CollectionUtils.isListNotEmpty(flowItems)) {
            // Row numbers start at 1: position 0 shows "1".
            holder.numberView.setText("" + (position + 1));
            holder.titleView.setText(flowItems.get(position).title);
            // The replace targets the two characters backslash and n, not a newline character, and
            // turns each pair into a <br/> tag so that the HTML parse renders it as a line break.
            String html = flowItems.get(position).content.replace("\\n", "<br/>");
            SpannableStringBuilder spanStr = buildLinkedText(context,html);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it
            // the links would not respond.
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentView.setText(spanStr);
        }
        return convertView;
    }

    static class FlowViewHolder {
        TextView titleView;
        TextView numberView;

        TextView contentView;
    }
}
