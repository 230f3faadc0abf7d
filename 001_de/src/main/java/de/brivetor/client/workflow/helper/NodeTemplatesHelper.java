package de.brivetor.client.workflow.helper;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.FlowViewPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.guiutils.NodeTemplateButtonModel;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeMatrix;
import de.brivetor.ix.client.WFTypeC;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps one template diagram per user in the archive; its nodes after the begin node become toggle
 * buttons in the Flow-Designer toolbar.
 */
public class NodeTemplatesHelper
{
    /**
     * Logger
     */
    private static Log log = LogFactory.getLog(NodeTemplatesHelper.class);
    
    /*
     * Prefix für den Namen des Node-Templates-Diagrams im Flow-Designer. Für jeden Benutzer 
     * wird ein eigener Name für das Diagram vergeben (Prefix + Id des aktiven Benutzers).
     */
    public static final String NODE_TEMPLATES_PREFIX = "elowf_toolbar_";
    
    // Maximale Anzahl von Node-Templates-Buttons im Flow-Designer
    // Hinweis: wenn Nummer von (MAX_NODE_TEMPLATE_BUTTONS + 1) erreicht -> Fehlermeldung erscheint!!!
    public static final int MAX_NODE_TEMPLATE_BUTTONS = 7;
    
    public NodeTemplatesHelper()
    {
    }
    
    
    /**
     * Speichert die übergebene Node in dem aktuellen Node-Templates-Diagram im Flow-Designer
     * @param workspace - Enthält Workspace-Objekt
     * @param selFlowDisplItem - Enthält ausgewählte Node, welche in NodeTemplates-Diagramm 
     * 							 eingespeichert werden soll
     * @return - Wenn Einspeichern erfolgreich: true, ansonsten: false
     * @throws RemoteException
     */
    public static boolean saveNodeInTemplatesDiagram(Workspace workspace, FlowDisplayItem selFlowDisplItem) throws 
    RemoteException
    {
    	log.debug("called");
    	// ausgewählte Node, welche gespeichert werden soll
    	WFNode templateNode = selFlowDisplItem.getNode();
    	
    	// Nodes aus Node-Templates-Diagram abholen
    	WFDiagram nodeTemplatesDiagram = getNodeTemplatesDiagram(workspace);
    	// getNodeTemplatesDiagram either loads this user's diagram or creates one holding only a
    	// begin node, so it normally has at least one node.
    	WFNode[] oldNodes = nodeTemplatesDiagram.getNodes();
    	
    	// neue Anzahl an Nodes ermitteln
    	WFNode[] newNodes = getNewNodeList(oldNodes);
    	
    	// Wenn neue Nodes die max. Anzahl an Nodes (MAX_NODE_TEMPLATE_BUTTONS) überschreiten, dann wird
    	// kein Speichern dieser Node im Template-Diagram durchgeführt
    	if(newNodes.length > MAX_NODE_TEMPLATE_BUTTONS)
    	{
			// The diagram was checked out with a lock; this lock-only checkin releases it, since
			// nothing is saved on this path.
			workspace.getConnectionInfo().getIx().checkinWorkflowTemplate(
					nodeTemplatesDiagram, WFDiagramC.mbOnlyLock, LockC.YES);

    		// Fehlermedlung anzeigen
    		MessageDialog.showWarning(workspace, "MaxNodeTemplCountExceededErrorTitel",
    				"MaxNodeTemplCountExceededErrorText",(MAX_NODE_TEMPLATE_BUTTONS - 1));
    		return false;
    	}
    	else
    	{
	    	// neue Node zu Node-Templates-Diagram hinzufügen
	    	checkinNewNodes(workspace, nodeTemplatesDiagram, newNodes, oldNodes, templateNode);
	    	return true;
    	}
    }
    
    
    /**
     * ermittelt neue Node-Liste, in welche die neue Node noch hinzugefügt werden muss
     * @param oldNodes - Bisherige Node-Liste
     * @return - Neue NodeListe
     */
    private static WFNode[] getNewNodeList(WFNode[] oldNodes)
    {
    	log.debug("called");
    	WFNode[] newNodes = null;
    	
    	// wenn bereits Nodes existieren, müssen diese ebenfalls übernommen werden
    	if(oldNodes != null)
    	{
    		// The array has one free slot at the end; checkinNewNodes fills it with the new node,
    		// so it is null until then.
    		newNodes = new WFNode[oldNodes.length + 1];
	    	for(int i = 0; i < oldNodes.length; i++)
	    	{
	    		newNodes[i] = oldNodes[i];
	    	}
    	}
    	else
    	{
    		// wenn es sich um die erste anzulegende Node handelt, dann ist die Liste der neuen Nodes
    		// nur mit der neuen Node befüllt
    		newNodes = new WFNode[1];
    	}
    	
    	return newNodes;
    }
    
    /**
     * checkt die neue Node-Liste in das Node-Template-Diagram ein
     * @param workspace - Enthält Workspace-Objekt
     * @param nodeTemplatesDiagram - Referenz auf aktuelles NodeTemplatesDiagram
     * @param newNodes - Neue NodeListe
     * @param oldNodes - Bisherige Nodeliste
     * @param templateNode - zu speichernde Node
     * @throws RemoteException 
     */
    private static void checkinNewNodes(Workspace workspace, WFDiagram nodeTemplatesDiagram, WFNode[] newNodes, 
    		WFNode[] oldNodes, WFNode templateNode) throws RemoteException
    {
    	log.debug("called");
    	WFNode newNode = new WFNode(templateNode);
    	// The id is one above the highest existing id, not the array length, so gaps left by
    	// removed nodes never cause a collision; old ids 0, 2 and 5 give the new node id 6.
    	newNode.setId(getMaxNodeId(oldNodes) + 1);
    	
    	newNode.setPosX(0);
    	// Templates are stacked vertically 100 units apart, one per existing node; with 3 old
    	// nodes (begin node plus two templates) the new one lands at y=300.
    	newNode.setPosY((oldNodes.length) * 100);
    	
    	newNodes[newNodes.length - 1] = newNode;
    	nodeTemplatesDiagram.setNodes(newNodes);
    	
    	// Verbindung zwischen alter und neuer Node im Template-Diagram herstellen
    	addNewTemplNodeAssoc(nodeTemplatesDiagram, newNode, oldNodes);
    	
        // Node-Templates-Diagram im Archiv abspeichern
        workspace.getConnectionInfo().getIx().checkinWorkFlow(nodeTemplatesDiagram, WFDiagramC.mbAll, LockC.YES);
    }
    
    /**
     * Verbindet im Node-Template-Diagram die letzte Zwischennode mit der neuen hinzugefügten Node
     * @param nodeTemplateDiagram - aktuelles Node-Template-Diagram
     * @param newTemplNode - neue Node
     * @param oldNodes - bisherige Nodes (um letzte Node aus Liste zu ermitteln)
     */
    private static void addNewTemplNodeAssoc(WFDiagram nodeTemplateDiagram, WFNode newTemplNode, 
    		WFNode[] oldNodes)
    {
    	log.debug("called");
    	// neue Assoziation erzeugen
    	WFNodeAssoc newNodeAssoc = new WFNodeAssoc();
    	// Links the previous last node to the new one, so the diagram stays a single chain from
    	// the begin node; oldNodes must be non-null and non-empty here.
    	newNodeAssoc.setNodeFrom(oldNodes[oldNodes.length - 1].getId());
    	newNodeAssoc.setNodeTo(newTemplNode.getId());
    	
    	WFNodeMatrix assocMatrix = nodeTemplateDiagram.getMatrix();
    	WFNodeAssoc[] newNodeAssociations = null;
    	if(assocMatrix != null)
    	{
	    	// alte Assoziationen holen
	    	WFNodeAssoc[] oldNodeAssocs = assocMatrix.getAssocs();
	    	newNodeAssociations = new WFNodeAssoc[oldNodeAssocs.length + 1];
	    	for(int i = 0; i < oldNodeAssocs.length; i++)
	    	{
	    		newNodeAssociations[i] = oldNodeAssocs[i];
	    	}
	    	// neue Assoziation hinzufügen
	    	newNodeAssociations[newNodeAssociations.length - 1] = newNodeAssoc;
    	}
    	else
    	{
    		// noch keine Assoziationen vorhanden: Matrix neu anlegen
    		assocMatrix = new WFNodeMatrix();
    		newNodeAssociations = new WFNodeAssoc[] {newNodeAssoc};
    	}
    	
    	// neue Assoziationen in Matrix setzen
    	assocMatrix.setAssocs(newNodeAssociations);
    	
    	// Matrix in NodeTemplatesDiagram setzen
    	nodeTemplateDiagram.setMatrix(assocMatrix);
    }
    
    /**
     * Ermittelt die max. Nodeid der übergebenen NodeListe
     * @param nodes - Node-Liste, über welche die max. NodeId ermittelt werden muss
     * @return - wenn ungültige Liste bzw. leere Liste: -1, ansonsten max. Node-Id
     */
    public static int getMaxNodeId(WFNode[] nodes)
    {
    	log.debug("called");
    	if(nodes == null)
    	{
    		return -1;
    	}
    	else
    	{
    		// Starting at -1 makes an empty or null list yield -1, so the first new id becomes 0.
    		int maxNodeId = -1;
    		for(int i = 0; i < nodes.length; i++)
    		{
    			int currNodeId = nodes[i].getId();
    			if(currNodeId > maxNodeId)
    			{
    				maxNodeId = currNodeId;
    			}
    		}
    		return maxNodeId;
    	}
    }
    
    
    /**
     * Ermittelt die Nodes aus dem Node-Templates-Diagramm
     * @param workspace - Enthält Workspace-Objekt
     * @return - Gibt die Nodes aus dem Node-Templates Diagramm zurück
     * @throws RemoteException
     */
    public static WFNode[] getNodesFromTemplateDiagram(Workspace workspace) throws RemoteException
    {
    	log.debug("called");
    	// Node-Templates-Diagram aus Archiv holen
    	WFDiagram nodeTemplatesDiagram = getNodeTemplatesDiagram(workspace);
    	
		WFNode[] nodes;
		
		// The checkout inside getNodeTemplatesDiagram locks the diagram; this releases the lock at
		// once because only the nodes are read.
		workspace.getConnectionInfo().getIx().checkinWorkflowTemplate(
				nodeTemplatesDiagram, WFDiagramC.mbOnlyLock, LockC.YES);

		nodes = nodeTemplatesDiagram.getNodes();
		return nodes;
    }
    
    /**
     * Gibt das Node-Templates-Diagram aus dem Archiv zurück
     * @param workspace - Enthält Workspace-Objekt
     * @return - NodeTemplatesDiagram
     * @throws RemoteException
     */
    public static WFDiagram getNodeTemplatesDiagram(Workspace workspace) throws RemoteException
    {
    	log.debug("called");
    	WFDiagram diagramWithTemplates = null;
    	String nodeTemplatesDiagramName;
		// Only a missing diagram (not found) leads to creating a new one; any other failure, such
		// as a lock held elsewhere or a connection error, is passed on to the caller.
		try {
			// The name depends on the active user id, so each user reads and writes only their own
			// diagram.
			nodeTemplatesDiagramName = getNodeTemplatesDiagramName(workspace);

            // node templates for this user
			diagramWithTemplates = 
			workspace.getConnectionInfo().getIx().checkoutWorkflowTemplate(nodeTemplatesDiagramName, 
	    			null, WFDiagramC.mbAll, LockC.YES);

		} catch (Exception exc) {
			if (!(exc instanceof RemoteException)
					|| IXExceptionParser.parse(exc.toString()).getExceptionType() != 5023) {
				throw exc;
			}
			log.info("diagram for the node templates not found, it will be created: ");
			diagramWithTemplates = createNewNodeTemplatesDiagram(workspace);
		}


        return diagramWithTemplates;
    }
    
    /**
     * Ermittelt den Namen des Node-Templates-Diagrams im Archiv
     * @param workspace - Enthält Workspace-Objekt
     * @return - Name des Node-Templates-Diagrams
     */
    public static String getNodeTemplatesDiagramName(Workspace workspace)
    {
    	log.debug("called");
    	String nodeTemplatesDiagramName = NODE_TEMPLATES_PREFIX + 
    		workspace.getConnectionInfo().getActiveUserId();
    	return nodeTemplatesDiagramName;
    }
    
    /**
     * Legt im Archiv ein neues Node-Templates Diagram an
     * @param workspace - Enthält Workspace-Objekt
     * @return - Neues Node-Templates Diagram
     * @throws RemoteException
     */
    public static WFDiagram createNewNodeTemplatesDiagram(Workspace workspace) throws 
    RemoteException
    {
    	log.debug("called");
    	
		// Anlegen des Templates mit nur einer Eingangsnode und speichern im Archiv
		int newTemplId = createNewTemplateWithBeginNode(workspace);
		// Node-Templates-Diagram anlegen
		WFDiagram nodeTemplDiagram = workspace.getConnectionInfo().getIx().checkoutWorkflowTemplate(
				Integer.toString(newTemplId), null, WFDiagramC.mbAll, LockC.YES);
		return nodeTemplDiagram;
    }
    
    /**
     * Legt im Archiv eine neues leeres Template mit nur einer Eingangsnode ab
     * @param workspace - Enthält Workspace-Objekt
     * @return - Die Archiv Id des neuen Diagrams
     * @throws RemoteException 
     */
	private static int createNewTemplateWithBeginNode(Workspace workspace) 
	throws RemoteException {
		log.debug("called");
		
		String nodeTemplatesDiagramName = getNodeTemplatesDiagramName(workspace);
		// The diagram gets the same per-user name that getNodeTemplatesDiagram looks up, so later
		// calls find it instead of creating another.
		WFDiagram nodeTemplatesDiagram = workspace.getConnectionInfo().getIx().
		createWorkFlow(nodeTemplatesDiagramName, WFTypeC.TEMPLATE);

		// create start node
		WFNode beginNode = createBeginNode(nodeTemplatesDiagram.getName());
		// start node into node templates diagram hinzufügen
		WFNode [] newNodes = {beginNode};
		nodeTemplatesDiagram.setNodes(newNodes);
		
		// Returns the archive id used by createNewNodeTemplatesDiagram to check the diagram out
		// again.
		int newTemplId = workspace.getConnectionInfo().getIx().
		checkinWorkFlow(nodeTemplatesDiagram, WFDiagramC.mbAll, LockC.YES);
		return newTemplId;
	}
	
    /**
     * create begin node
     */
    private static WFNode createBeginNode(String nodeName)
    {
    	log.debug("nodeName=" + nodeName);
        WFNode startNode = new WFNode();
        startNode.setName(nodeName);
        // Node-Typ 1: Eingangsnode
        startNode.setType(1);
        startNode.setPosX(0);
        startNode.setPosY(0);
        return startNode;
    }	
    
    /**
     * Aktualisiert die Node-Templates-Toolbar im Flow-Designer
     * @param workspace - Enthält Workspace-Objekt
     * @param flowDesignDialog - Referenz auf zu aktualisierenden FlowDesignDialog
     * @param flowPanel - Referenz auf aktuelle FlowPanel
     * @param workflowText - Enthält alle Labels und Tooltip-Texte
     * @throws RemoteException
     */
    public static void updateNodeTemplatesToolbar(Workspace workspace, FlowDesignDialog 
    flowDesignDialog, FlowPanel flowPanel, ResourceBundle workflowText) throws RemoteException
    {
    	log.debug("called");
    	// nur wenn ein FlowPanel vorhanden ist, darf etwas aktualisiert werden
    	if((workspace == null) || (flowDesignDialog == null) || (flowPanel == null))
    	{
    		return;
    	}
    	
    	WFNode[] nodes = getNodesFromTemplateDiagram(workspace);
    	// Vector mit den Nodes, welche dem Template-Diagram entnommen werden
    	Vector<WFNode> templateNodes = new Vector<WFNode>();
    	// nodes is assumed non-null; a diagram without nodes would throw here.
    	for(int i = 0; i < nodes.length; i++)
    	{
    		WFNode currNode = nodes[i];
    		// Eingangsnode (Typ 1) nicht aufnehmen
    		if(currNode.getType() != 1)
    		{
    			templateNodes.add(currNode);
    		}
    	}
    	
    	updateToolbarInFlowPanel(workspace, flowDesignDialog, flowPanel, templateNodes, workflowText);
    }
    
    /**
     * Aktualisiert die Buttons in der Tooolbar des FlowPanels
     * @param workspace - Enthält Workspace-Objekt
     * @param flowDesignDialog - Referenz auf FlowDesignDialog, welches zu ändernde Toolbar enthält
     * @param flowPanel - Referenz auf zu aktualisierendes FlowPanel
     * @param nodes - Liste der Nodes, welche nach dem Aktualisieren in der Toolbar verfügbar sein sollen
     * @param workflowText - Enthält alle Labels und Tooltip-Texte
     */
    public static void updateToolbarInFlowPanel(Workspace workspace, FlowDesignDialog flowDesignDialog, 
    		FlowPanel flowPanel, Vector<WFNode> nodes, ResourceBundle workflowText)
    {
    	log.debug("called");
    	if((workspace != null) && (flowPanel != null) && (nodes != null))
    	{
    		// Old buttons must go first; otherwise each update would add a second set of buttons
    		// next to the first.
    		removeOldNodeTemplateButtons(flowPanel);
    		
    		addCurrentNodeTemplateButtons(workspace, flowDesignDialog, flowPanel, nodes, 
    				flowPanel.getToolButtonsGroup(), workflowText);
    	}
    }
    
    /**
     * Löscht alle alten NodeTemplates-Buttons aus der Toolbar
     * @param flowPanel - Referenz auf FlowPanel, aus welchem NodeTemplate-Buttons gelöscht werden sollen
     */
    private static void removeOldNodeTemplateButtons(FlowPanel flowPanel)
    {
    	log.debug("called");
    	// alle Node-Templates-Buttons in der Toolbar löschen
    	JToolBar toolbar = flowPanel.getToolbar();
    	
    	Vector<JToggleButton> nodeTemplateButtons = flowPanel.getNodeTemplateButtons();
    	ButtonGroup toolsGroup = flowPanel.getToolButtonsGroup();
    	for(int i = 0; i < nodeTemplateButtons.size(); i++)
    	{
    		if(toolsGroup != null)
    		{
    			toolsGroup.remove(nodeTemplateButtons.get(i));
    		}
    		// Buttons are removed from the group and the toolbar; addCurrentNodeTemplateButtons does not
    		// add them back to it, so FlowPanel or the button formatting must place them.
    		toolbar.remove(nodeTemplateButtons.get(i));
    	}
    	// Toolbar neuzeichenn
    	toolbar.revalidate();
    	toolbar.repaint();
    	
    	// Cleared after removal so the list matches the toolbar again before new buttons are
    	// collected.
    	nodeTemplateButtons.clear();
    }
    
    /**
     * Erzeugt die aktuellen Node-Templates-Buttons in der Toolbar auf der Toolbar des FlowPanels
     * @param workspace - Enthält Workspace-Objekt
     * @param flowDesignDialog - Referenz auf FlowDesignDialog, welches zu ändernde Toolbar enthält
     * @param flowPanel - Referenz auf aktuelles FlowPanel
     * @param nodes - Liste der Nodes, für welche neue NodeTemplates-Buttons hinzugefügt werden sollen
     * @param toolsGroup - Gruppe der verfügbaren Buttons in der aktuellen Toolbar
     * @param workflowText - Enthält alle Labels und Tooltip-Texte
     */
    private static void addCurrentNodeTemplateButtons(Workspace workspace, FlowDesignDialog flowDesignDialog, 
    		FlowPanel flowPanel, Vector<WFNode> nodes, ButtonGroup toolsGroup, ResourceBundle workflowText)
    {
    	log.debug("called");
    	JToolBar toolbar = flowPanel.getToolbar();
    	for(int i = 0; i < nodes.size(); i++)
    	{
    		WFNode currNode = nodes.get(i);
    		
            ImageIcon nodeTemplIcon = NodeTypeIconsHelper.getImageIconForNode(workspace, currNode, workflowText).getNodeIcon();
            
            // Button für den entsprechenden Node-Typ anlegen
			JToggleButton nodeTemplButton = new JToggleButton(nodeTemplIcon);
    		
			// The model holds the node, so a button press can tell which template it stands for.
			nodeTemplButton.setModel(new NodeTemplateButtonModel(currNode));
    		
			WorkflowButtonHelper.formatNodeTemplateButton(workspace, flowDesignDialog, flowPanel, nodeTemplButton, currNode, workflowText);
			
            // neuen Button in die Liste der Node-Templates-Buttons aufnehmen
    		flowPanel.getNodeTemplateButtons().add(nodeTemplButton);
            
            // The group makes the template buttons mutually exclusive with the other toolbar
            // tools; without one they toggle independently.
            if(toolsGroup != null)
            {
                toolsGroup.add(nodeTemplButton);
            }
    	}
    	// ToolBar neuzzeichnen
    	toolbar.revalidate();
    	toolbar.repaint();
    }
    
    /**
	 * Soll eine ausgewählte Node aus den Node-Templates in das aktuelle
	 * Workflow bzw. Template eingefügt werden, so wird diese Methode aufgerufen
     * @param mouseEvent - Enthält den ursprünglichen Mouse-Event, welches zum Drop der Node führte
     * @param flowPanel - Referenz auf FlowPanel, in welches die ausgewählte Node (vom Typ) eingefügt werden soll
	 */
     public static void insertNodeTemplate(MouseEvent mouseEvent, FlowPanel flowPanel) 
     {
     	log.debug("called");
         // Only drops onto the flow view are handled; events from other sources are ignored.
         if ((mouseEvent != null) && (mouseEvent.getSource() instanceof FlowViewPanel)) 
         {
             FlowViewPanel flowViewPanel = flowPanel.getFlowViewPanel();
             // Converts the mouse position into diagram coordinates before the node is placed.
             Point nodeLocation = flowPanel.getNodeCoord(mouseEvent.getPoint());
             WorkflowIO flowIO = flowPanel.getFlow();
             // A null result means no template was inserted, and the view is left unchanged.
             WFNode templateNode = flowIO.addTemplateNode(nodeLocation, flowPanel);
             if (templateNode != null) 
             {
                 FlowDisplayItem item = flowViewPanel.addNode(templateNode);
                 flowPanel.setSelection(item, false, false);
                 flowPanel.getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
                 // Dimensions are recalculated after the node is added so the view can grow to
                 // include a node dropped beyond the old bounds.
                 flowIO.recalcFlowDimension();
                 flowViewPanel.resizeFlow();
             }
         }
     }
     
     /**
      * versuche, die Sperre von der Diagramm für Node Templates zu entfernen
      * @param workspace - Enthält Workspace-Objekt
      * @param nodeTemplatesDiagram - Node-Templates-Diagram, welches vom Archiv freigegeben werden soll
      * @throws RemoteException 
      */
     public static void unlockNodeTemplatesDiagram(Workspace workspace, WFDiagram nodeTemplatesDiagram) 
     throws RemoteException 
     {
     	log.debug("called");
     	// A lock-only checkin releases the lock without writing node changes.
     	workspace.getConnectionInfo().getIx().checkinWorkflowTemplate(
     			nodeTemplatesDiagram, WFDiagramC.mbOnlyLock, LockC.YES);
     }
    
}
