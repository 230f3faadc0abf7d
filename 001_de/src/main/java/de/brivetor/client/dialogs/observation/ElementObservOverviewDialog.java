package de.brivetor.client.dialogs.observation;

import de.brivetor.client.function.FctElementObservationOverview;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.DeleteActivityOptions;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ElementObservOverviewDialog.java
 * 
 */
public class ElementObservOverviewDialog extends ELODialog
{
	/**
	 * Diese Klasse stellt einen nicht-modalen Dialog für die Übersicht über die
	 * vom angemeldeten User beobachteten Elemente dar.
	 * 
	 * Es wird ein {@link ElementObservOverviewPanel ElementObservOverviewPanel}
	 * erzeugt, welches den Inhalt mit der Übersicht der beobachteten Elemente
	 * darstellt. 
	 * 
	 */
	private static final long serialVersionUID = 4044147040273029521L;
	/**
	 * Shared by all instances of the dialog; used only for debug, warn and error output.
	 */
	private static final Log log = LogFactory.getLog(ElementObservOverviewDialog.class);
	
	/**
	 * Looked up once per dialog instance and used only for the title text in initializeDialog.
	 */
	private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");
	
	/**
	 * ElementObservOverviewPanel, das alle notwendigen Komponenten 
	 * und GUI-Elemente für die Übersicht über die beobachteten Elemente enthält.
	 */
	private ElementObservOverviewPanel elemObservOverviewPanel;
	
	/**
	 * Holds the table configuration string last loaded from or saved to the options, under the key
	 * EloJ.S.TableConfigElementObservOverview.
	 */
	private String tableConfig;
	
	/** 
	 * Konstruktor, der einen Dialog für die Übersicht über die vom angemeldeten User
	 * beobachteten Elemente darstellt.
	 * 
	 * @param workspace Workspace in dem der Dialog dargestellt wird.	 
	 */
	public ElementObservOverviewDialog(Workspace workspace)
	{
		// The superclass constructor runs first, so the workspace field used by initializeDialog
		// is already set when the panel is built.
		super (workspace, DialogSize.BIGGER);
		
		initializeDialog();
	}
	
	/**
	 * Initialisiert den Dialog mit Titel, Mindestgröße und beinhaltet das Panel
	 * mit den beobachteten Elementen.
	 */
	private void initializeDialog()
	{
		log.debug("called");
		
		// Non-modal, so the user can keep working in the workspace while the overview stays open.
		setModal(false);
		setTitle(observationText.getString("ObservedElements"));
		// Lower bound of 600 by 300 pixels, so the table and the button column on the right stay
		// usable when the user shrinks the dialog.
		setMinimumSize(new Dimension(600, 300));
		
		// The panel loads the observations from the server in its constructor, so creating the
		// dialog already causes that server round trip.
		elemObservOverviewPanel = new ElementObservOverviewPanel(workspace, this);
		setWorkPanel(elemObservOverviewPanel);
	}
	
	/**
	 * Macht den Dialog sichtbar oder unsichtbar.
	 */
	@Override
	public void setVisible (boolean visible)
	{
		// Loading happens before super.setVisible(true), so the table is laid out with the stored
		// configuration before it is shown. Saving happens before super.setVisible(false), so the
		// table state is read while the dialog is still up. Every hide, including Abort and
		// Escape, therefore stores the current column setup.
		loadOrSaveTableConfig(visible);
		
		super.setVisible(visible);
	}
	
	/**
	 * Ruft die Methode zum speichern, oder laden der Tabelleneinstellungen auf,
	 * je nach <code>load</code> Parameter.
	 * 
	 * @param load
	 */
	protected void loadOrSaveTableConfig (boolean load)
	{
		log.debug("load=" + load);
		
		// true means load and false means save; the flag is the visibility value passed to
		// setVisible.
		if (load)
			loadElementObservTableConfig();
		else
			saveElementObservTableConfig();
	}
	
	/**
	 * Ließt die aktuellen Tabelleneinstellungen und setzt die Sortierreihenfolge
	 * entsprechend.
	 */
	public void loadElementObservTableConfig()
	{
		log.debug("called");
		
		Options options = workspace.getConnectionInfo().getOptions();
		// If the option is absent, whatever getString returns is passed on unchanged to
		// setTableConfig.
		tableConfig = options.getString ("EloJ.S.TableConfigElementObservOverview");
		TableConfigHelper.setTableConfig(elemObservOverviewPanel.getObservedElementsTable(),
										 tableConfig);
	}
	
	/**
	 * Schreibt die aktuelle Konfiguration der Tabelle in die Optionen.
	 */
	public void saveElementObservTableConfig()
	{
		log.debug("called");
		
		// The configuration is taken from the live table, so column changes the user made during
		// this session are what get persisted.
		tableConfig = TableConfigHelper.getTableConfig(elemObservOverviewPanel.getObservedElementsTable());
		log.debug("config [EloJ.S.TableConfigElementObservOverview] : [" + tableConfig + "]");
		
		Options options = workspace.getConnectionInfo().getOptions();
		options.setString ("EloJ.S.TableConfigElementObservOverview", tableConfig);
	}
	
	/**
	 * Ruft die ID für die Hilfe auf.
	 * 
	 * @return Die ID für die Hilfe.
	 */
	@Override
	public String getHelpIDString()
	{
		// Must match the identifier the help system uses for this dialog; renaming the class does
		// not change it.
		return "ElementObservOverviewDialog";
	}
	
	/**
	 * Behandelt die Buttons des Dialogs.
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		log.debug("called");
		
		// The superclass handles the common dialog events first; the switch below only decides
		// whether to save and then close.
		super.actionPerformed(actionEvent);
		
		switch (checkButton(actionEvent.getSource()))
		{
			// Abort closes without calling saveCurrentObservations, so edits and deletion marks
			// made in this session are not sent to the server.
			case ABORT : setVisible(false);	
						 break;
			
			// Saving comes before closing. If the save fails, the error dialog is shown and the
			// dialog is still hidden afterwards, because saveCurrentObservations catches all
			// exceptions.
			case OK	    : saveCurrentObservations();
						  setVisible(false);
						  break;
			
			default : log.error("unexpected button : " + actionEvent);
		}
	}
	
	/**
	 * Entfernt den Dialog mit der Übersicht der beobachteten Elemente.
	 */
	@Override
	public void hide() 
	{
		super.hide();
		
		// The cast assumes that function number 157 is a FctElementObservationOverview. That
		// function is told to drop its dialog reference, so the next call opens a new dialog with
		// freshly loaded data.
		FctElementObservationOverview fctElemObservOverview = (FctElementObservationOverview)workspace.getFunctionManager()
																									   .getFunction (157);
		fctElemObservOverview.clearElementObservOverviewDlg();
	}
	
	/**
	 * Speichert die Änderungen der beobachteten Elemente (Bezeichnung,
	 * Priorität und Kommentar) und löscht die Beobachtungen,
	 * die zum Löschen markiert wurden.
	 */
	private void saveCurrentObservations()
	{
		log.debug("called");
	
		// All changes below go through this single server connection.
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		
		try {
			
			// The map is keyed by String, so each changed observation is sent at most once,
			// however often it was edited.
			HashMap<String, ExtendedActivity> changedObservations = elemObservOverviewPanel.getChangedObservations();
			Collection<ExtendedActivity> changedObservList = changedObservations.values();
			
			for (ExtendedActivity changedActivity : changedObservList)
			{
				// The current server version is checked out with a lock. Only name, priority and
				// comment are copied over, and all other fields keep their server values.
				Activity currActivity = ix.checkoutActivity (changedActivity.getActivity().getGuid(), LockC.YES);
				currActivity.setName(changedActivity.getActivity().getName());
				currActivity.setPrio(changedActivity.getActivity().getPrio());
				currActivity.setComment(changedActivity.getActivity().getComment());
				// Checking in with LockC.YES releases the lock taken by the checkout above.
				ix.checkinActivity(currActivity, LockC.YES);
			}
			
			List<ExtendedActivity> observationsForDelete = elemObservOverviewPanel.getObservationsForDelete();
			// The same options object is reused for every delete; setDeleteFinally(true) removes
			// the observation permanently.
			DeleteActivityOptions delActOptions = new DeleteActivityOptions();
			delActOptions.setDeleteFinally(true);
			for (ExtendedActivity extActivity : observationsForDelete)
			{
				// Deletions run after all updates, so an observation that is both changed and
				// marked for deletion is first updated and then removed.
				ix.deleteActivity(extActivity.getActivity().getGuid(), delActOptions, LockC.YES);
			}
		}
		catch (Exception exc)
		{
			// One failure stops the rest of the batch. Updates and deletions already sent stay on
			// the server, because there is no rollback.
			log.warn("Exception while saving the observed elements: ", exc);
			
			MessageDialog.showException (workspace, exc, "SaveObservationChangesErrorTitle",
											             "SaveObservationChangesErrorText");
		}
	}
	
	/**
	 * Liefert eine Instanz von <code>RemoteControl</code>.
	 * 
	 * @see de.brivetor.client.dialogs.observation.ElementObservOverviewDialog.RemoteControl
	 */
	@Override
	public RemoteControl getRemoteControl()
	{
		// A new instance is created on every call. It reads the dialog's panel through the
		// enclosing instance.
		return new RemoteControl();
	}
	
	// -------------------------------------------
	// ------------ RemoteControl ----------------
	// -------------------------------------------
	
	/**
	 * Unterklasse von <code>ELODialog.RemoteControl</code>
	 * Wird zur Fernsteuerung des Dialogs benötigt.
	 */
	public class RemoteControl extends ELODialog.RemoteControl
	{
		/**
		 * Erzeugt ein neues RemoteControl-Objekt zur Steuerung des 
		 * ElementObservOverviewDialog.
		 */
		public RemoteControl()
		{
			// All test and automation hooks below only delegate to the panel.
			super();
		}
		
		/**
		 * Prüft, ob der Dialog eine Beobachtung mit der Beschreibung <code>observDescr</code>
		 * enthält.
		 * 
		 * @param	observDescr Beschreibung zu der gesuchten Beobachtung.
		 * @return	<code>true</code> Der Dialog enthält die Beobachtung.
		 * 			<code>false</code> Der Dialog enthält die Beobachtung nicht.
		 */
		public boolean containsObservation (String observDescr)
		{
			// Compares against the activity name of the rows currently in the table model.
			return elemObservOverviewPanel.containsObservation (observDescr);
		}
		
		/**
		 * Prüft, ob der Dialog eine Beobachtung mit der ID <code>objId</code>
		 * enthält.
		 * 
		 * @param objId ID zu der gesuchten Beobachtung.
		 * @return	<code>true</code> Der Dialog enthält die Beobachtung.
		 * 			<code>false</code> Der Dialog enthält die Beobachtung nicht.
		 */
		public boolean containsObservation (int objId)
		{
			// Compares against the object ID stored in each activity, not against a Sord-ID
			// fetched from the server.
			return elemObservOverviewPanel.containsObservation (objId);
		}
		
		/**
		 * Bestimmt die Anzahl der beobachteten Elemente.
		 * 
		 * @return Anzahl der Beobachtungen.
		 */
		public int getObservationCount()
		{
			// Counts the rows in the sort model, which are the displayed observations.
			return elemObservOverviewPanel.getObservationCount();
		}
		
		/**
		 * Selektiert die Beobachtung mit der angegebenen Beschreibung <code>observationDescr</code>.
		 * 
		 * @param observationDescr für die zu selektierende Beobachtung.
		 */
		public void selectObservation (String observationDescr)
		{
			// Selects the first row whose activity name matches exactly; nothing happens if there
			// is no match.
			elemObservOverviewPanel.selectObservation (observationDescr);
		}
		
		/**
		 * Selektiert die Beobachtung mit der angegebenen ID <code>objId</code>.
		 * 
		 * @param objId der zu selektierenden Beobachtung.
		 */
		public void selectObservation (int objId)
		{
			// Selects the first row whose activity object ID matches; nothing happens if there is
			// no match.
			elemObservOverviewPanel.selectObservation (objId);
		}
		
		/**
		 * Führt einen Klick auf den "Gehe zu ..."-Button aus.
		 */
		public void clickGotoButton()
		{
			elemObservOverviewPanel.clickGotoButton();
		}
		
		/**
		 * Führt einen Klick auf den "Öffne Dokument"-Button aus.
		 */
		public void clickOpendDocButton()
		{
			// The method name is kept as it stands; it clicks the open-document button.
			elemObservOverviewPanel.clickOpenDocButton();
		}
		
		/**
		 * Führt einen Klick auf den "Beobachtung bearbeiten..."-Button aus.
		 */
		public void clickEditObservButton()
		{
			elemObservOverviewPanel.clickEditObservButton();
		}
		
		/**
		 * Führt einen Klick auf den "Beobachtung beenden ..."-Button aus.
		 */
		public void clickEndObservButton()
		{
			// Clicks the delete button, whose action ends the selected observations.
			elemObservOverviewPanel.clickEndObservButton();
		}
	}
}
