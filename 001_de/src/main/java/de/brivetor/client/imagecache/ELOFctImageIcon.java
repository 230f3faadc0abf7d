/*
 * Icon variant that fetches its bitmap through the factory's function-icon lookup rather than the
 * images path, and keeps the base class's loading, scaling and painting.
 */
package de.brivetor.client.imagecache;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class ELOFctImageIcon extends ELOImageIcon
{
	private static final long serialVersionUID = 5011575426345277170L;

	public ELOFctImageIcon(IconFactory iconFactory, String name, int size, boolean disabled)
	{
		super(iconFactory, name, size, disabled);
	}

	@Override
	protected BufferedImage getFromCache(String name, int size, boolean isDisabled) throws IOException
	{
		BufferedImage loadedIcon = iconFactory.getFunctionICO(name, size, isDisabled);
		return loadedIcon;
	}
}
