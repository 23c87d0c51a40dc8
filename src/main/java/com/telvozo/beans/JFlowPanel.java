/*
 * Wraps its children into rows as wide as the enclosing viewport. It does this by computing, in
 * getPreferredSize, the height FlowLayout will need at that width. The panel tracks the viewport's
 * width but not its height, so the scroll pane fixes the panel's width and takes its height from
 * that preferred size. Rows therefore never scroll sideways, and the vertical bar covers them all.
 */
package com.telvozo.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

/**
 * A panel that lays its buttons left to right and, inside a scroll pane, wraps them to the
 * viewport's width, growing in height so that the vertical bar reaches every row.
 */
public class JFlowPanel extends JPanel implements Scrollable {

	public JFlowPanel() {
		super(new FlowLayout(FlowLayout.LEFT));
	}

	/**
	 * The viewport's width, and the height of the rows that FlowLayout makes at that width. Before
	 * the viewport is first laid out, the scroll pane's inner width stands for it.
	 */
	@Override
	public Dimension getPreferredSize() {
		// Outside a scroll pane there is no width to wrap to, so plain FlowLayout sizing applies.
		if (!(getParent() instanceof JViewport)) {
			return super.getPreferredSize();
		}
		int width = getParent().getWidth();
		if (width <= 0 && getParent().getParent() != null) {
			Container pane = getParent().getParent();
			width = pane.getWidth() - pane.getInsets().left - pane.getInsets().right;
		}
		if (width <= 0) {
			return super.getPreferredSize();
		}
		FlowLayout layout = (FlowLayout) getLayout();
		Insets insets = getInsets();
		// FlowLayout leaves an hgap at both ends of a row. Example: width 250, no insets and gap 5
		// give 240. Two 100-wide buttons fill 205 and a third wraps, so five buttons make three
		// rows, 5+45+45+40+5 = 140 high.
		int maxWidth = width - insets.left - insets.right - 2 * layout.getHgap();
		int x = 0;
		int y = insets.top + layout.getVgap();
		int rowHeight = 0;
		for (Component c : getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				if (x > 0 && x + d.width > maxWidth) {
					y += rowHeight + layout.getVgap();
					x = 0;
					rowHeight = 0;
				}
				x += (x > 0 ? layout.getHgap() : 0) + d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
		}
		return new Dimension(width, y + rowHeight + layout.getVgap() + insets.bottom);
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 20;
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return visibleRect.height;
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
