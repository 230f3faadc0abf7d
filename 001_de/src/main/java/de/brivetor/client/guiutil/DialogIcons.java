/*
 * Dialog icons loaded from the image cache when the interface is initialized, each with a size
 * argument of 60 passed through the DPI scaler. ICON_NONE is an empty icon with no image.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ui.ELODPIScaler;

import javax.swing.ImageIcon;

public interface DialogIcons
{
	public static final ImageIcon ICON_QUESTION = ImageCache.getImageIcon("messageDialogQuestion", ELODPIScaler.getScaled(60));
	public static final ImageIcon ICON_EXCLAMATION = ImageCache.getImageIcon("messageDialogExclamation", ELODPIScaler.getScaled(60));
	public static final ImageIcon ICON_ERROR = ImageCache.getImageIcon("messageDialogError", ELODPIScaler.getScaled(60));
	public static final ImageIcon ICON_INFO = ImageCache.getImageIcon("messageDialogInfo", ELODPIScaler.getScaled(60));
	public static final ImageIcon ICON_NONE = new ImageIcon();
}
