/*
 * Robolectric tests that drive the community tab and the screens it opens through real clicks,
 * adapter rows and list callbacks, checking texts, visibilities and row counts. The private
 * helpers chain together: main builds a resumed MainActivity, community switches it to the
 * community tab, board opens a board from one of that tab's lists, and posts, header, rows, tap
 * and text read or act on the board's list. Each click that starts a screen or a request is
 * followed by the AppTest helpers follow, waitFor or settle before anything is read. Many tests
 * run a step first as a guest and then again after logIn or newCustomer, building a fresh
 * MainActivity where the screen must reflect the new login.
 */
package com.selnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnedor.AppTest;
import com.selnedor.slideshow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import dyy.volley.api.Api;
import io.rong.imkit.RongIM;

/** Community: boards, posts, replies, publishing, user pages, chat, my posts, replies to me, favourites, survey. */
public class ForumTest extends AppTest {
	/**
	 * Clicks the third tab indicator and settles, then scans the fragment manager for a
	 * CommunityFragment that is not hidden, so a hidden one does not count. If none is found it
	 * throws AssertionError, so a missing tab fails the test at this point rather than as a null
	 * dereference later.
	 */
	private static CommunityFragment community(MainActivity main) {
		main.findViewById(R.id.id_indicator_three).performClick();
		settle();
		for (Fragment f : main.getFragmentManager().getFragments())
			if (f instanceof CommunityFragment && !f.isHidden())
				return (CommunityFragment) f;
		throw new AssertionError("no community tab");
	}

	/**
	 * setup() takes the activity through create, start and resume. Each call builds a new
	 * activity, so a login made after an earlier call is picked up by the new instance.
	 */
	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** the rows of a list without its header and footer views */
	private static Adapter rows(ListView lv) {
		// When a list has header or footer views, its adapter is a HeaderViewListAdapter.
		// Unwrapping it makes position 0 the first data row and keeps headers out of getCount.
		// tap, by contrast, counts positions in the wrapped adapter, headers included.
		Adapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static void tap(ListView lv, int pos) {
		// Builds a fresh view for the position with the list as parent and passes pos as both
		// position and id, so the list's item click listener runs as it would on a touch.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	/** the text of a view in a freshly made row, null when the view is not shown */
	private static String text(Adapter a, int pos, int id) {
		// A null convertView makes the adapter inflate a new row, so nothing from a previously
		// shown row can leak into the text read here.
		return shown(a.getView(pos, null, null), id);
	}

	private static String shown(View row, int id) {
		// Null stands for "not shown". A view that still holds text but is hidden, or sits inside
		// a hidden parent, also yields null.
		return visible(row, id) ? text(row, id) : null;
	}

	/** whether a view of a row and all its parents in the row are visible */
	private static boolean visible(View row, int id) {
		// Walks up from the view to the row, and any ancestor that is INVISIBLE or GONE gives
		// false. The id must exist inside the row; otherwise findViewById returns null and the
		// loop dereferences it.
		for (View v = row.findViewById(id); v != row; v = (View) v.getParent())
			if (v.getVisibility() != View.VISIBLE)
				return false;
		return row.getVisibility() == View.VISIBLE;
	}

	/** a board of the community tab's list */
	private static FourmCategoryActivity board(MainActivity main, int list, int pos) {
		// The tap goes to the given list of the community tab (all boards or my boards) at
		// position pos. The wait ends once the board's post list has an adapter, so header and
		// posts can be read safely afterwards.
		tap(list(community(main).getView(), list), pos);
		FourmCategoryActivity cat = follow(main, FourmCategoryActivity.class);
		waitFor(() -> posts(cat).getAdapter() != null);
		return cat;
	}

	private static ListView posts(FourmCategoryActivity cat) {
		// PullToRefreshListView wraps an inner ListView; getRefreshableView returns that inner
		// list, which holds the adapter and the header views.
		return ((PullToRefreshListView) cat.findViewById(R.id.forum_listview)).getRefreshableView();
	}

	/** the board's header row (name, join/leave, pinned posts) */
	private static View header(FourmCategoryActivity cat) {
		// The board header is read at position 1 of the adapter that includes headers, not at
		// position 0.
		return posts(cat).getAdapter().getView(1, null, posts(cat));
	}

	/** pulls the board's list down (refresh) or up (next page) */
	@SuppressWarnings("unchecked")
	private static void pull(FourmCategoryActivity cat, boolean down) throws Exception {
		// The board's OnRefreshListener2 is kept in a private field, so it is read by reflection
		// and called directly instead of simulating a drag gesture. If the board registered no
		// such listener, f.get returns null and the call below fails.
		PullToRefreshListView p = (PullToRefreshListView) cat.findViewById(R.id.forum_listview);
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(p);
		// down calls onPullDownToRefresh, which reloads the first page; otherwise
		// onPullUpToRefresh asks for the next page.
		if (down)
			l.onPullDownToRefresh(p);
		else
			l.onPullUpToRefresh(p);
	}

	/** the first board's first pinned post, 新手如何入门葡萄酒 by 品酒师 */
	private static ForumReviewActivity firstPost(MainActivity main) {
		// Opens board 0 of the full board list, then taps row 0 of the pinned-post list inside the
		// board's header. list is called on the post screen, but its result is dropped; callers
		// read the floor list again themselves.
		FourmCategoryActivity cat = board(main, R.id.id_leisiqun, 0);
		tap((ListView) header(cat).findViewById(R.id.id_stickteizi), 0);
		ForumReviewActivity r = follow(cat, ForumReviewActivity.class);
		list(r, R.id.lsitview_forum_review);
		return r;
	}

	/** a row of the "me" tab */
	private static <T extends Activity> T tapMyRow(MainActivity main, int row, Class<T> next) {
		// Switches to the fifth tab and settles before clicking, so the row with the given id is
		// attached to the window when it is clicked.
		main.findViewById(R.id.id_indicator_five).performClick();
		settle();
		main.findViewById(row).performClick();
		return follow(main, next);
	}

	@Test
	public void communityTabShowsBannerAndBoards() {
		MainActivity main = main();
		CommunityFragment c = community(main);
		ListView boards = list(c.getView(), R.id.id_leisiqun);
		// As a guest the board list has four rows, and both the "my boards" section and the forum
		// avatar are GONE.
		assertEquals(4, boards.getCount());
		assertEquals("葡萄酒交流", text(boards.getAdapter(), 0, R.id.item_forum_category_title));
		assertEquals(View.GONE, c.getView().findViewById(R.id.linmyleisi).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.forum_avatar).getVisibility());
		// the banner's first picture is a post: TransparentActivity opens it
		ViewFlow banner = (ViewFlow) c.getView().findViewById(R.id.viewflowforum);
		// The banner's selected view is filled in asynchronously, so it is waited for before being
		// clicked.
		waitFor(() -> banner.getSelectedView() != null);
		banner.getSelectedView().performClick();
		TransparentActivity t = follow(main, TransparentActivity.class);
		// TransparentActivity only forwards: once it is finishing, the post screen it started can
		// be followed from it.
		waitFor(t::isFinishing);
		assertEquals("新手如何入门葡萄酒", text(follow(t, ForumReviewActivity.class), R.id.tvForumReviewTitle));
		// a guest joining a board logs in first
		FourmCategoryActivity cat = board(main, R.id.id_leisiqun, 1);
		// Board 1 is one the guest has not joined, so its header offers the join button, and
		// tapping it leads to login.
		header(cat).findViewById(R.id.imgOperateaddCategory).performClick();
		follow(cat, LoginActivity.class);

		logIn("13800000002", "123456");
		// A new MainActivity is built after logging in, so the community tab is laid out for the
		// logged-in user with the "my boards" list shown.
		main = main();
		c = community(main);
		ListView mine = list(c.getView(), R.id.id_myleisi);
		assertEquals(View.VISIBLE, c.getView().findViewById(R.id.linmyleisi).getVisibility());
		assertEquals("家常厨房", text(mine.getAdapter(), 1, R.id.item_forum_category_title));
		assertEquals(View.VISIBLE, main.findViewById(R.id.forum_avatar).getVisibility());
		// a board of mine offers to leave it
		View h = header(board(main, R.id.id_myleisi, 1));
		assertEquals(View.VISIBLE, h.findViewById(R.id.imgOperatedelCategory).getVisibility());
		assertEquals(View.GONE, h.findViewById(R.id.imgOperateaddCategory).getVisibility());
	}

	@Test
	public void boardPagesUntilNoMore() throws Exception {
		MainActivity main = main();
		FourmCategoryActivity cat = board(main, R.id.id_leisiqun, 0);
		ListView stick = (ListView) header(cat).findViewById(R.id.id_stickteizi);
		assertEquals("版规：发帖前请先看这里", text(stick.getAdapter(), 1, R.id.tvTopTitle));
		Adapter posts = rows(posts(cat));
		// The first page holds ten posts. The first pull-up adds a page of two, making 12. The
		// second pull-up only shows the "no more" toast and the count stays at 12.
		assertEquals(10, posts.getCount());
		assertEquals("桃红葡萄酒其实很百搭", text(posts, 0, R.id.tvForumListItemTitle));
		pull(cat, false);
		waitFor(() -> posts.getCount() == 12);
		pull(cat, false);
		waitFor(() -> "没有更多帖子了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, posts.getCount());
		pull(cat, true);
		// The rows are read again here instead of through the captured posts adapter, so the check
		// holds whether or not a refresh installs a new adapter. A refresh brings the count back
		// to one page of ten.
		waitFor(() -> rows(posts(cat)).getCount() == 10);
		// rows under the list's three headers
		tap(posts(cat), 3 + 1);
		assertEquals("托斯卡纳之行小记", text(follow(cat, ForumReviewActivity.class), R.id.tvForumReviewTitle));
	}

	@Test
	public void joinAndLeaveBoard() {
		logIn("13800000002", "123456");
		FourmCategoryActivity cat = board(main(), R.id.id_leisiqun, 1);
		View add = header(cat).findViewById(R.id.imgOperateaddCategory);
		View del = header(cat).findViewById(R.id.imgOperatedelCategory);
		add.performClick();
		waitFor(() -> "加入成功".equals(dialogText()));
		assertEquals(View.GONE, add.getVisibility());
		assertEquals(View.VISIBLE, del.getVisibility());
		// This user starts with two boards, so joining makes three and leaving brings it back to
		// two. A fresh MainActivity is built for each recount.
		assertEquals(3, list(community(main()).getView(), R.id.id_myleisi).getCount());
		del.performClick();
		waitFor(() -> "已退出".equals(dialogText()));
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(2, list(community(main()).getView(), R.id.id_myleisi).getCount());
	}

	@Test
	public void readPostAndReply() {
		MainActivity main = main();
		ForumReviewActivity r = firstPost(main);
		assertEquals("品酒师", text(r, R.id.tvForumReviewNickName));
		// The post has exactly three pictures: the third picture slot is shown and the fourth is
		// GONE.
		assertEquals(View.VISIBLE, r.findViewById(R.id.imgItemForumReviewPhoto3).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.imgItemForumReviewPhoto4).getVisibility());
		// floors by number; the post's author is marked, on floors and on replies to them
		Adapter floors = rows(list(r, R.id.lsitview_forum_review));
		assertEquals(3, floors.getCount());
		assertEquals("1F", text(floors, 0, R.id.tvItemfloor));
		// Floor 1 is not the author's own floor, so it has no author badge, but its first reply
		// comes from the author and carries the badge on the reply. Its second reply, not by the
		// author, has none.
		assertEquals(null, text(floors, 0, R.id.imgItemLandlord));
		assertEquals("谢谢支持！", text(floors, 0, R.id.tvFirstForumReplyContent));
		assertEquals("楼主", text(floors, 0, R.id.replayItemLandlord));
		assertEquals(null, text(floors, 0, R.id.replayItemLandlord1));
		assertEquals("楼主", text(floors, 1, R.id.imgItemLandlord));
		assertEquals(null, text(floors, 1, R.id.tvFirstForumReplyContent));
		assertEquals("3F", text(floors, 2, R.id.tvItemfloor));
		// Floor 3 has a single reply, so the "more" link stays hidden.
		assertEquals(null, text(floors, 2, R.id.tvForumReplyMore));
		r.findViewById(R.id.btnSendMsg).performClick();
		follow(r, LoginActivity.class);

		String me = newCustomer();
		EditText box = (EditText) r.findViewById(R.id.etSendMsg);
		// Two spaces count as empty, so content is trimmed before the emptiness check and nothing
		// is sent.
		box.setText("  ");
		r.findViewById(R.id.btnSendMsg).performClick();
		assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
		box.setText("学到了");
		r.findViewById(R.id.btnSendMsg).performClick();
		// The new reply becomes floor 4, named after the customer newCustomer created, and the
		// input box is cleared after sending.
		waitFor(() -> rows(list(r, R.id.lsitview_forum_review)).getCount() == 4);
		Adapter after = rows(list(r, R.id.lsitview_forum_review));
		assertEquals(me, text(after, 3, R.id.tvItemForumReviewNickName));
		assertEquals("4F", text(after, 3, R.id.tvItemfloor));
		assertEquals("", box.getText().toString());
	}

	@Test
	public void collectAndUncollectPost() {
		MainActivity main = main();
		ForumReviewActivity r = firstPost(main);
		ToggleButton guest = (ToggleButton) r.findViewById(R.id.toggleButtoncard);
		guest.performClick();
		assertEquals("您还没登录", dialogText());
		// A guest click only raises the login dialog; the toggle must still be unchecked
		// afterwards.
		assertFalse(guest.isChecked());

		newCustomer();
		// The post is reopened after newCustomer so the screen reflects the logged-in user.
		r = firstPost(main);
		ToggleButton collect = (ToggleButton) r.findViewById(R.id.toggleButtoncard);
		assertFalse(collect.isChecked());
		collect.performClick();
		waitFor(() -> "收藏成功".equals(dialogText()));
		// uncollecting right away removes the collection just made
		collect.performClick();
		waitFor(() -> "已取消收藏".equals(dialogText()));
		collect.performClick();
		waitFor(() -> "收藏成功".equals(dialogText()));
		// After collect, uncollect and collect again, a freshly opened copy of the post must show
		// the toggle checked, so the final state is read back rather than kept only in the view.
		assertTrue(((ToggleButton) firstPost(main).findViewById(R.id.toggleButtoncard)).isChecked());
	}

	@Test
	public void floorDetailAndReplyToIt() {
		MainActivity main = main();
		ForumReviewActivity r = firstPost(main);
		// the floors under the post header and the title bar
		tap(list(r, R.id.lsitview_forum_review), 2);
		Forum_rereviewActivity f = follow(r, Forum_rereviewActivity.class);
		assertEquals("楼层详情", text(f, R.id.module_title_text_view));
		assertEquals("美食家", text(f, R.id.reretvItemForumReviewNickName));
		Adapter subs = rows(list(f, R.id.listview_forum_rereview));
		assertEquals(2, subs.getCount());
		assertEquals("楼主", text(subs, 0, R.id.SecondreplayItemLandlord));
		assertEquals(null, text(subs, 1, R.id.SecondreplayItemLandlord));

		String me = newCustomer();
		type(f, R.id.etSendMsg, "同感");
		f.findViewById(R.id.btnSendMsg).performClick();
		waitFor(() -> rows(list(f, R.id.listview_forum_rereview)).getCount() == 3);
		assertEquals(me, text(rows(list(f, R.id.listview_forum_rereview)), 2, R.id.tvSecondForumReplyname));
		// The floor-detail input is cleared once the sub-reply appears as the third row.
		assertEquals("", text(f, R.id.etSendMsg));
	}

	@Test
	public void publishWithAndWithoutPictures() throws Exception {
		String me = newCustomer();
		MainActivity main = main();
		FourmCategoryActivity cat = board(main, R.id.id_leisiqun, 3);
		cat.findViewById(R.id.top_right_button_creat).performClick();
		ForumCreatActivity create = follow(cat, ForumCreatActivity.class);
		// Opened from board 3, the create screen preselects that board's name as the category.
		assertEquals("酒具收藏", text(create, R.id.forum_category_btn));
		type(create, R.id.title_et, "酒杯怎么洗");
		create.findViewById(R.id.top_right_button).performClick();
		// A title alone is refused with a dialog and the screen stays open; adding content lets it
		// finish.
		assertEquals("内容不能为空", dialogText());
		type(create, R.id.content_et, "温水冲洗，倒挂晾干。");
		create.findViewById(R.id.top_right_button).performClick();
		waitFor(create::isFinishing);
		// The new post only shows after a pull-down refresh, at the top of the list.
		pull(cat, true);
		waitFor(() -> "酒杯怎么洗".equals(text(rows(posts(cat)), 0, R.id.tvForumListItemTitle)));
		assertEquals(me, text(rows(posts(cat)), 0, R.id.forum_list_nickname));

		// with a photo, in the board picked in the chooser
		cat.findViewById(R.id.top_right_button_creat).performClick();
		ForumCreatActivity second = follow(cat, ForumCreatActivity.class);
		type(second, R.id.title_et, "晒晒我的醒酒器");
		type(second, R.id.content_et, "新入手的天鹅形。");
		second.findViewById(R.id.forum_category_btn).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView kinds = (ListView) chooser.findViewById(R.id.digcardkind);
		// The chooser's rows are matched by equals on the item itself, and the matching row is
		// checked before confirming, so the category button takes the chosen board's name.
		for (int i = 0; i < kinds.getCount(); i++)
			if (kinds.getItemAtPosition(i).equals("家常厨房"))
				kinds.setItemChecked(i, true);
		chooser.findViewById(R.id.CardkindpositiveButton).performClick();
		assertEquals("家常厨房", text(second, R.id.forum_category_btn));
		GridView grid = (GridView) second.findViewById(R.id.froum_create_grid);
		// Tapping grid cell 0 opens a popup whose camera option starts an activity for a result.
		// That result is fed back with a 40 by 30 bitmap under "data", and the grid then holds two
		// cells.
		grid.performItemClick(null, 0, 0);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
		assertEquals(2, grid.getAdapter().getCount());
		second.findViewById(R.id.top_right_button).performClick();
		waitFor(second::isFinishing);

		// my posts: newest first, the photo post with its picture
		MyCardActivity mc = tapMyRow(main, R.id.lilayoutMyCard, MyCardActivity.class);
		ListView lv = list(mc, R.id.mycard_listview);
		Adapter mine = rows(lv);
		assertEquals(2, mine.getCount());
		assertEquals("晒晒我的醒酒器", text(mine, 0, R.id.tvForumListItemTitle));
		assertEquals(View.VISIBLE, mine.getView(0, null, null).findViewById(R.id.forumListImageLayout).getVisibility());
		assertEquals(View.GONE, mine.getView(1, null, null).findViewById(R.id.forumListImageLayout).getVisibility());
		// no replies yet: the reply tab keeps no post rows to tap
		mc.findViewById(R.id.see_reply).performClick();
		assertEquals(View.VISIBLE, mc.findViewById(R.id.emptycardView).getVisibility());
		// The reply tab may leave the list with no adapter at all or with an empty one, so either
		// case is accepted.
		assertTrue(lv.getAdapter() == null || lv.getAdapter().getCount() == 0);
		// Position 2 of the full board list is the board chosen in the chooser, and the photo post
		// must head its list.
		assertEquals("晒晒我的醒酒器", text(rows(posts(board(main, R.id.id_leisiqun, 2))), 0, R.id.tvForumListItemTitle));
	}

	@Test
	public void personalPageAndPrivateLetter() {
		MainActivity main = main();
		ForumReviewActivity r = firstPost(main);
		r.findViewById(R.id.imgPosterAvatar).performClick();
		PersonalCenterActivity p = follow(r, PersonalCenterActivity.class);
		ListView lv = list(p, R.id.lv_personal);
		assertEquals("Ta的主页", text(p, R.id.module_title_text_view));
		assertEquals("品酒师", text(p, R.id.tvPersonalCenterNickName));
		// Row 1 of the profile list holds the user's info, including age. The posts tab then
		// replaces the rows with that user's posts.
		assertEquals("32岁", text(lv.getAdapter(), 1, R.id.tvhisinfo));
		p.findViewById(R.id.see_histiezi).performClick();
		assertEquals("醒酒器选购心得", text(lv.getAdapter(), 0, R.id.tvForumListItemTitle));
		tap(lv, 0);
		assertEquals("醒酒器选购心得", text(follow(p, ForumReviewActivity.class), R.id.tvForumReviewTitle));
		p.findViewById(R.id.tvletter).performClick();
		follow(p, LoginActivity.class);

		logIn("13800000002", "123456");
		// After logging in, the letter button opens TransparentChatActivity, which finishes at
		// once. The RongIM fields record a private chat with target "1" titled with the poster's
		// nickname.
		p.findViewById(R.id.tvletter).performClick();
		TransparentChatActivity chat = follow(p, TransparentChatActivity.class);
		assertTrue(chat.isFinishing());
		assertEquals("private", RongIM.lastCall);
		assertEquals("1", RongIM.lastTargetId);
		assertEquals("品酒师", RongIM.lastTitle);
	}

	@Test
	public void pageOfCustomerWithoutPostsListsNoPosts() {
		newCustomer();
		PersonalCenterActivity p = Robolectric.buildActivity(PersonalCenterActivity.class,
				new Intent(app(), PersonalCenterActivity.class).putExtra("id", app().getuser().getId())).setup().get();
		ListView lv = list(p, R.id.lv_personal);
		p.findViewById(R.id.see_histiezi).performClick();
		// As on the reply tab, a missing adapter and an empty one both count as no rows.
		assertTrue(lv.getAdapter() == null || lv.getAdapter().getCount() == 0);
	}

	@Test
	public void forumMenuLettersRepliesMessages() {
		logIn("13800000001", "123456");
		MainActivity main = main();
		// Switching to the community tab first makes the forum avatar, which opens the menu popup,
		// visible.
		community(main);
		main.findViewById(R.id.forum_avatar).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("品酒师", text(menu, R.id.popup_nicknameTv));
		menu.findViewById(R.id.menu_speak).performClick();
		assertTrue(follow(main, TransparentChatActivity.class).isFinishing());
		assertEquals("list", RongIM.lastCall);
		menu.findViewById(R.id.menu_my_msg).performClick();
		follow(main, MyMessageActivity.class);
		menu.findViewById(R.id.menu_reply_me).performClick();
		ReplyMeActivity rm = follow(main, ReplyMeActivity.class);
		ListView replies = list(rm, R.id.replyme_listview);
		// the row shows the post's title in the content slot
		String title = text(replies.getAdapter(), 0, R.id.mc_tvItemForumReviewContent);
		tap(replies, 0);
		// The post opens only after some asynchronous step, so the test waits until an activity
		// has been started before following it.
		waitFor(() -> shadowOf(rm).peekNextStartedActivity() != null);
		assertEquals(title, text(follow(rm, ForumReviewActivity.class), R.id.tvForumReviewTitle));
	}

	@Test
	public void myPostsAndMyReplies() {
		logIn("13800000002", "123456");
		MyCardActivity mc = tapMyRow(main(), R.id.lilayoutMyCard, MyCardActivity.class);
		ListView lv = list(mc, R.id.mycard_listview);
		assertEquals("红酒炖牛肉的做法", text(lv.getAdapter(), 0, R.id.tvForumListItemTitle));
		tap(lv, 0);
		assertEquals("红酒炖牛肉的做法", text(follow(mc, ForumReviewActivity.class), R.id.tvForumReviewTitle));
		mc.findViewById(R.id.see_reply).performClick();
		// The reply tab fills the same list view with replies, showing their content and nickname.
		assertEquals("用干红就行，不必太贵，喝不完的那半瓶正好。", text(lv.getAdapter(), 0, R.id.mc_tvItemForumReviewContent));
		assertEquals("美食家", text(lv.getAdapter(), 0, R.id.mc_tvItemForumReviewNickName));
		tap(lv, 1);
		waitFor(() -> shadowOf(mc).peekNextStartedActivity() != null);
		assertEquals("红酒炖牛肉的做法", text(follow(mc, ForumReviewActivity.class), R.id.tvForumReviewTitle));
	}

	@Test
	public void favouritesInThreeTabs() {
		newCustomer();
		MainActivity main = main();
		MyFavActivity empty = tapMyRow(main, R.id.lilayoutMyFav, MyFavActivity.class);
		waitFor(() -> empty.findViewById(R.id.fav_nodata).getVisibility() == View.VISIBLE);
		Activity c = context();
		// Favourites are added straight through Api, one call per item, each waited on by call
		// before the next step.
		call(l -> Api.addcollect(c, "2", "1", "1", "川味回锅肉的讲究", "a1.png", "一块二刀肉", l));
		call(l -> Api.addcollect(c, "1", "5", "3", "拉菲传奇波尔多", "g5.png", "知名酒庄出品", l));
		// no post yet: its tab keeps no article rows to tap
		MyFavActivity noPost = tapMyRow(main, R.id.lilayoutMyFav, MyFavActivity.class);
		ListView rowsBefore = list(noPost, R.id.mycollect_listview);
		noPost.findViewById(R.id.see_tiezi).performClick();
		assertEquals(View.VISIBLE, noPost.findViewById(R.id.fav_nodata).getVisibility());
		assertTrue(rowsBefore.getAdapter() == null || rowsBefore.getAdapter().getCount() == 0);
		call(l -> Api.addcollect(c, "3", "1", "0", "新手如何入门葡萄酒", "", "先从几个主要葡萄品种喝起", l));
		MyFavActivity fav = tapMyRow(main, R.id.lilayoutMyFav, MyFavActivity.class);
		ListView lv = list(fav, R.id.mycollect_listview);
		assertEquals(View.GONE, fav.findViewById(R.id.fav_nodata).getVisibility());
		tap(lv, 0);
		// The default tab's first row opens an intro screen titled with the item's category.
		assertEquals("味道", text(follow(fav, Jz_Intro_Activity.class), R.id.module_title_text_view));
		fav.findViewById(R.id.see_tiezi).performClick();
		tap(lv, 0);
		waitFor(() -> shadowOf(fav).peekNextStartedActivity() != null);
		assertEquals("新手如何入门葡萄酒", text(follow(fav, ForumReviewActivity.class), R.id.tvForumReviewTitle));
		fav.findViewById(R.id.see_shangpin).performClick();
		assertEquals("拉菲传奇波尔多", text(lv.getAdapter(), 0, R.id.tv_jncq_title));
		tap(lv, 0);
		Intent goods = shadowOf(fav).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
		// The goods row starts GoodsActivity with a long "id" of 5, the second argument of the
		// matching addcollect call.
		assertEquals(5, goods.getLongExtra("id", 0));
	}

	@Test
	public void surveyPage() {
		MainActivity main = main();
		community(main).getView().findViewById(R.id.id_diaocha).performClick();
		follow(main, LoginActivity.class);
		logIn("13800000002", "123456");
		// Unlike the login earlier in this file, the same MainActivity is reused here. After login
		// the survey entry opens a screen whose WebView must have loaded the survey page.
		community(main).getView().findViewById(R.id.id_diaocha).performClick();
		DiaoChaActivity d = follow(main, DiaoChaActivity.class);
		assertEquals("社区调查", text(d, R.id.module_title_text_view));
		assertEquals("http://203.0.113.10/ylw/APP_shequ_diaocha.do",
				shadowOf((WebView) d.findViewById(R.id.wv_diaocha)).getLastLoadedUrl());
	}

	@Test
	public void boardListFailureShowsItsOwnMessage() {
		// The body runs while refusing makes the board-list request fail. The dialog must show
		// that request's own message, not a generic one.
		refusing("APP_GetForumKindList.do", "类思群列表暂时打不开", () -> {
			community(main());
			waitFor(() -> "类思群列表暂时打不开".equals(dialogText()));
		});
	}

	@Test
	public void recycledRowsShowOnlyTheirOwnPicturesAndReplies() {
		MainActivity main = main();
		// a row without pictures, then one with a picture, in the same reused view
		Adapter posts = rows(posts(board(main, R.id.id_leisiqun, 0)));
		// Reusing row 0 (no pictures) as the convertView for row 1 (with a picture) must make the
		// image layout visible again.
		View row = posts.getView(0, null, null);
		posts.getView(1, row, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.forumListImageLayout).getVisibility());
		// floor 1 (two replies), then floor 2 (the author, none), then floor 3 (one reply)
		Adapter floors = rows(list(firstPost(main), R.id.lsitview_forum_review));
		// Floor 1 has two replies and floor 2 none, so reusing floor 1's view for floor 2 must
		// hide the reply text. Floor 3, which is not by the author and has one reply, must then
		// hide the author badge, the second reply and the "more" link.
		row = floors.getView(0, null, null);
		floors.getView(1, row, null);
		assertEquals(null, shown(row, R.id.tvFirstForumReplyContent));
		floors.getView(2, row, null);
		assertEquals(null, shown(row, R.id.imgItemLandlord));
		assertEquals(null, shown(row, R.id.tvSecondForumReplyContent));
		assertEquals(null, shown(row, R.id.tvForumReplyMore));
		// a post with three pictures, then one with a single picture
		PersonalCenterActivity p = Robolectric.buildActivity(PersonalCenterActivity.class,
				new Intent(app(), PersonalCenterActivity.class).putExtra("id", 1L)).setup().get();
		ListView lv = list(p, R.id.lv_personal);
		p.findViewById(R.id.see_histiezi).performClick();
		// With N rows, three is N-1 (the last post, with three pictures) and one is N-3 (a post
		// with one picture). For example, N = 5 gives positions 4 and 2.
		int three = lv.getCount() - 1, one = three - 2;
		assertEquals("新手如何入门葡萄酒", text(lv.getAdapter(), three, R.id.tvForumListItemTitle));
		assertEquals("黑皮诺配什么菜", text(lv.getAdapter(), one, R.id.tvForumListItemTitle));
		row = lv.getAdapter().getView(three, null, null);
		lv.getAdapter().getView(one, row, null);
		// After reusing the three-picture row for the single-picture post, the second picture slot
		// must no longer be visible.
		assertFalse(visible(row, R.id.secondImageView));
	}
}
