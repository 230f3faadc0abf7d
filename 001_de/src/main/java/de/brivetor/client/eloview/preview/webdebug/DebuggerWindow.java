/*
 * Shows a dialog that logs the traffic of a debugger attached to a JavaFX WebEngine and lets the
 * user send commands to it. Outgoing commands are sent through debugger.sendCommand and logged as
 * DebuggerEntry rows in the table model. Responses arrive through DebuggerCallback and are added
 * on the Swing thread. Rows pass through a filter model and then a sort model before the table
 * shows them, and selecting a row renders its text as HTML in the right pane. show() attaches the
 * debugger and enables its domains, while hide() stops remote debugging, detaches and stores the
 * column layout, so the two must be called in pairs.
 */
package de.brivetor.client.eloview.preview.webdebug;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.eloview.preview.webdebug.remote.DevToolsDebuggerServer;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.SelectedTextPane;
import de.brivetor.client.guiutil.table.EloDateRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileExtensionFilter;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.scene.web.WebEngine;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class DebuggerWindow extends ELODialog {

	private static final long serialVersionUID = -8635226139215040802L;

	private static final Log log = LogFactory.getLog(DebuggerWindow.class);

	private Debugger debugger;
	/**
	 * Underlying row store; it is shared with DebuggerCallback, so responses and locally sent
	 * commands end up in the same list.
	 */
	private DebuggerTableModel model;
	private EloTable table;
	private EloSortTableModel<DebuggerEntry> sortModel;
	private FilterTableModel<DebuggerEntry> filterModel;

	private JButton buttonClear;
	private JButton buttonSave;
	private JButton buttonRemote;
	/**
	 * While selected, the vertical scroll listener pins the table to its bottom.
	 */
	private JToggleButton buttonAutoscroll;
	private JTextField commandInput;
	private JList<String> commandHistory;
	private JScrollPane commandHistoryScroller;

	private ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	private AdvancedJScrollPane scrollPane;
	private JEditorPane displayEntry;
	private JScrollPane displayScroller;
	
	private JSplitPane listDisplaySplitter;

	/**
	 * Non-null exactly while the history popup is shown; keyPressed uses this as its "popup open"
	 * flag.
	 */
	private Popup popup;

	/**
	 * Constructor for DebuggerWindow, creating the debugger window
	 * 
	 * @param owner
	 *            Parent window
	 * @param workspace
	 *            Current Workspace
	 * @param webEngine
	 *            WebEngine to debug
	 */
	public DebuggerWindow(Window owner, Workspace workspace,
			WebEngine webEngine) {

		super(owner, workspace, null, DialogSize.WIDE, false);
		setTitle(commonText.getString("WebViewDebuggerTitle"));
		// initContent must run before the Debugger is created, because it builds the model that
		// DebuggerCallback needs; reversing the order would hand the callback a null model.
		initContent();
		debugger = new Debugger(webEngine, new DebuggerCallback(model));

	}

	/**
	 * Initializes all content within the window
	 */
	private void initContent() {

		getStatusPanel().setOnlyAbortButton();
		getButtonAbort().setText(commonText.getString("CloseButtonLabel"));

		CellConstraints cc = new CellConstraints();

		EloPanel mainPanel = new EloPanel(
				"5dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,fill:pref:grow,5dlu",
				"5dlu,default,2dlu,fill:default:grow,2dlu,pref,5dlu");

		table = new DebuggerTable(workspace);
		table.addKeyListener(this);
		// The listener only fires on selection changes, so sortModel and displayEntry, which are
		// assigned later in this method, already exist by the time it runs.
		table.getSelectionModel().addListSelectionListener(e -> {
			// The index is -1 when nothing is selected, for example after the Clear button empties
			// the model, and then the detail pane is blanked.
			int idx = table.getSelectedRow();
			if (idx > -1) {
				String message = (String) sortModel.getValueAt(idx, 4);
				// Newlines become <br> and spaces become &nbsp;, so indentation in the JSON text
				// survives the HTML pane. Angle brackets in the message are not escaped.
				message = message.replaceAll("\n", "<br>\n")
						.replaceAll(" ", "&nbsp;");
				displayEntry.setText("<html>" + message + "</html>");
				displayEntry.setCaretPosition(0);
			} else {
				displayEntry.setText("");
			}
		});
		// The chain is model, then filterModel, then sortModel, then table, so rows added to model
		// show up filtered and sorted without further calls.
		model = new DebuggerTableModel();
		filterModel = new FilterTableModel<>(table, model);
		sortModel = new EloSortTableModel<>(filterModel);
		sortModel.setHeader(table.getTableHeader());
		table.setModel(sortModel);

		// Restores the column layout under the same options key that hide() writes it to.
		if (workspace != null) {
			String tableConfig = workspace.getConnectionInfo().getOptions()
					.getString("EloJ.S.TableConfigWebDebugger");
			TableConfigHelper.setTableConfig(table, tableConfig);
		}

		scrollPane = new AdvancedJScrollPane(table);
		scrollPane.setAutoscrolls(true);
		scrollPane.addKeyListener(this);
		// Each scrollbar change, such as the range growing when a row is appended, snaps the view
		// back to the maximum while autoscroll is on; this also overrides manual scrolling until
		// the toggle is turned off.
		scrollPane.getVerticalScrollBar()
				.addAdjustmentListener(new AdjustmentListener() {
					@Override
					public void adjustmentValueChanged(AdjustmentEvent e) {
						if (buttonAutoscroll.isSelected()) {
							e.getAdjustable().setValue(
									e.getAdjustable().getMaximum());
						}
					}
				});
		
		displayEntry = new SelectedTextPane();
		displayEntry.setContentType("text/html");
		displayEntry.setText("");
		displayEntry.setEditable(false);
		
		displayScroller = new JScrollPane(displayEntry);
		
		listDisplaySplitter = new JSplitPane();
		listDisplaySplitter.setLeftComponent(scrollPane);
		listDisplaySplitter.setRightComponent(displayScroller);
		listDisplaySplitter.setResizeWeight(.5);
		listDisplaySplitter.setDividerLocation(.5d);

		mainPanel.add(listDisplaySplitter, cc.xyw(2, 4, 8));

		// All buttons route their clicks to this dialog's actionPerformed, which tells them apart
		// by event source, and their keys to keyPressed.
		buttonClear = new JButton(ImageCache.getImageIcon("iconDelete",
				ELODPIScaler.getScaled(16)));
		buttonClear.setToolTipText(commonText
				.getString("WebViewDebuggerClearTooltip"));
		buttonClear.addKeyListener(this);
		buttonClear.addActionListener(this);
		mainPanel.add(buttonClear, cc.xy(2, 2));

		buttonSave = new JButton(ImageCache.getImageIcon("fctIconSaveFileAs",
				16));
		buttonSave.setToolTipText(commonText
				.getString("WebViewDebuggerSaveTooltip"));
		buttonSave.addKeyListener(this);
		buttonSave.addActionListener(this);
		mainPanel.add(buttonSave, cc.xy(4, 2));

		buttonAutoscroll = new JToggleButton(ImageCache.getImageIcon(
				"fctIconInsertFile", 16));
		buttonAutoscroll.setSelected(true);
		buttonAutoscroll.setToolTipText(commonText
				.getString("WebViewDebuggerAutoscrollTooltip"));
		buttonAutoscroll.addKeyListener(this);
		buttonAutoscroll.addActionListener(this);
		mainPanel.add(buttonAutoscroll, cc.xy(6, 2));

		buttonRemote = new JButton(ImageCache.getImageIcon("iconRemoteDebugger_16",
				16));
		buttonRemote.setToolTipText(commonText
				.getString("WebViewDebuggerRemoteDebuggerTooltip"));
		buttonRemote.addKeyListener(this);
		buttonRemote.addActionListener(this);
		mainPanel.add(buttonRemote, cc.xy(8, 2));

		commandInput = new SelectedTextField();
		commandInput.setToolTipText(commonText
				.getString("WebViewDebuggerInputTooltip"));
		commandInput.addKeyListener(this);
		commandInput.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				hidePopup();
			}
		});
		mainPanel.add(commandInput, cc.xyw(2, 6, 8));

		// History of sent commands with the newest at index 0, shown in a popup under the input
		// field; executeCommand caps it at 25 entries.
		commandHistory = new JList<String>(new DefaultListModel<String>());
		commandHistory.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);

		commandHistoryScroller = new JScrollPane(commandHistory);

		setWorkPanel(mainPanel);
	}

	/**
	 * Send a command to the debugger and show the result in the list
	 */
	private void executeCommand() {
		// The command is sent and logged even when the text is empty; only the history skips empty
		// strings.
		try {
			String commandStr = commandInput.getText();
			JSONObject params = new JSONObject();
			params.put("expression", commandStr);
			if (!commandStr.isEmpty()) {
				((DefaultListModel<String>) commandHistory.getModel()).add(0,
						commandStr);
				// Worked case: with 25 entries, inserting at 0 gives 26, so the last (oldest)
				// entry is removed, which restores 25.
				while (commandHistory.getModel().getSize() > 25) {
					((DefaultListModel<String>) commandHistory.getModel())
							.remove(commandHistory.getModel().getSize() - 1);
				}
			}
			Command command = new Command("Runtime.evaluate", params);
			debugger.sendCommand(command);
			DebuggerEntry entry = new DebuggerEntry(command.toString());
			model.addRow(entry);
			commandInput.setText("");
		} catch (JSONException exc) {
			log.warn("send command failed: " + commandInput.getText(), exc);
		}
	}

	/**
	 * Show the popup with the command history
	 */
	private void showPopup() {
		// Places the popup directly below the input field, as wide as the field and three field
		// heights tall.
		Point pos = commandInput.getLocationOnScreen();
		commandHistoryScroller.setPreferredSize(new Dimension(commandInput.getWidth(), commandInput.getHeight() * 3));
		popup = PopupFactory.getSharedInstance().getPopup(commandInput,
				commandHistoryScroller, pos.x, pos.y + commandInput.getHeight());
		popup.show();
		commandHistory.requestFocus();
	}

	/**
	 * Hide the command history popup
	 */
	private void hidePopup() {
		// The null check makes repeated calls harmless, for example one from focus loss and one
		// from a key handler.
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		// Only keys typed while the input field has focus are handled here; everything still
		// reaches super.keyPressed.
		if (ke.isConsumed())
			return;
		if (commandInput.hasFocus()) {
			switch (ke.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				executeCommand();
				if (popup != null)
					hidePopup();
				ke.consume();
				break;
			case KeyEvent.VK_ESCAPE:
				if (popup != null) {
					hidePopup();
					ke.consume();
				}
				break;
			// Up moves toward newer entries. At index 0, or with nothing selected (-1), it closes
			// the popup and clears the input instead.
			case KeyEvent.VK_UP:
				if (popup != null) {
					if (commandHistory.getSelectedIndex() > 0) {
						commandHistory.setSelectedIndex(commandHistory
								.getSelectedIndex() - 1);
						commandInput.setText(commandHistory.getSelectedValue());
						ke.consume();
					} else {
						hidePopup();
						commandInput.setText("");
						ke.consume();
					}
				}
				break;
			// The first Down opens the popup with no selection (-1), and each further Down selects
			// the next older entry and copies it into the field. With 3 entries, Down then stops
			// at index 2.
			case KeyEvent.VK_DOWN:
				if (popup == null) {
					if (commandHistory.getModel().getSize() > 0) {
						showPopup();
						ke.consume();
					}
				} else {
					if (commandHistory.getSelectedIndex() < commandHistory
							.getModel().getSize() - 1) {
						commandHistory.setSelectedIndex(commandHistory
								.getSelectedIndex() + 1);
						commandInput.setText(commandHistory.getSelectedValue());
						ke.consume();
					}
				}
				break;
			}
		}
		super.keyPressed(ke);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// super.actionPerformed runs first because it sets buttonPressed, which the abort check
		// below reads.
		super.actionPerformed(actionEvent);
		if (buttonPressed == Button.ABORT) {
			setVisible(false);
		} else if (actionEvent.getSource() == buttonClear) {
			model.clear();
		} else if (actionEvent.getSource() == buttonSave) // SAVE BUTTON
		{

			DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(
					workspace);
			JFileChooser fileChooser = directoryForSavingFiles
					.createFileChooser();
			fileChooser.setDialogTitle(commonText
					.getString("WebViewDebuggerSaveTooltip"));
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setDragEnabled(false);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setAcceptAllFileFilterUsed(false);
			// With the accept-all filter disabled, only the .log filter is offered.
			fileChooser.setFileFilter(new FileExtensionFilter("log", "Log"));

			// show the dialog
			int result = fileChooser.showSaveDialog(this);
			if (result != JFileChooser.APPROVE_OPTION)
				return;
			File selectedFile = fileChooser.getSelectedFile();
			writeProtocol(selectedFile);
		} else if (actionEvent.getSource() == buttonRemote) // Remote button
		{
			// The same button toggles the server, based on whether it is currently running.
			if (DevToolsDebuggerServer.isRunning()) {
				stopRemoteDebugging();
			} else {
				startRemoteDebugging();
			}
		}

	}

	/**
	 * Start the remote debugging interface
	 */
	private void startRemoteDebugging() {
		log.debug("called");
		// The server is started on the JavaFX application thread on port 51742, and the Swing
		// widgets are updated afterwards on the Swing thread through invokeLater. If starting
		// fails, the error is only logged and the input stays enabled.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					DevToolsDebuggerServer.startDebugServer(
							debugger.getInternalDebugger(), 51742);
					SwingUtilities.invokeLater(() -> {
						commandInput.setEnabled(false);
						buttonRemote.setSelected(true);
						MessageDialog.showText(workspace, "Remote Debugger",
								commonText.getString("WebViewDebuggerRemoteDebuggerStarted"),
								MessageDialog.ICON_INFO, 0);
					});
				} catch (Exception e) {
					log.error(e.getMessage());
				}
			}
		});
	}

	/**
	 * Stop the remote debugging interface
	 */
	private void stopRemoteDebugging() {
		log.debug("called");
		// Does nothing when the server is not running, so hide() can call it unconditionally.
		// Otherwise it stops the server, re-attaches the local debugger and re-enables the input.
		if (DevToolsDebuggerServer.isRunning()) {
			try {
				DevToolsDebuggerServer.stopDebugServer();
				debugger.attach();
				commandInput.setEnabled(true);
				buttonRemote.setSelected(false);
				MessageDialog.showText(workspace, "Remote Debugger",
						commonText.getString("WebViewDebuggerRemoteDebuggerStoped"),
						MessageDialog.ICON_INFO, 0);
			} catch (Exception e) {
				log.error(e.getMessage());
			}
		}
	}

	/**
	 * Write the contents of the debug window to the selected target file
	 * 
	 * @param outputFile
	 *            Selected target file
	 */
	private void writeProtocol(File outputFile) {
		log.debug("called");

		// Erstellen des Protokoll
		PrintWriter writer = null;

		// Output is a JSON array: each entry becomes an object with a "timestamp" (HH:mm:ss.SSS)
		// and a "response". Two rows produce [{...},\n{...}].
		try {
			writer = new PrintWriter(outputFile);
			writer.append('[');
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

			for (int i = 0; i < model.getRowCount(); i++) {
				DebuggerEntry entry = model.getRows().get(i);
				JSONObject jsonObj = new JSONObject();
				try {
					if (i > 0)
						writer.write(",\n");
					jsonObj.put("timestamp", dateFormat.format(entry.getTime()));
					// Content that parses as a JSON object is nested as an object, and anything
					// else is stored as a plain string.
					try {
						JSONObject jsonResponse = new JSONObject(
								entry.getContent());
						jsonObj.put("response", jsonResponse);
					} catch (JSONException exc) {
						jsonObj.put("response", entry.getContent());
					}

					writer.write(jsonObj.toString());

				} catch (JSONException exc) {
					log.warn("can't add entry", exc);
				}
			}
		} catch (Exception exc) {
			log.warn("can't save report", exc);
			ExceptionDialog.showExceptionDialog(workspace,
					"WebViewDebuggerSaveProtocolErrorTitle",
					"WebViewDebuggerSaveProtocolErrorText", exc);
		} finally {
			// The closing bracket is written in finally, so the array is closed even if the loop
			// fails partway. If the file could not be opened, writer is null, nothing is written
			// and the error dialog has already been shown.
			if (writer != null) {
				writer.append(']');
				writer.close();
			}
		}
	}

	@Override
	public void show() {
		super.show();
		try {
			// If attaching fails, the domains are not enabled and focus is not moved to the input.
			debugger.attach();
		} catch (Exception exc) {
			log.warn("attach debugger failed", exc);
			return;
		}
		try {
			// Each enable command is also logged as a row. A JSONException from one of them skips
			// the remaining ones.
			fireAndLogCommand(new Command("Debugger.enable"));
			fireAndLogCommand(new Command("Console.enable"));
			fireAndLogCommand(new Command("Network.enable"));
		} catch (JSONException exc) {
			log.warn("debug enable command failed", exc);
		}
		commandInput.requestFocus();
	}

	/**
	 * Sends and logs a command like executeCommand does, but without touching the history or the
	 * input field.
	 */
	private void fireAndLogCommand(Command command) {
		debugger.sendCommand(command);
		DebuggerEntry entry = new DebuggerEntry(command.toString());
		model.addRow(entry);
	}

	@Override
	public void hide() {
		// Stop remote debugging and detach first, then save the current column layout to the
		// workspace options for the next time the window opens.
		stopRemoteDebugging();
		debugger.detach();

		// table SpaltenLayout speichern
		String tableConfig = TableConfigHelper.getTableConfig(table);
		if (workspace != null) {
			Options options = workspace.getConnectionInfo().getOptions();
			options.setString("EloJ.S.TableConfigWebDebugger", tableConfig);
		}

		// Runs after detaching, so the dialog closes with no debugger left attached.
		super.hide();
	}

	@Override
	public String getHelpIDString() {
		return "WebViewDebugDialog";
	}

	/**
	 * Table that renders Date cells with millisecond times and shows a preview of the message as
	 * the tooltip for column 3.
	 */
	private static class DebuggerTable extends EloTable {

		private static final long serialVersionUID = -5184051790302443354L;

		public DebuggerTable(Workspace workspace) {
			super(workspace, false);
			setDefaultRenderer(Date.class, new TimeStampRenderer(workspace));
		}

		@Override
		public String getToolTipText(MouseEvent e) {
			Point p = e.getPoint();
			int rowIndex = rowAtPoint(p);
			int colIndex = columnAtPoint(p);
			// Only column 3 gets a tooltip; it is built from the column 4 text of the same row.
			if (colIndex != 3) {
				return null;
			}
			try {
				StringBuilder tooltip = new StringBuilder();
				String json = (String) getModel().getValueAt(rowIndex, 4);
				String[] lines = json.split("\n");
				for (int row = 0; row < lines.length; row++) {
					String line = lines[row];
					if (row > 9) {
						tooltip.append("...");
						break;
					}
					if (line.length() > 100)
						tooltip.append(line.substring(0, 100) + "...<br>\n");
					else
						tooltip.append(line + "<br>\n");
				}
				return ("<html>" + tooltip.toString().replace(" ", "&nbsp;") + "</html>");
			} catch (RuntimeException e1) {
				return null;
			}
		}
	}

	private static class TimeStampRenderer extends EloDateRenderer {

		private static final long serialVersionUID = -5291846335622356583L;

		public TimeStampRenderer(Workspace workspace) {
			super(workspace);
			// Uses the same HH:mm:ss.SSS pattern that writeProtocol uses for saved timestamps.
			formatter = new SimpleDateFormat("HH:mm:ss.SSS");
		}
	}

	private static class DebuggerCallback implements Debugger.Callback {

		private DebuggerTableModel tableModel;

		public DebuggerCallback(DebuggerTableModel tableModel) {
			this.tableModel = tableModel;
		}

		@Override
		public void addResponse(String response) {
			final DebuggerEntry entry = new DebuggerEntry(response);
			// The row is added through invokeLater, so the table model changes on the Swing event
			// thread whichever thread delivers the response.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					tableModel.addRow(entry);
				}
			});
		}
	}
}
