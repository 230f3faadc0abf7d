package de.brivetor.client.workflow;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.listener.DocumentChangedListener;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import java.awt.Font;
import java.io.IOException;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rsyntaxtextarea.Theme;

/**
 * Displays a workflow node and its properties.
 */
@SuppressWarnings("serial")
public class NodeEditorPanel extends EloPanel {
  
  /** Debug Logger */
  private static Log log = LogFactory.getLog(NodeEditorPanel.class);

  /* Instance members used */
  /** Text resources for workflow */
  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
  /** Flow workspace */
  private Workspace workspace;
  
  /* Flow component top row */
  /** Node internal name */
  private JTextField detailInternalName;
  /** Node internal name translation key */
  private JTextField detailInternalTranslationKey;
  /** Node type */
  private JTextField detailsNodeType;
  /** Node user text field*/
  private JTextField detailUser;
  /** Department group*/
  private JTextField detailDepartmentGroup;
  /** Second group */
  private JTextField detailSecondGroup;
  /** Start script */
  private JTextField detailStartScript;
  /** End script */
  private JTextField detailEndScript;
  /** Flow component state */
  private JTextField detailState;
  /** Delay flow component user days */
  private JTextField detailDelayDays;
  /** Collect count */
  private JTextField detailCollect;
  /** Collect ignore IDs */
  private JTextField detailIgnoreIds;
  /** Index field name */
  private JTextField detailIndexFieldName;

  /** Cycle condition value */
  private JTextField detailCycleConditionValue;
  /** Label text for Servertransfer nodes */
  private JLabel labelServerTransfer;
  /** Servertransfer Quick Info Label */
  private QuickInfoLabel serverTransferQuickInfo;
  /** Servertransfer text field */
  private JTextField detailServerTransfer;
  /** Label for transfer delivered date */
  private JLabel labelTransferDelivered;
  /** Label for transfer finished date */
  private JLabel labelTransferFinished;
  /** Container panel for servertransfer fields */
  private EloPanel serverTransferPanel;
  
  /** Label Node type */
  private JLabel labelNodeType;
  /** Node type panel */
  private EloPanel nodeTypePanel;
  /** nodeType servertransfer QuickInfoLabel */
  QuickInfoLabel nodeTypeServertransferQuickInfo;
  /** nodeType subworkflow QuickInfoLabel */
  QuickInfoLabel nodeTypeSubworkflowQuickInfo;
  /** Label Node icons */
  private JLabel labelNodeIcons;
  /** Panel with info for single flow component */
  private EloPanel detailSinglePanel;
  /** Panel with info for clear */
  private EloPanel detailClearPanel;
  /** Node memo text field, multiple rows */
  private JTextArea detailMemo;
  /** Node properties text field, multiple rows */
  private RSyntaxTextArea detailProperties;
  /** Node forward label */
  private JTextField detailForwardLabel;
  /** Node forward label translation key */
  private JTextField detailForwardLabelTranslationKey;
  /** WF Extensions editor button */
  private JButton wfExtensionsEditor;
  
  /* Labels of all fields */
  /** Component type title label */
  private JLabel labelTitle;
  /** Subtitle General */
  private JLabel labelSubtitleGeneral;
  /** Label panel for Internal Name */
  private EloPanel labelInternalNamePanel;
  /** Label panel for Forward Label */
  private EloPanel labelForwardLabelPanel;
  /** Subtitle Node Description */
  private JLabel labelSubtitleNodeDescription;
  /** Subtitle Forward Rules */
  private JLabel labelSubtitleForwardRules;
  /** Panel for Subtitle Forward Rules */
  private EloPanel labelSubtitleForwardRulesPanel;  
  /** Label User */
  private JLabel labelUser;
  /** Label Second Group */
  private JLabel labelSecondGroup;
  /** Label Department Group */
  private JLabel labelDepartmentGroup;
  /** Label Start */
  private JLabel labelStart;
  /** Start Script label panel */
  private EloPanel labelStartScriptPanel;
  /** End Script label panel */
  private EloPanel labelEndScriptPanel;
  /** Label End */
  private JLabel labelEnd;
  /** Label Internal Name */
  private JLabel labelInternalName;
  /** Label State */
  private JLabel labelState;
  /** Panel with info for state */
  private EloPanel statePanel;
  /** Label Level 1 */
  private JLabel labelEscalationLevel1;
  /** Label Level 2 */
  private JLabel labelEscalationLevel2;
  /** Label Level 3 */
  private JLabel labelEscalationLevel3;
  /** Due date label */
  private JLabel labelDelayDays;
  /** Label for flow priority */
  private JLabel labelFlowPriority;
  /** Label for node priority */
  private JLabel labelNodePriority;
  /** Label Memo */
  private JLabel labelDetailMemo;
  /** Label Properties */
  private JLabel labelDetailProperties;
  /** Label Properties info */
  private QuickInfoLabel propertiesTooltip;

  /** Label for Cycle Offset */
  private JLabel offsetLabel;
  /** Container panel for Offset UI */
  private EloPanel offsetPanel;
  /** CheckBox to duplicate cycle at the beginning */
  private JCheckBox detailDuplicateCycleAtBeginning;
  /** Tooltip for cycle duplication */
  private QuickInfoLabel duplicateCycleAtBeginningTooltip;
  /** Text field for Offset value */
  private JTextField detailOffset;
  /** Label index field name */
  private JLabel labelIndexFieldName;
  /** Label cycle condition choice */
  private JLabel labelCycleCondition;
  /** Label cycle result value */
  private JLabel labelCycleConditionValue;
  /** Label Forward Label */
  private JLabel labelForwardLabel;
  /** Label collect ignore IDs */
  private JLabel ignoreIdsLabel;
  /** Panel for collect ignore UI */
  private JPanel ignoreIdsPanel;
  /** Label index document rows */
  private JLabel indexRowsLabel;
  /** Index document rows field */
  private JTextField indexRowsField;
  /** Label form template document file name */
  private JLabel formTemplateLabel;
  /** Container panel for FormTemplate UI */
  private EloPanel formTemplatePanel;
  /** Form template file name field */
  private JTextField formTemplateField;
  /** Label Action Buttons */
  private JLabel actionButtonsLabel;
  /** Container panel for ActionButtons UI */
  private EloPanel actionButtonsPanel;
  /** Action Buttons */
  private JTextField actionButtonsField;
  /** Tooltip for 'Forward Rules' */
  private QuickInfoLabel subtitleForwardRulesQuickInfo;
  /** Tooltip for 'Cycle Rules' */
  private QuickInfoLabel subtitleCycleRulesQuickInfo;
  /** Label subworkflow select */
  private JLabel subworkflowLabel;
  /** Subworkflow id */
  private JTextField subworkflowId;
  /** Label subworkflow return value */
  private JLabel returnValueLabel;
  /** SubworkflowEnd return value */
  private JTextField returnValueField;
  
  
  /** Error user text field */
  private SelectedTextField errorUserTextField;
  
  /** Cell constraints for panel */
  private CellConstraints cc = new CellConstraints();
  /** Row height constraints, preferred */
  private RowSpec rsPref = RowSpec.decode("pref");
  /** Row gap constraints */
  private RowSpec rsGap = RowSpec.decode("2dlu");
  /** Row medium gap constraints */
  private RowSpec rsMediumGap = RowSpec.decode("3dlu");
  /** Row number server transfer delivered */
  private int gapRowServerTransferDelivered;
  /** Row number server transfer finished */
  private int gapRowServerTransferFinished;
  /** Row to add WF Extensions button */
  private int gapRowWFExtensions;

  /** Due date text field */
  private DateTextField detailUserDelayDateIso;
  /**
   * Create text components
   */
  private void createTextComponents() {
    log.debug("called");
    detailInternalName = new SelectedTextField();
    detailInternalTranslationKey = new SelectedTextField();
    detailInternalTranslationKey.setFont(EloFonts.CODE);
    detailsNodeType = new SelectedTextField();
    // The field is disabled rather than only read-only, so unlike the read-only fields below it
    // cannot take focus or have its text selected.
    detailsNodeType.setEnabled(false);
    detailsNodeType.setBackground(ELOColors.disabledBackground);
    detailUser = new SelectedTextField();
    // The field is read-only but can still be focused and selected, so the value can be copied.
    detailUser.setEditable(false);
    detailUser.setBackground(ELOColors.disabledBackground);
    detailDepartmentGroup = new SelectedTextField();
    detailDepartmentGroup.setEditable(false);
    detailDepartmentGroup.setBackground(ELOColors.disabledBackground);
    detailSecondGroup = new SelectedTextField();
    detailSecondGroup.setEditable(false);
    detailSecondGroup.setBackground(ELOColors.disabledBackground);
    detailStartScript = new SelectedTextField();
    detailStartScript.setFont(EloFonts.CODE);
    detailEndScript = new SelectedTextField();
    detailEndScript.setFont(EloFonts.CODE);
    // Properties are edited via the WF Extensions editor when that end script is set
    detailEndScript.getDocument().addDocumentListener(new DocumentChangedListener() {
      @Override
      public void changedUpdate(DocumentEvent e) {
        // The whole end script text has to match exactly and case-sensitively, so surrounding
        // spaces or any other script name leave the properties editable and the extensions button
        // hidden. detailProperties and wfExtensionsEditor are read when the listener fires, not
        // when it is registered. The end script text must therefore not change before both are
        // assigned, or this throws a NullPointerException.
        final boolean useWFExtensions = "com.elo.workflowextensions".equals(detailEndScript.getText());
        // The properties become editable again, with the normal background, as soon as the end
        // script text no longer matches.
        detailProperties.setEditable(!useWFExtensions);
        if (useWFExtensions) {
          detailProperties.setBackground(ELOColors.disabledBackground);
        } else {
          detailProperties.setBackground(ELOColors.normalBackground);
        }
        wfExtensionsEditor.setVisible(useWFExtensions);
        // gapRowWFExtensions is also read at event time; until it is assigned it holds 0.
        setGapRowVisible(gapRowWFExtensions, useWFExtensions, NodeEditorPanel.this, rsGap);
      }});
    detailServerTransfer = new SelectedTextField();
    detailServerTransfer.setFont(EloFonts.CODE);
    detailState = new SelectedTextField();
    detailDelayDays = new SelectedTextField();
    // workspace is read at this point, so it has to be assigned before createTextComponents runs;
    // otherwise the date field is built with null.
    detailUserDelayDateIso = new DateTextField(workspace);
    detailCollect = new SelectedTextField();
    detailIgnoreIds = new SelectedTextField();
    detailIndexFieldName = new SelectedTextField();
    detailOffset = new SelectedTextField();
    indexRowsField = new SelectedTextField();
    indexRowsField.setFont(EloFonts.CODE);
    formTemplateField = new SelectedTextField();
    formTemplateField.setFont(EloFonts.CODE);
    actionButtonsField = new SelectedTextField();
    actionButtonsField.setFont(EloFonts.CODE);
    detailCycleConditionValue = new SelectedTextField();
    detailCycleConditionValue.setFont(EloFonts.CODE);
    // getString throws MissingResourceException when a key is absent, so every key used in this
    // class must exist in the Workflow bundle.
    duplicateCycleAtBeginningTooltip = new QuickInfoLabel(
        workflowText.getString("DuplicateCycleTooltipTitle"),
        workflowText.getString("DuplicateCycleTooltipText")
        );
    propertiesTooltip = new QuickInfoLabel(
        workflowText.getString("ScriptPropertiesTooltipTitle"),
        workflowText.getString("ScriptPropertiesTooltipText")
        );
    // 2 rows by 20 columns sets the preferred size; lines wrap at word boundaries instead of
    // scrolling sideways.
    detailMemo = new SelectedTextArea(2, 20);
    detailMemo.setBorder(EloBorders.getEmptySimpleBorder());
    detailMemo.setLineWrap(true);
    detailMemo.setWrapStyleWord(true);
    // 6 rows by 20 columns sets the preferred size of the properties editor.
    detailProperties = new RSyntaxTextArea(6, 20);
    detailProperties.setBorder(EloBorders.getEmptySimpleBorder());
    // If the theme fails to load, the stack trace is printed and the area keeps its default
    // colours; no exception leaves this method.
    if (ELOColors.mode.isDark()) {
      try {
        Theme theme = Theme.load(getClass().getResourceAsStream(
            "/org/fife/ui/rsyntaxtextarea/themes/dark.xml"));
        theme.apply(detailProperties);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    detailProperties.addParser(new JSONParser());
    // Switch syntax style between JSON and properties depending on the first character
    detailProperties.getDocument().addDocumentListener(new DocumentChangedListener() {
      @Override
      public void changedUpdate(DocumentEvent e) {
        String firstChar;
        try {
          // Only the first character decides the style. For example, "{"a":1}" and "[1]" get JSON,
          // while "a=1" and " {" (with a leading space) get properties. An empty document or a
          // failed read yields "" and therefore the properties style.
          firstChar = e.getDocument().getLength() <= 0 ? "" : e.getDocument().getText(0, 1);
        } catch (BadLocationException e1) {
          firstChar = "";
        }
        boolean isJSON = firstChar.equals("{") || firstChar.equals("[");
        detailProperties.setSyntaxEditingStyle(isJSON  ? SyntaxConstants.SYNTAX_STYLE_JSON : SyntaxConstants.SYNTAX_STYLE_PROPERTIES_FILE);
      }});
    // The font size is never below 12: a label font of 11 gives 12, and one of 14 stays 14. It is
    // set after the theme is applied, so a font carried by the theme does not replace it.
    // UIManager must define "Label.font", otherwise getSize() is called on null.
    detailProperties.setFont(new Font("Monospaced", Font.PLAIN, Math.max(12, UIManager.getFont("Label.font").getSize())));
    subworkflowId = new SelectedTextField();
    subworkflowId.setEditable(false);
    subworkflowId.setFont(EloFonts.CODE);
    returnValueField = new SelectedTextField();
    returnValueField.setFont(EloFonts.CODE);
    detailForwardLabel = new SelectedTextField();
    detailForwardLabel.setEditable(false);
    detailForwardLabelTranslationKey = new SelectedTextField();
    detailForwardLabelTranslationKey.setFont(EloFonts.CODE);
    detailForwardLabelTranslationKey.setEditable(false);
    errorUserTextField = new SelectedTextField();
    errorUserTextField.setEditable(false);
    errorUserTextField.setBackground(ELOColors.disabledBackground);
  }

  /** Create info and help panels for non-component labels */
  private void createInfoHelpPanels() {
    // Tooltip for Internal Name
    QuickInfoLabel internalNameQuickInfo = new QuickInfoLabel(
        workflowText.getString("DetailInternalNameTooltipTitle"),
        workflowText.getString("DetailInternalNameTooltipText")
        );
    // Column 1 is left free for a label, column 2 is the 3dlu gap, and the quick info goes in
    // column 3. Each xy() call resets the shared cc, and FormLayout keeps its own copy when a
    // component is added, so one instance serves all adds.
    labelInternalNamePanel = new EloPanel("pref, 3dlu, pref", "pref");
    labelInternalNamePanel.add(internalNameQuickInfo, cc.xy(3,1));
    // Tooltip for Forward Label
    QuickInfoLabel forwardLabelQuickInfo = new QuickInfoLabel(
        workflowText.getString("DetailForwardLabelTooltipTitle"),
        workflowText.getString("DetailForwardLabelTooltipText")
        );
    labelForwardLabelPanel = new EloPanel("pref, 3dlu, pref", "pref");
    labelForwardLabelPanel.add(forwardLabelQuickInfo, cc.xy(3,1));
    // Tooltip for link subtitle 'Forward Rules'
    labelSubtitleForwardRulesPanel = new EloPanel("pref, 3dlu, pref, pref", "pref");
    subtitleForwardRulesQuickInfo = new QuickInfoLabel(
        workflowText.getString("SubtitleForwardRulesTooltipTitle"),
        workflowText.getString("SubtitleForwardRulesTooltipText")
        );
    labelSubtitleForwardRulesPanel.add(subtitleForwardRulesQuickInfo, cc.xy(3,1));
    // Tooltip for link subtitle 'Cycle Rules'
    subtitleCycleRulesQuickInfo = new QuickInfoLabel(
        workflowText.getString("CycleRulesTooltipTitle"),
        workflowText.getString("CycleRulesTooltipText")
        ); 
    labelSubtitleForwardRulesPanel.add(subtitleCycleRulesQuickInfo, cc.xy(4,1));
    // Tooltip for start script
    QuickInfoLabel startScriptQuickInfo = new QuickInfoLabel(
        workflowText.getString("StartScriptTooltipTitle"),
        workflowText.getString("StartScriptTooltipText")
        );
    labelStartScriptPanel = new EloPanel("pref, 3dlu, pref", "pref");
    labelStartScriptPanel.add(startScriptQuickInfo, cc.xy(3,1));
    // Tooltip for end script
    QuickInfoLabel endScriptQuickInfo = new QuickInfoLabel(
        workflowText.getString("EndScriptTooltipTitle"),
        workflowText.getString("EndScriptTooltipText")
        );
    labelEndScriptPanel = new EloPanel("pref, 3dlu, pref", "pref");
    labelEndScriptPanel.add(endScriptQuickInfo, cc.xy(3,1));
    // Tooltip for single
    QuickInfoLabel detailSingleQuickInfo = new QuickInfoLabel(
        workflowText.getString("DetailSingleTooltipTitle"),
        workflowText.getString("DetailSingleTooltipText")
        );
    detailSinglePanel = new EloPanel("pref, 3dlu, pref", "pref");
    detailSinglePanel.add(detailSingleQuickInfo, cc.xy(3,1));
    // Tooltip for clear
    QuickInfoLabel detailClearQuickInfo = new QuickInfoLabel(
        workflowText.getString("DetailClearTooltipTitle"),
        workflowText.getString("DetailClearTooltipText")
        );
    detailClearPanel = new EloPanel("pref, 3dlu, pref", "pref");
    detailClearPanel.add(detailClearQuickInfo, cc.xy(3,1));
    // Tooltip for formular template
    QuickInfoLabel formTemplateQuickInfo = new QuickInfoLabel(
        workflowText.getString("FormTemplateTooltipTitle"),
        workflowText.getString("FormTemplateTooltipText")
        );
    formTemplatePanel = new EloPanel("pref, 3dlu, pref", "pref");
    formTemplatePanel.add(formTemplateQuickInfo, cc.xy(3,1));
    // Tooltip for action buttons
    QuickInfoLabel actionButtonsQuickInfo = new QuickInfoLabel(
        workflowText.getString("ActionButtonsTooltipTitle"),
        workflowText.getString("ActionButtonsTooltipText")
        );
    actionButtonsPanel = new EloPanel("pref, 3dlu, pref", "pref");
    actionButtonsPanel.add(actionButtonsQuickInfo, cc.xy(3,1));
    // Create servertransfer quickinfo
    serverTransferQuickInfo = new QuickInfoLabel(
        workflowText.getString("ServerTransferTooltipTitle"),
        workflowText.getString("ServerTransferTooltipText")
        );
    // Info for state field
    QuickInfoLabel stateQuickInfo = new QuickInfoLabel(
        workflowText.getString("StateTooltipTitle"),
        workflowText.getString("StateTooltipText")
        );
    statePanel = new EloPanel("pref, 3dlu, pref", "pref");
    statePanel.add(stateQuickInfo, cc.xy(3,1));
    // Info for collect ignore
    QuickInfoLabel ignoreIdsQuickInfo = new QuickInfoLabel(
        workflowText.getString("CollectIgnoreTooltipTitle"),
        workflowText.getString("CollectIgnoreTooltipText")
        );
    ignoreIdsPanel = new EloPanel("pref, 3dlu, pref", "pref");
    ignoreIdsPanel.add(ignoreIdsQuickInfo, cc.xy(3,1));
    // Info for offset
    QuickInfoLabel offsetQuickInfo = new QuickInfoLabel(
        workflowText.getString("OffsetTooltipTitle"),
        workflowText.getString("OffsetTooltipText")
        );
    offsetPanel = new EloPanel("pref, 3dlu, pref", "pref");
    offsetPanel.add(offsetQuickInfo, cc.xy(3,1));
    // Node type quickinfos for servertransfer and subworkflow, sharing one cell
    nodeTypeServertransferQuickInfo = new QuickInfoLabel(
        workflowText.getString("NodeTypeServertransferTooltipTitle"),
        workflowText.getString("NodeTypeServertransferTooltipText")
        );
    nodeTypeSubworkflowQuickInfo = new QuickInfoLabel(
        workflowText.getString("NodeTypeSubworkflowTooltipTitle"),
        workflowText.getString("NodeTypeSubworkflowTooltipText")
        );
    nodeTypePanel = new EloPanel("pref, 3dlu, pref", "pref");
    // Both quick infos sit in the same cell (3,1) and FormLayout draws them on top of each other,
    // so only one should be visible at a time.
    nodeTypePanel.add(nodeTypeServertransferQuickInfo, cc.xy(3,1));
    nodeTypePanel.add(nodeTypeSubworkflowQuickInfo, cc.xy(3,1));
    
  }
  /**
   * Create labels/subtitles
   */
  private void createLabels() {
    log.debug("called");
    // General labels
    labelTitle = new JLabel();
    labelTitle.setFont(EloFonts.BIG_BOLD);
    final String subtitleGeneralString = workflowText.getString("DetailGeneralSubtitle");
    labelSubtitleGeneral = new JLabel(subtitleGeneralString);
    labelSubtitleGeneral.setFont(EloFonts.BOLD);
    final String subtitleNodeDescriptionString = workflowText.getString("DetailNodeDescriptionSubtitle");
    labelSubtitleNodeDescription = new JLabel(subtitleNodeDescriptionString);
    labelSubtitleNodeDescription.setFont(EloFonts.BOLD);
    final String subtitleForwardRulesString = workflowText.getString("DetailForwardRulesSubtitle");
    labelSubtitleForwardRules = new JLabel(subtitleForwardRulesString);
    labelSubtitleForwardRules.setFont(EloFonts.BOLD);
    // Field labels
    labelNodeType = new JLabel(workflowText.getString("NodeType"));
    labelNodeIcons = new JLabel(workflowText.getString("DetailNodeIcon"));
    labelUser = new JLabel(workflowText.getString("DetailUser"));
    labelSecondGroup = new JLabel(workflowText.getString("DetailSecondGroup"));
    labelDepartmentGroup = new JLabel(workflowText.getString("DepartmentGroupDetail"));
    labelStart = new JLabel(workflowText.getString("DetailStart"));
    labelEnd = new JLabel(workflowText.getString("DetailEnd"));
    labelInternalName = new JLabel(workflowText.getString("DetailNodeName"));
    labelState = new JLabel(workflowText.getString("DetailState"));
    labelEscalationLevel1 = new JLabel(workflowText.getString("EscalationLevel1"));
    labelEscalationLevel2 = new JLabel(workflowText.getString("EscalationLevel2"));
    labelEscalationLevel3 = new JLabel(workflowText.getString("EscalationLevel3"));
    labelDelayDays = new JLabel(workflowText.getString("DetailDue"));
    labelServerTransfer = new JLabel(workflowText.getString("ServerTransfer"));
    labelTransferDelivered = new JLabel(workflowText.getString("TransferDelivered"));
    labelTransferFinished = new JLabel(workflowText.getString("TransferFinished"));
    // Flow and node priority show the same text but need two label instances, because a Swing
    // component can have only one parent at a time.
    labelFlowPriority = new JLabel(workflowText.getString("DetailPriority"));
    labelNodePriority = new JLabel(workflowText.getString("DetailPriority"));
    labelIndexFieldName = new JLabel(workflowText.getString("DetailIndexField"));
    labelCycleCondition = new JLabel(workflowText.getString("DetailCondition"));
    labelCycleConditionValue = new JLabel(workflowText.getString("DetailCycleResult"));
    labelDetailMemo = new JLabel(workflowText.getString("DetailMemo"));
    labelDetailProperties = new JLabel(workflowText.getString("DetailProperties"));
    offsetLabel = new JLabel(workflowText.getString("CycleOffset"));
    // The checkbox carries its own text, so it is created here with the labels rather than with
    // the text fields.
    detailDuplicateCycleAtBeginning = new JCheckBox(workflowText.getString("DuplicateCycle"));
    indexRowsLabel = new JLabel(workflowText.getString("DetailIndexRows"));
    formTemplateLabel = new JLabel(workflowText.getString("DetailFormTemplate"));
    actionButtonsLabel = new JLabel(workflowText.getString("DetailActionButtons"));
    ignoreIdsLabel = new JLabel(workflowText.getString("DetailCollectIgnore"));
    subworkflowLabel = new JLabel(workflowText.getString("DetailSelectSubworkflowTemplate"));
    returnValueLabel = new JLabel(workflowText.getString("DetailReturnValue"));
    labelForwardLabel = new JLabel(workflowText.getString("DetailForwardLabel"));
  }

  /**
   * Create a special servertransfer panel
   */
  private void createServerTransferPanel() {
    log.debug("called");
    // The panel starts with one zero-height row, so the first appended row is row 2, and
    // serverTransferRow names that row. The resulting rows are: 2 gap, 3 label and quick info, 4
    // text field, 5 medium gap, 6 delivered label, 7 medium gap, 8 finished label.
    serverTransferPanel = new EloPanel("pref,3dlu,pref,fill:pref:grow","0dlu");
    int serverTransferRow = 2;
    // The panel is not opaque, so the parent's background shows through.
    serverTransferPanel.setOpaque(false);
    serverTransferPanel.getLayout().appendRow(rsGap);
    serverTransferPanel.getLayout().appendRow(rsPref);
    serverTransferPanel.add(labelServerTransfer, cc.xy(1,serverTransferRow+1));
    serverTransferPanel.add(serverTransferQuickInfo, cc.xy(3,serverTransferRow+1));
    serverTransferPanel.getLayout().appendRow(rsPref);
    // The field spans all four columns; the last column grows, so the field takes the remaining
    // width.
    serverTransferPanel.add(detailServerTransfer, cc.xyw(1,serverTransferRow+2,4));
    // This records row 5, the gap above the delivered label, so it can be hidden along with that
    // label. Every appendRow must come before the add that uses its row, and these offsets must
    // follow the append order.
    gapRowServerTransferDelivered = serverTransferRow+3;
    serverTransferPanel.getLayout().appendRow(rsMediumGap);
    serverTransferPanel.getLayout().appendRow(rsPref);
    serverTransferPanel.add(labelTransferDelivered, cc.xyw(1,serverTransferRow+4,4));
    // This records row 7, the gap above the finished label.
    gapRowServerTransferFinished = serverTransferRow+5;
    serverTransferPanel.getLayout().appendRow(rsMediumGap);
    serverTransferPanel.getLayout().appendRow(rsPref);
    serverTransferPanel.add(labelTransferFinished, cc.xyw(1,serverTransferRow+6,4));
  }
}
