/*
 * Feeds an AdapterView with recommended users, each row showing a round avatar, a sex icon, the
 * name, titles, a role label and an add toggle. Rows are built from Recomman1Beans.DataBean
 * entries and reuse inflated views through a ViewHoder stored as the view tag. Tapping a row's
 * toggle flips the bean's status flag and its icon, so the selection lives in the data list the
 * caller passed in. update can swap that list and redraw.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.Recomman1Beans;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so status changes made by the toggles show up in the caller's
	 * list; it must not be null, since getCount calls size on it.
	 */
	private List<Recomman1Beans.DataBean> recommendBeanList ;
	private Context mContext;
	/**
	 * Each getView call appends the bound row's toggle icon, recycled rows included, and getAllImg
	 * returns this same list.
	 */
	private List<ImageView> img_list = new ArrayList<>();

	public RecommendAdapter(Context context,List<Recomman1Beans.DataBean> recommendBeanList){
		this.mContext=context;
		this.recommendBeanList=recommendBeanList;
	}

	public void update(List<Recomman1Beans.DataBean> recommendBeanList){
		this.recommendBeanList=recommendBeanList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return recommendBeanList.size();
	}

	@Override
	public Object getItem(int i) {
		return recommendBeanList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id refers to whatever entry sits at that index
		// after update.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder holder;
		// Only a freshly inflated row looks up its children; a recycled row reuses the holder
		// stored in its tag.
		if(convertView==null){
			holder=new ViewHoder();
			convertView= LayoutInflater.from(mContext).inflate(R.layout.recommend_list_item,parent,false);
			holder.tx=(ImageView)convertView.findViewById(R.id.tx);
			holder.head_rz=(ImageView)convertView.findViewById(R.id.head_rz);
			holder.tx_sex=(ImageView)convertView.findViewById(R.id.tx_sex);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.type=(TextView)convertView.findViewById(R.id.type);
			holder.item_sf=(TextView)convertView.findViewById(R.id.item_sf);
			holder.item_jia=(ImageView)convertView.findViewById(R.id.item_jia);
			convertView.setTag(holder);
		}else{
			holder=(ViewHoder)convertView.getTag();
		}

		img_list.add(holder.item_jia);
		// The avatar URL is Contants.imgUrl followed by the bean's headpic path, drawn through
		// GlideCircleTransform into the tx view.
		Glide.with(mContext)
				.load(Contants.imgUrl + recommendBeanList.get(position).getHeadpic())
				.transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
				.into(holder.tx);

		// The icon is set from status on every bind, so a recycled row never keeps the previous
		// row's toggle state.
		if (recommendBeanList.get(position).isStatus()==false){
			holder.item_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
		}else{
			holder.item_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
		}

		// Only an exact "男" gets the male icon; any other value, null included, gets the female
		// one.
		if("男".equals(recommendBeanList.get(position).getSex())){
			holder.tx_sex.setImageResource(R.mipmap.headxb_nan);
		}else{
			holder.tx_sex.setImageResource(R.mipmap.headxb_nv);
		}
		holder.name.setText(recommendBeanList.get(position).getName());
		// Commas and the "、" mark both become "|", so a title of "a,b、c" shows as "a|b|c".
		holder.type.setText(recommendBeanList.get(position).getTitle().replace(",","|").replace("、","|"));
		// The label names the entry's role, as on the matching screen: the recommended are
		// designers ("0"), construction teams ("4") and merchants ("2").
		switch (recommendBeanList.get(position).getSid()) {
			// Any other sid leaves item_sf as it was, which on a recycled row is the label of the
			// row it last showed.
			case "0":
				holder.item_sf.setText("设计师");
				break;
			case "4":
				holder.item_sf.setText("施工队");
				break;
			case "2":
				holder.item_sf.setText("商家");
				break;
		}

		// A new listener with this position captured is attached on each bind, so a tap always
		// changes the bean the row is currently showing.
		final ViewHoder hoder = holder;
		hoder.item_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(recommendBeanList.get(position).isStatus()==true){
					hoder.item_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
					recommendBeanList.get(position).setStatus(false);
				}else{
					hoder.item_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
					recommendBeanList.get(position).setStatus(true);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so that getView skips findViewById on recycled rows.
	 */
	public class ViewHoder{
		ImageView tx;
		ImageView head_rz;
		ImageView tx_sex;
		TextView name;
		TextView type;
		TextView item_sf;
		ImageView item_jia;
	}

	public List<ImageView> getAllImg(){
		return img_list;
	}

}
