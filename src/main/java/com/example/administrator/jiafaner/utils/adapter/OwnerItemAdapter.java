/*
 * Binds a list of SJSDetailsEntity cases to details_list_item rows, each showing title, money,
 * area, style and layout text above an image slider. Unlike the other adapters it keeps its own
 * list and answers getCount, getItem and getItemId from it, while updateData swaps that list and
 * triggers a redraw. For each row, getView builds full image URLs from Contants.imgUrl, then
 * ViewPager0 rebuilds the slider so a recycled row shows only the current item's images. Tapping a
 * slide opens ImagePagerActivity with all of the row's image URLs.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.SJSDetailsEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.viewpage.SliderLayout;
import com.example.administrator.jiafaner.utils.viewpage.SliderTypes.BaseSliderView;
import com.example.administrator.jiafaner.utils.viewpage.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OwnerItemAdapter extends MyBaseAdapter {
    private List<SJSDetailsEntity> data;
    private Context context;

    /**
     * Stores the caller's list reference, so later changes to that list are seen on the next
     * redraw.
     */
    public OwnerItemAdapter(List data, Context context) {
        this.context = context;
        this.data = data;
    }
    /**
     * Replaces the reference and calls notifyDataSetChanged so the list view asks getCount and
     * getView again.
     */
    public void updateData(List mDatas) {
        this.data = mDatas;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an id refers to a different item once updateData changes
        // the list.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Zujian zujian;
        if (convertView == null) {
            zujian = new Zujian();
            convertView = LayoutInflater.from(context).inflate(R.layout.details_list_item, parent, false);
            zujian.mDemoSlider = convertView.findViewById(R.id.slider0);
            zujian.title = convertView.findViewById(R.id.details_item_name_tv);
            zujian.info = convertView.findViewById(R.id.details_item_money_tv);
            zujian.mianji = convertView.findViewById(R.id.details_item_mianji_tv);
            zujian.style = convertView.findViewById(R.id.details_item_style_tv);
            zujian.huxing = convertView.findViewById(R.id.details_item_huxing_tv);

            convertView.setTag(zujian);
        } else {
            zujian = (Zujian) convertView.getTag();
        }
        if (data.size() > 0) {
            zujian.title.setText(data.get(position).getTitle());
            zujian.info.setText(DH.getString(data.get(position).getMoney()));
            zujian.mianji.setText(data.get(position).getMianji());
            zujian.style.setText(data.get(position).getStyle());
            zujian.huxing.setText(data.get(position).getHuxing());
            final List<String> limg = new ArrayList<>();
            HashMap<String, String> url_maps = new HashMap<>();
            // Image i gets key "a"+i in the slider map and the same URL at index i in limg. limg
            // keeps list order for the full-screen viewer, while the HashMap's iteration order,
            // which is not tied to insertion order, decides the slide order.
            for (int i = 0; i < data.get(position).getLimg().size(); i++) {
                url_maps.put("a" + i, Contants.imgUrl + data.get(position).getLimg().get(i));
                limg.add(Contants.imgUrl + data.get(position).getLimg().get(i));
            }
            ViewPager0(url_maps, limg, zujian.mDemoSlider);
        }
        return convertView;
    }
    public final class Zujian {
        public ImageView image;
        public TextView info, title, mianji, style, huxing;
        public SliderLayout mDemoSlider;
    }

    /**
     * Replaces the slides of the given SliderLayout with one clickable slide per map entry, then sets its transformer,
     * indicator and duration.
     */
    private void ViewPager0(HashMap<String, String> url_maps, final List<String> bigImg, SliderLayout zujian) {
        // Old slides are removed first because the SliderLayout belongs to a recycled row that may
        // still hold the previous item's slides.
        zujian.removeAllSliders();
        for (final String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView.description(name).image(url_maps.get(name)).setScaleType(
                    BaseSliderView.ScaleType.Fit).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    //查看大图
                    Intent intent_l = new Intent(context, ImagePagerActivity.class);
                    // The cast requires bigImg to be an ArrayList, which getView provides.
                    // image_index carries the slide key such as "a2", a String rather than an int
                    // position.
                    intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) bigImg);
                    intent_l.putExtra("image_index", name);
                    context.startActivity(intent_l);
                }
            });
            textSliderView.bundle(new Bundle());
            // The slide key is also stored in the slider's bundle under "extra".
            textSliderView.getBundle().putString("extra", name);
            zujian.addSlider(textSliderView);
        }
        zujian.setPresetTransformer(SliderLayout.Transformer.Accordion);
        zujian.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        zujian.setDuration(2500);
    }
}
