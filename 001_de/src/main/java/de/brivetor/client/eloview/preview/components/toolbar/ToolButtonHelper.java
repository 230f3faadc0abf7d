package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.imagecache.IconFactory;

import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds icon keys, tooltips and cursors from an annotation mode and color.
 */
public class ToolButtonHelper {
	
	private static Log log = LogFactory.getLog(ToolButtonHelper.class);

	/**
	* Returns a String specifying the key of the {@link IconFactory} to use
	* if this tool is selected.
	* 
	* Heavily used when initiating or updating a button for an annotation tool.
	* 
	* @param mode
	* 			Mode/Type of the new tool
	* @param color
	* 			Color of the new tool (only relevant for certain tools)
	* 
	* @return the name of the new tool
	*/
	public static String getToolName(AnnotationIO.Mode mode, AnnotationIO.AnnotationColor color) {
		// Color only shows up in the key for modes that come in several colors; for example a
		// LINEMARKER_SMALL tool with GREEN gives "LINEMARKER_SMALL_GREEN", while TEXT always gives
		// "TEXT". A null color leaves just the mode name.
		log.debug("called");
		StringBuffer noteToolName = new StringBuffer();
		noteToolName.append(mode.toString());
		if ((color != null) && 
			(mode != AnnotationIO.Mode.BLACKENING) && 
			mode != (AnnotationIO.Mode.STRIKEOUT_SMALL) &&
			mode != (AnnotationIO.Mode.STRIKEOUT_MEDIUM) &&
			mode != (AnnotationIO.Mode.STRIKEOUT_LARGE) && 
			mode != (AnnotationIO.Mode.TEXT) &&
			mode != (AnnotationIO.Mode.OCRArea)) {
			
			noteToolName.append("_");
			noteToolName.append(color.toString());
		}
		return noteToolName.toString();
	}
	
	/**
	 * Uses the same rule as getToolName for when the color is added. The bundle must hold the key
	 * "<mode>_Tooltip", and "<color>_Tooltip" when a color is added.
	 */
	public static String getTooltip(AnnotationIO.Mode mode, AnnotationIO.AnnotationColor color, ResourceBundle imagePreviewText) {
		log.debug("called");
		StringBuffer tooltip = new StringBuffer();
		tooltip.append(imagePreviewText.getString(mode.toString() + "_Tooltip"));
		if ((color != null) && 
			(mode != AnnotationIO.Mode.BLACKENING) && 
			mode != (AnnotationIO.Mode.STRIKEOUT_SMALL) &&
			mode != (AnnotationIO.Mode.STRIKEOUT_MEDIUM) &&
			mode != (AnnotationIO.Mode.STRIKEOUT_LARGE) &&
			mode != (AnnotationIO.Mode.TEXT) &&
			mode != (AnnotationIO.Mode.OCRArea)) {
			
			tooltip.append(", ");
			tooltip.append(imagePreviewText.getString(color.toString() + "_Tooltip"));
		}
		return tooltip.toString();
	}
	
	/**
	* Loads and returns an image for the selected annotation tool
	* having the given annotation mode and color.
	* 
	* @param noteToolName
	* 			String specifying the file from which to load
	* @param mode
	* 			Annotation mode
	* @param color
	* 			Annotation color
	* @param button
	* 			Button for which to save the image
	* @param iconFactory
	* 			IconFactory of the ImageToolbar which stores the image in cache
	* @return the image, if one is defined and loaded successfully;
	* 			<code>null</code> otherwise
	*/
	public static BufferedImage getCImage(String noteToolName, AnnotationIO.Mode mode, AnnotationIO.AnnotationColor color, AbstractButton button, IconFactory iconFactory) {
		log.debug("noteToolName="+noteToolName);
		BufferedImage cursorImage;
		// Marker, text and OCR tools load their cursor under the "cursor" prefix; all other modes
		// use the "fctIcon" prefix on the same tool name.
		switch (mode) {
			case LINEMARKER_SMALL:
			case LINEMARKER_MEDIUM:
			case LINEMARKER_LARGE:
			case MARKER_SMALL:
			case MARKER_MEDIUM:
			case MARKER_LARGE:
			case TEXT:
			case OCRArea: {
				cursorImage = iconFactory.getCursorSave("cursor"+noteToolName, button.getToolkit());
				break;
			}
			default: {
				cursorImage = iconFactory.getCursorSave("fctIcon"+noteToolName, button.getToolkit());
				break;
			}
		}
		return cursorImage;
	}
}
