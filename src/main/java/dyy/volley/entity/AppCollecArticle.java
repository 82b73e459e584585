/*
 * Response wrapper adding one Collection object, keyed data, to the content baseinfo carries.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * 获取文章收藏
 *
 */
public class AppCollecArticle extends baseinfo{  
  
    @Expose
    private Collection data;

	public Collection getData() {
		return data;
	}

	public void setData(Collection data) {
		this.data = data;
	}

	
}
