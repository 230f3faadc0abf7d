package de.brivetor.client.eloview.notes;

import de.brivetor.client.imagecache.ELOFctImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.ix.client.Note;
import de.brivetor.ui.RenderingUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * The ColoredNotesIcon. Loads the original notes icon and replace a default color with the configured color.
 *
 */
public class ColoredNotesIcon extends ELOFctImageIcon {
	/**
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID = 5488184023875266834L;
	
	private int rgb;
	private int replacementColor;
	
	/**
	 * Creates a new instance.
	 * 
	 * @param iconFactory
	 * 			the iconFactory as origin factory
	 * @param name
	 * 			the name 
	 * @param size
	 * 			the size
	 * @param replacementColor
	 * 			the replacementColor for change to a new color
	 * @param note
	 * 			the note to create a icon for
	 */
	public ColoredNotesIcon(IconFactory iconFactory, String name, int size, int replacementColor, Note note)
	{		
		super(iconFactory, name, size, false);
		
		Color noteColor = NotesHelper.getColor(note);		
		// The colour fields must be set before loadImage, because loading calls customizeImage,
		// which reads them.
		this.rgb = noteColor.getRGB();
		this.replacementColor = replacementColor;
		loadImage(RenderingUtils.getRetinaScale(null), false);
	}	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.imagecache.ELOFctImageIcon#customizeImage(java.awt.image.BufferedImage, float)
	 */
	@Override
	protected BufferedImage customizeImage(BufferedImage loadedIcon, float isRetina)
	{
		// Pixels are recoloured on a copy so the loaded image passed in is left unchanged.
		BufferedImage loadedIconClone = deepCopy(loadedIcon);
		
		for (int x = 0; x < loadedIconClone.getWidth(); x++) {
			for (int y = 0; y < loadedIconClone.getHeight(); y++) {
				// Only exact ARGB matches are replaced, alpha included. Anti-aliased edge pixels
				// in near shades keep their colour.
				if (loadedIconClone.getRGB(x, y) == replacementColor) {
					loadedIconClone.setRGB(x, y, rgb);
				}
			} 
		}
		
		return super.customizeImage(loadedIconClone, isRetina);
	}	
	
	/**
	 * copyData gives the new image its own raster, so writes to the copy do not reach the source.
	 */
	private static BufferedImage deepCopy(BufferedImage bi) {
	    ColorModel cm = bi.getColorModel();
	    boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
	    WritableRaster raster = bi.copyData(null);
	    return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
	}
}
