/*
 * Collects a post's title, content, board and pictures and sends them to the server. The board
 * starts from the cardkindid extra, with its name taken from the app's id-to-name map. The chooser
 * lists that map's names, and chooseCardkind turns a picked name back into an id through the
 * reverse map. Pictures from the camera or album are held in bmp, which the grid shows with a
 * trailing add cell. tijiao validates the text and then sends one of two requests, depending on
 * whether bmp is empty.
 */
package com.selnedor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.base.cardkind;
import com.selnedor.tools.Jsontools;
import com.selnedor.tools.Tools;

import dyy.volley.api.Api;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a post in a board: title, content, the board (preset from the calling board, changeable
 * in a chooser) and up to five pictures from the camera or the album.
 */
public class ForumCreatActivity extends BaseActivity implements cardkind {
	/**
	 * Request code that tells onActivityResult the picture came from the camera.
	 */
	private static final int TAKE_PICTURE = 1;
	/**
	 * Request code that tells onActivityResult the picture came from the album.
	 */
	private static final int PICK_PICTURE = 2;
	private static final int MAX_PICTURE = 5;// 帖子最多5张图
	/**
	 * Long-side limit applied only to album pictures, in decodeuri.
	 */
	private static final int MAX_SIDE = 800;// 图片长边最大像素
	private EditText title_et, content_et;
	private Button forum_category_btn;
	private GridView grid;
	private GridAdapter adapter;
	/**
	 * Pictures in display and upload order; the grid's add cell sits at index bmp.size().
	 */
	private List<Bitmap> bmp = new ArrayList<Bitmap>();
	/**
	 * Board id sent with the post; chooseCardkind keeps it in step with kindname.
	 */
	private int kindId;
	private String kindname;
	private retinfo ret;
	private int retFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_creat);
		setTitleInfo("发表帖子");
		setHeaderView(View.VISIBLE, View.VISIBLE);
		((Button) findViewById(R.id.top_right_button)).setText("发布");
		// Defaults to 0 when the extra is absent; the name is looked up in the id-to-name map.
		kindId = getIntent().getIntExtra("cardkindid", 0);
		kindname = getapp().getcardkind().get(kindId);
		initview();
	}

	private void initview() {
		title_et = (EditText) findViewById(R.id.title_et);
		content_et = (EditText) findViewById(R.id.content_et);
		forum_category_btn = (Button) findViewById(R.id.forum_category_btn);
		grid = (GridView) findViewById(R.id.froum_create_grid);
		forum_category_btn.setText(kindname);
		forum_category_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showkindchooser();
			}
		});
		adapter = new GridAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格是添加图片
				if (position == bmp.size()) {
					// The keyboard is hidden first so it does not cover the popup shown at the
					// screen bottom.
					hidekeyboard();
					showpopup();
				}
			}
		});
	}

	private void hidekeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(content_et.getWindowToken(), 0);
	}

	/**
	 * 选择帖子分类
	 */
	private void showkindchooser() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_choosecardkind);
		final ListView kinds = (ListView) dialog.findViewById(R.id.digcardkind);
		// Names follow the map's values order, and the list position indexes this copy rather than
		// the map.
		final List<String> names = new ArrayList<String>(getapp().getcardkind().values());
		kinds.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, names));
		kinds.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Pre-checks the current board so an unchanged choice keeps it.
		kinds.setItemChecked(names.indexOf(kindname), true);
		Button sure = (Button) dialog.findViewById(R.id.CardkindpositiveButton);
		Button cancel = (Button) dialog.findViewById(R.id.CardkindnegativeButton);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = kinds.getCheckedItemPosition();
				// Confirming with nothing checked leaves the board unchanged.
				if (position != ListView.INVALID_POSITION) {
					chooseCardkind(names.get(position));
				}
				dialog.cancel();
			}
		});
		// Only the two buttons close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void chooseCardkind(String name) {
		kindname = name;
		// Reverse name-to-id lookup; the names shown come from the app's card kind map.
		kindId = getapp().getCardkindnameid().get(name);
		forum_category_btn.setText(name);
	}

	/**
	 * 拍照、从相册选择或取消
	 */
	private void showpopup() {
		View popupView = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		final PopupWindow pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// An empty background drawable is set because PopupWindow needs one to dismiss on outside
		// touches and back on older platform versions.
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		popupView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
			}
		});
		popupView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE);
			}
		});
		popupView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		View main = findViewById(R.id.forum_create_main);
		pop.showAtLocation(main, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without an intent, adds nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		switch (requestCode) {
		case TAKE_PICTURE:
			// 未指定输出文件时相机返回缩略图
			bitmap = (Bitmap) data.getExtras().get("data");
			break;
		case PICK_PICTURE:
			// Album pictures are downscaled by decodeuri, while camera thumbnails are used as
			// returned.
			bitmap = decodeuri(data.getData());
			break;
		default:
			break;
		}
		// A failed decode gives null and adds nothing.
		if (bitmap != null) {
			bmp.add(bitmap);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 按比例缩小相册图片，长边不超过 MAX_SIDE
	 */
	private Bitmap decodeuri(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size without allocating pixels; the stream is opened
			// again for the real decode because this pass consumes it.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Doubles the sample until the long side fits. A 3000x2000 picture goes 1 to 2 (1500)
			// to 4 (750), so it decodes at about 750x500.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void tijiao(View v) {
		hidekeyboard();
		String title = title_et.getText().toString();
		String content = content_et.getText().toString();
		if (!Tools.checkcontent(title)) {
			ShowSureDlg("标题不能为空");
			return;
		} else if (!Tools.checkcontent(content)) {
			ShowSureDlg("内容不能为空");
			return;
		}
		// With no pictures, a plain request returns a parsed retinfo. With pictures, the user id
		// is also sent and the reply comes back as a string that is parsed below.
		if (bmp.size() == 0) {
			Api.pubwithoutpic(this, kindId + "", title, content, new ResponseListener<retinfo>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(retinfo response) {
					ret = response;
					DataProcess(ret.getCode(), retFlag);
				}
			});
		} else {
			// Pictures are passed in grid order.
			Api.pubwithpic(this, bmp, getapp().getuser().getId() + "", title, content, kindId + "",
					new ResponseListener<String>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(String response) {
							// 有图发帖返回的是字符串，这里解析
							ret = new Jsontools<retinfo>().Stringtojson(response, retinfo.class);
							DataProcess(ret.getCode(), retFlag);
						}
					});
		}
	}

	@Override
	public void dataright(int retFlag) {
		// The screen closes after a successful publish.
		SayShort("发布成功");
		finish();
	}

	@Override
	public void datawrong() {
		ShowSureDlg(ret.getInfo());
	}

	/**
	 * 已选图片加最后一格添加按钮（满5张时不再显示）
	 */
	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The add cell shows only below five pictures: 3 pictures give 4 cells, and 5 give 5
			// cells with no add cell.
			return bmp.size() < MAX_PICTURE ? bmp.size() + 1 : MAX_PICTURE;
		}

		@Override
		public Object getItem(int position) {
			// The add cell has no backing item.
			return position < bmp.size() ? bmp.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled cells are reused, and the image is always set below so a reused cell
				// never keeps an old picture.
				convertView = getLayoutInflater().inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			// A position equal to bmp.size() exists only below the limit, so it always means the
			// add cell.
			if (position == bmp.size()) {
				image.setImageResource(android.R.drawable.ic_input_add);
			} else {
				image.setImageBitmap(bmp.get(position));
			}
			return convertView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("发表帖子页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发表帖子页面");
		MobclickAgent.onPause(this);
	}
}
