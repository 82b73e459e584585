/*
 * Shows the signed-in customer's profile and lets them change avatar, sex and age, sending each
 * change to the server. The views are filled in onResume, so values edited on the nickname, mail
 * or password screens show up on return. The avatar goes through three steps: gallery pick, crop
 * to a file recorded in croppaths, then upload of a framed bitmap. Each server reply is kept in
 * bsinfo, tagged with a CHANGE_* value in retFlag, and passed to DataProcess. The overridden
 * dataright and datawrong then read bsinfo to update the cached user and the views, or to show the
 * server's message.
 */
package com.selnedor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.base.changeAge;
import com.selnedor.base.changeSex;
import com.selnedor.tools.Bimp;
import com.selnedor.tools.FileUtils;
import com.selnedor.tools.Jsontools;
import com.selnedor.ui.CircleImageView;

import dyy.volley.api.Api;
import dyy.volley.api.UploadApi;
import dyy.volley.entity.Customerinfo;
import dyy.volley.entity.baseinfo;
import dyy.volley.network.ResponseListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class MyinfoActivity extends BaseActivity  implements changeAge,changeSex{

	/**
	 * Request codes for the gallery pick and the crop, matched in onActivityResult.
	 */
	private final static int RESULT_LOAD_IMAGE=1;
	private final static int CUT_PHOTO_REQUEST_CODE=2;
	/**
	 * bmp gains every framed avatar; only the last croppaths entry is read back after a crop.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> croppaths = new ArrayList<String>();
	private boolean uploadfinish = false;
	/**
	 * Screen density, set in onCreate and used to scale the avatar frame width.
	 */
	private float dp;
	/**
	 * These tags record which update a server reply belongs to, and dataright switches on them.
	 */
	private static final int CHANGE_IMG=3;
	private static final int CHANGE_SEX=4;
	private static final int CHANGE_AGE=5;
	private CircleImageView imgAccountAvatar;
	private TextView personal_information_nick_name;
	private TextView personal_information_account;
	private TextView personal_information_sex;
	private TextView personal_information_age;
	private TextView personal_information_mail;
	/**
	 * Cached user, reread on each onResume; chooseAge and chooseSex compare against it, so
	 * dataright must update it after a confirmed change.
	 */
	private Customerinfo me;
	/**
	 * Last server reply, read later by dataright and datawrong.
	 */
	private baseinfo bsinfo;
	private int retFlag;
	/**
	 * Pending values, copied into me only once the server confirms.
	 */
	private int myage = 0;
	private int sex = 0;
	/**
	 * True only when the chosen age differs from the current one; it gates uploadAge.
	 */
	private Boolean ageFlag = false;
	 private final String pagename = "我的信息页面";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		setTitleInfo("个人资料");
		setHeaderView(View.VISIBLE, View.GONE);
		dp = getResources().getDisplayMetrics().density;
	}
	/**
	 * Runs from onResume rather than onCreate, so the views are refilled from the cached user
	 * every time the screen returns.
	 */
	private void intiview() {
		me = getapp().getuser();
		imgAccountAvatar = (CircleImageView) findViewById(R.id.imgAccountAvatar);
		personal_information_nick_name  = (TextView) findViewById(R.id.personal_information_nick_name);
		personal_information_account  = (TextView) findViewById(R.id.personal_information_account);
	    personal_information_sex  = (TextView) findViewById(R.id.personal_information_sex);
	    personal_information_age  = (TextView) findViewById(R.id.personal_information_age);
	    personal_information_mail  = (TextView) findViewById(R.id.personal_information_mail);
		setimgbytotalurl(imgAccountAvatar, "http://203.0.113.10/ylw/upload/customer/"+me.getImage());
		personal_information_nick_name.setText(me.getNickName());
		personal_information_account.setText(me.getAccountId());
		personal_information_sex.setText(me.getStrSex());
		personal_information_age.setText(me.getAge()+"岁");
		personal_information_mail.setText(me.getEmail());
	}
	/**
	 * Returning from these edit screens triggers onResume, which reloads the shown values.
	 */
	public void gochangenickname(View v){
		jump(ChangeNicknameActivity.class);
	}
	public void sexChange(View v){
		showSexchooser();
	}
	public void ageChange(View v){
		showAgechooser();
	}
	public void mailChange(View v){
		jump(ChangeMailActivity.class);
	}
	public void gochangepsw(View v){
		jump(ChangePswActivity.class);
	}

	/**
	 * The picked image comes back to onActivityResult under RESULT_LOAD_IMAGE.
	 */
	public void changeAvatar(View v) {
		Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two stages: a picked image starts the crop, and the finished crop is framed and
		// uploaded.
		switch (requestCode) {
		case RESULT_LOAD_IMAGE:
			if (resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
						startPhotoZoom(selectedImage);
				}
			}
			break;
		case CUT_PHOTO_REQUEST_CODE:
			if (resultCode == RESULT_OK && null != data) {
				// The crop was told to write to the path startPhotoZoom added last, so the newest
				// croppaths entry is the file to load.
				Bitmap bitmap = Bimp.getLocalBitmap(croppaths.get(croppaths.size() - 1));
				// Frames the image to a 480x480 bitmap, matching the crop output size. The frame
				// width scales with dp, for example (int) (1.6 * 2.0) = 3.
				bitmap = Bimp.createFramedPhoto(480, 480, bitmap, (int) (1.6f * dp));
				bmp.add(bitmap);
				uploadImg(bitmap);
				
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The user id is sent as a string, and the reply arrives as JSON text parsed into baseinfo,
	 * while the age and sex calls get baseinfo directly.
	 */
	private void uploadImg(Bitmap bitmap){
		UploadApi.uploadImg(this, bitmap, getapp().getuser().getId()+"",
				new ResponseListener<String> (){

					@Override
					public void onErrorResponse(VolleyError error) {
						Sayerror();
					}

					@Override
					public void onResponse(String response) {
						bsinfo = new Jsontools<baseinfo>().Stringtojson(response, baseinfo.class);
						retFlag = CHANGE_IMG;
						DataProcess(bsinfo.getCode(), retFlag);
					}
				});
	}
	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case CHANGE_IMG:
			ShowSureDlg("修改成功");
			me.setImage(bsinfo.getInfo());
			setimgbytotalurl(imgAccountAvatar, "http://203.0.113.10/ylw/upload/customer/"+bsinfo.getInfo());
			break;
		case CHANGE_SEX:	
			ShowSureDlg("修改成功");
			me.setSex(sex);
			personal_information_sex.setText(me.getStrSex());
			break;
		case CHANGE_AGE:	
			ShowSureDlg("修改成功");
			personal_information_age.setText(myage+"岁");
			me.setAge(myage);
			break;
		default:
			break;
		}
	}
	@Override
	public void datawrong() {
		// Shows the server's info text as the failure message.
		ShowSureDlg(bsinfo.getInfo());
	}
	
	/**
	 * Builds a timestamped file name, records it in croppaths, and asks the crop activity to write a
	 * 1:1, 480x480 JPEG there.
	 */
	private void startPhotoZoom(Uri uri) {
		try {
			// The timestamp becomes the file name, so two crops within the same second share one
			// name.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String address = sDateFormat.format(new Date());
			
			// If this check or the directory creation throws, no path is recorded and no crop
			// starts.
			if(!FileUtils.isFileExist(""))
			{
				FileUtils.createSDDir("");
			}
			// The recorded path and the output URI below must name the same file, or the later
			// read at the crop result fails.
			croppaths.add(FileUtils.SDPATH + address + ".JPEG");
			Uri imageUri = Uri.parse("file:///sdcard/formats/" + address + ".JPEG"); 
			
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "false");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 480);
			intent.putExtra("output", imageUri);
	        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			// The crop writes to the output URI instead of returning a bitmap in the intent, which
			// is why the result is read from the file.
			intent.putExtra("return-data", false);
			startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		
	}
	
	/**
	 * Confirm sends the pending age only if it changed; cancel drops it.
	 */
	public void showAgechooser(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_chooseagedialog);
		WheelView age = (WheelView) dialog.findViewById(R.id.age);
		// The wheel offers ages 16 to 99. chooseAge adds 16 to turn the selected index back into an
		// age.
		age.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 16, 99));
		// The pending age starts from the row the wheel opens on, the first (16).
		chooseAge(0);
		age.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				chooseAge(newValue);
			}
		});
		Button sure = (Button) dialog.findViewById(R.id.AgepositiveButton);
		Button cancel = (Button) dialog.findViewById(R.id.AgenegativeButton);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploadAge();
				dialog.cancel();
			}
		});
		// Only the two buttons can close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Checking a button sends the change and closes the dialog at once, with no confirm step.
	 */
	public void showSexchooser(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_choosesexdialog);
		RadioGroup rg = (RadioGroup )dialog.findViewById(R.id.sex_group);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.male:
					chooseSex(1);
					break;
				case R.id.female:
					chooseSex(2);
					break;
				default:
					break;
				}
				dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	public void chooseAge(int age) {
		// wheel index 0 stands for age 16
		myage = age+16;
		// Example: current age 20, wheel index 4 gives 20, so ageFlag is false and uploadAge sends
		// nothing.
		if(myage == me.getAge())	ageFlag = false ;
		else	ageFlag = true;
	}
	@Override
	public void uploadAge() {
		// Skips the request when the age is unchanged.
		if(ageFlag){
			Api.changeAge(this, myage+"", new ResponseListener<baseinfo>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(baseinfo response) {
					bsinfo = response;
					retFlag = CHANGE_AGE;
					DataProcess(response.getCode(), retFlag);
				}
			});
		}
	}

	@Override
	public void chooseSex(int sexFlag) {
		// Picking the sex already held sends nothing; otherwise the choice waits in sex until
		// dataright confirms it.
		if(sexFlag!=me.getSex()){
			sex = sexFlag;
			Api.changeSex(this, sexFlag+"", new ResponseListener<baseinfo>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(baseinfo response) {
					bsinfo = response;
					retFlag = CHANGE_SEX;
					DataProcess(response.getCode(), retFlag);
				}
			});
		}
	}
	 @Override
	 public void onResume() {
	      super.onResume();
	      intiview();
	      // Analytics page start and end are paired across onResume and onPause.
	      MobclickAgent.onPageStart(pagename);
	      MobclickAgent.onResume(this);
	   }
	 @Override
	 public void onPause() {
	      super.onPause();
	      MobclickAgent.onPageEnd(pagename);
	      MobclickAgent.onPause(this);
	   }
}
