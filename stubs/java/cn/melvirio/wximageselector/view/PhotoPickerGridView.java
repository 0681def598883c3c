/*
 * Replacement of the maker's own image-selector library (cn.melvirio.wximageselector), which no
 * registry serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.wximageselector.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;

import java.util.ArrayList;

/**
 * A grid (four to a row) of the photos the user picked, followed by an add tile (id
 * {@code af_widget_photo_add}) while fewer than the maximum are in. The add tile asks the host
 * activity to start the system image picker ({@link Intent#ACTION_GET_CONTENT}, image/*,
 * {@link Intent#EXTRA_ALLOW_MULTIPLE}, and {@link #EXTRA_MAX_COUNT} = how many more may be
 * added) with {@code startActivityForResult(intent, loader.getRequestCode())}. The result must
 * carry the picked local file paths as the string list extra {@link #EXTRA_RESULT}
 * ("select_result"); the activity hands them to {@link #addPhotos(ArrayList)}.
 */
public class PhotoPickerGridView extends ViewGroup {

	public static final String EXTRA_RESULT = "select_result";
	public static final String EXTRA_MAX_COUNT = "max_select_count";
	private static final int COLUMNS = 4;

	/**
	 * Shows one picked photo (called once per photo) and names the request code of the picker.
	 */
	public static abstract class DefaultPhotoPickerImageLoader {

		public abstract void loadImage(String path, ImageView iv);

		public int getRequestCode() {
			return 0;
		}
	}

	private final ArrayList<String> paths = new ArrayList<>();
	private final TextView addTile;
	private final int spacing;
	private int max = 9;
	private DefaultPhotoPickerImageLoader loader;

	public PhotoPickerGridView(Context context) {
		this(context, null);
	}

	public PhotoPickerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		addTile = new TextView(context);
		addTile.setId(R.id.af_widget_photo_add);
		addTile.setText("+");
		addTile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		addTile.setTextColor(0xFF999999);
		addTile.setGravity(Gravity.CENTER);
		addTile.setBackgroundColor(0xFFEEEEEE);
		addTile.setContentDescription("添加图片");
		addTile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickPhotos();
			}
		});
		addView(addTile);
	}

	public void setMax(int max) {
		this.max = max;
		addTile.setVisibility(paths.size() < max ? VISIBLE : GONE);
	}

	public void setImageLoader(DefaultPhotoPickerImageLoader loader) {
		this.loader = loader;
	}

	/**
	 * The local paths of the photos in the grid, in the order they were added.
	 */
	public ArrayList<String> getPhotoPaths() {
		return new ArrayList<>(paths);
	}

	/**
	 * Appends the photos to those already in the grid, up to the maximum.
	 */
	public void addPhotos(ArrayList<String> photos) {
		if (photos == null) {
			return;
		}
		for (String path : photos) {
			if (paths.size() >= max) {
				break;
			}
			paths.add(path);
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(iv, getChildCount() - 1);
			if (loader != null) {
				loader.loadImage(path, iv);
			}
		}
		addTile.setVisibility(paths.size() < max ? VISIBLE : GONE);
	}

	private void pickPhotos() {
		Activity activity = findActivity(getContext());
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
				.setType("image/*")
				.addCategory(Intent.CATEGORY_OPENABLE)
				.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max - paths.size() > 1)
				.putExtra(EXTRA_MAX_COUNT, max - paths.size());
		activity.startActivityForResult(intent, loader == null ? 0 : loader.getRequestCode());
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		int cell = cellSize(width);
		int shown = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
				shown++;
			}
		}
		int rows = (shown + COLUMNS - 1) / COLUMNS;
		int height = rows * cell + Math.max(0, rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = cellSize(r - l);
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int left = getPaddingLeft() + (index % COLUMNS) * (cell + spacing);
			int top = getPaddingTop() + (index / COLUMNS) * (cell + spacing);
			child.layout(left, top, left + cell, top + cell);
			index++;
		}
	}

	private int cellSize(int width) {
		return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * spacing) / COLUMNS);
	}
}
