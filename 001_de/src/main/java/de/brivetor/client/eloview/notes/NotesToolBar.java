/*
 * Shows the notes of the current document view as a vertical strip of buttons, with optional
 * buttons for links and the notes overview. update(), the NotesObserver callback, refreshes the
 * edit info, clears every child, adds the overview button and one button per displayable note
 * sorted by type, and then shows the strip only if it has children or an option forces it.
 * updateLinks and updateNotesOvervDialogAndButton add or remove the links and overview buttons on
 * their own, outside that rebuild. The strip and every note button share the PopupListener
 * behaviour: a popup trigger opens a NotesMenu, which is kept in notesMenu, and a double click
 * runs a workspace function.
 */
package de.brivetor.client.eloview.notes;

import de.brivetor.client.checkout.CheckoutView;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.buttons.AttachmentButton;
import de.brivetor.client.eloview.notes.buttons.LinksButton;
import de.brivetor.client.eloview.preview.actions.ShowAnnotationsOverviewAction;
import de.brivetor.client.eloview.preview.components.toolbar.AnnotationsOverviewDialog;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordLink;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Die ToolBar für Notizen.
 */
public class NotesToolBar extends JPanel implements NotesObserver {
	private static final long serialVersionUID = 5574903717478643874L;

	static Log log = LogFactory.getLog(NotesToolBar.class);

	/**
	 * Used only by toHTML, through NotesHelper.getType, to write the note type label into the
	 * tooltip.
	 */
	private final ResourceBundle notesText = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");

	/**
	 * Read by update(), by PopupListener and by every EditNoteAction; setViewData replaces it and
	 * rebuilds the strip at once.
	 */
	private EViewData viewData;
	private Workspace workspace;

	private NoteButtonFactory noteButtonFactory;
	private IconFactory iconFactory;
	/**
	 * Stays null until the first popup trigger, then holds the most recently shown menu.
	 */
	private NotesMenu notesMenu;

	/**
	 * Built once in the constructor; hasAttachment reports its enabled state.
	 */
	private JButton attachmentButton;
	private JButton signatureButton;
	/**
	 * Created lazily by updateLinksButton and reused after that, so one instance moves in and out
	 * of the strip.
	 */
	private JButton linksButton;
	/**
	 * Created lazily; updateNotesOverviewButton sets it back to null when it removes it, while
	 * updateNotesOvervButton keeps the instance.
	 */
	private JButton notesOverviewButton;

	/**
	 * Tooltip texts longer than this are cut in toHTML.
	 */
	private final int MAX_TOOLTIP_LENGTH = 1000;
	
	private EView eView;
	
	/**
	 * The fields are assigned before the factories are built because IconFactory needs the
	 * workspace.
	 */
	public NotesToolBar(EView eView, EViewData viewData, Workspace workspace) {
		this.eView = eView;
		this.viewData = viewData;
		this.workspace = workspace;

		iconFactory = new IconFactory(NotesToolBar.class, workspace);
		noteButtonFactory = new NoteButtonFactory();

		attachmentButton = new AttachmentButton(workspace, iconFactory);

		// Y_AXIS stacks the buttons from top to bottom in the order they are added.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Popupmenü auf die ToolBar
		this.addMouseListener(new PopupListener());
		// die Größe vorgeben
		this.setPreferredSize(new Dimension(ELODPIScaler.getScaled(30), 100));
		this.setDoubleBuffered(false);
	}

	/**
	 * Fügt den Button horizontal zentriert in die ToolBar ein.
	 */
	public Component add(JButton button) {
		// In a Y_AXIS BoxLayout an alignment of 0.5 centres the button horizontally. This overload
		// is chosen only when the argument's static type is JButton or a subclass such as
		// NoteButton.
		button.setAlignmentX((float) 0.5);
		return super.add(button);
	}

	public void setViewData(EViewData viewData) {
		this.viewData = viewData;
		// A new data set always triggers a full rebuild of the buttons.
		update();
	}

	public EViewData getViewData() {
		return viewData;
	}

	/**
	 * wird vom Subject aufgerufen, initiale Befüllung der Toolbar mit Buttons zugehöriger Notizen
	 */
	@Override
	public synchronized void update() {
		log.debug("called");
		// The edit info is refreshed before it is read, so the check below sees current data.
		viewData.updateEditInfo();
		EditInfo editInfo = viewData.getEditInfo();
		// Children are removed before the null check, so without edit info the strip ends up
		// empty, and its visibility and size are left unchanged. removeAll also drops the links
		// button, and only the overview button is put back below.
		removeAll();
		if (editInfo == null) {
			return;
		}

		// The sord id is handed down because each note is stamped with it in addNotes.
		addNotes(viewData.getNotes(), viewData.getSord().getId());

		revalidate();
		repaint();
		
		boolean force = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.AlwaysShowNotesToolBar");
		// For example, with the option off and no note buttons added, the strip is hidden, and the
		// panel manager is told that there are no notes.
		boolean visible = force || getComponentCount() > 0;
		setVisible(visible);
		eView.getPanelManager().setHasNotes(visible);
	}

	/**
	 * Aktualisiert den Button für die Verknüpfungen.
	 */
	public synchronized void updateLinks(EditInfo editInfo) {
		log.debug("called");
		// updateLinksButton does not revalidate, so this wrapper relayouts and repaints after the
		// change.
		updateLinksButton(editInfo);
		
		revalidate();
		repaint();
	}
    
    public void updateLinksButton(EditInfo editInfo) {
        log.debug("called");
        Sord sord = editInfo.getSord();
        
        SordLink[] linksComeIn = sord.getLinksComeIn();
        SordLink[] linksGoOut = sord.getLinksGoOut();
        
        // Null arrays count as empty; one link in either direction is enough to show the button.
        if((linksGoOut != null && linksGoOut.length > 0) || (linksComeIn != null && linksComeIn.length > 0)) {
            if(linksButton == null) {
                linksButton = new LinksButton(workspace, iconFactory);
            }
            // Swing removes a component from its current parent before adding it, so calling this
            // again moves the button to the end instead of adding it twice.
            add(linksButton);
        } else {
            if(linksButton != null) {
                remove(linksButton);
            }
        }
    }
    
    /**
     * The button is first decided from the given notes and then, for sords where
     * SordUtil.isStructure holds, decided again from the view data's notes, so the second check
     * can add the button back after the first one removed it.
     */
    public void updateNotesOvervDialogAndButton(Note[] notesXml) {
        log.debug("called");
        updateNotesOverviewButton(notesXml);
        
        AnnotationsOverviewDialog annotOvervDlg = workspace.getView().getNotesNavigationDialog();
        // The overview dialog's table is refreshed only while the dialog is visible.
        if(annotOvervDlg != null && annotOvervDlg.isVisible()) {
            annotOvervDlg.updateTableContent();
        }
        
        EditInfo editInfo = workspace.getView().getViewData().getEditInfo();
        if(editInfo != null && SordUtil.isStructure(editInfo.getSord())) {
            ArrayList<ExtendedNote> notes = workspace.getView().getViewData().getNotes();
            updateNotesOvervButton(notes);
        }
    }
    
    private void updateNotesOverviewButton(Note[] notesXml) {
        log.debug("called");
        if(NotesHelper.containsNormalNote(notesXml)) {
            // Only a newly created button is added here; an existing instance is left where it is.
            if(createNotesOvervButtonIfNeeded()) {
                add(notesOverviewButton);
            }
        } else {
            if(notesOverviewButton != null) {
                remove(notesOverviewButton);
                // Clearing the field makes the next normal note create a fresh button with a new
                // action.
                notesOverviewButton = null;
            }
        }
        repaint();
    }
    
    private void updateNotesOvervButton(ArrayList<ExtendedNote> notes) {
        log.debug("called");
        if(NotesHelper.containsNormalNote(notes)) {
            createNotesOvervButtonIfNeeded();
            // This adds the button whether or not it existed before, unlike
            // updateNotesOverviewButton.
            add(notesOverviewButton);
        } else {
            if(notesOverviewButton != null) {
                remove(notesOverviewButton);
            }
        }
        repaint();
    }

    /**
     * Returns true only when it has just built the button, so callers can tell a new instance from
     * a reused one.
     */
    private boolean createNotesOvervButtonIfNeeded() {
        log.debug("called");
        if(notesOverviewButton == null) {
            notesOverviewButton = new JButton();
            notesOverviewButton.setBorderPainted(false);
            notesOverviewButton.setOpaque(false);
            notesOverviewButton.setAction(new ShowAnnotationsOverviewAction(workspace));
            return true;
        }
        return false;
    }
	
	public NotesMenu getNotesMenu() {
		return notesMenu;
	}
	
	public synchronized boolean  hasAttachment(){
		return this.attachmentButton.isEnabled();
	}
	
	public synchronized boolean hasSignature(){
		return this.signatureButton != null && this.signatureButton.isEnabled();
	}
	
	/**
	 * Fügt die Notizen als Buttons ein. Annotationen, gelöschte Notizen sowie Notizen anderer Typen als
	 * 1, 2, 3 und 7 werden ignoriert.
	 */
	private void addNotes(ArrayList<ExtendedNote> notes, int objId) {
		if (notes == null) {
			log.debug("notes is null, execution will be aborted");
			return;
		}

        // Added before the note buttons so the overview button sits at the top of the strip.
        if(NotesHelper.containsNormalNote(notes)) {
            createNotesOvervButtonIfNeeded();
            add(notesOverviewButton);
        }
		
		// sort() leaves out annotations and orders the rest by type.
		for (ExtendedNote enote : sort(notes)) {
			// die Notiz bestimmt ihre zugehörige Belegnummer nicht selbst
			enote.getNote().setObjId(Integer.toString(objId));
			if (mayBeAdded(enote.getNote())) {
				NoteButton button = noteButtonFactory.createNoteButton(enote);
				// The factory returns null for types other than 1, 2, 3 and 7, and such notes get
				// no button.
				if (button != null) {
					add(button);
				}
			}
		}
	}

	/*
	 * Eine Notiz darf nur angezeigt werden, wenn sie nicht als gelöscht markiert ist
	 */
	private boolean mayBeAdded(Note note) {
		log.debug("called");
		return note != null && !note.isDeleted();
	}

	/**
	 * Sortiert die Notizen aufsteigend nach ihrem Typ.
	 */
	private class NoteComparator implements Comparator<ExtendedNote> {
		@Override
		public int compare(ExtendedNote note1, ExtendedNote note2) {
			// Sorts ascending by type: comparing type 3 with type 1 gives 2, so the type-1 note
			// comes first. Arrays.sort on objects is stable, so notes of equal type keep their
			// list order.
			return note1.getNote().getType() - note2.getNote().getType();
		}
	}

	/**
	 * Nimmt die zu sortierenden Notes entgegen und entfernt dabei die Annotationen, sortiert nach Typ.
	 * 
	 * @param enotes
	 * @return die sortierten Notizen ohne Annotationen
	 */
	private ExtendedNote[] sort(ArrayList<ExtendedNote> enotes) {
	    ArrayList<ExtendedNote> notes = new ArrayList<>();
	    for(ExtendedNote enote : enotes) {
	        if(!enote.isAnnotation()) {
	            notes.add(enote);
	        }
	    }

		ExtendedNote[] sortedNotes = new ExtendedNote[notes.size()];
		
		// The array has exactly the right size, so toArray fills it and returns it.
		sortedNotes = notes.toArray(sortedNotes);
		// nach Typ sortieren
		Arrays.sort(sortedNotes, new NoteComparator());
		return sortedNotes;
	}

	/**
	 * Kapselt das Verhalten eines einzelnen Notizen-Buttons. Ein Klick öffnet die Notiz zum Bearbeiten.<br>
	 * <br>
	 * Beim Erzeugen werden die Notes in HTML umgewandelt, so dass sie mehrzeilig gezeichnet werden können.
	 */
	private abstract class NoteButton extends JButton {
		private static final long serialVersionUID = 5233781300112699740L;

		private ExtendedNote enote;

		public NoteButton(ExtendedNote enote, Workspace workspace) {
			this.enote = enote;

			// HTML: das Tooltip wird mehrzeilig dargestellt.
			setToolTipText(toHTML(enote.getNote()));
			// der Notizbutton wird transparent (nicht grau) dargestellt
			setOpaque(false);
			setBorderPainted(false);

			// The button gets its own listener because mouse events go to the button and not to
			// the strip behind it; e.getComponent() then tells maybeShowPopup which note was hit.
			addMouseListener(new PopupListener());
			addActionListener(new EditNoteAction(viewData, NotesToolBar.this, enote, workspace));
		}

		public void setNoteIcon(Icon noteIcon) {
			int intCol = enote.getNote().getColor();

			// A colour of 0 keeps the icon for the note type; any other value replaces it with a
			// ColoredNotesIcon drawn from the note.
			if (intCol != 0) {
				ColoredNotesIcon cnIcon =
						new ColoredNotesIcon(iconFactory, "SideNoteCustom", -1, -136, enote.getNote());
				setIcon(cnIcon);
			} else {
				setIcon(noteIcon);
			}
		}

		public ExtendedNote getNote() {
			return enote;
		}

		private String toHTML(Note sourceNote) {
			StringBuilder builder = new StringBuilder();
			builder.append("<html>");
			builder.append("<body>");

			// 5 Pixel Padding, dadurch ein definierter Rand und Platz um den Rahmen
			builder.append("<table cellpadding=\"5\">");

			// erste Zelle: grösste, dadurch definierte Breite des Tooltips
			builder.append("<tr>");
			// The fixed width and height of the first cell set the tooltip's size.
			builder.append("<td valign=\"top\" height=\"100\" width=\"120\" style=\"word-wrap: break-word;");
			// Hintergrundfarbe der ersten Zeile
			builder.append("background-color:");
			// Hintergrundfarbe entsprechend der Notiz
			Color noteColor = NotesHelper.getColor(sourceNote);
			builder.append(getHTMLColorString(noteColor));
			builder.append(";\">");

			String noteDescr = sourceNote.getDesc();
			if (noteDescr.length() > MAX_TOOLTIP_LENGTH) {
				// reduziere die Beschriftung
				noteDescr = noteDescr.substring(0, MAX_TOOLTIP_LENGTH - 1) + "...";
			}
			// ersetze Prohibited Characters durch die als Character Entities kodierten Werte, so dass sie
			// im Tooltip als solche angezeigt werden
			builder.append(	noteDescr
							.replaceAll("<", "&lt;")
							.replaceAll(">", "&gt;")
							.replaceAll("/", "&#47;")
							.replaceAll("\n", "<br>")
							.replaceAll("\t", "&nbsp;&nbsp;&nbsp;"));
			builder.append("</td>");
			builder.append("</tr>");

			// zweite Zeile = Detailinformationen, die Hintergrundfarbe ist normalBackground
			builder.append("<tr>");
			builder.append("<td style=\"background-color:");
			builder.append(getHTMLColorString(ELOColors.normalBackground));
			builder.append(";\">");
			builder.append("<small style=\"font-size:90%;\">");
			builder.append(NotesHelper.getType(sourceNote, notesText));
			builder.append(" | ");
			// The footer shows type, creation date and owner, separated by " | ".
			builder.append(DateUtil.displayDateFromIsoWithTime(sourceNote.getCreateDateIso()));
			builder.append(" | ");
			builder.append(sourceNote.getOwnerName());
			builder.append("</small>");
			builder.append("</td>");
			builder.append("</tr>");

			builder.append("</table>");

			builder.append("</body>");
			builder.append("</html>");
			return builder.toString();
		}

		private String getHTMLColorString(Color color) {
			StringBuilder builder = new StringBuilder();
			builder.append("#");

			// Each channel is padded to two hex digits: red 255, green 8, blue 0 gives "#ff0800".
			String s = Integer.toHexString(color.getRed());
			if (s.length() < 2) {
				// Padding
				builder.append("0");
			}
			builder.append(s);

			s = Integer.toHexString(color.getGreen());
			if (s.length() < 2) {
				// Padding
				builder.append("0");
			}
			builder.append(s);

			s = Integer.toHexString(color.getBlue());
			if (s.length() < 2) {
				// Padding
				builder.append("0");
			}
			builder.append(s);
			return builder.toString();
		}
	}

	/**
	 * Used by the factory for both type 1 and type 7.
	 */
	private class NormalNoteButton extends NoteButton {
		private static final long serialVersionUID = 8762264753167693381L;

		private Icon normal;

		public NormalNoteButton(ExtendedNote enote, Workspace workspace) {
			super(enote, workspace);
			// The icon is loaded after super() has run, so setNoteIcon can fall back to it when
			// the note has no colour.
			normal = ImageCache.getImageIcon("fctIconInsertNormalNote", 16);
			setNoteIcon(normal);
			setBorderPainted(false);
		}
	}

	private class PersonalNoteButton extends NoteButton {
		private static final long serialVersionUID = -5947707272461319471L;

		private Icon personal;

		public PersonalNoteButton(ExtendedNote enote, Workspace workspace) {
			super(enote, workspace);
			this.personal = ImageCache.getImageIcon("fctIconInsertPersonalNote", 16);
			setNoteIcon(personal);
			setBorderPainted(false);
		}
	}

	private class PermanentNoteButton extends NoteButton {
		private static final long serialVersionUID = -2946069955056307282L;

		private Icon permanent;

		public PermanentNoteButton(ExtendedNote enote, Workspace workspace) {
			super(enote, workspace);
			this.permanent = ImageCache.getImageIcon("fctIconInsertStampNote", 16);
			setNoteIcon(permanent);
			setBorderPainted(false);
		}
	}

	/**
	 * Die NoteButtonFactory erzeugt einen NoteButton in Abhängigkeit des mitgebrachten Notiz-Typs. Im
	 * Fehlerfall wird null zurückgegeben.
	 */
	private class NoteButtonFactory {
		/**
		 * Maps 1 and 7 to normal, 2 to personal and 3 to permanent buttons; any other type gives
		 * null.
		 */
		private NoteButton createNoteButton(ExtendedNote enote) {
			int type = enote.getNote().getType();

			switch (type) {
				case 1:
				case 7:
					return new NormalNoteButton(enote, workspace);
				case 2:
					return new PersonalNoteButton(enote, workspace);
				case 3:
					return new PermanentNoteButton(enote, workspace);
				default:
					return null;
			}
		}
	}

	/**
	 * Kapselt das Auslösen des Menüs für die ToolBar und ihre Notiz-Buttons. Ist der Eintrag gelöscht,
	 * wird der erste Menüeintrag deaktiviert. Ein Doppelklick löst die zur aktiven Ansicht passende
	 * Funktion aus.
	 */
	private class PopupListener extends MouseAdapter {
		
		@Override
		public void mousePressed(MouseEvent e) {
			// The trigger is checked on both press and release because platforms differ in which
			// of these events is the popup trigger.
			maybeShowPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		
		@Override
		public void mouseClicked(MouseEvent e) {
			if (!e.isPopupTrigger()) {
				// Only a left double click counts; which function it runs depends on whether the
				// intray or checkout view is active.
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					NavigationView activeView = workspace.getNavigationBar().getActive();
					if (activeView instanceof IntrayView || activeView instanceof CheckoutView) {
						workspace.getFunctionManager().performFct(57, UserTracking.FctCaller.DoubleClick);
					} else {
						workspace.getFunctionManager().performFct(14, UserTracking.FctCaller.DoubleClick);
					}
				}	
			}

		}

		/**
		 * Any press or release that is not a popup trigger moves the focus to the display
		 * component.
		 */
		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				Sord sord = viewData.getSord();
				// Without a sord no menu is shown.
				if (sord != null) {
					//test ob wir auf einem Notizbutton gelandet sind
					ExtendedNote enote = null;
					// The component is either the strip or a NoteButton, since both carry this
					// listener; on the strip enote stays null.
					Component comp = e.getComponent();
					if (comp instanceof NoteButton) {
						NoteButton button = (NoteButton) comp;
						enote = button.getNote();
					}

					// A new menu is built for every trigger and kept for getNotesMenu.
					notesMenu = new NotesMenu(NotesToolBar.this, viewData, enote, workspace);
					if (sord.isDeleted()) {
						// den ersten Menüeintrag deaktivieren
						notesMenu.getComponent(0).setEnabled(false);
					} 
					
					notesMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
			else {
				//Auch bei einem manuellen Klick auf Button in der Notizleiste 
				//Fokussiere bzw. aktiviere DisplayComponent. 
				workspace.setFocusToDisplayComponent();
			}
		}
	}
}
