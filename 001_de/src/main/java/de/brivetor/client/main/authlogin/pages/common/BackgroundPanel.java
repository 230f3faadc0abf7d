/*
 * Paints a scaled background image behind its child components. The image comes from the profile's
 * cached branding file when one exists and from the image cache otherwise. The constructor loads
 * it at the login dialog width plus two, and a resize listener reloads it at a new target size and
 * repaints.
 */
package de.brivetor.client.main.authlogin.pages.common;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

public class BackgroundPanel extends EloPanel {
	private static final long serialVersionUID = 5350556965455290256L;

	ELOImageIcon image;
	File imageFile;

	private final class ResizeListener extends ComponentAdapter {

		@Override
		public void componentResized(ComponentEvent e) {
			Dimension size = getSize();
			// Reloads when either side of the panel exceeds the image or both sides are smaller; a
			// panel smaller in only one dimension keeps the current image.
			if (size.width > image.getIconWidth() || size.height> image.getIconHeight()
					|| size.width < image.getIconWidth() && size.height < image.getIconHeight()) {
				double imageAspect = (double) image.getIconWidth() / image.getIconHeight();
				double componentAspect = size.getWidth() / size.getHeight();
				int target;
				// Example: image 1000x800 (aspect 1.25) in panel 800x400 (aspect 2) gives target
				// 800; image 1000x500 (aspect 2) in panel 600x600 (aspect 1) gives ceil(600 * 2 /
				// 1) = 1200.
				if (imageAspect < componentAspect) {
					// resize for aspect
					target = size.width;
				} else {
					// resize for height
					target = (int) Math.ceil(size.width * imageAspect / componentAspect);
				}
				updateImage(target);
				repaint();
			}
		}
	}

	public BackgroundPanel(ArchiveProfile profile) {
		this.imageFile = profile != null
				? CustomizedImages.getInstance().getFile(profile, CustomizedImages.ImageType.Background)
				: null;
		updateImage(ELODialog.DialogSize.LOGIN.getDimension().width + 2);
		addComponentListener(new ResizeListener());
	}

	private void updateImage(int size) {
		if (imageFile != null) {
			this.image = new ELOImageIcon(imageFile, size);
		} else {
			this.image = ImageCache.getImageIcon("background", size);
		}
	}

	@Override
	public void paint(Graphics g) {
		// Draws the image unscaled at the origin first, then the children, so the children always
		// appear on top of it.
		this.image.paintIcon(this, g, 0, 0);
		this.paintChildren(g);
	}
}
