/*
 * Serves the function-activation table. Each row object is a function id, and no per-row state is
 * kept: every cell value is looked up on request from the FunctionManager, the local options and
 * the workspace. Three columns carry headers: activation flag, localized name and GUI position.
 * The pseudo column 1002 gives the raw id to cell renderers. Values written to the model are
 * discarded, and only the activation cell reports itself editable.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.GuiPosition;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctActivationTableModel  extends ObjectTableModel<Integer> implements ColumnWidthModel {
	
	private static final long serialVersionUID = -3984730519193860206L;

	private static final Log log = LogFactory.getLog(FctActivationTableModel.class);

	/**
	 * The toolbar and resources bundles supply column headers, and fctText supplies the localized
	 * function names.
	 */
	private final ResourceBundle toolbar = ResourceBundle.getBundle("de.brivetor.client.translate.ToolbarConfigurationPanel");
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	
	private Options localOptions;
	private Workspace workspace;
	
	/**
	 * These indexes act both as header positions in setTableColumns and as switch cases in
	 * getValueAt and getColumnClass.
	 */
	public final static int FUNCTION_ACTIVATION = 0;
	public final static int FUNCTION_NAME = 1;
	public final static int FUNCTION_POSITION = 2;
	public final static int FUNCTION_ID = 3;
	
	public FctActivationTableModel(Workspace workspace, Options localOptions) {
		super(null);
		this.workspace = workspace;
		this.localOptions = localOptions;
		setTableColumns();
	}

	private void setTableColumns() {
		// The array has three slots, so only indexes 0 to 2 get a header; FUNCTION_ID is still
		// answered by getValueAt but is not a headed column.
		String[] columnHeaders = new String[3];
		for (int i = 0; i < columnHeaders.length; i++) {
			String header = null;
			if (i == FUNCTION_ACTIVATION) {
				header = resources.getString("Activated");
			} else if (i == FUNCTION_NAME) {
				header = toolbar.getString("functionsLabel");
			} else if (i == FUNCTION_POSITION) {
				header = resources.getString("FunctionPosition");
			}
			columnHeaders[i] = header;
		}
		super.setColumns(columnHeaders);
	}

	@Override
	public Object getValueAt(Integer row, int column) {
		int fctId = row;
		try {
			switch (column) {
			case FUNCTION_ACTIVATION:
				return FunctionManager.isFctActivated(fctId, localOptions);
			case FUNCTION_NAME:
				return getFunctionName(workspace, fctId, fctText);
			case FUNCTION_POSITION:
				return workspace.getFunctionManager().getFunctionGuiPosition(fctId);
			case FUNCTION_ID:
				return Integer.valueOf(fctId);
			// An index outside the real columns, so renderers can fetch the row's id whatever
			// column they paint.
			case 1002:
				// raw row object, used by the cell renderers
				return Integer.valueOf(fctId);
			default:
				return null;
			}
		} catch (Exception e) {
			log.warn("Exception in getValueAt: ", e);
		}
		return null;
	}

	/**
	 * Static so other panels can reuse it. The translated text is always read first; for a
	 * script-button id it is then replaced by the script's button name from the workspace.
	 */
	public static String getFunctionName(Workspace workspace, int fct, ResourceBundle fctText) {
		String name = Fct.getFunctionText(fct, fctText);
		if (Fct.isScriptButtonNo(fct)) {
			name = workspace.getScripting().getScriptButtonName(fct);
		}
		return name;
	}

	@Override
	public void setValueAt(Integer row, Object value, int column) {
		// nothing
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Indexes at or past the column count get no class at all.
		if (column >= getColumnCount()) {
			return null;
		}
		switch (column) {
		case FUNCTION_ACTIVATION:
			return Boolean.class;
		case FUNCTION_POSITION:
			return GuiPosition.class;
		case 1002:
			return Integer.class;
		default:
			return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Only the activation checkbox can be edited, and only when the local user id is not 0;
		// every other cell is read-only.
		if (col == FUNCTION_ACTIVATION && (localOptions.getUserId() != 0)) {
			return true;
		}
		return false;
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		return new TableConstants.Column[] {
				TableConstants.Column.PRIORITY_COLUMN,
				TableConstants.Column.INDEX_VALUE,
				TableConstants.Column.INDEX_VALUE
		};
	}

}
