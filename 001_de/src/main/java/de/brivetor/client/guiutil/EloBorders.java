/*
 * Holds shared Border instances built from ELOColors and returns the same objects on every getter
 * call. createBorders runs in the static initializer. Because it is public, calling it again
 * replaces every border with new ones built from the current ELOColors values. Later getter calls
 * return these new objects, while components already using the old ones keep them.
 */
package de.brivetor.client.guiutil;

import de.brivetor.plaf.ELOColors;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class EloBorders {

	private static Border outerBorder;
	private static Border innerBorder;
	private static Border simpleBorder;
	private static Border emptySimpleBorder;
	private static Border darkLineBorder;
	private static EmptyBorder previewToolbarBorder;
	private static Border nullBorder;
	
	static {
		createBorders();
	}
	public static void createBorders ()  {
		 outerBorder = BorderFactory.createLineBorder(ELOColors.borderField, 1);
	     innerBorder = BorderFactory.createEmptyBorder(2, 4, 2, 4);	
	     // The 1px field-coloured line is drawn outermost, followed by 2px vertical and 4px
	     // horizontal padding between the line and the content.
	     simpleBorder = BorderFactory.createCompoundBorder(outerBorder, innerBorder);	   
	     emptySimpleBorder = BorderFactory.createEmptyBorder(3, 5, 3, 5);
	     darkLineBorder = new LineBorder(ELOColors.TABLE_GRID, 1);
	     previewToolbarBorder = new EmptyBorder(0, 2, 0, 2);
         // A zero-thickness line takes no space and draws nothing.
         nullBorder =  new LineBorder(Color.BLACK, 0);
	}
	
   /**
    * Info: Rand wird erst umschlossen, 
    * dann Abstand zwischen Rand und Objektrand
    */
	public static Border getSimpleBorder() {
		return simpleBorder;
	}
	
	public static Border getEmptySimpleBorder() {
	     return emptySimpleBorder;
	}
	
	public static Border getLineBorder() {
		 return outerBorder;
	}

	public static Border getDarkLineBorder() {
		return darkLineBorder;
	}
	
	public static EmptyBorder getPreviewToolbarBorder() {
		return previewToolbarBorder;
	}
	
	public static Border getNullBorder() {
		return nullBorder;
	}
}
