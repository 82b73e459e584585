/*
 * Groups Collection entries into three separate lists, exposed under goods, article and card. It
 * does not extend baseinfo, so it is a payload rather than a full response. Each list is replaced
 * whole by its setter.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MyCollection {

	@Expose
    private ArrayList<Collection> goods;
    @Expose
    private ArrayList<Collection> article;
    @Expose
    private ArrayList<Collection> card;

    public ArrayList<Collection> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<Collection> goods) {
		this.goods = goods;
	}

	public ArrayList<Collection> getArticle() {
		return article;
	}

	public void setArticle(ArrayList<Collection> article) {
		this.article = article;
	}

	public ArrayList<Collection> getCard() {
		return card;
	}

	public void setCard(ArrayList<Collection> card) {
		this.card = card;
	}
    
	
}
