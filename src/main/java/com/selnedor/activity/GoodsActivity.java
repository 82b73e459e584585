/*
 * Shows one product's detail page and lets the user buy it, add it to the cart, or add it to or
 * remove it from favourites. onCreate reads the product kind (Flag) and id from the intent, binds
 * views, starts one of two detail requests by kind, and builds a two-tab pager of intro and
 * comments fragments. Each network response stores its payload in a field, sets the shared retFlag
 * tag and hands the code to DataProcess; dataright then fills views or shows dialogs by switching
 * on that tag. The buy and cart buttons open a quantity panel, and go tells confirm which action
 * to take.
 */
package com.selnedor.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragmentActivity;
import com.selnedor.slideshow.SlideShowView;
import com.selnedor.tools.Tools;
import com.selnedor.ui.SimpleViewPagerIndicator;

import dyy.volley.api.Api;
import dyy.volley.entity.AppCollectionRet;
import dyy.volley.entity.AppFlashGoodTotalData;
import dyy.volley.entity.AppFlashgood;
import dyy.volley.entity.AppGoods;
import dyy.volley.entity.AppGoodsTotalData;
import dyy.volley.entity.Cart;
import dyy.volley.entity.GoodsRemark;
import dyy.volley.entity.retinfo;
import dyy.volley.network.Constant;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends BaseFragmentActivity {

	/**
	 * Tags written to retFlag so dataright can tell which request answered; the detail loads use
	 * the literals 2 (normal goods) and 3 (flash goods) alongside these three.
	 */
	private static final int ADDCART=101 ;
	
	private static final int COLLECT=102 ;
	
	private static final int COLLECTNOT=103 ;
	
	/**
	 * Tab titles for details and reviews; the array length sets the pager's page count. dataright
	 * later replaces the indicator titles with the review count appended, so two remarks give a
	 * second title of "评价 (2)".
	 */
	private String[] mTitles =
	{ "图文详情", "评价" };
	private Fragment_goods_intro intro;
	private Fragment_goods_comments comments;
	private TabFragment[] mFragments = new TabFragment[mTitles.length];

	/**
	 * Read from the intent extra "Flag" and compared with Constant.FLAG_GOODS and
	 * Constant.FLAG_FLASH; it is also passed to both fragments and to every request.
	 */
	private int Flag;// 判断来自哪里的闪购还是普通商品
	private int flag;
	/**
	 * Holds the tag of the response handled most recently, since every callback writes it just
	 * before calling DataProcess.
	 */
	private int retFlag =0;// 返回值判断
	
	/**
	 * Stays 0 when the intent carries no "id" extra.
	 */
	private long id = 0;// 商品id
	
	private retinfo retInfo;
	
	private AppFlashGoodTotalData appflashgoodtotaldata;
	/**
	 * Starts as an empty object and is replaced in dataright once flash details arrive; until then
	 * confirm reads from this empty instance.
	 */
	private AppFlashgood goods=new AppFlashgood();// 详情
	private AppGoodsTotalData appgoodstotaldata;
	/**
	 * Same as goods, but filled by the normal-goods branch of dataright.
	 */
	private AppGoods normalgoods=new AppGoods();// 详情

	private ArrayList<GoodsRemark> goodsremark;
	private View v;

	private SlideShowView sshow;
	private TextView goodsintro;
	private TextView price;
	private TextView xl;
	private TextView beforeprice;
	private TextView tv_goods_info;
	private RatingBar rate;

	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	private SimpleViewPagerIndicator mIndicator;
	
	/**
	 * Set from the detail response in dataright's normal-goods branch.
	 */
	private int isCollect=0;// 0 未收藏；1已收藏
	private ToggleButton collect;
	/**
	 * Id of the favourite record, taken from the detail response or from an addcollect result;
	 * delcollect sends it back to remove the favourite.
	 */
	private long collectId;
	private AppCollectionRet collectionret;
	
	private ImageView mAnimImageView;
	private Animation mAnimation, mAnimationout, mAnimationcart ;
	private View pop;
	private Button close, add, minus, confirm;
	private TextView attrcount, tvPriceOther, selAttrTv;
	private TextView placcount;
	private Button go_cart, go_buy;
	
	private ImageView attrImg;
	/**
	 * Starts at 0, and each button sets it just before opening the panel.
	 */
	private int go;//判断是哪个按钮点击结果0 go_buy 1go_cart
	
	/**
	 * Puts goodsId and flag into the fragment's arguments bundle, which the framework keeps when
	 * it re-creates the fragment.
	 */
	public static Fragment_goods_intro newInstanceintro(long goodsId, int flag) {
		Fragment_goods_intro goodsFragment = new Fragment_goods_intro();
		Bundle bundle = new Bundle();
		bundle.putLong("goodsId", goodsId);
		bundle.putInt("flag", flag);
		goodsFragment.setArguments(bundle);
		return goodsFragment;
	}

	/**
	 * Same bundle keys as newInstanceintro, for the comments tab.
	 */
	public static Fragment_goods_comments newInstanceremark(long goodsId,
			int flag) {
		Fragment_goods_comments fragment_goods_comments = new Fragment_goods_comments();
		Bundle bundle = new Bundle();
		bundle.putLong("goodsId", goodsId);
		bundle.putInt("flag", flag);
		fragment_goods_comments.setArguments(bundle);
		return fragment_goods_comments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		Flag = this.getIntent().getIntExtra("Flag", 0);// 这个0无意义只是一个初始化值
		id = this.getIntent().getLongExtra("id", 0);
		initViews();
		getdata();
		initDatas();
		initEvents();
	}

	private void initEvents() {
		
		// Only scroll progress is forwarded. Halfway from tab 0 to tab 1, the indicator receives
		// scroll(0, 0.5).
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
				mIndicator.scroll(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
	}

	private void initDatas() {
		
		mIndicator.setTitles(mTitles);
		for (int i = 0; i < mTitles.length; i++)
		{
		}
		
		
		// Both fragments are built once and kept in fields, so getItem hands the adapter the same
		// instances each time.
		intro = newInstanceintro(id, Flag);
		comments = newInstanceremark(id, Flag);
		
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public int getCount()
			{
				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				// getCount caps positions at 0 and 1, so the null fallback is not reached by the
				// pager.
				switch (position) {
				case 0:
					return intro;
					
				case 1:
					return comments;
				}
				return null;
			}
		};
		
		mViewPager.setAdapter(mAdapter);
		
		mViewPager.setCurrentItem(0);
	}

	private void getdata() {
		// When Flag matches neither constant, no request is started and the views keep their
		// layout defaults.
		switch (Flag) {
		case Constant.FLAG_GOODS:
		{
			// Id and Flag are sent as strings. On success the whole payload is kept and tag 2
			// makes dataright fill the normal-goods views.
			Api.getnormalgoodtotal(GoodsActivity.this,
					id + "", Flag
							+ "",
					new ResponseListener<AppGoodsTotalData>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(AppGoodsTotalData response) {
							appgoodstotaldata = response;
							retFlag = 2;
							DataProcess(response.getCode(), retFlag);
						}
					});
		}
			break;
		case Constant.FLAG_FLASH:
		{
			// Flash variant of the request above; tag 3 routes the payload to the flash branch of
			// dataright.
			Api.getflashgoodtotal(GoodsActivity.this,
					id + "", Flag
							+ "",
					new ResponseListener<AppFlashGoodTotalData>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(AppFlashGoodTotalData response) {
							appflashgoodtotaldata = response;
							retFlag = 3;
							DataProcess(response.getCode(), retFlag);
						}
					});
		}
			break;
		}
		

	}
	

	
	
	private void initViews() {
		

		mAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		mAnimationcart = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		mAnimationout = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_to_bottom);
		
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		v = findViewById(R.id.goods_middle);
		go_buy=(Button)findViewById(R.id.ljgm);
		go_cart=(Button)findViewById(R.id.jrgwc);
		confirm=(Button)findViewById(R.id.btnConfirmgoods);
		mAnimImageView = (ImageView) findViewById(R.id.cart_anim_icon);

		pop = findViewById(R.id.attrView);
		// The quantity and attribute controls live inside this panel, so they are looked up on pop
		// rather than on the activity.
		attrImg = (ImageView) pop.findViewById(R.id.attrImg);
		tvPriceOther = (TextView) findViewById(R.id.tvPriceOther);
		selAttrTv = (TextView) findViewById(R.id.selAttrTv);

		sshow = (SlideShowView) v.findViewById(R.id.slideshowView);
		goodsintro = (TextView) v.findViewById(R.id.tv_goods_intro);
		price = (TextView) v.findViewById(R.id.tv_goods_price);
		beforeprice = (TextView) v.findViewById(R.id.tv_goods_oriprice);
		xl = (TextView) v.findViewById(R.id.tv_goods_senum);
		tv_goods_info = (TextView) v.findViewById(R.id.tv_goods_info);
		collect =(ToggleButton) findViewById(R.id.toggleButton1);
		TextView text=(TextView) findViewById(R.id.text_collect);

		attrcount = (TextView) pop.findViewById(R.id.goods_count_tv);
		add = (Button) pop.findViewById(R.id.add_btn);
		minus = (Button) pop.findViewById(R.id.minus_btn);
		close = (Button) pop.findViewById(R.id.btnClose);
		
		// Flash products hide both the favourite toggle and its label and make the toggle
		// unclickable.
		if(Flag==Constant.FLAG_FLASH){// 闪购无收藏功能
			collect.setVisibility(View.INVISIBLE);
			collect.setClickable(false);
			text.setVisibility(View.INVISIBLE);
		}

		go_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// When the user is not logged in, the panel stays hidden and the login screen
				// opens instead.
				if(getapp().isEnter()){
				pop.setVisibility(View.VISIBLE);
				pop.startAnimation(mAnimation);
				// 1 marks the cart path for confirm.
				go =1;
				}else{
					jump(LoginActivity.class);
				}
			}
		});
		
		go_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				if(getapp().isEnter()){
				pop.setVisibility(View.VISIBLE);
				pop.startAnimation(mAnimation);
				// 0 marks the direct-purchase path for confirm.
				go =0;
				}else{
					jump(LoginActivity.class);
				}
			}
		});
		
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.v("devlog","====="+Integer.parseInt(attrcount.getText()
						.toString()));
				// Reads the shown count and writes it back plus one, so "3" becomes "4". There is
				// no upper limit here.
				int i = Integer.parseInt(attrcount.getText()
						.toString());
				attrcount.setText(String
						.valueOf(i + 1));
				
			}
		});
		
		minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.v("devlog","====="+Integer.parseInt(attrcount.getText()
						.toString()));
			int i = Integer.parseInt(attrcount
						.getText().toString());
				// Keeps the count at least 1: "2" becomes "1", and "1" stays "1".
				if (i != 1) {
					attrcount
							.setText(String
									.valueOf(i - 1));
				} else {
					attrcount.setText("1");
				}
				
			}
		});
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The panel is hidden first and then plays the slide-out animation.
				pop.setVisibility(View.GONE);
				pop.startAnimation(mAnimationout);
				
			}
		});
		
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cart path: normal goods send type "2" with getCurrentPrice, and flash goods send
				// "3" with getPrice. The quantity is the panel's count text as entered.
				if(go==1){
					
					if (Flag == Constant.FLAG_GOODS){//普通商品
					Api.addtocart(GoodsActivity.this, normalgoods.getName(),
							attrcount.getText().toString(),
							normalgoods.getImage(),
							normalgoods.getCurrentPrice() + "",
							normalgoods.getId() + "","2",
							new ResponseListener<retinfo>() {

								@Override
								public void onErrorResponse(VolleyError error) {
									ShowSureDlg("网络数据错误");
								}

								@Override
								public void onResponse(retinfo response) {
									retInfo = response;
									// ADDCART makes dataright show the server message and close
									// the panel.
									retFlag = ADDCART;
									DataProcess(response.getCode(), retFlag);
								}
							});// 加入购物车Api
				}else{// 闪购
					
					Api.addtocart(GoodsActivity.this, goods.getName(),
							attrcount.getText().toString(),
							goods.getImage(),
							goods.getPrice() + "",
							goods.getId() + "","3",
							new ResponseListener<retinfo>() {

								@Override
								public void onErrorResponse(VolleyError error) {
									ShowSureDlg("网络数据错误");
								}

								@Override
								public void onResponse(retinfo response) {
									retInfo = response;
									retFlag = ADDCART;
									DataProcess(response.getCode(), retFlag);
								}
							});// 加入购物车Api
				}
				}
				
				// Purchase path: builds a one-item order from three lists. data, num and goodsflag
				// each hold a single entry for this product at index 0, so a count of "2" gives
				// num [2].
				if(go==0){
					
					if (Flag == Constant.FLAG_GOODS) {// 普通商品
						List<Cart> data=new ArrayList<Cart>();
						Cart cartgoods=new Cart();
						ArrayList<Integer> num = new ArrayList<Integer>();
						ArrayList<Integer> goodsflag = new ArrayList<Integer>();
						
						
						cartgoods.setFlag(Flag);	
						cartgoods.setImage(normalgoods.getImage());
						cartgoods.setGoodsName(normalgoods.getName());
						cartgoods.setGoodId(normalgoods.getId());
						cartgoods.setPrice(normalgoods.getCurrentPrice());
						
						data.add(cartgoods);
						
						num.add(Integer.parseInt(attrcount
					.getText().toString()));
						
						goodsflag.add(Flag);
						
						// Constant.FROMGOODS is passed as the order's origin.
						jumpCommitOrder(
								ConfirmOrdersActivity.class, data, num,
								goodsflag, Constant.FROMGOODS);
						
					}else{
						
						List<Cart> data=new ArrayList<Cart>();
						Cart cartgoods=new Cart();
						ArrayList<Integer> num = new ArrayList<Integer>();
						ArrayList<Integer> goodsflag = new ArrayList<Integer>();
						
						
						cartgoods.setFlag(Flag);	
						cartgoods.setImage(goods.getImage());
						cartgoods.setGoodsName(goods.getName());
						cartgoods.setGoodId(goods.getId());
						cartgoods.setPrice(goods.getPrice());
						
						data.add(cartgoods);
						
						num.add(Integer.parseInt(attrcount
					.getText().toString()));
						
						goodsflag.add(Flag);	
						
						jumpCommitOrder(
								ConfirmOrdersActivity.class, data, num,
								goodsflag, Constant.FROMGOODS);
						
					}
				}
			}
		});
			
	}
	
	/**
	 * Removes the favourite whose id is stored in collectId. Tag COLLECTNOT makes dataright show
	 * the server's message.
	 */
	protected void delcollect() {
		Api.delcollect(GoodsActivity.this, collectId+"",
				new ResponseListener<retinfo>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Sayerror();
					}

					@Override
					public void onResponse(retinfo response) {
						retFlag = COLLECTNOT;
						retInfo = response;
						DataProcess(response.getCode(), retFlag);
					}
				});
	}

	/**
	 * Sends "1" and the normal product's id, type, name, image and description. This is only
	 * called from the toggle listener attached in dataright's normal-goods branch, so normalgoods
	 * has already been loaded by then.
	 */
	protected void addcollect() {
			Api.addcollect(GoodsActivity.this, "1",
					normalgoods.getId()+"", 
					normalgoods.getType()+"",
					normalgoods.getName(), normalgoods.getImage(), normalgoods.getDescription(),
					new ResponseListener<AppCollectionRet>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(AppCollectionRet response) {
							retFlag = COLLECT;
							collectionret = response;
							DataProcess(response.getCode(), retFlag);
						}
					});
	}
	
	

	@Override
	public void dataright(int Flagcode) {
		switch (retFlag) {
		
		case ADDCART:
		{
			ShowSureDlg(retInfo.getInfo());
			pop.setVisibility(View.GONE);
			pop.startAnimation(mAnimationout);
		}
			break;
		case COLLECT:
		{
			// The new favourite id is kept so that unchecking the toggle can delete it.
			collectId=collectionret.getData();
			ShowSureDlg("收藏成功");
		}
			break;
		case COLLECTNOT:
			ShowSureDlg(retInfo.getInfo());
			break;
		case 2:
		{
			// Replaces the empty normalgoods with the loaded product, so confirm and addcollect
			// use real values from here on.
			normalgoods = appgoodstotaldata.getData().getGood();
			Log.v("devlog",
					normalgoods.getimgurl().length + "changdua a");
			sshow.seturl(normalgoods.getimgurl());
			goodsintro.setText(normalgoods.getName());
			price.setText("￥" + normalgoods.getCurrentPrice());
			beforeprice.setText("￥" + normalgoods.getOriginalPrice());
			// Strike-through is added to the paint's flags, so the original price shows crossed out.
			beforeprice.getPaint().setFlags(beforeprice.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			xl.setText("销量：" + normalgoods.getSaleCount());
			tv_goods_info.setText(normalgoods.getDescription());
			Tools.setImgurl(
					"http://203.0.113.40/ylw/upload/goods/"
							+ normalgoods.getImage(),
					attrImg);
			tvPriceOther.setText(normalgoods.getName());
			selAttrTv.setText(normalgoods.getDescription());
			
			// Rebuilds the tab titles with the number of remarks in the response.
			String[] mTitlenormal =
				{ "图文详情", "评价 ("+appgoodstotaldata.getData().getGoodsremark().size()+")"};
			mIndicator.setTitles(mTitlenormal);
			
			// The toggle state is set before the listener is attached, so restoring a saved
			// favourite does not fire addcollect or delcollect.
			if(appgoodstotaldata.getData().getIsCollect()==1){
				collect.setChecked(true);
				collectId=appgoodstotaldata.getData().getCollectId();
				isCollect=1;
			}else{
				collect.setChecked(false);
				isCollect=0;
			}
			collect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// When not logged in, the toggle goes back (a listener's setChecked fires no
					// listener again) and only a dialog is shown.
					if(!getapp().isEnter()){
						buttonView.setChecked(!isChecked);
						ShowSureDlg("您还没登录");
					}else{

				         // Checking calls addcollect and unchecking calls delcollect; the local
				         // isCollect value is not updated here.
				         if(isChecked){
				        	  addcollect();// 没收藏点击调用收藏接口	 
				         }
				         else{         
				        	 delcollect();// 点击取消收藏接口
				               }
					}
				}
			});
		}
			break;
			
		case 3:
		{
			// The flash branch fills the same views from the flash payload but sets no favourite
			// state, because initViews hides the toggle for flash goods.
			goods = appflashgoodtotaldata.getData().getGoods();
			sshow.seturl(goods.getimgurl());
			goodsintro.setText(goods.getName());
			price.setText("￥" + goods.getPrice());
			beforeprice.setText("￥" + goods.getOriginalPrice());
			beforeprice.getPaint().setFlags(beforeprice.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			xl.setText("销量：" + goods.getSaleCount());
			tv_goods_info.setText(goods.getDescription());
			Tools.setImgurl(
					"http://203.0.113.40/ylw/upload/goods/"
							+ goods.getImage(), attrImg);
			tvPriceOther.setText(goods.getName());
			selAttrTv.setText(goods.getDescription());
			
			String[] mTitleflash =
				{ "图文详情", "评价 ("+appflashgoodtotaldata.getData().getGoodsremark().size()+")"};
			mIndicator.setTitles(mTitleflash);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void datawrong() {
		ShowSureDlg("操作失败");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
