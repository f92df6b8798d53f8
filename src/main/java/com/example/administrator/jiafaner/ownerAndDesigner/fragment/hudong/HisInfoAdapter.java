/*
 * Binds a list of HuDongQuestionBean to hudong_first_layout rows and reuses row views through a
 * ViewHolder1 kept in each view's tag. Each row shows the title, date, counts and author, with an
 * identity label mapped from sortid. When an item has a best-answer name, that answer is shown in
 * place of the question text, and up to four answerer avatars come from a comma-separated string.
 * upDateData swaps in a new list and refreshes. Because rows are recycled, each view whose
 * visibility can change is set again on every bind.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.HuDongQuestionBean;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.List;

/**
 * 类描述：互动页面（社区）历史信息adapter
 */
public class HisInfoAdapter extends BaseAdapter {

    private Context context;

    /**
     * getCount reads the size of this list, so it must not be null.
     */
    private List<HuDongQuestionBean> hisQuestionList;


    public HisInfoAdapter(Context context, List<HuDongQuestionBean> hisQuestionList) {
        this.context = context;
        this.hisQuestionList = hisQuestionList;
    }

    /**
     * Replaces the list reference instead of copying it, so later changes to the passed list
     * appear on the next notify.
     */
    public void upDateData(List<HuDongQuestionBean> hisQuestionList) {
        this.hisQuestionList = hisQuestionList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hisQuestionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1;
        // A new row inflates the layout and stores its child views in a ViewHolder1 tag. A
        // recycled row reuses that tag, so findViewById runs only once per row view.
        if (convertView == null) {
            viewHolder1 = new ViewHolder1();
            convertView = LayoutInflater.from(context).inflate(R.layout.hudong_first_layout, parent, false);
            viewHolder1.title = (TextView) convertView
                    .findViewById(R.id.titleInHudongFirstFrg);
            viewHolder1.date = (TextView) convertView
                    .findViewById(R.id.timeNumInHudongFirstFrg);
            viewHolder1.cNumber = (TextView) convertView
                    .findViewById(R.id.cNumInHudongFirstFrg);
            viewHolder1.vNumver = (TextView) convertView
                    .findViewById(R.id.watchNumInHudongFirstFrg);
            viewHolder1.golds = (TextView) convertView.findViewById(R.id.goldsNumInHudongFirstFrg);
            viewHolder1.authorHeadPic = (ImageViewPlus) convertView
                    .findViewById(R.id.authorHeadPic);
            viewHolder1.questionContent = (TextView) convertView
                    .findViewById(R.id.questionContent);
            viewHolder1.answer1 = (ImageViewPlus) convertView
                    .findViewById(R.id.answer1);
            viewHolder1.answer2 = (ImageViewPlus) convertView
                    .findViewById(R.id.answer2);
            viewHolder1.answer3 = (ImageViewPlus) convertView
                    .findViewById(R.id.answer3);
            viewHolder1.answer4 = (ImageViewPlus) convertView
                    .findViewById(R.id.answer4);
            viewHolder1.bestAnswerHeadPic = (ImageViewPlus) convertView
                    .findViewById(R.id.bestAnswerHeadPic);
            viewHolder1.name = (TextView) convertView
                    .findViewById(R.id.bestAnswerName);
            viewHolder1.bestAnswerContent = (TextView) convertView
                    .findViewById(R.id.bestAnswerContent);
            viewHolder1.iconLayout = (LinearLayout) convertView
                    .findViewById(R.id.iconLayout);

            viewHolder1.authorName = (TextView) convertView
                    .findViewById(R.id.authorName);
            viewHolder1.identity = (TextView) convertView
                    .findViewById(R.id.identity);
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (ViewHolder1) convertView.getTag();
        }

        viewHolder1.title.setText(hisQuestionList.get(position).getTitle());
        viewHolder1.date.setText(hisQuestionList.get(position).getDate());
        viewHolder1.cNumber.setText(hisQuestionList.get(position).getMnum());
        viewHolder1.vNumver.setText(hisQuestionList.get(position).getVnum());
        // A golds value of "0" hides the whole icon layout. Any other string, including an empty
        // one, shows the layout with that text.
        if (hisQuestionList.get(position).getGolds().equals("0")) {
            viewHolder1.iconLayout.setVisibility(View.GONE);
        } else {
            viewHolder1.iconLayout.setVisibility(View.VISIBLE);
            viewHolder1.golds.setText(hisQuestionList.get(position).getGolds());
        }
        viewHolder1.authorName.setText(hisQuestionList.get(position).getAuthorName());
        // sortid is matched as a string. Any value without a case, such as "3", clears the label
        // so a recycled row does not keep an earlier one.
        switch (hisQuestionList.get(position).getSortid()){
            case "0"://设计师
                viewHolder1.identity.setText("设计师");
                break;
            case "1"://业主
                viewHolder1.identity.setText("业主");
                break;
            case "2"://商家
                viewHolder1.identity.setText("商家");
                break;
            case "4"://施工队
                viewHolder1.identity.setText("施工队");
                break;
            case "9"://游客
                viewHolder1.identity.setText("游客");
                break;
            default:
                viewHolder1.identity.setText("");
                break;
        }
        // The author avatar path gets Contants.imgUrl put in front of it. The best-answer and
        // answerer avatars below are loaded exactly as given.
        Glide.with(context).load(Contants.imgUrl + hisQuestionList.get(position).getHeadPic())
                .transform(new GlideCircleTransform(context)).into(viewHolder1.authorHeadPic);
        // An empty best-answer name shows the question text. Otherwise the best answer's avatar,
        // name and content take its place.
        if (TextUtils.isEmpty(hisQuestionList.get(position).getName())) {
            viewHolder1.questionContent.setVisibility(View.VISIBLE);
            viewHolder1.bestAnswerHeadPic.setVisibility(View.GONE);
            viewHolder1.name.setVisibility(View.GONE);
            viewHolder1.bestAnswerContent.setVisibility(View.GONE);
            viewHolder1.questionContent.setText(hisQuestionList.get(position).getContent());
        } else {
            viewHolder1.questionContent.setVisibility(View.GONE);
            viewHolder1.bestAnswerHeadPic.setVisibility(View.VISIBLE);
            viewHolder1.name.setVisibility(View.VISIBLE);
            viewHolder1.bestAnswerContent.setVisibility(View.VISIBLE);
            Glide.with(context).load(hisQuestionList.get(position).getBestAnswerHeadPic())
                    .transform(new GlideCircleTransform(context)).into(viewHolder1.bestAnswerHeadPic);
            viewHolder1.name.setText(hisQuestionList.get(position).getName());
            viewHolder1.bestAnswerContent.setText(hisQuestionList.get(position).getBestAnswerContent());
        }

        //头像重置不显示状态
        resetHeadStatus(viewHolder1);
        // All four answer slots were just hidden, so a recycled row that showed four avatars now
        // shows only as many as this item has.
        if (!TextUtils.isEmpty(hisQuestionList.get(position).getAnswerHeadPic())) {
            // For example, "a,b" fills answer1 and answer2 and leaves answer3 and answer4
            // invisible. Entries after the fourth match no case and are ignored.
            String[] headPics = hisQuestionList.get(position).getAnswerHeadPic().split(",");

            for (int m = 0; m < headPics.length; m++) {
                switch (m) {
                    case 0:
                        viewHolder1.answer1.setVisibility(View.VISIBLE);
                        Glide.with(context).load(headPics[m]).transform(new GlideCircleTransform(context)).into(viewHolder1.answer1);
                        break;
                    case 1:
                        viewHolder1.answer2.setVisibility(View.VISIBLE);
                        Glide.with(context).load(headPics[m]).transform(new GlideCircleTransform(context)).into(viewHolder1.answer2);
                        break;
                    case 2:
                        viewHolder1.answer3.setVisibility(View.VISIBLE);
                        Glide.with(context).load(headPics[m]).transform(new GlideCircleTransform(context)).into(viewHolder1.answer3);
                        break;
                    case 3:
                        viewHolder1.answer4.setVisibility(View.VISIBLE);
                        Glide.with(context).load(headPics[m]).transform(new GlideCircleTransform(context)).into(viewHolder1.answer4);
                        break;
                }
            }
        }
        return convertView;
    }


    /**
     * Holds one row's child views so getView can rebind a recycled row without searching its view
     * hierarchy again.
     */
    public class ViewHolder1 {
        private ImageView img;
        private TextView title;
        private TextView date;
        private TextView cNumber,vNumver,golds;
        private ImageViewPlus authorHeadPic;
        private ImageViewPlus answer1, answer2, answer3, answer4;
        private ImageViewPlus bestAnswerHeadPic;
        private TextView name,questionContent;
        private TextView bestAnswerContent;
        private LinearLayout iconLayout;
        private TextView authorName;
        private TextView identity;
    }

    /**
     * 还原头像状态
     */
    private void resetHeadStatus(ViewHolder1 viewHolder1) {
        // INVISIBLE rather than GONE keeps all four slots taking up space, so avatar positions do
        // not shift between rows.
        viewHolder1.answer1.setVisibility(View.INVISIBLE);
        viewHolder1.answer2.setVisibility(View.INVISIBLE);
        viewHolder1.answer3.setVisibility(View.INVISIBLE);
        viewHolder1.answer4.setVisibility(View.INVISIBLE);
    }
}
