/*
 * Covers the message centre and the message lists. Unread order messages set the centre's badge,
 * chats come from the EMClient chat manager, notices open their page in a WebView, and tapping an
 * order message marks it read and routes it by order kind. Messages are seeded with store.pushMsg
 * before a screen opens. The list's content is picked by its "type" extra: 1 for notices, 2 for
 * order messages.
 */
package cn.melvirio.xihihiuser;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvirio.xihihiuser.chat.ChatActivity;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.ui.WebViewActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.MessageCenterActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.MessageListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J77-J79: the message centre, notices, order messages.
 */
public class MessageTest extends AppTest {

	/** The in-shop message leaves the third tab on its in-shop list, as the app keeps it. */
	@After
	public void atHomeListFirst() {
		// The field is static, so without this reset the next test's MainActivity would start on
		// the in-shop list.
		Constant.car = 1;
	}

	/**
	 * Passes type as the "type" extra; 1 lists notices, 2 order messages.
	 */
	private MessageListActivity messages(int type) {
		return open(MessageListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("type", type));
	}

	/** The row's view with the id, at the list's position. */
	private static View row(MessageListActivity list, int position, int id) {
		RecyclerView rows = list.findViewById(R.id.rv_base_list);
		// findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
		// visible positions may be asked for.
		return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}

	/** The page handed to the first WebView under the view. */
	static String page(View view) {
		// Depth-first: the first WebView found returns the data of its last loadDataWithBaseURL
		// call; null means no WebView under view.
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
		}
		// The condition also ends the loop at once for a view that is not a group.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String page = page(((ViewGroup) view).getChildAt(i));
			if (page != null) {
				return page;
			}
		}
		return null;
	}

	@Test
	public void theMessageCentreCountsUnreadOrderMessagesAndListsTheChats() {
		loggedIn("1");
		store.pushMsg("1", "2", "1", "您的到店订单已支付", "/upload/service/service1.png", "待使用");
		store.pushMsg("1", "1", "1", "师傅已接单", "/upload/shifu/1.png", "已接单");
		// Sending a text to shop_service_7 creates the conversation that the centre then lists.
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("请问几点营业？", "shop_service_7"));
		MessageCenterActivity centre = open(MessageCenterActivity.class);
		TextView badge = centre.findViewById(R.id.tv_order_hong);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The two unread order messages seeded above give a badge of 2.
		assertEquals("2", badge.getText().toString());

		ListView chats = centre.findViewById(R.id.stand_conversation_list);
		assertTrue(texts(chats).contains("请问几点营业？"));
		// The last row is clicked, and it must open ChatActivity.
		int last = chats.getAdapter().getCount() - 1;
		chats.performItemClick(chats.getChildAt(last), last, last);
		assertEquals(ChatActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		click(centre, R.id.ll_message_deal);
		// The order-messages row opens the list with type 2.
		assertEquals(2, shadowOf(centre).getNextStartedActivity().getIntExtra("type", 0));
	}

	@Test
	public void aNoticeOpensItsPage() {
		loggedIn("1");
		MessageListActivity list = messages(1);
		String shown = texts(list.findViewById(R.id.rv_base_list));
		// Both notices are listed, 会员充值送券活动 before 平台服务升级通知.
		assertTrue(shown, shown.indexOf("会员充值送券活动") < shown.indexOf("平台服务升级通知"));
		assertTrue(shown, shown.contains("充值满200元送30元到店洗车券。"));

		row(list, 0, R.id.ll_notice_message).performClick();
		WebViewActivity page = openNext(list, WebViewActivity.class);
		String html = page(page.getWindow().getDecorView());
		// The notice's content is loaded as HTML, wrapped in a paragraph.
		assertTrue(html, html.contains("<p>充值满200元送30元到店洗车券。</p>"));
	}

	@Test
	public void anOrderMessageOpensItsOrderAndIsMarkedRead() {
		loggedIn("1");
		// Pushed first, this is store row 0 but list position 1: the list shows the later message
		// first.
		store.pushMsg("1", "0", "9", "您的商品已发货", "/upload/goods/1.png", "已发货");
		store.pushMsg("1", "2", "1", "您的到店订单已支付", "/upload/service/service1.png", "待使用");
		MessageListActivity list = messages(2);
		// The unread dot is shown before the tap and gone after it.
		assertEquals(View.VISIBLE, row(list, 1, R.id.iv_order_message).getVisibility());
		row(list, 1, R.id.ll_order_message).performClick();
		settle();

		Intent order = shadowOf(list).getNextStartedActivity();
		assertEquals(UserOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("9", order.getStringExtra("id"));
		assertEquals("1", store.rows("pushMsg").get(0).getString("readFlag"));
		assertEquals(View.GONE, row(list, 1, R.id.iv_order_message).getVisibility());
		MessageCenterActivity centre = open(MessageCenterActivity.class);
		// One unread message remains, so the badge drops from 2 to 1.
		assertEquals("1", ((TextView) centre.findViewById(R.id.tv_order_hong)).getText().toString());
	}

	@Test
	public void anInShopOrderMessageOpensTheInShopOrders() {
		loggedIn("1");
		// Opened first so its tabs can be read after the message routes back to it.
		MainActivity main = open(MainActivity.class);
		store.pushMsg("1", "2", "1", "您的到店订单已支付", "/upload/service/service1.png", "待使用");
		MessageListActivity list = messages(2);
		row(list, 0, R.id.ll_order_message).performClick();
		settle();
		// An in-shop message (kind "2") goes to MainActivity rather than to an order detail
		// screen.
		assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.btn_main_tab3.isChecked());
		// The third tab with its right-hand choice checked is the in-shop order list.
		assertTrue(((RadioButton) main.findViewById(R.id.btn_choose_right)).isChecked());
		assertEquals("1", store.rows("pushMsg").get(0).getString("readFlag"));
	}
}
