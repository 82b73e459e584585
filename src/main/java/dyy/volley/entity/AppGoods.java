/*
 * Describes one goods item read from JSON, including type, current and original price, grade and
 * up to five image names, and builds full image URLs from those names. getimgnum picks the
 * highest-numbered image field that is non-null; getimgurl sizes its array from that count and
 * puts the goods upload base URL in front of each chosen name. It is Serializable, so instances
 * can move through Java serialization.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AppGoods implements Serializable{
	@Expose
	private long id;  
	@Expose
    private String name;  //商品名  
	@Expose
    private int type;    //商品种类    
	@Expose
    private String description;//商品描述  
	@Expose
    private float originalPrice; //商品原价  
	@Expose
    private float currentPrice;//商品现价  
	@Expose
	private long purchasePersonCount;//购买者  
	@Expose
    private long saleCount; //销量  
	@Expose
    private String image;  //商品图片(Star商品图片) 
	/**
	 * image2 to image5 form the gallery; once any of them is set, getimgurl leaves image out of
	 * its result.
	 */
	@Expose
	private String image2;
	@Expose
	private String image3;
	@Expose
	private String image4;
	@Expose
	private String image5;
	@Expose
	private String detail; //商品明细 
	@Expose
    private long remarkCount;    //评论数量  
	@Expose
	private int state;
	@Expose
	private float grade;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public float getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}
	public float getCurrentPrice() {
		return currentPrice;
	}
	public void setCurrentPrice(float currentPrice) {
		this.currentPrice = currentPrice;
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
	public float getGrade() {
		return grade;
	}
	public void setGrade(float grade) {
		this.grade = grade;
	}
	
	//获取图片数量
	public int getimgnum(){
		int num;
		// Tests image5 first and falls through downward, so only the highest non-null slot
		// decides: image2 and image3 null with image4 set gives 4. Only null counts as missing.
		if(image5!=null)
			num = 5;
		else if(image4!=null)
			num = 4;
		else if (image3!=null) 
			num = 3;
		else if(image2!=null)
			num = 2;
		else {
			// Reached when image2 to image5 are all null, whatever image holds, so the count never
			// drops below 1.
			num = 1;
		}
		return num;
	}
	//获取图片url数组
	public String[] getimgurl(){
		// One slot per gallery image, which is the count minus one, with a floor of 1 for the
		// image-only case: count 2 gives one slot, count 4 gives three.
		String url[] = new String[Math.max(getimgnum()-1, 1)];
		
		switch (getimgnum()) {
		case 1:
			// The only case that reads image, used as the lone URL when no gallery field is set.
			url[0] =  "http://203.0.113.10/ylw/upload/goods/" + image;
			break;
		case 2:
			url[0] =  "http://203.0.113.10/ylw/upload/goods/" + image2;
			break;
		case 3:
			// Count 3 fills indexes 0 and 1 of a two-slot array with image2 and image3; each case
			// writes exactly as many slots as the array holds.
			url[0] =  "http://203.0.113.10/ylw/upload/goods/" + image2;
			url[1] =  "http://203.0.113.10/ylw/upload/goods/" + image3;
			break;
		case 4:
			url[0] =  "http://203.0.113.10/ylw/upload/goods/" + image2;
			url[1] =  "http://203.0.113.10/ylw/upload/goods/" + image3;
			url[2] =  "http://203.0.113.10/ylw/upload/goods/" + image4;
			break;
		case 5:
			url[0] =  "http://203.0.113.10/ylw/upload/goods/" + image2;
			url[1] =  "http://203.0.113.10/ylw/upload/goods/" + image3;
			url[2] =  "http://203.0.113.10/ylw/upload/goods/" + image4;
			url[3] =  "http://203.0.113.10/ylw/upload/goods/" + image5;
			break;
		// Unreachable, since getimgnum returns only 1 to 5.
		default:
			break;
		}
		return url;
	}
	
}
