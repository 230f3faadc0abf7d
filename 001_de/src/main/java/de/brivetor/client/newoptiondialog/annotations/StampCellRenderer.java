/*
 * Renders each stamp template in a list as a row with a preview image, its name, a permission
 * summary and an owner icon shown when the template's user id matches the active user. Preview
 * images are built once per template id and kept in scaledStampImages; clearScaledImage drops an
 * entry so the next paint rebuilds it. Image stamps come from a file in the stamps directory,
 * written from the server data on first use. Text stamps without an image are drawn by the nested
 * MyAnnotationRenderer from a temporary note. All previews are shrunk to fit 200 by 40 pixels.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteImage;
import de.brivetor.ix.client.NoteTemplate;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StampCellRenderer extends RolloverListCellRenderer<NoteTemplate> {

	private static final long serialVersionUID = -591199474485347422L;
	private static final Log log = LogFactory.getLog(StampCellRenderer.class); 
	
	private Workspace workspace;
	private JLabel stampImageLabel;
	private JLabel stampNameLabel;
	private JLabel aclItemsLabel;
	private JLabel stampOwnerLabel;

	private ImageIcon stampOwnerIcon;
	/**
	 * Held as a string because it is compared with the template's user id string; "-1" only until
	 * the constructor sets it.
	 */
	private String activeUserId = "-1";

	/**
	 * Upper bounds for every preview, applied by getScaledImage.
	 */
	private final int MAX_IMAGE_WIDTH = 200;
	private final int MAX_IMAGE_HEIGHT = 40;
	private MyAnnotationRenderer annoRenderer;

	/**
	 * Keyed by template id; loads that yield null are not stored, so they are tried again on the
	 * next paint.
	 */
	private HashMap<Integer, Image> scaledStampImages = new HashMap<Integer, Image>();
	private CellConstraints cc = new CellConstraints();
	
	public StampCellRenderer(Workspace workspace){
		// The image spans rows 2 and 3 in column 2, name and ACL text stack in column 4, and the
		// owner icon spans columns 5 and 6.
		super("3dlu, max(130dlu;pref), 10dlu, 150dlu:grow, 11dlu, 3dlu", "3dlu, pref:grow, pref:grow, 3dlu");
		this.workspace = workspace;
		activeUserId = Integer.toString(workspace.getConnectionInfo().getActiveUserId());
		stampOwnerIcon = ImageCache.getImageIcon("MyselfIcon_16");
		annoRenderer = new MyAnnotationRenderer(workspace);
		stampImageLabel = new JLabel();
		stampImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(stampImageLabel, cc.xywh(2, 2, 1, 2));
		stampNameLabel = new JLabel();
		stampNameLabel.setFont(EloFonts.DEFAULT);
		add(stampNameLabel, cc.xy(4, 2));
		aclItemsLabel = new JLabel();
		aclItemsLabel.setFont(EloFonts.DEFAULT);
		add(aclItemsLabel, cc.xy(4, 3));
		stampOwnerLabel = new JLabel();
		add(stampOwnerLabel, cc.xywh(5, 2, 2, 2));
	}

	@Override
	protected Color setData(JList<? extends NoteTemplate> list, NoteTemplate value, int index,
			boolean isSelected, boolean cellHasFocus) {
		
		// A null value also fails this check; the labels are then left as they were.
		if (!(value instanceof NoteTemplate)){
			log.debug("The value is not instance of NoteTemplate");
			return null;
		}
		NoteTemplate stampTemplate = value;
		
		setStampImageIcon(stampImageLabel, stampTemplate);
		
		setStampName(stampTemplate);
		
		setStampAcls(stampTemplate);
		
		setStampOwner(stampTemplate);
		
		// Uses the inverted secondary color when ELOColors says the current background needs
		// inverted text.
		aclItemsLabel.setForeground(!ELOColors.isNeedInvert(getBackground())?ELOColors.textSecondary:ELOColors.textSecondaryInvert);

		revalidate();
		return ELOColors.label;
	}

	public void setStampImageIcon(JLabel label, NoteTemplate stampTemplate) {
		// Canvas limits for rendering text stamps; the buffer is one pixel larger in each
		// direction, so a crop up to these limits always fits.
		int MAX_WIDTH = 1000;
		int MAX_HEIGHT = 500;
		Dimension displayDimension = new Dimension(100, 100);			
		NoteImage stampNoteImage = stampTemplate.getNoteImage();

		Image stampImage = scaledStampImages.get(stampTemplate.getId());
		if (stampImage == null) {
			// load stamp
			if (stampNoteImage != null) {
				stampImage = getStampImage(stampNoteImage);

				if (stampImage == null) {
					label.setIcon(null); // no data on server
					return;
				}
			}else {
				BufferedImage image = new BufferedImage(MAX_WIDTH + 1,
						MAX_HEIGHT + 1, BufferedImage.TYPE_INT_ARGB);
				//Create the dummy data (Note) which will be rendered 
				Note note = new Note();
				note.setNoteText(StampsHelper.replaceTextStampPlaceholder(workspace, stampTemplate));
				note.setType(23);
				ExtendedNote enote = new ExtendedNote(note);
				enote.setSelected(false);
				annoRenderer.setEnote(enote);
				//prepare graphics context and draw it
				Graphics2D g2 = (Graphics2D) image.getGraphics();
				annoRenderer.render(g2, 0, 0, 0, MAX_WIDTH, MAX_HEIGHT, 1.0f, 0, displayDimension, false);
				//get real size from the rendered image and repaint the stamp at the origin
				note.setXPos(0);
				note.setYPos(0);
				annoRenderer.render(g2, 0, 0, 0, MAX_WIDTH, MAX_HEIGHT, 1.0f, 0, displayDimension, false);

				// Adds a 2-pixel margin, e.g. a note 150 wide gives 152; a note 1200 wide is
				// capped at 1000, inside the 1001-pixel canvas.
				int w = note.getWidth() + 2;
				if (w > MAX_WIDTH) {
					w = MAX_WIDTH;
				}

				int h = note.getHeight() + 2;
				if (h > MAX_HEIGHT) {
					h = MAX_HEIGHT;
				}
		    	//Retrieve the subimage of given stamp and scale it
				image = image.getSubimage(0, 0, w, h);
				stampImage = getScaledImage(image);
			}
			scaledStampImages.put(stampTemplate.getId(), stampImage);
		}

		ImageIcon stampIcon = new ImageIcon(stampImage);
		label.setIcon(stampIcon);
	}

	private void setStampName(NoteTemplate stampTemplate) {
		stampNameLabel.setText(stampTemplate.getName());
	}

	private void setStampAcls(NoteTemplate stampTemplate) {
		 aclItemsLabel.setText(NoteConfigurationHelper.getAclDescription(stampTemplate.getAclItems()));
	}

	private void setStampOwner(NoteTemplate stampTemplate) {
		if (stampTemplate.getUserId().equals(activeUserId)) {
			stampOwnerLabel.setIcon(stampOwnerIcon);
		} else {
			stampOwnerLabel.setIcon(null);
		}
	}

	private Image getStampImage(NoteImage noteImage){
		FileOutputStream fos = null;
		
		try {
			FileData fileData = noteImage.getFileData();	
			if (fileData == null) {
				return null;
			}
			
			File dir = workspace.getConnectionInfo().getDirectories().getStampsDir();
			File stampFile = new File(dir, noteImage.getFileName());
			// A file name with path parts that resolves outside the stamps directory is refused.
			if (!isInsideDir(dir, stampFile)) {
				log.warn("stamp file name does not denote a file in the stamps directory: " + noteImage.getFileName());
				return null;
			}
	
			// An existing file is reused without comparing it to the server data.
			if (stampFile.exists()) {
				log.debug("stamp already loaded");
			} else {
				log.debug("loadingStamp");
				byte[] data = fileData.getData();
				fos = new FileOutputStream(stampFile);
				fos.write(data);
				fos.flush();
			}
			
			// The write above is flushed before reading; close happens only in finally.
			BufferedImage image = ImageIO.read(stampFile);
			// ImageIO.read returns null for a format it cannot decode; a 30x30 transparent image
			// then stands in so the row still lays out.
			if (image != null) {
				return getScaledImage(image);
			}else {
				//dummy value to enable layouting  
				return new BufferedImage (30, 30, BufferedImage.TYPE_4BYTE_ABGR) ;
			}
		} catch (Exception exc) {
			// Any failure, including an I/O error from the canonical paths, is logged and ends in
			// the null return below.
			log.warn("Exception while reading the stamp image: ", exc);
		} finally {
			if (fos != null){
				try {
					fos.close();
				} catch (IOException exc){
					log.warn("error closing stream:", exc);
				}				
			}
		}
		return null;
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		// A null dir resolves to the canonical empty path, i.e. the working directory. The walk
		// starts at the file's parent, so the directory itself never counts, while files in any
		// subdirectory do.
		File base = (dir != null ? dir : new File("")).getCanonicalFile();
		for (File p = file.getCanonicalFile().getParentFile(); p != null; p = p.getParentFile()) {
			if (p.equals(base)) {
				return true;
			}
		}
		return false;
	}

	private Image getScaledImage(BufferedImage image) {

		// handle scaling
		int imageWidth  = image.getWidth();
		int imageHeight = image.getHeight();
		

		// don't upscale images
		if (imageWidth <= MAX_IMAGE_WIDTH && imageHeight <= MAX_IMAGE_HEIGHT) {
			return image;

		} else {
			// scale to fit
			float scaleX = (float)MAX_IMAGE_WIDTH  / (float)imageWidth;
			float scaleY = (float)MAX_IMAGE_HEIGHT / (float)imageHeight;
			// The smaller factor keeps the aspect ratio: 400x40 gives 0.5 and 1.0, so 200x20;
			// 100x80 gives 2.0 and 0.5, so 50x40.
			float scale = Math.min(scaleX, scaleY);
			imageHeight = Math.round(scale * imageHeight);
			imageWidth  = Math.round(scale * imageWidth);

			// watch out for bigger than zero
			if (imageHeight < 1)
				imageHeight = 1;
			if (imageWidth < 1)
				imageWidth = 1;

			log.debug("max="+MAX_IMAGE_WIDTH+" -> "+imageWidth+"x"+imageHeight);	    		
			Image scaledImage = image.getScaledInstance(imageWidth, imageHeight,
					Image.SCALE_SMOOTH);	

			return scaledImage;
		}

	}

	/**
	 * The next paint of this template rebuilds its preview.
	 */
	public void clearScaledImage(NoteTemplate stamp){
		log.debug("called");
		scaledStampImages.remove(stamp.getId());
	}

	/**
	 * Renders only the single note passed to setEnote.
	 */
	class MyAnnotationRenderer extends AnnotationRenderer {
		private ExtendedNote enote;

		public MyAnnotationRenderer(Workspace workspace) {
			super(workspace, false, new ImageState());
		}

		@Override
		protected ArrayList<ExtendedNote> getNotes() {
			// setEnote must be called before render, since this list always holds exactly that one
			// note.
			ArrayList<ExtendedNote> list = new ArrayList<ExtendedNote>();
			list.add(enote);
			return list;
		}
		
		public void setEnote(ExtendedNote enote) {
			this.enote = enote;
		}
	}

}
