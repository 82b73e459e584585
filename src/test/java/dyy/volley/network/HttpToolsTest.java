/*
 * Posts a phone-verify form through HttpTools; a reply holding the code recorded for that phone
 * shows the parameters reached the server.
 */
package dyy.volley.network;

import static org.junit.Assert.assertTrue;

import com.selnedor.AppTest;

import org.junit.Test;

import stub.server.AccountCalls;

/** The plain HttpURLConnection calls. */
public class HttpToolsTest extends AppTest {

	@Test
	public void postSendsItsParameters() {
		String tel = newPhone();
		String reply = HttpTools.getResponseContext("http://203.0.113.10/ylw/APP_phoneverify.do", "phone=" + tel);
		assertTrue(reply, AccountCalls.sms.get(tel) != null && reply.contains(AccountCalls.sms.get(tel)));
	}
}
