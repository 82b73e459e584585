/*
 * Builds one page view per slide image. It reuses the recycled ImageView or creates one stretched
 * with FIT_XY, loads the image from the slide upload path, and attaches a tap handler. Subclasses
 * override getView but share the count, the position folding and the click code.
 */
package com.selnedor.slideshow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnedor.activity.TransparentActivity;
import com.selnedor.tools.Tools;

import dyy.volley.entity.AppSlideImage;

import java.util.ArrayList;

/**
 * 商城首页轮播图的适配器：无限循环时位置取 position % 图片张数；点图片按flag和id跳转
 */
public class ImagePagerAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList<AppSlideImage> imageList;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, ArrayList<AppSlideImage> imageList) {
		this.context = context;
		this.imageList = imageList;
	}

	/**
	 * Returns this for chaining; set it before handing the adapter to a view, because getCount
	 * depends on it.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// 没有图片时不循环
		return isInfiniteLoop && imageList.size() > 0 ? Integer.MAX_VALUE : imageList.size();
	}

	protected int getPosition(int position) {
		// For example, 3 images at position 7 give 7 % 3 = 1. An empty list reports a count of 0,
		// so no view asks for a position.
		return isInfiniteLoop ? position % imageList.size() : position;
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(getPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ImageView imageView;
		if (view == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// Recycled views are assumed to be ImageViews created here.
			imageView = (ImageView) view;
		}
		AppSlideImage item = imageList.get(getPosition(position));
		Tools.setImgurl("http://203.0.113.10/ylw/upload/lbt/" + item.getImage(), imageView);
		setOnClick(imageView, item);
		return imageView;
	}

	/** 点图片按flag和id跳转 */
	protected void setOnClick(View view, final AppSlideImage item) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TransparentActivity.class);
				intent.putExtra("flag", item.getFlag());
				intent.putExtra("id", item.getId());
				context.startActivity(intent);
			}
		});
	}
}
