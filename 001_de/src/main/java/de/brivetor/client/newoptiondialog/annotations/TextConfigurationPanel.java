/*
 * Provides the text-note page of the options dialog by embedding one
 * MultipleNoteConfigurationPanel in TEXT mode and forwarding option loading to it. The form has
 * three columns, the outer two 0dlu wide and the middle one filling and growing, and a single row
 * of default height, so the inner panel takes the full width. The two constructors differ only in
 * whether a text note count is handed on to the inner panel.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextConfigurationPanel extends ConfigurationPanel {

	private static final long serialVersionUID = 3005533412687879979L;
	
	private static Log log = LogFactory.getLog(TextConfigurationPanel.class);

	private Workspace workspace;
	private Options localOptions;
	
	private NewOptionsDialog optionsDialog;
	
	private MultipleNoteConfigurationPanel multipleNotesConfigPanel;
	
	private CellConstraints cc = new CellConstraints();
	
	/**
	 * createComponents runs last because it reads the workspace, options and dialog fields set
	 * just above.
	 */
	public TextConfigurationPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog) {
		super("0dlu, fill:default:grow, 0dlu", "default");
		
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.optionsDialog = optionsDialog;
		
		createComponents();
	}
	
	public TextConfigurationPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, int textNoteCount) {
		super("0dlu, fill:default:grow, 0dlu", "default");
		
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.optionsDialog = optionsDialog;
		
		createComponents(textNoteCount);
	}

	private void createComponents() {
		log.debug("called");
		
		this.multipleNotesConfigPanel = new MultipleNoteConfigurationPanel(
				this.workspace, this.localOptions, this.optionsDialog,
				AnnotationIO.Mode.TEXT);
		
		// Cell (2, 1) is the growing middle column of the only row.
		add(this.multipleNotesConfigPanel, cc.xy(2, 1));
	}
	
	private void createComponents(int textNoteCount) {
		log.debug("called");
		
		this.multipleNotesConfigPanel = new MultipleNoteConfigurationPanel(
				this.workspace, this.localOptions, this.optionsDialog,
				AnnotationIO.Mode.TEXT, textNoteCount);
		
		add(this.multipleNotesConfigPanel, cc.xy(2, 1));
		NoteConfigData data = new NoteConfigData();
		NoteConfigurationHelper.string2Font(this.localOptions.getString("Client.1377.1.1.Options.AnnFontText."), data, "");
	}
	
	@Override
	public void loadWorkspaceOption() {
		log.debug("called");
		
		// The text-note options are loaded entirely by the inner panel; this panel keeps no option
		// state of its own.
		this.multipleNotesConfigPanel.loadWorkspaceOption();
	}

	@Override
	public void setIdentifier(String identifier) {
		log.debug("identifier=" + identifier);
	}

	@Override
	public String getHelpIDString() {
		return "OptionsDialog";
	}

}
