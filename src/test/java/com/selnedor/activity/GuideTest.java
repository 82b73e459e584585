/*
 * Drives the guide tab of MainActivity under Robolectric, tapping menu rows, list rows and grid
 * cells and checking which fragment, list or page each tap leads to. Each test builds the
 * activity, switches to the tab, then moves from screen to screen with follow, asserting titles,
 * row counts and the URL each WebView last loaded. The helpers guide, content and tap idle the
 * main looper after each click, so fragment commits and posted work have run before the fragment
 * manager or an adapter is read. said collects the titles of shown message dialogs so a test can
 * tell whether opening a screen raised one.
 */
package com.selnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selnedor.AppTest;
import com.selnedor.baseadapterhelper.CommonAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The guide tab: its sections, articles, 佳酿 / 名庄, the academy and the promotion pages. */
public class GuideTest extends AppTest {
	/**
	 * Prefix of every page URL asserted below, joined with the endpoint and its query.
	 */
	private static final String BASE = "http://203.0.113.10/ylw/";

	/**
	 * setup takes the activity through create, start and resume; clicking the second indicator
	 * switches to the guide tab, and idling lets that tab's fragment commit run before a test
	 * looks for it.
	 */
	private static MainActivity guide() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_indicator_two).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Idles first because commits are posted to the main looper; returns whichever fragment holds
	 * guide_content now, or null if none does.
	 */
	private static Fragment content(Activity a) {
		shadowOf(Looper.getMainLooper()).idle();
		return a.getFragmentManager().findFragmentById(R.id.guide_content);
	}

	/** taps a row once its list or grid has rows */
	private static void tap(Activity a, int listId, int row) {
		// Rows load asynchronously, so the view must exist and hold more than row rows: tapping
		// row 9 needs a count of at least 10.
		waitFor(() -> a.findViewById(listId) != null && ((AdapterView<?>) a.findViewById(listId)).getCount() > row);
		AdapterView<?> v = (AdapterView<?>) a.findViewById(listId);
		// Builds the row with getView(row, null, v) instead of reading a laid-out child, so rows
		// off screen can still be clicked; the row index doubles as the item id.
		v.performItemClick(v.getAdapter().getView(row, null, v), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String page(Activity a, int id) {
		// Only the most recent load counts, so a page that loads twice reports its second URL.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	/** what the message dialogs shown so far said (loading dialogs left out) */
	private static List<String> said() {
		// Message dialogs carry an R.id.title view and loading dialogs do not; titles keep the
		// order the dialogs were shown in.
		List<String> out = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(R.id.title) != null)
				out.add(((TextView) d.findViewById(R.id.title)).getText().toString());
		return out;
	}

	@Test
	public void menuRowsOpenTheirSections() {
		MainActivity main = guide();
		Class<?>[] shown = { Fragment_jianiang.class, Fragment_mingzhuang.class, Fragment_weidao.class,
				Fragment_guandian.class, Fragment_shiting.class, Fragment_tushuo.class, Fragment_xingzou.class,
				Fragment_chushe.class, Fragment_zishi.class, Fragment_xueyuan.class };
		AdapterView<?> menu = (AdapterView<?>) main.findViewById(R.id.pop_listview_left);
		assertEquals(10, menu.getCount());
		assertEquals(Fragment_jianiang.class, content(main).getClass());
		// Walks from row 9 down to 0 so every tap changes the section, since row 0 (佳酿) is already
		// shown at start; each step also checks that the adapter records the tapped row as
		// selected.
		for (int row = 9; row >= 0; row--) {
			tap(main, R.id.pop_listview_left, row);
			assertEquals(shown[row], content(main).getClass());
			assertEquals(row, ((CommonAdapter<?>) menu.getAdapter()).getSelectedPosition());
		}
		// the row on show is marked
		assertEquals("学院", ((TextView) menu.getAdapter().getView(9, null, menu)).getText().toString());
		// The loop ends on row 0, so this shows the selected row drawn with white and the others
		// with bgcolor.
		assertEquals(R.drawable.white, shadowOf(menu.getAdapter().getView(0, null, menu).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bgcolor, shadowOf(menu.getAdapter().getView(9, null, menu).getBackground()).getCreatedFromResId());
	}

	@Test
	public void sectionCategoriesListTheirArticles() {
		MainActivity main = guide();
		String[] sections = { "味道", "观点", "视听", "图说", "行走", "厨舍", "姿势" };
		int[] lists = { R.id.listview_weidao, R.id.listview_guandian, R.id.listview_shiting, R.id.listview_tushuo,
				R.id.listview_xingzou, R.id.listview_chushe, R.id.listview_zishi };
		// Menu rows 2 to 8 are the seven article sections, hence i + 2; row 1 of each section's
		// list opens a category whose article list fills to two rows.
		for (int i = 0; i < 7; i++) {
			tap(main, R.id.pop_listview_left, i + 2);
			tap(main, lists[i], 1);
			ArticleActivity list = follow(main, ArticleActivity.class);
			assertEquals(sections[i], text(list, R.id.module_title_text_view));
			waitFor(() -> ((AdapterView<?>) list.findViewById(R.id.lv_article)).getCount() == 2);
		}
	}

	@Test
	public void categoryWithoutArticlesSaysSo() {
		// The extras say which category to list; for this one the screen has no articles and must
		// show the message dialog.
		Intent none = new Intent().putExtra("id", 1L).putExtra("type", 7);
		Robolectric.buildActivity(ArticleActivity.class, none).setup();
		waitFor(() -> "暂未添加文章".equals(dialogText()));
	}

	/** only the video list (category 9 of 视听) opens the article's own link */
	@Test
	public void videoListOpensLinks() {
		MainActivity main = guide();
		// Menu row 4 is 视听; its row 0 is the video category, whose articles open APP_video.do with
		// the article id instead of the detail page.
		tap(main, R.id.pop_listview_left, 4);
		tap(main, R.id.listview_shiting, 0);
		ArticleActivity videos = follow(main, ArticleActivity.class);
		tap(videos, R.id.lv_article, 0);
		Jz_Intro_Activity video = follow(videos, Jz_Intro_Activity.class);
		assertEquals(BASE + "APP_video.do?id=17", page(video, R.id.wv_jz_intro));
		assertEquals("视听", text(video, R.id.module_title_text_view));

		// Back on the main screen, row 1 of the same list is an ordinary category, so its article
		// opens APP_article_detail.do with type=3.
		tap(main, R.id.listview_shiting, 1);
		ArticleActivity talks = follow(main, ArticleActivity.class);
		tap(talks, R.id.lv_article, 0);
		assertEquals(BASE + "APP_article_detail.do?type=3&id=19", page(follow(talks, Jz_Intro_Activity.class), R.id.wv_jz_intro));
	}

	@Test
	public void collectAndUncollectAnArticle() {
		MainActivity main = guide();
		tap(main, R.id.pop_listview_left, 2);
		tap(main, R.id.listview_weidao, 0);
		ArticleActivity list = follow(main, ArticleActivity.class);
		tap(list, R.id.lv_article, 1);
		Jz_Intro_Activity guest = follow(list, Jz_Intro_Activity.class);
		ToggleButton collect = (ToggleButton) guest.findViewById(R.id.toggleButtonarticle);
		// Not logged in, the click only shows a dialog and the toggle is left unchecked.
		collect.performClick();
		assertEquals("您还没登陆", dialogText());
		assertFalse(collect.isChecked());

		newCustomer();
		// Three visits to the same article: round 0 finds it uncollected and collects it, round 1
		// finds it collected and uncollects it, round 2 finds it uncollected and stops.
		for (int i = 0; i < 3; i++) {
			int before = said().size();
			tap(list, R.id.lv_article, 1);
			Jz_Intro_Activity article = follow(list, Jz_Intro_Activity.class);
			ToggleButton toggle = (ToggleButton) article.findViewById(R.id.toggleButtonarticle);
			final boolean collected = i == 1;
			waitFor(() -> toggle.isChecked() == collected);
			// Settling twice and comparing said().size() with before shows that opening the
			// article raised no message dialog of its own.
			settle();
			settle();
			assertEquals(before, said().size());
			if (i == 2)
				break;
			toggle.performClick();
			// The toggle's reply arrives later, so wait for one more message dialog before reading
			// its text.
			waitFor(() -> said().size() > before);
			assertEquals("操作成功", dialogText());
		}
	}

	@Test
	public void wineCountryAreaGoods() {
		MainActivity main = guide();
		// The first cell of gv_jn swaps the content for the country's area fragment; a cell of its
		// area grid then opens the goods list.
		tap(main, R.id.gv_jn, 0);
		assertEquals(Fragment_jn_cq.class, content(main).getClass());
		tap(main, R.id.gv_jnarea, 0);
		GuideGoodslistActivity list = follow(main, GuideGoodslistActivity.class);
		assertEquals("佳酿", text(list, R.id.module_title_text_view));
		tap(list, R.id.listview_guidegoodslist, 0);
		GuideGoodsActivity goods = follow(list, GuideGoodsActivity.class);
		assertEquals("波尔多干红葡萄酒", text(goods, R.id.guidetv_goods_intro));
		assertEquals("¥128.0", text(goods, R.id.guidetv_goods_price));
		// 佳酿 goods open APP_goods_detail.do with type=1, while 名庄 goods below open
		// APP_mz_detail.do with only the id.
		assertEquals(BASE + "APP_goods_detail.do?id=1001&type=1", page(goods, R.id.guide_webview));
	}

	@Test
	public void estateCountryAreaGoods() {
		MainActivity main = guide();
		// Menu row 1 is 名庄, whose grid is gv_mz.
		tap(main, R.id.pop_listview_left, 1);
		tap(main, R.id.gv_mz, 0);
		assertEquals(Fragment_mz_cq.class, content(main).getClass());
		tap(main, R.id.gv_mzarea, 0);
		GuideGoodslistActivity list = follow(main, GuideGoodslistActivity.class);
		assertEquals("名庄", text(list, R.id.module_title_text_view));
		tap(list, R.id.listview_guidegoodslist, 1);
		GuideGoodsActivity goods = follow(list, GuideGoodsActivity.class);
		assertEquals("梅多克中级庄", text(goods, R.id.guidetv_goods_intro));
		assertEquals("名庄", text(goods, R.id.module_title_text_view));
		assertEquals(BASE + "APP_mz_detail.do?id=1012", page(goods, R.id.guide_webview));
	}

	@Test
	public void academyCoursesAndMyCourses() {
		MainActivity main = guide();
		tap(main, R.id.pop_listview_left, 9);
		tap(main, R.id.listview_xueyuan, 2);
		AcademyGoodsActivity course = follow(main, AcademyGoodsActivity.class);
		assertEquals("WSET二级备考", text(course, R.id.acatv_goods_intro));
		assertEquals("语言：中英双语", text(course, R.id.acatv_goods_lan));
		assertEquals(BASE + "APP_academy_detail.do?id=3", page(course, R.id.aca_webview));

		// my courses: none yet for a new member, one for 品酒师
		main.findViewById(R.id.id_indicator_five).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		newCustomer();
		main.findViewById(R.id.lilayoutMyAcademy).performClick();
		View none = follow(main, MyAcademyActivity.class).findViewById(R.id.emptyacademyView);
		// A newly registered customer has no courses, so only the empty view shows.
		waitFor(() -> none.getVisibility() == View.VISIBLE);
		// After logging in as the seeded member the page is opened again, and its one course row
		// hides the empty view.
		logIn("13800000001", "123456");
		main.findViewById(R.id.lilayoutMyAcademy).performClick();
		MyAcademyActivity mine = follow(main, MyAcademyActivity.class);
		tap(mine, R.id.myacademy_listview, 0);
		assertEquals(View.GONE, mine.findViewById(R.id.emptyacademyView).getVisibility());
		assertEquals("葡萄酒入门品鉴课", text(follow(mine, AcademyGoodsActivity.class), R.id.acatv_goods_intro));
	}

	@Test
	public void promotionPage() {
		MainActivity main = guide();
		main.findViewById(R.id.id_indicator_three).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The promotion page is reached from the right-hand button of the third tab, not from the
		// guide tab.
		main.findViewById(R.id.id_diaocha_right).performClick();
		AdvertiseActivity ad = follow(main, AdvertiseActivity.class);
		assertEquals(BASE + "APP_shequ_advertise.do", page(ad, R.id.wv_shequ));
	}

	@Test
	public void areaScreensOpen() {
		ChanquActivity jn = Robolectric.buildActivity(ChanquActivity.class).setup().get();
		assertEquals(9, ((AdapterView<?>) jn.findViewById(R.id.listview_jn_cq_detail)).getCount());
		MzChanquActivity mz = Robolectric.buildActivity(MzChanquActivity.class).setup().get();
		assertEquals(9, ((AdapterView<?>) mz.findViewById(R.id.listview_mz_cq_detail)).getCount());
		// The 名庄 area screen keeps the sales view's space but hides it.
		assertEquals(View.INVISIBLE, mz.findViewById(R.id.cq_xiaoliang).getVisibility());
		// made again, as on rotation: still one list each
		assertEquals(1, Robolectric.buildActivity(ChanquActivity.class).setup().recreate().get().getFragmentManager().getFragments().size());
		assertEquals(1, Robolectric.buildActivity(MzChanquActivity.class).setup().recreate().get().getFragmentManager().getFragments().size());
	}

	@Test
	public void countryAreasComeBackAfterRecreation() {
		// 法国 (佳酿) has three areas, 法国 (名庄) two
		Fragment[] parts = { new Fragment_jn_cq(1), new Fragment_mz_cq(6) };
		int[] grids = { R.id.gv_jnarea, R.id.gv_mzarea }, areas = { 3, 2 };
		for (int i = 0; i < parts.length; i++) {
			ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
			// commitNow adds the fragment at once, so it is in place before recreate saves the
			// activity's state.
			c.get().getFragmentManager().beginTransaction().add(android.R.id.content, parts[i]).commitNow();
			c.recreate();
			AdapterView<?> grid = (AdapterView<?>) c.get().findViewById(grids[i]);
			// Copied into a final local so the lambda can read it.
			final int n = areas[i];
			waitFor(() -> grid.getCount() == n);
		}
	}
}
