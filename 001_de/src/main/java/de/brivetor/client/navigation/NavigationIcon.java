/*
 * Image icon for navigation tiles, built either from a tile's icon name through an icon factory,
 * from prepared normal and retina images, or from a file; the tile constructor defaults to size
 * 24. In the customizeImage hook, gray images are inverted and the icon is flagged as gray, while
 * other images pass through unchanged.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.tiles.model.TileData;

import java.awt.image.BufferedImage;
import java.io.File;

public class NavigationIcon extends ELOImageIcon {

    private static final long serialVersionUID = -3484731796029791350L;

	public NavigationIcon(Workspace workspace, TileData tileData) {
		this(workspace, tileData, 24);
	}
	
    public NavigationIcon(Workspace workspace, TileData tileData, int size) {
        super(new IconFactory(workspace), tileData.getIconName(), size);
    }

	public NavigationIcon(BufferedImage normalSize, BufferedImage retinaSize) {
    	super(normalSize, retinaSize);
    }

	public NavigationIcon(File file, int size) {
		super(file, size);
	}
	
	@Override
	protected BufferedImage customizeImage(BufferedImage image, float size) {		
		// Color images are returned as they are. Only gray images are inverted, and they also set
		// the inherited isGray field.
		if(!JAIHelper.isGray(image)) {
			return image;
		}
		isGray = Boolean.TRUE;
		return JAIHelper.invert(image);
	}

}
