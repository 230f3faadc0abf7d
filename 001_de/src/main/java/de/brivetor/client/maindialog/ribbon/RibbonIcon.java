/*
 * Builds ribbon button icons, either from an icon name or from a function number turned into a
 * string by Fct.string. The size always comes from the look-and-feel value
 * "RibbonButton.iconSize", and images are looked up through the icon factory's function icon
 * lookup.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.function.Fct;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.UIManager;

public class RibbonIcon extends ELOImageIcon implements Cloneable
{
	private static final long serialVersionUID = -6414931519792998092L;
	
	public RibbonIcon(String name, boolean disabled, IconFactory imageCaches)
	{
		super(imageCaches, name, UIManager.getInt("RibbonButton.iconSize"), disabled);
	}

	public RibbonIcon(int fctNr, boolean disabled, IconFactory iconFactory)
	{
		super(iconFactory, Fct.string(fctNr), UIManager.getInt("RibbonButton.iconSize"), disabled);
	}

	/**
	 * The copy takes the source's factory, name and disabled flag but reads the size from
	 * UIManager again. It then loads its image at once, using the source's retina and inverted
	 * flags.
	 */
	public RibbonIcon(RibbonIcon icon)
	{
		super(icon.iconFactory, icon.name, UIManager.getInt("RibbonButton.iconSize"), icon.isDisabled);
		loadImage(icon.isRetina, icon.requestInverted);
	}

	@Override
	protected BufferedImage getFromCache(String icoName, int size, boolean disabled) throws IOException
	{
		// This override routes loading to getFunctionICO instead of the superclass lookup.
		BufferedImage loadedIcon = this.iconFactory.getFunctionICO(icoName, size, disabled);
		return loadedIcon;
	}

}
