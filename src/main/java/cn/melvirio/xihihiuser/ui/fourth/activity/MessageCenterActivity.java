/*
 * Message hub screen with two entry rows, one per message kind, and an embedded
 * ConversationListFragment. initData asks MessageCenterPresenter for the unread count and mounts
 * the conversation list. The presenter answers through setMessageCenter, which fills the badge.
 * Each row opens MessageListActivity with "type" 1 or 2, which that screen uses to choose its
 * list.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.MessageCenterBean;
import cn.melvirio.xihihiuser.chat.ConversationListFragment;
import cn.melvirio.xihihiuser.presenter.MessageCenterPresenter;
import cn.melvirio.xihihiuser.view.MessageCenterView;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements View.OnClickListener, MessageCenterView {

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("消息中心").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_message_center);
	}

	@Override
	public MessageCenterPresenter initPresenter() {
		return new MessageCenterPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}
	
	private LinearLayout ll_message_inform;
	private LinearLayout ll_message_deal;
	private ImageView iv_message_inform_new;
	private ImageView iv_message_deal_new;
	private TextView tv_order_hong;
	@Override
	public void initView() {
		super.initView();
		ll_message_inform = (LinearLayout) findViewById(R.id.ll_message_inform);
		ll_message_deal = (LinearLayout) findViewById(R.id.ll_message_deal);
		tv_order_hong = (TextView) findViewById(R.id.tv_order_hong);
		ll_message_inform.setOnClickListener(this);
		ll_message_deal.setOnClickListener(this);
	}

	private ConversationListFragment fragment;
	
	@Override
	public void initData() {
		mPresenter.setMessageNober();
		fragment = new ConversationListFragment();
		// replace rather than add, so running this again leaves one conversation fragment in
		// ll_message_huanxin instead of stacking copies.
		mFragmentManager.beginTransaction().replace(R.id.ll_message_huanxin, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_message_inform:
			// Types 1 and 2 here must line up with the values MessageListActivity checks.
			startActivity(new Intent(mActivity, MessageListActivity.class).putExtra("type", 1));
			break;
		
		case R.id.ll_message_deal:
			startActivity(new Intent(mActivity, MessageListActivity.class).putExtra("type", 2));
			break;
			
		default:
			break;
		}
	}

	@Override
	public void setMessageCenter(MessageCenterBean list) {
		// The badge is only shown and set for a count above zero. For example, unReadCount 3 shows
		// "3", while 0 leaves the badge's visibility as the layout or an earlier call left it.
		if (list.unReadCount>0) {
			tv_order_hong.setVisibility(View.VISIBLE);
			// Appending "" turns the int into text; passing the int directly would be read as a
			// string resource id.
			tv_order_hong.setText(list.unReadCount+"");
		}
	}

}
