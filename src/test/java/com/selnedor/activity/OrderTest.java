/*
 * Exercises cart, checkout, address, order list, order detail, refund, review and course-order
 * flows through their screens. Tests mix clicks with direct Api calls (inCart, order, cancel) that
 * change what the server holds, then rebuild an activity or pause and resume it so the screen
 * reloads and shows the change. The helpers answer confirm dialogs, find rows by order number,
 * turn the visible action buttons into letter strings such as "cp", and hand an activity's result
 * back to the one that started it for that result. Tests that need later order states log in as
 * the seeded member and find those orders by the numbers held in the constants.
 */
package com.selnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.selnedor.AppTest;
import com.selnedor.tools.Jsontools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dyy.volley.api.Api;
import dyy.volley.entity.AppAcademy;
import dyy.volley.entity.AppOrderReturnData;
import dyy.volley.entity.GoodsRemark;
import dyy.volley.entity.MyOrders;
import dyy.volley.entity.retinfo;

/**
 * Cart and order jobs through the screens, against the server stand-in. Orders placed or cancelled
 * here belong to newly registered customers; the seeded later states are customer 1's.
 */
public class OrderTest extends AppTest {
	/**
	 * Numbers of the seeded member's orders: one still open to a refund request, one waiting for
	 * confirmation of receipt and one waiting for a review.
	 */
	static final String SHIPPING = "20240520103000001", SHIPPED = "20240518140200002", TO_REVIEW = "20240425163000006";

	/** answers the latest confirm dialog (layout_surecancle) after checking its question */
	private static void answer(String question, int button) {
		// Takes the last dialog shown and checks its question first, so answering the wrong dialog
		// fails the test instead of clicking through.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(question, ((TextView) d.findViewById(R.id.surecancletitle)).getText().toString());
		d.findViewById(button).performClick();
	}

	private static View row(ListView lv, int i) {
		settle();
		// getChildAt indexes only the attached children, so the adapter position is shifted by the
		// first visible one; settling first lets a preceding setSelection lay out, and a row still
		// off screen gives null.
		return lv.getChildAt(i - lv.getFirstVisiblePosition());
	}

	private static void clickRow(ListView lv, int i) {
		// Scrolls the row into view first so row can find its child, and passes the adapter's own
		// item id as the screen would.
		lv.setSelection(i);
		lv.performItemClick(row(lv, i), i, lv.getAdapter().getItemId(i));
	}

	/** hands the result of the finished activity back to the one that started it for a result */
	private static void giveResult(Activity from, Activity to) {
		Intent request;
		// Requests are taken off the queue in order and earlier ones discarded until one names the
		// class of to.
		do
			request = shadowOf(from).getNextStartedActivityForResult().intent;
		while (!request.getComponent().getClassName().equals(to.getClass().getName()));
		// Delivers to's result code and intent to from as its activity result, then settles so the
		// screen can update.
		shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
		settle();
	}

	/** puts normal goods in the cart through the call the goods page makes */
	private static void inCart(long goodsId, String name, float price, int count) {
		// The explicit type witness lets getCode be called on call's result; the image name is
		// built from the id (goods 3 gives "g3.png"), prices and counts go as strings, and success
		// is code 1.
		assertEquals(1, OrderTest.<retinfo>call(l -> Api.addtocart(context(), name, count + "", "g" + goodsId + ".png", price + "",
				goodsId + "", "2", l)).getCode());
	}

	/** the cart tab on show */
	private static View cart(MainActivity main) {
		View v = null;
		// Of the fragments present only the visible CartFragment counts; with none on show the
		// result is null.
		for (Fragment f : main.getFragmentManager().getFragments())
			if (f instanceof CartFragment && !f.isHidden())
				v = f.getView();
		return v;
	}

	private static ListView cartTab(MainActivity main, int rows) {
		main.findViewById(R.id.id_indicator_four).performClick();
		settle();
		ListView lv = cart(main).findViewById(R.id.main_listView);
		// The cart loads after the tab switch, so wait until the adapter is set and holds the
		// expected number of rows.
		waitFor(() -> lv.getAdapter() != null && lv.getCount() == rows);
		return lv;
	}

	/** places an order of normal goods {id, count, ...} through the call ConfirmOrdersActivity makes */
	private static String order(long... goods) {
		// Goods come in id, count pairs: order(3, 1, 8, 2) gives ids [3, 8], counts [1, 2] and
		// flags ["2", "2"].
		List<String> counts = new ArrayList<String>(), ids = new ArrayList<String>(), flags = new ArrayList<String>();
		for (int i = 0; i < goods.length; i += 2) {
			ids.add(goods[i] + "");
			counts.add(goods[i + 1] + "");
			flags.add("2");
		}
		String r = call(l -> Api.commitorder(context(), counts, ids, flags, "杭州市西湖区1号", "13912345678", "王五", "", l));
		// The reply is raw JSON; it is parsed into AppOrderReturnData for the new order's number.
		return new Jsontools<AppOrderReturnData>().Stringtojson(r, AppOrderReturnData.class).getData().getOrderNumber();
	}

	private static void cancel(String number) {
		assertEquals(1, OrderTest.<retinfo>call(l -> Api.cancleorder(context(), number, l)).getCode());
	}

	private static ListView orders(MyOrdersActivity o) {
		return list(o, R.id.lookorder_listview);
	}

	/** the position of an order in my orders */
	private static int position(ListView lv, String number) {
		// Searches the adapter, not the visible children, so the order is found even when its row
		// is off screen; a missing number fails with AssertionError.
		for (int i = 0; i < lv.getCount(); i++)
			if (((MyOrders) lv.getItemAtPosition(i)).getCustomerOrder().getOrderNumber().equals(number))
				return i;
		throw new AssertionError("no order " + number);
	}

	/** the letters of the views shown, e.g. "cp" of "cpsr" */
	private static String shown(View v, String letters, int... ids) {
		String s = "";
		// Letter i belongs to ids[i], and only VISIBLE views add theirs, so INVISIBLE and GONE
		// count alike: cancel and pay shown gives "cp".
		for (int i = 0; i < ids.length; i++)
			if (v.findViewById(ids[i]).getVisibility() == View.VISIBLE)
				s += letters.charAt(i);
		return s;
	}

	/** a row's actions: cancel, pay, confirm receipt (s), review */
	private static String rowActions(View row) {
		return shown(row, "cpsr", R.id.cancle_order, R.id.goto_pay, R.id.confirm_shouhuo, R.id.goto_comment);
	}

	/** a detail's actions: cancel, pay, refund (t), review, delete */
	private static String detailActions(Activity d) {
		return shown(d.getWindow().getDecorView(), "cptrd", R.id.btn_order_cancel, R.id.btn_order_goto_pay, R.id.textsqtk,
				R.id.btn_order_review, R.id.btn_order_delete);
	}

	@Test
	public void addToCartNeedsLoginThenAddsTheChosenCount() {
		GoodsActivity out = goods(2, 4);
		out.findViewById(R.id.jrgwc).performClick();
		// Logged out, the add-to-cart button goes to LoginActivity instead of the attribute panel.
		follow(out, LoginActivity.class);

		newCustomer();
		GoodsActivity g = goods(2, 4);
		g.findViewById(R.id.jrgwc).performClick();
		assertEquals(View.VISIBLE, g.findViewById(R.id.attrView).getVisibility());
		// minus at the starting count of 1 leaves it at 1; the two adds below make 3, hence "x 3"
		// in the cart.
		g.findViewById(R.id.minus_btn).performClick();
		assertEquals("1", text(g, R.id.goods_count_tv));
		g.findViewById(R.id.add_btn).performClick();
		g.findViewById(R.id.add_btn).performClick();
		g.findViewById(R.id.btnConfirmgoods).performClick();
		waitFor(() -> g.findViewById(R.id.attrView).getVisibility() == View.GONE);
		assertEquals("已加入购物车", dialogText());

		// A new MainActivity loads the cart from the server, which shows the add took effect.
		ListView lv = cartTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
		assertEquals("西班牙丹魄干红", text(row(lv, 0), R.id.shop_name));
		assertEquals("x 3", text(row(lv, 0), R.id.shop_number));
	}

	@Test
	public void cartTabSelectsTotalsOpensAndDeletes() {
		MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
		loggedOut.findViewById(R.id.id_indicator_four).performClick();
		settle();
		assertEquals(View.VISIBLE, cart(loggedOut).findViewById(R.id.NoLogin).getVisibility());

		newCustomer();
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mc.get();
		main.findViewById(R.id.id_indicator_four).performClick();
		settle();
		View v = cart(main);
		assertEquals(View.VISIBLE, v.findViewById(R.id.cartEmpty).getVisibility());
		// goods put in the cart elsewhere show when the tab comes back
		inCart(3, "智利赤霞珠干红", 89, 2);
		inCart(8, "新西兰长相思干白", 176, 1);
		inCart(12, "手工牛肉干", 68, 3);
		// pause and resume make the shown tab reload the goods put in through the Api.
		mc.pause().resume();
		ListView lv = v.findViewById(R.id.main_listView);
		waitFor(() -> lv.getCount() == 3);
		assertEquals(View.GONE, v.findViewById(R.id.cartEmpty).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.carthasitem).getVisibility());

		// the total is price × count of the selected rows; the bar and delete show only above 0
		row(lv, 0).findViewById(R.id.shop_check).performClick();
		settle();
		assertEquals("￥178.0", text(v, R.id.shopTotalPrice));
		assertEquals(View.VISIBLE, v.findViewById(R.id.delete).getVisibility());
		CheckBox all = v.findViewById(R.id.all_check);
		all.performClick();
		settle();
		assertEquals("￥558.0", text(v, R.id.shopTotalPrice));
		assertTrue(((CheckBox) row(lv, 2).findViewById(R.id.shop_check)).isChecked());
		// Clearing the all box unchecks every row, which takes the total back to 0 and so hides
		// the price bar and the delete button.
		all.performClick();
		settle();
		assertTrue(!((CheckBox) row(lv, 0).findViewById(R.id.shop_check)).isChecked());
		assertEquals(View.GONE, v.findViewById(R.id.price_relative).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.delete).getVisibility());

		// Row 1 is goods 8, so the goods page is started with that id and Flag 2.
		clickRow(lv, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(8, open.getLongExtra("id", 0));
		assertEquals(2, open.getIntExtra("Flag", 0));

		// With only row 1 checked the question counts one goods; once it is deleted two rows
		// remain and nothing is selected, so delete hides again.
		row(lv, 1).findViewById(R.id.shop_check).performClick();
		settle();
		v.findViewById(R.id.delete).performClick();
		assertEquals("您确定删除这1商品吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
		ShadowDialog.getLatestDialog().findViewById(R.id.delpositiveButton).performClick();
		assertEquals("删除成功", dialogText());
		assertEquals(2, lv.getCount());
		settle();
		assertEquals(View.GONE, v.findViewById(R.id.delete).getVisibility());
		assertEquals("手工牛肉干", text(row(cartTab(main, 2), 1), R.id.shop_name));
	}

	@Test
	public void buyNowConfirmsWithAnAddedAddressAndStaysUnpaid() {
		newCustomer();
		GoodsActivity g = goods(2, 4);
		g.findViewById(R.id.ljgm).performClick();
		// One add takes the count to 2, and 2 × 109 gives the 218.0 shown on the confirm page.
		g.findViewById(R.id.add_btn).performClick();
		g.findViewById(R.id.btnConfirmgoods).performClick();
		ConfirmOrdersActivity c = follow(g, ConfirmOrdersActivity.class);
		assertEquals("共2件商品，总计：¥218.0", text(c, R.id.textGoodNumPrice));
		ListView lines = c.findViewById(R.id.id_confirmorder_lv);
		assertEquals("西班牙丹魄干红", text(row(lines, 0), R.id.goods_name));
		assertEquals("x 2", text(row(lines, 0), R.id.goods_number));
		// An address is checked before the pay method, so this first commit fails on the address.
		c.findViewById(R.id.commit_order).performClick();
		assertEquals("请先选择收货地址", dialogText());

		// no address yet: one is added from the chooser, then chosen
		c.findViewById(R.id.cod_addr_none_lin).performClick();
		// The chooser is built by hand from the intent the confirm page started for a result; peek
		// leaves that request queued so giveResult can find it later.
		ActivityController<Choose_addrActivity> cc = Robolectric
				.buildActivity(Choose_addrActivity.class, shadowOf(c).peekNextStartedActivityForResult().intent).setup();
		ListView addrs = cc.get().findViewById(R.id.lv_chooseaddr);
		waitFor(() -> addrs.getAdapter() != null);
		assertEquals(0, addrs.getCount());
		cc.get().findViewById(R.id.id_top_right_add_button).performClick();
		AddaddrActivity add = follow(cc.get(), AddaddrActivity.class);
		type(add, R.id.consigneeEt, "王五");
		type(add, R.id.telEt, "13912345678");
		type(add, R.id.detailAddrEt, "杭州市西湖区1号");
		add.findViewById(R.id.btn_addaddrcomit).performClick();
		waitFor(() -> add.isFinishing());
		// Resuming makes the chooser reload, showing the address just added.
		cc.pause().resume();
		waitFor(() -> addrs.getCount() == 1);
		clickRow(addrs, 0);
		giveResult(c, cc.get());
		assertEquals("王五", text(c, R.id.rec_name));

		c.findViewById(R.id.commit_order).performClick();
		assertEquals("请先选择付款方式", dialogText());
		type(c, R.id.orderremark, "周末送");
		// The wx choice leads to PayActivity, while the zfb choice further down leads to
		// PayDemoActivity.
		c.findViewById(R.id.cod_pay_wx).performClick();
		c.findViewById(R.id.commit_order).performClick();
		waitFor(() -> c.isFinishing());
		PayActivity pay = follow(c, PayActivity.class);
		assertEquals(218.0f, pay.getIntent().getFloatExtra("totalPrice", 0), 0);
		assertEquals("goods", pay.getIntent().getStringExtra("notifyurlflag"));
		String number = pay.getIntent().getStringExtra("orderNumber");

		// the pay stand-in answers unpaid, so the order waits for payment
		ListView lv = orders(Robolectric.buildActivity(MyOrdersActivity.class).setup().get());
		int at = position(lv, number);
		assertEquals("周末送", ((MyOrders) lv.getItemAtPosition(at)).getCustomerOrder().getRemark());
		assertEquals("待付款", text(row(lv, at), R.id.orderstatus));
		assertEquals("cp", rowActions(row(lv, at)));
	}

	@Test
	public void cartCheckoutOrdersTheSelectedRowsAndTakesThemOut() {
		newCustomer();
		// The address is added through the Api so the chooser opens with one row to pick.
		assertEquals(1, OrderTest.<retinfo>call(l -> Api.addaddr(context(), "王五", "13912345678", "杭州市西湖区1号", l)).getCode());
		inCart(3, "智利赤霞珠干红", 89, 2);
		inCart(8, "新西兰长相思干白", 176, 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lv = cartTab(main, 2);
		// Only row 1 (goods 8 at 176.0 × 1) is checked, so checkout carries one line totalling
		// 176.0.
		row(lv, 1).findViewById(R.id.shop_check).performClick();
		cart(main).findViewById(R.id.checkOut).performClick();

		ConfirmOrdersActivity c = follow(main, ConfirmOrdersActivity.class);
		ListView lines = c.findViewById(R.id.id_confirmorder_lv);
		assertEquals(1, lines.getCount());
		assertEquals("新西兰长相思干白", text(row(lines, 0), R.id.goods_name));
		assertEquals("共1件商品，总计：¥176.0", text(c, R.id.textGoodNumPrice));
		c.findViewById(R.id.cod_addr_none_lin).performClick();
		Choose_addrActivity ch = Robolectric.buildActivity(Choose_addrActivity.class, shadowOf(c).peekNextStartedActivityForResult().intent).setup().get();
		ListView addrs = ch.findViewById(R.id.lv_chooseaddr);
		waitFor(() -> addrs.getCount() == 1);
		clickRow(addrs, 0);
		giveResult(c, ch);
		c.findViewById(R.id.cod_pay_zfb).performClick();
		c.findViewById(R.id.commit_order).performClick();
		waitFor(() -> c.isFinishing());
		PayDemoActivity pay = follow(c, PayDemoActivity.class);
		assertEquals(176.0f, pay.getIntent().getFloatExtra("totalPrice", 0), 0);

		// the ordered row has left the cart, the other stays
		assertEquals("智利赤霞珠干红", text(row(cartTab(main, 1), 0), R.id.shop_name));
	}

	@Test
	public void addressesListAndAddOnlyComplete() {
		newCustomer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_indicator_five).performClick();
		settle();
		main.findViewById(R.id.lilayoutMyaddr).performClick();
		ActivityController<MyAddrActivity> mc = Robolectric.buildActivity(MyAddrActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		ListView lv = mc.get().findViewById(R.id.lv_myaddr);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(0, lv.getCount());

		mc.get().findViewById(R.id.id_top_right_add_button).performClick();
		AddaddrActivity add = follow(mc.get(), AddaddrActivity.class);
		// Each step types one field and submits; the message names the first failing check, in the
		// order name, phone, address, then a seven-digit phone refused as malformed.
		String[][] steps = { { "consigneeEt", "", "姓名不能为空" }, { "consigneeEt", "王五", "电话不能为空" }, { "telEt", "1391234", "地址不能为空" },
				{ "detailAddrEt", "杭州市西湖区1号", "请输入正确的手机号" } };
		for (String[] s : steps) {
			// Turns the id name in the step into its resource id.
			type(add, add.getResources().getIdentifier(s[0], "id", add.getPackageName()), s[1]);
			add.findViewById(R.id.top_right_button).performClick();
			assertEquals(s[2], dialogText());
		}
		type(add, R.id.telEt, "13912345678");
		// With a valid phone the add succeeds, shows a toast and finishes the screen.
		add.findViewById(R.id.btn_addaddrcomit).performClick();
		waitFor(() -> add.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		mc.pause().resume();
		waitFor(() -> lv.getCount() == 1);
		assertEquals("王五", text(row(lv, 0), R.id.id_chooseaddrname));
	}

	@Test
	public void myOrdersPayAndCancelBehindTheirDialogs() {
		newCustomer();
		ActivityController<MyOrdersActivity> c = Robolectric.buildActivity(MyOrdersActivity.class).setup();
		MyOrdersActivity o = c.get();
		waitFor(() -> o.findViewById(R.id.emptyorderView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, o.findViewById(R.id.lookorder_listview).getVisibility());

		// an order placed meanwhile shows when the page comes back
		String number = order(3, 1, 8, 2);
		c.pause().resume();
		ListView lv = orders(o);
		waitFor(() -> lv.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, o.findViewById(R.id.emptyorderView).getVisibility());
		View r = row(lv, 0);
		assertEquals(number, text(r, R.id.ordernumber));
		assertEquals("￥441.0", text(r, R.id.totalprice));
		assertEquals("x 2", text(r, R.id.secgoods_number));

		r.findViewById(R.id.goto_pay).performClick();
		// Even the negative button of the pay-method dialog here goes on to PayActivity with the
		// order's number and total.
		answer("选择支付方式", R.id.surecanclenegativeButton);
		PayActivity pay = follow(o, PayActivity.class);
		assertEquals(number, pay.getIntent().getStringExtra("orderNumber"));
		assertEquals(441.0f, pay.getIntent().getFloatExtra("totalPrice", 0), 0);

		// Answering no leaves the order alone; asking again and answering yes cancels it, and the
		// row then shows 已取消 with no actions.
		r.findViewById(R.id.cancle_order).performClick();
		answer("确定取消订单吗？", R.id.surecanclenegativeButton);
		r.findViewById(R.id.cancle_order).performClick();
		answer("确定取消订单吗？", R.id.surecanclepositiveButton);
		waitFor(() -> "订单已取消".equals(dialogText()));
		waitFor(() -> text(row(lv, 0), R.id.orderstatus).equals("已取消"));
		assertEquals("", rowActions(row(lv, 0)));
	}

	@Test
	public void failedCancelShowsTheServersMessage() {
		newCustomer();
		String number = order(12, 1);
		MyOrdersActivity o = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		ListView lv = orders(o);
		// The list still shows the order as unpaid, so the screen's cancel reaches the server and
		// shows its refusal.
		cancel(number);	// elsewhere, while the list shows it waiting for payment
		row(lv, 0).findViewById(R.id.cancle_order).performClick();
		answer("确定取消订单吗？", R.id.surecanclepositiveButton);
		waitFor(() -> dialogText() != null);
		assertEquals("该订单不能取消", dialogText());
	}

	@Test
	public void recycledOrderRowsShowTheirOwnGoodsAndActions() {
		newCustomer();
		// Five orders, two of them cancelled; the ones with two goods set hasmore and show the
		// second-goods block.
		order(3, 1, 8, 1);
		cancel(order(12, 1));
		cancel(order(13, 1, 14, 1));
		order(15, 2);
		order(16, 1);
		ListView lv = orders(Robolectric.buildActivity(MyOrdersActivity.class).setup().get());
		// scrolled down and back up a row at a time, rows are reused for other orders
		for (int top : new int[] { 1, 2, 3, 4, 3, 2, 1, 0 }) {
			lv.setSelection(top);
			settle();
			for (int i = 0; i < lv.getChildCount(); i++) {
				View r = lv.getChildAt(i);
				MyOrders m = (MyOrders) lv.getItemAtPosition(lv.getFirstVisiblePosition() + i);
				assertEquals(m.getCustomerOrder().getOrderNumber(), text(r, R.id.ordernumber));
				assertEquals(m.gethasmore() ? View.VISIBLE : View.GONE, r.findViewById(R.id.sec_content).getVisibility());
				assertEquals(m.getCustomerOrder().getState() == 1 ? "cp" : "", rowActions(r));
			}
		}
	}

	@Test
	public void confirmReceiptOfAShippedOrder() {
		logIn("13800000001", "123456");
		MyOrdersActivity o = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		ListView lv = orders(o);
		int at = position(lv, SHIPPED);
		lv.setSelection(at);
		assertEquals("s", rowActions(row(lv, at)));
		row(lv, at).findViewById(R.id.confirm_shouhuo).performClick();
		answer("确定收货吗？", R.id.surecanclepositiveButton);
		waitFor(() -> "已确认收货".equals(dialogText()));
		// The adapter's item changes to state 5 after the reply; the row then shows 待评价 and offers
		// only review.
		waitFor(() -> ((MyOrders) lv.getItemAtPosition(at)).getCustomerOrder().getState() == 5);
		lv.setSelection(at);
		assertEquals("待评价", text(row(lv, at), R.id.orderstatus));
		assertEquals("r", rowActions(row(lv, at)));
	}

	@Test
	public void orderDetailOffersTheActionsOfItsState() {
		// Expected actions for states 1 to 8: state 1 cancel and pay, 3 refund, 5 review, the rest
		// none.
		String[] actions = { "cp", "", "t", "", "r", "", "", "" };
		OrderDetailActivity d = null;
		for (int state = 1; state <= 8; state++) {
			MyOrders m = new Jsontools<MyOrders>().Stringtojson("{customerOrder:{orderNumber:'N',state:" + state
					+ "},ordergoodslist:[{goodId:101,goodsName:'限时抢购·法国干红',flag:3}]}", MyOrders.class);
			Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("data", m);
			d = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
			assertEquals("state " + state, actions[state - 1], detailActions(d));
		}
		// flash goods are not opened from an order
		clickRow((ListView) d.findViewById(R.id.oderdetail_goods), 0);
		assertEquals("该商品已下架！", dialogText());
		assertEquals(null, shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void orderDetailShowsTheOrderAndCancelsIt() {
		newCustomer();
		String number = order(12, 2);
		MyOrdersActivity o = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		clickRow(orders(o), 0);
		OrderDetailActivity d = follow(o, OrderDetailActivity.class);
		assertEquals(number, text(d, R.id.textOrderNum));
		assertEquals("待付款", text(d, R.id.textOrderState));
		assertEquals("王五", text(d, R.id.order_name));
		// Goods 12 at 68.0 × 2 gives 136.0, and clicking its line opens goods 12.
		assertEquals("￥136.0", text(d, R.id.textOrderTotalPrize));
		ListView lines = d.findViewById(R.id.oderdetail_goods);
		assertEquals("x 2", text(row(lines, 0), R.id.goods_number));
		clickRow(lines, 0);
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals(12, open.getLongExtra("id", 0));

		d.findViewById(R.id.btn_order_goto_pay).performClick();
		answer("选择支付方式", R.id.surecanclepositiveButton);
		assertEquals(number, follow(d, PayDemoActivity.class).getIntent().getStringExtra("orderNumber"));
		d.findViewById(R.id.btn_order_cancel).performClick();
		answer("确定取消订单吗？", R.id.surecanclepositiveButton);
		waitFor(() -> "订单已取消".equals(dialogText()));
		assertEquals("已取消", text(d, R.id.textOrderState));
		assertEquals("", detailActions(d));
	}

	@Test
	public void refundNeedsEveryFieldThenIsAskedFor() {
		logIn("13800000001", "123456");
		MyOrdersActivity o = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		ListView lv = orders(o);
		clickRow(lv, position(lv, SHIPPING));
		OrderDetailActivity d = follow(o, OrderDetailActivity.class);
		assertEquals("t", detailActions(d));
		d.findViewById(R.id.textsqtk).performClick();
		TuikuanActivity t = follow(d, TuikuanActivity.class);
		type(t, R.id.tuikuanway, "支付宝");
		type(t, R.id.tuikuanaccount, "zhang@example.com");
		t.findViewById(R.id.committuikuan).performClick();
		// The reason is still empty, so only a toast is shown and nothing is sent.
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		type(t, R.id.tuikuanreason, "不想要了");
		t.findViewById(R.id.committuikuan).performClick();
		waitFor(() -> "退款申请提交成功，客服将会尽快联系您".equals(dialogText()));
		assertTrue(!t.isFinishing());
		// The success dialog shows first and the screen finishes only once three seconds of looper
		// time have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(t.isFinishing());

		ListView again = orders(Robolectric.buildActivity(MyOrdersActivity.class).setup().get());
		// Reloaded, the refunded order is in state 7.
		assertEquals(7, ((MyOrders) again.getItemAtPosition(position(again, SHIPPING))).getCustomerOrder().getState());
	}

	@Test
	public void reviewNeedsEveryTextThenShowsOnTheGoodsPages() {
		logIn("13800000001", "123456");
		MyOrdersActivity o = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		ListView lv = orders(o);
		int at = position(lv, TO_REVIEW);
		lv.setSelection(at);
		row(lv, at).findViewById(R.id.goto_comment).performClick();
		OrderDetailActivity d = follow(o, OrderDetailActivity.class);
		assertEquals("r", detailActions(d));
		d.findViewById(R.id.btn_order_review).performClick();
		OrderPostreviewActivity p = follow(d, OrderPostreviewActivity.class);
		ListView lines = p.findViewById(R.id.lv_orderpostreview);
		// Ratings are 4 and 2 (4 - 2 * i); the second text starts empty, so the first submit is
		// refused.
		String[] texts = { "很有嚼劲", "" };
		for (int i = 0; i < 2; i++) {
			assertEquals(i == 0 ? "手工牛肉干" : "进口橄榄油", text(row(lines, i), R.id.reviewgoodsname));
			((RatingBar) row(lines, i).findViewById(R.id.ratingbarorderrev)).setRating(4 - 2 * i);
			((TextView) row(lines, i).findViewById(R.id.editTextReviewContent)).setText(texts[i]);
		}
		p.findViewById(R.id.btn_confirmreview).performClick();
		assertEquals("您没评价完呢", dialogText());
		((TextView) row(lines, 1).findViewById(R.id.editTextReviewContent)).setText("香气足");
		p.findViewById(R.id.btn_confirmreview).performClick();
		waitFor(() -> "评价成功".equals(dialogText()));
		// After a second of looper time the review screen finishes; its result brings the detail
		// to 已完成 with no actions left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(p.isFinishing());
		giveResult(d, p);
		assertEquals("已完成", text(d, R.id.textOrderState));
		assertEquals("", detailActions(d));

		// each goods has its own remark on its 评价 tab
		String[] remarks = { "很有嚼劲", "香气足" };
		for (int i = 0; i < 2; i++) {
			// Goods 12 and 13 are the two reviewed goods; tab 1 of the pager is the remark list,
			// newest first per this check.
			GoodsActivity g = goods(2, 12 + i);
			((ViewPager) g.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
			settle();
			GoodsRemark first = (GoodsRemark) ((ListView) g.findViewById(R.id.lv_goods_comments)).getItemAtPosition(0);
			assertEquals(remarks[i], first.getContent());
			assertEquals(4 - 2 * i, first.getLevel(), 0);
		}
	}

	@Test
	public void courseOrderNeedsLoginAndAPayMethodAndStaysUnpaid() {
		// Course index 1 from the academy list; logged out, buying it goes to LoginActivity.
		AppAcademy courses = call(l -> Api.getacademylist(context(), l));
		Intent course = new Intent(RuntimeEnvironment.getApplication(), AcademyGoodsActivity.class).putExtra("data", courses.getData().get(1));
		AcademyGoodsActivity out = Robolectric.buildActivity(AcademyGoodsActivity.class, course).setup().get();
		out.findViewById(R.id.acaljgm).performClick();
		follow(out, LoginActivity.class);

		newCustomer();
		AcademyGoodsActivity a = Robolectric.buildActivity(AcademyGoodsActivity.class, course).setup().get();
		a.findViewById(R.id.acaljgm).performClick();
		CommitAcademyActivity c = follow(a, CommitAcademyActivity.class);
		assertEquals("共1个课程，总计：¥399.0", text(c, R.id.acatextGoodNumPrice));
		c.findViewById(R.id.acacommit_order).performClick();
		assertEquals("请先选择付款方式", dialogText());
		c.findViewById(R.id.acawx).performClick();
		c.findViewById(R.id.acacommit_order).performClick();
		// The order is committed asynchronously, so wait until a start has been recorded before
		// following it.
		waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
		PayActivity pay = follow(c, PayActivity.class);
		// Course order numbers start with "A", and the pay page is told "academy" where goods
		// orders pass "goods".
		assertTrue(pay.getIntent().getStringExtra("orderNumber").startsWith("A"));
		assertEquals(399.0f, pay.getIntent().getFloatExtra("totalPrice", 0), 0);
		assertEquals("academy", pay.getIntent().getStringExtra("notifyurlflag"));

		// unpaid, so not among my courses
		MyAcademyActivity mine = Robolectric.buildActivity(MyAcademyActivity.class).setup().get();
		waitFor(() -> mine.findViewById(R.id.emptyacademyView).getVisibility() == View.VISIBLE);
	}
}
