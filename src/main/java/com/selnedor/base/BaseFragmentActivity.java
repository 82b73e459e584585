/*
 * Base activity with the same kind of navigation, toast, dialog and status-code helpers as the
 * fragment base, taking this activity as the context. It adds delayed finishing, cart navigation
 * and header view controls. DataProcess sends codes 0 and 1 to the overridable datawrong and
 * dataright hooks, and re-logs in on -1. Login state and the current user come from the
 * application object through getapp().
 */
package com.selnedor.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnedor.MApplication.MApplication;
import com.selnedor.activity.GoodsListActivity;
import com.selnedor.activity.LoginActivity;
import com.selnedor.activity.R;
import com.selnedor.activity.SearchResultActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.Cart;
import dyy.volley.entity.Customer;
import dyy.volley.entity.Customerinfo;
import dyy.volley.network.ResponseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements dataProcess{
	private LinearLayout location, search, creat;
	private Button btnreturn;
	private TextView title;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private ImageView cart;
	public  MApplication getapp(){
		return (MApplication) getApplication();
	}
	/**
	 * Returns the user held by the application object, with no copy.
	 */
	public  Customerinfo getloguser(){
		return getapp().getuser();
	}
	/**
	 * Unlike the fragment version, this one also caches images on disk.
	 */
	private void getimgloader(){
		   imageLoader = ImageLoader.getInstance(); 
		   options = new DisplayImageOptions.Builder()
		   .showStubImage(R.drawable.icon_default_image)
		   .showImageForEmptyUri(R.drawable.icon_avatar_user)
		   .showImageOnFail(R.drawable.icon_default_image)
		   .cacheInMemory(true)
		   .cacheOnDisc(true)
		   .bitmapConfig(Bitmap.Config.RGB_565)
		   .imageScaleType(ImageScaleType.EXACTLY)
		   .build();
		}
	/**
	 * Returns null until setimgbytotalurl has run once, since only getimgloader assigns the field.
	 */
	public ImageLoader getimins(){
		return imageLoader;
	}
	
	public void setimgbytotalurl(View v ,String url) {
		getimgloader();
		imageLoader.displayImage(url,(ImageView) v,
				options);
	}
	

	/**
	 * Falls back to the login screen when nobody is logged in, without remembering the requested
	 * target.
	 */
	public void checkandjump(Class<?> ActivityClass){
		if (getapp().isEnter()) {
			jump(ActivityClass);
		}else {
			jump(LoginActivity.class);
		}
	}
	
	/**
	 * The int argument becomes the request code seen in onActivityResult.
	 */
	public void jumpforresult(Class<?> ActivityClass,int ResultCode ){
		Intent intent = new Intent();
		intent.setClass(BaseFragmentActivity.this, ActivityClass);
		startActivityForResult(intent, ResultCode);
	}
	public void jump(Class<?> ActivityClass ){
		Intent intent = new Intent();
		intent.setClass(BaseFragmentActivity.this, ActivityClass);
		startActivity(intent);
	}
	
	/**
	 * Same extras as the fragment version except that no "goodscartid" list is sent. The data list
	 * must be a Serializable implementation or the cast fails.
	 */
	public void jumpCommitOrder(Class<?> ActivityClass,List<Cart> data ,ArrayList<Integer> num,ArrayList<Integer> goodsflag,int flag){
		Intent  intent = new Intent();
		Bundle mBundle = new Bundle();
		intent.putExtra("flag", flag);
		intent.putIntegerArrayListExtra("num", num);
		intent.putIntegerArrayListExtra("goodsflag", goodsflag);
        mBundle.putSerializable("data", (Serializable) data);//Serializable
        intent.putExtras(mBundle);
		intent.setClass(this, ActivityClass);
		startActivity(intent);
	}
	public void SayLong(String msg){
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
	}
	public void SayShort(String msg){
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	public void Sayerror(){
		Toast toast = Toast.makeText(this, "网络数据出错", Toast.LENGTH_LONG);
		toast.show();
	}
	public void Sayerror(String str){
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		toast.show();
	}
	public void ShowSureDlg(String title){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_needsuredialog);
		TextView title_tv = (TextView) dialog.findViewById(R.id.title);
		title_tv.setText(title);
		Button sure = (Button) dialog.findViewById(R.id.positiveButton);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Code 1 calls dataright(retFlag), 0 calls datawrong, and -1 clears the session and logs in
	 * again with the stored phone and password. On success it shows the confirm dialog; other
	 * codes are ignored.
	 */
	public  void DataProcess(int code,int retFlag){
		switch (code) {
		case 0:
			datawrong();
			break;
		case 1:
			dataright(retFlag);
			break;
		case -1:
			// 会话失效，用保存的账号重新登录
			getapp().ClearSession();
			Api.loginsession(this, getapp().getuser().getPhone(), getapp().getuser().getPassword(), new ResponseListener<Customer>() {
				@Override
				public void onResponse(Customer response) {
					if (response.getCode()==1) {
					    getapp().putuser(response.getData());
					    getapp().putLog(true);
					    ShowSureDlg("长时间未操作，请确认登陆");
					}
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
			});
			break;

		default:
			break;
		}
	}
	/**
	 * Finishes this activity 1000 ms later. The Handler binds to the calling thread's Looper, so
	 * the call must come from a Looper thread such as the main one.
	 */
	public void delayfinish(){
		Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		},1000);
	}
	@Override
	public void datawrong() {

	}
	@Override
	public void dataright(int retFlag) {

	}
	public void setTitleclickble(Boolean clc){
		title.setClickable(clc);
	}
	/**
	 * The View parameter matches the signature a layout onClick attribute needs.
	 */
	public void dismiss(View v){
		finish();
	}
	public void setcart(){
		cart.setVisibility(View.VISIBLE);
	}
	/**
	 * Sets the application's cart-tab flag, then finishes this activity. It also finishes any
	 * activities held in the static shutdown fields of the goods-list and search-result screens.
	 */
	public void gotocart(View v){
		getapp().setIscarttab(true);
		finish();
		// Each static reference is skipped when null.
		if (GoodsListActivity.shutdown!=null) {
			GoodsListActivity.shutdown.finish();	
		}	
		if (SearchResultActivity.shutdown!=null) {
			SearchResultActivity.shutdown.finish();	
		}	
	}
	public void setsearchclickble(Boolean clc){
		search.setClickable(clc);
	}
	/**
	 * Each argument is a View visibility constant for one of the four header views.
	 */
	public void setHeaderView(int returnVisibility,int locationVisibility,int searchVisibility,int creatVisibility) {
		btnreturn.setVisibility(returnVisibility);
		location.setVisibility(locationVisibility);
		search.setVisibility(searchVisibility);
		creat.setVisibility(creatVisibility);
	}
}
