/*
 * Drives the account screens in Robolectric the way a user would. Each test builds MainActivity,
 * clicks views, follows the intents it starts into the next activity, types into fields, and reads
 * back toasts, dialog texts, the userInfo preferences and the application's user. Server replies
 * arrive on the main looper, so the helpers settle or waitFor before checking what appeared, and
 * after() moves the clock on for screens that finish after a delay. Tests that need an account of
 * their own register a fresh phone number; the others log in to fixed accounts such as
 * 13800000001, whose nickname is 品酒师.
 */
package com.selnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnedor.AppTest;
import com.selnedor.MApplication.MApplication;
import com.selnedor.tools.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import dyy.volley.api.Api;
import kankan.wheel.widget.WheelView;
import stub.server.AccountCalls;

/** The account jobs, run from the screens a user reaches them from, against the server stand-in. */
public class AccountTest extends AppTest {

	/**
	 * The preferences file in which login keeps tel and psw for the next start; psw holds Api.md5
	 * of the password.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/**
	 * performClick returns true only when a click listener ran, so a view that is not wired up
	 * fails here instead of doing nothing silently.
	 */
	private static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	/** clicks the row (android:onClick) that holds the view */
	private static void row(Activity a, int id) {
		assertTrue(((View) a.findViewById(id).getParent()).performClick());
	}

	/** the text of the dialog on show, once replies have arrived */
	private static String dialog() {
		// Settles first, because most message dialogs open only when a reply comes in.
		settle();
		return dialogText();
	}

	/**
	 * Settles first for the same reason as dialog(); this returns the latest toast of the run, so
	 * a check can pass on an older toast if no new one appears.
	 */
	private static String toast() {
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Robolectric removes the intent it returns, so each call sees only intents started since the
	 * previous call.
	 */
	private static String nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Moves the main looper's clock forward, which runs runnables posted with a delay, such as the
	 * screens that finish 1 s after a success.
	 */
	private static void after(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** the main screen on the "me" tab */
	private static MainActivity meTab() {
		// Every call builds a new MainActivity; the settle lets the tab's requests deliver their
		// replies.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.id_indicator_five);
		settle();
		return main;
	}

	/** the profile of a newly registered, logged-in customer, opened from the "me" tab */
	private static MyinfoActivity profile() {
		// Logs in as a new customer before the main screen is built, so the me tab shows the user
		// row and not the guest row.
		newCustomer();
		MainActivity main = meTab();
		click(main, R.id.lilayoutUser);
		return follow(main, MyinfoActivity.class);
	}

	@Test
	public void logIn() {
		MainActivity main = meTab();
		click(main, R.id.btnLogin);
		LoginActivity login = follow(main, LoginActivity.class);
		// Both fields are empty, and the password message comes first, so the password is checked
		// before the phone.
		click(login, R.id.log_but);
		assertEquals("密码不能为空", toast());
		type(login, R.id.login_psd, "654321");
		click(login, R.id.log_but);
		// With a password but no phone the screen shows this text, which says nickname.
		assertEquals("昵称不能为空", toast());
		type(login, R.id.login_tel, "13800000001");
		click(login, R.id.log_but);
		// A known phone with the wrong password reaches the server and comes back refused.
		assertEquals("用户名或密码错误", toast());
		type(login, R.id.login_psd, "123456");
		click(login, R.id.log_but);
		// isEnter turns true only after the login reply has been handled.
		waitFor(() -> app().isEnter());
		assertEquals("登陆成功！", toast());
		// The known account 13800000001 has this nickname; other tests depend on it too.
		assertEquals("品酒师", app().getuser().getNickName());
		// the next start logs in with the digest; the password itself is not kept
		assertEquals(Api.md5("123456"), prefs().getString("psw", ""));
		// The screen finishes about 1 s after a success, so the clock is moved on before checking.
		after(1000);
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerWithSmsCode() {
		MainActivity main = meTab();
		click(main, R.id.btnRegister);
		RegisterActivity reg = follow(main, RegisterActivity.class);
		// A 7-digit number fails the local format check, so no code is asked for.
		type(reg, R.id.reg_tel, "1380000");
		click(reg, R.id.checkcode_but);
		assertEquals("请输入正确的手机号码", toast());
		// tel is "136" plus 8 digits, 11 characters in all; substring(5) keeps the last 6 digits,
		// so nick has 8 characters and fits the 3 to 12 the screen requires.
		String tel = newPhone(), nick = "新人" + tel.substring(5);
		type(reg, R.id.reg_tel, tel);
		// a code that is not sent can be asked for again
		refusing("APP_phoneverify.do", "发送太频繁", () -> {
			click(reg, R.id.checkcode_but);
			assertEquals("发送太频繁", dialog());
		});
		// After a refusal the button stays enabled, so the user can ask again without waiting out
		// a countdown.
		assertTrue(reg.findViewById(R.id.checkcode_but).isEnabled());
		click(reg, R.id.checkcode_but);
		// On success the button counts down and shows "60s" first while it is disabled.
		waitFor(() -> text(reg, R.id.checkcode_but).equals("60s"));
		assertTrue(!reg.findViewById(R.id.checkcode_but).isEnabled());
		// The code the server recorded for this phone, read as the code the user would get by SMS.
		String code = AccountCalls.sms.get(tel);
		// code, password, nickname, repeat -> what the screen says
		String[][] steps = { { "", "abc123", nick, "abc123", "验证码不能为空" },
				{ code, "", "", "", "密码不能为空" },
				{ code, "abc", "", "", "密码只能是字母数字下划线，长度在6-18之间" },
				{ code, "abc123", "新", "", "昵称只能字母数字中文下划线，并且长度在3-12之间" },
				{ code + "1", "abc123", nick, "", "验证码验证错误" },
				{ code, "abc123", nick, "abc124", "密码不一致" } };
		// Every field is retyped on each pass, so no value carries over from the row before.
		for (String[] s : steps) {
			type(reg, R.id.reg_code, s[0]);
			type(reg, R.id.reg_psd, s[1]);
			type(reg, R.id.reg_Nickname, s[2]);
			type(reg, R.id.reg_psdagain, s[3]);
			click(reg, R.id.reg_but);
			assertEquals(s[4], toast());
		}
		// The loop leaves the repeat field at "abc124", and the nickname field at nick from the
		// last row.
		type(reg, R.id.reg_psdagain, "abc123");
		// The nickname of account 13800000001 is taken, so the server refuses it even though every
		// local check passes.
		type(reg, R.id.reg_Nickname, "品酒师");
		click(reg, R.id.reg_but);
		assertEquals("该昵称已被使用", dialog());
		type(reg, R.id.reg_Nickname, nick);
		click(reg, R.id.reg_but);
		waitFor(() -> app().isEnter());
		assertEquals("注册成功", dialog());
		assertEquals(nick, app().getuser().getNickName());
		// After registering, the phone is kept in the preferences for the next start.
		assertEquals(tel, prefs().getString("tel", ""));
		after(1000);
		assertTrue(reg.isFinishing());
	}

	@Test
	public void resetPasswordThenLogIn() {
		// Registers without logging in, so the login screen is reached as a guest.
		String tel = register();
		MainActivity main = meTab();
		click(main, R.id.btnLogin);
		LoginActivity login = follow(main, LoginActivity.class);
		click(login, R.id.tvForgetPassword);
		ForgetPswActivity forget = follow(login, ForgetPswActivity.class);
		type(forget, R.id.cpsw_tel, tel);
		click(forget, R.id.get_codepsw);
		// The get-code button shows "发送成功" once the server has accepted the request.
		waitFor(() -> text(forget, R.id.get_codepsw).equals("发送成功"));
		type(forget, R.id.editcodepswtel, AccountCalls.sms.get(tel));
		type(forget, R.id.editNewPassword_tel, "xyz789");
		type(forget, R.id.editConfirmNewPassword_tel, "xyz788");
		click(forget, R.id.pswtelconfirm);
		// A mismatch is found on the screen before the server is called.
		assertEquals("新密码不一致", dialog());
		type(forget, R.id.editConfirmNewPassword_tel, "xyz789");
		click(forget, R.id.pswtelconfirm);
		assertEquals("密码已重置", dialog());
		// The reset screen finishes 1 s later, which leaves the same LoginActivity instance on top
		// to type into.
		after(1000);
		assertTrue(forget.isFinishing());
		type(login, R.id.login_tel, tel);
		type(login, R.id.login_psd, "xyz789");
		click(login, R.id.log_but);
		waitFor(() -> app().isEnter());
		// Logging in with the new password shows the reset changed the account on the server.
		assertEquals(tel, app().getuser().getPhone());
	}

	@Test
	public void profileAvatarSexAge() throws Exception {
		MyinfoActivity info = profile();
		assertEquals(app().getuser().getNickName(), text(info, R.id.personal_information_nick_name));
		// A new account shows sex 男 and age 20 as the server sends them.
		assertEquals("男", text(info, R.id.personal_information_sex));
		assertEquals("20岁", text(info, R.id.personal_information_age));
		// avatar: the gallery gives a picture, the crop app writes the file it was asked for
		row(info, R.id.imgAccountAvatar);
		// The avatar row first opens the gallery with ACTION_PICK for a result.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the pick with a content URI makes the screen start the crop activity for a
		// result.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		// The crop intent names the file to write in its output extra; the test writes that file
		// under FileUtils.SDPATH in place of the crop app.
		Uri out = crop.getParcelableExtra("output");
		try (FileOutputStream f = new FileOutputStream(FileUtils.SDPATH + out.getLastPathSegment())) {
			// A 600x600 JPEG gives the upload a real image body.
			Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The user's image leaves default.png once the upload reply has been stored.
		waitFor(() -> !app().getuser().getImage().equals("default.png"));
		assertEquals("修改成功", dialog());
		// Fetching the new name under the upload path and getting 200 shows the server really kept
		// the uploaded file.
		HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10/ylw/upload/customer/" + app().getuser().getImage()).openConnection();
		assertEquals(200, c.getResponseCode());
		// sex
		row(info, R.id.personal_information_sex);
		// The sex dialog saves as soon as an option is clicked; no confirm button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();
		waitFor(() -> app().getuser().getSex() == 2);
		assertEquals("女", text(info, R.id.personal_information_sex));
		// age: the wheel starts at 16; drag it up by 14 rows, to 30
		row(info, R.id.personal_information_age);
		Dialog d = ShadowDialog.getLatestDialog();
		WheelView wheel = (WheelView) d.findViewById(R.id.age);
		// Treats each wheel row as 36 scaled pixels: at scaledDensity 1 this is -14*36-1 = -505
		// px, and the negative sign makes it an upward drag.
		float y = -14 * 36 * wheel.getResources().getDisplayMetrics().scaledDensity - 1;
		// Down, move and up make one drag gesture; all three are needed for the wheel to scroll
		// and settle on a row.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
		d.findViewById(R.id.AgepositiveButton).performClick();
		// 16 plus 14 rows gives 30, which the server has to store and the screen has to show.
		waitFor(() -> app().getuser().getAge() == 30);
		assertEquals("30岁", text(info, R.id.personal_information_age));
		// moved and cancelled, then confirmed as it opens: the age on show, 16
		row(info, R.id.personal_information_age);
		d = ShadowDialog.getLatestDialog();
		wheel = (WheelView) d.findViewById(R.id.age);
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Half the drag is about 7 rows, so a cancel that saved anyway would store an age other
		// than 16.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y / 2, 0));
		// Cancel must save nothing; the next check sees 16 only if the reopened wheel starts at 16
		// again.
		d.findViewById(R.id.AgenegativeButton).performClick();
		row(info, R.id.personal_information_age);
		ShadowDialog.getLatestDialog().findViewById(R.id.AgepositiveButton).performClick();
		// Confirming the new dialog without moving it stores 16, so the wheel did not keep the
		// moved position or the saved 30.
		waitFor(() -> app().getuser().getAge() == 16);
	}

	@Test
	public void changeNickname() {
		MyinfoActivity info = profile();
		click(info, R.id.linChangeNickName);
		ChangeNicknameActivity nick = follow(info, ChangeNicknameActivity.class);
		// The field starts with the current nickname.
		assertEquals(app().getuser().getNickName(), text(nick, R.id.tvNickName));
		// Two characters fail the local length check before any call is made.
		type(nick, R.id.tvNickName, "ab");
		click(nick, R.id.top_right_button);
		assertEquals("昵称要大于三个字符，只能字母数字下划线哦～", dialog());
		// This nickname belongs to another account, so the server refuses it.
		type(nick, R.id.tvNickName, "美食家");
		click(nick, R.id.top_right_button);
		assertEquals("该昵称已被使用", dialog());
		// The last 6 digits of the phone make the name unique for this run.
		String name = "新名" + app().getuser().getPhone().substring(5);
		type(nick, R.id.tvNickName, name);
		click(nick, R.id.top_right_button);
		assertEquals("修改成功即将返回", dialog());
		// The user in the application is updated as well as the server.
		assertEquals(name, app().getuser().getNickName());
		after(1000);
		assertTrue(nick.isFinishing());
	}

	@Test
	public void changeMail() {
		MyinfoActivity info = profile();
		row(info, R.id.personal_information_mail);
		ChangeMailActivity mail = follow(info, ChangeMailActivity.class);
		// Without an @ the format check fails locally.
		type(mail, R.id.tvMail, "me.example.com");
		click(mail, R.id.top_right_button);
		assertEquals("邮箱格式错误", dialog());
		type(mail, R.id.tvMail, "me@example.com");
		click(mail, R.id.top_right_button);
		assertEquals("修改成功即将返回", dialog());
		assertEquals("me@example.com", app().getuser().getEmail());
		// Submitting the address just saved is refused, because it is now compared with the
		// updated user.
		click(mail, R.id.top_right_button);
		assertEquals("不能和原来邮箱相同", dialog());
	}

	@Test
	public void changePasswordKeepsAutoLogin() {
		MyinfoActivity info = profile();
		// what LoginActivity saved for the next start
		prefs().edit().putString("tel", app().getuser().getPhone()).putString("psw", Api.md5("123456")).commit();
		click(info, R.id.relChangePassword);
		// The screen is opened from the profile of a newly registered customer whose password is
		// 123456.
		ChangePswActivity psw = follow(info, ChangePswActivity.class);
		// old, new, repeat -> what the screen says
		String[][] steps = { { "123456", "", "", "新密码不能为空" }, { "123456", "xyz789", "xyz788", "两次输入不一致" },
				{ "123456", "123456", "123456", "新旧密码不能相同" }, { "", "xyz789", "xyz789", "旧密码不能为空" },
				{ "123456", "xy", "xy", "密码格式为：6-18位的数字，字母，汉字，下划线的组合" },
				{ "123457", "xyz789", "xyz789", "原密码错误" } };
		// Each row sets all three fields, and the expected dialog belongs to the one wrong value
		// in that row; the last row gives a wrong old password with a valid new pair.
		for (String[] s : steps) {
			type(psw, R.id.editOldPassword, s[0]);
			type(psw, R.id.editNewPassword, s[1]);
			type(psw, R.id.editConfirmNewPassword, s[2]);
			click(psw, R.id.top_right_button);
			assertEquals(s[3], dialog());
		}
		// The new and repeat fields still hold xyz789 from the last row, so only the old password
		// needs retyping.
		type(psw, R.id.editOldPassword, "123456");
		click(psw, R.id.top_right_button);
		assertEquals("修改成功即将返回", dialog());
		// The stored user keeps the md5 of the new password, the form login uses.
		assertEquals(Api.md5("xyz789"), app().getuser().getPassword());
		// the next start logs in with the saved password
		app().putLog(false);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// isEnter turning true shows that the login on start succeeded after the password change.
		waitFor(() -> app().isEnter());
	}

	@Test
	public void meTabFollowsLoginAndOpensRows() {
		// The controller is kept so the activity can be paused and resumed around the login.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		click(main, R.id.id_indicator_five);
		settle();
		// A guest sees the guest block and not the user row.
		assertEquals(View.VISIBLE, main.findViewById(R.id.lilayoutGuest).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.lilayoutUser).getVisibility());
		click(main, R.id.lilayoutMyAllOrder);
		// A guest who taps an order row is sent to login instead.
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		// Logs in while the screen is paused; the resume then lets it pick up the new login state,
		// as it would when coming back from LoginActivity.
		c.pause();
		logIn("13800000001", "123456");
		c.resume();
		assertEquals(View.GONE, main.findViewById(R.id.lilayoutGuest).getVisibility());
		assertEquals("品酒师", text(main, R.id.xjb_user_tv));
		// rows and opens are parallel arrays: the row at index i should start the activity at
		// index i.
		int[] rows = { R.id.lilayoutMyAllOrder, R.id.lilayoutMyCard, R.id.lilayoutMyAcademy, R.id.lilayoutMyaddr,
				R.id.lilayoutMyFav, R.id.lilayoutSysMsg, R.id.lilayoutUser, R.id.kefu, R.id.lilayoutaboutus };
		Class<?>[] opens = { MyOrdersActivity.class, MyCardActivity.class, MyAcademyActivity.class, MyAddrActivity.class,
				MyFavActivity.class, MyMessageActivity.class, MyinfoActivity.class, CustomerServiceActivity.class,
				AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			// nextStarted removes each intent, so every check sees only the intent from that one
			// click.
			click(main, rows[i]);
			assertEquals(opens[i].getName(), nextStarted(main));
		}
	}

	@Test
	public void logOut() {
		logIn("13800000001", "123456");
		// Saves the values that logout should clear.
		prefs().edit().putString("tel", "13800000001").putString("psw", Api.md5("123456")).commit();
		MainActivity main = meTab();
		click(main, R.id.logout);
		waitFor(() -> !app().isEnter());
		// Logout writes empty strings; a missing key would read back as null here instead.
		assertEquals("", prefs().getString("tel", null));
		assertEquals("", prefs().getString("psw", null));
		// The user object is replaced by an empty one, not by null.
		assertEquals(null, app().getuser().getNickName());
		assertEquals(View.VISIBLE, main.findViewById(R.id.lilayoutGuest).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.logout).getVisibility());
	}

	@Test
	public void logOutWithExpiredSession() {
		logIn("13800000001", "123456");
		prefs().edit().putString("tel", "13800000001").putString("psw", Api.md5("123456")).commit();
		MainActivity main = meTab();
		// With no session the server treats the logout call as expired.
		MApplication.ClearSession();	// the server no longer knows the session
		click(main, R.id.logout);
		waitFor(() -> !app().isEnter());
		// Settling and checking again shows nothing logs the user back in after the expired reply.
		settle();
		assertTrue(!app().isEnter());
		// The saved password is cleared even though the server call failed.
		assertEquals("", prefs().getString("psw", null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.lilayoutGuest).getVisibility());
	}

	@Test
	public void recommendToFriends() {
		MainActivity main = meTab();
		click(main, R.id.lilayoutrecommend);
		// The recommend row starts a chooser whose extra wraps the real ACTION_SEND intent.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("推荐给好友", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("酒与美食"));
	}

	@Test
	public void aboutAndCustomerService() {
		MainActivity main = meTab();
		click(main, R.id.lilayoutaboutus);
		assertEquals("关于我们", text(follow(main, AboutActivity.class), R.id.module_title_text_view));
		// follow leaves the main screen usable, so a second row can be clicked on it.
		click(main, R.id.kefu);
		CustomerServiceActivity kefu = follow(main, CustomerServiceActivity.class);
		click(kefu, R.id.lilayoutPhone);
		Intent call = shadowOf(kefu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The phone row starts ACTION_CALL with this tel: URI.
		assertEquals("tel:4000000000", call.getDataString());
		click(kefu, R.id.lilayoutFeedback);
		// Feedback needs a logged-in user; a guest is sent to login.
		assertEquals(LoginActivity.class.getName(), nextStarted(kefu));
	}

	@Test
	public void feedback() {
		// Uses another fixed account, so feedback from this test is kept apart from the other
		// tests' data.
		logIn("13800000002", "123456");
		MainActivity main = meTab();
		click(main, R.id.kefu);
		CustomerServiceActivity kefu = follow(main, CustomerServiceActivity.class);
		click(kefu, R.id.lilayoutFeedback);
		FeedBackActivity fb = follow(kefu, FeedBackActivity.class);
		type(fb, R.id.mailcontent, "希望多些甜酒");
		click(fb, R.id.btn_sendmailcomit);
		// With content but no title the screen refuses locally.
		assertEquals("标题不能为空", dialog());
		type(fb, R.id.mailsubj, "建议");
		click(fb, R.id.btn_sendmailcomit);
		// The screen finishes as soon as the server accepts the feedback, then shows its thanks as
		// a toast.
		waitFor(() -> fb.isFinishing());
		assertEquals("感谢您的反馈", toast());
	}

	@Test
	public void myMessages() {
		logIn("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.lilayoutSysMsg);
		ListView list = list(follow(main, MyMessageActivity.class), R.id.message_listview);
		// Account 13800000001 has three messages, the first titled 品鉴会报名成功.
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("品鉴会报名成功", text(first, R.id.message_title));
	}

	@Test
	public void newVersionOffersUpdate() {
		Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// With the server reporting version 1.0 the latest dialog is at most a loading dialog,
		// which has no surecancletitle view.
		Dialog none = ShadowDialog.getLatestDialog();	// the loading dialog at most
		assertEquals(null, none == null ? null : none.findViewById(R.id.surecancletitle));
		// A different version on the server makes the next MainActivity offer an update.
		AccountCalls.version = "1.1";
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.surecancletitle) != null);
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals("版本更新", ((TextView) d.findViewById(R.id.surecancletitle)).getText().toString());
			d.findViewById(R.id.surecanclepositiveButton).performClick();
			// Confirming the dialog starts an activity on the download URL of the apk.
			assertEquals("http://203.0.113.10/ylw/upload/apk/selnedor.apk", shadowOf(main).getNextStartedActivity().getDataString());
		} finally {
			// Restored in finally, so later tests see 1.0 even when an assertion fails.
			AccountCalls.version = "1.0";
		}
	}
}
