/*
 * Lets the user pick an image file for the stamp open in the stamp editor, copies that file's
 * bytes into the stamp's NoteImage and refreshes the editor. actionPerformed opens a file chooser
 * that filters on image extensions and preselects the stamp's current image name. Only an approved
 * selection that exists on disk is passed to saveStampImageChanges. That method loads the bytes,
 * with a content type taken from the extension, before touching the stamp; it then updates the
 * name, data, path field and preview, and rechecks the editor's input. createNoteImage builds the
 * placeholder image for a stamp that has no picture yet.
 */
package de.brivetor.client.newoptiondialog.annotations.actions;

import de.brivetor.client.guiutil.FileExtensionsFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.EditStampDialog;
import de.brivetor.client.newoptiondialog.annotations.EditStampPanel;
import de.brivetor.client.newoptiondialog.annotations.StampCellRenderer;
import de.brivetor.client.newoptiondialog.annotations.StampDocumentListener;
import de.brivetor.client.newoptiondialog.annotations.StampsConfigPanel;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.NoteImage;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditStampImageAction extends AbstractAction {	
	private static final long serialVersionUID = -300118837716457079L;
	private static final Log log = LogFactory.getLog(EditStampImageAction.class);
	
	private final ResourceBundle optionsDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private Workspace workspace;
	private StampsConfigPanel stampsConfigPanel;
	private EditStampDialog editStampDialog;
	private EditStampPanel editStampPanel;
	/**
	 * The stamp, path field and preview label are read from the panel once, in the constructor, so
	 * every later run of the action edits the stamp the panel held at that moment.
	 */
	private NoteTemplate stamp;
	private JTextField imagePathTextField;
	private JLabel imagePreviewLabel;
	
	/**
	 * Used by createNoteImage as the file name of a stamp that has no image bytes.
	 */
	public static final String EMPTY_STAMP_NAME = "EmptyStamp";
		
	public EditStampImageAction(Workspace workspace, StampsConfigPanel stampsConfigPanel, EditStampDialog editStampDialog, EditStampPanel editStampPanel) {
		this.workspace = workspace;
		this.stampsConfigPanel = stampsConfigPanel;
		this.editStampDialog = editStampDialog;
		this.editStampPanel = editStampPanel;
		stamp = editStampPanel.getCurrentStamp();
		imagePathTextField = editStampPanel.getImagePathTextField();
		imagePreviewLabel = editStampPanel.getStampPreviewLabel();
		putValue(Action.NAME, optionsDialogText.getString("SelectImage") + "...");
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("LoadIcon_16"));
		putValue(Action.SHORT_DESCRIPTION, optionsDialogText.getString("SelectImage_Tooltip"));
	}

	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		File selImageFile = showSelectImageDialog();
		if (selImageFile != null) {
			saveStampImageChanges(selImageFile);
		}
	}

	private File showSelectImageDialog() {
		log.debug("called");
		
		DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
		JFileChooser fileChooser = directoryForSavingFiles.createFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		Vector<String> imageFileTypes = getImageFileTypes();
		fileChooser.setFileFilter(new FileExtensionsFilter(imageFileTypes, optionsDialogText.getString("AllImageFileTypes")));
		String dlgTitel = optionsDialogText.getString("AddNewStamp_Tooltip");
		fileChooser.setDialogTitle(dlgTitel);
		
		// Opening the chooser on the current image name lets the user see which file the stamp
		// uses now.
		String imageFileName = stamp.getNoteImage().getFileName();
		File selImageFile = new File(imageFileName);
		fileChooser.setSelectedFile(selImageFile);
		
		if (fileChooser.showOpenDialog(workspace.getRootPane()) == JFileChooser.APPROVE_OPTION) {			
			// A selection that does not exist, such as a mistyped name, yields null, and
			// actionPerformed then changes nothing.
			if (fileChooser.getSelectedFile().exists()) {
				return fileChooser.getSelectedFile();
			}
		}
		return null;
	}
	
	/**
	 * Lists the same six extensions that getContentType maps, so every file the filter shows gets
	 * a real content type.
	 */
	private static Vector<String> getImageFileTypes() {
		log.debug("called");
		
		Vector<String> imageFileTypes = new Vector<String>();
		imageFileTypes.add("bmp");
		imageFileTypes.add("jpg");
		imageFileTypes.add("jpeg");
		imageFileTypes.add("png");
		imageFileTypes.add("tif");
		imageFileTypes.add("tiff");
		return imageFileTypes;
	}
	
	private void saveStampImageChanges(File newImageFile) {
		log.debug("called");
		
		NoteImage noteImage = stamp.getNoteImage();
		// Only the name part of the path is stored and shown; the image itself is carried by the
		// bytes in FileData.
		String newImageFileName = FileUtil.getName(newImageFile.getPath());
		FileData fileData = getFileData(newImageFile);
		// The read is checked before any setter runs, so a failed load shows the error and leaves
		// the stamp's old name and data in place.
		if (fileData == null) {
			MessageDialog.showError(workspace, "FileLoadErrorTitle", "FileLoadErrorText");
			return;
		}
		noteImage.setFileName(newImageFileName);
		noteImage.setFileData(fileData);
		imagePathTextField.setText(newImageFileName);
		// A renderer is created here only to draw the updated stamp into the editor's preview
		// label.
		StampCellRenderer stampCellRenderer = new StampCellRenderer(workspace);
		stampCellRenderer.setStampImageIcon(imagePreviewLabel, stamp);
		// Runs after the stamp has changed, so the input check sees the new image.
		StampDocumentListener.checkCurrentStampInput(workspace, stampsConfigPanel, editStampDialog, editStampPanel, indexDialogText, optionsDialogText);
	}
	
	/**
	 * The content type is set before reading. Any exception, such as a missing file or a read cut
	 * short, is logged and turns into null; readFully throws if the stream ends before the buffer
	 * is full.
	 */
	private static FileData getFileData(File file) {
		log.debug("called");
		
		FileData fileData = new FileData();
		fileData.setContentType(getContentType(file));
		// The buffer is sized from file.length(), cast to int, and filled completely before use.
		byte[] data = new byte[(int) file.length()];
		try (FileInputStream inpStream = new FileInputStream(file)) {
			new DataInputStream(inpStream).readFully(data);
		    fileData.setData(data);
		} catch (Exception exc) {
			log.warn("Exception " + exc);
			return null;
		}
		return fileData;
	}
	
	/**
	 * Matching ignores case, so an extension of "JPG" matches "jpg" and gives "image/jpeg". An
	 * extension outside the six listed returns an empty string.
	 */
	private static String getContentType(File file) {
		log.debug("called");
		
		String fileExt = FileUtil.getExt(file);
		if (fileExt.equalsIgnoreCase("bmp")) {
			return "image/bmp";
		} else if (fileExt.equalsIgnoreCase("jpg")) {
			return "image/jpeg";
		} else if (fileExt.equalsIgnoreCase("jpeg")) {
			return "image/jpeg";
		} else if (fileExt.equalsIgnoreCase("png")) {
			return "image/png";
		} else if (fileExt.equalsIgnoreCase("tif")) {
			return "image/tiff";
		} else if (fileExt.equalsIgnoreCase("tiff")) {
			return "image/tiff";
		}
		return "";
	}
	
	/**
	 * Creates a new NoteImage object for an empty stamp
	 * @return the created NoteImage object
	 */
	public static NoteImage createNoteImage() {
		log.debug("called");
		
		NoteImage noteImage = new NoteImage();
		// The image has zero bytes of data, but it still gets a bmp content type, so its FileData
		// has both of its fields filled.
		byte[] data = new byte[0];
		FileData fileData = new FileData("image/bmp", data);
		noteImage.setFileData(fileData);
		noteImage.setFileName(EMPTY_STAMP_NAME);
		return noteImage;
	}
}
