/*
 * Lets the user change the font of a text stamp through a font dialog, and keeps three things in
 * step: the stamp's FontInfo, the editor's text area and the preview label. createFontDialog seeds
 * the dialog from the stored FontInfo, converting its RGB int to a Color. saveFontChanges runs
 * only after OK. It builds an AWT Font, copies that font's values back into FontInfo, restyles the
 * text area and redraws the preview. createNoteText supplies the default text part of a new, empty
 * text stamp.
 */
package de.brivetor.client.newoptiondialog.annotations.actions;

import de.brivetor.client.guiutil.FontDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.StampCellRenderer;
import de.brivetor.ix.client.FontInfo;
import de.brivetor.ix.client.NoteTemplate;
import de.brivetor.ix.client.NoteText;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditTextStampFontAction extends AbstractAction {
	private static final long serialVersionUID = -8073355152536735417L;
	private static final Log log = LogFactory.getLog(EditTextStampFontAction.class);
	
	private ResourceBundle optionsDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	private Workspace workspace;
	private JTextArea textStampContentArea;
	private JLabel stampPreviewLabel;
	private NoteTemplate stamp;
	private StampCellRenderer stampCellRenderer;
	
	public final static String SELECT_DIALOG_DESCR = "...";
	/**
	 * Defaults that createNoteText applies to a new text stamp.
	 */
	private final static String DEFAULT_FONT_NAME = "Arial";
	private final static int DEFAULT_FONT_SIZE = 14;
	
	public EditTextStampFontAction(Workspace workspace, JTextArea textStampContentArea, JLabel stampPreviewLabel, NoteTemplate stamp) {
		this.workspace = workspace;
		this.textStampContentArea = textStampContentArea;
		this.stampPreviewLabel = stampPreviewLabel;
		this.stamp = stamp;
		stampCellRenderer = new StampCellRenderer(workspace);
		putValue(Action.NAME, optionsDialogText.getString("ChangeFont") + "...");
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("FontIcon_16"));
		putValue(Action.SHORT_DESCRIPTION, optionsDialogText.getString("ChangeFont_Tooltip"));
	}
	
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		FontDialog fontDialog = createFontDialog();
		fontDialog.show();
		if (fontDialog.wasClosedByOK()) {
			saveFontChanges(fontDialog);
		}
	}

	private FontDialog createFontDialog() {
		log.debug("called");
		
		// The dialog opens on the stamp's stored face, height, style and colour, so pressing OK
		// without changes writes back the same values.
		FontInfo fontInfo = stamp.getNoteText().getFontInfo();
		String fontFamily = fontInfo.getFaceName();
		int fontSize = fontInfo.getHeight();
		boolean boldFont = fontInfo.isBold();
		boolean italicFont = fontInfo.isItalic();
		Color fontColor = SordUtil.getColor(fontInfo.getRGB());
		FontDialog fontDialog = new FontDialog(workspace);
		fontDialog.setFont(fontFamily, fontSize, boldFont, italicFont, fontColor);
		return fontDialog;
	}
	
	private void saveFontChanges(FontDialog fontDialog) {
		log.debug("called");
		
		// change font within text stamp content area:
		int style = Font.PLAIN;
		if (fontDialog.isItalic()) {
			style |= Font.ITALIC;
		}
		if (fontDialog.isBold()) {
			style |= Font.BOLD;
		}
		Font newFont = new Font(fontDialog.getFontFamily(), style, fontDialog.getFontSize());
		FontInfo fontInfo = stamp.getNoteText().getFontInfo();
		// Values are read back from newFont rather than from the dialog, so the stored face is the
		// family Java resolved for the requested name.
		fontInfo.setFaceName(newFont.getFamily());
		fontInfo.setHeight(newFont.getSize());
		fontInfo.setBold(newFont.isBold());
		fontInfo.setItalic(newFont.isItalic());
		// The Color from the dialog is converted back to the int form that FontInfo stores.
		fontInfo.setRGB(SordUtil.getColor(fontDialog.getColor()));	
		textStampContentArea.setFont(newFont);
		textStampContentArea.setForeground(fontDialog.getColor());
		// The tab width, counted in columns, is set to the point size; for example, a 14-point
		// font gives tabs 14 columns wide.
		textStampContentArea.setTabSize(newFont.getSize());
		
		// update stamp preview:
		stampCellRenderer.clearScaledImage(stamp);
		stampCellRenderer.setStampImageIcon(stampPreviewLabel, stamp);
	}
	
	/**
	 * Creates a new NoteText object for an empty stamp
	 * @return the created NoteText object
	 */
	public static NoteText createNoteText() {
		log.debug("called");
		
		// A new text stamp starts as plain, black, 14-point Arial with empty text.
		NoteText noteText = new NoteText();
		FontInfo fontInfo = new FontInfo();
		fontInfo.setFaceName(DEFAULT_FONT_NAME);
		fontInfo.setHeight(DEFAULT_FONT_SIZE);
		fontInfo.setBold(false);
		fontInfo.setItalic(false);
		fontInfo.setRGB(Color.BLACK.getRGB());
		noteText.setFontInfo(fontInfo);
		noteText.setText("");
		return noteText;
	}
}
