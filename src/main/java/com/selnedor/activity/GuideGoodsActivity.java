/*
 * Shows the detail of one AppGoods passed in the Intent as the serializable extra goods. Its
 * image, name, current and original prices, sale count and description fill the header views, and
 * a WebView loads a server page for the same id. The type extra picks the page and the title: 1
 * loads the goods-detail page titled 佳酿, and 2 loads the estate-detail page titled 名庄. Any other
 * type leaves the WebView unloaded and the title blank. The goods extra must be present, because
 * intiview reads it before type is checked.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnedor.base.BaseActivity;

import dyy.volley.entity.AppGoods;

public class GuideGoodsActivity extends BaseActivity{
	private int type=0;
	private WebView guide_webview;
	private AppGoods goods;
	
	private ImageView guideslideshowView;
	private TextView guidetv_goods_intro;
	private TextView guidetv_goods_price;
	private TextView guidetv_goods_oriprice;
	private TextView guidetv_goods_senum;
	private TextView guidetv_goods_info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_goods);
		// The title starts empty and is replaced only for type 1 or 2.
		setTitleInfo("");setHeaderView(View.VISIBLE, View.GONE);
		
		type=getIntent().getIntExtra("type", 0);
		goods=(AppGoods)getIntent().getSerializableExtra("goods");
		
		intiview();
		
		if(type==1)
		{
			setWebStyle("http://203.0.113.10/ylw/APP_goods_detail.do?id="+goods.getId()+"&type="+1);
			setTitleInfo("佳酿");
		}
		if(type==2)
		{
			setWebStyle("http://203.0.113.10/ylw/APP_mz_detail.do?id="+goods.getId());
			setTitleInfo("名庄");
		}
		
	}

	private void intiview() {
		
		guide_webview=(WebView) findViewById(R.id.guide_webview);
		guideslideshowView=(ImageView) findViewById(R.id.guideslideshowView);
		
		
		guidetv_goods_intro=(TextView) findViewById(R.id.guidetv_goods_intro);
		guidetv_goods_price=(TextView) findViewById(R.id.guidetv_goods_price);
		guidetv_goods_oriprice=(TextView) findViewById(R.id.guidetv_goods_oriprice);
		guidetv_goods_senum=(TextView) findViewById(R.id.guidetv_goods_senum);
		guidetv_goods_info=(TextView) findViewById(R.id.guidetv_goods_info);
		
		// The image address is built from the server's goods upload folder plus the goods image
		// name.
		setimgbytotalurl(guideslideshowView, "http://203.0.113.10/ylw/upload/goods/"+goods.getImage());
		guidetv_goods_intro.setText(goods.getName());
		guidetv_goods_price.setText("¥"+goods.getCurrentPrice());
		guidetv_goods_oriprice.setText("¥"+goods.getOriginalPrice());
		guidetv_goods_senum.setText("销量:"+goods.getSaleCount());
		// Concatenating with an empty string turns the description into text, so a null
		// description would appear as the word null.
		guidetv_goods_info.setText(goods.getDescription()+"");
		
	}

	/**
	 * Enables JavaScript, starts loading the url, and installs MyWebViewClient so links followed
	 * later stay inside this WebView. SINGLE_COLUMN lays the page out to fit the view width.
	 */
	private void setWebStyle(String url) {
		
        guide_webview.getSettings().setJavaScriptEnabled(true);        
        guide_webview.loadUrl(url);
        guide_webview.setWebViewClient(new MyWebViewClient());
        guide_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
	}


    /**
     * Keeps navigation inside the WebView: each clicked link is loaded into the same view, and
     * returning true stops the system from opening it elsewhere. The url itself is used as the log
     * tag.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           view.loadUrl(url);
            Log.e(url, "出现");
           return true; 
        }
    }

}
