/*
 * Tests TableView as table object 7 with a 300 by 400 frame, placed in a root View set as the
 * activity's content. Row heights come from Native.heights, and layout runs whenever the main
 * looper idles. The tests check the order of native calls, row heights, row reuse on scrolling,
 * loading before attachment, and frame and colour changes.
 */
package com.drarovex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarovex.activity.VerdeActivity;

import java.util.ArrayList;
import java.util.List;

import nativestub.Native;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableViewTest
{
	private VerdeActivity activity;
	private TableView table;

	@Before
	public void launch()
	{
		activity = Robolectric.buildActivity(VerdeActivity.class).setup().get();
		Native.heights.put(7, new float[] {50, 60, 70});
		table = TableView.create(activity, 7, new RectF(0, 0, 300, 400));
		// Discards the calls that TableView.create made.
		Native.take();
	}

	private ListView showTable()
	{
		View root = new View(activity, 1);
		root.addView(table);
		activity.setContentView(root);
		layout();
		return (ListView) table.getChildAt(0);
	}

	private static void layout()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only rows that are laid out are children, so this gives the heights of the visible rows.
	 */
	private static List<Integer> rowHeights(ListView list)
	{
		List<Integer> heights = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
		{
			heights.add(list.getChildAt(i).getHeight());
		}
		return heights;
	}

	@Test
	public void rowsShowAtNativeHeightsAndReportClicksAndScrolling()
	{
		ListView list = showTable();
		table.reloadData(3);
		layout();
		assertEquals(List.of(50, 60, 70), rowHeights(list));
		list.performItemClick(list.getChildAt(1), 1, 0);
		// Expected order: an empty first scroll report (0, 0, 0); every row height asked before
		// any row loads; each row loaded at its position; a scroll report with first row 0 and 3
		// of 3 visible; then the click on index 1.
		assertEquals(List.of("onScroll[7, 0, 0, 0]", "cellHeight[7, 0]", "cellHeight[7, 1]", "cellHeight[7, 2]",
				"loadView[7, 0]", "loadView[7, 1]", "loadView[7, 2]", "onScroll[7, 0, 3, 3]", "cellClicked[7, 1]"), Native.take());
	}

	@Test
	public void aRowScrolledOutIsResetAndLoadedForItsNewPosition()
	{
		// Rows are 100 to 119 px, so 100 + 101 + 102 + 103 = 406 fills the 400 px list with rows 0
		// to 3.
		float[] heights = new float[20];
		for (int i = 0; i < 20; i++)
		{
			heights[i] = 100 + i;
		}
		Native.heights.put(7, heights);
		ListView list = showTable();
		table.reloadData(20);
		layout();
		ViewGroup firstRow = (ViewGroup) list.getChildAt(0);
		// The extra child lets the test see that a reused row is emptied, as prepareForReuse does
		// with removeAllViews.
		firstRow.addView(new android.view.View(activity));
		layout();
		Native.take();
		// Scrolling by 150 hides row 0 and shows 150 to 550 px. Row 4 (406 to 510) and row 5 (510
		// to 615) load, leaving rows 1 to 5 visible: 5 of 20 from row 1.
		list.scrollListBy(150);
		assertEquals(List.of("loadView[7, 4]", "loadView[7, 5]", "onScroll[7, 1, 5, 20]"), Native.take());
		// The recycled row 0 now sits at index 3 of rows 1 to 5, holding position 4 with height
		// heights[4] = 104.
		assertSame(firstRow, list.getChildAt(3));
		assertEquals(List.of(0, 104), List.of(firstRow.getChildCount(), firstRow.getHeight()));
	}

	@Test
	public void rowsLoadedOutsideAWindowShowOnceAttached()
	{
		// reloadData runs before the table is in a window, yet the rows still get 50, 60 and 70
		// once shown.
		table.reloadData(3);
		assertEquals(List.of(50, 60, 70), rowHeights(showTable()));
	}

	@Test
	public void aNewFrameResizesTheListAndABackgroundColourReachesIt()
	{
		ListView list = showTable();
		// The frame (10, 10, 210, 110) is 200 by 100, and after layout both the size and the
		// colour set on the table are expected on the list.
		table._setFrame(new RectF(10, 10, 210, 110));
		table.__setBackgroundColor(Color.RED);
		layout();
		assertEquals(List.of(200, 100), List.of(list.getWidth(), list.getHeight()));
		assertEquals(Color.RED, ((ColorDrawable) list.getBackground()).getColor());
	}
}
