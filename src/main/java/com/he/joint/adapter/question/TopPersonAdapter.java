/*
 * Shows a RecyclerView list of people. Each card has an avatar, nickname, level badge, a read-only
 * rating, joined skill tags, a value in 利器币, and answer and adoption counts. setPersons swaps in
 * the data, and onBindViewHolder fills a PersonViewHolder and attaches two taps. Tapping the card
 * opens the person's detail page, and the ask button opens the ask screen after checking that the
 * user is logged in.
 */
package com.he.joint.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.AskPersonalActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.response.TopPersonBean;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class TopPersonAdapter extends RecyclerView.Adapter<TopPersonAdapter.PersonViewHolder> {

    private Context context;
    /**
     * Starts as an empty list so getItemCount works before setPersons; setPersons must not pass
     * null, since getItemCount calls size on it.
     */
    private List<TopPersonBean> persons = new ArrayList<>();

    public TopPersonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        final TopPersonBean person = persons.get(position);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(person.personal_cover, holder.headImage, AppManager.imageOptions);
        holder.nameText.setText(person.nickname);
        // markText shows the raw level name while the switch maps it to one of nine badges. An
        // unlisted name leaves markImage as it was, and a null name throws, because a switch on a
        // null String does.
        holder.markText.setText(person.personal_level);
        switch (person.personal_level) {
            case "小白":
                holder.markImage.setImageResource(R.drawable.j03x);
                break;
            case "入门":
                holder.markImage.setImageResource(R.drawable.j13x);
                break;
            case "初级工":
                holder.markImage.setImageResource(R.drawable.j23x);
                break;
            case "中级工":
                holder.markImage.setImageResource(R.drawable.j33x);
                break;
            case "高级工":
                holder.markImage.setImageResource(R.drawable.j43x);
                break;
            case "助理工程师":
                holder.markImage.setImageResource(R.drawable.j53x);
                break;
            case "工程师":
                holder.markImage.setImageResource(R.drawable.j63x);
                break;
            case "高级工程师":
                holder.markImage.setImageResource(R.drawable.j73x);
                break;
            case "总工程师":
                holder.markImage.setImageResource(R.drawable.j83x);
                break;
        }
        holder.ratingBar.setRating(Float.valueOf(person.comment_score));
        holder.ratingBar.setIsIndicator(true);// 禁止触摸
        // Tags are joined with a full-width comma and none after the last, so ["A","B"] becomes
        // "A，B"; an empty list shows 暂无.
        if (person.tags_text.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int m = 0; m < person.tags_text.size(); m++) {
                sb.append(person.tags_text.get(m));
                if (m != person.tags_text.size() -1) {
                    sb.append("，");
                }
            }
            holder.skillText.setText(sb.toString());
        } else {
            holder.skillText.setText("暂无");
        }
        holder.moneyText.setText(person.personal_value+"利器币");
        // Appending an empty string turns each count into a String, so setText shows it as text.
        holder.answerCountText.setText(person.answe_number+"");
        holder.adoptedCountText.setText(person.adopt_number+"");
        // Both handlers capture the final person of this bind, and each sends its uid as a String
        // extra named expertid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("expertid", String.valueOf(person.uid));
                intent.setClass(context, PersonalDetailPageActivity.class);
                context.startActivity(intent);
            }
        });
        holder.askText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to LoginActivity instead, and the ask screen is not opened.
                if (!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(context, AskPersonalActivity.class);
                intent.putExtra("expertid", String.valueOf(person.uid));
                // personal_value is passed on to the ask screen under the key person_money.
                intent.putExtra("person_money", person.personal_value);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_top_person_layout, parent, false);
        return new PersonViewHolder(convertView);
    }

    public void setPersons(List<TopPersonBean> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    /**
     * Child views of one card, looked up once when the holder is created.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder {

        RoundImageView headImage;
        TextView nameText;
        TextView markText;
        TextView moneyText;
        TextView answerCountText;
        TextView skillText;
        TextView adoptedCountText;
        TextView askText;
        ImageView markImage;
        RatingBar ratingBar;

        public PersonViewHolder(View convertView) {
            super(convertView);
            headImage = (RoundImageView) convertView.findViewById(R.id.ivHead);
            nameText = convertView.findViewById(R.id.tvName);
            markImage = (ImageView) convertView.findViewById(R.id.img_mark);
            askText = convertView.findViewById(R.id.tv_ask);
            markText = convertView.findViewById(R.id.tv_mark);
            ratingBar = convertView.findViewById(R.id.rating_bar);
            moneyText = convertView.findViewById(R.id.tv_money);
            skillText = convertView.findViewById(R.id.tv_skill);
            answerCountText=convertView.findViewById(R.id.tv_answer_count);
            adoptedCountText=convertView.findViewById(R.id.tv_adopted_count);
        }
    }
}
