package de.brivetor.client.dialogs.standardregister;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Is a query panel to capture the name of the new default index to be created.<br>
 * The panel keeps a text field capturing the name of the new default register, check boxes
 * for cloning the structure of the base source folder with or without its documents and
 * a checkbox for creating the new default register as a global one. 
 * 
 * @see DefaultIndexIO
 */
public class QueryNamePanel extends EloPanel {
	private static final long serialVersionUID = -5727329726307389221L;

	/**
	 * All the text used within the {@link QueryNamePanel}
	 */
	private final ResourceBundle commonText;
	
	/** Dedicated log class for Client logging. */
	private static final Log log = LogFactory.getLog(QueryNamePanel.class);
	
	private CellConstraints cc = new CellConstraints();
	private String name;
	private boolean allowGlobal;
	private SelectedTextField editName;
	private JCheckBox cbWithDocuments;
	private JCheckBox cbWithStructure;
	private JCheckBox cbIsGlobal;
	
	/**
	 * Columns are margin, label, gap, growing field, margin; the rows hold the name, then the
	 * three check boxes with gaps between them.
	 */
	public QueryNamePanel(Workspace currentWorkspace, String defaultName, boolean allowGlobal) {
		super(
				"10dlu, default, 5dlu, default:grow, 10dlu",
				"10dlu, default, 8dlu, default, 4dlu, default, 4dlu, default, 10dlu");
		
		commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

		name = defaultName;
		this.allowGlobal = allowGlobal;
		createContent();
	}
	
	public DefaultIndexParams getResult() {
		DefaultIndexParams result = new DefaultIndexParams();
		
		// The name is taken as typed; no check for empty text happens here.
		result.name = editName.getText();
		result.withDocuments = cbWithDocuments.isSelected();
		result.withStructure = cbWithStructure.isSelected();
		result.isGlobal = cbIsGlobal.isSelected();
		
		return result;
	}
	
	private void createContent() {
		log.debug("called");
		
		JLabel nameLabel = new JLabel(commonText.getString("QNName"));
		add(nameLabel, cc.xy(2, 2));
		editName = new SelectedTextField(name);
		nameLabel.setLabelFor(editName);
		add(editName, cc.xy(4, 2));
		
		cbWithStructure = new JCheckBox(commonText.getString("QNWithStructure"));
		// Structure copying is on by default, while documents and global start off unchecked.
		cbWithStructure.setSelected(true);
		add(cbWithStructure, cc.xyw(2, 4, 3));

		cbWithDocuments = new JCheckBox(commonText.getString("QNWithDocuments"));
		add(cbWithDocuments, cc.xyw(2, 6, 3));

		cbIsGlobal = new JCheckBox(commonText.getString("QNIsGlobal"));
		// When global creation is not allowed the box stays disabled and unchecked, so isGlobal
		// can only be false.
		cbIsGlobal.setEnabled(allowGlobal);
		add(cbIsGlobal, cc.xyw(2, 8, 3));
	} 

}
