/*
 * Shows ReportChooseBean words as a single-choice picker. Each row draws its marker from the
 * bean's choose flag, and a tap clears every flag, sets the tapped bean to 1 and redraws all rows.
 * getSelectedWord then reports the chosen name. The selection lives in the beans of the list
 * passed to the constructor, which the adapter holds directly.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.ReportChooseBean;

import java.util.ArrayList;
import java.util.List;

public class ReportWordAdapter extends RecyclerView.Adapter<ReportWordAdapter.WordViewHolder> {
    private Context context;
    private List<ReportChooseBean> words = new ArrayList<>();

    public ReportWordAdapter(Context context, ArrayList<ReportChooseBean> words) {
        this.context = context;
        this.words = words;
    }

    /**
     * 获取被选中的word
     */
    public String getSelectedWord() {
        // Returns the first name whose choose is 1, or null when nothing is chosen or the list is
        // empty.
        String result = null;
        for (int i = 0; i < words.size(); i++) {
            ReportChooseBean reportChooseBean = words.get(i);
            if (reportChooseBean.choose == 1) {
                result = reportChooseBean.name;
                break;
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, final int position) {
        String word = words.get(position).name;
        holder.wordsText.setText(word);
        if (words.get(position).choose == 1) {
            // Both branches set a background, so a recycled row never keeps the marker from its
            // previous word.
            holder.circleText.setBackground(context.getDrawable(R.drawable.shape_bg_choosed));
        } else {
            holder.circleText.setBackground(context.getDrawable(R.drawable.shape_bg_gray_1_width));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one word chosen; notifyDataSetChanged
                // then rebinds every row, so the old marker disappears.
                for (int i = 0; i < words.size(); i++) {
                    ReportChooseBean reportChooseBean = words.get(i);
                    reportChooseBean.choose = 0;
                }
                ReportChooseBean reportChooseBean = words.get(position);
                reportChooseBean.choose = 1;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout params from
        // its XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_layout, parent, false);
        return new ReportWordAdapter.WordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    class WordViewHolder extends RecyclerView.ViewHolder {
        TextView circleText;
        TextView wordsText;

        public WordViewHolder(View itemView) {
            super(itemView);
            circleText = itemView.findViewById(R.id.tv_circle);
            wordsText = itemView.findViewById(R.id.tv_words);
        }
    }
}
