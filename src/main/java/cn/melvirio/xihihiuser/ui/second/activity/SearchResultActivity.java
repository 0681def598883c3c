/*
 * Shows goods results for a search key inside a SearchGoodsListFragment and lets the user search
 * again or change the sort order without leaving the screen. The key and classId arrive through
 * the intent and are used to prefill the search field and to build the fragment in initData. Later
 * searches and sort changes don't recreate the fragment; they call its refreshByKey or
 * refreshByType instead. The sortType field records which of the four sort headers is active and
 * in which direction, and it drives both the request values and the header colors and arrows.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.EditTextDeleteWatcher;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.second.fragment.SearchGoodsListFragment;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {

	private String key, classId;
	private EditText et_search;
	private ImageView iv_clear_text;
	private RelativeLayout rl_sort1, rl_sort2, rl_sort3, rl_sort4;
	private TextView tv_sort1, tv_sort2, tv_sort3, tv_sort4;
	/**
	 * 0 until a header is clicked. Header n uses 2n-1 for its first state (orderType "1", price_up
	 * icon) and 2n for its second state (orderType "2", price_down icon).
	 */
	private int sortType;
	/**
	 * Set in initData; the null checks below cover any call that arrives before it exists.
	 */
	private SearchGoodsListFragment fragment;

	private String orderBy = "";// 1~4
	private String orderType = ""; // 1或2

	@Override
	public void initIntent(Intent intent) {
		key = intent.getStringExtra("key");
		classId = intent.getStringExtra("classId");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("搜索结果").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_search_result);
	}

	@Override
	public void initView() {
		super.initView();
		AtyUtils.setPaddingTop(mActivity, findViewById(R.id.ll_search));
		et_search = (EditText) findViewById(R.id.et_search);
		iv_clear_text = (ImageView) findViewById(R.id.iv_clear_text);
		rl_sort1 = (RelativeLayout) findViewById(R.id.rl_sort1);
		rl_sort2 = (RelativeLayout) findViewById(R.id.rl_sort2);
		rl_sort3 = (RelativeLayout) findViewById(R.id.rl_sort3);
		rl_sort4 = (RelativeLayout) findViewById(R.id.rl_sort4);
		tv_sort1 = (TextView) findViewById(R.id.tv_sort1);
		tv_sort2 = (TextView) findViewById(R.id.tv_sort2);
		tv_sort3 = (TextView) findViewById(R.id.tv_sort3);
		tv_sort4 = (TextView) findViewById(R.id.tv_sort4);
		rl_sort1.setOnClickListener(this);
		rl_sort2.setOnClickListener(this);
		rl_sort3.setOnClickListener(this);
		rl_sort4.setOnClickListener(this);
		et_search.addTextChangedListener(new EditTextDeleteWatcher(et_search, iv_clear_text));
		et_search.setOnEditorActionListener(this);
		// Relies on initIntent having already set key; the cursor is placed after the prefilled
		// text.
		et_search.setText(key);
		et_search.setSelection(et_search.getText().length());
	}

	@Override
	public void initData() {
		// The fragment starts with orderBy "1" and orderType "1", but sortType stays 0, so no
		// header is marked active yet.
		fragment = new SearchGoodsListFragment(key, classId, "1", "1");
		mFragmentManager.beginTransaction().replace(R.id.rl_fragment, fragment).commit();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == R.id.et_search && actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 点击键盘上的搜索按钮
			startSearch();
			return true;
		}
		return false;
	}

	private void startSearch() {
		// Overwrites the stored key with the edited text so it holds the latest search; unlike the
		// history screen, nothing is saved to the cache here.
		key = AtyUtils.getText(et_search);
		if (TextUtils.isEmpty(key)) {
			AtyUtils.showShort(mActivity, "请输入您要搜索的商品", false);
		} else {
			hideSoftKeyboard();
			if (fragment != null) {
				fragment.refreshByKey(key);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sort1:
			// Tapping the active header toggles between its two states, while tapping it when
			// another header is active always starts at the first state. For example, from
			// sortType 3, a tap here gives 1 ("1","1"), a second tap gives 2 ("1","2"), and a
			// third gives 1 again.
			if (sortType == 1) {
				sortType = 2;
				orderBy = "1";
				orderType = "2";
			} else {
				sortType = 1;
				orderBy = "1";
				orderType = "1";
			}
			if (fragment != null) {
				fragment.refreshByType(orderBy, orderType);
			}
			break;
		case R.id.rl_sort2:
			if (sortType == 3) {
				sortType = 4;
				orderBy = "2";
				orderType = "2";
			} else {
				sortType = 3;
				orderBy = "2";
				orderType = "1";
			}
			if (fragment != null) {
				fragment.refreshByType(orderBy, orderType);
			}
			break;
		case R.id.rl_sort3:
			if (sortType == 5) {
				sortType = 6;
				orderBy = "3";
				orderType = "2";
			} else {
				sortType = 5;
				orderBy = "3";
				orderType = "1";
			}
			if (fragment != null) {
				fragment.refreshByType(orderBy, orderType);
			}
			break;
		case R.id.rl_sort4:
			if (sortType == 7) {
				sortType = 8;
				orderBy = "4";
				orderType = "2";
			} else {
				sortType = 7;
				orderBy = "4";
				orderType = "1";
			}
			if (fragment != null) {
				fragment.refreshByType(orderBy, orderType);
			}
			break;
		}
		// Runs after every click. Only the header matching sortType gets the theme color and an up
		// or down arrow; the other three are reset to colorText and price_default.
		tv_sort1.setTextColor(ContextCompat.getColor(mActivity, (sortType == 1 || sortType == 2) ? R.color.colorTheme : R.color.colorText));
		tv_sort2.setTextColor(ContextCompat.getColor(mActivity, (sortType == 3 || sortType == 4) ? R.color.colorTheme : R.color.colorText));
		tv_sort3.setTextColor(ContextCompat.getColor(mActivity, (sortType == 5 || sortType == 6) ? R.color.colorTheme : R.color.colorText));
		tv_sort4.setTextColor(ContextCompat.getColor(mActivity, (sortType == 7 || sortType == 8) ? R.color.colorTheme : R.color.colorText));
		tv_sort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortType == 1 ? R.drawable.price_up : sortType == 2 ? R.drawable.price_down : R.drawable.price_default, 0);
		tv_sort2.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortType == 3 ? R.drawable.price_up : sortType == 4 ? R.drawable.price_down : R.drawable.price_default, 0);
		tv_sort3.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortType == 5 ? R.drawable.price_up : sortType == 6 ? R.drawable.price_down : R.drawable.price_default, 0);
		tv_sort4.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortType == 7 ? R.drawable.price_up : sortType == 8 ? R.drawable.price_down : R.drawable.price_default, 0);
	}
	
}
