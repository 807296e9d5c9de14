/*
 * Shows a list of users, each with avatar, nickname and signature. setUsers swaps in a new list
 * and rebinds all rows, and the count is zero until a list is set.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.DtSharePeopleBean;
import com.he.joint.session.AppManager;
import com.he.joint.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 常用
 */
public class HomeDtDetailCommonAdapter extends RecyclerView.Adapter<HomeDtDetailCommonAdapter.UserHolder> {
    private List<DtSharePeopleBean.DataBean> users;

    /**
     * The context argument is not stored.
     */
    public HomeDtDetailCommonAdapter(Context context) {
    }

    /**
     * Keeps the list by reference and refreshes every row.
     */
    public void setUsers(List<DtSharePeopleBean.DataBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public  int getItemCount(){
        // Gives zero rows while no list has been set, so binding never reads a null list.
        return users != null ? users.size() : 0;
    }

    @Override
    public HomeDtDetailCommonAdapter.UserHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_dt_deatil_common, null, false);
        UserHolder viewHolder = new UserHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, final int position) {
        DtSharePeopleBean.DataBean data = users.get(position);
        // Loads the avatar from personal_cover through the shared ImageLoader using the app-wide
        // image options.
        ImageLoader.getInstance().displayImage(data.personal_cover,holder.headView,AppManager.imageOptions);
        holder.nameView.setText(data.nickname);
        holder.signatureView.setText(data.signature);
    }



    class UserHolder extends RecyclerView.ViewHolder {
        RoundImageView headView;
        TextView nameView;
        TextView signatureView;
        TextView tv_follow;
        public UserHolder(View itemView) {
            super(itemView);
            headView = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_dt_name);
            signatureView = (TextView) itemView.findViewById(R.id.tv_introduce);
            tv_follow = (TextView) itemView.findViewById(R.id.tv_follow);
        }
    }
}
