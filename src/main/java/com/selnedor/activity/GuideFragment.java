/*
 * Builds the guide screen: a left-hand list of ten categories that swaps a matching content
 * fragment into R.id.guide_content, plus a search bar whose spinner picks goods or articles. The
 * searchgoods and searcharticle flags, set by the spinner listener, decide which request the
 * search button sends. That request carries the typed keyword through Api.searchgoods or
 * Api.searcharticle. The callback stores the response in datagoods or articles, sets retFlag to
 * getgoods or getarticle, and passes the code and flag to the inherited DataProcess. The dataright
 * override uses the same flag to pick which result to read, then opens SearchResultActivity with
 * the serialized list, or shows a not-found dialog when that list is null or empty.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;
import com.selnedor.baseadapterhelper.Bean;
import com.selnedor.baseadapterhelper.CommonAdapter;
import com.selnedor.baseadapterhelper.ViewHolder;
import com.selnedor.ui.CustomEditText;

import dyy.volley.api.Api;
import dyy.volley.entity.AppGoodsLists;
import dyy.volley.entity.Articles;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private Fragment_jianiang jianiang;
	private Fragment_mingzhuang mingzhuang;
	private Fragment_weidao weidao;
	private Fragment_guandian guandian;
	private Fragment_shiting shiting;
	private Fragment_tushuo tushuo;
	private Fragment_xingzou xingzou;
	private Fragment_chushe chushe;
	private Fragment_zishi zishi;
	private Fragment_xueyuan xueyuan;
	private FragmentManager fragmentManager;
	
	    /**
	     * Spinner entries: index 0 (goods) and index 1 (articles) map onto the searchgoods and
	     * searcharticle flags in SpinnerSelectedListener.
	     */
	    private static final String[] searchTypes = new String[]{"商品","文章"};
	  
	    private ArrayAdapter<String> adapter; 
	    
	    private View search;
	    
	    /**
	     * Request tags stored in retFlag and matched in dataright. The type extra sent to
	     * SearchResultActivity uses the same numbers, 1 and 2, written as literals.
	     */
	    private static final int getgoods=1;
	    private static final int getarticle=2;
	    
	    public static boolean isstack=false;
	    
	    /**
	     * 左侧分类列表
	     */
	    private ListView mListView;

	    /**
	     * 数据适配器
	     */
	    private CommonAdapter<Bean> mAdapter;
	    /**
	     * 所有的数据
	     */
	    private List<Bean> mDatas = new ArrayList<Bean>();
	    
	    
	    
	    private Spinner spinner;
	    private CustomEditText keywordEt;
	    private Button searchBtn;
	   
	    
	    /**
	     * Exactly one of these two is true at any time, because the spinner listener always sets
	     * them together. Goods search is the starting choice.
	     */
	    private boolean searchgoods=true;
	    private boolean searcharticle=false;
	    
	    /**
	     * Both start as empty objects and are replaced by each response before dataright reads
	     * them.
	     */
	    private AppGoodsLists datagoods =new AppGoodsLists();
	    private Articles articles=new Articles();
	    private int retFlag=0;
	    
	    @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
	    	View view=inflater.inflate(R.layout.activity_guide_fragment, container,false);
	    	search=view.findViewById(R.id.guidesearch);
	    	spinner=(Spinner) search.findViewById(R.id.Spinner01);
	    	keywordEt=(CustomEditText) search.findViewById(R.id.keywordEt);   
	    	searchBtn=(Button) search.findViewById(R.id.searchBtn);	
	    	
	        //将可选内容与ArrayAdapter连接起来  
	        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, searchTypes);  
	          
	        //设置下拉列表的风格  
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	          
	        //将adapter 添加到spinner中  
	        spinner.setAdapter(adapter); 
	          
	        //添加事件Spinner事件监听    
	        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());  
	          
	        spinner.setVisibility(View.VISIBLE);    
	    	
	    	// mDatas is a field that outlives the view, so onCreateView can run again when the
	    	// view is recreated. Filling it only when empty keeps the ten entries from being added
	    	// twice.
	    	if(mDatas.size()==0)initDatas();
	    				
	        mListView = (ListView) view.findViewById(R.id.pop_listview_left);
	                    
	        // Row positions match the case numbers in setItemSelection, so the order of initDatas
	        // decides which fragment each row opens.
	        mListView.setAdapter(mAdapter = new CommonAdapter<Bean>(this.getActivity(), mDatas,
	                    R.layout.left_listview_item){
	                @Override
	                public void convert(ViewHolder helper, Bean item) {
	                    helper.setText(R.id.left_item_name, item.getDesc());
	                }
	            });
	        
	        // Shows the first category's content every time the view is created.
	        setItemSelection(0);
	  
	        mListView.setOnItemClickListener(this);
	        
	        searchBtn.setOnClickListener(new View.OnClickListener(){
	        	
	        	@Override
				public void onClick(View v) {
	        	
	        		// The keyword is read at the moment the button is pressed and sent without any
	        		// check on its length.
	        		if(searchgoods)
	            	{
	            	 
	            		Api.searchgoods(getActivity(), keywordEt.getText().toString(),new ResponseListener<AppGoodsLists>() {

	        				@Override
	        				public void onErrorResponse(VolleyError error) {
	        					Sayerror();
	        				}

	        				@Override
	        				public void onResponse(AppGoodsLists response) {
	        					// The flag is set in the callback just before DataProcess, so
	        					// dataright can tell which kind of result arrived.
	        					retFlag=getgoods;
	        					datagoods=response;
	        					
	        					DataProcess(response.getCode(), retFlag);
	        				}
	        				
	        			});
	            	}
	            	 
	            	 if(searcharticle)
	            	 {
	            		 Api.searcharticle(getActivity(), keywordEt.getText().toString(),new ResponseListener<Articles>() {

	        				@Override
	        				public void onErrorResponse(VolleyError error) {
	        					Sayerror();
	        				}

	        				@Override
	        				public void onResponse(Articles response) {
	        					 retFlag=getarticle;
	        					 articles=response;
	        					 DataProcess(response.getCode(), retFlag);
	        				}
	        				
	        			});
	            		
	            	 }
					
				}
	        	
	        
	        });
	    
			return view;
		}

	    /**
	     * Hides any category fragments created earlier, then replaces the container's content with
	     * a new instance for the chosen position. Each visit therefore starts a fresh fragment,
	     * and the field keeps only the latest one. Positions 0 to 9 follow the order of initDatas;
	     * any other position only hides and commits without replacing.
	     */
	    @SuppressLint("NewApi")
		private void setItemSelection(int position) {
	    	 FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        hideFragments(transaction);

	        switch (position) {
	            case 0:
	            	 jianiang= new Fragment_jianiang();
	            	 transaction.replace(R.id.guide_content, jianiang);
	                break;
	            case 1:
	            	mingzhuang= new Fragment_mingzhuang();
	            	 transaction.replace(R.id.guide_content, mingzhuang);
	                break;
	            case 2:
	            	 weidao= new Fragment_weidao();
	            	 transaction.replace(R.id.guide_content, weidao);
	                break;
	            case 3:
	            	 guandian= new Fragment_guandian();
	            	 transaction.replace(R.id.guide_content, guandian);
	                break;
	            case 4:
	            	 shiting= new Fragment_shiting();
	            	 transaction.replace(R.id.guide_content, shiting);
	                break;
	            case 5:
	            	 tushuo= new Fragment_tushuo();
	            	 transaction.replace(R.id.guide_content, tushuo);
	                break;
	            case 6:
	            	 xingzou= new Fragment_xingzou();
	            	 transaction.replace(R.id.guide_content, xingzou);
	                break;
	            case 7:
	            	 chushe= new Fragment_chushe();
	            	 transaction.replace(R.id.guide_content, chushe);
	                break;
	            case 8:
	            	 zishi= new Fragment_zishi();
	            	 transaction.replace(R.id.guide_content, zishi);
	                break;
	            case 9:
	            	 xueyuan= new Fragment_xueyuan();
	            	 transaction.replace(R.id.guide_content, xueyuan);
	                break;
	                
	        }
	        // The hide and replace steps above take effect together only once the transaction is
	        // committed.
	        transaction.commit();
	    }
	    
	    

	    @Override
		public void dataright(int retFlag) {
			
			// datagoods was stored by the goods callback; a null or empty goods list ends with a
			// dialog instead of opening the results screen.
			if(retFlag==getgoods)
			{
				if(datagoods.getData().getGoods()==null||datagoods.getData().getGoods().size()==0)
				{
					ShowSureDlg("抱歉～没有查询到～");
					return;
				}
				Intent i=new Intent();Bundle b=new Bundle();
				// Type 1 travels with the goods key in the Bundle, while the article branch below
				// sends type 2 with the article key.
				i.putExtra("type", 1);
				b.putSerializable("goods", datagoods.getData().getGoods());
				i.putExtras(b);
				i.setClass(getActivity(), SearchResultActivity.class);
				startActivity(i);
			}
			if(retFlag==getarticle)
			{
				if(articles.getData()==null||articles.getData().size()==0){
					ShowSureDlg("抱歉～没有查询到～");
					return;
				}
				
				Intent i=new Intent();Bundle b=new Bundle();
				i.putExtra("type", 2);
				b.putSerializable("article", articles.getData());
				i.putExtras(b);
				i.setClass(getActivity(), SearchResultActivity.class);
				startActivity(i);
				
			}
			

		}

		/**
		 * Does nothing when called, so this fragment adds no message of its own for a failed
		 * search.
		 */
		@Override
		public void datawrong() {
			
		}

		/**
		 * Fills the ten category labels. Their order must match the switch in setItemSelection,
		 * where position 0 is the first entry added here.
		 */
		private void initDatas()
	    {
	        Bean tab01 = new Bean("佳酿");
	        mDatas.add(tab01);
	        Bean tab02 = new Bean("名庄");
	        mDatas.add(tab02);
	        Bean tab03 = new Bean("味道");
	        mDatas.add(tab03);
	        Bean tab04 = new Bean("观点");
	        mDatas.add(tab04);
	        Bean tab05 = new Bean("视听");
	        mDatas.add(tab05);
	        Bean tab06 = new Bean("图说");
	        mDatas.add(tab06);
	        Bean tab07 = new Bean("行走");
	        mDatas.add(tab07);
	        Bean tab08 = new Bean("厨舍");
	        mDatas.add(tab08);
	        Bean tab09 = new Bean("姿势");
	        mDatas.add(tab09);
	        Bean tab10 = new Bean("学院");
	        mDatas.add(tab10);

	    }
	    

	    /**
	     * Acts only when the tapped row differs from the adapter's selected position, so tapping
	     * the current category again keeps its fragment instead of building a new one. The adapter
	     * is updated and redrawn before the content is swapped.
	     */
	    @SuppressLint("NewApi")
		@Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	    {
	        CommonAdapter<Bean> adapter = (CommonAdapter<Bean>) parent.getAdapter();
	        if (adapter.getSelectedPosition() != position)
	        {
	            adapter.setSelectedPosition(position);
	            adapter.notifyDataSetChanged();
	            setItemSelection(position);
	            
	        }
	    }
	    
	    /**
	     * Each field holds the last fragment created for its category, or null if that category
	     * has never been opened; only the non-null ones are hidden.
	     */
	    private void hideFragments(FragmentTransaction transaction) {
	  
	        if (jianiang != null)
	            transaction.hide(jianiang);
	        if (mingzhuang != null)
	            transaction.hide(mingzhuang);
	        if (weidao!= null)
	            transaction.hide(weidao);
	        if (guandian != null)
	            transaction.hide(guandian);
	        if (shiting != null)
	            transaction.hide(shiting);
	        if (tushuo != null)
	            transaction.hide(tushuo);
	        if (xingzou != null)
	            transaction.hide(xingzou);
	        if (chushe != null)
	            transaction.hide(chushe);
	        if (zishi != null)
	            transaction.hide(zishi);
	        if (xueyuan != null)
	            transaction.hide(xueyuan);

	    }
	    
		@Override
		public void onResume() {
			super.onResume();
			 // This page name must match the one ended in onPause so the analytics start and end
			 // pair up.
			 MobclickAgent.onPageStart("指南");
		}
		@Override
		public void onPause() {
			 super.onPause();
			 MobclickAgent.onPageEnd("指南");
			 }
	
	    /**
	     * Maps the spinner position onto the two search flags: position 0 selects goods, and every
	     * other position selects articles.
	     */
	    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{  
	        
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				spinner.setSelection(position); 
				
				if(position==0){ 
					
					searchgoods=true;
					searcharticle=false;
					}
				else {
					
					searcharticle=true;
					searchgoods=false;
				}  
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
	          
	    } 

}
