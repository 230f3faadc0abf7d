package de.brivetor.client.dialogs.observation;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.observation.actions.DeleteObservedElementAction;
import de.brivetor.client.dialogs.observation.actions.EditObservedElementAction;
import de.brivetor.client.dialogs.observation.actions.GotoObservedElementAction;
import de.brivetor.client.dialogs.observation.actions.OpenObservedDocumentAction;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ElementObservOverviewPanel.java
 * 
 */
public class ElementObservOverviewPanel extends EloPanel implements ListSelectionListener
{
	/**
	 * In diesem Panel ist der gesamte Inhalt für die Übersicht
	 * über die vom angemeldeten User beobachteten Elemente enthalten.
	 * Es wird durch den {@link de.brivetor.client.dialogs.observation.ElementObservOverviewDialog
	 * ElementObservOverviewDialog} dargestellt.
	 * Dieses Panel enhält einen Tabelle in der die beobachteten Elemente mit ihrer Beschreibung
	 * angezeigt werden. Des Weiteren enthält das Panel vier Buttons (Gehe zu, Öffne Dokument,
	 * Beobachtung bearbeiten und Beobachtung beenden).
	 */
	private static final long serialVersionUID = 5950683233292957364L;
	
	/**
	 * Shared logger for every instance of the panel.
	 */
	private static final Log log = LogFactory.getLog(ElementObservOverviewPanel.class);
	
	/**
	 * observationText supplies texts specific to observations; commonText supplies the shared
	 * column header names.
	 */
	private ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");
	private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	/**
	 * Workspace, in dem der <code>ElementObservOverviewDialog</code>
	 * dargestellt wird. 
	 */
	private Workspace workspace;
	
	/**
	 * <code>ElementObservOverviewDialog</code>, zu dem das Panel gehört
	 */
	private ElementObservOverviewDialog elemObservOverviewDlg;
	
	/** 
	 * Label für die Tabelle
	 */
	private JLabel observedElementsLabel;
	
	/**
	 * Tabelle in der die beobachteten Elemente angezeigt werden.
	 */
	private EloTable observedElementsTable;
	
	/**
	 * Tabellenmodell für die <code>ObservedElementsTable</code>.
	 */
	private ObservedElementsTableModel observedElementTableModel;
	
	/**
	 * Wraps observedElementTableModel and is the model actually set on the table. All row indexes
	 * from the table are passed to it and not to the inner model.
	 */
	private EloSortTableModel<ExtendedActivity> sortModel;
	
	/**
	 * Popupmenu zu der Tabelle, in dem die beobachteten Elemente angezeigt werden.
	 */
	private EloPopupMenu observedElementTableMenu;
	
	/**
	 * Scroll-Panel, mit der Tabelle in der die beobachteten Elemente angezeigt werden.
	 */
	private JScrollPane observedElementsScroll;
	
	/**
	 * Button, um zu dem, in der Tabelle selektierten, beobachteten Element zu gehen
	 */
	private JButton gotoButton;
	
	/**
	 * Button, um das, in der Tabelle selektierte, beobachtete Dokument zu öffnen
	 */
	private JButton openDocumentButton;
	
	/**
	 * Button, um die, in der Tabelle selektierte, Beobachtung zu bearbeiten
	 */
	private JButton editObservationButton;
	
	/**
	 * Button, um die, in der Tabelle selektierte, Beobachtung zu beenden
	 */
	private JButton deleteObservationButton;
	
	/**
	 * Um flexibel die Position von Komponenten angeben zu können.
	 */
	private CellConstraints cc = new CellConstraints();
	
	/**
	 * Holds every observation loaded for the panel, including ones not currently shown. Deletion
	 * marks are evaluated on this list, not on the table rows.
	 */
	private List<ExtendedActivity> allObservations = new ArrayList<ExtendedActivity>();
	
	/**
	 * Geänderte Beobachtungen, die beim Speichern übernommen werden.
	 */
	private HashMap<String, ExtendedActivity> changedObservations = new HashMap<String, ExtendedActivity>();
	
	/** 
	 * Erzeugt ein neues Panel. Darin enthalten sind die Tabelle mit den
	 * beobachteten Elementen und alle weiteren für die Übersicht notwendigen Komponenten.
	 * 
	 * @param workspace workspace, in dem der {@link de.brivetor.client.dialogs.observation.ElementObservOverviewDialog
	 * ElementObservOverviewDialog} dargestellt wird.
	 * 
	 * @param elemObservOverviewDlg {@link de.brivetor.client.dialogs.observation.ElementObservOverviewDialog
	 * ElementObservOverviewDialog} zu dem dieses Panel gehört.
	 */
	public ElementObservOverviewPanel(Workspace workspace, ElementObservOverviewDialog elemObservOverviewDlg)
	{
		// Column 2 holds the label and table, column 5 holds the buttons. Rows 4, 6, 8 and 10 hold
		// the four buttons, and row 11 grows with the dialog.
		super("5dlu, pref,      fill:pref:grow, 10dlu,          pref,          5dlu", 
                "5dlu, pref, 10dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, fill:pref:grow, 5dlu");
		
		this.workspace = workspace;
		this.elemObservOverviewDlg = elemObservOverviewDlg;
		
		// Each component is built exactly once, here in the constructor.
		createComponents();
	}
	
	/**
	 * Zum anlegen und hinzufügen aller notwendigen Komponenten.
	 */
	private void createComponents()
	{
		log.debug("called");
		
		// The table is created before the buttons, but filling it does not enable them: they start
		// disabled and are only enabled by valueChanged.
		createObservedElementsLabel();
		createObservedElementsTable();
		createGotoButton();
		createOpenDocumentButton();
		createEditObservationButton();
		createDeleteObservationButton();
	}
	
	/**
	 * Zum anlegen des Labels für die beobachteten Elemente.
	 */
	private void createObservedElementsLabel()
	{
		log.debug("called");
		
		observedElementsLabel = new JLabel();
		observedElementsLabel.setText(observationText.getString("MyObservedElements"));
		// The dialog itself listens for key events on this label, as it does on the scroll pane
		// and the buttons.
		observedElementsLabel.addKeyListener(elemObservOverviewDlg);
		add (observedElementsLabel, cc.xy (2, 2));
	}
	
	/**
	 * Erzeugt die Tabelle mit den beobachteten Elementen und füllt sie mit
	 * entsprechenden Werten.
	 */
	private void createObservedElementsTable()
	{
		log.debug("called");
		
		observedElementsTable = new EloTable(workspace, false);
		
		observedElementsTable.addKeyListener (createKeyListenerForObservTable());
		observedElementsTable.addMouseListener (createMouseListenerForObservTable());
		// Selection changes drive the enabled state of the buttons through valueChanged.
		observedElementsTable.getSelectionModel().addListSelectionListener (this);
		
		ActivityRenderer activityRender = new ActivityRenderer(this);
		// String columns use the activity renderer, and Date columns reuse it through the date
		// renderer, so both render in the same style.
		observedElementsTable.setDefaultRenderer (String.class, activityRender);
		
		ActivityDateCellRenderer reminderDateRenderer = new ActivityDateCellRenderer (workspace, activityRender);
		observedElementsTable.setDefaultRenderer (Date.class, reminderDateRenderer);
		
		// The order of these header names must match the column order of
		// ObservedElementsTableModel.
		String[] headerNames = {commonText.getString("HeaderSORD_TYPE"),
								commonText.getString("HeaderNAME_CURRENT_NODE"),
							    commonText.getString("HeaderCREATION"),
                                commonText.getString("HeaderPRIO"),
                                commonText.getString("HeaderHINT")};
		
		observedElementTableModel = new ObservedElementsTableModel(workspace, headerNames);
		
		sortModel = new EloSortTableModel<ExtendedActivity>(observedElementTableModel);
		JTableHeader tableHeader = observedElementsTable.getTableHeader();
		// Attaching the header lets a click on a column heading sort through sortModel.
		sortModel.setHeader(tableHeader);
		observedElementsTable.setModel (sortModel);
		
		// This is a server call during construction. On failure an error dialog is shown and the
		// table stays empty, but the panel is still built.
		fillObservedElementsTable();
		
		// The popup menu is built once here and updated before each use in the mouse listener.
		observedElementTableMenu = ElementObservationHelper.createObservedElementsTableMenu(
					workspace, elemObservOverviewDlg, this);
		
		observedElementsScroll = new AdvancedJScrollPane (20, 30);
		observedElementsScroll.setViewportView(observedElementsTable);
		observedElementsScroll.addKeyListener(elemObservOverviewDlg);
		
		// The scroll pane spans columns 2 to 3 and rows 4 to 11, next to the button column.
		add (observedElementsScroll, cc.xywh(2, 4, 2, 8));
	}
	
	/**
	 * Erzeugt einen Key-Listener, um auf Tastaturbefehle zu reagieren.
	 * 
	 * @return Einen Key-Listener für Tastaturbefehle.
	 * 
	 * ESCAPE - schließt den Dialog.
	 * Del    - Löscht das selektierte beobachtete Element aus der Tabelle.
	 */
	private KeyListener createKeyListenerForObservTable()
	{
		log.debug("called");
		
		final ElementObservOverviewPanel myself = this;
		KeyListener keyListener = new KeyListener()
		{
			public void keyTyped(KeyEvent e)
			{
			}
			
			public void keyReleased(KeyEvent e)
			{
				log.debug("called");
				
				// Reacts on release, not press, so a single key stroke deletes only once. Passing
				// false presumably marks the action as not bound to a button, while the button
				// itself uses true.
				if (e.getKeyCode() == KeyEvent.VK_DELETE)
				{
					DeleteObservedElementAction delObservElemAction = new DeleteObservedElementAction(workspace, myself, false);
					delObservElemAction.deleteSelectedObservedElements();
				}
			}
			
			public void keyPressed(KeyEvent e)
			{
				// Reacts on press. Closing goes through the dialog's setVisible, so the table
				// configuration is saved even on Escape.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					elemObservOverviewDlg.setVisible(false);
			}
		};
		
		return keyListener;
	}
	
	/**
	 * Erzeugt einen Mouse-Listener, um auf Mausklicks zu reagieren.
	 * 
	 * @return Einen Mouse-Listener.
	 * 
	 * Rechte-Maustaste - Öffnet das Popup-Menü zur Tabelle.
	 * Doppelklick      - Gehe zu dem selektierten, beobachteten Element.
	 */
	private MouseListener createMouseListenerForObservTable()
	{
		log.debug("called");
		
		final ElementObservOverviewPanel myself = this;
		MouseListener mouseListener = new MouseListener()
		{
			public void mouseReleased(MouseEvent e)
			{
			}
			
			public void mousePressed(MouseEvent e)
			{
			}
			
			public void mouseExited(MouseEvent e)
			{
			}
			
			public void mouseEntered(MouseEvent e)
			{
			}
			
			public void mouseClicked(MouseEvent e)
			{
				int pressedButton = e.getButton();
				int clickCount = e.getClickCount();
				
				// Only a single right click is handled. The menu entries are updated for the
				// current selection count before the menu is shown.
				if ((pressedButton == MouseEvent.BUTTON3)
					&& (clickCount == 1))
				{
					ElementObservationHelper.updateObservedElementsTableMenu(workspace, 
							myself, observedElementTableMenu, observedElementsTable.getSelectedRowCount());
					
					observedElementTableMenu.show (observedElementsTable, e.getX(), e.getY());
				}
				
				// A double left click acts on the row selected by the first click.
				if ((pressedButton == MouseEvent.BUTTON1)
					&& (clickCount == 2))
				{
					GotoObservedElementAction gotoObservDocAction = new GotoObservedElementAction(workspace, myself, false);
					gotoObservDocAction.gotoObservedElement();
				}
			}
		};
		return mouseListener;
	}
	
	/**
	 * Zum Füllen der Tabelle mit den beobachteten Elementen.
	 */
	private void fillObservedElementsTable()
	{
		log.debug("called");
		
		try {
			List<Activity> allObservationsResult = ElementObservationHelper.getObservationsList(workspace);
			allObservations = ElementObservationHelper.getExtendedActivities(allObservationsResult);
			
			// Adding rows is skipped when the list is empty, so sortModel is never called with an
			// empty list.
			if (allObservations.size() > 0)
				sortModel.addRows(allObservations);
		}
		catch (Exception exc)
		{
			log.warn ("Exception while loading the observer elements: ", exc);
			MessageDialog.showException (workspace, exc, "ShowObservationOverviewErrorTitle",
										 				 "ShowObservationOverviewErrorText");
		}
	}
	
	/**
	 * Zum anlegen des Buttons um zu dem beobachteten Element zu gehen.
	 */
	private void createGotoButton()
	{
		log.debug("called");
		
		gotoButton = new JButton();
		gotoButton.setHorizontalAlignment(SwingConstants.LEFT);
		gotoButton.setAction(new GotoObservedElementAction (workspace, this, true));
		gotoButton.addKeyListener(elemObservOverviewDlg);
		gotoButton.setEnabled(false);
		add(gotoButton, cc.xy(5,4));
	}
	
	/**
	 * Zum anlegen des Buttons um das beobachtete Dokument zu öffnen.
	 */
	private void createOpenDocumentButton()
	{
		log.debug("called");
		
		openDocumentButton = new JButton();
		openDocumentButton.setHorizontalAlignment(SwingConstants.LEFT);
		openDocumentButton.setAction(new OpenObservedDocumentAction (workspace, this, true));
		openDocumentButton.addKeyListener(elemObservOverviewDlg);
		openDocumentButton.setEnabled(false);
		add(openDocumentButton, cc.xy(5,6));
	}
	
	/**
	 * Zum anlegen des Buttons um die Beobachtung zu bearbeiten.
	 */
	private void createEditObservationButton()
	{
		log.debug("called");
		
		editObservationButton = new JButton();
		editObservationButton.setHorizontalAlignment(SwingConstants.LEFT);
		editObservationButton.setAction(new EditObservedElementAction (workspace, this, true));
		editObservationButton.addKeyListener(elemObservOverviewDlg);
		editObservationButton.setEnabled(false);
		add(editObservationButton, cc.xy(5,8));
	}
	
	/**
	 * Zum anlegen des Buttons um die Beobachtung zu beenden.
	 */
	private void createDeleteObservationButton()
	{
		log.debug("called");
		
		deleteObservationButton = new JButton();
		deleteObservationButton.setHorizontalAlignment(SwingConstants.LEFT);
		deleteObservationButton.setAction(new DeleteObservedElementAction (workspace, this, true));
		deleteObservationButton.addKeyListener(elemObservOverviewDlg);
		deleteObservationButton.setEnabled(false);
		add(deleteObservationButton, cc.xy(5,10));
	}
	
	/**
	 * Rebuilds the table rows from allObservations, for example after entries in that list have
	 * changed.
	 */
	public void updateTableContent()
	{
		log.debug("called");
		
		sortModel.clear();
		
		if (allObservations.size() > 0)
			sortModel.addRows(allObservations);
	}
	
	/**
	 * Bestimmt das aktuell selektierte {@link de.brivetor.client.dialogs.observation.ExtendedActivity
	 * ExtendedActivity}.
	 * 
	 * @return selektierte <code>ExtendedActivity</code>.
	 */
	public ExtendedActivity getSelectedActivity()
	{
		log.debug("called");
		
		int selRow = observedElementsTable.getSelectedRow();
		
		// Column 1002 is not a visible column; sortModel returns the whole ExtendedActivity for
		// it. With no selection, selRow is -1 and that value is passed on unchanged.
		return (ExtendedActivity) sortModel.getValueAt(selRow, 1002);
	}
	
	/**
	 * Bestimmt die selektierten {@link de.brivetor.client.dialogs.observation.ExtendedActivity
	 * ExtendedActivity}. Dabei kann es sich auch um mehrere handeln.
	 * 
	 * @return selektierte <code>ExtendedActivity</code>.
	 */
	public ExtendedActivity[] getSelectedActivities()
	{
		log.debug("called");
		
		int rows = observedElementsTable.getSelectedRowCount();
		
		// The array is sized from the selected row count, so it is empty when no row is selected.
		ExtendedActivity[] result = new ExtendedActivity[rows];
		
		if (rows > 0)
		{
			int[] selection = observedElementsTable.getSelectedRows();
			
			for (int i=0; i<selection.length; i++)
			{
				ExtendedActivity activity = (ExtendedActivity) sortModel.getValueAt(selection[i], 1002);
				
				result[i] = activity;
			}
		}
		
		return result;
	}
	
	/**
	 * Bestimmt die ID des beobachteten Elements (Sord-ID)
	 * des aktuell selektierten <code>extActivity</code>.
	 * 
	 * @return   ID des beobachteten Elements des aktuell selektierten {@link de.brivetor.client.dialogs.observation.ExtendedActivity
     * ExtendedActivity}.
	 */
	public int getSelectedObjId() throws RemoteException
	{
		log.debug("called");
		
		ExtendedActivity selActivity = getSelectedActivity();
		
		return getActivityObjId (selActivity);
	}
	
	/**
	 * Bestimmt die ID des beobachteten Elements (Sord-ID)
	 * des übergebenen ExtendedActivitys.
	 * 
	 * @param   extActivity
	 * 
	 * @return  ID des beobachteten Elements der übergebenen ExtendedActivity, oder -1.
	 */
	private int getActivityObjId (ExtendedActivity extActivity) throws RemoteException
	{
		log.debug("called");
		
		// Konstanten für das Auschecken nur der ID ermitteln
		EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();

		// Only the ID is checked out, without a lock, so this is a read-only lookup. It is one
		// server call per activity.
		EditInfo editInfo = workspace.getConnectionInfo().getIx().checkoutSord (extActivity.getActivity().getObjGuid(),
																				editInfoC.getMbOnlyId(), LockC.NO);
		
		// -1 signals that the server returned no EditInfo for the object GUID.
		if (editInfo != null)
			return editInfo.getSord().getId();
		else
			return -1;
	}
	
	/**
	 * Bestimmt die IDs der beobachteten Elemente (Sord-IDs)
	 * der selektierten <code>extActivity</code>s.
	 * 
	 * @return   IDs der beobachteten Elemente der selektierten {@link de.brivetor.client.dialogs.observation.ExtendedActivity
     * ExtendedActivity}s.
	 */	
	public int[] getSelectedObjIds() throws RemoteException
	{
		log.debug("called");
		
		ExtendedActivity[] selActivities = getSelectedActivities();
		int[] selObjIds = new int[selActivities.length];
		
		for (int i=0; i<selActivities.length; i++)
		{
			// Runs one server round trip per selected row. Rows that cannot be resolved yield -1
			// in the array.
			selObjIds[i] = getActivityObjId(selActivities[i]);
		}
		
		return selObjIds;
	}
	
	/**
	 * Selektiert die Zeile der Tabelle, die zu der ExtendedActivity
	 * <code>extActivity</code> gehört.
	 * 
	 * @param  extActivity
	 */
	public void selectActivity (ExtendedActivity extActivity)
	{
		log.debug("called");
		
		int rowCount = sortModel.getRowCount();
		
		for (int i=0; i<rowCount; i++)
		{
			ExtendedActivity currActivity = (ExtendedActivity) sortModel.getValueAt(i, 1002);
			
			// Matching is done by activity GUID. addSelectionInterval adds the row to the existing
			// selection instead of replacing it.
			if (currActivity.getActivity().getGuid().equals(extActivity.getActivity().getGuid()))
			{
				observedElementsTable.getSelectionModel().addSelectionInterval(i, i);
				return;
			}
		}
	}
	
	/**
	 * Liefert die Liste aller Beobachtungen, die dem Panel bekannt sind (nicht nur die von der Tabelle angezeigten)
	 * @return the allObservations
	 */
	public List<ExtendedActivity> getAllObservations()
	{
		// Returns the live list, not a copy; changes made by callers affect later calls to
		// updateTableContent and getObservationsForDelete.
		return allObservations;
	}
	
	/**
	 * Bestimmt alle beobachteten Elemente, bei denen die Funktion <code>isDueForDeletion</code>
	 * <code>true</code> zurückgibt.
	 * 
	 * @return Liste aller beobachteten Elemente, die für Das Löschen markiert wurden.
	 */
	public List<ExtendedActivity> getObservationsForDelete()
	{
		// Builds a new list on each call, in the order of allObservations, which may differ from
		// the sorted table order.
		List<ExtendedActivity> forDelete = new ArrayList<ExtendedActivity>();
		
		for (ExtendedActivity ea : allObservations)
		{
			if (ea.isDueForDeletion())
				forDelete.add(ea);
		}
		
		return forDelete;
	}

	/**
	 * @return the changedObservations
	 */
	public HashMap<String, ExtendedActivity> getChangedObservations()
	{
		// Returns the live map, which the edit actions fill and the dialog reads when saving.
		return changedObservations;
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		// Goto and Edit need exactly one selected row, Delete needs at least one, and Open
		// Document needs at least one selected document.
		int selRowCount = observedElementsTable.getSelectedRowCount();
		
		if (selRowCount < 1)
		{
			setButtonsEnabled (false);
			return;
		}
		
		if (selRowCount == 1)
		{
			setGotoButtonEnabled (true);
			setOpenDocumentButtonEnabled (canOpenSelectedDocuments());
			setEditButtonEnabled (true);
			setDeleteButtonEnabled (true);
		}
		if (selRowCount > 1)
		{
			setGotoButtonEnabled (false);
			setOpenDocumentButtonEnabled (canOpenSelectedDocuments());
			setEditButtonEnabled (false);
			setDeleteButtonEnabled (true);
		}
	}
	
	/**
	 * Prüft für alle selektierten beobachteten Elemente, ob es sich bei dem beobachteten Element um
	 * ein Dokument handelt.
	 * Falls bei einem der selektierten beobachteten Elementen ein Dokument als Objekt besteht wird
	 * <code>true</code> zurückgegeben, sonst <code>false</code>.
	 * 
	 * @return <code>true</code>, wenn ein Dokument im Beobachtungsobjekt ist.
	 * 		   <code>false</code>, wenn kein Dokument im Beobachtungsobjekt ist.
	 */
	protected boolean canOpenSelectedDocuments()
	{
		log.debug("called");
		
		int[] selRows = observedElementsTable.getSelectedRows();
		
		for (int i=0; i<selRows.length; i++)
		{
			ExtendedActivity selExtActivity = (ExtendedActivity) sortModel.getValueAt(selRows[i], 1002);
			
			String objGuid = selExtActivity.getActivity().getObjGuid();
			// Reads from the local list cache without forcing a server load; rows not found in the
			// cache count as not openable.
			EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo (objGuid, false);
			
			if (editInfo != null)
			{
				Sord sord = editInfo.getSord();
				
				// Returns at the first document found, so any single document in a mixed selection
				// enables the button.
				if (SordUtil.isDocument(sord))
					return true;
			}
		}

		return false;
	}
	
	/**
	 * Setzt den "Gehe zu"-Button des ElementObservationOverview-Dialogs auf 
	 * enable oder disable je nach aktueller Anzahl selektierter beobachteter Elemente.
	 * Dieser Button ist nur enabled wenn genau ein beobachtetes Element in der Tabelle selektiert ist.
	 * 
	 * @param enabled Boolschen Wert ob der "Gehe zu"-Button enabled, oder disabled sein soll.
	 */
	private void setGotoButtonEnabled (boolean enabled)
	{
		gotoButton.setEnabled(enabled);
	}
	
	/**
	 * Setzt "Öffne Dokument"-Button des ElementObservationOverview-Dialogs auf 
	 * enable oder disable je nach aktueller Auswahl.
	 * Dieser Button ist enabled, wenn mindestens eines der ausgewählten beobachteten
	 * Elemente der Tabelle ein Dokument ist.
	 * 
	 * @param enabled Boolschen Wert ob der "Öffne Dokument"-Button enabled, oder disabled sein soll.
	 */
	private void setOpenDocumentButtonEnabled (boolean enabled)
	{
		openDocumentButton.setEnabled(enabled);
	}
	
	/**
	 * Setzt den Lösch-Button des ElementObservationOverview-Dialogs auf 
	 * enable oder disable je nach aktueller Anzahl selektierter beobachteter Elemente.
	 * Dieser Button ist enabled, falls mindestens ein beobachtetes
	 * Element selektiert ist.
	 * 
	 * @param enabled Boolschen Wert ob der Lösch-Button enabled, oder disabled sein soll.
	 */
	private void setDeleteButtonEnabled (boolean enabled)
	{
		deleteObservationButton.setEnabled(enabled);
	}
	
	/**
	 * Setzt den "Beobachtung bearbeiten..."-Button des ElementObservationOverview-Dialogs 
	 * auf enable oder disable je nach aktueller Anzahl selektierter beobachteter Elemente.
	 * Dieser Button ist nur enabled wenn genau ein beobachtetes Element in der Tabelle selektiert ist.
	 * 
	 * @param enabled Boolschen Wert ob der "Beobachtung bearbeiten"-Button enabled, oder disabled sein soll.
	 */
	private void setEditButtonEnabled (boolean enabled)
	{
		editObservationButton.setEnabled(enabled);
	}
	
	
	/**
	 * Setzt alle Komponenten auf enabled oder disabled (bis auf Schließen).
	 * 
	 * @param enabled boolscher Wert ob die Komponenten enabled oder disabled sein sollen.
	 */
	public void setButtonsEnabled(boolean enabled)
	{
		log.debug("called");
		
		// Passing true would enable Goto and Edit for any selection, so valueChanged only ever
		// passes false here.
		gotoButton.setEnabled(enabled);
		openDocumentButton.setEnabled(enabled);
		deleteObservationButton.setEnabled(enabled);
		editObservationButton.setEnabled(enabled);
	}
	
	/**
	 * @return the observedElementsTable
	 */
	protected EloTable getObservedElementsTable()
	{
		return observedElementsTable;
	}
	
	/**
	 * Prüft, ob in der Tabelle der beobachteten Elemente eine Beobachtung mit der Beschreibung
	 * <code>observDescr</code> steht.
	 * 
	 * @param observDescr Beschreibung zu der gesuchten Beobachtung.
	 * 
	 * @return <code>true</code>, falls die Beobachtung gefunden wird.
	 * 		   <code>false</code>, falls die Beobachtung nicht gefunden wird.
	 */
	protected boolean containsObservation (String observDescr)
	{
		log.debug("observDescr=" + observDescr);
		
		int elemCount = sortModel.getRowCount();
		
		for (int i=0; i<elemCount; i++)
		{
			ExtendedActivity extActivity = (ExtendedActivity) sortModel.getValueAt(i, 1002);
			
			// Names are compared exactly and case-sensitively; only rows currently in sortModel
			// are searched.
			if (extActivity.getActivity().getName().equals(observDescr))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Prüft, ob in der Tabelle der beobachteten Elemente eine Beobachtung mit der ObjektId
	 * <code>objId</code> steht.
	 * 
	 * @param objId Objekt-ID des zu der gesuchten Beobachtung gehörenden Objekts.
	 * 
	 * @return <code>true</code>, falls die Beobachtung gefunden wird.
	 * 		   <code>false</code>, falls die Beobachtung nicht gefunden wird.
	 */
	protected boolean containsObservation (int objId)
	{
		log.debug("objId=" + objId);
		
		int elemCount = sortModel.getRowCount();
		
		for (int i=0; i<elemCount; i++)
		{
			ExtendedActivity extActivity = (ExtendedActivity) sortModel.getValueAt(i, 1002);
			
			// Uses the object ID stored in the activity, without asking the server.
			if (extActivity.getActivity().getObjId() == objId)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Bestimmt die Anzahl der in der Beobachtungsübersicht enthaltenen Beobachtungen.
	 * 
	 * @return Anzahl der enthaltenen Beobachtungen.
	 */
	protected int getObservationCount()
	{
		log.debug("called");
		
		return sortModel.getRowCount();
	}
	
	/**
	 * Selektiert die Beobachtung mit der angegebenen Beschreibung in der Beobachtungstabelle.
	 * 
	 * @param observationDescr für die zu selektierende Beobachtung.
	 */
	protected void selectObservation (String observationDescr)
	{
		log.debug("observationDescr=" + observationDescr);
		
		int elemCount = sortModel.getRowCount();
		
		for (int i=0; i<elemCount; i++)
		{
			ExtendedActivity extActivity = (ExtendedActivity) sortModel.getValueAt(i, 1002);
			
			if (extActivity.getActivity().getName().equals(observationDescr))
			{
				// setSelectionInterval replaces the existing selection, unlike
				// addSelectionInterval in selectActivity.
				observedElementsTable.getSelectionModel().setSelectionInterval(i, i);
				return;
			}
		}
	}
	
	/**
	 * Selektiert die Beobachtung mit der angegebenen Objekt-ID in der Beobachtungstabelle.
	 * 
	 * @param objId der zu selektierenden Beobachtung.
	 */
	protected void selectObservation (int objId)
	{
		log.debug("objId=" + objId);
		
		int elemCount = sortModel.getRowCount();
		
		for (int i=0; i<elemCount; i++)
		{
			ExtendedActivity extActivity = (ExtendedActivity) sortModel.getValueAt(i, 1002);
			
			if (extActivity.getActivity().getObjId() == objId)
			{
				observedElementsTable.getSelectionModel().setSelectionInterval(i, i);
				return;
			}
		}
	}
	
	/**
	 * Führt einen Klick auf den "Gehe zu ..."-Button aus.
	 */
	protected void clickGotoButton()
	{
		log.debug("called");
		
		// doClick does nothing while the button is disabled, so a row that enables it must be
		// selected first.
		gotoButton.doClick();
	}
	
	/**
	 * Führt einen Klick auf den "Öffne Dokument"-Button aus.
	 */
	protected void clickOpenDocButton()
	{
		log.debug("called");
		
		openDocumentButton.doClick();
	}
	
	/**
	 * Führt einen Klick auf den "Beobachtung bearbeiten"-Button aus.
	 */
	protected void clickEditObservButton()
	{
		log.debug("called");
		
		editObservationButton.doClick();
	}
	
	/**
	 * Führt einen Klick auf den "Beobachtung beenden"-Button aus.
	 */
	protected void clickEndObservButton()
	{
		log.debug("called");
		
		deleteObservationButton.doClick();
	}
}
