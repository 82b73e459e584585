/*
 * Checks the order commit request: its multipart body, built from three parallel lists of count,
 * goods id and flag plus the address fields, and that an HTTP error reaches onErrorResponse.
 */
package dyy.volley.network;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.selnedor.AppTest;

import org.junit.Test;

import java.util.Arrays;

/** The order commit request: its multipart body and its failures. */
public class PostListRequestTest extends AppTest {

	private static String part(String name, String value) {
		// Each part is the boundary line, a Content-Disposition header, a blank line and the
		// value, all ending in CRLF.
		return "----------------520-13-14\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
	}

	@Test
	public void bodyHasEachGoodsLineThenTheAddress() throws Exception {
		// The lists are read by index, so goods i takes the count, id and flag at i. Two goods
		// give two groups of three parts, before the four address parts.
		PostListRequest r = new PostListRequest(context(), "http://203.0.113.10/ylw/APP_CommitOrder.do", Arrays.asList("2", "1"),
				Arrays.asList("3", "101"), Arrays.asList("2", "3"), "杭州市西湖区1号", "13912345678", "王五", "周末送", null);
		assertEquals("multipart/form-data; boundary=--------------520-13-14", r.getBodyContentType());
		assertEquals(part("goodsCount", "2") + part("goodId", "3") + part("flag", "2")
				+ part("goodsCount", "1") + part("goodId", "101") + part("flag", "3")
				+ part("location", "杭州市西湖区1号") + part("phone", "13912345678") + part("name", "王五") + part("remark", "周末送")
				+ "----------------520-13-14--\r\n", new String(r.getBody(), "utf-8"));
	}

	@Test
	public void failureReachesTheListener() {
		VolleyError[] got = new VolleyError[1];
		// An unknown call is answered with 404. onResponse throws so that a success would fail the
		// test.
		VolleyUtil.getRequestQueue().add(new PostListRequest(context(), "http://203.0.113.10/ylw/APP_NoSuchCall.do", Arrays.asList("1"),
				Arrays.asList("3"), Arrays.asList("2"), "杭州", "13912345678", "王五", "", new ResponseListener<String>() {
					@Override
					public void onResponse(String response) {
						throw new AssertionError(response);
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						got[0] = error;
					}
				}));
		waitFor(() -> got[0] != null);
		assertEquals(404, got[0].networkResponse.statusCode);
	}
}
