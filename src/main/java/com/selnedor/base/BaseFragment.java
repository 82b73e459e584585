/*
 * Base fragment that subclasses use for explicit-intent navigation, toasts, confirmation dialogs,
 * image loading and list adapter binding. Server status codes go through DataProcess, which calls
 * the datawrong and dataright hooks. Those hooks are empty here and meant to be overridden. A code
 * of -1 makes it log in again using the account kept in the application object. Shared state lives
 * in the application object reached through getapp(), while the image options are rebuilt on each
 * image request.
 */
package com.selnedor.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnedor.MApplication.MApplication;
import com.selnedor.activity.LoginActivity;
import com.selnedor.activity.R;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;
import com.selnedor.ui.ListViewForScrollView;

import dyy.volley.api.Api;
import dyy.volley.entity.CardKind;
import dyy.volley.entity.Cart;
import dyy.volley.entity.Category;
import dyy.volley.entity.Customer;
import dyy.volley.network.ResponseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment implements dataProcess{
	private LinearLayout location, search, creat;
	private Button btnreturn;
	private TextView title;
	private  SharedPreferences sharedPreferences;
	private  SharedPreferences.Editor editor;
    /**
     * Options and loader are only assigned inside getimgloader, so they stay null until an image
     * is first requested.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
	/**
	 * Casts the host activity's application, so the fragment must be attached (getActivity()
	 * non-null) when this runs.
	 */
	public  MApplication getapp(){
		return (MApplication) getActivity().getApplication();
	}

	/**
	 * Saves phone and password under the keys "tel" and "psw" in the private "userInfo"
	 * preferences; commit writes synchronously and its boolean result is ignored.
	 */
	public void writeuserinfo(String log_tel,String log_psw){
		sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("tel", log_tel);
		editor.putString("psw", log_psw);
		editor.commit(); 
	}

	/**
	 * Runs again on every image request, replacing the options each time; the library singleton
	 * must already be configured before displayImage is used.
	 */
	private void getimgloader(){
		   imageLoader = ImageLoader.getInstance(); 
		   // Uses memory cache only, with no disk cache. RGB_565 uses 2 bytes per pixel instead of
		   // ARGB_8888's 4, halving bitmap memory.
		   options = new DisplayImageOptions.Builder()
		   .showStubImage(R.drawable.icon_default_image)
		   .showImageForEmptyUri(R.drawable.icon_avatar_user)
		   .showImageOnFail(R.drawable.icon_default_image)
		   .cacheInMemory(true)
		   .cacheOnDisc(false)
		   .bitmapConfig(Bitmap.Config.RGB_565)
		   .imageScaleType(ImageScaleType.EXACTLY)
		   .build();
		}
	public void setTitleInfo(View v ,int id, String titletext) {
	}
	public void setTitleclickble(Boolean clc){
		title.setClickable(clc);
	}
	/**
	 * Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE) applied to one
	 * header view.
	 */
	public void setHeaderView(int returnVisibility, int locationVisibility,
			int searchVisibility, int creatVisibility) {
		btnreturn.setVisibility(returnVisibility);
		location.setVisibility(locationVisibility);
		search.setVisibility(searchVisibility);
		creat.setVisibility(creatVisibility);

	}
	
	/**
	 * When the application reports no logged-in user, it opens the login screen instead. The
	 * requested target is not passed along, so the user must navigate to it again after logging
	 * in.
	 */
	public void checkandjump(Class<?> ActivityClass){
		if (getapp().isEnter()) {
			jump(ActivityClass);
		}else {
			jump(LoginActivity.class);
		}
	}
	
	
	/**
	 * The view must be an ImageView, or the cast throws ClassCastException.
	 */
	public void setimgbytotalurl(View v ,String url) {
		getimgloader();
		imageLoader.displayImage(url,(ImageView) v,
				options);
	}
	
	/**
	 * The second argument is passed as the request code, so the result comes back to this
	 * fragment's onActivityResult with that same code.
	 */
	public void jumpforresult(Class<?> ActivityClass,int ResultCode ){
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActivityClass);
		startActivityForResult(intent, ResultCode);
	}
	
	public void jump(Class<?> ActivityClass ){
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActivityClass);
		startActivity(intent);
	}
	
	/**
	 * The id is put as a long extra under "id", so the receiver must read it with getLongExtra.
	 */
	public void jumpData(Class<?> ActivityClass,long id){
		Intent  intent = new Intent();
		intent.putExtra("id", id);
		intent.setClass(getActivity(), ActivityClass);
		startActivity(intent);

	}

	/**
	 * Adds an int "type" extra alongside the long "id".
	 */
	public void jumpData(Class<?> ActivityClass,long id,int type){
		Intent  intent = new Intent();
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.setClass(getActivity(), ActivityClass);
		startActivity(intent);

	}
	
	/**
	 * Hands the URL to whichever installed app handles ACTION_VIEW for it. If none can,
	 * startActivity throws ActivityNotFoundException.
	 */
	public void jumpWebViewNoneActivity(String url){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);

	}
	
	/**
	 * Putting CardKind through putSerializable only compiles because it is Serializable. The
	 * receiver reads it back from "data" with getSerializableExtra.
	 */
	public void jumpCardkind(Class<?> ActivityClass,CardKind data,Boolean ismyleisi){
		Intent  intent = new Intent();
		Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", data);//Serializable
        intent.putExtras(mBundle);
		// The Boolean is unboxed here, so a null value throws NullPointerException.
		intent.putExtra("ismyleisi", ismyleisi);
		intent.setClass(getActivity(), ActivityClass);
		startActivity(intent);
    }
	
	public void jumpGoodsList(Class<?> ActivityClass,int type,String title){
		Intent  intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		intent.setClass(getActivity(), ActivityClass);
		startActivity(intent);
	}
	
	/**
	 * The key "goodscartid" differs from the parameter name. Receivers must use the key.
	 */
	public void jumpCommitOrder(Class<?> ActivityClass,List<Cart> data ,ArrayList<Integer> num,ArrayList<Integer> goodsflag,ArrayList<String> goodcartid,int flag){
		Intent  intent = new Intent();
		Bundle mBundle = new Bundle();
		intent.putExtra("flag", flag);
		intent.putIntegerArrayListExtra("num", num);
		intent.putIntegerArrayListExtra("goodsflag", goodsflag);
		intent.putStringArrayListExtra("goodscartid", goodcartid);
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException; its Cart elements must serialize too.
        mBundle.putSerializable("data", (Serializable) data);//Serializable
        intent.putExtras(mBundle);
		intent.setClass(getActivity(), ActivityClass);
		startActivity(intent);
	}
	
	public void SayLong(String msg){
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
		toast.show();
	}
	/**
	 * Shows a fixed long toast meaning a network data error.
	 */
	public void Sayerror(){
		Toast toast = Toast.makeText(getActivity(), "网络数据出错", Toast.LENGTH_LONG);
		toast.show();
	}
	public void Sayerror(String str){
		Toast toast = Toast.makeText(getActivity(), str, Toast.LENGTH_LONG);
		toast.show();
	}
	public void SayShort(String msg){
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * Writes to standard output rather than the Android log.
	 */
	public void L(String msg){
		System.out.println(msg);
	}
	public void doCallBack() {
		L("对话框返回,BaseAcitivty");
	}

	/**
	 * Shows a title-less dialog with one button that cancels it.
	 */
	public void ShowSureDlg(String title){
		final Dialog dialog = new Dialog(getActivity());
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

		// Touching outside does not close the dialog, so the button or back key is the way out.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Shows a title-less version-update prompt. The positive button opens the URL externally, and
	 * the negative button closes the dialog.
	 */
	public void ShowVersionDlg(final String url){
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_surecancle);
		TextView title_tv = (TextView) dialog.findViewById(R.id.surecancletitle);
		title_tv.setText("版本更新");
		Button sure = (Button) dialog.findViewById(R.id.surecanclepositiveButton);
		Button cancel = (Button) dialog.findViewById(R.id.surecanclenegativeButton);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Declining the update also finishes the host activity.
				getActivity().finish();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                     jumpWebViewNoneActivity(url);
					dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Code 1 passes retFlag to dataright, code 0 calls datawrong, and -1 triggers the re-login.
	 * Any other code does nothing.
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
			Api.loginsession(getActivity(), getapp().getuser().getPhone(), getapp().getuser().getPassword(), new ResponseListener<Customer>() {
				@Override
				public void onResponse(Customer response) {
					// Only code 1 counts as success: the returned user is stored and marked logged
					// in, then the confirm dialog appears. Other codes are silently ignored.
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
	@Override
	public void datawrong() {

	}
	@Override
	public void dataright(int retFlag) {

	}

	/**
	 * Builds a card-kind adapter, attaches it to the list and returns it so the caller can keep a
	 * reference.
	 */
	public CommonAdapternnc<CardKind> BindCardKinditem(ListViewForScrollView lv,ArrayList<CardKind> listcardkind){
		CommonAdapternnc<CardKind> cardkindadapter =  new CommonAdapternnc<CardKind>(getActivity(), listcardkind, R.layout.item_communiti_category) {
			@Override
			public void convert(ViewHolder helper, CardKind item) {
				// The image URL is the fixed upload path plus the item's image name.
				helper.setImageByUrl(R.id.item_imagePreview, "http://203.0.113.10/ylw/upload/card/"+item.getImage());
				helper.setText(R.id.item_forum_category_title, item.getName());
				helper.setText(R.id.item_forum_category_content, item.getDescription());
				// Appending "" turns the count into text, for example 5 becomes "5".
				helper.setText(R.id.item_tvForumTopicCateActiveness, item.getCardCount()+"");
			}
		};
		lv.setAdapter(cardkindadapter);
		return cardkindadapter;
	}
	
	/**
	 * Same pattern as the card-kind binder, but fills title, photo and intro of the category
	 * layout.
	 */
	public CommonAdapternnc<Category> Bindguideitem(ListView lv,ArrayList<Category> list){
		CommonAdapternnc<Category> guideadapter =  new CommonAdapternnc<Category>(getActivity(), list, R.layout.item_right) {
			@Override
			public void convert(ViewHolder helper, Category item) {
				helper.setText(R.id.right_title, item.getName());
				helper.setImageByUrl(R.id.right_photo, "http://203.0.113.10/ylw/upload/category/"+item.getImage());
				helper.setText(R.id.right_intro, item.getDescription());
				}
		};
		lv.setAdapter(guideadapter);
		return guideadapter;
	}
}
