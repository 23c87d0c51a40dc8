/*
 * Builds a supplement button whose text becomes the name, a space and the price formatted by
 * Formats.CURRENCY.
 */
package com.telvozo.data.gui;

import java.awt.Color;

import javax.swing.Icon;

import com.telvozo.format.Formats;

/** A CustomJButton for a supplement: it shows the price beside the name. */
public class OptionJButton extends CustomJButton {

	private final double price;

	public OptionJButton(String text, Icon icon, int width, int height, Color background, Color foreground, double price) {
		super(text, icon, width, height, background, foreground);
		this.price = price;
	}

	@Override
	public void create() {
		super.create();
		// Must follow super.create(), which sets the text back to the bare name.
		setText(getText() + " " + Formats.CURRENCY.formatValue(price));
	}
}
