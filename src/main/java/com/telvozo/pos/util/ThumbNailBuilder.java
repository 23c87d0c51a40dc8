/*
 * Loads the default image once from the class path. Each call then scales the source by the
 * smaller of the two ratios so that it fits whole, and centres it on a new transparent canvas of
 * the fixed size.
 */
package com.telvozo.pos.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Scales images to fit a width x height thumbnail, centred; the default image stands for none. */
public class ThumbNailBuilder {

	private final int width;
	private final int height;
	private final Image defaultImage;

	/** defaultImageResource is a class path resource, such as "com/telvozo/images/package.png". */
	public ThumbNailBuilder(int width, int height, String defaultImageResource) {
		this.width = width;
		this.height = height;
		this.defaultImage = new ImageIcon(ThumbNailBuilder.class.getClassLoader().getResource(defaultImageResource)).getImage();
	}

	public Image getThumbNail(Image image) {
		Image source = image == null ? defaultImage : image;
		// Example: 100x50 into 48x48 gives min(0.48, 0.96) = 0.48, so the image is drawn at 48x24,
		// 12 pixels from the top.
		double scale = Math.min((double) width / source.getWidth(null), (double) height / source.getHeight(null));
		int scaledWidth = (int) Math.round(source.getWidth(null) * scale);
		int scaledHeight = (int) Math.round(source.getHeight(null) * scale);
		BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = thumbnail.createGraphics();
		// Bilinear interpolation smooths the downscaled pixels.
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(source, (width - scaledWidth) / 2, (height - scaledHeight) / 2, scaledWidth, scaledHeight, null);
		g.dispose();
		return thumbnail;
	}
}
