/*
 * Lets the user enter a product search and keeps a list of past search keys. initData reads that
 * list from ACache, where it is stored as one JSON array string under HISTORY_LIST, and shows it
 * as tags in a TagFlowLayout. The keyboard search action and a tap on a tag both go through
 * startSearch. startSearch appends a new key to the shared historyList, writes the whole list back
 * to the cache and opens SearchResultActivity. The clear icon empties the list, the tags and the
 * cached entry once the user confirms.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.cache.ACache;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.EditTextDeleteWatcher;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.flowlayout.FlowLayout;
import cn.melvirio.aframework.widget.flowlayout.TagAdapter;
import cn.melvirio.aframework.widget.flowlayout.TagFlowLayout;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {
	
	private static final String HISTORY_LIST = "history_list";
	private EditText et_search;
	private ImageView iv_clear_text;
	private ImageView iv_clear_search;
	private TagFlowLayout tagLayout;
	/**
	 * Backing list of historyAdapter; every change to it is followed by
	 * historyAdapter.notifyDataChanged() so the tags on screen match it.
	 */
	private List<String> historyList;
	private TagAdapter historyAdapter;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("搜索历史").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_search);
	}

	@Override
	public void initView() {
		super.initView();
		et_search = (EditText) findViewById(R.id.et_search);
		iv_clear_text = (ImageView) findViewById(R.id.iv_clear_text);
		iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
		tagLayout = (TagFlowLayout) findViewById(R.id.tagLayout);
		et_search.addTextChangedListener(new EditTextDeleteWatcher(et_search, iv_clear_text));
		et_search.setOnEditorActionListener(this);
		iv_clear_search.setOnClickListener(this);
	}

	@Override
	public void initData() {
		historyList = new ArrayList<String>();
		String history_list = ACache.get(mActivity).getAsString(HISTORY_LIST);
		// An absent or empty cache entry leaves the history empty instead of being parsed.
		if (!TextUtils.isEmpty(history_list)) {
			historyList.addAll(JSON.parseArray(history_list, String.class));
		}
		historyAdapter = new TagAdapter<String>(mActivity, historyList) {
			@Override
			public View getView(FlowLayout parent, int position, final String s) {
				TextView tv = (TextView) View.inflate(context, R.layout.item_history_list, null);
				tv.setText(s);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag's text is put in the field first because startSearch reads the
						// key from et_search, not from the tag; the cursor then goes to the end of
						// that text.
						et_search.setText(s);
						et_search.setSelection(et_search.getText().length());
						startSearch();
					}
				});
				return tv;
			}
		};
		tagLayout.setAdapter(historyAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear_search:
			// 清空搜索历史
			new DefaultHintDialog(mActivity).showHintDialog2("确定清空搜索历史？", new ConfirmHintDialogListener() {
				@Override
				public void clickConfirmButton() {
					// The list is cleared before the adapter is notified, so the flow layout
					// redraws with no tags; the cache entry is then removed so the next initData
					// also starts empty.
					historyList.clear();
					historyAdapter.notifyDataChanged();
					ACache.get(mActivity).remove(HISTORY_LIST);
				}
			});
			break;
		}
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
		String key = AtyUtils.getText(et_search);
		if (TextUtils.isEmpty(key)) {
			AtyUtils.showShort(mActivity, "请输入您要搜索的商品", false);
		} else {
			// Keys already in the list are not added again and keep their place. For example, with
			// history ["a","b"], searching "a" changes nothing, while searching "c" gives
			// ["a","b","c"], which is saved as that JSON string.
			if (!historyList.contains(key)) {
				historyList.add(key);
				historyAdapter.notifyDataChanged();
				ACache.get(mActivity).put(HISTORY_LIST, JSON.toJSONString(historyList));
			}
			// 点击列表中的item和键盘的搜索按钮都要跳转到搜索结果界面
			startActivity(new Intent(mActivity, SearchResultActivity.class).putExtra("key", key).putExtra("classId", ""));
		}
	}
	
}
