/*
 * Builds and queues the client's POST calls to its server. Most public static methods fill a new
 * HashMap of form fields, pick one fixed endpoint and wrap both in a PostObjectRequest. Along with
 * them goes an anonymous Gson TypeToken naming the entity type expected back, and the request is
 * added to the queue from VolleyUtil. Each call returns at once, and the ResponseListener hears
 * the outcome later. pubwithpic and commitorder build PostUploadWithPraRequest and PostListRequest
 * instead, and passwords pass through md5 before sending except in loginsession. The class keeps
 * no state, so the methods can be called in any order the server accepts.
 */
package dyy.volley.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.selnedor.tools.Tools;

import dyy.volley.entity.AppAcademy;
import dyy.volley.entity.AppCategory;
import dyy.volley.entity.AppCollecArticle;
import dyy.volley.entity.AppCollectionRet;
import dyy.volley.entity.AppCustomerLocationList;
import dyy.volley.entity.AppFlashGoodTotalData;
import dyy.volley.entity.AppGoodsLists;
import dyy.volley.entity.AppGoodsTotalData;
import dyy.volley.entity.AppMsgData;
import dyy.volley.entity.AppMyCardData;
import dyy.volley.entity.AppMyCollection;
import dyy.volley.entity.AppOrderReturnData;
import dyy.volley.entity.AppReplyMeListData;
import dyy.volley.entity.Areas;
import dyy.volley.entity.Articles;
import dyy.volley.entity.CartData;
import dyy.volley.entity.CertainCard;
import dyy.volley.entity.CertainCardList;
import dyy.volley.entity.Countries;
import dyy.volley.entity.Customer;
import dyy.volley.entity.FirstReplytotal;
import dyy.volley.entity.FlashSaleData;
import dyy.volley.entity.ForumCardKind;
import dyy.volley.entity.ForumSlideImage;
import dyy.volley.entity.GoodsRemarksData;
import dyy.volley.entity.GuideGoodData;
import dyy.volley.entity.MallSlideImage;
import dyy.volley.entity.MyOrderListData;
import dyy.volley.entity.OneInfoData;
import dyy.volley.entity.Round;
import dyy.volley.entity.baseinfo;
import dyy.volley.entity.retinfo;
import dyy.volley.form.FormImage;
import dyy.volley.network.PostListRequest;
import dyy.volley.network.PostObjectRequest;
import dyy.volley.network.PostUploadWithPraRequest;
import dyy.volley.network.ResponseListener;
import dyy.volley.network.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static gateway only: nothing is instantiated or cached, so each call builds its own parameter
 * map and request object and hands them to the queue.
 */
public class Api {

	/**
	 * Returns the MD5 digest of the UTF-8 bytes of string as lowercase hex, always 32 characters
	 * because the 16-byte digest becomes two digits per byte. A null string throws
	 * NullPointerException from getBytes. login, register, changePsw and modifyPasswordbytel hash
	 * passwords with it.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			// Encoding as UTF-8 fixes the input bytes, so the same text gives the same digest
			// whatever the device's default charset; passwords with non-ASCII characters depend on
			// this.
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Both catches turn checked exceptions into unchecked ones, since every Java platform
			// must provide MD5 and UTF-8; callers therefore need no try block.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Capacity equals the final length, two hex characters for each digest byte.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Masking with 0xFF reads the signed byte as 0 to 255, so byte -1 becomes 255 and
			// prints as ff rather than a sign-extended ffffffff.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			// toHexString drops leading zeros, so the check above pads single digits: byte 0x0A
			// gives 10, which is below 0x10, so 0 is appended and then a, producing 0a.
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	// 登录接口
	public static void login(Context context, String tel, String psw,
			ResponseListener<?> listener) {
		// The tel argument is sent under the key nickName; key names must stay exactly as this
		// endpoint expects, since nothing here maps them.
		Map<String, String> param = new HashMap<String, String>();
		param.put("nickName", tel);
		// The password is hashed on the device, so only its hex digest is sent; loginsession posts
		// to the same endpoint with a digest the caller already holds.
		param.put("psw", md5(psw));
		// The anonymous TypeToken subclass keeps the generic type Customer at run time and gives
		// PostObjectRequest the target type for the reply; the boolean before it is true here, as
		// in most account and shop calls.
		Request<?> request = new PostObjectRequest<Customer>(context,
				"http://203.0.113.10/ylw/APP_Login.do", param, true, new TypeToken<Customer>() {
				}.getType(), listener);
		// Adding to the Volley queue only schedules the request; this method returns before any
		// network work, and the result reaches listener asynchronously.
		VolleyUtil.getRequestQueue().add(request);
	}

	// 登出接口
	public static void loginout(Context context, ResponseListener<?> listener) {
		// Logout carries no form fields; an empty map is still built because the PostObjectRequest
		// constructor takes a parameter map.
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_logout.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 注册接口
	public static void register(Context context, String tel, String psw,
			String nickname, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Registration keys all carry the reg_ prefix, unlike login, and the password is hashed
		// with md5 exactly as login hashes it.
		param.put("reg_tel", tel);
		param.put("reg_psw", md5(psw));
		param.put("reg_nickName", nickname);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_Registerswaa.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取验证码
	public static void getcode(Context context, String tel,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Only the phone number is sent, under the key phone, which modifyPasswordbytel also uses;
		// the outcome arrives in listener as a retinfo.
		param.put("phone", tel);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_phoneverify.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 用已保存的密码摘要登录
	public static void loginsession(Context context, String tel, String psw,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("nickName", tel);
		// psw is sent unchanged, so the caller must pass the 32-character hex digest md5 produced;
		// a plain password here would send different text from what login sends for the same user.
		param.put("psw", psw);
		Request<?> request = new PostObjectRequest<Customer>(context,
				"http://203.0.113.10/ylw/APP_Login.do", param, true, new TypeToken<Customer>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 修改昵称
	public static void changeNickname(Context context, String nickName,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Unlike changeMail, changeAge and changeSex, which expect baseinfo, this call expects a
		// Customer back, so the listener must be written for Customer.
		param.put("nickName", nickName);
		Request<?> request = new PostObjectRequest<Customer>(context,
				"http://203.0.113.10/ylw/APP_ChangeNickName.do", param, true,
				new TypeToken<Customer>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 修改邮箱
	public static void changeMail(Context context, String email,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("email", email);
		Request<?> request = new PostObjectRequest<baseinfo>(context,
				"http://203.0.113.10/ylw/APP_ChangeMail.do", param, true, new TypeToken<baseinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 修改年龄
	public static void changeAge(Context context, String age,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// age travels as a string; no number or range check happens here, so any validation has to
		// happen before the call.
		param.put("age", age);
		Request<?> request = new PostObjectRequest<baseinfo>(context,
				"http://203.0.113.10/ylw/APP_ChangeAge.do", param, true, new TypeToken<baseinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 修改性别
	public static void changeSex(Context context, String sex,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("sex", sex);
		Request<?> request = new PostObjectRequest<baseinfo>(context,
				"http://203.0.113.10/ylw/APP_ChangeSex.do", param, true, new TypeToken<baseinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 修改密码
	public static void changePsw(Context context, String oldpsw, String newpsw,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Both old and new passwords go through md5 in the same form login uses, so no plain
		// password is sent by this call.
		param.put("oldpsw", md5(oldpsw));
		param.put("newpsw", md5(newpsw));
		Request<?> request = new PostObjectRequest<Customer>(context,
				"http://203.0.113.10/ylw/APP_ModifyPassword.do", param, true, new TypeToken<Customer>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 取论坛轮播图
	public static void getforumimg(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Calls differ only in endpoint, fields, response type and the boolean flag; this one
		// passes false, as the slide image, country, area and category article calls do.
		Request<?> request = new PostObjectRequest<ForumSlideImage>(context,
				"http://203.0.113.10/ylw/APP_GetForumLbt.do", param, false,
				new TypeToken<ForumSlideImage>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 取论坛类型
	public static void getforumkindlist(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<ForumCardKind>(context,
				"http://203.0.113.10/ylw/APP_GetForumKindList.do", param, true,
				new TypeToken<ForumCardKind>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// jn 国家列表
	public static void getjncountrylist(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The jn and mz groups mirror each other: a country list with no fields, then an area list
		// and an article list that each take an id, each at its own endpoint.
		Request<?> request = new PostObjectRequest<Countries>(context,
				"http://203.0.113.10/ylw/APP_GetJnCountries.do", param, false,
				new TypeToken<Countries>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// jn 地区列表
	public static void getjnarealist(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The id is forwarded exactly as given under the key id; HashMap accepts a null value, so
		// a null id is not caught here.
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Areas>(context,
				"http://203.0.113.10/ylw/APP_GetJnArea.do", param, false, new TypeToken<Areas>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// jn 地区文章列表
	public static void getjnwzlist(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		// Area articles come back as GuideGoodData, not as Articles like the category article
		// calls further down.
		Request<?> request = new PostObjectRequest<GuideGoodData>(context,
				"http://203.0.113.10/ylw/APP_GetJnAreaArticles.do", param, false,
				new TypeToken<GuideGoodData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// mz 国家列表
	public static void getmzcountrylist(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<Countries>(context,
				"http://203.0.113.10/ylw/APP_GetMzCountries.do", param, false,
				new TypeToken<Countries>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// mz 地区列表
	public static void getmzarealist(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Areas>(context,
				"http://203.0.113.10/ylw/APP_GetMzArea.do", param, false, new TypeToken<Areas>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// mz 地区文章列表
	public static void getmzwzlist(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		// Same response type as getjnwzlist, so one listener type can serve both area article
		// lists.
		Request<?> request = new PostObjectRequest<GuideGoodData>(context,
				"http://203.0.113.10/ylw/APP_GetMzAreaArticles.do", param, false,
				new TypeToken<GuideGoodData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 味道文章类型
	public static void getwdcat(Context context, ResponseListener<?> listener) {
		// This and the six other cat methods below share one shape: no fields, an AppCategory
		// reply and false as the flag; only the endpoint changes.
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppCategory>(context,
				"http://203.0.113.10/ylw/APP_GetTasteCat.do", param, false,
				new TypeToken<AppCategory>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 味道文章类型具体文章
	public static void getwdarticle(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Each article method in these pairs takes one id under key id and expects Articles;
		// searcharticle expects Articles too, so the same listener type fits them all.
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Articles>(context,
				"http://203.0.113.10/ylw/APP_GetTasteArticles.do", param, false,
				new TypeToken<Articles>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 观点文章类型
	public static void getgdcat(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppCategory>(context,
				"http://203.0.113.10/ylw/APP_GetViewCat.do", param, false,
				new TypeToken<AppCategory>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 观点文章列表
	public static void getgdarticle(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Same form as getwdarticle, differing only in endpoint.
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Articles>(context,
				"http://203.0.113.10/ylw/APP_GetViewArticles.do", param, false,
				new TypeToken<Articles>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 试听文章类型
	public static void getstcat(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppCategory>(context,
				"http://203.0.113.10/ylw/APP_GetAuditionCat.do", param, false,
				new TypeToken<AppCategory>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 试听文章列表
	public static void getstarticle(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Articles>(context,
				"http://203.0.113.10/ylw/APP_GetAuditionArticles.do", param, false,
				new TypeToken<Articles>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 图片文章类型
	public static void gettscat(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppCategory>(context,
				"http://203.0.113.10/ylw/APP_GetPictureCat.do", param, false,
				new TypeToken<AppCategory>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 图片文章列表
	public static void gettsarticle(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Same form as the other category article calls, with the id sent under key id.
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Articles>(context,
				"http://203.0.113.10/ylw/APP_GetPictureArticles.do", param, false,
				new TypeToken<Articles>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 行走文章类型
	public static void getxzcat(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppCategory>(context,
				"http://203.0.113.10/ylw/APP_GetWalkCat.do", param, false,
				new TypeToken<AppCategory>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 行走文章列表
	public static void getxzarticle(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Articles>(context,
				"http://203.0.113.10/ylw/APP_GetWalkArticles.do", param, false,
				new TypeToken<Articles>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 厨房文章类型
	public static void getcscat(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppCategory>(context,
				"http://203.0.113.10/ylw/APP_GetKitchenCat.do", param, false,
				new TypeToken<AppCategory>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 厨房文章列表
	public static void getcsarticle(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Same form as the other category article calls; only the endpoint differs.
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Articles>(context,
				"http://203.0.113.10/ylw/APP_GetKitchenArticles.do", param, false,
				new TypeToken<Articles>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 姿势文章类型
	public static void getzscat(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppCategory>(context,
				"http://203.0.113.10/ylw/APP_GetPostureCat.do", param, false,
				new TypeToken<AppCategory>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 姿势文章列表
	public static void getzsarticle(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		Request<?> request = new PostObjectRequest<Articles>(context,
				"http://203.0.113.10/ylw/APP_GetPostureArticles.do", param, false,
				new TypeToken<Articles>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取 Round 数据
	public static void getround(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Round is requested with no fields and with true as the flag, unlike the browsing lists
		// nearby that pass false.
		Request<?> request = new PostObjectRequest<Round>(context,
				"http://203.0.113.10/ylw/APP_GetRound.do", param, true, new TypeToken<Round>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取限时抢购
	public static void getflashsalelist(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The flash-sale list sends nothing and expects FlashSaleData; a single flash-sale item is
		// fetched with getflashgoodtotal.
		Request<?> request = new PostObjectRequest<FlashSaleData>(context,
				"http://203.0.113.10/ylw/APP_GetFlashSaleList.do", param, true,
				new TypeToken<FlashSaleData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 商城轮播图片
	public static void getshoplbtimg(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The mall carousel expects MallSlideImage rather than ForumSlideImage, though both calls
		// send an empty map and false.
		Request<?> request = new PostObjectRequest<MallSlideImage>(context,
				"http://203.0.113.10/ylw/APP_GetMallLbt.do", param, false,
				new TypeToken<MallSlideImage>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 论坛获取卡片
	public static void getcardlist(Context context, String id, String isfresh,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		// isfresh is passed through as a string, so the caller decides its exact text; with id it
		// forms the whole request.
		param.put("isfresh", isfresh);
		Request<?> request = new PostObjectRequest<CertainCardList>(context,
				"http://203.0.113.10/ylw/APP_GetCertainForumList.do", param, true,
				new TypeToken<CertainCardList>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 取具体卡片内容
	public static void getcertaincard(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		Request<?> request = new PostObjectRequest<CertainCard>(context,
				"http://203.0.113.10/ylw/APP_GetCertainCardtotal.do", param, true,
				new TypeToken<CertainCard>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取一楼回复
	public static void getfirstreplytotal(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		// Returns the first-floor replies of the post named by id as FirstReplytotal; replies are
		// posted with pubfirstreply and pubsecreply.
		Request<?> request = new PostObjectRequest<FirstReplytotal>(context,
				"http://203.0.113.10/ylw/APP_GetFirstReplytotal.do", param, true,
				new TypeToken<FirstReplytotal>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 一楼回复
	public static void pubfirstreply(Context context, String cardId,
			String content, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Posting uses the keys cardId and content while the reading calls use id, so a value
		// under the wrong key would go to the server under a different name.
		param.put("cardId", cardId);
		param.put("content", content);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_PublishFirstReply.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 当前回复回复
	public static void pubsecreply(Context context, String cardId,
			String content, String replyId, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("cardId", cardId);
		param.put("content", content);
		// replyId is the one field beyond what pubfirstreply sends, linking the new reply to an
		// existing one.
		param.put("replyId", replyId);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_PublishSecondReply.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 无图论发文
	public static void pubwithoutpic(Context context, String kindId,
			String title, String content, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The text-only post sends kindId, title and content as plain form fields; posts with
		// images go through pubwithpic, which builds a different request class.
		param.put("kindId", kindId);
		param.put("title", title);
		param.put("content", content);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_PubNoPic.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 有图论发文
	public static void pubwithpic(Context context, List<Bitmap> bitmap,
			String name, String title, String content, String kindId,
			ResponseListener listener) {
		// One FormImage per bitmap, in list order; an empty list still sends the post with no
		// images, and a null list throws NullPointerException at size().
		List<FormImage> imageList = new ArrayList<FormImage>();
		// Every image gets the same name with its own generated prefix, so two images end up with
		// the same name only if Tools.generateWord returns the same text twice.
		for (int i = 0; i < bitmap.size(); i++) {
			// 随机前缀加文件名
			imageList.add(new FormImage(bitmap.get(i), Tools.generateWord()
					+ name));
		}
		// Logs only the number of bitmaps, at verbose level.
		Log.v("dyy", String.valueOf(bitmap.size()));
		// Arguments follow the constructor order images, title, content, kindId, which differs
		// from this method's own parameter order; swapping them would send the title as content.
		// listener is a raw ResponseListener, matching the Request<String> built here.
		Request<String> request = new PostUploadWithPraRequest(context,
				"http://203.0.113.10/ylw/APP_PubWithPic.do", imageList, title, content, kindId, true,
				listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 添加我的论坛类型
	public static void addmycardkind(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// addmycardkind and delmycardkind send the same single id field to two endpoints, and both
		// expect retinfo.
		param.put("id", id);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_AddMyCardKind.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 删除我的论坛类型
	public static void delmycardkind(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_DelMyCardKind.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取限时抢购商品
	public static void getflashgoodtotal(Context context, String id,
			String flag, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The product id goes under goodsId with flag beside it; getnormalgoodtotal posts the same
		// two fields to the same endpoint and differs only in expecting AppGoodsTotalData, so the
		// caller must pick the method that matches the goods kind.
		param.put("goodsId", id);
		param.put("flag", flag);
		Request<?> request = new PostObjectRequest<AppFlashGoodTotalData>(
				context, "http://203.0.113.10/ylw/APP_GetCertainGoodsTotal.do", param, true,
				new TypeToken<AppFlashGoodTotalData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取普通商品详情
	public static void getnormalgoodtotal(Context context, String id,
			String flag, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("goodsId", id);
		param.put("flag", flag);
		// The response type is the only difference from getflashgoodtotal, so a change to the
		// endpoint or fields has to be made in both methods.
		Request<?> request = new PostObjectRequest<AppGoodsTotalData>(context,
				"http://203.0.113.10/ylw/APP_GetCertainGoodsTotal.do", param, true,
				new TypeToken<AppGoodsTotalData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取商品评论
	public static void getremarks(Context context, String id, String flag,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Reviews take the same goodsId and flag pair as the detail calls, so the values used to
		// open a product can be reused here.
		param.put("goodsId", id);
		param.put("flag", flag);
		Request<?> request = new PostObjectRequest<GoodsRemarksData>(context,
				"http://203.0.113.10/ylw/APP_GetCertainGoodsRemarks.do", param, true,
				new TypeToken<GoodsRemarksData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取购物车列表
	public static void getcartlist(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The cart list sends no fields; items are removed with delcartgoods by id and added with
		// addtocart.
		Request<?> request = new PostObjectRequest<CartData>(context,
				"http://203.0.113.10/ylw/APP_GetCartList.do", param, true, new TypeToken<CartData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 删除购物车商品
	public static void delcartgoods(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_RemoveCartItem.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 添加购物车商品
	public static void addtocart(Context context, String goodsName,
			String goodsCount, String image, String price, String goodsId,
			String flag, ResponseListener<?> listener) {
		// All six values, price and image included, are sent as given; nothing here checks or
		// converts them, so counts and prices must already be formatted before the call.
		Map<String, String> param = new HashMap<String, String>();
		param.put("goodsName", goodsName);
		param.put("goodsCount", goodsCount);
		param.put("image", image);
		param.put("price", price);
		param.put("goodsId", goodsId);
		param.put("flag", flag);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_AddToCart.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取用户地址列表
	public static void getuseraddr(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The address list sends no fields; addresses are added with addaddr, which sends name,
		// phone and location.
		Request<?> request = new PostObjectRequest<AppCustomerLocationList>(
				context, "http://203.0.113.10/ylw/APP_GetUserAddrList.do", param, true,
				new TypeToken<AppCustomerLocationList>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 添加地址
	public static void addaddr(Context context, String name, String phone,
			String location, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("name", name);
		param.put("phone", phone);
		param.put("location", location);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_AddAddress.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 添加收藏
	public static void addcollect(Context context, String type,
			String collectionId, String articleGoodType, String name,
			String image, String description, ResponseListener<?> listener) {
		// Six fields describe the saved item; type, collectionId and articleGoodType are the same
		// three keys checkarticlecollection sends to look it up.
		Map<String, String> param = new HashMap<String, String>();
		param.put("type", type);
		param.put("collectionId", collectionId);
		param.put("articleGoodType", articleGoodType);
		param.put("name", name);
		param.put("image", image);
		param.put("description", description);
		// The reply is AppCollectionRet, and this call passes false where checkarticlecollection
		// passes true.
		Request<?> request = new PostObjectRequest<AppCollectionRet>(context,
				"http://203.0.113.10/ylw/APP_AddCollect.do", param, false,
				new TypeToken<AppCollectionRet>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 移除收藏
	public static void delcollect(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		// Removal needs only the id, under key id, and expects retinfo.
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_RemoveCollect.do", param, false, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 提交订单
	public static void commitorder(Context context, List<String> goodsCount,
			List<String> goodid, List<String> flag, String location,
			String phone, String name, String remark,
			ResponseListener listener) {
		// No map is built here: the three lists and four strings go straight to PostListRequest in
		// constructor order, and the listener is raw to match its Request<String> type.
		Request<String> request = new PostListRequest(context,
				"http://203.0.113.10/ylw/APP_CommitOrder.do", goodsCount, goodid, flag, location, phone,
				name, remark, listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取普通商品列表
	public static void getnormalgoods(Context context, String type,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// type is the only filter sent for normal goods; searchgoods expects the same
		// AppGoodsLists shape.
		param.put("type", type);
		Request<?> request = new PostObjectRequest<AppGoodsLists>(context,
				"http://203.0.113.10/ylw/APP_GetNormalGoodsList.do", param, true,
				new TypeToken<AppGoodsLists>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 我的卡片
	public static void getmycard(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// My cards send no fields and expect AppMyCardData.
		Request<?> request = new PostObjectRequest<AppMyCardData>(context,
				"http://203.0.113.10/ylw/APP_GetMyCard.do", param, true, new TypeToken<AppMyCardData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 我的订单列表
	public static void getmyorderlist(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Orders listed here are acted on by cancleorder with an order number, shouhuoorder with
		// id, and commentorder and shenqingtuikuan with orderNumber.
		Request<?> request = new PostObjectRequest<MyOrderListData>(context,
				"http://203.0.113.10/ylw/APP_GetMyOrderList.do", param, true,
				new TypeToken<MyOrderListData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 取消订单
	public static void cancleorder(Context context, String ordernumber,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// This endpoint takes the key ordernumber in lower case, while commentorder and
		// shenqingtuikuan use orderNumber; each key must match its own endpoint.
		param.put("ordernumber", ordernumber);
		// The order number is written to the verbose log before the request is built.
		Log.v("dyy", ordernumber);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_CancleOrder.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 我的学院
	public static void getmyacademy(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// getmyacademy and getacademylist both expect AppAcademy and differ only in endpoint, so
		// one listener type can handle either list.
		Request<?> request = new PostObjectRequest<AppAcademy>(context,
				"http://203.0.113.10/ylw/APP_GetMyAcademyList.do", param, true, new TypeToken<AppAcademy>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 确认收货
	public static void shouhuoorder(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		// Confirming receipt sends the order's id under key id and expects retinfo.
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_ConfirmGetOrder.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 所有学院
	public static void getacademylist(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppAcademy>(context,
				"http://203.0.113.10/ylw/APP_GetAcademyList.do", param, true, new TypeToken<AppAcademy>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 评价订单
	public static void commentorder(Context context, String orderNumber,
			String id, String level, String content, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Four keyed fields go out together; their insertion order does not matter because each
		// value travels under its own key.
		param.put("id", id);
		param.put("orderNumber", orderNumber);
		param.put("level", level);
		param.put("content", content);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_CommentOrder.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 检查是否已收藏
	public static void checkarticlecollection(Context context, String type,
			String collectionId, String articleGoodType,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("type", type);
		param.put("collectionId", collectionId);
		param.put("articleGoodType", articleGoodType);
		// Returns AppCollecArticle for the item named by type, collectionId and articleGoodType,
		// the same keys addcollect sends.
		Request<?> request = new PostObjectRequest<AppCollecArticle>(context,
				"http://203.0.113.10/ylw/APP_CheckCollect.do", param, true,
				new TypeToken<AppCollecArticle>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 提交学院
	public static void commitacademy(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		// commitacademy expects AppOrderReturnData, the only call here typed with it.
		Request<?> request = new PostObjectRequest<AppOrderReturnData>(context,
				"http://203.0.113.10/ylw/APP_CommitAcademy.do", param, true,
				new TypeToken<AppOrderReturnData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 我的收藏
	public static void getmycollection(Context context,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The collection list sends no fields and expects AppMyCollection.
		Request<?> request = new PostObjectRequest<AppMyCollection>(context,
				"http://203.0.113.10/ylw/APP_GetAllCollection.do", param, true,
				new TypeToken<AppMyCollection>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 回复我的
	public static void getreplyme(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Replies and messages are separate calls with separate response types, AppReplyMeListData
		// here and AppMsgData in getmymsg.
		Request<?> request = new PostObjectRequest<AppReplyMeListData>(context,
				"http://203.0.113.10/ylw/APP_GetReplyMe.do", param, true,
				new TypeToken<AppReplyMeListData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 我的消息
	public static void getmymsg(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		Request<?> request = new PostObjectRequest<AppMsgData>(context,
				"http://203.0.113.10/ylw/APP_GetMyMsg.do", param, true, new TypeToken<AppMsgData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 查询版本号
	public static void getversions(Context context, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The version query sends no fields, passes false and receives the general retinfo type
		// rather than a dedicated one.
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APPs_version.do", param, false, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 通过手机号重置密码
	public static void modifyPasswordbytel(Context context, String reg_tel,
			String reg_psw, ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The reset sends the phone number under phone, the key getcode uses, and hashes the new
		// password with md5 as register does.
		param.put("phone", reg_tel);
		param.put("newpsw", md5(reg_psw));
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_ForgetPsw.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 反馈意见
	public static void feedback(Context context, String title, String content,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		// title and content are sent exactly as given, with no length or empty check here.
		param.put("content", content);
		param.put("title", title);
		Request<?> request = new PostObjectRequest<retinfo>(context,
				"http://203.0.113.10/ylw/APP_feedback.do", param, true, new TypeToken<retinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 搜索产品
	public static void searchgoods(Context context, String keyword,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("keyword", keyword);
		// type is fixed to 1 here and 2 in searcharticle; both post to the same endpoint, so the
		// response type each method expects has to match the type value it sends.
		param.put("type", "1");
		Request<?> request = new PostObjectRequest<AppGoodsLists>(context,
				"http://203.0.113.10/ylw/APP_Search.do", param, true, new TypeToken<AppGoodsLists>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 搜索文章
	public static void searcharticle(Context context, String keyword,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("keyword", keyword);
		// With type 2 the reply is expected as Articles; changing one of the two without the other
		// would leave the expected type out of step with the value sent.
		param.put("type", "2");
		Request<?> request = new PostObjectRequest<Articles>(context,
				"http://203.0.113.10/ylw/APP_Search.do", param, true, new TypeToken<Articles>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 获取某用户信息
	public static void getsomeoneinfo(Context context, String id,
			ResponseListener<?> listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		// Looks up a user by the id given and expects OneInfoData.
		Request<?> request = new PostObjectRequest<OneInfoData>(context,
				"http://203.0.113.10/ylw/APP_GetSomeOneInfo.do", param, true, new TypeToken<OneInfoData>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}

	// 申请退款
	public static void shenqingtuikuan(Context context, String orderNumber,
			String reason, String style, String refundAccountId,
			ResponseListener listener) {
		// Refund requests send four fields as given, including style and refundAccountId, and pass
		// a raw listener while the reply is typed baseinfo.
		Map<String, String> param = new HashMap<String, String>();
		param.put("orderNumber", orderNumber);
		param.put("reason", reason);
		param.put("style", style);
		param.put("refundAccountId", refundAccountId);
		Request<?> request = new PostObjectRequest<baseinfo>(context,
				"http://203.0.113.10/ylw/APP_refundorder.do", param, true, new TypeToken<baseinfo>() {
				}.getType(), listener);
		VolleyUtil.getRequestQueue().add(request);
	}
}
