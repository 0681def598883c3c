/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.widget.gridpassword;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;

/**
 * A row of six boxes for a numeric pay password, each showing a dot once its digit is typed.
 * The digits are typed into a transparent EditText (id {@code af_widget_gpv_input}) laid over
 * the boxes; every change goes to onTextChanged, and the sixth digit also to onInputFinish.
 */
public class GridPasswordView extends FrameLayout {

	private static final int LENGTH = 6;

	/**
	 * Told of every change of the typed password, and when all six digits are in.
	 */
	public interface OnPasswordChangedListener {

		void onTextChanged(String psw);

		void onInputFinish(String psw);
	}

	private final TextView[] boxes = new TextView[LENGTH];
	private final EditText input;
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < LENGTH; i++) {
			boxes[i] = new TextView(context);
			boxes[i].setGravity(Gravity.CENTER);
			boxes[i].setTextColor(0xFF333333);
			boxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			boxes[i].setBackgroundResource(R.drawable.af_widget_gpv_box);
			row.addView(boxes[i], new LinearLayout.LayoutParams(0, height, 1));
		}
		addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

		input = new EditText(context);
		input.setId(R.id.af_widget_gpv_input);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setTextColor(Color.TRANSPARENT);
		input.setCursorVisible(false);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String psw = s.toString();
				for (int i = 0; i < LENGTH; i++) {
					boxes[i].setText(i < psw.length() ? "●" : "");
				}
				if (listener != null) {
					listener.onTextChanged(psw);
					if (psw.length() == LENGTH) {
						listener.onInputFinish(psw);
					}
				}
			}
		});
		addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Focuses the input and shows the soft keyboard (once the window can take it).
	 */
	public void setForceInputViewGetFocus() {
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		input.requestFocus();
		input.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 200);
	}

	public void clearPassword() {
		input.setText("");
	}
}
