// Stand-in server for the app's backend (not the real server): a JSESSIONID session.
package stub.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Session {
	String id;
	JsonObject user;	// the customer row bound by login/register, or null
	Map<String, Object> attrs = new HashMap<String, Object>();	// e.g. paging cursors

	Session(String id) {
		this.id = id;
	}
}
