package de.brivetor.client.guiutil;

import java.util.Comparator;

import javax.swing.ImageIcon;

public class EloImageComparator implements Comparator<ImageIcon>
	{

	@Override
	public int compare(ImageIcon image1, ImageIcon image2)
		{
		// A null image or description sorts first; two such images compare as equal.
		if ((image1 == null) || (image1.getDescription() == null)){
			return ((image2 == null) || (image2.getDescription() == null)) ? 0 : (-1);
		}
		if ((image2 == null) || (image2.getDescription() == null)){
			return (1);
		}
		return image1.getDescription().compareTo(image2.getDescription());
		}
	}
