/*
 * Shows a list of CoinInitBean entries as tappable tiles, each with its money and coin amounts,
 * and keeps one tile highlighted. A tap records both the row position and that row's coin value,
 * then rebinds every row so the highlight moves. setCoins makes the first entry's coin value the
 * selection, and callers read the chosen value through getSelectedCoin.
 */
package com.he.joint.adapter.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.CoinInitBean;

import java.util.List;

public class AccountMoneyAdapter extends RecyclerView.Adapter<AccountMoneyAdapter.CoinViewHolder> {
    private List<CoinInitBean> coins;
    /**
     * Row index that gets the selected state; it starts at 0, so the first tile is highlighted
     * before any tap, matching the coin value setCoins picks.
     */
    private int selectedPosition = 0;
    
    /**
     * Coin value of the chosen tile; it stays at the int default 0 until setCoins receives a
     * non-empty list or a row is tapped.
     */
    private int selectedCoin;
    
    public int getSelectedCoin() {
        return selectedCoin;
    }
    
    @Override
    public void onBindViewHolder(final CoinViewHolder holder, final int position) {
        holder.tvMoney.setText(String.valueOf(coins.get(position).money));
        holder.tvCoinNum.setText(String.valueOf(coins.get(position).coin));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's position, so it is set again on every bind to
                // follow rows that get recycled for other positions.
                selectedPosition = position;
                selectedCoin = coins.get(position).coin;
                // A full refresh is needed so the row that was highlighted before is rebound and
                // loses its selected state.
                notifyDataSetChanged();
            }
        });
        // Both branches set the state explicitly because a recycled holder may still carry the
        // selected state from its previous row.
        if (selectedPosition == position) {
            holder.llMoney.setSelected(true);
        } else {
            holder.llMoney.setSelected(false);
        }
    }
    
    @Override
    public CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_acctount_money, parent, false);
        return new CoinViewHolder(view);
    }
    
    public void setCoins(List<CoinInitBean> coins) {
        this.coins = coins;
        // A null or empty list leaves selectedCoin at whatever value it held before.
        if (coins != null && coins.size() > 0) {
            selectedCoin = coins.get(0).coin;
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        if (coins != null) {
            return coins.size();
        } else {
            return 0;
        }
    }
    
    public AccountMoneyAdapter(Context context) {
        super();
    }
    
    class CoinViewHolder extends RecyclerView.ViewHolder {
        
        LinearLayout llMoney;
        
        TextView tvCoinNum;
        
        TextView tvMoney;
        
        public CoinViewHolder(View itemView) {
            super(itemView);
            llMoney = (LinearLayout) itemView.findViewById(R.id.ll_money);
            tvCoinNum = (TextView) itemView.findViewById(R.id.tv_money_num);
            // The unit label is looked up but not kept in the holder.
            TextView tvMoneyNumUnit = (TextView) itemView.findViewById(R.id.tv_money_num_unit);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
    
}
