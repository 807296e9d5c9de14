/*
 * Backs an Android adapter view with a list of attachment choices. Each row shows an item's icon
 * and name, and clicking it posts an AttachEvent with an integer code on the default EventBus, so
 * the choice is handled by whatever subscribes to that event. The adapter keeps no state beyond
 * the item list.
 */
package com.he.joint.chat.attach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.chat.model.AttachItem;
import com.he.joint.chat.utils.event.AttachEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class AttachAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<AttachItem> items = new ArrayList<>();

    public AttachAdapter(Context context, ArrayList<AttachItem> items) {
        inflater=LayoutInflater.from(context);
        if (items!=null){
            // The caller's list is kept by reference, not copied. A null argument leaves the empty
            // default, so getCount returns 0.
            this.items=items;
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the item if the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View v;
        if (view!=null){
            // Recycled rows carry the holder set on them when first inflated, which avoids
            // repeating the findViewById lookups.
            holder= (ViewHolder) view.getTag();
            v=view;
        }else {
            v=inflater.inflate(R.layout.item_app,null);
            holder=new ViewHolder();

            holder.icon= (ImageView) v.findViewById(R.id.iv_icon);
            holder.name= (TextView) v.findViewById(R.id.tv_name);
            v.setTag(holder);

        }
        final AttachItem item=items.get(i);
        // A null entry skips binding, so a recycled row keeps its earlier icon, text and click
        // listener.
        if (item!=null){

            holder.icon.setBackgroundResource(item.getIcon());
            holder.name.setText(item.getName());
            // A new listener is set on every bind so a recycled row posts its current item's code.
            // A name matching none of the labels posts nothing.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Map the item's label to the attachment type code sent on the event bus
                    if (item.getName().equals("图片")){
                        EventBus.getDefault().post(new AttachEvent(1));
                    }else if (item.getName().equals("拍摄")){
                        EventBus.getDefault().post(new AttachEvent(2));
                    }else if (item.getName().equals("位置")){
                        EventBus.getDefault().post(new AttachEvent(3));
                    }else if (item.getName().equals("文件")){
                        EventBus.getDefault().post(new AttachEvent(4));
                    }else if (item.getName().equals("视频")){
                        EventBus.getDefault().post(new AttachEvent(5));
                    }else if (item.getName().equals("语音")){
                        EventBus.getDefault().post(new AttachEvent(6));
                    }else if (item.getName().equals("名片")){
                        EventBus.getDefault().post(new AttachEvent(7));
                    }
                }
            });
        }

        return v;
    }

    /**
     * Caches a row's two child views.
     */
    class ViewHolder{
        public ImageView icon;
        public TextView name;
    }
}
