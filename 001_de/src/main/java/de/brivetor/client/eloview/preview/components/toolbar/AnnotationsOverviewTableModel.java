/*
 * Supplies a read-only table of annotations, one row per ExtendedNote, with the columns page, type
 * icon, description, creation date and owner. The constructor turns the given column definitions
 * into headers through the CommonText bundle and creates the icon factory. getValueAt maps each
 * column index to a value from the wrapped Note, and getColumnClass gives the matching type. Icons
 * come from getAnnotationIcon, which uses a fixed image for notes that NotesHelper counts as
 * border notes and a colored icon named by getNoteIconName for all others.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.eloview.notes.ColoredNotesIcon;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteFreehand;
import de.brivetor.ix.client.NoteText;

import java.awt.Color;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * AnnotationsOverviewTableModel is the table model for the annotations overview
 * table, that means every {@link Note} has a {@link ExtendedNote} as
 * representing object
 * 
 */
public class AnnotationsOverviewTableModel extends ObjectTableModel<ExtendedNote>
		implements ColumnWidthModel {
	
	private static final long serialVersionUID = 8746616394910496854L;

	private static final Log log = LogFactory.getLog(AnnotationsOverviewTableModel.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * Static and reassigned by every constructor call, so all models share the factory of the
	 * newest one. getAnnotationIcon reads it for non-border notes, so a model must be constructed
	 * before those icons are requested.
	 */
	private static IconFactory iconFactory;

	/*
	 * Constants to access the different columns 0 = page 1 = note type 2 = note
	 * description 3 = date 4 = user
	 */
	public final static int PAGE_NUMBER = 0;
	public final static int NOTE_TYPE = 1;
	public final static int NOTE_DESCRIPTION = 2;
	public final static int NOTE_DATE = 3;
	public final static int NOTE_USER = 4;

	/** Rowheight in pixel */
	public final static int ROW_HEIGHT = 22;

	/**
	 * getNoteIconName appends this after an underscore for note types that do not return early.
	 * For example, MARKER_RECT becomes MARKER_RECT_custom.
	 */
	public final static String CUSTOM = "custom";

	/** color code for YELLOW */
	public final static int CUSTOMRGB = -256;

	/**
	 * Constructor of {@link AnnotationsOverviewTableModel}, sets the columns
	 * 
	 * @param workspace
	 * @param columns
	 */
	public AnnotationsOverviewTableModel(Workspace workspace, TableConstants.Column[] columns) {
		super();
		
		iconFactory = new IconFactory(PreviewFactory.class, workspace);
		String[] allColumnNames = new String[columns.length];
		
		// Header i comes from columns[i], so the array's order must match the index constants
		// PAGE_NUMBER to NOTE_USER that getValueAt switches on.
		for (int i=0;i<columns.length;i++){
			allColumnNames[i] = columns[i].getHeader(commonText);
		}
		super.setColumns(allColumnNames);
	}

	/**
	 * Intentionally empty. With isCellEditable returning false, the table never writes a value
	 * back into a note.
	 */
	@Override
	public void setValueAt(ExtendedNote o, Object aValue, int index) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getColumnClass(int c) {

		// The default branch also returns String, so any index past NOTE_USER, including the 1002
		// handled in getValueAt, is typed as String.
		switch (c) {
		case PAGE_NUMBER:
			return Integer.class;
		case NOTE_TYPE:
			return ImageIcon.class;
		case NOTE_DESCRIPTION:
			return String.class;
		case NOTE_DATE:
			return Date.class;
		case NOTE_USER:
			return String.class;
		default:
			return String.class;
		}

	}

	/**
	 * Returns the object at the given position
	 * 
	 * @param extNote
	 *            which contains the note
	 * @param index
	 *            which column
	 */
	public Object getValueAt(ExtendedNote extNote, int index) {
		// The note is read before the switch, so extNote must not be null. An index that matches
		// no case yields null.
		Note note = extNote.getNote();
		switch (index) {
		case PAGE_NUMBER:
			return note.getPageNo();
		case NOTE_TYPE:
			return getAnnotationIcon(note);
		case NOTE_DESCRIPTION:
			// Border notes show their description and other notes show the text of their NoteText.
			// Either way, a missing value becomes an empty string.
			if (isToolbarNote(note)) {
				String noteDescr = note.getDesc();
				if (noteDescr != null) {
					return noteDescr;
				}
				return "";
			}
			NoteText noteText = note.getNoteText();
			if (noteText != null) {
				return noteText.getText();
			}
			return "";
		case NOTE_DATE:
			// The creation date is stored as an ISO string and converted here to fit the Date
			// column class.
			return DateUtil.dateFromIso(note.getCreateDateIso());
		case NOTE_USER:
			return note.getOwnerName();
		// Index 1002 lies outside the five columns and returns the row object itself.
		case 1002:
			return extNote;
		}
		return null;
	}

	protected static ImageIcon getAnnotationIcon(Note note) {
		log.debug("called");
		String noteIconName = getNoteIconName(note);
		int noteType = note.getType();
		int size = 16;
		// For border notes, types 1 and 7 share the normal-note image, type 2 gets the
		// personal-note image and type 3 the stamp image, all at 16 pixels.
		if (isToolbarNote(note)) {
			ImageIcon typeImage = null;
			/* Normal Note */
			if (noteType == 1
					|| noteType == 7) {
				typeImage = ImageCache.getImageIcon("fctIconInsertNormalNote",
						size);
			}
			/* Personal Note */
			if (noteType == 2) {
				typeImage = ImageCache.getImageIcon(
						"fctIconInsertPersonalNote", size);
			}
			/* Stamp */
			if (noteType == 3) {
				typeImage = ImageCache
						.getImageIcon("fctIconInsertStampNote", size);
			}
			typeImage.setDescription(noteIconName);
			return typeImage;
		} else {
			// The colored icon is built from the name, CUSTOMRGB and the note. If its construction
			// throws, a plain icon is loaded by the same name from the icon factory instead.
			try {
				ColoredNotesIcon icon = new ColoredNotesIcon(iconFactory,
						noteIconName, size, CUSTOMRGB, note);
				icon.setDescription(noteIconName);
				return icon;
			} catch (Exception ex) {
				log.warn("could not create custom icon : ", ex);
				return new ImageIcon(iconFactory.getIconSave(noteIconName, size));
			}
		}
	}

	/**
	 * Returns the name of the notes icons, which specify the note type and
	 * color
	 * 
	 * @param note
	 * @return the icon name
	 */
	private static String getNoteIconName(Note note) {
		// The name depends on the note type. Types 1, 7, 2, 3, 17, 22 and 23 return fixed names at
		// once, as do black type 10 or 12 notes (BLACKENING). The other cases fall through to the
		// _custom suffix: a yellow type 10 note without freehand data gives MARKER_RECT_custom,
		// and type 11 gives NOTE_custom. Types 13 to 16 and 18, and unknown types, only log and
		// yield the bare string _custom.
		int noteType = note.getType();
		int noteColorRGB = note.getColor();
		Color noteColor = SordUtil.getColor(noteColorRGB);
		NoteFreehand noteFreeHand = note.getNoteFreehand();
		StringBuffer noteName = new StringBuffer();
		switch (noteType) {
		case 1:
		case 7:
			return noteName.append("NormalNoteOverview").toString();
		case 2:
			return noteName.append("PersonalNoteOverview").toString();
		case 3:
			return noteName.append("StampOverview").toString();
		case 10:
		case 12:
			// black notes are blackenings
			if (noteColor.equals(AnnotationIO.AnnotationColor.BLACK.getColor())) {
				noteName.append("BLACKENING");
				return noteName.toString();
			} else {
				// colored marker notes without free hand are rectangular marker
				// notes
				if (noteFreeHand == null) {
					noteName.append("MARKER_RECT");
				} else {
					noteName.append("MARKER_MEDIUM");
				}
			}
			break;
		case 11:
		case 20:
			noteName.append("NOTE");
			break;
		case 17:
			noteName.append("TEXT");
			return noteName.toString();
		case 18:
			log.info("unsupported note type " + "filetext");
			break;
		case 13:
			log.info("unsupported note type " + "rectangle");
			break;
		case 14:
			log.info("unsupported note type " + "filledrectangle");
			break;
		case 15:
			log.info("unsupported note type " + "hollowrectangle");
			break;
		case 16:
			log.info("unsupported note type " + "line");
			break;
		case 21:
			noteName.append("LINEMARKER_MEDIUM");
			break;
		case 22:
			// strikeout are red
			noteName.append("STRIKEOUT_MEDIUM");
			return noteName.toString();
		case 23:
			// Type 23 counts as an image stamp when the note carries an image and as a text stamp
			// otherwise.
			if (note.getNoteImage() != null) {
				noteName.append("STAMPImage");
			} else {
				noteName.append("STAMPText");

			}
			return noteName.toString();
		default:
			log.warn("unknown noteType : " + noteType);
		}
		noteName.append("_").append(CUSTOM);
		return noteName.toString();
	}

	/**
	 * checks if the note is editable with toolbar
	 * 
	 * @param note
	 * @return
	 */
	public static boolean isToolbarNote(Note note) {
		return NotesHelper.isBorderNote(note);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		// One entry for each of the five column indices used by getValueAt, in their order.
		return new TableConstants.Column[] {
				TableConstants.Column.NOTE_PAGE,
				TableConstants.Column.NOTE_TYPE,
				TableConstants.Column.NOTE_DESCRIPTION,
				TableConstants.Column.NOTE_DATE,
				TableConstants.Column.NOTE_USER
		};
	}

}
