/*
 * Response wrapper adding a MyCollection, keyed data, to the content baseinfo carries.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class AppMyCollection extends baseinfo{
	@Expose
	private MyCollection data;

	public MyCollection getData() {
		return data;
	}

	public void setData(MyCollection data) {
		this.data = data;
	}

	
	
}
