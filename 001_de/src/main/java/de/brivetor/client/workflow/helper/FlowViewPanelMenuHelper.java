package de.brivetor.client.workflow.helper;

import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowViewPanel;
import de.brivetor.client.workflow.actions.CopyCurrentSelectionAction;
import de.brivetor.client.workflow.actions.DeleteCurrentSelectionAction;
import de.brivetor.client.workflow.actions.DuplicateNodesAction;
import de.brivetor.client.workflow.actions.OpenSubworkflowAction;
import de.brivetor.client.workflow.actions.PasteCurrentSelectionAction;
import de.brivetor.client.workflow.actions.SaveNodeAsTemplateAction;
import de.brivetor.client.workflow.actions.SelectAllNodesAction;
import de.brivetor.client.workflow.departmentgroup.actions.DepartmentGroupDialogAction;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.guiutils.FlowSelectionBuffer;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the right-click popup menu of the flow view and keeps each item enabled or disabled to
 * match the current selection, edit mode and rights. The items are found again by index, so the
 * order in which createPopupMenu adds them is part of the contract with the POSITION_* constants
 * below.
 */
public class FlowViewPanelMenuHelper
{
    private static Log log = LogFactory.getLog(FlowViewPanelMenuHelper.class);

    // Positionsnummer der jeweiligen Menueitems im FlowviewPopup-Menue
    private static final int POSITION_COPY_ITEM              = 0;
    /**
     * These indices count only the menu items and skip the separators. JPopupMenu.getSubElements
     * returns only MenuElement children, and a separator is not one. So the delete item is at
     * index 6 even though a separator comes before it. If an item is added, removed or reordered
     * in createPopupMenu, every later constant must shift with it. Otherwise an update method
     * enables the wrong item or, in updateOwnerGroupMenuItem, fails on the JMenuItem cast.
     */
    private static final int POSITION_PASTE_ITEM             = 1;
    private static final int POSITION_DUPLICATE_ITEM         = 2;
    private static final int POSITION_SAVE_AS_TEMPLATE_ITEM  = 3;
    private static final int POSITION_DEPARTMENTGROUP_ITEM   = 4;
    private static final int POSITION_SUBWORKFLOW_ITEM       = 5;
    private static final int POSITION_DELETE_ITEM            = 6;
    private static final int POSITION_SELECT_ALL_ITEM        = 7;
    
    /**
     * Erzeugt das Popup-Menue der FlowViewPanel-Klasse.
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewPanel
     *             Referenz auf aktuellen FLowViewPanel
     * @param workflowText
     *            Sprachspezifischer Text fuer das Popup-Menue
     * @return EloPopupMenu:PopupMenu
     */
    public static EloPopupMenu createPopupMenu(Workspace ws, FlowDesignDialog flowDesignDialog, FlowViewPanel flowViewPanel, ResourceBundle workflowText)
    {
        // Builds the whole menu and attaches it to the panel. flowDesignDialog may be null: the
        // items are still built and their actions get null, but the mouse listener never shows the
        // menu in that case.
        log.debug("called");
        
        // Erzeugt das Popup-Menue
        EloPopupMenu flowViewMenu = new EloPopupMenu();
        // The dialog's key listener is added to the menu and to each item so that key presses
        // still reach the dialog while the popup has focus.
        if(flowDesignDialog != null)
        {
            flowViewMenu.addKeyListener(flowDesignDialog.getKeyListener());
        }
        // Erzeugt jeden Menuepunkt des Popup-Menues
        createCopyMenuItem(ws, flowDesignDialog, flowViewMenu, workflowText);
        // The order of these calls fixes the item indices used by the update methods: copy 0,
        // paste 1, duplicate 2, template 3, group 4, subworkflow 5.
        createPasteMenuItem(ws, flowDesignDialog, flowViewMenu, workflowText);
        createDuplicateMenuItem(ws, flowDesignDialog, flowViewMenu, workflowText);
        createSaveAsTemplateMenuItem(ws, flowDesignDialog, flowViewMenu, workflowText);
        createOwnerGroupMenuItem(ws, flowDesignDialog, flowViewMenu, workflowText);
        createOpenSubworkflowMenuItem(ws, flowDesignDialog, flowViewMenu, workflowText);
        
        // Separators do not count toward the POSITION_* indices, so these two calls may move
        // without renumbering. Moving an item across them still changes the order.
        addMenuSeparator(flowViewMenu);
        
        // Delete must stay the seventh item (index 6) and select-all the eighth (index 7).
        createDeleteMenuItem(ws, flowDesignDialog, flowViewMenu, workflowText);
        
        addMenuSeparator(flowViewMenu);
        
        createSelectAllMenuItem(ws, flowDesignDialog, flowViewMenu, workflowText);
        // Fuegt dem FlowViewPanel einen MouseListener fuer das Popup-Menue hinzu
        flowViewPanel.addMouseListener(createMouseListenerPopupMenu(ws, flowViewPanel, flowDesignDialog, flowViewPanel, flowViewMenu));
        
        return flowViewMenu;
    }

    /**
     * Erzeugt ein JMenuItem fuer das Kopieren
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @param workflowText
     *            Sprachspezifischer Text für das Popup-Menue
     */
    private static void createCopyMenuItem(Workspace ws, FlowDesignDialog flowDesignDialog,
            EloPopupMenu flowViewMenu, ResourceBundle workflowText)
    {
        log.debug("called");
        
        // Ermittelt den Menuepunkt Kopieren
        JMenuItem copyItem = new JMenuItem();
        copyItem.setText(workflowText.getString("CopyCurrentSelection"));
        if(flowDesignDialog != null)
        {
            copyItem.addKeyListener(flowDesignDialog.getKeyListener());
        }
        copyItem.setAction(new CopyCurrentSelectionAction(ws, flowDesignDialog));
        copyItem.setAccelerator(KeyStroke.getKeyStroke("control C"));
        flowViewMenu.add(copyItem);
    }

    /**
     * Erzeugt ein JMenuItem fuer das Einfuegen
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @param workflowText
     *            Sprachspezifischer Text für das Popup-Menue
     */
    private static void createPasteMenuItem(Workspace ws, FlowDesignDialog flowDesignDialog, EloPopupMenu flowViewMenu, ResourceBundle workflowText)
    {
        log.debug("called");
        
        // Ermittelt den Menuepunkt Einfuegen
        JMenuItem pasteItem = new JMenuItem();
        pasteItem.setText(workflowText.getString("PasteCurrentSelection"));
        if(flowDesignDialog != null)
        {
            pasteItem.addKeyListener(flowDesignDialog.getKeyListener());
        }
        pasteItem.setAction(new PasteCurrentSelectionAction(ws, flowDesignDialog));
        pasteItem.setAccelerator(KeyStroke.getKeyStroke("control V"));
        flowViewMenu.add(pasteItem);
    }

    /**
     * Erzeugt ein JMenuItem fuer das Duplizieren
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @param workflowText
     *            Sprachspezifischer Text für das Popup-Menue
     */
    private static void createDuplicateMenuItem(Workspace ws, FlowDesignDialog flowDesignDialog, EloPopupMenu flowViewMenu, ResourceBundle workflowText)
    {
        log.debug("called");
        // Ermittelt den Menuepunkt Duplizieren
        JMenuItem duplNodesItem = new JMenuItem();
        duplNodesItem.setText(workflowText.getString("DuplicateNodes"));
        if(flowDesignDialog != null)
        {
            // This item registers flowDesignDialog itself as the key listener, where the other
            // items use flowDesignDialog.getKeyListener().
            duplNodesItem.addKeyListener(flowDesignDialog);
        }
        duplNodesItem.setAction(new DuplicateNodesAction(ws, flowDesignDialog));
        duplNodesItem.setAccelerator(KeyStroke.getKeyStroke("control D"));
        flowViewMenu.add(duplNodesItem);
    }

    /**
     * Erzeugt ein JMenuItem fuer das Sichern als Vorlage
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @param workflowText
     *            Sprachspezifischer Text für das Popup-Menue
     */
    private static void createSaveAsTemplateMenuItem(Workspace ws, FlowDesignDialog flowDesignDialog, EloPopupMenu flowViewMenu, ResourceBundle workflowText)
    {
        log.debug("called");
        // Ermittelt den Menuepunkt Sichern als Vorlage
        JMenuItem saveAsTemplItem = new JMenuItem();
        saveAsTemplItem.setText(workflowText.getString("SaveAsTemplate"));
        if(flowDesignDialog != null)
        {
            saveAsTemplItem.addKeyListener(flowDesignDialog.getKeyListener());
        }
        saveAsTemplItem.setAction(new SaveNodeAsTemplateAction(ws, flowDesignDialog));
        saveAsTemplItem.setAccelerator(KeyStroke.getKeyStroke("control K"));
        flowViewMenu.add(saveAsTemplItem);
    }

    /**
     * Erzeugt ein JMenuItem fuer Zuständigkeitsgruppe
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @param workflowText
     *            Sprachspezifischer Text für das Popup-Menue
     */
    private static void createOwnerGroupMenuItem(Workspace ws, FlowDesignDialog flowDesignDialog, EloPopupMenu flowViewMenu, ResourceBundle workflowText)
    {
        log.debug("called");
        // This item gets no setText; its label comes only from the action set below. That action
        // is replaced on every popup by updateOwnerGroupMenuItem.
        JMenuItem ownerGroupMenuItem = new JMenuItem();
        if(flowDesignDialog != null)
        {
            ownerGroupMenuItem.addKeyListener(flowDesignDialog.getKeyListener());
        }
        // The action is built here with the dialog as it is at creation time.
        // updateOwnerGroupMenuItem swaps in a fresh instance each time the menu opens.
        ownerGroupMenuItem.setAction(new DepartmentGroupDialogAction(ws, flowDesignDialog, true));
        flowViewMenu.add(ownerGroupMenuItem);
    }
    
    /**
     * Erzeugt ein JMenuItem fuer Subworkflow öffnen
     * 
     * @param ws
     *            Holt Verbindugnsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @param workflowText
     *            Sprachspezifischer Text für das Popup-Menue
     */
    private static void createOpenSubworkflowMenuItem(Workspace ws, FlowDesignDialog flowDesignDialog, EloPopupMenu flowViewMenu, ResourceBundle workflowText)
    {
        log.debug("called");
        // Like the group item, this item has no explicit text and relies on its action for the
        // label.
        JMenuItem subworkflowMenuItem = new JMenuItem();
        if(flowDesignDialog != null)
        {
            subworkflowMenuItem.addKeyListener(flowDesignDialog.getKeyListener());
        }
        subworkflowMenuItem.setAction(new OpenSubworkflowAction(ws, flowDesignDialog));
        flowViewMenu.add(subworkflowMenuItem);
    }

    /**
     * Erzeugt ein JMenuItem fuer das Loeschen
     * 
     * @param ws
     *            Holt Verbindugnsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @param workflowText
     *            Sprachspezifischer Text für das Popup-Menue
     */
    private static void createDeleteMenuItem(Workspace ws, FlowDesignDialog flowDesignDialog, EloPopupMenu flowViewMenu, ResourceBundle workflowText)
    {
        log.debug("called");
        // Ermittelt den MenuPunkt Loeschen
        JMenuItem deleteItem = new JMenuItem();
        deleteItem.setText(workflowText.getString("DeleteCurrentSelection"));
        if(flowDesignDialog != null)
        {
            deleteItem.addKeyListener(flowDesignDialog.getKeyListener());
        }
        deleteItem.setAction(new DeleteCurrentSelectionAction(ws, flowDesignDialog));
        deleteItem.setAccelerator(KeyStroke.getKeyStroke("DELETE"));
        flowViewMenu.add(deleteItem);
    }

    /**
     * Erzeugt ein JMenuItem fuer Alles auswaehlen
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @param workflowText
     *            Sprachspezifischer Text für das Popup-Menue
     */
    private static void createSelectAllMenuItem(Workspace ws, FlowDesignDialog flowDesignDialog, EloPopupMenu flowViewMenu, ResourceBundle workflowText)
    {
        log.debug("called");
        // Ermittelt den Menuepunkt Alles auswaehlen
        JMenuItem selectAllItem = new JMenuItem();
        selectAllItem.setText(workflowText.getString("SelectAllNodes"));
        if(flowDesignDialog != null)
        {
            selectAllItem.addKeyListener(flowDesignDialog.getKeyListener());
        }
        selectAllItem.setAction(new SelectAllNodesAction(ws, flowDesignDialog));
        selectAllItem.setAccelerator(KeyStroke.getKeyStroke("control A"));
        flowViewMenu.add(selectAllItem);
    }

    /**
     * Fuegt dem Popup-Menue einen Separator hinzu
     * 
     * @param flowViewMenu
     *            PopupMenu in das man den Separator packen will
     */
    private static void addMenuSeparator(EloPopupMenu flowViewMenu)
    {
        log.debug("called");
        flowViewMenu.addSeparator();
    }

    /**
     * Erzeugt einen Mouselistener fuer das Popupmenue
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param currentObject
     *            Komponente, auf der das Popup-Menue angezeigt wird
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewPanel
     *            Fuer das FlowViewPanel
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     * @return popupListener
     */
    public static MouseListener createMouseListenerPopupMenu(final Workspace ws, final Component currentObject, final FlowDesignDialog flowDesignDialog, final FlowViewPanel flowViewPanel, final EloPopupMenu flowViewMenu)
    {
        // Returns a listener that opens the menu on a right-button click (BUTTON3) only. It reacts
        // to mouseClicked, not to the platform popup trigger. With a null flowDesignDialog the
        // click is ignored.
        log.debug("called");
        MouseListener listener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent event)
            {
                if(event.getButton() == MouseEvent.BUTTON3)
                {
                    if(flowDesignDialog != null)
                    {
                        // The menu is shown first and the enabled states are set afterwards, so
                        // they are recalculated on every opening rather than kept from the last
                        // one.
                        flowViewMenu.show(currentObject, event.getX(), event.getY());
                        updateFlowViewPopupMenu(ws, flowDesignDialog, flowViewPanel, flowViewMenu);
                    }
                }
            }
        };
        return listener;
    }

    /**
     * Aktualisiert das Popup-Menu
     * 
     * @param ws
     *            Holt Verbindungsinformationen
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowViewPanel
     *            Referenz auf aktuellen FLowViewPanel
     * @param flowViewMenu
     *            PopupMenu in das man das Item packen will
     */
    private static void updateFlowViewPopupMenu(Workspace ws, FlowDesignDialog flowDesignDialog, FlowViewPanel flowViewPanel, EloPopupMenu flowViewMenu)
    {
        // Reads the edit right, the workflow IO, the selection and the edit mode once. The update
        // methods then set each item from these values, and some also re-read the selection from
        // the dialog themselves.
        log.debug("called");
        // Holt noetige Informationen
        boolean hasEditFlowRight = ws.getConnectionInfo().hasEditWorkflowRight();
        WorkflowIO flowIO = flowViewPanel.getWorkflowIO();
        // The selection is passed on only to updateSelectAllMenuItem. The other update methods
        // fetch it again from the flow panel.
        ArrayList<FlowDisplayItem> selItems = flowDesignDialog.getFlowPanel().getSelectedItems();
        boolean editMode = flowDesignDialog.getFlowPanel().getEditFlow();
        // Aktualisiert jeden Menuepunkt des Popup-Menues
        updateCopyMenuItem(flowViewMenu, flowDesignDialog);
        updatePasteMenuItem(flowViewMenu, flowDesignDialog, flowIO, hasEditFlowRight, editMode);
        updateDuplicateMenuItem(flowViewMenu, flowDesignDialog, hasEditFlowRight, editMode);
        updateSaveAsTemplateMenuItem(flowViewMenu, flowDesignDialog, hasEditFlowRight, editMode);
        updateOwnerGroupMenuItem(flowViewMenu, flowDesignDialog, ws);
        updateOpenSubworkflowMenuItem(flowViewMenu, flowDesignDialog, hasEditFlowRight, editMode);
        updateDeleteMenuItem(flowViewMenu, flowDesignDialog, hasEditFlowRight, editMode);
        updateSelectAllMenuItem(flowViewMenu, flowIO, selItems);
    }

    /**
     * Aktualisiert das JMenuItem Kopieren
     * 
     * @param flowViewMenu
     *            PopupMenu, indem man das verwaltende Item liegen hat
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     */
    private static void updateCopyMenuItem(EloPopupMenu flowViewMenu, FlowDesignDialog flowDesignDialog)
    {
        // Copy is offered whenever something other than just the start node is selected. It needs
        // neither the edit right nor edit mode. While the department group dialog is open it is
        // always off.
        log.debug("called");
        // Holt den noetigen Menuepunkt
        Component copyItem = flowViewMenu.getSubElements()[POSITION_COPY_ITEM].getComponent();
        ArrayList<FlowDisplayItem> selItems = flowDesignDialog.getFlowPanel().getSelectedItems();
        // Wenn Bedingungen erfuellt, dann aktivieren, sonst nicht
        if(selItems == null || selItems.size() <= 0 || flowDesignDialog.onlyStartNodeSelected() || flowDesignDialog.isDepartmentGroupDialogOpened())
        {
            copyItem.setEnabled(false);
        }
        else
        {
            copyItem.setEnabled(true);
        }
    }

    /**
     * Aktualisiert das JMenuItem Einfuegen
     * 
     * @param flowViewMenu
     *            PopupMenu, indem man das verwaltende Item liegen hat
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param flowIO
     *            Referenz auf aktuellen WorkflowIO
     * @param hasEditFlowRight
     *            Flag, ob man Rechte zum Bearbeiten des Flows hat
     * @param editMode
     *            Flag, ob sich im Bearbeitungsmodus befindet.
     */
    private static void updatePasteMenuItem(EloPopupMenu flowViewMenu, FlowDesignDialog flowDesignDialog, WorkflowIO flowIO, boolean hasEditFlowRight, boolean editMode)
    {
        // Paste depends on the shared FlowSelectionBuffer, not on the current selection. After a
        // copy it can therefore be enabled even with nothing selected. It also needs an open
        // workflow (flowIO), the edit right and edit mode.
        log.debug("called");
        // Holt den noetigen Menuepunkt
        Component pasteItem = flowViewMenu.getSubElements()[POSITION_PASTE_ITEM].getComponent();
        // Holt noetige Informationen aus dem SelectionBuffer
        ArrayList<FlowDisplayItem> bufferContent = FlowSelectionBuffer.getFlowSelection();
        // Wenn Bedingungen erfuellt, dann aktivieren, sonst nicht
        if(flowIO == null || bufferContent == null || bufferContent.size() <= 0 || !hasEditFlowRight || !editMode || flowDesignDialog.isDepartmentGroupDialogOpened())
        {
            pasteItem.setEnabled(false);
        }
        else
        {
            pasteItem.setEnabled(true);
        }
    }

    /**
     * Aktualisiert den Menupunkt der Duplizierungsoption
     * 
     * @param flowViewMenu
     *            PopupMenu, indem man das verwaltende Item liegen hat
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param hasEditFlowRight,
     *            Flag, ob man Rechte zum Bearbeiten des Flows hat
     * @param editMode
     *            Flag, ob sich im Bearbeitungsmodus befindet.
     */
    private static void updateDuplicateMenuItem(EloPopupMenu flowViewMenu, FlowDesignDialog flowDesignDialog, boolean hasEditFlowRight, boolean editMode)
    {
        // Duplicate requires edit mode and a selection beyond the start node. hasEditFlowRight is
        // accepted but not part of the condition.
        log.debug("called");
        // Holt den noetigen Menuepunkt
        Component copyItem = flowViewMenu.getSubElements()[POSITION_DUPLICATE_ITEM].getComponent();
        // Holt noetige Informationen zur Auswahl der Nodes
        ArrayList<FlowDisplayItem> selItems = flowDesignDialog.getFlowPanel().getSelectedItems();
        // Wenn Bedingungen erfuellt, dann aktivieren, sonst nicht
        if(selItems == null || selItems.size() <= 0 || flowDesignDialog.onlyStartNodeSelected() || !editMode || flowDesignDialog.isDepartmentGroupDialogOpened())
        {
            copyItem.setEnabled(false);
        }
        else
        {
            copyItem.setEnabled(true);
        }
    }

    /**
     * Aktualisiert das JMenuItem Als Vorlage speichern
     * 
     * @param flowViewMenu
     *            PopupMenu, indem man das verwaltende Item liegen hat
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param hasEditFlowRight,
     *            Flag, ob man Rechte zum Bearbeiten des Flows hat
     * @param editMode
     *            Flag, ob sich im Bearbeitungsmodus befindet.
     */
    private static void updateSaveAsTemplateMenuItem(EloPopupMenu flowViewMenu, FlowDesignDialog flowDesignDialog, boolean hasEditFlowRight, boolean editMode)
    {
        // Saving as a template needs exactly one ordinary workflow node selected, as decided by
        // isSingleNormalWorflowNodeSelected, plus the edit right and edit mode.
        log.debug("called");
        // Holt den notigen Menuepunkt
        Component saveAsTemplItem = flowViewMenu.getSubElements()[POSITION_SAVE_AS_TEMPLATE_ITEM].getComponent();
        // Wenn Bedingungen erfuellt, dann aktivieren, sonst nicht
        if(!hasEditFlowRight || !flowDesignDialog.isSingleNormalWorflowNodeSelected() || !editMode || flowDesignDialog.isDepartmentGroupDialogOpened())
        {
            saveAsTemplItem.setEnabled(false);
        }
        else
        {
            saveAsTemplItem.setEnabled(true);
        }
    }
    
    /**
     * Aktualisiert den JMenuItems Zuständigkeitsgruppe
     * 
     * @param flowViewMenu
     *            PopupMenu, indem man das verwaltende Item liegen hat
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param ws
     *            Referenz auf aktuellen Workspace
     */
    private static void updateOwnerGroupMenuItem(EloPopupMenu flowViewMenu, FlowDesignDialog flowDesignDialog, Workspace ws)
    {
        // This method does not toggle the enabled state. It replaces the item's action with a new
        // DepartmentGroupDialogAction on each opening, so the label and enabled state come from
        // that action's view of the current dialog.
        log.debug("called");
        // Holt den noetigen Menuepunkt
        JMenuItem menuItem = ((JMenuItem)flowViewMenu.getSubElements()[POSITION_DEPARTMENTGROUP_ITEM].getComponent());
        menuItem.setAction(new DepartmentGroupDialogAction(ws, flowDesignDialog, true));
    }
    
    /**
     * Aktualisiert den JMenuItems Subworkflow öffnen
     * 
     * @param flowViewMenu
     *            PopupMenu, indem man das verwaltende Item liegen hat
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param hasEditFlowRight,
     *            Flag, ob man das Flow-Bearbeitungsrecht besitzt
     * @param editMode
     *            Flag, ob sich im Bearbeitungsmodus befindet.
     */
    private static void updateOpenSubworkflowMenuItem(EloPopupMenu flowViewMenu, FlowDesignDialog flowDesignDialog, boolean hasEditFlowRight, boolean editMode)
    {
        // Opening a subworkflow ignores the edit right and edit mode, so it works in read-only
        // view too. Only the first selected item is looked at: with several nodes selected, the
        // item is enabled exactly when the first one is a call node.
        log.debug("called");
        // Holt den noetigen Menuepunkt
        Component openSubworkflowItem = flowViewMenu.getSubElements()[POSITION_SUBWORKFLOW_ITEM].getComponent();
        // Knotentyp 9: Aufruf eines Subworkflows
        boolean isCallNode = flowDesignDialog.getFlowPanel().getSelectedItems().size() > 0 && flowDesignDialog.getFlowPanel().getSelectedItems().get(0).getNode().getType() == 9;
        // Wenn Bedingungen erfuellt, dann aktivieren, sonst nicht
        if(!isCallNode || flowDesignDialog.isDepartmentGroupDialogOpened())
        {
            openSubworkflowItem.setEnabled(false);
        }
        else
        {
            openSubworkflowItem.setEnabled(true);
        }
    }

    /**
     * Aktualisiert das JMenuItem Loeschen
     * 
     * @param flowViewMenu
     *            PopupMenu, indem man das verwaltende Item liegen hat
     * @param flowDesignDialog
     *            Referenz auf aktuellen FlowDesignDialog
     * @param hasEditFlowRight,
     *            Flag, ob man das Flow-Bearbeitungsrecht besitzt
     * @param editMode
     *            Flag, ob sich im Bearbeitungsmodus befindet.
     */
    private static void updateDeleteMenuItem(EloPopupMenu flowViewMenu, FlowDesignDialog flowDesignDialog, boolean hasEditFlowRight, boolean editMode)
    {
        // Delete has the strictest rule: a selection that is not just the start node, the edit
        // right, edit mode, and no open department group dialog.
        log.debug("called");
        // Holt den noetigen Menuepunkt
        Component deleteItem = flowViewMenu.getSubElements()[POSITION_DELETE_ITEM].getComponent();
        ArrayList<FlowDisplayItem> selItems = flowDesignDialog.getFlowPanel().getSelectedItems();
        // Wenn Bedingungen erfuellt, dann aktivieren, sonst nicht
        if(selItems == null || selItems.size() <= 0 || !hasEditFlowRight || flowDesignDialog.onlyStartNodeSelected() || flowDesignDialog.isDepartmentGroupDialogOpened() || !editMode)
        {
            deleteItem.setEnabled(false);
        }
        else
        {
            deleteItem.setEnabled(true);
        }
    }

    /**
     * Aktualisiert das JMenuItem Alles auswaehlen
     * 
     * @param flowViewMenu
     *            PopupMenu, indem man das verwaltende Item liegen hat
     * @param flowIO
     *            Referenz auf aktuellen WorkflowIO
     * @param selItems
     *            Referenz auf die aktuelle Auswahl
     */
    private static void updateSelectAllMenuItem(EloPopupMenu flowViewMenu, WorkflowIO flowIO, ArrayList<FlowDisplayItem> selItems)
    {
        // Select-all depends only on a workflow being loaded. It stays enabled outside edit mode
        // and when nothing is selected. The selItems argument does not affect the result.
        log.debug("called");
        // Holt den noetigen Menuepunkt
        Component selectAllItem = flowViewMenu.getSubElements()[POSITION_SELECT_ALL_ITEM].getComponent();
        // Wenn Bedingungen erfuellt, dann aktivieren, sonst nicht
        if(flowIO != null)
        {
            selectAllItem.setEnabled(true);
        }
        else
        {
            selectAllItem.setEnabled(false);
        }
    }
}
