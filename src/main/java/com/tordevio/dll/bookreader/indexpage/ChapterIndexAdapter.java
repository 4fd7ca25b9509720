/*
 * Builds the list rows for a book's chapter index and creates a fresh view tree for every
 * position. Each row stacks a title bar (a small rounded thumbnail beside the title text) above a
 * framed large-image area with a centered player button. Which image shows depends on the
 * showImages flag and on the item's image paths and key. Rows indent by item level, and buildView
 * adds a divider above each top-level item after the first and below the last item.
 */
package com.tordevio.dll.bookreader.indexpage;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tordevio.dll.bookreader.BookIndexItem;
import com.tordevio.dll.bookreader.BookReader;
import com.tordevio.dll.bookreader.RoundCornerImageView;
import com.tordevio.dll.bookreader.view.PlayerButton;

import java.util.List;

public class ChapterIndexAdapter extends BaseIndexAdapter {
	
	public ChapterIndexAdapter(Activity activity, BookReader bookReader,
			List items, boolean showImages) {
		super(activity, bookReader, items, showImages);
	}
	
	
	/**
	 * Child order in titleLayout matters: index 0 is the thumbnail and index 1 is the title text,
	 * and later steps fetch them with getChildAt, so inserting a view before them breaks those
	 * casts.
	 */
	private RelativeLayout createItemView(BookIndexItem item){
		RelativeLayout result = new RelativeLayout(activity);
		result.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		int radius = dp(6);
		int paddingTopBottom = dp(10);
		RelativeLayout titleLayout = new RelativeLayout(activity);
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Other views refer to this id: the image area and the bottom divider sit below 3333.
		int titleEntryId = 3333;
		titleLayout.setId(titleEntryId);
		{
			RoundCornerImageView iv = new RoundCornerImageView(activity, radius);
			iv.setId(3334);
			// The thumbnail shrinks by 5 dp per level: level 0 gives dp(40) and level 2 gives
			// dp(30).
			int width = dp(40 - 5 * item.getLevel());
			LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.setMargins(0, paddingTopBottom, paddingTopBottom, 0);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			titleLayout.addView(iv, lp);

			TextView tv = new TextView(activity);
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.RIGHT_OF, iv.getId());
			titleLayout.addView(tv, lp);
		}
		result.addView(titleLayout);

		FrameLayout entryLayout = new FrameLayout(activity);

		// image area uses a 4:3 ratio of the indented row width
		int layoutHeight = radius + (bookReader.screenWidth - 2 * dp(5) - dp(50)
				* item.getLevel())
				* 3 / 4;
		// Height example, taking dp as identity: with screenWidth 1080 and level 1, 6 + (1080 - 10
		// - 50) * 3 / 4 = 771. The multiplication by the level binds before the subtraction, and
		// the integer division truncates.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, layoutHeight);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, titleEntryId);
		entryLayout.setLayoutParams(lp);
		{
			ImageView iv = new ImageView(activity);
			iv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			iv.setScaleType(ScaleType.FIT_CENTER);
			entryLayout.addView(iv);
			
			LinearLayout playerLayout = new LinearLayout(activity);
			playerLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			playerLayout.setGravity(Gravity.CENTER);
			PlayerButton playerButton = new PlayerButton(activity, dp(40), dp(6), dp(28));
			playerLayout.addView(playerButton);
			entryLayout.addView(playerLayout);
			
			// The large image needs showImages, a non-empty bigImagePath and a non-empty key.
			// Otherwise a non-empty cover path goes to the thumbnail and the image area is hidden.
			// Both paths must be non-null, since length() is called on them.
			if (showImages && item.bigImagePath.length() > 0
					&& !item.key.equals("")) {
				bookReader.loadImage(iv, item.bigImagePath, true);
				// Only xbook types switch the player button to visible; otherwise it keeps
				// whatever visibility PlayerButton starts with.
				if(bookReader.bookType.contains("xbook"))
					playerButton.setVisibility(View.VISIBLE);
				titleLayout.getChildAt(0).setVisibility(View.GONE);
			} else if (item.coverPath.length() > 0) {
				bookReader.loadImage((ImageView) titleLayout.getChildAt(0), item.coverPath, false);
				entryLayout.setVisibility(View.GONE);
			} else {
				entryLayout.setVisibility(View.GONE);
			}

			// Level 0 rows use the title colour and size, and every deeper level uses the sub
			// style.
			if (item.getLevel() == 0) {
				((TextView) (titleLayout.getChildAt(1))).setTextColor(bookReader.textColorTitle);
				((TextView) (titleLayout.getChildAt(1))).setTextSize(bookReader.textSizeTitle);
			} else {
				((TextView) (titleLayout.getChildAt(1))).setTextColor(bookReader.textColorSub);
				((TextView) (titleLayout.getChildAt(1))).setTextSize(bookReader.textSizeSub);
			}
			((TextView) (titleLayout.getChildAt(1))).setText(item.title);
		}
		result.addView(entryLayout);
		// A left padding of dp(50) per level indents the whole row, matching the width subtracted
		// from the image height.
		result.setPadding(dp(50) * item.getLevel(), 0, 0, 0);
		return result;
	}
	
	/**
	 * With atTop the separator sits at the row's top with a dp(10) gap below it; otherwise it sits
	 * at the bottom, below the title bar with id 3333 from createItemView.
	 */
	private RelativeLayout createDividerView(boolean atTop){
		RelativeLayout divider = new RelativeLayout(activity);
		
		divider.setBackgroundColor(bookReader.dividerColor);
		LayoutParams dlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, bookReader.dividerHeight);
		if(atTop){
			dlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			dlp.setMargins(0, 0, 0, dp(10));
		}else{
			dlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			dlp.addRule(RelativeLayout.BELOW, 3333);
		}
		divider.setLayoutParams(dlp);
		
		return divider;
	}

	@Override
	public View buildView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a new row tree.
		RelativeLayout result = createItemView((BookIndexItem) items.get(position));
		// A top divider separates each chapter group, except at the first row.
		if(position > 0 && ((BookIndexItem) items.get(position)).getLevel() == 0){
			result.addView(createDividerView(true));
		}
		// The last row also gets a closing bottom divider; in a single-item list it is the only
		// divider.
		if(position == items.size() - 1){
			result.addView(createDividerView(false));
		}
		return result;
	}
}
