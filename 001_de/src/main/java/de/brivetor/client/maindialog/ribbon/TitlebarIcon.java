package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.plaf.ELOColors;

/**
 * A {@link ELOImageIcon} that holds images for buttons of the title bar
 *
 * Distinguish dark and light mode based on {@link ELOColors#getText(de.brivetor.plaf.ColorKey)} of workspace top bar
 *
 */
public class TitlebarIcon extends ELOImageIcon {

	private static final long serialVersionUID = -6533210234022336786L;

	private String fctName;

	/**
	 * Create new icon
	 */
	public TitlebarIcon(String iconName, IconFactory images) {
		super(images, iconName, -1);
		fctName = iconName;
	}

	@Override
	public void loadImage(float retina, boolean inverted) {
		// Loads the "_b" image when the top bar text color equals the label color, otherwise the
		// "_w" image; the inverted flag is not used.
		String colorCode = ELOColors.getText(ELOColors.WORKSPACE_TOP).equals(ELOColors.label) ? "b" : "w";
		name = fctName + "_" + (colorCode);
		super.loadImage(retina);
	}
}
