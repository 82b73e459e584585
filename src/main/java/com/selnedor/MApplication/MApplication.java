/*
 * Keeps process-wide state for the app: a static handle to the one Application object, the
 * logged-in flag and customer record, two card-kind lookup maps, a cart-tab flag and a cached
 * session cookie. onCreate sets the static handle first. It then starts the chat kit, gives
 * private conversations an image and a camera extension, and prepares the Volley request queue and
 * the image loader. The session cookie lives in a static string that several methods share.
 * getSessionId fills it on demand with a POST, checkSessionCookie overwrites it from response
 * headers, addSessionCookie puts it in front of a request's Cookie header, and ClearSession
 * empties it so the next call fetches again.
 */
package com.selnedor.MApplication;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dyy.volley.entity.Customerinfo;
import dyy.volley.network.VolleyUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MApplication extends Application{
	/**
	 * Set in onCreate, so get() returns null if called before the Application has been created.
	 */
	private static MApplication _instance;
	private Context mContext;
	private Boolean log_flag = false;
	private Customerinfo user = new Customerinfo();
	private HashMap<Integer, String> cardkind = new HashMap<Integer, String>();
	private HashMap<String, Integer> cardkindnameid = new HashMap<String, Integer>();

	private static final String COOKIE_KEY = "Cookie";
	private static final String SESSION_COOKIE = "JSESSIONID";
	private static final String SET_COOKIE_KEY = "Set-Cookie";
	/**
	 * Holds the "JSESSIONID=value" part of a Set-Cookie header, or empty when no session is known;
	 * getSessionId treats empty as the signal to fetch again.
	 */
	private static String sessionId = "";

	private static boolean iscarttab=false;
	public static MApplication get(){
		return _instance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else so code started further down can already reach the app
		// through get().
		_instance = this;
		//初始化context
		mContext = getApplicationContext();
		RongIM.init(this);
		//添加加号按钮
		InputProvider.ExtendProvider[] provider = {
				new ImageInputProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance())
		};
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,provider);
		//初始化
		initialize();
		//初始化图片
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	/**
	 * 初始化
	 */
	private void initialize(){
		//请求队列初始化
		initRequestQueue();
	}
	/**
	 * 请求队列初始化
	 */
	private void initRequestQueue(){
		VolleyUtil.initialize(mContext);
	}
	public void putcardkind(HashMap<Integer, String> ck) {
		cardkind = ck;
	}
	public HashMap<Integer, String> getcardkind() {

		return cardkind;
	}
	public HashMap<String, Integer> getCardkindnameid() {
		return cardkindnameid;
	}
	public void setCardkindnameid(HashMap<String, Integer> cardkindnameid) {
		this.cardkindnameid = cardkindnameid;
	}
	public static boolean isIscarttab() {
		return iscarttab;
	}
	public static void setIscarttab(boolean iscarttab) {
		MApplication.iscarttab = iscarttab;
	}

	public void putLog(boolean bol)
	{
		log_flag=bol;
	}
	public boolean isEnter()
	{
		return log_flag;
	}
	public void putuser(Customerinfo user) {
		this.user = user;
	}
	public Customerinfo getuser() {
		return user;
	}

	public static void ClearSession()
	{
		sessionId="";
	}
	public static String getSessionId()
	{
		// A cached session is returned with no network traffic; only an empty value triggers the
		// request below.
		if(!sessionId.isEmpty())
			return sessionId;
		URL url = null;
		try {
			url = new URL("http://203.0.113.10/ylw/admin.do");
			HttpURLConnection hc = (HttpURLConnection) url.openConnection();
			hc.setRequestMethod("POST");
			hc.connect();
			List<String> list = hc.getHeaderFields().get(SET_COOKIE_KEY);
			// No Set-Cookie header means no session; the cache stays empty so the next call tries
			// again.
			if(list == null || list.size() == 0) {
				hc.disconnect();
				return "";
			}
			String cookieval = list.get(0);
			// Only the text before the first semicolon is kept, e.g. "JSESSIONID=abc; Path=/ylw"
			// becomes "JSESSIONID=abc", dropping the cookie attributes.
			String[] session = cookieval.split(";");//获取session信息
			sessionId = session[0];
			Log.v("dyy", "!!"+sessionId);
			hc.disconnect();
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}



		return sessionId;
	}
	/**
	 * 如果响应头中有cookie信息则更新session cookie
	 */
	public final void checkSessionCookie(Map<String, String> headers)
	{
		// Only a Set-Cookie value that begins with JSESSIONID counts; other cookies leave the
		// cached session untouched. Because headers maps each name to one string, only one
		// Set-Cookie value per response is seen.
		if (headers.containsKey(SET_COOKIE_KEY)&& headers.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE))
		{
			String cookie = headers.get(SET_COOKIE_KEY);
			if (cookie.length() > 0)
			{
				String[] splitCookie = cookie.split(";");
				// 与getSessionId相同，保留"JSESSIONID=值"
				cookie = splitCookie[0];
				sessionId = cookie;
			}
		}

	}
	/**
	 * 给请求添加cookie头
	 *
	 * @param headers
	 *            请求头
	 * @return 返回修改后的请求头
	 */
	public static Map<String, String> addSessionCookie(Map<String, String> headers){
		// Goes through getSessionId, so this may make a blocking POST when no session is cached
		// yet.
		String sessionId = getSessionId();
		if (sessionId.length() > 0)
		{
			StringBuilder builder = new StringBuilder();
			builder.append(sessionId);
			// Existing cookies are kept after the session, e.g. session "JSESSIONID=abc" and
			// header "lang=zh" give "JSESSIONID=abc; lang=zh".
			if (headers.containsKey(COOKIE_KEY))
			{
				builder.append("; ");
				builder.append(headers.get(COOKIE_KEY));
			}
			headers.put(COOKIE_KEY, builder.toString());
			Log.v("dyy", "++"+builder.toString());
		}
		// The passed map is changed in place and returned; if no session could be obtained it
		// comes back unchanged.
		return headers;
	}
}
