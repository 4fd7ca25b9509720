/*
 * Lays out a ChapterIndexAdapter inside a real ListView and checks row titles, colors, text sizes,
 * indentation and picture visibility against the reader's settings, then checks how
 * BookReader.loadImage scales pictures. The qualifiers give density 2 and a 400dp screen, so 800
 * pixels, which every pixel assertion and the 750-pixel result rely on.
 */
package com.tordevio.dll.bookreader.indexpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevio.dll.bookreader.BookIndexItem;
import com.tordevio.dll.bookreader.BookReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-xhdpi")
public class ChapterIndexAdapterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Activity activity;
	private BookReader reader;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		reader = new BookReader(activity);
	}

	private ListView showIndex(List<BookIndexItem> items) {
		ListView list = new ListView(activity);
		list.setAdapter(new ChapterIndexAdapter(activity, reader, items, true));
		activity.setContentView(list);
		// Exact measure and layout make the list build its child rows without a draw pass; 4000
		// pixels tall leaves room for every row.
		list.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 800, 4000);
		return list;
	}

	/**
	 * Writes a blank RGB PNG of the given width and half that height to a temporary file and
	 * returns its path.
	 */
	private String png(int width) throws Exception {
		File file = folder.newFile();
		ImageIO.write(new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	/**
	 * Follows child indexes downward from root, one level per index; a non-group on the way throws
	 * ClassCastException.
	 */
	private static View at(View root, int... path) {
		for (int i : path) {
			root = ((ViewGroup) root).getChildAt(i);
		}
		return root;
	}

	@Test
	public void showsChapterIndexInListView() {
		ListView list = showIndex(Arrays.asList(new BookIndexItem("One", 0),
				new BookIndexItem("One.a", 1), new BookIndexItem("Two", 0)));
		assertEquals(3, list.getChildCount());
		String[] titles = {"One", "One.a", "Two"};
		// The last row is expected to hold four children, and its third one is where the divider
		// height is read below.
		int[] childCounts = {2, 2, 4};
		for (int i = 0; i < 3; i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			TextView text = (TextView) at(row, 0, 1);
			// i % 2 yields levels 0, 1, 0, matching the three items.
			int level = i % 2;
			assertEquals(titles[i], text.getText().toString());
			assertEquals(level == 0 ? reader.textColorTitle : reader.textColorSub, text.getCurrentTextColor());
			// The expected pixel size is twice the field at density 2, so a title of 18 measures
			// 36.
			assertEquals((level == 0 ? reader.textSizeTitle : reader.textSizeSub) * 2, text.getTextSize(), 0.01);
			// Indentation is expected at 100 pixels per level, and the first image area narrows
			// from 80 pixels to 70 at level 1.
			assertEquals(100 * level, row.getPaddingLeft());
			assertEquals(80 - 10 * level, at(row, 0, 0).getLayoutParams().width);
			assertEquals(View.GONE, at(row, 1).getVisibility());
			assertEquals(childCounts[i], row.getChildCount());
		}
		assertEquals(reader.dividerHeight, at(list, 2, 2).getHeight());
	}

	@Test
	public void picturesFollowKeyAndBookType() throws Exception {
		// The book type is set before rows are built, because the expected layout differs between
		// "xbook" and "ebook".
		reader.bookType = "xbook";
		String picture = png(40);
		BookIndexItem big = new BookIndexItem("Big", 0);
		big.key = "k";
		big.bigImagePath = picture;
		BookIndexItem keyless = new BookIndexItem("Keyless", 0);
		keyless.bigImagePath = picture;
		keyless.coverPath = picture;
		ListView list = showIndex(Arrays.asList(big, keyless));
		// With a key, the big picture loads into the second child and its nested child shows,
		// while the cover slot is hidden.
		assertNotNull(((ImageView) at(list, 0, 1, 0)).getDrawable());
		assertEquals(View.VISIBLE, at(list, 0, 1).getVisibility());
		assertEquals(View.VISIBLE, at(list, 0, 1, 1, 0).getVisibility());
		assertEquals(View.GONE, at(list, 0, 0, 0).getVisibility());

		// Without a key, the cover shows and the big-picture area stays hidden even though
		// bigImagePath is set.
		assertNotNull(((ImageView) at(list, 1, 0, 0)).getDrawable());
		assertEquals(View.VISIBLE, at(list, 1, 0, 0).getVisibility());
		assertEquals(View.GONE, at(list, 1, 1).getVisibility());

		// Under another book type the same keyed item still gets its big picture, but the nested
		// child visible under "xbook" is hidden.
		reader.bookType = "ebook";
		View row = showIndex(Arrays.asList(big)).getChildAt(0);
		assertNotNull(((ImageView) at(row, 1, 0)).getDrawable());
		assertEquals(View.GONE, at(row, 1, 1, 0).getVisibility());
	}

	@Test
	public void loadImageShrinksOnlyBigPictureToScreenWidth() throws Exception {
		// A 3000-pixel file on the 800-pixel screen samples by 4 to 750 when big, and keeps its
		// full width when not.
		String picture = png(3000);
		ImageView view = new ImageView(activity);
		reader.loadImage(view, picture, true);
		assertEquals(750, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		reader.loadImage(view, picture, false);
		assertEquals(3000, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}
}
