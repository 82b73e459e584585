/*
 * Reuses the parent's looping count and click handling, but builds each page with ViewHolder from
 * a layout holding an image and a title instead of a bare ImageView.
 */
package com.selnedor.slideshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnedor.activity.R;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.entity.AppSlideImage;

import java.util.ArrayList;

/**
 * 社区轮播图的适配器：图片加标题，其余同商城首页轮播图
 */
public class ForumImagePagerAdapter extends ImagePagerAdapter {

	public ForumImagePagerAdapter(Context context, ArrayList<AppSlideImage> imageList) {
		super(context, imageList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_forumlbt, position);
		// getPosition folds the looping position back into the image list before the lookup.
		AppSlideImage item = imageList.get(getPosition(position));
		holder.setImageByUrl(R.id.ivforumimg, "http://203.0.113.10/ylw/upload/lbt/" + item.getImage());
		holder.setText(R.id.tvForumTitle, item.getTitle());
		setOnClick(holder.getConvertView(), item);
		return holder.getConvertView();
	}
}
