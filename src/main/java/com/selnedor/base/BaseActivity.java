/*
 * Serves as a shared base activity that screens extend to reuse navigation, toast and dialog
 * helpers and list-row binding. Login state is read from the MApplication instance, and menu
 * handlers go through checkandjump so that a signed-out user is sent to the login screen instead.
 * setTitleInfo looks up the title-bar views once and caches them in fields that the later title
 * setters reuse, so it must run first. DataProcess turns a status code into a call to dataright, a
 * call to datawrong, or a session re-login. Each Bind method builds one CommonAdapternnc for a row
 * type, attaches it to the given list and returns it.
 */
package com.selnedor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnedor.MApplication.MApplication;
import com.selnedor.activity.AboutActivity;
import com.selnedor.activity.AddaddrActivity;
import com.selnedor.activity.CustomerServiceActivity;
import com.selnedor.activity.FeedBackActivity;
import com.selnedor.activity.ForgetPswActivity;
import com.selnedor.activity.LoginActivity;
import com.selnedor.activity.MyAcademyActivity;
import com.selnedor.activity.MyAddrActivity;
import com.selnedor.activity.MyCardActivity;
import com.selnedor.activity.MyFavActivity;
import com.selnedor.activity.MyMessageActivity;
import com.selnedor.activity.MyOrdersActivity;
import com.selnedor.activity.MyinfoActivity;
import com.selnedor.activity.PersonalCenterActivity;
import com.selnedor.activity.R;
import com.selnedor.activity.RegisterActivity;
import com.selnedor.activity.ReplyMeActivity;
import com.selnedor.activity.TransparentChatActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;
import com.selnedor.tools.Tools;
import com.selnedor.ui.CircleImageView;
import com.selnedor.ui.ListViewForScrollView;

import dyy.volley.api.Api;
import dyy.volley.entity.Academy;
import dyy.volley.entity.AppCardFirstReply;
import dyy.volley.entity.AppGoods;
import dyy.volley.entity.AppMsg;
import dyy.volley.entity.AppMyReply;
import dyy.volley.entity.AppReplyMe;
import dyy.volley.entity.Card;
import dyy.volley.entity.CardSecondReply;
import dyy.volley.entity.Cart;
import dyy.volley.entity.Collection;
import dyy.volley.entity.Customer;
import dyy.volley.entity.CustomerLocation;
import dyy.volley.entity.PersonalInfoRow;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements dataProcess {

	/**
	 * Static, so the value is shared by every activity built on this class and keeps the outcome
	 * of whichever screen finished last.
	 */
	public static int resultCode = 0;
	public static int now_tab = 0;
	/**
	 * Editor and preferences are re-fetched for each write, so these fields only hold the most
	 * recent handles.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Built by getimgloader and used only by setimgbytotalurl.
	 */
	private DisplayImageOptions options;
	/**
	 * Null until setimgbytotalurl has run once, so getimins returns null before that.
	 */
	private ImageLoader imageLoader;
	private SharedPreferences sharedPreferences;
	/**
	 * 标题栏内容
	 */
	private TextView title;
	/**
	 * The fields from btnreturn to add are filled by setTitleInfo; setHeaderView and setaddview
	 * dereference them, so calling those first throws NullPointerException.
	 */
	private Button btnreturn;
	private Button btntijiao;
	private LinearLayout add;
	private LinearLayout search;
	private LinearLayout creat;
	private LinearLayout location;


	public void onCreat() {
	}

	/**
	 * 作用：写入用户信息（密码只存摘要，自动登录用 Api.loginsession）
	 */
	public void writeuserinfo(String log_tel, String log_psw) {
		// Writes to the private "userInfo" preferences file; commit writes synchronously, so the
		// values are stored once the call returns.
		sharedPreferences = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Both values are stored exactly as passed, under the keys "tel" and "psw".
		editor.putString("tel", log_tel);
		editor.putString("psw", log_psw);
		editor.commit();
	}

	/**
	 * Stores the auto-locate choice under "autolocate" in the same "userInfo" file; a null flag
	 * fails with NullPointerException when it is unboxed for putBoolean.
	 */
	public void autolocate(Boolean flag) {
		sharedPreferences = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putBoolean("autolocate", flag);
		editor.commit();
	}

	/**
	 * Narrows the return type to MApplication; the cast throws ClassCastException if the manifest
	 * declares a different application class.
	 */
	@Override
	public MApplication getApplicationContext() {
		return (MApplication) super.getApplicationContext();
	}

	/**
	 * Same cast as above, made on getApplication; every login check and user lookup in this class
	 * goes through it.
	 */
	public MApplication getapp() {
		return (MApplication) getApplication();
	}

	/**
	 * Rebuilt on every call: stub and failure images use the default drawable, an empty or bad URI
	 * shows the user avatar drawable, images are cached in memory and on disk, and are decoded as
	 * RGB_565 with EXACTLY scaling.
	 */
	private void getimgloader() {
		imageLoader = ImageLoader.getInstance();// 获得使用universal loader图片加载实例
		options = new DisplayImageOptions.Builder() // 设置图片下载和显示的工作队列，图片的显示选项
				.showStubImage(R.drawable.icon_default_image)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_avatar_user)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_image)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置是否缓存在内存中
				.cacheOnDisc(true)// 设置是否缓存SD卡
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY)
				.build(); // 创建配置过得DisplayImageOption对象

	}

	public ImageLoader getimins() {

		return imageLoader;

	}

	/**
	 * The view must be an ImageView, otherwise the cast throws ClassCastException; url must be a
	 * full address, since nothing is prefixed to it.
	 */
	public void setimgbytotalurl(View v, String url) {
		getimgloader();
		imageLoader.displayImage(url, (ImageView) v, options);
	}


	/**
	 * The goBack, FinishOk and FinishCancle methods record the outcome in the static resultCode
	 * and then close this activity.
	 */
	public void goBack(View view) {
		resultCode = RESULT_CANCELED;
		finish();
	}

	public void FinishOk() {
		resultCode = RESULT_OK;
		finish();
	}

	public void FinishCancle() {
		resultCode = RESULT_CANCELED;
		finish();
	}

	/**
	 * The current layout must contain the title text view, both top buttons and the add container;
	 * a missing title id makes setText throw NullPointerException.
	 */
	public void setTitleInfo(String titletext) {
		title = (TextView) findViewById(R.id.module_title_text_view);
		btnreturn = (Button) findViewById(R.id.top_left_button);
		btntijiao = (Button) findViewById(R.id.top_right_button);
		add = (LinearLayout) findViewById(R.id.id_top_right_add_button);
		title.setText(titletext);
	}

	public void setTitleclickble(Boolean clc) {
		title.setClickable(clc);
	}

	/**
	 * Takes View visibility constants such as View.VISIBLE or View.GONE for the back button and
	 * the submit button.
	 */
	public void setHeaderView(int returnVisibility, int submitVisibility) {
		btnreturn.setVisibility(returnVisibility);
		btntijiao.setVisibility(submitVisibility);
	}

	public void setaddview(int visibility) {
		add.setVisibility(visibility);
	}

	/**
	 * Used by the menu handlers below for screens that need an account; while isEnter() is false
	 * the login screen opens in place of the target.
	 */
	public void checkandjump(Class<?> ActivityClass) {
		if (getapp().isEnter()) {
			jump(ActivityClass);
		} else {
			jump(LoginActivity.class);
		}
	}

	/**
	 * The second argument is passed to startActivityForResult as the request code and comes back
	 * in onActivityResult.
	 */
	public void jumpforresult(Class<?> ActivityClass, int ResultCode) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, ActivityClass);
		startActivityForResult(intent, ResultCode);
	}

	public void jump(Class<?> ActivityClass) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, ActivityClass);
		startActivity(intent);
	}

	public void jumpString(Class<?> ActivityClass, String data) {
		Intent intent = new Intent();
		intent.putExtra("data", data);
		intent.setClass(BaseActivity.this, ActivityClass);
		startActivity(intent);
	}

	/**
	 * Three overloads share the "id" key but store a String, a long or a String plus "cardid"; the
	 * receiving screen must read the extra with the matching type.
	 */
	public void jumpData(Class<?> ActivityClass, String id) {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.setClass(BaseActivity.this, ActivityClass);
		startActivity(intent);
	}

	public void jumpData(Class<?> ActivityClass, long id) {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.setClass(BaseActivity.this, ActivityClass);
		startActivity(intent);
	}

	public void jumpData(Class<?> ActivityClass, String id, String cardid) {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.putExtra("cardid", cardid);
		intent.setClass(BaseActivity.this, ActivityClass);
		startActivity(intent);
	}

	/**
	 * Card must be Serializable to go into the Bundle; the receiver reads it back with the "data"
	 * key.
	 */
	public void jumptiezidetail(Class<?> ActivityClass, Card data) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("data", data);
		intent.putExtras(mBundle);
		intent.setClass(BaseActivity.this, ActivityClass);
		startActivity(intent);
	}

	public void jumpfirstreplydetail(Class<?> ActivityClass,
									 AppCardFirstReply data) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("data", data);
		intent.putExtras(mBundle);
		intent.setClass(BaseActivity.this, ActivityClass);
		startActivity(intent);
	}

	public void SayLong(String msg) {
		Toast.makeText(BaseActivity.this, msg,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows a fixed network-data error text for a long duration; the overload below shows the
	 * given text instead.
	 */
	public void Sayerror() {
		Toast.makeText(BaseActivity.this, "网络数据出错",
				Toast.LENGTH_LONG).show();
	}

	public void Sayerror(String str) {
		Toast.makeText(BaseActivity.this, str,
				Toast.LENGTH_LONG).show();
	}

	public void SayShort(String msg) {
		Toast.makeText(BaseActivity.this, msg,
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * Subclasses override this as a dialog callback; here it only writes a log line.
	 */
	public void doCallBack() {
		L("对话框返回,BaseAcitivty");
	}

	/**
	 * A title-less dialog with a single confirm button that dismisses it; touching outside does
	 * not close it.
	 */
	public void ShowSureDlg(String title) {
		final Dialog dialog = new Dialog(BaseActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_needsuredialog);
		TextView titleTv = (TextView) dialog.findViewById(R.id.title);
		titleTv.setText(title);
		Button sure = (Button) dialog.findViewById(R.id.positiveButton);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Reads the avatar and nickname of the current user from getapp().getuser(), so it is reached
	 * only through showforummenu, which first checks login.
	 */
	private void showmenu(View v) {

		View popupView = getLayoutInflater().inflate(
				R.layout.forum_popupwindow_menu, null);

		// The final true makes the popup focusable when it is created, matching the later
		// setFocusable call.
		PopupWindow mPopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView name = (TextView) popupView
				.findViewById(R.id.popup_nicknameTv);

		CircleImageView img = (CircleImageView) popupView
				.findViewById(R.id.popuser_avatar);

		Tools.setImgurl("http://203.0.113.10/ylw/upload/customer/"
						+ getapp().getuser().getImage(), img);
		name.setText(getapp().getuser().getNickName());
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);//设置这个属性之后，点击弹窗外部，弹出窗会消失
		mPopupWindow.setFocusable(true);//设置这个属性之后，弹出窗返回和菜单键可以响应，否则不会响应
		// 解决显示异常的问题
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		mPopupWindow.showAsDropDown(v);

	}

	/**
	 * The reply is stored as the confirm button's tag and read back in its click handler, which is
	 * how the listener gets the author's id and nickname.
	 */
	public void sixindialog(AppCardFirstReply reply) {
		final Dialog dialog = new Dialog(BaseActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_surecancle);
		TextView title = (TextView) dialog.findViewById(R.id.surecancletitle);
		title.setText("要私信ta吗？");
		Button sure = (Button) dialog
				.findViewById(R.id.surecanclepositiveButton);
		sure.setTag(reply);
		Button cancel = (Button) dialog
				.findViewById(R.id.surecanclenegativeButton);

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog.cancel();

				// Login is checked when the user confirms, not when the dialog opens, so a
				// signed-out user still sees the dialog and is then sent to login.
				if (!getapp().isEnter()) {
					jump(LoginActivity.class);
				} else {

					AppCardFirstReply data = (AppCardFirstReply) v.getTag();
					long userid = data.getCustomerId();
					String nickname = data.getNickName();

					Intent i = new Intent();
					i.putExtra("userid", userid);
					i.putExtra("nickname", nickname);
					// The chat screen gets flag 101 here and 102 in gotosixinlist, so one activity
					// serves both entry points.
					i.putExtra("flag", 101);
					i.setClass(BaseActivity.this,TransparentChatActivity.class);
					startActivity(i);
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Code 1 calls dataright with retFlag passed through, so a subclass can tell which request
	 * answered; code 0 calls datawrong; -1 re-logs in; any other code is ignored.
	 */
	public void DataProcess(final int code, final int retFlag) {
		switch (code) {
			case -1:
				// Clears the stored session and then logs in again with the cached user's nickname
				// and password, both read from getapp().getuser().
				MApplication.ClearSession();
				Api.loginsession(this, getapp().getuser().getNickName(), getapp().getuser().getPassword(),new ResponseListener<Customer>() {
					@Override
					public void onResponse(Customer response) {
						// Only reply code 1 updates the stored user and login flag and shows the
						// confirm dialog; any other code is dropped with no message, and a network
						// failure shows the generic error toast.
						if (response.getCode()==1){
							//重新登录成功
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
			case 0:
				datawrong();
				break;
			case 1:
				dataright(retFlag);
				break;
			default:
				break;
		}

	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on the main thread; the
	 * activity closes after 1000 ms, or 3000 ms in delayfinish3.
	 */
	public void delayfinish() {
		new Handler().postDelayed(new Runnable() {

			public void run() {
				finish();
			}
		}, 1000);

	}

	public void delayfinish3() {
		new Handler().postDelayed(new Runnable() {

			public void run() {
				finish();
			}
		}, 3000);

	}

	/**
	 * Sends a plain-text share through the system chooser; the share text is the string resource
	 * formatted with the app name.
	 */
	public void ShowShareDlg() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.umeng_socialize_share_content, getString(R.string.app_name)));
		startActivity(Intent.createChooser(share, "推荐给好友"));
	}


	/**
	 * Writes at verbose level under the tag "dyy".
	 */
	public void L(String msg) {
		Log.v("dyy", msg);
	}




	public void return_but(View v) {
		finish();
	}

	public void backtomain() {
		// Compares the full class name so the main screen does not restart itself; in any other
		// screen CLEAR_TOP closes the activities above an existing main screen, or starts a new
		// one if none is in the task.
		if (!getClass().getName().equals(
				"com.selnedor.activity.MainActivity")) {
			// 回到已在栈中的主页，其上的页面都关闭
			Intent intent = new Intent();
			intent.setClassName(this, "com.selnedor.activity.MainActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Does nothing while signed out, because showmenu needs the current user's data.
	 */
	public void showforummenu(View v) {
		if (getapp().isEnter()) {
			showmenu(v);
		}
	}

	/**
	 * The handlers from here down take a single View so that layout onClick attributes can call
	 * them; the ones using checkandjump require login.
	 */
	public void gologin(View v) {
		jump(LoginActivity.class);
	}

	public void goreg(View v) {
		jump(RegisterActivity.class);
	}

	public void dismiss(View v) {
		finish();
	}

	public void gokefu(View v) {
		jump(CustomerServiceActivity.class);
	}

	public void gocollect(View v) {
		checkandjump(MyFavActivity.class);
	}

	public void gotomymsg(View v) {
		checkandjump(MyMessageActivity.class);
	}

	public void gomyinfo(View v) {
		checkandjump(MyinfoActivity.class);
	}

	/**
	 * Left empty so that subclasses override it for their submit button.
	 */
	public void tijiao(View v) {
	}

	public void addaddr(View v) {
		jump(AddaddrActivity.class);
	}

	public void gotomycard(View v) {
		checkandjump(MyCardActivity.class);
	}

	public void gotomyacademy(View v) {
		checkandjump(MyAcademyActivity.class);
	}

	public void gotomyaddr(View v) {
		checkandjump(MyAddrActivity.class);
	}

	public void gotoabout(View v) {
		jump(AboutActivity.class);
	}

	public void gotomyorders(View v) {
		checkandjump(MyOrdersActivity.class);
	}

	public void gotoreplyme(View v) {
		checkandjump(ReplyMeActivity.class);
	}

	public void gotosixinlist(View v) {
		Intent i = new Intent();
		i.putExtra("flag", 102);
		i.setClass(this,TransparentChatActivity.class);
		startActivity(i);
	}

	public void gotofankui(View v) {
		checkandjump(FeedBackActivity.class);
	}

	public void shareto(View v) {
		ShowShareDlg();
	}

	public void gotoforgetpsw(View v) {
		jump(ForgetPswActivity.class);
	}

	/**
	 * ACTION_CALL places the call at once instead of opening the dialer and needs the CALL_PHONE
	 * permission, otherwise startActivity throws SecurityException.
	 */
	public void callkefu(View v) {
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + "4000000000"));

		startActivity(intent);
	}


	/**
	 * Default hooks for DataProcess; empty here, so a subclass that does not override them ignores
	 * both outcomes.
	 */
	@Override
	public void dataright(int retFlag) {

	}

	@Override
	public void datawrong() {

	}

	/**
	 * The Bind methods all follow one pattern: convert fills one row from one item, the adapter is
	 * set on the list, and it is returned so the caller can keep and refresh it.
	 */
	public CommonAdapternnc<Card> BindCardstickitem(
			final ListViewForScrollView lv, ArrayList<Card> list) {
		CommonAdapternnc<Card> result = new CommonAdapternnc<Card>(this,
				list, R.layout.layout_adapter_forum_top_layout) {
			@Override
			public void convert(ViewHolder helper, Card item) {
				helper.setText(R.id.tvTopTitle, item.getTitle());
			}

		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<CardSecondReply> Bindseconditem(
			final ListView lv, ArrayList<CardSecondReply> list) {
		CommonAdapternnc<CardSecondReply> result = new CommonAdapternnc<CardSecondReply>(this,
				list, R.layout.item_forum_rereview_adapter_layout) {
			@Override
			public void convert(ViewHolder helper, CardSecondReply item) {
				helper.setText(R.id.tvSecondForumReplyname, item.getNickName());
				helper.setText(R.id.tvSecondForumReplyContent, item.getContent());
				// Both branches set visibility so that a reused row view does not keep the
				// landlord badge from an earlier item.
				if (item.getFlag() == 1) {
					helper.getView(R.id.SecondreplayItemLandlord)
							.setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.SecondreplayItemLandlord)
							.setVisibility(View.GONE);
				}
			}

		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<Card> BindCardnormalitem(
			final PullToRefreshListView lv, ArrayList<Card> list) {
		CommonAdapternnc<Card> result = new CommonAdapternnc<Card>(this,
				list, R.layout.item_fourm_listview_adapter_layout) {
			@Override
			public void convert(ViewHolder helper, Card item) {

				helper.setText(R.id.forum_list_nickname, item.getNickName());
				helper.setText(R.id.forum_list_item_time, item.getStrPublishTime());
				helper.setText(R.id.forum_list_item_reviewcount, item.getReplyCount()+"");
				helper.setText(R.id.tvForumListItemTitle, item.getTitle());

				helper.setText(R.id.tvForumListItemContent, item.getContent());
				// With no first image the whole image strip is hidden; otherwise images two and
				// three use INVISIBLE, which keeps their space. For example, image "a", image2
				// null and image3 "c" shows the strip, loads the first, leaves the second blank
				// and loads the third.
				if (item.getImage() == null) {

					helper.getView(R.id.forumListImageLayout).setVisibility(
							View.GONE);
				} else {
					helper.getView(R.id.forumListImageLayout).setVisibility(View.VISIBLE);
					// Stored image names are file names that get the card upload path added in
					// front.
					helper.setImageByUrl(R.id.firstImageView,"http://203.0.113.10/ylw/upload/card/"+item.getImage());
					helper.getView(R.id.secondImageView).setVisibility(item.getImage2() != null ? View.VISIBLE : View.INVISIBLE);
					helper.getView(R.id.threeImageView).setVisibility(item.getImage3() != null ? View.VISIBLE : View.INVISIBLE);
					if (item.getImage2() != null) {
						helper.setImageByUrl(R.id.secondImageView,"http://203.0.113.10/ylw/upload/card/"+item.getImage2());

					}
					if (item.getImage3() != null) {

						helper.setImageByUrl(R.id.threeImageView,"http://203.0.113.10/ylw/upload/card/"+item.getImage3());
					}
				}
			}
		};
		lv.setAdapter(result);
		return result;
	}

	/**
	 * Binds the same layout and fields as BindCardnormalitem but to a plain ListView.
	 */
	public CommonAdapternnc<Card> BindMyCarditem(final ListView lv,
												 ArrayList<Card> list) {
		CommonAdapternnc<Card> result = new CommonAdapternnc<Card>(this, list,R.layout.item_fourm_listview_adapter_layout) {
			@Override
			public void convert(ViewHolder helper, Card item) {
				helper.setText(R.id.forum_list_nickname, item.getNickName());
				helper.setText(R.id.forum_list_item_time,item.getStrPublishTime());
				helper.setText(R.id.forum_list_item_reviewcount, item.getReplyCount()+"");
				helper.setText(R.id.tvForumListItemTitle,item.getTitle());
				helper.setText(R.id.tvForumListItemContent,item.getContent());
				if (item.getImage() == null) {
					helper.getView(R.id.forumListImageLayout).setVisibility(
							View.GONE);
				} else {
					helper.getView(R.id.forumListImageLayout).setVisibility(View.VISIBLE);
					helper.setImageByUrl(R.id.firstImageView,"http://203.0.113.10/ylw/upload/card/"+item.getImage());
					helper.getView(R.id.secondImageView).setVisibility(item.getImage2() != null ? View.VISIBLE : View.INVISIBLE);
					helper.getView(R.id.threeImageView).setVisibility(item.getImage3() != null ? View.VISIBLE : View.INVISIBLE);
					if (item.getImage2() != null) {
						helper.setImageByUrl(R.id.secondImageView,"http://203.0.113.10/ylw/upload/card/"+item.getImage2());
					}
					if (item.getImage3() != null) {
						helper.setImageByUrl(R.id.threeImageView,"http://203.0.113.10/ylw/upload/card/"+item.getImage3());
					}
				}

			}

		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<PersonalInfoRow> Bindsomeinfo(final ListView lv,
												  ArrayList<PersonalInfoRow> list) {
		CommonAdapternnc<PersonalInfoRow> result = new CommonAdapternnc<PersonalInfoRow>(this, list,
				R.layout.item_personalinfo) {
			@Override
			public void convert(ViewHolder helper, PersonalInfoRow item) {
				helper.setText(R.id.personanlhint, item.getHint());
				helper.setText(R.id.tvhisinfo, item.getContent());
			}

		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<AppCardFirstReply> Bindreplyitem(
			final ListView lv, ArrayList<AppCardFirstReply> list) {
		CommonAdapternnc<AppCardFirstReply> result = new CommonAdapternnc<AppCardFirstReply>(this,
				list, R.layout.item_forum_review_adapter_layout) {
			@Override
			public void convert(ViewHolder helper, final AppCardFirstReply item) {
				// The avatar's tag holds the reply, so the click handler opens that author's
				// personal center with the customer id as a long extra.
				helper.setImageByUrl(R.id.imgfirstPosterAvatar,"http://203.0.113.10/ylw/upload/customer/"+item.getHeadimage());
				CircleImageView touxiang= (CircleImageView) helper.getView(R.id.imgfirstPosterAvatar);
				touxiang.setTag(item);
				touxiang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpData(PersonalCenterActivity.class,((AppCardFirstReply)v.getTag()).getCustomerId());
					}
				});

				if (item.getFlag() == 1) {
					helper.getView(R.id.imgItemLandlord).setVisibility(
							View.VISIBLE);
				} else {
					helper.getView(R.id.imgItemLandlord).setVisibility(View.GONE);
				}
				helper.setText(R.id.tvItemForumReviewNickName, item.getNickName());
				// Floor labels start at 1: position 0 shows "1F" and position 4 shows "5F".
				helper.setText(R.id.tvItemfloor,(helper.getPosition() + 1)+"F");
				helper.setText(R.id.tvItemForumReviewTime, item.getStrREPLYTime());
				helper.setText(R.id.tvItemForumReviewContent, item.getContent());
				// Shows at most two second-level replies; for example, a list of 1 shows the first
				// row and hides the second row and the "more" link, and a list of 3 shows two rows
				// plus "more". The list must not be null, since size() is called on it.
				if (item.getCardsecondreply().size() != 0) {
					helper.getView(R.id.linearReviewReply).setVisibility(
							View.VISIBLE);
					helper.setText(R.id.tvFirstForumReplyname,item.getCardsecondreply().get(0).getNickName());
					helper.setText(R.id.tvFirstForumReplyContent,item.getCardsecondreply().get(0).getContent());
					if (item.getCardsecondreply().get(0).getFlag() == 1) {
						helper.getView(R.id.replayItemLandlord).setVisibility(
								View.VISIBLE);
					} else {
						helper.getView(R.id.replayItemLandlord).setVisibility(View.GONE);
					}
					if (item.getCardsecondreply().size() >= 2) {
						helper.getView(R.id.twolinreview).setVisibility(
								View.VISIBLE);
						helper.setText(R.id.tvSecondForumReplyname,item.getCardsecondreply().get(1).getNickName());
					helper.setText(R.id.tvSecondForumReplyContent,item.getCardsecondreply().get(1).getContent());
						if (item.getCardsecondreply().get(1).getFlag() == 1) {
							helper.getView(R.id.replayItemLandlord1)
									.setVisibility(View.VISIBLE);
						} else {
							helper.getView(R.id.replayItemLandlord1).setVisibility(View.GONE);
						}
						helper.getView(R.id.tvForumReplyMore).setVisibility(
								View.VISIBLE);
					} else {
						helper.getView(R.id.twolinreview).setVisibility(View.GONE);
						helper.getView(R.id.tvForumReplyMore).setVisibility(View.GONE);
					}

				} else {
					helper.getView(R.id.linearReviewReply).setVisibility(View.GONE);
				}

			}
		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<AppMyReply> Bindmyreplyitem(
			final ListView lv, ArrayList<AppMyReply> list) {
		CommonAdapternnc<AppMyReply> result = new CommonAdapternnc<AppMyReply>(this,
				list, R.layout.item_myreply) {
			@Override
			public void convert(ViewHolder helper, AppMyReply item) {
				// Avatar and nickname come from the signed-in user rather than the item, so
				// getapp().getuser() must not be null while this list is bound.
				helper.setImageByUrl(R.id.mc_imgfirstPosterAvatar,"http://203.0.113.10/ylw/upload/customer/"+getapp().getuser().getImage());
				helper.setText(R.id.mc_tvItemForumReviewNickName,getapp().getuser().getNickName());
				helper.setText(R.id.mc_tvItemForumReviewTime,item.getStrReplyTime());
				helper.setText(R.id.mc_tvItemForumReviewContent,item.getContent() );
				helper.setText(R.id.mc_tvFirstForumReplyContent,item.getTitle());

			}
		};
		lv.setAdapter(result);
		return result;
	}

	/**
	 * Reuses the my-reply layout but puts title in the review line and content in the quoted line,
	 * the reverse of Bindmyreplyitem.
	 */
	public CommonAdapternnc<AppReplyMe> Bindreplymeitem(
			final ListView lv, ArrayList<AppReplyMe> list) {
		CommonAdapternnc<AppReplyMe> result = new CommonAdapternnc<AppReplyMe>(this,
				list, R.layout.item_myreply) {
			@Override
			public void convert(ViewHolder helper, AppReplyMe item) {
				helper.setImageByUrl(R.id.mc_imgfirstPosterAvatar,"http://203.0.113.10/ylw/upload/customer/"+item.getHeadimage());
				helper.setText(R.id.mc_tvItemForumReviewNickName,item.getNickName() );
				helper.setText(R.id.mc_tvItemForumReviewTime,item.getStrtime() );
				helper.setText(R.id.mc_tvItemForumReviewContent,item.getTitle() );
				helper.setText(R.id.mc_tvFirstForumReplyContent,item.getContent());

			}
		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<Cart> Bindordercommititem(
			final ListViewForScrollView lv, List<Cart> list) {
		CommonAdapternnc<Cart> result = new CommonAdapternnc<Cart>(this,
				list, R.layout.item_confirmorder) {
			@Override
			public void convert(ViewHolder helper, Cart item) {
				// The attribute line is cleared to an empty string; a count of 2 shows "x 2".
				helper.setText(R.id.goods_name, item.getGoodsName());
				helper.setText(R.id.goods_attr, "");
				// Loads through setimgbytotalurl rather than helper.setImageByUrl, so the image
				// options are rebuilt for each row.
				setimgbytotalurl(helper.getView(R.id.goods_img), "http://203.0.113.10/ylw/upload/goods/"
						+ item.getImage());
				helper.setText(R.id.goods_price, "￥" + item.getPrice());
				helper.setText(R.id.goods_number, "x " + item.getGoodsCount());

			}
		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<Academy> Bindacademyitem(
			final ListViewForScrollView lv, List<Academy> list) {
		CommonAdapternnc<Academy> result = new CommonAdapternnc<Academy>(this,
				list, R.layout.item_confirmorder) {
			// Reuses the order-confirm row layout; the quantity is always shown as "x 1".
			@Override
			public void convert(ViewHolder helper, Academy item) {
				helper.setText(R.id.goods_name, item.getName());
				helper.setText(R.id.goods_attr, "");
				setimgbytotalurl(helper.getView(R.id.goods_img), "http://203.0.113.10/ylw/upload/goods/"
						+ item.getImage());
				helper.setText(R.id.goods_price, "￥" + item.getPrice());
				helper.setText(R.id.goods_number, "x 1");

			}
		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<CustomerLocation> Bindaddritem(
			final ListView lv, List<CustomerLocation> list) {
		CommonAdapternnc<CustomerLocation> result = new CommonAdapternnc<CustomerLocation>(this,
				list, R.layout.item_chooseaddr) {
			@Override
			public void convert(ViewHolder helper, CustomerLocation item) {
				helper.setText(R.id.id_chooseaddrname, item.getName());
				helper.setText(R.id.id_chooseaddrtel, item.getPhone());
				helper.setText(R.id.id_chooseaddraddr, item.getLocation());

			}
		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<AppGoods> Bindgoodsnormalitem(
			final ListView lv, List<AppGoods> list) {
		CommonAdapternnc<AppGoods> result = new CommonAdapternnc<AppGoods>(this,
				list, R.layout.item_jn_cq_detail) {
			@Override
			public void convert(ViewHolder helper, AppGoods item) {
				helper.setText(R.id.tv_jncq_title, item.getName());
				helper.setImageByUrl(R.id.iv_jncq_detail,"http://203.0.113.10/ylw/upload/goods/"+item.getImage());
				helper.setText(R.id.tv_jncq_advertisement, item.getDescription());
				helper.setText(R.id.tv_jncq_current_price, "¥"+item.getCurrentPrice());
				helper.setText(R.id.tv_jncq_original_price,"¥"+ item.getOriginalPrice());
				helper.setText(R.id.tv_jncq_score, "评分："
						+ item.getGrade());
				helper.setText(R.id.tv_jncq_senum,"销量"+ item.getSaleCount());
				TextView orig = (TextView) helper.getView(R.id.tv_jncq_original_price);
				// ORs in the strike-through flag and keeps the existing paint flags, so binding
				// the same row again changes nothing.
				orig.getPaint().setFlags(orig.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			}
		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<AppGoods> Bindguidegoodslistitem(
			final ListView lv, List<AppGoods> list) {
		CommonAdapternnc<AppGoods> result = new CommonAdapternnc<AppGoods>(this,
				list, R.layout.item_guidelist_detail) {
			@Override
			public void convert(ViewHolder helper, AppGoods item) {
				helper.setText(R.id.tv_guidelist_title, item.getName());
				helper.setImageByUrl(R.id.iv_guidelist_detail,"http://203.0.113.10/ylw/upload/goods/"+item.getImage());
				helper.setText(R.id.tv_guidelist_advertisement, item.getDescription());
			}
		};
		lv.setAdapter(result);
		return result;
	}

	/**
	 * Reuses the goods row layout but fills only title, image and description; the price, score
	 * and sales fields are not set here.
	 */
	public CommonAdapternnc<Collection> Bindcollectgoodsitem(
			final ListView lv, List<Collection> list) {
		CommonAdapternnc<Collection> result = new CommonAdapternnc<Collection>(this,
				list, R.layout.item_jn_cq_detail) {
			@Override
			public void convert(ViewHolder helper, Collection item) {
				helper.setText(R.id.tv_jncq_title, item.getName());
				helper.setImageByUrl(R.id.iv_jncq_detail,"http://203.0.113.10/ylw/upload/goods/"+item.getImage());
				helper.setText(R.id.tv_jncq_advertisement, item.getDescription());


			}
		};
		lv.setAdapter(result);
		return result;
	}

	public CommonAdapternnc<Collection> BindcollectArticleitem(
			final ListView gv, ArrayList<Collection> list) {
		CommonAdapternnc<Collection> result = new CommonAdapternnc<Collection>(this, list,
				R.layout.item_article) {
			@Override
			public void convert(ViewHolder helper, Collection item) {
				helper.setText(R.id.tv_wz_title, item.getName());
				helper.setText(R.id.tv_wz_advertisement, item.getDescription());
				helper.setImageByUrl(R.id.iv_wz_img,"http://203.0.113.10/ylw/upload/article/"+item.getImage());


			}

		};
		gv.setAdapter(result);
		return result;
	}

	/**
	 * Fills only the title and description of a collected card; no image is loaded for this row
	 * type.
	 */
	public CommonAdapternnc<Collection> Bindcollectcarditem(
			final ListView gv, ArrayList<Collection> list) {
		CommonAdapternnc<Collection> result = new CommonAdapternnc<Collection>(this, list,
				R.layout.item_myrcollectcard) {
			@Override
			public void convert(ViewHolder helper, Collection item) {
				helper.setText(R.id.mycollect_title, item.getName());
				helper.setText(R.id.mycollect_content, item.getDescription());


			}

		};
		gv.setAdapter(result);
		return result;
	}
	/**
	 * Each message row shows its title and content.
	 */
	public CommonAdapternnc<AppMsg> Bindmsgitem(final ListView gv, ArrayList<AppMsg> list)
	{
		CommonAdapternnc<AppMsg> result=new CommonAdapternnc<AppMsg>(this, list, R.layout.item_message){
			@Override
			public void convert(ViewHolder holder, AppMsg item) {
				holder.setText(R.id.message_title, item.getTitle());
				holder.setText(R.id.message_content, item.getContent());
			}

		};
		gv.setAdapter(result);
		return result;

	}

}
