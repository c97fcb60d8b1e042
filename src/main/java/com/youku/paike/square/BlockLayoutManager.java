/*
 * Builds a block grid inside the first child of a ScrollView, and that child must be a
 * LinearLayout. setupRootLayout fetches that container, makes it vertical and appends a
 * RelativeLayout. createRows adds one horizontal row per data row and records each in rowLayouts,
 * which addBlocks then fills with BlockUnitViews. So createRows must run before addBlocks. reset
 * empties the container and the row list, then adds a fresh root layout.
 */
package com.youku.paike.square;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public final class BlockLayoutManager {

	private Context context;
	private ScrollView scrollView;
	RelativeLayout rootLayout;
	private LinearLayout contentLayout;
	private ArrayList rowLayouts;

	public BlockLayoutManager(Context context, ScrollView scrollView) {
		this.context = context;
		this.scrollView = scrollView;
	}

	/**
	 * rows must hold one list of BlockUnitView per row, with at least as many lists as createRows
	 * made rows. Each row gets a vertical column as its first child, so stacked blocks come ahead
	 * of full-height ones.
	 */
	public final void addBlocks(List rows) {
		for (int row = 0;  row < rowLayouts.size(); row++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			LinearLayout rowLayout = (LinearLayout) rowLayouts.get(row);
			rowLayout.addView(column);

			for (int block = 0;  block < ((ArrayList<?>) rows.get(row)).size(); block++) {

				BlockUnitView blockView = (BlockUnitView) ((ArrayList<?>) rows
						.get(row)).get(block);
				blockView.setId(0x7d0 + block + 10 * (row + 1));

				LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(
						blockView.getBlockWidth(), blockView.getBlockHeight());
				RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(
						blockView.getBlockWidth(), blockView.getBlockHeight());
				gradientParams.addRule(12);
				blockParams.leftMargin = 6;
				blockParams.topMargin = 6;
				// When ten times the numeric key truncates to 10, as for keys from 1.0 up to but
				// not including 1.1, the block keeps its full height and goes straight into the
				// row. Other keys stack it in the column. A non-numeric key throws
				// NumberFormatException.
				if ((int) (10D * Double.valueOf(blockView.getKey())
						.doubleValue()) == 10) {
					gradientParams.height = blockView.getBlockHeight() / 2;
					blockView.getGradientView().setLayoutParams(gradientParams);
					blockView.setLayoutParams(blockParams);
					rowLayout.addView(blockView);
				} else {
					// Stacked height is key times block height minus 3, and the gradient gets half
					// of it: key 0.5 at height 200 gives 97 and 48.
					blockParams.height = (int) (Double.valueOf(
							blockView.getKey()).doubleValue() * (double) blockView
							.getBlockHeight()) - 3;
					gradientParams.height = blockParams.height / 2;
					blockView.getGradientView().setLayoutParams(gradientParams);
					blockView.setLayoutParams(blockParams);
					column.addView(blockView);
				}
			}
		}
	}

	public final void createRows(int rows) {
		setupRootLayout();
		rowLayouts = new ArrayList();
		// With 0 rows no row layouts are made, so addBlocks then adds nothing.
		if (rows > 0) {
			for (int i = 0; i < rows; i++) {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-2, -2);
				rp.rightMargin = 6;
				layout.setLayoutParams(rp);
				rowLayouts.add(layout);
				contentLayout.addView(layout);

			}
		}
	}

	/**
	 * Can run before createRows, as the container and row list are null-checked first.
	 */
	public final void reset() {
		if (contentLayout != null && contentLayout.getChildCount() > 0) {
			contentLayout.removeAllViews();
		}
		if (rowLayouts != null && rowLayouts.size() > 0) {
			rowLayouts.clear();
		}
		setupRootLayout();
	}

	public final void setupRootLayout() {
		contentLayout = (LinearLayout) scrollView.getChildAt(0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout = new RelativeLayout(context);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				-1, -2);
		rootLayout.setLayoutParams(lp);
		rootLayout.setId(2002);
		rootLayout.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.bg));
		contentLayout.addView(rootLayout);
	}
}
