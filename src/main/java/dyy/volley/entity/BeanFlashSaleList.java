/*
 * Flattens one flash-sale good and its round information into a single bean. The constructor
 * copies every product field from an AppFlashgood and takes the round values as arguments, and
 * each field then has a plain getter and setter. Only the product fields carry @Expose. When Gson
 * is built to exclude unannotated fields, roundtime, round, roundstate, isstart and timehint are
 * therefore left out of JSON in both directions.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class BeanFlashSaleList {
	 /**
	   * 编号
	   */
	  @Expose
	  private long id;

	  /**
	   * 名称
	   */
	  @Expose
	  private String  name;
	  
	  /**
	   * 描述
	   */
	  @Expose
	  private String  description;

	  /**
	   * 价格
	   */
	  @Expose
	  private float price;
	  
	  /**
	   * 原价
	   */
	  @Expose
	  private float    originalPrice;

	  /**
	   * 购买人数
	   */
	  @Expose
	  private long     purchasePersonCount;
	  /**
	   * 售出数量
	   */
	  @Expose
	  private long     saleCount;

	  /**
	   * 图片
	   */
	  @Expose
	  private String image;
	  /**
	   * image2 through image5 are further picture slots, each filled from the AppFlashgood getter
	   * with the same number.
	   */
	  @Expose
	  private String image2;
	  @Expose
	  private String image3;
	  @Expose
	  private String image4;
	  @Expose
	  private String image5;
	  
	  /**
	   * 商品详情
	   */
	  @Expose
	  private String detail;
	  /**
	   * 商品评论数量
	   */
	  @Expose
	  private long     remarkCount;
	  /**
	   * 商品状态
	   */
	  @Expose
	  private int  state;

	  /**
	   * 商品数量
	   */
	  @Expose
	  private int  number;

	  /**
	   * 是否实时直播
	   */
	  @Expose
	  private int onlive;
	  
	 
	  /**
	   * 开始或结束时间
	   */
	  private long roundtime;
	  
	  /**
	   * 轮次
	   */
	  private String round;
	  
	  /**
	   * 轮次状态
	   */
	  private String roundstate;
	  
	  /**
	   * 是否开始
	   */
	  private int isstart;
	 
	  /**
	   * 开始或结束时间提示
	   */
	  private long timehint;
	  
	  
	  /**
	   * Requires a non-null flashgood, because every product field is read from it before the
	   * round arguments are stored. roundtime, round, isstart and timehint come straight from the
	   * caller. roundstate has no parameter and stays null until setRoundstate is called.
	   */
	  public BeanFlashSaleList(AppFlashgood flashgood,long roundtime,String round,int isstart,long timehint){
		  this.id=flashgood.getId();
		  this.name=flashgood.getName();
		  this.description=flashgood.getDescription();
		  this.price=flashgood.getPrice();
		  this.originalPrice=flashgood.getOriginalPrice();
		  this.purchasePersonCount=flashgood.getPurchasePersonCount();
		  this.saleCount=flashgood.getSaleCount();
		  this.image=flashgood.getImage();
		  this.image2=flashgood.getImage2();
		  this.image3=flashgood.getImage3();
		  this.image4=flashgood.getImage4();
		  this.image5=flashgood.getImage5();
		  this.detail=flashgood.getDetail();
		  this.remarkCount=flashgood.getRemarkCount();
		  this.state=flashgood.getState();
		  this.number=flashgood.getNumber();
		  this.onlive=flashgood.getOnlive();
		  

		  // These round values have no @Expose annotation, so they stay in the Java object only,
		  // unless Gson is configured to serialize every field.
		  this.roundtime=roundtime;
		  this.round=round;
		  this.isstart=isstart;
		 
		  this.timehint=timehint;
	  }
	  
	/**
	 * Getters and setters read and write the fields directly, with no checks or conversion. A
	 * setter can therefore leave the bean out of step with the AppFlashgood it was copied from.
	 */
	public float getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}
	public long getTimehint() {
		return timehint;
	}
	public void setTimehint(long timehint) {
		this.timehint = timehint;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public long getPurchasePersonCount() {
		return purchasePersonCount;
	}
	public void setPurchasePersonCount(long purchasePersonCount) {
		this.purchasePersonCount = purchasePersonCount;
	}
	public long getSaleCount() {
		return saleCount;
	}
	public void setSaleCount(long saleCount) {
		this.saleCount = saleCount;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getImage2() {
		return image2;
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public String getImage3() {
		return image3;
	}
	public void setImage3(String image3) {
		this.image3 = image3;
	}
	public String getImage4() {
		return image4;
	}
	public void setImage4(String image4) {
		this.image4 = image4;
	}
	public String getImage5() {
		return image5;
	}
	public void setImage5(String image5) {
		this.image5 = image5;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public long getRemarkCount() {
		return remarkCount;
	}
	public void setRemarkCount(long remarkCount) {
		this.remarkCount = remarkCount;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getOnlive() {
		return onlive;
	}
	public void setOnlive(int onlive) {
		this.onlive = onlive;
	}
	
	public long getRoundtime() {
		return roundtime;
	}
	public void setRoundtime(long roundtime) {
		this.roundtime = roundtime;
	}
	public String getRound() {
		return round;
	}
	public void setRound(String round) {
		this.round = round;
	}
	/**
	 * roundstate is filled only by this setter, so callers that need it must set it after
	 * construction.
	 */
	public String getRoundstate() {
		return roundstate;
	}
	public void setRoundstate(String roundstate) {
		this.roundstate = roundstate;
	}
	/**
	 * isstart is an int flag passed through unchanged from the constructor; nothing here tests or
	 * restricts its value.
	 */
	public int getIsstart() {
		return isstart;
	}
	public void setIsstart(int isstart) {
		this.isstart = isstart;
	}

	
}
