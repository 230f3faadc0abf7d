package de.brivetor.client.workflow.helper;

import de.brivetor.client.imagecache.ELOFctImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.FlowPanel.Tools;
import de.brivetor.client.workflow.FlowViewPanel;
import de.brivetor.client.workflow.actions.DeleteNodeTemplateAction;
import de.brivetor.client.workflow.actions.EditNodeTemplateAction;
import de.brivetor.client.workflow.actions.SetNodeTemplateCursorAction;
import de.brivetor.ix.client.WFNode;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The helper methods for creating and updating the buttons.
 */
public class WorkflowButtonHelper {

    /**
     * Shared by every toolbar and node template button, so the 3-pixel padding is one immutable
     * border instance rather than one per button.
     */
    private static Log log = LogFactory.getLog(WorkflowButtonHelper.class);

    // set the border for the buttons
    private static EmptyBorder buttonBorder = new EmptyBorder(3, 3, 3, 3);

    /**
     * Format the simple button in the dialog.
     * 
     * @param Button
     *            button Cancel/OK/Help
     */
    public static void formatButton(JButton button, FlowDesignDialog flowDesignDlg) {
        log.debug("called"); //$NON-NLS-1$

        // Icon above centered text, with a wider 6-pixel padding than the toolbar buttons' shared
        // border.
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setBorder(new EmptyBorder(6, 6, 6, 6));

        // register the keylistener for all keyboard shortcuts
        // to the button (for activating it)
        button.addKeyListener(flowDesignDlg.getKeyListener());
    }

    /**
     * Format the node template button: set the tooltip, the action and type node and other standard properties.
     * 
     * @param Workspace
     *            workspace
     * @param FlowDesignDialog
     *            flowDesignDialog
     * @param FlowPanel
     *            flowPanel
     * @param JToggleButton
     *            button
     * @param WFNode
     *            node
     */
    public static void formatNodeTemplateButton(Workspace workspace, FlowDesignDialog flowDesignDialog, FlowPanel flowPanel, JToggleButton button, WFNode node, ResourceBundle workflowText) {
        log.debug("called"); //$NON-NLS-1$

        // Enabled and rollover before the action is set; setAction later copies the action's own
        // enabled state and text onto the button.
        button.setEnabled(true);
        button.setRolloverEnabled(true);

        // set the border of the button
        button.setBorder(buttonBorder);
        button.setOpaque(false);

        // register the keylistener for all keyboard shortcuts
        // to the button (for activating it)
        button.addKeyListener(flowPanel.getKeyListener());

        // set the tooltip
        StringBuffer tooltipText = new StringBuffer();
        // The tooltip is HTML so the node type description and the node name appear on two lines,
        // the "<p>" forcing the break.
        tooltipText.append("<html>").append(NodeTypeHelper.getNodeTypeDescr(node, workflowText)); //$NON-NLS-1$
        tooltipText.append("<p>").append(node.getName()).append("</html>"); //$NON-NLS-1$ //$NON-NLS-2$
        button.setToolTipText(tooltipText.toString());

        button.setBorderPainted(false);

        // setAction replaces the button's text and enabled state with those of the action, so
        // properties set from the action must not be set above and expected to survive.
        button.setAction(new SetNodeTemplateCursorAction(workspace, flowPanel, button, node));

        // set action command
        setActionCommand(button, node);

        // we set the pop up menu at form create, and do not check
        // whether the actions should be disabled
        addPopupMenuNodeTemplateButton(workspace, flowDesignDialog, flowPanel, button, node);

        // add the button to the toolBar
        flowPanel.getToolbar().add(button);

    }

    /**
     * Add a pop up menu to the node template button
     * 
     * @param Workspace
     *            workspace
     * @param FlowDesignDialog
     *            flowDesignDialog
     * @param FlowPanel
     *            flowPanel
     * @param JToggleButton
     *            button
     * @param WFNode
     *            node
     */
    private static void addPopupMenuNodeTemplateButton(Workspace workspace, FlowDesignDialog flowDesignDialog, FlowPanel flowPanel, JToggleButton button, WFNode node) {
        // The menu is built once per button and holds the node captured here, so edits to the node
        // afterwards are not reflected in a rebuilt menu.
        log.debug("called"); //$NON-NLS-1$

        final EloPopupMenu nodeTemplatePopupMenu = new EloPopupMenu();

        // add the editing popup menu item
        JMenuItem editNodeTemplateItem = new JMenuItem();

        editNodeTemplateItem.setAction(new EditNodeTemplateAction(workspace, flowDesignDialog, flowPanel, node));
        nodeTemplatePopupMenu.add(editNodeTemplateItem);

        // add the deleting popup menu item
        JMenuItem deleteNodeTemplateItem = new JMenuItem();
        deleteNodeTemplateItem.setAction(new DeleteNodeTemplateAction(workspace, flowDesignDialog, flowPanel, node));
        nodeTemplatePopupMenu.add(deleteNodeTemplateItem);

        activateNodeTemplatePopupMenu(button, nodeTemplatePopupMenu);
    }

    /**
     * Add the mouse listener to show the pop up menu for the button in the special case (right mouse click on the button)
     * 
     * @param JToggleButton
     *            nodeTemplateButton
     * @param NodeTemplatePopupMenu
     *            nodeTemplatePopupMenu
     */
    private static void activateNodeTemplatePopupMenu(JToggleButton button, EloPopupMenu nodeTemplatePopupMenu) {
        // Only mousePressed acts; the other four methods stay empty because MouseListener requires
        // all five.
        log.debug("called"); //$NON-NLS-1$

        // create the listener
        MouseListener popupMenuMouseListener = new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent me) {
            }

            @Override
            public void mouseEntered(MouseEvent me) {
            }

            @Override
            public void mouseExited(MouseEvent me) {
            }

            @Override
            public void mousePressed(MouseEvent me) {
                log.debug("called"); //$NON-NLS-1$

                // if this is a right click
                if (me.getButton() == MouseEvent.BUTTON3) {

                    // we show the pop up menu for the editing
                    nodeTemplatePopupMenu.show(button, me.getX(), me.getY());

                }

            }

            @Override
            public void mouseReleased(MouseEvent me) {
            }
        };

        button.addMouseListener(popupMenuMouseListener);
    }

    /**
     * Set the action command for the node template button on creating it in the toolbar (for determining which node type should be created by a button click).
     * 
     * @param JToggleButton
     *            nodeTemplateButton
     * @param WFNode
     *            node
     */
    private static void setActionCommand(JToggleButton button, WFNode node) {
        // The action command must be one of the Tools names, because setCursorForSelectedTool
        // matches commands against Tools.toString().
        log.debug("node=" + node); //$NON-NLS-1$

        // The action command is needed for determining the type of the
        // tool for creating a flow object for the clicked toolbar button.
        // We set this command to the tool for the node type
        // if this is a standard node; otherwise it stays empty
        int nodeType = node.getType();

        // Node types outside 2 to 10, including 1 and -1, keep the empty command, which matches no
        // tool.
        String actionCommand = ""; //$NON-NLS-1$
        // This mapping must stay the inverse of getNodeTypeFromTool; for example type 4 gives "If"
        // here and If gives 4 there.
        switch (nodeType) {
        case 9:
            actionCommand = Tools.CallSubworkflow.toString();
            break;
        case 7:
            actionCommand = Tools.Cycle.toString();
            break;
        case 6:
            actionCommand = Tools.End.toString();
            break;
        case 10:
            actionCommand = Tools.Flows.toString();
            break;
        case 5:
            actionCommand = Tools.Gather.toString();
            break;
        case 4:
            actionCommand = Tools.If.toString();
            break;
        case 3:
            actionCommand = Tools.Scatter.toString();
            break;
        case 8:
            actionCommand = Tools.Server.toString();
            break;
        case 2:
            actionCommand = Tools.User.toString();
            break;
        }

        button.setActionCommand(actionCommand);
    }

    /*
     * Format the node buttons in the toolbar. @param Workspace workspace @param FlowDesignDialog flowDesignDialog @param FlowPanel flowPanel @param IconFactory iconFactory @param
     * JToolBar toolbar @param int nodeType @param AbstractButton button @param String hintText
     */
    public static void formatStandardNodeButton(Workspace workspace, FlowDesignDialog flowDesignDialog, FlowPanel flowPanel, IconFactory iconFactory, JToolBar toolbar, int nodeType,
            AbstractButton button, String hintText, String functionName) {
        // nodeType is only logged here; the icon was already chosen by the caller.
        log.debug("nodeType=" + nodeType + ", hintText=" + hintText + ", functionName=" + functionName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        button.setEnabled(true);
        button.setActionCommand(functionName);

        // flowPanel receives the click and reads the action command, which holds the tool name, to
        // decide what to do.
        button.addActionListener(flowPanel);
        button.setOpaque(false);
        button.setToolTipText(hintText);

        // register the keylistener for all keyboard shortcuts
        // to the button (for activating it)
        button.addKeyListener(flowDesignDialog.getKeyListener());

        button.setBorder(buttonBorder);
        button.setBorderPainted(false);

        toolbar.add(button);
    }

    /**
     * Create the suitable icon for the workflow toolbar button.
     * 
     * @param IconFactory
     *            iconFactory
     * @param String
     *            functionName
     * @return ImageIcon
     */
    private static ImageIcon getNormalWorkflowToolIcon(Workspace workspace, int nodeType, IconFactory iconFactory, String functionName, ResourceBundle workflowText) {
        log.debug("nodeType=" + nodeType + ", functionName=" + functionName); //$NON-NLS-1$//$NON-NLS-2$

        ImageIcon buttonIcon = null;

        // -1 is what getNodeTypeFromTool returns for tools without a node type, such as Point or
        // Delete.
        if (nodeType != -1) {
            // for the standard public nodes we get the icon from the fixed
            // node icons files
            buttonIcon = NodeTypeIconsHelper.getImageIconForNodeType(workspace, nodeType, workflowText).getNodeIcon();
        } else {
            // if this is a pure flow-tool button, then we get the
            // standard ELO fct icon
            buttonIcon = new ELOFctImageIcon(iconFactory, functionName, -1, false);
        }

        return buttonIcon;
    }

    /**
     * Create the toggle button for an element of the workflow toolbar and add it there.
     * 
     * @param Workspace
     *            workspace
     * @param FlowDesignDialog
     *            flowDesignDialog
     * @param FlowPanel
     *            flowPanel
     * @param IconFactory
     *            iconFactory
     * @param JToolBar
     *            toolbar
     * @param Tools
     *            tool
     * @param String
     *            hintText
     * @param ButtonGroup
     *            addGroup
     * @return JToggleButton
     */
    public JToggleButton createToolbarToggleButton(Workspace workspace, FlowDesignDialog flowDesignDialog, FlowPanel flowPanel, IconFactory iconFactory, JToolBar toolbar, Tools tool, String hintText,
            ButtonGroup addGroup, ResourceBundle workflowText) {
        log.debug("called"); //$NON-NLS-1$

        // Here we get the function name for the icon based on the
        // tool (i.e. on the action to perform)
        String functionName = tool.toString();

        // -1 for tools that create no node, which selects the function icon below instead of a
        // node icon.
        int nodeType = getNodeTypeFromTool(tool);

        ImageIcon buttonIcon = getNormalWorkflowToolIcon(workspace, nodeType, iconFactory, functionName, workflowText);

        JToggleButton button = new JToggleButton(buttonIcon);

        formatStandardNodeButton(workspace, flowDesignDialog, flowPanel, iconFactory, toolbar, nodeType, button, hintText, functionName);

        // A null group leaves the toggle button independent, so it is not deselected when another
        // tool is chosen.
        if (addGroup != null) {
            addGroup.add(button);
        }

        return button;
    }

    /**
     * Return the node type by the tool constant from FlowPanel
     * 
     * @param Tools
     *            tool
     * @return int
     */
    public static int getNodeTypeFromTool(Tools tool) {
        log.debug("called"); //$NON-NLS-1$

        // Tools not listed below, for example Point and Delete, keep -1; callers treat -1 as "no
        // node type".
        int nodeType = -1;

        if (tool.equals(FlowPanel.Tools.User)) {
            nodeType = 2;
        } else if (tool.equals(FlowPanel.Tools.If)) {
            nodeType = 4;
        } else if (tool.equals(FlowPanel.Tools.Cycle)) {
            nodeType = 7;
        } else if (tool.equals(FlowPanel.Tools.Gather)) {
            nodeType = 5;
        } else if (tool.equals(FlowPanel.Tools.Scatter)) {
            nodeType = 3;
        } else if (tool.equals(FlowPanel.Tools.Server)) {
            nodeType = 8;
        } else if (tool.equals(FlowPanel.Tools.End)) {
            nodeType = 6;
        } else if (tool.equals(FlowPanel.Tools.CallSubworkflow)) {
            nodeType = 9;
        } else if (tool.equals(FlowPanel.Tools.Flows)) {
            nodeType = 10;
        }

        return nodeType;
    }

    /**
     * Set the cursor for the selected tool button.
     * 
     * @param Workspace
     *            workspace
     * @param FlowPanel
     *            flowPanel
     * @param IconFactory
     *            iconFactory
     * @param String
     *            actionCommand
     */
    public void setCursorForSelectedTool(Workspace workspace, FlowPanel flowPanel, IconFactory iconFactory, String actionCommand, ResourceBundle workflowText) {
        log.debug("actionCommand=" + actionCommand); //$NON-NLS-1$

        FlowViewPanel flowViewPanel = flowPanel.getFlowViewPanel();

        for (Tools tool : Tools.values()) {

            // Commands that match no tool, such as the empty command of a custom node template,
            // change neither the tool, the selection nor the cursor.
            if (actionCommand.equals(tool.toString())) {

                // The selection is cleared before the tool changes so the new tool never starts
                // with objects selected under the old one.
                flowPanel.clearSelection();
                flowPanel.setActiveTool(tool);

                if (tool == Tools.Point) {
                    // use the standard type of cursor
                    flowViewPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } else {
                    // set the own cursor with the individual icon
                    setCursorForTool(workspace, flowPanel, iconFactory, tool, workflowText);
                }

                break;
            }

        }
    }

    /**
     * Create the own specific cursor based on the node type.
     * 
     * @param Workspace
     *            workspace
     * @param FlowPanel
     *            flowPanel
     * @param IconFactory
     *            iconFactory
     * @param Tools
     *            tool
     */
    private void setCursorForTool(Workspace workspace, FlowPanel flowPanel, IconFactory iconFactory, Tools tool, ResourceBundle workflowText) {
        log.debug("called"); //$NON-NLS-1$

        int nodeType = getNodeTypeFromTool(tool);
        // The hotspot is the top left corner, except for Delete, whose cross icon is aimed at its
        // centre.
        Point cursorPoint = new Point(0, 0);

        if (tool == Tools.Delete) {
            // use this "cross" point for the cursor of the delete node tool
            cursorPoint = new Point(12, 12);
        }

        Image iconImage = null;

        if (nodeType != -1) {
            // for the standard public nodes we get the icon from the fixed
            // node icons files
            ImageIcon nodeIcon = NodeTypeIconsHelper.getImageIconForNodeType(workspace, nodeType, workflowText).getNodeIcon();

            iconImage = nodeIcon.getImage();
        } else {
            // if this is a pure flow-tool button, then we get the
            // standard ELO fct icon
            String functionName = "fctIcon" + tool.toString(); //$NON-NLS-1$
            iconImage = iconFactory.getCursorSave(functionName, flowPanel.getToolkit());
        }

        // create the cursor by the node icon image
        Cursor buttonCursor = getCursorFromImage(workspace, flowPanel, iconImage, cursorPoint);

        // set the cursor (for all panels, components which are added to
        // the flowViewPanel, and we need to care no more about setting the
        // cursor for them (i.e. to resetting it when the mouse leaves
        // this component); we could reset the cursor to "default cursor"
        // after we have finished with the editing (i.e. with creating a flow
        // object), when we switch to the new active tool (=reset the active
        // tool), when we have done some selecting of objects, i.e. deselect
        // it, etc.
        flowPanel.getFlowViewPanel().setCursor(buttonCursor);
    }

    /**
     * Create the cursor based on the transmitted image.
     * 
     * @param Workspace
     *            workspace
     * @param FlowPanel
     *            flowPanel
     * @param iconImage
     *            iconImage
     * @param cursorPoint
     *            cursorPoint
     * @return Cursor
     */
    public static Cursor getCursorFromImage(Workspace workspace, FlowPanel flowPanel, Image iconImage, Point cursorPoint) {
        log.debug("called"); //$NON-NLS-1$

        // A null observer returns -1 if the image is not loaded yet, so the icon is expected to be
        // fully loaded.
        int nodeImageWidth = iconImage.getWidth(null);
        int nodeImageHeight = iconImage.getHeight(null);
        // The platform may return another size than requested, for example 32x32 for a 16x16 icon;
        // the icon is then scaled to it.
        Dimension dim = flowPanel.getToolkit().getBestCursorSize(nodeImageWidth, nodeImageHeight);

        // create the cursor icon
        BufferedImage cursorIconImage = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) cursorIconImage.getGraphics();
        g.drawImage(iconImage, 0, 0, dim.width, dim.height, null);

        Cursor buttonCursor = flowPanel.getToolkit().createCustomCursor(cursorIconImage, cursorPoint, "Cursor"); //$NON-NLS-1$
        return buttonCursor;
    }

}
