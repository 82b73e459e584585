/*
 * Drives the shop screens end to end under Robolectric. Each test builds MainActivity or a goods
 * page, clicks views, and follows the activities those clicks start, then checks laid-out text,
 * list counts and the URLs the WebViews load. The helpers share one pattern: act, then run the
 * main looper with settle, waitFor or idleFor until replies are handled, because views change only
 * after queued work runs. Some tests change what the server answers, through ShopCalls.roundEnd or
 * refusing. The countdown test writes the old end time back in a finally block so later tests are
 * unaffected.
 */
package com.selnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selnedor.AppTest;
import com.selnedor.slideshow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dyy.volley.entity.GoodsRemark;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;
import stub.server.ShopCalls;

/** The shop jobs, run from the screens a user reaches them from, against the server stand-in. */
public class ShopTest extends AppTest {

	/** the main screen on its first tab, the shop home, once its banners are in */
	private static MainActivity main() {
		// setup runs create, start and resume, so the home fragment has already asked for its
		// banners. The wait below ends once the ViewFlow has a selected child, which callers then
		// click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
		waitFor(() -> flow.getSelectedView() != null);
		return main;
	}

	/** lets replies arrive and the screen lay out */
	private static void frame() {
		settle();
		// idleFor moves the paused main looper's clock on by 100 ms and runs everything due in
		// that window, so layout passes and delayed posts queued by the replies run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** clicks the view and returns the text of the dialog that comes up */
	private static String dialog(View clicked) {
		// Captured before the click so the wait can tell a new dialog from one left by an earlier
		// step. The check compares identity, not text, so it also works when two dialogs say the
		// same thing.
		Dialog before = ShadowDialog.getLatestDialog();
		clicked.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		// Reads the title view inside the newest dialog's window, not the activity's own layout.
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title);
	}

	/** the countdown as hh:mm:ss */
	private static String timer(View v) {
		// Each digit sits in its own TextView. For 2 h 3 min 4 s they read 0,2 / 0,3 / 0,4 and
		// join to "02:03:04".
		return text(v, R.id.tv_hour_decade) + text(v, R.id.tv_hour_unit) + ":" + text(v, R.id.tv_min_decade)
				+ text(v, R.id.tv_min_unit) + ":" + text(v, R.id.tv_sec_decade) + text(v, R.id.tv_sec_unit);
	}

	/** picks a spinner row; the listener is told once the spinner is laid out again */
	private static void select(Spinner s, int position) {
		s.setSelection(position);
		// setSelection alone does not deliver onItemSelected. Idling runs the queued layout pass
		// that does, so when this returns the new row is in effect for the next search.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannersOpenTheirTargets() {
		MainActivity main = main();
		ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
		flow.getSelectedView().performClick();
		// A banner click first opens TransparentActivity, which in turn starts the target. The
		// first banner's target is a goods page.
		GoodsActivity goods = follow(follow(main, TransparentActivity.class), GoodsActivity.class);
		frame();
		assertEquals("波尔多红酒礼盒套装", text(goods, R.id.tv_goods_intro));

		// 8.5 s later the next banner flows in: a post, then an activity page
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		flow.getSelectedView().performClick();
		TransparentActivity t = follow(main, TransparentActivity.class);
		// The post banner's TransparentActivity is followed only after it is finishing, which in
		// this flow comes once it has started the post screen.
		waitFor(() -> t.isFinishing());
		follow(t, ForumReviewActivity.class);
		// Another 9 s again covers the 8.5 s interval and brings the third banner in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		flow.getSelectedView().performClick();
		TransparentActivity activity = follow(main, TransparentActivity.class);
		// For the activity banner the hand-off is already done when follow returns, so a plain
		// assertion replaces the wait.
		assertTrue(activity.isFinishing());
		HuodongActivity huodong = follow(activity, HuodongActivity.class);
		assertEquals("活动详情", text(huodong, R.id.module_title_text_view));
		assertEquals("http://203.0.113.10/ylw/APP_activity_detail.do?id=1",
				shadowOf((WebView) huodong.findViewById(R.id.wv_huodong)).getLastLoadedUrl());
	}

	@Test
	public void countdownShowsTheRoundAndReloadsAtZero() throws InterruptedException {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		View home = c.get().getWindow().getDecorView();
		waitFor(() -> text(home, R.id.tv_round).length() > 0);
		// roundEnd's return value is kept in end and written back in finally. The new end is 2 h 3
		// min 4 s plus 900 ms from now; the extra 900 ms keeps the first shown second at 04
		// despite the time spent before the screen reads it.
		long end = ShopCalls.roundEnd(1, System.currentTimeMillis() + (2 * 3600 + 3 * 60 + 4) * 1000L + 900);
		try {
			// The pause/resume pair is what this test uses to make the home screen load the round
			// again with the changed end time.
			c.pause().resume();
			waitFor(() -> timer(home).equals("02:03:04"));
			assertEquals("距离本场结束", text(home, R.id.tv_round));
			// One second of looper time ticks the countdown once: 02:03:04 becomes 02:03:03.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("02:03:03", timer(home));

			// less than a second left: 00:00:00, then the next round once this one is over
			ShopCalls.roundEnd(1, System.currentTimeMillis() + 800);
			c.pause().resume();
			waitFor(() -> timer(home).equals("00:00:00"));
			// A real sleep, because the end is set from System.currentTimeMillis, which the paused
			// looper's clock does not move. 900 ms puts the wall clock past the 800 ms end.
			Thread.sleep(900);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// After the tick the home screen moves on to the next round, which has not started, so
			// its tip changes and the timer no longer reads zero.
			waitFor(() -> text(home, R.id.tv_round).equals("距离本场开始"));
			assertTrue(!timer(home).equals("00:00:00"));
		} finally {
			ShopCalls.roundEnd(1, end);
		}
	}

	@Test
	public void categoryListSortsAndOpensGoods() {
		MainActivity main = main();
		// zxjb_text opens the goods list of one category, whose title is checked below.
		main.findViewById(R.id.zxjb_text).performClick();
		GoodsListActivity list = follow(main, GoodsListActivity.class);
		frame();
		assertEquals("性价比", text(list, R.id.module_title_text_view));
		ListView lv = (ListView) list.findViewById(R.id.listview_goodslist);
		// This category returns two goods, so both rows are laid out.
		assertEquals(2, lv.getChildCount());

		// 销量: 74 before 63; 综合 (grade × current / original): 4.5×89/168 before 4.2×109/198
		list.findViewById(R.id.id_xiaoliang).performClick();
		frame();
		assertEquals("销量74", text(lv.getChildAt(0), R.id.tv_jncq_senum));
		assertEquals("销量63", text(lv.getChildAt(1), R.id.tv_jncq_senum));
		// Worked through, 4.5 × 89 / 168 ≈ 2.38 and 4.2 × 109 / 198 ≈ 2.31, so the 89-yuan goods
		// comes first.
		list.findViewById(R.id.id_zonghe).performClick();
		frame();
		assertEquals("智利赤霞珠干红", text(lv.getChildAt(0), R.id.tv_jncq_title));
		assertEquals("西班牙丹魄干红", text(lv.getChildAt(1), R.id.tv_jncq_title));

		// the goods page of a normal goods (Flag 2)
		shadowOf(lv).performItemClick(0);
		GoodsActivity goods = follow(list, GoodsActivity.class);
		frame();
		assertEquals("￥89.0", text(goods, R.id.tv_goods_price));
		assertEquals("￥168.0", text(goods, R.id.tv_goods_oriprice));
		// The original price is shown struck through, checked through the paint flags.
		assertTrue((((TextView) goods.findViewById(R.id.tv_goods_oriprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("销量：63", text(goods, R.id.tv_goods_senum));
		// The detail WebView URL carries the goods id and the Flag as type, here 3 and 2.
		assertEquals("http://203.0.113.10/ylw/APP_goods_detail.do?id=3&type=2",
				shadowOf((WebView) goods.findViewById(R.id.wv_goods_intro)).getLastLoadedUrl());
		ViewPager tabs = (ViewPager) goods.findViewById(R.id.id_stickynavlayout_viewpager);
		// The indicator's second child is the comments tab. Its label carries the remark count
		// that the list below must match.
		assertEquals("评价 (3)", ((TextView) ((ViewGroup) goods.findViewById(R.id.id_stickynavlayout_indicator))
				.getChildAt(1)).getText().toString());
		tabs.setCurrentItem(1);
		assertEquals(3, ((ListView) goods.findViewById(R.id.lv_goods_comments)).getCount());
	}

	@Test
	public void goodsListThatDidNotLoadSaysWhyAndDoesNotSort() {
		// Inside this block the goods-list call is answered with the given message, which the
		// screen shows as a dialog. The two sort clicks then run on a list with no data and must
		// not throw.
		refusing("APP_GetNormalGoodsList.do", "商品列表暂时打不开", () -> {
			MainActivity main = main();
			main.findViewById(R.id.zxjb_text).performClick();
			GoodsListActivity list = follow(main, GoodsListActivity.class);
			waitFor(() -> "商品列表暂时打不开".equals(dialogText()));
			list.findViewById(R.id.id_xiaoliang).performClick();
			list.findViewById(R.id.id_zonghe).performClick();
		});
		// opened without a category, nothing is loaded
		GoodsListActivity none = Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("title", "商品")).setup().get();
		none.findViewById(R.id.id_xiaoliang).performClick();
		assertEquals(null, ((ListView) none.findViewById(R.id.listview_goodslist)).getAdapter());
	}

	@Test
	public void flashSaleRoundsFoldAndStayAfterComingBack() {
		MainActivity main = main();
		main.findViewById(R.id.imageView1).performClick();
		// Built through a controller from the started intent, instead of follow, so the test can
		// stop and restart the screen later.
		ActivityController<FlashSaleActivity> c = Robolectric
				.buildActivity(FlashSaleActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		frame();
		ExpandableStickyListHeadersListView list = (ExpandableStickyListHeadersListView) c.get()
				.findViewById(R.id.lvFlashSale);
		ListView rows = list.getWrappedList();
		// Four rows over two or more rounds. The first row heads round one, and the third row's
		// header says its round has not begun.
		assertEquals(4, rows.getChildCount());
		// Each row is a WrapperView, which holds the section header above the item.
		WrapperView first = (WrapperView) rows.getChildAt(0);
		assertEquals("今日抢购第一场", text(first.getHeader(), R.id.tvflashRound));
		assertEquals("距离本场结束", text(first.getHeader(), R.id.tvflashRoundTip));
		assertEquals("距离本场开始", text(((WrapperView) rows.getChildAt(2)).getHeader(), R.id.tvflashRoundTip));

		// The first click on a header collapses its round and the second expands it again, both
		// checked by header position 0.
		first.getHeader().performClick();
		frame();
		assertTrue(list.isHeaderCollapsed(0));
		first.getHeader().performClick();
		frame();
		assertTrue(!list.isHeaderCollapsed(0));

		// a goods row opens the flash goods page (Flag 3)
		first.getItem().performClick();
		GoodsActivity goods = follow(c.get(), GoodsActivity.class);
		frame();
		assertEquals("限时抢购·法国干红", text(goods, R.id.tv_goods_intro));
		assertEquals("￥99.0", text(goods, R.id.tv_goods_price));
		assertEquals("￥299.0", text(goods, R.id.tv_goods_oriprice));
		assertEquals("http://203.0.113.10/ylw/APP_goods_detail.do?id=101&type=3",
				shadowOf((WebView) goods.findViewById(R.id.wv_goods_intro)).getLastLoadedUrl());

		// back from the goods page, the rounds are still listed
		c.pause().stop();
		goods.finish();
		c.restart().start().resume();
		frame();
		// After the restart the list must still be shown with all four rows, not emptied or left
		// collapsed.
		assertTrue(rows.isShown());
		assertEquals(4, rows.getChildCount());
	}

	@Test
	public void commentsSplitByLevel() {
		// This goods page has four remarks, split 2, 1 and 1 over the three levels.
		GoodsActivity goods = goods(2, 1);
		ListView lv = (ListView) goods.findViewById(R.id.lv_goods_comments);
		assertEquals(4, lv.getCount());
		// The all tab comes last, so the loop also checks that leaving a filter brings back all
		// four, first among them the bad remark.
		int[] tabs = { R.id.rbGoodReview, R.id.rbMidReview, R.id.rbBadReview, R.id.rbAllReview };
		String[] first = { "酒不错，醒酒器有点小", "一般般，物流有点慢", "酒杯有破损，已联系客服", "酒杯有破损，已联系客服" };
		int[] counts = { 2, 1, 1, 4 };
		for (int i = 0; i < tabs.length; i++) {
			goods.findViewById(tabs[i]).performClick();
			assertEquals(counts[i], lv.getCount());
			assertEquals(first[i], ((GoodsRemark) lv.getItemAtPosition(0)).getContent());
		}
		// remarks that did not load: nothing to filter
		refusing("APP_GetCertainGoodsRemarks.do", "评价暂时打不开", () -> {
			GoodsActivity none = goods(2, 1);
			none.findViewById(R.id.rbGoodReview).performClick();
			assertEquals(null, ((ListView) none.findViewById(R.id.lv_goods_comments)).getAdapter());
		});
	}

	@Test
	public void collectNeedsLoginThenCollectsAndUncollects() {
		GoodsActivity goods = goods(2, 2);
		ToggleButton collect = (ToggleButton) goods.findViewById(R.id.toggleButton1);
		// Logged out, a toggle click brings up the login prompt instead of collecting, and the
		// toggle stays unchecked.
		assertEquals("您还没登录", dialog(collect));
		assertTrue(!collect.isChecked());

		// logging in from the goods page
		goods.findViewById(R.id.jrgwc).performClick();
		LoginActivity login = follow(goods, LoginActivity.class);
		type(login, R.id.login_tel, "13800000002");
		type(login, R.id.login_psd, "123456");
		login.findViewById(R.id.log_but).performClick();
		waitFor(() -> app().isEnter());

		// the same page's toggle now collects
		assertEquals("收藏成功", dialog(collect));
		// A fresh page for the same goods reads the collected state on load, so a checked toggle
		// there shows the collect reached the server.
		assertTrue(((ToggleButton) goods(2, 2).findViewById(R.id.toggleButton1)).isChecked());
		// The second click on the original page's toggle uncollects, and a fresh page then comes
		// up unchecked.
		assertEquals("已取消收藏", dialog(collect));
		assertTrue(!((ToggleButton) goods(2, 2).findViewById(R.id.toggleButton1)).isChecked());
	}

	@Test
	public void searchGoodsAndArticles() {
		MainActivity main = main();
		// The second tab holds the search form; settle lets it attach before typing.
		main.findViewById(R.id.id_indicator_two).performClick();
		settle();
		type(main, R.id.keywordEt, "波尔多");
		main.findViewById(R.id.searchBtn).performClick();
		// The result screen opens only once the reply has arrived, so the test waits for a queued
		// intent before following it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		SearchResultActivity result = follow(main, SearchResultActivity.class);
		frame();
		ListView lv = (ListView) result.findViewById(R.id.lv_search);
		assertEquals(2, lv.getChildCount());
		assertEquals("拉菲传奇波尔多", text(lv.getChildAt(1), R.id.tv_jncq_title));
		// Row 1 opens GoodsActivity with Flag 2 and the goods id as a long extra, here 5.
		shadowOf(lv).performItemClick(1);
		Intent next = shadowOf(result).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("Flag", 0));
		assertEquals(5L, next.getLongExtra("id", 0));

		// Spinner row 1 switches the search to articles; select makes sure the listener has run
		// before the next search.
		select((Spinner) main.findViewById(R.id.Spinner01), 1);
		type(main, R.id.keywordEt, "酿酒师");
		main.findViewById(R.id.searchBtn).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		result = follow(main, SearchResultActivity.class);
		frame();
		lv = (ListView) result.findViewById(R.id.lv_search);
		assertEquals("对话酿酒师：好酒始于葡萄园", text(lv.getChildAt(0), R.id.tv_wz_title));
		// An article row opens Jz_Intro_Activity, whose WebView loads the article detail call with
		// its query.
		shadowOf(lv).performItemClick(0);
		Jz_Intro_Activity article = follow(result, Jz_Intro_Activity.class);
		assertTrue(shadowOf((WebView) article.findViewById(R.id.wv_jz_intro)).getLastLoadedUrl()
				.startsWith("http://203.0.113.10/ylw/APP_article_detail.do?"));
	}

	@Test
	public void searchAnswersTheRequestSentNotTheSpinner() {
		MainActivity main = main();
		main.findViewById(R.id.id_indicator_two).performClick();
		settle();
		type(main, R.id.keywordEt, "波尔多");
		main.findViewById(R.id.searchBtn).performClick();
		// switched to 文章 before the goods reply arrives
		select((Spinner) main.findViewById(R.id.Spinner01), 1);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("type", 0));

		type(main, R.id.keywordEt, "没有这个词");
		// A keyword with no hits shows a dialog instead of opening a result screen.
		assertEquals("抱歉～没有查询到～", dialog(main.findViewById(R.id.searchBtn)));
	}
}
