/*
 * Shows question categories as a row of text buttons and marks the one at selectedIndex as
 * selected. A tap only reports the position and the category id to the registered listener. The
 * highlight changes when the caller calls setSelectedIndex, which stores the index and rebinds
 * every row.
 */
package com.he.joint.adapter.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.QuestionCategoryBean;

import java.util.List;

public class QuestionButtonAdapter extends RecyclerView.Adapter<QuestionButtonAdapter.ButtonViewHolder> {
    private List<QuestionCategoryBean.CategoryBean> categories;
    
    private OnItemClickListener listener = null;
    
    /**
     * Starts at 100, so no button is highlighted at first unless the list holds more than 100
     * categories.
     */
    private int selectedIndex = 100;
    
    @Override
    public void onBindViewHolder(ButtonViewHolder holder, final int position) {
        holder.tvQuestion.setText(categories.get(position).name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setListener has to be called
                // before the user taps a button.
                listener.onItemClick(position, categories.get(position).id);
            }
        });
        // Both branches set the state because recycled holders may still carry the selected state
        // from another position.
        if (selectedIndex == position) {
            holder.tvQuestion.setSelected(true);
        } else {
            holder.tvQuestion.setSelected(false);
        }
    }
    
    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_button, parent, false);
        return new ButtonViewHolder(view);
    }
    
    @Override
    public int getItemCount() {
        if (categories != null) {
            return categories.size();
        } else {
            return 0;
        }
    }
    
    class ButtonViewHolder extends RecyclerView.ViewHolder {
        
        TextView tvQuestion;
        
        public ButtonViewHolder(View itemView) {
            super(itemView);
            tvQuestion = (TextView) itemView.findViewById(R.id.tv_item_question);
        }
    }
    
    /**
     * The context is accepted but not stored, and the given list is kept by reference as the data
     * shown.
     */
    public QuestionButtonAdapter(Context mContext, List<QuestionCategoryBean.CategoryBean> categories) {
        super();
        this.categories = categories;
    }
    
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Refreshes all rows so that the previously selected button is cleared and the new one is
     * highlighted.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
    
    
    public interface OnItemClickListener {
        void onItemClick(int position, int id);
    }
}
