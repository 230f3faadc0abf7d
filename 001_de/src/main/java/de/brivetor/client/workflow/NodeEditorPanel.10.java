package de.brivetor.client.workflow;
import com.jgoodies.forms.layout.RowSpec;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import java.awt.Component;
import java.util.Collection;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public class NodeEditorPanel extends EloPanel {

    private static Log log = LogFactory.getLog(NodeEditorPanel.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");


    private Workspace workspace;

    private JTextField detailSecondGroup;
    private JTextField detailDepartmentGroup;

    private RSyntaxTextArea detailProperties;

    private JButton selUser2;

    private JButton selDepartmentGroup;

    private JLabel labelSecondGroup;

    private JLabel labelDepartmentGroup;

    private WFNode node;

    private FlowsWorkflowLoader flowsWorkflowLoader;

    private FlowDesignDialog parentDialog;

    protected FlowPanel flowPanel;

    private WFDiagram wfDiagram;

    private RowSpec rsGap = RowSpec.decode("2dlu");

    private int gapRowUser2;

    private int gapRowDepartmentGroup;

    private void updateFieldVisibilityGroupRelated(boolean groupNode, boolean allowEdit) {

        // A null node hides all group fields.
        boolean visible = (node != null && node.getType() == 2 && groupNode);

        labelSecondGroup.setVisible(visible);
        detailSecondGroup.setVisible(visible);

        // Not cleared when visible but no second group is set (below 0) or the name is not cached;
        // the field then keeps its earlier text.
        if (visible && node.getDepartment2() > -1) {
            UserName secondGroupName = workspace.getConnectionInfo().getListCache().getUserName(node.getDepartment2());
            if (secondGroupName != null) {
                detailSecondGroup.setText(DisplayMapper.map(secondGroupName));
            }
        } else {
            detailSecondGroup.setText("");
        }

        selUser2.setVisible(visible);

        setGapRowVisible(gapRowUser2, visible, this, rsGap);

        labelDepartmentGroup.setVisible(visible);
        detailDepartmentGroup.setVisible(visible);
        selDepartmentGroup.setVisible(visible);
        // Enabled follows allowEdit even when hidden; selUser2 is not disabled here.
        selDepartmentGroup.setEnabled(allowEdit);

        setGapRowVisible(gapRowDepartmentGroup, visible, this, rsGap);

    }


    public WFNode getSelectedNode() {

        log.debug("called");

        // Needs at least one selected item, and the first one must be a FlowDisplayItem; only that
        // first item counts.
        return ((FlowDisplayItem) flowPanel.getSelectedItems().get(0)).getNode();

    }

    /**
     * Returns null, not an empty array, when no name is found; otherwise an array with exactly one
     * entry.
     */
    private UserName[] getSelectedNodeUserName(boolean overTimeLimitUser) {

        log.debug("overTimeLimitUser=" + overTimeLimitUser);

        UserName[] uNames = null;

        if (overTimeLimitUser) {

            String timeLimitUserName = this.wfDiagram.getTimeLimitUserName();
            // Null and "" both count as no time limit user.
            if (timeLimitUserName == null || timeLimitUserName.equals("")) {
                return uNames;
            }
            UserName userName = this.workspace.getConnectionInfo().getListCache().getUserName(timeLimitUserName);

            if (userName == null) {
                log.debug("user " + timeLimitUserName + " not found");
                return uNames;
            }

            uNames = new UserName[] {userName};

        } else {

            int selNodeUserId = getSelectedNode().getUserId();
            UserName selNodeUserName = null;

            // Ids -2 and -4 are not looked up in the list cache; they get a translated display
            // name instead.
            if (selNodeUserId == -2) {
                selNodeUserName = new UserName(-2, this.commonText.getString("HeaderFLOW_OWNER"), 1);
            } else if (selNodeUserId == -4) {
                selNodeUserName = new UserName(-4, this.commonText.getString("Superior"), 1);
            } else {
                selNodeUserName = this.workspace.getConnectionInfo().getListCache().getUserName(selNodeUserId);
                if (selNodeUserName == null) {
                    log.debug("user " + selNodeUserId + " not found");
                    return uNames;
                }
            }
            uNames = new UserName[] {selNodeUserName};

        }

        return uNames;
    }

    private void setGapRowVisible(int row, boolean visible, EloPanel panel, RowSpec gap) {
        // Hidden rows get a 0dlu spec so they leave no spacing.
        panel.getLayout().setRowSpec(row, visible ? gap : RowSpec.decode("0dlu"));
    }

    /**
     * Only type 2 nodes with exactly oldPrio change, e.g. oldPrio 1 and newPrio 3 move every such
     * node from 1 to 3.
     */
    private void nodePrioBulkChange(int newPrio, int oldPrio) {

        Collection<FlowDisplayItem> allNodes = this.parentDialog.getFlowPanel().getFlowViewPanel().getNodeMap().values();

        for (FlowDisplayItem fdi : allNodes) {
            if (fdi.getNode().getType() == 2 && fdi.getNode().getPrio() == oldPrio) {
                fdi.getNode().setPrio(newPrio);
            }
        }

    }

    public FlowsWorkflowLoader getFlowsData() {
        return this.flowsWorkflowLoader;
    }

    public RSyntaxTextArea getDetailProperties() {
        return this.detailProperties;
    }

    /**
     * Shows a diagram's name in the subworkflow list.
     */
    private class SubwokflowCellRenderer extends ComboBoxCellRenderer<WFDiagram> {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getListCellRendererComponent(JList<? extends WFDiagram> list, WFDiagram value, int index,
                boolean isSelected, boolean cellHasFocus) {

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            String templateName = null;

            if (value != null) {
                templateName = value.getName();
                // fake empty name for list
                if (templateName.isEmpty()) {
                    // A blank rather than an empty string keeps the list row at normal height,
                    // since a label with empty text has almost no height.
                    templateName = " ";
                }
            } else {
                templateName = " ";
            }

            setText(templateName);

            return this;
        }
    }
}
