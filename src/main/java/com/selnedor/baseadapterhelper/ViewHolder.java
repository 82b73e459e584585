/*
 * Holds one inflated row root and a lazy id-to-view cache. get either inflates a new root and tags
 * it with its holder, or pulls the holder back from a recycled root's tag. The setters look views
 * up through the cache and return this for chaining.
 */
package com.selnedor.baseadapterhelper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通用的ViewHolder：一行的根View复用，行内控件按id缓存
 */
public class ViewHolder {
	// 复用的行先清掉旧图，免得闪出别的行的图片
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();

	private final SparseArray<View> mViews;
	private int mPosition;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again from a recycled convertView.
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder：convertView为空就新建，否则复用它的
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// Assumes convertView was made here with the same layoutId; any other tag fails the cast
		// or gives views of another layout.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Only the position is refreshed; the cached child views stay valid because the root is
		// the same.
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 通过控件的id获取控件，没有则findViewById后缓存
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	/**
	 * 完整的图片地址，由universal-image-loader加载
	 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// Uses the global loader, so ImageLoader.init must have run before this call.
		ImageLoader.getInstance().displayImage(url, view, options);
		return this;
	}

	// 评分条
	public ViewHolder setrate(int viewId, float rating) {
		RatingBar view = getView(viewId);
		view.setRating(rating);
		return this;
	}

	public int getPosition() {
		return mPosition;
	}
}
