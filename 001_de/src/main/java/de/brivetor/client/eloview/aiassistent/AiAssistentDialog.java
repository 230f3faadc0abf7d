/*
 * Shows an AI assistant dialog for the workspace's first selected entry: it asks the assistant
 * connection which language models exist, fills a model chooser, builds a form layout and opens
 * itself. Replies are stored in responseSet with a parallel predictionsSelected list, and
 * currentlyShown is a 1-based index into both that the arrow buttons move. Each reply's
 * responseType picks an AiState, and setState switches the visible panes, layout gaps, size and
 * position to match. Metadata-prediction replies are shown in a table instead of text, and the
 * user's checkbox choices are saved per reply before paging or reopening document selection.
 */
package de.brivetor.client.eloview.aiassistent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ArrowButton;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AiAssistentDialog extends ELODialog {

	private static final long serialVersionUID = 1113003916931925430L;
	private static Log log = LogFactory.getLog(AiAssistentDialog.class);
	private static final ResourceBundle aiTexts = ResourceBundle
			.getBundle("de.brivetor.client.translate.AiAssistant");
	private static final ResourceBundle fctTexts = ResourceBundle
			.getBundle("de.brivetor.client.translate.FctText");

	public AiAssistentDialog(Workspace _workspace) {
		// The dialog is created without a parent window and starts at the AISTART size.
		super(null, _workspace, _workspace.getConnectionInfo(), ELODialog.DialogSize.AISTART, true);
		// Any failure while building is only logged at debug level and the dialog is then never
		// made visible: an IOException from the connection, or any other exception, such as a
		// missing selection.
		try {
			sord = _workspace.getFirstSelectedSord();

			// Get llmModel
			JsonObject response = AiAssistentConnection.checkAiAssistant(_workspace,
					this, sord.getGuid());

			setTitle(fctTexts.getString("AiAssistant") + ": " + sord.getName());
			setMinimumSize(ELODialog.DialogSize.AISTART.getDimension());
			setMaximumSize(ELODialog.DialogSize.SMALL.getDimension());
			// Moving the dialog reopens the chat popup, so it stays with the moved window.
			this.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentMoved(ComponentEvent event) {
					aiChatTextFild.setPopupVisible(true);
				}
			});

			llMmodelsCombobox = new JComboBox<String>();

			// When focus moves to a component outside this dialog, or to no component, the chat
			// popup is closed; focus inside this dialog leaves it as it is.
			llMmodelsCombobox.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					boolean focusInClient = false;
					if (e.getOppositeComponent() != null) {
						Window focusCompponent = SwingUtilities
								.getWindowAncestor(e.getOppositeComponent());
						if (focusCompponent instanceof AiAssistentDialog) {
							focusInClient = true;
						}
					}
					if (!focusInClient) {
						aiChatTextFild.setPopupVisible(focusInClient);
					}
				}
			});

			JsonArray llModelsArray = (JsonArray) response.get("LLMmodels");
			// With a single model the chooser gets just that entry and setLlModelCero fixes index
			// 0 and hides the chooser, so getLlModel never reads the selection.
			if (llModelsArray.size() <= 1) {
				llMmodelsCombobox.addItem(((JsonObject) llModelsArray.get(0)).get("name").getAsString());
				setLlModelCero();
			} else {
				for (JsonElement llModel : llModelsArray) {
					llMmodelsCombobox.addItem(((JsonObject) llModel).get("name").getAsString());
				}
			}

			Dimension dim = ELODialog.DialogSize.AISTART.getDimension();
			// 35 scaled pixels are added so that either the model chooser or the document header
			// row has room.
			if (llModelsArray.size() > 1 || SordUtil.isDocument(sord)) {
				dim.height += ELODPIScaler.getScaled(35);
			}
			setSize(dim);

			setResizable(false);
			// The panel must exist before the glass pane and setVisible, because setVisible
			// touches the panes that createAiDialog builds.
			createAiDialog();
			glassPanne = new WorkspaceGlassPane(workspace);
			setGlassPane(glassPanne);
			glassPanne.setSize(this.getPreferredSize());
			glassPanne.setVisible(true);
			setVisible(true);

		} catch (IOException e) {
			log.debug("Ai-Assistent not Available.", e);
		} catch (Exception e) {
			log.debug("nothing selected", e);
		}
	}

	public static enum AiState {
		START,
		NORMAL,
		WAIT,
		WRITING,
		ERROR,
		INFO,
		METAREQ
	}

	/**
	 * Widgets below are created by createAiDialog and its helpers; responseSet and
	 * predictionsSelected always grow together, so index i in one matches index i in the other.
	 */
	private JLabel headder;
	private JButton copy;
	private JTextPane aiResponsePanel;
	private JLabel imageWarnig;
	private JLabel imageInfo;
	private JScrollPane aiResponseScrollPane;
	private AiChatTextFild aiChatTextFild;
	private ArrayList<JsonObject> responseSet = new ArrayList<JsonObject>();
	private ArrayList<ArrayList<Boolean>> predictionsSelected = new ArrayList<ArrayList<Boolean>>();
	private JLabel aiResultDisclaimer;
	private JTextPane documentContextExceeded;
	private ArrowButton aiArrowButtonLeft;
	private ArrowButton aiArrowButtonRight;
	private JComboBox<String> llMmodelsCombobox;
	/**
	 * -1 means no model has been fixed yet; getLlModel and setLlModelCero replace it.
	 */
	private int llModelNumber = -1;
	/**
	 * 1-based position of the shown reply; 0 means nothing is shown. After three replies it is 3
	 * and the reply read is responseSet.get(2).
	 */
	private int currentlyShown = 0;
	private JLabel pageLabel;
	/**
	 * Stays null until setState is first called; saveFilterForAiPrediction checks for this.
	 */
	private AiState dialogState;
	private JsonObject lastPost = null;
	private EloPanel aiPanel;
	/**
	 * Holds the bottom-edge anchor of the dialog set by restoreBounds; setSizeAndLocation places
	 * the dialog so that this point stays its bottom edge.
	 */
	private Point loc;
	private boolean selectDocumentsMode;
	private JsonArray selectedDocuments;
	private JScrollPane aiPredictionScrollPane;
	private Sord sord;
	private WorkspaceGlassPane glassPanne;
	private MatadataPredictionTableModel aiPredictions;
	private MatadataPredictionTable table;
	private boolean hasMetadataPredictionPlugin;

	private void createAiDialog() {
		aiPanel = new EloPanel(
				"5dlu, 0dlu, 0dlu, fill:default:grow, 5dlu, default, 2dlu, default, 2dlu, default, 5dlu", // columns
				"5dlu, default, fill:default:grow, fill:default:grow, 0dlu, default, 0dlu, default, 0dlu, default, 5dlu"); // rows
		imageWarnig = new JLabel(ImageCache.getImageIcon("messageDialogExclamation"));
		imageWarnig.setVisible(false);
		imageInfo = new JLabel(ImageCache.getImageIcon("messageDialogInfo"));
		imageInfo.setVisible(false);
		// The copy button and the model chooser share one cell, as do the two icons and the text
		// and prediction panes; setState decides which of each pair is visible.
		aiPanel.add(createCopyButton(), CC.xywh(6, 2, 5, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		aiPanel.add(llMmodelsCombobox, CC.xywh(6, 2, 5, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		// createHeadder runs before aiChatTextFild exists, so refreshHeadder takes its branch for
		// a null chat field here.
		aiPanel.add(createHeadder(), CC.xywh(2, 2, 3, 1));
		aiPanel.add(imageWarnig, CC.xy(2, 4, "c, t"));
		aiPanel.add(imageInfo, CC.xy(2, 4, "c, t"));
		aiPanel.add(createAiResponsePanel(), CC.xywh(4, 4, 7, 1));
		aiPanel.add(createAiPredictionPanel(), CC.xywh(4, 4, 7, 1));
		aiResultDisclaimer = new JLabel(aiTexts.getString("resultDisclaimer"));
		aiResultDisclaimer.setIcon(ImageCache.getImageIcon("info-outline"));
		aiResultDisclaimer.setForeground(ELOColors.textSecondary);
		aiPanel.add(aiResultDisclaimer, CC.xywh(2, 6, 3, 1));
		aiArrowButtonLeft = new ArrowButton(arrowButtonActionListener(ArrowButton.Direction.LEFT),
				ArrowButton.Direction.LEFT);
		aiPanel.add(aiArrowButtonLeft, CC.xy(6, 6));
		pageLabel = new JLabel("");
		aiPanel.add(pageLabel, CC.xy(8, 6));
		aiArrowButtonRight = new ArrowButton(arrowButtonActionListener(ArrowButton.Direction.RIGHT),
				ArrowButton.Direction.RIGHT);
		aiPanel.add(aiArrowButtonRight, CC.xy(10, 6));
		aiPanel.add(createDocumentContextExceeded(), CC.xywh(2, 8, 3, 1));
		// Created last because it takes this dialog and its popup is read by refreshHeadder
		// afterwards.
		aiChatTextFild = new AiChatTextFild(workspace, this);
		aiPanel.add(aiChatTextFild, CC.xywh(2, 10, 9, 1));

		add(aiPanel);
	}

	private JLabel createHeadder() {
		headder = new JLabel("");
		headder.setFont(EloFonts.MESSAGE_BIG);
		refreshHeadder();
		return headder;
	}

	private Component createDocumentContextExceeded() {
		documentContextExceeded = new JTextPane();
		documentContextExceeded.setFocusable(false);
		documentContextExceeded.setBorder(BorderFactory.createEmptyBorder());
		documentContextExceeded.setEditable(false);
		documentContextExceeded.setBackground(ELOColors.normalBackground);
		documentContextExceeded.setForeground(ELOColors.textSecondary);
		setDocumentContextExceededVisible(false);
		return documentContextExceeded;
	}

	private JScrollPane createAiResponsePanel() {
		aiResponsePanel = new JTextPane();
		aiResponsePanel.setEditable(false);
		aiResponsePanel.setBackground(ELOColors.DIALOG_SUBPANEL);
		aiResponsePanel.setBorder(BorderFactory.createEmptyBorder(8, 16, 8, 16));
		aiResponsePanel.setFocusable(false);
		aiResponseScrollPane = new JScrollPane(aiResponsePanel);
		aiResponseScrollPane.setBackground(ELOColors.DIALOG_SUBPANEL);
		return aiResponseScrollPane;
	}

	private JButton createCopyButton() {
		copy = new JButton(ImageCache.getImageIcon("copy"));
		copy.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Copies the text pane's current content, not the prediction table, and reports
				// this through the glass pane feedback text.
				final StringSelection content = new StringSelection(aiResponsePanel.getText());
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
				glassPanne.setFeedbackText(aiTexts.getString("copy2Clipboard"));
			}
		});
		copy.setVisible(false);
		return copy;
	}

	private void setResponseScrollPane(String text) {
		// Error and info states widen columns 2 and 3 to make room for the icon beside the text;
		// every other state collapses them to zero width.
		boolean showIcon = dialogState == AiState.ERROR || dialogState == AiState.INFO;
		aiPanel.getLayout().setColumnSpec(3,
				ColumnSpec.decode(showIcon ? "5dlu" : "0dlu"));
		aiPanel.getLayout().setColumnSpec(2,
				ColumnSpec.decode(showIcon ? "35dlu" : "0dlu"));
		imageWarnig.setVisible(dialogState == AiState.ERROR);
		imageInfo.setVisible(dialogState == AiState.INFO);
		// A null text clears the pane; callers such as addResponse and the arrow buttons set the
		// real text after setState has run.
		aiResponsePanel.setText(text);
		aiResponsePanel.setBackground(showIcon ? ELOColors.normalBackground
				: ELOColors.DIALOG_SUBPANEL);
		aiResponsePanel.setVisible(true);
		aiResponseScrollPane.setBackground(showIcon ? ELOColors.normalBackground
				: ELOColors.DIALOG_SUBPANEL);
		aiResponseScrollPane.setBorder(BorderFactory.createEmptyBorder());
		aiResponseScrollPane.setVisible(true);
		// Hiding the prediction pane here means METAREQ must call showPredictionScrollPane after
		// this method.
		aiPredictionScrollPane.setVisible(false);
	}

	private void showPredictionScrollPane() {
		aiPredictionScrollPane.setVisible(true);
		aiResponsePanel.setVisible(false);
		aiResponseScrollPane.setVisible(false);
	}

	/**
	 * Stores and shows a response while the dialog is in the normal state.
	 */
	public void addResponse(JsonObject response) {
		// Replies arriving in any other state are dropped, and nothing is stored.
		if (dialogState == AiState.NORMAL) {
			responseSet.add(response);
			// A null placeholder keeps predictionsSelected the same length as responseSet;
			// setPredictions later replaces it with an all-true table.
			predictionsSelected.add(null);
			// Must be set before getResponseText, because setPredictions reads predictionsSelected
			// at currentlyShown - 1.
			currentlyShown = responseSet.size();
			// getResponseText also calls setState, which clears the text pane, so the text is set
			// on the next line afterwards.
			String text = getResponseText(response);
			aiResponsePanel.setText(text);
			setDocumentContextExceededText(response);
			updatePageLabel();
		}
	}

	@Override
	public void setVisible(boolean state) {
		// Each time the dialog is shown, the result panes, disclaimer and paging controls start
		// hidden until a state shows them again.
		if (state) {
			this.buttonPressed = null;
			aiResponsePanel.setVisible(false);
			aiResponseScrollPane.setVisible(false);
			aiPredictionScrollPane.setVisible(false);
			aiResultDisclaimer.setVisible(false);
			setPageNavigationVisible(false);
		}
		// The chat field stays visible only if it already was and the dialog is being shown.
		aiChatTextFild.setVisible(state && aiChatTextFild.isVisible());
		super.setVisible(state);
	}

	// Bounds are not saved.
	@Override
	protected void saveBounds() {
	}

	@Override
	protected void restoreBounds() {
		// Centring first and adding half the height gives the vertical centre line; the dialog is
		// then moved up by its full height, so its bottom edge sits on that line.
		setLocationRelativeTo(workspace.getRootPane());
		loc = this.getLocation();
		loc.y += this.getHeight() / 2;
		this.setLocation(loc.x, loc.y - this.getHeight());
	}

	private void setPageNavigationVisible(boolean state) {
		aiArrowButtonLeft.setVisible(state);
		aiArrowButtonRight.setVisible(state);
		pageLabel.setVisible(state);
		// Row 5 is the gap above the footer; it closes only when neither paging nor the disclaimer
		// is shown. setDocumentContextExceededVisible writes the same row, so whichever runs last
		// decides the gap.
		aiPanel.getLayout().setRowSpec(5,
				RowSpec.decode(!state && !aiResultDisclaimer.isVisible() ? "0dlu" : "5dlu"));
	}

	private void updatePageLabel() {
		// Paging is shown only once there are at least two replies. With 3 replies and the second
		// shown, the label gets 2 and 3, the left arrow is enabled (2 > 1) and the right one too
		// (2 != 3).
		if (responseSet.size() > 1) {
			String intrayDocState = StringUtils.insertParameter(commonText.getString("SaveFilesOnServerCount"),
					currentlyShown, responseSet.size());
			pageLabel.setText(intrayDocState);
			setPageNavigationVisible(true);
			aiArrowButtonLeft.setEnabled(currentlyShown > 1);
			aiArrowButtonRight.setEnabled(currentlyShown != responseSet.size());
		}
	}

	private ActionListener arrowButtonActionListener(ArrowButton.Direction direction) {
		log.debug("called");
		return event -> {
			// The checkbox choices of the reply being left are stored before the index moves.
			saveFilterForAiPrediction();
			currentlyShown = direction == ArrowButton.Direction.LEFT ? currentlyShown - 1
					: currentlyShown + 1;
			// getActiveResult sets the state of the new reply, and its text is written after that
			// state change.
			aiResponsePanel.setText(getActiveResult());
			setDocumentContextExceededText(responseSet.get(currentlyShown - 1));
			updatePageLabel();
		};
	}

	/**
	 * Redo is only possible if a last post has been stored, the newest response
	 * is shown and no info is displayed.
	 */
	public boolean isRedoPossible() {
		return lastPost != null
				&& currentlyShown == responseSet.size()
				&& getState() != AiState.INFO;
	}

	public boolean isResultExistent() {
		return !responseSet.isEmpty() && getState() == AiState.NORMAL;
	}

	public boolean isMetadataResultExistent() {
		return !responseSet.isEmpty() && getState() == AiState.METAREQ;
	}

	public boolean getHasMetadataPredictionPlugin() {
		return hasMetadataPredictionPlugin;
	}

	public void setHasMetadataPredictionPlugin(boolean hasMetadataPredictionPlugin) {
		this.hasMetadataPredictionPlugin = hasMetadataPredictionPlugin;
	}

	public boolean isInitial() {
		return responseSet.isEmpty();
	}

	public String getActiveResult() {
		// Throws if currentlyShown is 0, that is, before any reply was added.
		return getResponseText(responseSet.get(currentlyShown - 1));
	}

	public String getActivePrompt() {
		JsonObject response = responseSet.get(currentlyShown - 1);
		return ((JsonObject) response.get("response")).get("lastPrompt").getAsString();
	}

	private String getResponseText(JsonObject response) {
		String text = null;
		JsonObject responseObject = (JsonObject) response.get("response");
		String responseType = responseObject.get("responseType").getAsString();
		// Unknown response types give ERROR and a null text. Only METAREQ content is parsed as
		// JSON for the prediction table.
		switch (responseType) {
			case "success":
				setState(AiState.NORMAL);
				text = responseObject.get("content").getAsString();
				break;
			case "failure":
				setState(AiState.ERROR);
				text = responseObject.get("content").getAsString();
				break;
			case "FEEDPOST":
				setState(AiState.INFO);
				text = responseObject.get("content").getAsString();
				break;
			case "checkin":
				setState(AiState.INFO);
				text = responseObject.get("content").getAsString();
				break;
			case "checkin_prediction":
				setState(AiState.INFO);
				text = responseObject.get("content").getAsString();
				break;
			case "METAREQ":
				setState(AiState.METAREQ);
				text = responseObject.get("content").getAsString();
				setPredictions(JsonParser.parseString(text).getAsJsonObject());
				if (dialogState == AiState.ERROR) {
					text = aiTexts.getString("error");
				}
				break;
			default:
				setState(AiState.ERROR);
				break;
		}
		return text;
	}

	private void setPredictions(JsonObject jsonObject) {
		JsonArray predictions = jsonObject.get("predictions").getAsJsonArray();
		// An empty prediction list is treated as an error, and the table is left unchanged.
		if (predictions.isEmpty()) {
			setState(AiState.ERROR);
			return;
		}
		// Get last truthtable for this index
		ArrayList<Boolean> truthTable = predictionsSelected.get(currentlyShown - 1);
		// A stored table is reused only if its length still matches; otherwise every prediction
		// starts checked. For example, 4 predictions and no saved table give [true, true, true,
		// true].
		if (truthTable == null || truthTable.size() != predictions.size()) {
			truthTable = new ArrayList<>(); // Neu erstellen, wenn null oder nicht mehr aktuell
			for (int i = 0; i < predictions.size(); i++) {
				truthTable.add(true);
			}
		}
		aiPredictions.setData(predictions, truthTable);
	}

	private JScrollPane createAiPredictionPanel() {
		table = new MatadataPredictionTable();
		aiPredictions = (MatadataPredictionTableModel) table.getModel();
		// Closes the chat popup when focus leaves the table for something outside this dialog, the
		// same rule the model chooser uses.
		table.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				boolean focusInClient = false;
				if (e.getOppositeComponent() != null) {
					Window focusCompponent = SwingUtilities
							.getWindowAncestor(e.getOppositeComponent());
					if (focusCompponent instanceof AiAssistentDialog) {
						focusInClient = true;
					}
				}
				if (!focusInClient) {
					aiChatTextFild.setPopupVisible(focusInClient);
				}
			}
		});
		aiPredictionScrollPane = new JScrollPane(table);
		aiPredictionScrollPane.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
		return aiPredictionScrollPane;
	}

	private void setDocumentContextExceededText(JsonObject response) {
		boolean visible = false;
		// The notice is shown only for normal text replies with a non-empty value; all other cases
		// hide it.
		if (((JsonObject) response.get("response")).has("documentContextExceeded")
				&& getState() == AiState.NORMAL) {
			String text = ((JsonObject) response.get("response"))
					.get("documentContextExceeded").getAsString();
			if (!text.isEmpty()) {
				documentContextExceeded.setText(text);
				visible = true;
			}
		}
		setDocumentContextExceededVisible(visible);
	}

	private void refreshHeadder() {
		boolean isDocument = SordUtil.isDocument(sord);
		headder.setVisible(true);
		// The metadata label prefix is added only in METAREQ, which is why setState calls this
		// method when entering or leaving that state.
		String preFix = (dialogState == AiState.METAREQ
				? aiTexts.getString("metadataPredictions") + " " : "");
		// During construction there is no chat field yet, so only a document's own name is shown,
		// and other entries get an empty header.
		if(aiChatTextFild == null) {
			String text = isDocument ? sord.getName() : "";
			headder.setText(text);
		} else {
			int number = aiChatTextFild.getPopup().getNumberofDocuments();
			JsonArray array = aiChatTextFild.getPopup().getSelectedDocuments();
			// For a non-document entry the header shows the first selected document's name instead
			// of the entry's own.
			String text = isDocument ? sord.getName()
					: (array.size() == 0 ? "" : ((JsonObject) array.get(0)).get("name").getAsString());
			// Several selected documents outside METAREQ show the first name plus a count, e.g. 3
			// documents give " (+2)"; zero documents hide the header.
			if (number != 1 && dialogState != AiState.METAREQ) {
				if(number > 1) {
					int showNumber = number -1;
					String postFix = " (+" + showNumber + ")";
					headder.setText(text + postFix);
					StringBuilder tooltip = new StringBuilder();
					tooltip.append("<html>");
					tooltip.append(isDocument
							? " &bull; " + text
							: "");
					for (JsonElement document : array) {
						// Puts a line break before every bullet except the first, so the list does
						// not start with an empty line.
						if (!tooltip.toString().equals("<html>")) {
							tooltip.append("<br>");
						}
						tooltip.append(" &bull; " + ((JsonObject) document).get("name").getAsString() );
					}
					tooltip.append("</html>");
					headder.setToolTipText(tooltip.toString());
				} else {
					headder.setVisible(false);
				}
			} else {
				headder.setText(preFix + text);
				// A single document gets no tooltip refresh; otherwise the tooltip repeats the
				// full header text.
				if (number != 1) {
					headder.setToolTipText("<html> &nbsp;" + preFix + text + " </html>");
					headder.revalidate();
					headder.repaint();
				}
			}
		}
	}

	private void setDocumentContextExceededVisible(Boolean visible) {
		documentContextExceeded.setVisible(visible);
		aiPanel.getLayout().setRowSpec(5, RowSpec.decode(visible ? "5dlu" : "0dlu"));
	}

	public void setState(AiState state) {
		// The header is refreshed only when the METAREQ prefix changes, i.e. on entering or
		// leaving METAREQ.
		if (state != dialogState
				&& (dialogState == AiState.METAREQ
						|| state == AiState.METAREQ)) {
			dialogState = state;
			refreshHeadder();
		} else {
			dialogState = state;
		}
		switch (dialogState) {
		/** Initial input view */
		case START:
			copy.setVisible(false);
			aiChatTextFild.setVisible(true);
			aiResponsePanel.setVisible(false);
			aiResponseScrollPane.setVisible(false);
			aiPredictionScrollPane.setVisible(false);
			aiResultDisclaimer.setVisible(false);
			setSizeAndLocation(false);
			setPageNavigationVisible(false);
			setDocumentContextExceededVisible(false);
			break;
		/** Show answer */
		case NORMAL:
			copy.setVisible(true);
			aiChatTextFild.setVisible(true);
			// Passing null clears the pane; addResponse and the arrow buttons write the reply text
			// after this call.
			setResponseScrollPane(null);
			aiResultDisclaimer.setVisible(true);
			aiResultDisclaimer.setToolTipText(aiTexts.getString("selectedModel") + " "
					+ llMmodelsCombobox.getSelectedItem());
			setSizeAndLocation(true);
			break;
		/** Show loading text and wait. */
		case WAIT:
			copy.setVisible(false);
			aiChatTextFild.setVisible(false);
			setResponseScrollPane(aiTexts.getString("loadingText"));
			aiResultDisclaimer.setVisible(false);
			setSizeAndLocation(false);
			setPageNavigationVisible(false);
			setDocumentContextExceededVisible(false);
			break;
		// Show loading text
		case WRITING:
			copy.setVisible(false);
			aiChatTextFild.setVisible(false);
			setResponseScrollPane(aiTexts.getString("loadingText_writing"));
			aiResultDisclaimer.setVisible(false);
			setSizeAndLocation(false);
			setPageNavigationVisible(false);
			setDocumentContextExceededVisible(false);
			aiResultDisclaimer.invalidate();
			aiResultDisclaimer.validate();
			break;
		/** Error textfild will be displayed */
		case ERROR:
			copy.setVisible(false);
			aiChatTextFild.setVisible(true);
			setResponseScrollPane(aiTexts.getString("error"));
			aiResponsePanel.setVisible(true);
			aiResponseScrollPane.setVisible(true);
			aiPredictionScrollPane.setVisible(false);
			aiResultDisclaimer.setVisible(false);
			setSizeAndLocation(true);
			setDocumentContextExceededVisible(false);
			break;
		/** Show info text */
		case INFO:
			copy.setVisible(false);
			aiChatTextFild.setVisible(true);
			// The info state shows the same resource text as the error state until the caller
			// writes the reply text over it.
			setResponseScrollPane(aiTexts.getString("error"));
			aiResultDisclaimer.setVisible(false);
			setSizeAndLocation(true);
			setDocumentContextExceededVisible(false);
			break;
		/** Show metadata */
		case METAREQ:
			copy.setVisible(true);
			aiChatTextFild.setVisible(true);
			// The text pane is first set up and hidden again by showPredictionScrollPane, so the
			// table takes the shared cell.
			setResponseScrollPane(null);
			aiResultDisclaimer.setToolTipText(aiTexts.getString("selectedModel") + " "
					+ llMmodelsCombobox.getSelectedItem());
			showPredictionScrollPane();
			aiResultDisclaimer.setVisible(true);
			setSizeAndLocation(true);
			break;
		default:
			aiChatTextFild.setVisible(true);
			break;
		}
		this.repaint();
	}

	private void setSizeAndLocation(Boolean isExpanded) {
		// The header is hidden only in the collapsed wait and writing states.
		headder.setVisible(isExpanded || dialogState == AiState.START);
		// Row 3 fills the space only in START; expanded states keep a small gap and the wait
		// states collapse it.
		aiPanel.getLayout().setRowSpec(3,
				isExpanded
						? RowSpec.decode("5dlu")
						: (dialogState == AiState.START
								? RowSpec.decode("fill:default:grow")
								: RowSpec.decode("0dlu")));
		aiPanel.getLayout().setRowSpec(9,
				isExpanded ? RowSpec.decode("5dlu") : RowSpec.decode("0dlu"));
		Dimension dimension = isExpanded
				? ELODialog.DialogSize.SMALL.getDimension()
				: ELODialog.DialogSize.AISTART.getDimension();
		// START needs 35 extra scaled pixels, the same amount the constructor adds.
		if (dialogState == AiState.START) {
			dimension.height += ELODPIScaler.getScaled(35);
		}
		this.setSize(dimension);
		// The bottom-edge anchor is pushed down so the top edge does not go above the screen: with
		// loc.y at 300 and a height of 400, loc.y becomes 400 and the top sits at 0.
		if (loc.y - this.getHeight() < 0) {
			loc.y = this.getHeight();
		}
		this.setLocation(loc.x, loc.y - this.getHeight());
	}

	public AiState getState() {
		return dialogState;
	}

	public void setLastPost(JsonObject data) {
		lastPost = data;
	}

	public JsonObject getLastPost() {
		return lastPost;
	}

	public Integer getLlModel() {
		// The first call fixes the chosen index and hides the chooser, so later changes to the
		// selection no longer count.
		if (llModelNumber < 0) {
			llModelNumber = llMmodelsCombobox.getSelectedIndex();
			llMmodelsCombobox.setVisible(false);
		}
		return llModelNumber;
	}
	public String getLlModelName() {
		return llMmodelsCombobox.getSelectedItem().toString();
	}

	public void setLlModelCero() {
		this.llModelNumber = 0;
		llMmodelsCombobox.setVisible(false);
	}

	/**
	 * 
	 * @return true if aichatpopup is Open.
	 */
	public boolean getSelectDocumentsMode() {
		return this.selectDocumentsMode;
	}

	/**
	 * Sets the document selection mode and opens the chat popup.
	 */
	public void setSelectDocumentsMode(Boolean selectDocumentsMode) {
		// The current checkbox choices are saved before the popup takes focus away from the
		// prediction table.
		saveFilterForAiPrediction();
		this.selectDocumentsMode = selectDocumentsMode;
		aiChatTextFild.setText("");
		aiChatTextFild.setPopupVisible(true);
	}

	/**
	 * Method to add a new document to the list of selected document
	 * @param document the document to add
	 */
	public void addDocumentToList(AiDocumentToAdd document) {
		aiChatTextFild.getPopup().addAiDocument(document);
		aiChatTextFild.setText("");
		aiChatTextFild.setPopupVisible(true);
	}

	public void saveSelectedDocuments() {
		// Keeps its own reference to the popup's selection and updates the header count to match
		// it.
		selectedDocuments = aiChatTextFild.getPopup().getSelectedDocuments();
		refreshHeadder();
	}

	public JsonArray getSelectedDocuments() {
		return selectedDocuments;
	}

	/**
	 * Show error response, if the response is failure.
	 */
	public void showErrorResponse() {
		setState(AiState.ERROR);
	}

	public void saveFilterForAiPrediction() {
		// The null check covers the time before any state is set; only prediction replies have a
		// truth table worth storing.
		if (getState() != null && getState().equals(AiState.METAREQ)) {
			predictionsSelected.set(currentlyShown - 1, aiPredictions.getTruthTable());
		}
	}

	public JsonArray getFilteredAiPrediction() {
		// Returns null outside METAREQ, so callers must check the state or the result.
		if (getState().equals(AiState.METAREQ)) {
			return aiPredictions.getFilteredAiPrediction();
		}
		return null;
	}
}
