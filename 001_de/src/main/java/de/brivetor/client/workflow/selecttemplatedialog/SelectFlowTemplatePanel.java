/*
 * Builds the panel of the template selection dialog: it loads the workflow templates, sorts them
 * by name and shows them in a single-selection list, with a button to view the chosen template and
 * a field for the name of the new flow. The constructor first resolves the selected archive
 * object's name, then creates the components in a fixed order, and finally preselects the template
 * remembered in the options. The flowTemplates Vector and the list rows share one sorted order, so
 * a row index also indexes flowTemplates. The dialog is registered as key listener on every
 * component, and separate listener classes receive this panel to read its state.
 */
package de.brivetor.client.workflow.selecttemplatedialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.actions.ShowFlowTemplateAction;
import de.brivetor.client.workflow.cellrenderer.FlowTemplDirectModeCellRenderer;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.listener.WorkflowListSearchKeyAdapter;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFDiagram;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectFlowTemplatePanel extends EloPanel {

    private static final long serialVersionUID = 3529685424212656493L;

    private static Log log = LogFactory.getLog(SelectFlowTemplatePanel.class);

    private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

    private SelectFlowTemplateDialog selFlowTemplDlg;
    private Workspace workspace;

    private RolloverList<WFDiagram> flowTemplatesList;
    /**
     * Holds the loaded templates in the same sorted order as the list rows, so getFlowTemplateId
     * can use a row index directly on it.
     */
    private Vector<WFDiagram> flowTemplates = new Vector<>();
    private JScrollPane flowTemplScroll;
    private JLabel titleLabel;
    private JLabel flowTemplLabel;
    private JButton showFlowTemplButton;
    private JLabel flowNameLabel;
    private JTextField flowNameField;

    /** Optionswerte fuer die Namensgebung fuer neue aktive Vorgaenge */
    private static final int STANDARD_FLOW_NAME = 0;
    private static final int ELO_OBJECT_NAME = 1;
    private static final int STANDARD_FLOW_AND_OBJECT_NAME = 2;
    private static final int OBJECT_NAME_AND_STANDARD_FLOW_NAME = 3;

    /**
     * One constraints object, reused for every add call in this panel.
     */
    private CellConstraints cc = new CellConstraints();

    /** id des selektierten Archiv-Objektes */
    private int objId;
    /** Name des selektierten Archiv-Objektes oder Verknuepfung */
    private String objName;

    /**
     * Throws NotFoundException when the list cache has no EditInfo for objId, before any component
     * is created. The specs mark column 5 and row 5 as growing, and the title, the list scroller
     * and the name field all span into them.
     */
    public SelectFlowTemplatePanel(SelectFlowTemplateDialog selFlowTemplDlg, Workspace workspace,
            int objId) throws NotFoundException {
        super("5dlu, default, 5dlu, default, fill:default:grow, 5dlu", /* colSpecs */
                "6dlu, default, 6dlu, default, fill:default:grow, 3dlu, default, 6dlu, default, 8dlu");
        this.selFlowTemplDlg = selFlowTemplDlg;
        this.workspace = workspace;
        this.objId = objId;

        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        if (editInfo == null) {
            throw new NotFoundException("no EditInfo", null);
        }
        Sord selSord = editInfo.getSord();
        this.objName = selSord.getName();

        // selectFlowTemplateFromOptions reads the list model, so it must run after createContent
        // has filled the list.
        createContent();
        selectFlowTemplateFromOptions();
    }

    /**
     * Layout-Gerueste erzeugen
     */
    private void createContent() {
        log.debug("called");

        // Order matters: the list must exist before it is filled and wrapped by the scroller, and
        // the name label must exist before the text field calls setLabelFor on it.
        createTitleLabel();
        createFlowTemplLabel();
        createFlowTemplatesList();
        fillFlowTemplatesList();
        createFlowTemplScroller();
        createShowFlowTemplButton();
        createFlowNameLabel();
        createFlowNameTextField();
    }

    private void createTitleLabel() {
        log.debug("called");

        titleLabel = new JLabel(workflowText.getString("StartWorkflowNormalMode"));
        titleLabel.addKeyListener(selFlowTemplDlg);
        add(titleLabel, cc.xyw(2, 2, 4));
    }

    private void createFlowTemplLabel() {
        log.debug("called");

        flowTemplLabel = new JLabel(workflowText.getString("TemplatesTitle"));
        flowTemplLabel.addKeyListener(selFlowTemplDlg);
        add(flowTemplLabel, cc.xy(2, 4));
    }

    private void createFlowTemplatesList() {
        log.debug("called");

        flowTemplatesList = new RolloverList<>();
        flowTemplatesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        flowTemplatesList.setCellRenderer(new FlowTemplDirectModeCellRenderer());
        flowTemplatesList.addListSelectionListener(new SelectFlowTemplListSelectionListener(workspace, selFlowTemplDlg,
                this));
        // Both listeners receive this panel; only the mouse listener also gets objId.
        flowTemplatesList.addMouseListener(new SelectFlowTemplateMouseListener(workspace, selFlowTemplDlg, this, objId));
        flowTemplatesList.addKeyListener(selFlowTemplDlg);
        flowTemplatesList.addKeyListener(new WorkflowListSearchKeyAdapter(null));
    }

    /**
     * Liste mit Vorgangsvorlagen fuellen
     */
    private void fillFlowTemplatesList() {
        log.debug("called");

        // Appends to flowTemplates, which is still empty here because createContent runs this
        // once, from the constructor.
        flowTemplates.addAll(WorkflowHelper.loadFlowTemplates(workspace, true, true));
        // Sorting works on an array copy, and setDataInTemplateList writes the result back, so the
        // Vector ends up in collator order of the names.
        WFDiagram[] flowTemplatesArray = flowTemplates.toArray(new WFDiagram[0]);
        // Namen sortieren
        sortFlowTemplates(flowTemplatesArray);

        // Liste setzen
        setDataInTemplateList(flowTemplatesArray);
    }

    // WFDiagram-Array in Vector der FlowTemplateList einfügen
    private void setDataInTemplateList(WFDiagram[] flowTemplatesArray) {
        log.debug("called");

        // Clearing first drops the unsorted entries added by fillFlowTemplatesList; without it
        // every template would appear twice.
        flowTemplates.clear();
        for (int i = 0; i < flowTemplatesArray.length; i++) {
            flowTemplates.add(flowTemplatesArray[i]);
        }
        // The list shows the Vector's content in this order, which keeps row i equal to
        // flowTemplates.get(i).
        flowTemplatesList.setListData(flowTemplates);
    }

    private void createFlowTemplScroller() {
        log.debug("called");

        flowTemplScroll = new AdvancedJScrollPane(flowTemplatesList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        flowTemplScroll.addKeyListener(selFlowTemplDlg);
        flowTemplScroll.setViewportView(flowTemplatesList);
        flowTemplScroll.setOpaque(false);
        // A 5x5 minimum keeps the list's own minimum size from limiting how small the layout may
        // make the scroller.
        flowTemplScroll.setMinimumSize(new Dimension(5, 5));
        // Spans columns 4 to 5 and rows 4 to 5, so it sits beside the template label and takes the
        // growing row below it.
        add(flowTemplScroll, cc.xywh(4, 4, 2, 2));
    }

    private void createShowFlowTemplButton() {
        log.debug("called");

        showFlowTemplButton = new JButton();
        showFlowTemplButton.addKeyListener(selFlowTemplDlg);
        showFlowTemplButton.setAction(new ShowFlowTemplateAction(workspace, this));
        // Disabled after setAction, because setAction copies the action's enabled state onto the
        // button; it stays off until setShowFlowTemplButtonEnabled(true) is called.
        showFlowTemplButton.setEnabled(false);
        add(showFlowTemplButton, cc.xy(4, 7));
    }

    private void createFlowNameLabel() {
        log.debug("called");

        flowNameLabel = new JLabel(workflowText.getString("FlowName"));
        flowNameLabel.addKeyListener(selFlowTemplDlg);
        add(flowNameLabel, cc.xy(2, 9));
    }

    private void createFlowNameTextField() {
        log.debug("called");

        flowNameField = new SelectedTextField();
        flowNameField.addKeyListener(selFlowTemplDlg);
        flowNameField.getDocument().addDocumentListener(
                new SelectFlowTemplDocumentListener(workspace, selFlowTemplDlg, this));
        // setLabelFor ties the label to the field for accessibility and label mnemonics.
        flowNameLabel.setLabelFor(flowNameField);
        add(flowNameField, cc.xyw(4, 9, 2));
    }

    /**
     *  Aus den Optionen ("EloJ.I.SelectedFlowTemplateDirectMode") den zuletzt benutzen Vorgang selektieren.
     */
    private void selectFlowTemplateFromOptions() {
        log.debug("called");

        Options options = workspace.getConnectionInfo().getOptions();
        // A value below 0 skips preselection; any other value is compared with template ids, not
        // with row indexes.
        int lastFlowId = options.getInteger("EloJ.I.SelectedFlowTemplateDirectMode");
        if (lastFlowId > -1) {
            ListModel<WFDiagram> listModel = flowTemplatesList.getModel();
            for (int i = 0; i < listModel.getSize(); i++) {
                WFDiagram currFlow = listModel.getElementAt(i);
                if (currFlow.getId() == lastFlowId) {
                    // Selecting fires the list's selection listeners just as a user click would.
                    // The first row with a matching id wins and the method returns; if no row
                    // matches, nothing is selected.
                    flowTemplatesList.getSelectionModel().setSelectionInterval(i, i);
                    // getCellBounds gives the row rectangle in list coordinates, and
                    // scrollRectToVisible makes the enclosing scroller bring it into view, for
                    // example row 40 of a long list.
                    Rectangle selTemplRectangle = flowTemplatesList.getCellBounds(i, i);
                    flowTemplatesList.scrollRectToVisible(selTemplRectangle);
                    return;
                }
            }
        }
    }

    private static void sortFlowTemplates(WFDiagram[] flowTemplatesArray) {
        log.debug("called");
        Arrays.sort(flowTemplatesArray, new WFDiagramComparator());
    }

    protected int getFlowTemplateId() {
        log.debug("called");

        // A row must be selected: with none, getSelectedIndex returns -1 and the Vector lookup
        // throws. The index is valid for flowTemplates because both share the sorted order.
        int selRow = flowTemplatesList.getSelectedIndex();
        return flowTemplates.get(selRow).getId();
    }

    protected JList<WFDiagram> getFlowTemplateList() {
        return flowTemplatesList;
    }

    protected Vector<WFDiagram> getFlowTemplates() {
        return flowTemplates;
    }

    // Name des selektierten Archiv-Objektes oder Verknuepfung
    protected String getObjName() {
        return objName;
    }

    /**
     * Returns null when nothing is selected, as JList.getSelectedValue does.
     */
    public WFDiagram getSelectedFlow() {
        return flowTemplatesList.getSelectedValue();
    }

    protected void setShowFlowTemplButtonEnabled(boolean enabled) {
        showFlowTemplButton.setEnabled(enabled);
    }

    protected String getFlowName() {
        return flowNameField.getText();
    }

    protected JTextField getFlowNameField() {
        return flowNameField;
    }

    /**
     * Selektiert den Vorgang dessen Namen uebergeben wurde.
     * 
     * @param templateName Name des zu selektierenden Vorgangs.
     * @return true = Vorgangsvorlage gefunden, false = Vorgangsvorlage nicht gefunden
     */
    protected boolean selectFlowTemplate(String templateName) {
        log.debug("templateName=" + templateName);

        boolean templateFound = false;
        int rowCount = flowTemplatesList.getModel().getSize();
        for (int i = 0; i < rowCount; i++) {
            WFDiagram wfDiagramm = flowTemplatesList.getModel().getElementAt(i);
            // Matches with an exact, case-sensitive equals and stops at the first hit. Unlike
            // selectFlowTemplateFromOptions, it does not scroll the row into view, and on no match
            // it leaves the current selection unchanged.
            if (wfDiagramm.getName().equals(templateName)) {
                flowTemplatesList.getSelectionModel().setSelectionInterval(i, i);
                templateFound = true;
                break;
            }
        }
        return templateFound;
    }

    /**
     * Stellt den Namen des (zu startenden) Vorgangs gemaess den Benutzereinstellungen zusammen.
     * 
     * @return Vorgangsname
     */
    public static String getFlowNameFromOptions(Workspace workspace, String standardFlowName, String objName) {
        log.debug("standardFlowName=" + standardFlowName + ", objName=" + objName);

        StringBuffer nameBuffer = new StringBuffer();
        // Picks one of four naming schemes by the option value; for example, standard name
        // "Approval" and object "Invoice 17" give "Approval / Invoice 17" for 2 and "Invoice 17 /
        // Approval" for 3.
        int namingActiveFlows = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.NamingActiveFlows");
        switch (namingActiveFlows) {
        case STANDARD_FLOW_NAME:
            nameBuffer.append(standardFlowName);
            break;
        case ELO_OBJECT_NAME:
            nameBuffer.append(objName);
            break;
        case STANDARD_FLOW_AND_OBJECT_NAME:
            nameBuffer.append(standardFlowName + " / " + objName);
            break;
        case OBJECT_NAME_AND_STANDARD_FLOW_NAME:
            nameBuffer.append(objName + " / " + standardFlowName);
            break;
        // Any other option value, for example 7, falls back to the plain standard flow name, just
        // as 0 does.
        default:
            nameBuffer.append(standardFlowName);
        }
        return nameBuffer.toString();
    }
}
