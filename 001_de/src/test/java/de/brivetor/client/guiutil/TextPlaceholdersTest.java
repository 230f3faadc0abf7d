package de.brivetor.client.guiutil;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brivetor.client.guiutil.layout.SquareFlowGridLayout;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.KeyInfo;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The feedback and status texts carry exactly the placeholders the code fills with
 * StringUtils.insertParameter, and every command-link dialog the code opens finds a text for each
 * of its choices, each one different. Also the order of permission lists and the height of a grid of
 * square cells.
 */
class TextPlaceholdersTest {

	/** "bundle:key" -> number of parameters the code fills (0: the text is shown as it is). */
	private static final Map<String, Integer> FILLED = Map.ofEntries(
			Map.entry("FeedbackMessages:WorkflowConfirmed", 0),                  // FctConfirmFlow
			Map.entry("FeedbackMessages:WorkflowsConfirmed", 0),
			Map.entry("FeedbackMessages:WorkflowsConfirmedError", 2),
			Map.entry("FeedbackMessages:SingleDocumentCheckin", 0),              // DnDHelper
			Map.entry("FeedbackMessages:MultipleDocumentsCheckinError", 2),
			Map.entry("FeedbackMessages:SingleDocumentCheckout", 0),             // CheckOutDropListener
			Map.entry("FeedbackMessages:MultipleDocumentsCheckoutError", 2),
			Map.entry("FeedbackMessages:MoveMultipleDone", 2),                   // FctMoveElement
			Map.entry("FeedbackMessages:MultipleReferencesDone", 2),             // FctReferenceElement
			Map.entry("FeedbackMessages:UseFormConfirm", 0),                     // ComponentMarker
			Map.entry("Undo:CopiedMessage", 2),                                  // Undo*Action.getTitle: from, to
			Map.entry("Undo:MovedMessage", 2),
			Map.entry("Undo:ReferencedMessage", 2),
			Map.entry("PreviewConfigurationPanel:unavailablePreviewMessage", 2), // PreviewFactory.Unavailable
			Map.entry("FeedbackMessages:AddedToClipboardMultiple", 1),           // glass pane with a parameter
			Map.entry("LoginText:CreateArchiveViews", 0),                        // Workspace.setLoginMessage
			Map.entry("LoginText:LoadScript", 1),                                // setLoginMessageInstant
			Map.entry("LoginText:StatusLoadIntray", 2),                          // TransferHelper.loadServerConfigFiles
			Map.entry("LoginText:StatusLoadCheckout", 2),
			Map.entry("CommonText:SaveFilesOnServerCount", 2),                   // SaveLocalFilesServerPanel, AI reply pages
			Map.entry("CommonText:AppointmentCount", 1),                         // StatusMsgHelper: the tasks view's row count
			Map.entry("MessageDialog:IXServerExceptionText", 1),                 // DynamicKeywordPopupTab
			Map.entry("MessageDialog:SendInOtherIntrayErrorSingleText", 1),      // SendInOtherIntrayPanel
			Map.entry("MessageDialog:DeleteActiveViewQuestionText", 1),          // FctDeleteActiveView
			Map.entry("MessageDialog:CreateUndoActionErrorText", 2),             // ExceptionDialog: error, extra ("" here)
			Map.entry("MessageDialog:SyncPanelDeleteFilesText", 2),              // SyncPanel.saveChanges: folder, local path
			Map.entry("ElemCountDialog:CountElemTitle", 1),                      // ElemCountThread: the counted entry's name
			Map.entry("NewEditOptions:BalloonTip.ToLong", 1),                    // DateFormatConfigPanel, SeparatorConfigPanel
			Map.entry("NewEditOptions:BalloonTip.IllegalCharacter", 1),          // DateFormatConfigPanel
			Map.entry("Workflow:TemplateVersionsDialogTitle", 1),                // FlowTemplVersionsDialog
			Map.entry("Workflow:EndScriptTooLong", 1),                           // AdhocWorkflowDocumentListener: max length
			Map.entry("IndexDialog:DateFilterSince", 1),                         // DatePopupValue, open end
			Map.entry("Search:PagingText", 3),                                   // PagingPanel: first, last, total
			Map.entry("SubstitutionDialogs:ActiveDateTo", 1),                    // SubstitutionCellRenderer: end date
			Map.entry("SubstitutionDialogs:DateFrom", 1),                        // start date
			Map.entry("SubstitutionDialogs:DateFromTo", 2),                      // start date, end date
			Map.entry("ImportExport:EncryptionFieldName", 1),                    // EncryptionSetsPanel: the set's name
			Map.entry("IndexDialog:OneFieldWrong", 1),                           // DialogStatusChecker: the field's name
			Map.entry("IndexDialog:MultipleFieldsWrong", 1));                    // the number of fields

	@Test
	void feedbackAndStatusTextsCarryExactlyThePlaceholdersTheCodeFills() {
		FILLED.forEach((bundleKey, filled) -> {
			String[] parts = bundleKey.split(":");
			String text = ResourceBundle.getBundle("de.brivetor.client.translate." + parts[0]).getString(parts[1]);
			for (int i = 1; i <= 3; i++) {
				assertEquals(i <= filled, text.contains("%" + i), bundleKey + "=" + text);
			}
		});
	}

	/** dialog id -> number of choices, as the code opens them with CommandLinkDialog.createDialog. */
	private static final Map<String, Integer> DIALOGS = Map.ofEntries(
			Map.entry("CheckDoublet", 2), Map.entry("SameDocumentVersion", 2), Map.entry("CanceledIndexing", 2),
			Map.entry("AbortEditNoChangedDocument", 2), Map.entry("CheckoutDocumentNotFound", 3),
			Map.entry("QueryDevice", 3), Map.entry("QueryInstall", 2), Map.entry("NoPersonalData", 2),
			Map.entry("MoveOrReferenceElements", 2), Map.entry("CheckoutLock", 2), Map.entry("CheckinLock", 2),
			Map.entry("AppendNewPdfVersion", 5), Map.entry("AppendNewDocumentVersion", 3),
			Map.entry("AppendNewDocumentVersionReadOnly", 2), Map.entry("PrintSeparatorPage", 2),
			Map.entry("PDFEmbeddedSignatures", 2), Map.entry("DeleteReferences", 2),
			Map.entry("DeleteElementsWithReference", 2), Map.entry("TrackingPreview", 3));

	@Test
	void everyCommandLinkDialogHasADistinctTextForEachChoice() {
		DIALOGS.forEach((id, choices) -> {
			CommandLinkDialog.CommandLinkText text = assertDoesNotThrow(
					() -> new CommandLinkDialog.CommandLinkTextStandard(id, choices), id);
			Set<String> mainTexts = new HashSet<>();
			for (int i = 1; i <= choices; i++) {
				mainTexts.add(text.getChoiceMainText(i));
			}
			assertEquals(choices, mainTexts.size(), id + ": " + mainTexts);
		});
	}

	@Test
	void permissionListWithTwoOwnersAndAKeySortsOwnersByNameAndKeepsTheItemsTogether() {
		AclUserKeyComparator comparator = new AclUserKeyComparator();
		AclItem anna = new AclItem(63, 1, "Anna", 200);
		AclItem bert = new AclItem(63, 2, "Bert", 200);
		KeyInfo key = new KeyInfo();
		key.setName("Key");
		List<Object> list = new ArrayList<>(List.of(bert, key, anna));
		list.sort(comparator);
		assertEquals(List.of(anna, bert, key), list);
	}

	@Test
	void squareGridWhoseCellsFillOneRowIsOneRowHigh() {
		JPanel parent = new JPanel(null);
		parent.setSize(500, 400);
		JPanel grid = new JPanel();
		SquareFlowGridLayout layout = new SquareFlowGridLayout(grid, 100, 100, 5, 5);
		grid.setLayout(layout);
		parent.add(grid);
		for (int i = 0; i < 4; i++) {
			JPanel cell = new JPanel();
			cell.setMinimumSize(new Dimension(100, 100));
			grid.add(cell);
		}
		// four columns of 100 fit: the border above, the row and the space below it
		assertEquals(110, layout.preferredLayoutSize(grid).height);
	}
}
