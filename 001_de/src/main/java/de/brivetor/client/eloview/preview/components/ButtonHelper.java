/*
 * Formats toolbar-style buttons. The normal and disabled icons come from an IconFactory keyed by
 * the label, the toolbar border is set but not painted, rollover is on, and the tooltip is looked
 * up in a ResourceBundle. Separately, it builds faded copies of images by scaling every pixel's
 * alpha.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.plaf.Borders;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Some button convenience functions
 *
 */
public class ButtonHelper {

	public static void formatButton(AbstractButton button, IconFactory iconFactory, String textLabel,
			ResourceBundle resources) {
		String tooltip = tooltip(textLabel, resources);
		formatButton(button, iconFactory, textLabel, tooltip);
	}

	private static String tooltip(String textLabel, ResourceBundle resources) {
		// For example, the label "zoomIn" looks up "zoomIn_Tooltip". If that key is missing, the
		// exception is caught and the tooltip shows the key text itself.
		String key = textLabel + "_Tooltip";
		try {
			return resources.getString(key);
		} catch (Exception e) {
			return key;
		}
	}

	public static void formatButton(AbstractButton button, IconFactory iconFactory, String textLabel, String tooltip) {
		button.setIcon(iconFactory.createNormalIcon(textLabel));
		button.setDisabledIcon(iconFactory.createDisabledIcon(textLabel));
		formatButtonBorder(button);
		button.setRolloverEnabled(true);
		button.setToolTipText(tooltip);
	}

	public static void formatButtonBorder(AbstractButton button) {
		button.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		button.setBorderPainted(false);
	}

	public static JToggleButton createToggleButton(IconFactory iconFactory, String textLabel,
			ResourceBundle resources) {
		JToggleButton b = new JToggleButton();
		formatButton(b, iconFactory, textLabel, resources);
		return b;
	}

	public static JButton createButton(IconFactory iconFactory, String textLabel, ResourceBundle resources) {
		JButton b = new JButton();
		formatButton(b, iconFactory, textLabel, resources);
		return b;
	}

	/**
	 * Creates a disabled button image from the given active one.
	 * 
	 * @param icon BufferedImage
	 */
	public static BufferedImage createDisabledImage(BufferedImage icon) {
		float alpha = 0.3f;
		return fadeImage(icon, alpha);
	}

	/**
	 * @param icon BufferedImage
	 * @param alpha
	 * @return BufferedImage
	 */
	public static BufferedImage fadeImage(BufferedImage icon, float alpha) {
		int w = icon.getWidth(null);
		int h = icon.getHeight(null);
		// A new ARGB image of the same size is created. Its raster bands are ordered R, G, B, A,
		// which matches the order of the rgba array.
		BufferedImage disabledIcon = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		WritableRaster disR = disabledIcon.getRaster();

		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// getRGB returns a default sRGB ARGB int whatever the source image type is, with
				// alpha in bits 24 to 31.
				int rgb = icon.getRGB(x, y);
				float[] rgba = new float[4];
				rgba[0] = ((rgb >> 16) & 0xFF);
				rgba[1] = ((rgb >> 8) & 0xFF);
				rgba[2] = ((rgb) & 0xFF);
				rgba[3] = ((rgb >> 24) & 0xFF);
				rgba[0] = ((rgb >> 16) & 0xFF);
				rgba[1] = ((rgb >> 8) & 0xFF);
				rgba[2] = ((rgb) & 0xFF);
				// Only alpha is scaled. With alpha 0.3, a value of 255 becomes 76.5, which the int
				// raster stores as 76.
				rgba[3] = rgba[3] * alpha;
				disR.setPixel(x, y, rgba);
			}
		}
		return disabledIcon;
	}
}
