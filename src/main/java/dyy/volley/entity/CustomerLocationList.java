/*
 * Holds a list of CustomerLocation entries. Gson maps it by the field name customerLocationlist,
 * not by the differently cased getter and setter names.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CustomerLocationList {
   
	@Expose
	private ArrayList<CustomerLocation> customerLocationlist;

	  public ArrayList<CustomerLocation> getCustomerlocationlist() {
		return customerLocationlist;
	}

	  public void setCustomerlocationlist(
			ArrayList<CustomerLocation> customerlocationlist) {
		this.customerLocationlist = customerlocationlist;
	}

	
}
