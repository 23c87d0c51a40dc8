/*
 * Puts five 100-pixel buttons in a 250 by 60 scroll pane. It checks that the panel wraps them,
 * keeps the viewport's width and grows tall enough to make the vertical bar show.
 */
package com.telvozo.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class JFlowPanelTest {

	@Test
	void wrapsItsButtonsToTheViewportWidthAndGrowsToReachThem() {
		JFlowPanel panel = new JFlowPanel();
		for (int i = 0; i < 5; i++) {
			JButton button = new JButton();
			button.setPreferredSize(new Dimension(100, 40));
			panel.add(button);
		}
		JScrollPane pane = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pane.setSize(250, 60);
		// Lays out from outer to inner, so the viewport has its width when the panel asks for it.
		pane.doLayout();
		pane.getViewport().doLayout();
		panel.doLayout();

		assertEquals(pane.getViewport().getWidth(), panel.getWidth());
		Component third = panel.getComponent(2), last = panel.getComponent(4);
		// The third button starting a new row at the left shows that only two fit per row.
		assertEquals(panel.getComponent(0).getX(), third.getX());
		assertTrue(third.getY() > panel.getComponent(1).getY());
		assertTrue(panel.getHeight() >= last.getY() + last.getHeight(), "the last row is out of reach");
		assertTrue(pane.getVerticalScrollBar().isVisible());
	}
}
