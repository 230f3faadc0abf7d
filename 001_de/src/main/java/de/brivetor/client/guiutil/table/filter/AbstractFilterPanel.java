package de.brivetor.client.guiutil.table.filter;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.filter.TableFilter;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A base class for filter panels that should be displayed in the custom filter
 * dialog.
 */
public abstract class AbstractFilterPanel extends JPanel {
	private static final long serialVersionUID = 6138667209826503902L;

	/** Cell constraints for the form layout */
	protected CellConstraints cc = new CellConstraints();

	private String columnName;
	private JLabel columnNameLabel;
	private JLabel textLabel;

	protected final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private JPanel panel = new EloPanel("5dlu,fill:pref:grow,5dlu", "5dlu,pref,5dlu,pref,5dlu");

	protected Workspace workspace;

	/**
	 * Constructor
	 */
	public AbstractFilterPanel(Workspace workspace) {
		this.workspace = workspace;
		// createGui runs from the constructor and calls the abstract getFilterPanel, so subclass
		// fields are not yet initialized when it runs; the subclass must build its panel without
		// relying on its own field initializers.
		createGui();
	}

	/**
	 * Constructor
	 */
	public AbstractFilterPanel() {
		// Here workspace stays null, so subclasses whose filter panel needs a workspace must use
		// the other constructor.
		createGui();
	}

	/**
	 * Build the GUI
	 */
	private void createGui() {
		setLayout(new BorderLayout());

		// The header must be built before setColumnName is called, since that method writes into
		// columnNameLabel.
		panel.add(getHeaderPanel(), cc.xy(2, 2));
		panel.add(getFilterPanel(), cc.xy(2, 4));

		add(panel, BorderLayout.CENTER);
	}

	/**
	 * Get the sub panel that displays the current column name that can be
	 * filtered.
	 * 
	 * @return the header panel
	 */
	private JPanel getHeaderPanel() {
		JPanel upper = new EloPanel("pref", "pref,3dlu,pref");

		textLabel = new JLabel(commonText.getString("FilterShowRows"));
		columnNameLabel = new JLabel("");
		upper.add(columnNameLabel, cc.xy(1, 1));
		upper.add(textLabel, cc.xy(1, 3));

		return upper;
	}

	/**
	 * Subclasses need to return a subpanel of the filter editor. The editor
	 * consists of this panel within a dialog box, plus other components.
	 * 
	 * @return the component to hold the filter UI
	 */
	protected abstract JPanel getFilterPanel();

	/**
	 * @return the table filter specified by this panel
	 */
	public abstract TableFilter getTableFilter();

	/**
	 * Sets the collection of data objects that populate the filter editor.
	 * 
	 * @param values
	 *            a collection of data object
	 */
	public abstract void populate(Collection<?> values);

	/**
	 * Initialize the filter panel with the given table filter
	 * 
	 * @param tf
	 *            the table filter
	 */
	public abstract void setTableFilter(TableFilter tf);

	/**
	 * Sets the name of the column to filter.
	 * 
	 * @param column
	 */
	public void setColumnName(String column) {
		this.columnName = column;
		// Builds an HTML label with the column name in bold; a null column shows as "null".
		String columnString = "<html>" + commonText.getString("Column") + ": <b>" + columnName + "</b></html>";
		columnNameLabel.setText(columnString);
	}

}
