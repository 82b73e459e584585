/*
 * Extends baseinfo with two separate CardKind lists, one under data and one under datamore. Each
 * is exposed and is read or replaced independently through its own accessor pair.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ForumCardKind extends baseinfo{
	
	@Expose
	private ArrayList<CardKind> data;
	@Expose
	private ArrayList<CardKind> datamore;
	public ArrayList<CardKind> getData() {
		return data;
	}
	public void setData(ArrayList<CardKind> data) {
		this.data = data;
	}
	public ArrayList<CardKind> getDatamore() {
		return datamore;
	}
	public void setDatamore(ArrayList<CardKind> datamore) {
		this.datamore = datamore;
	}
	

}
