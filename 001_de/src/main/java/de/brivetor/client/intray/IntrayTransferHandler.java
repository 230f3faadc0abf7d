/*
 * Handles drag and drop for the intray list: a drag out wraps the current selection in an
 * IntrayTransferable, and a drop in is screened by isAcceptImport and then passed to
 * IntrayDropHelper. A before-move script event fires when a drag starts, and the
 * drag-and-drop-start script function can cancel a drop. After an export, exportDone removes the
 * intray files that left the list, then refreshes the intray through the shared Workspace. Files
 * are removed either from the entries recorded as archived, when the target was the archive view
 * button, or, on a move, from the entries whose temporary copies no longer exist.
 */
package de.brivetor.client.intray;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayTransferHandler extends  EloTransferHandler{
	
	private static final long serialVersionUID = -894685794122941365L;

	private static final Log log = LogFactory.getLog(IntrayTransferHandler.class);

	/**
	 * Shared workspace used for script calls, intray refresh, cursor reset and looking up the
	 * intray list on drop.
	 */
	private Workspace workspace;
	
    public IntrayTransferHandler(Workspace workspace) {
    	super(workspace);
    	
    	this.workspace = workspace;
	}

	@Override
    protected Transferable createTransferable(JComponent c) {
    	log.debug("called");
    	workspace.executeScript(ScriptEvents.EVENT_BEFORE_MOVEFROMPOSTBOX);
    	IntrayList list = (IntrayList)c;
    	return new IntrayTransferable(list);
    }
	
    @Override
    public int getSourceActions(JComponent c) {
    	log.debug("called");
    	//we want to allow both Copy and Move operations from the Intray List
        return TransferHandler.COPY_OR_MOVE;
    }
    
    @Override
    public boolean isAcceptImport(TransferHandler.TransferSupport support) {
    	Transferable tr = support.getTransferable();
    	// Intray entries dragged from the intray are accepted only when the drop component is
    	// itself an IntrayList.
    	if (tr.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST)) {
            return (support.getComponent() instanceof IntrayList);
    	}
    	if (EloLookAndFeel.isMacOSX() && !tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
    		if (OSXDnDMailHelper.isKnownMailApplicationRunning()) {
    			// after the check if the mail application runs, we have to return true,
    			// because the Dnd-list that came from a mail application has (in this moment)
    			// no file list.
    			return true;
    		}
    	}
    	
    	// Repository entries are accepted only if at least one of them is a document. If reading
    	// them throws, the warning is logged and the checks below still run.
    	if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
    		EloSordTransferable sordTrans = DnDHelper.getSordTransferable(tr);
    		if (sordTrans != null) {
        		try {
        			Vector<EloBaseInfo> baseInfoList = sordTrans.getData();
        			for (EloBaseInfo baseInfo : baseInfoList) {
        				if (SordUtil.isDocument(baseInfo.getSord())) {
        					return true;
        				}
        			}
        			// no document among the dragged entries
        			return false;
        		} catch (Exception e) {
        			log.warn("Exception in isAcceptDragOver: ", e);
        		}
    		}
    	}
    	
    	// File lists and images are accepted on every platform.
    	if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST) || tr.isDataFlavorSupported(DataFlavor.imageFlavor)) {
    		return true;
    	} else {
    		if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
    			return true;
    		} else if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
    			// A URL is accepted only if Url2Html classes it as a network URL; any failure
    			// while reading it rejects the drop.
    			try {
    				String data = (String)tr.getTransferData(EloDnDConstants.URL);
    				if (!Url2Html.isNetworkUrl(data)) {
    					return false;
    				} else {
   						return true;
    				}
    			} catch (Exception e) {
    				return false;
    			}
    				
    		} else if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail() && tr.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
    			// Reached only on Windows, when OutlookDD reports data and the Outlook flavor is
    			// offered.
    			return true;
    		} else {
    			return false;
    		}
    	}
    }
    
    @Override
    protected void exportDone(JComponent sourceList, Transferable tr, int action) {
		super.exportDone(sourceList, tr, action);
	    IntrayList list = (IntrayList)sourceList;
	    if (tr instanceof EloTransferable) {
	        EloTransferable elotr = (EloTransferable)tr;
	        if (elotr.getTarget() == EloDnDConstants.SourceTargetType.ArchivViewButton) {
	        	log.debug("DnD target was ArchivViewButton, remove Intray-files");
	        	List<IntrayData> archivedIntrayDatas = null;
	        	// Archived entries are only recorded on an IntrayTransferable; for any other
	        	// EloTransferable the list stays null.
	        	if (tr instanceof IntrayTransferable) {
	        		IntrayTransferable intrayTR = ((IntrayTransferable)tr);
	        		archivedIntrayDatas = intrayTR.getArchivedIntrayDatas();
	        	}
	            try {
		            @SuppressWarnings("unchecked")
		            List<File> files = (List<File>)tr.getTransferData(EloDnDConstants.FILE_LIST);
		            
		            list.clearSelection();
			            	            
		            // Without recorded archived entries, the list returned for the FILE_LIST
		            // flavor is passed to removeFiles as it stands.
		            List<File> filesToRemove = files;
	            	// When archived entries are recorded, only those are removed. Each is removed
	            	// by the original intray file of the archived entry.
	            	if (archivedIntrayDatas != null) {
	            		// only the archived files shall be remove
	            		// so we remove the original file
	            		// of each archivedIntrayData
	            		filesToRemove = new Vector<File>();
	            		for (IntrayData data : archivedIntrayDatas) {
	            			File f = data.getFile();
	            			filesToRemove.add(f);
	            		}		            	
	            	}
		            list.removeFiles(filesToRemove.toArray(new File[0]));
		            
		            workspace.refreshIntray();
	            } catch(Exception ex) {
	            	log.warn("Exception in exportDone: ", ex);
	            }
	        }
	    }
	    
	    if (action == TransferHandler.MOVE) {
	        try {
	            // getMovedFiles returns the originals whose temporary copy no longer exists. For
	            // example, if two files were dragged and the target moved only one copy away, only
	            // that one original is removed. Any failure is logged and the list is left as it
	            // is.
	            List<File> files =((IntrayTransferable)tr).getMovedFiles();
	            list.clearSelection();
	            list.removeFiles(files.toArray(new File[0]));
	            workspace.refreshIntray();
	        } catch(Exception ex) {
	        	log.warn("Exception in exportDone", ex);
	        }
	    }
	}

	@Override
	public boolean doDrop(TransferSupport support) {
		log.debug("called");
		// The internal flag is true when the transferable offers the ELO_DND flavor; it is passed
		// to the script as the first parameter.
		boolean internalDnD = false;
		Transferable tr = support.getTransferable();
		if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
			internalDnD = true;
		}
		Object[] parameters =  {internalDnD, null,
				ParameterScriptEvent.TargetWorkArea.INTRAY};
		ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
				ParameterScriptEvent.eloDragAndDropStart, parameters);
		// When the script asks to skip, the cursor is reset and the drop is refused before any
		// data is read.
		if (scriptResult.isSkip()) {
			workspace.setNormalCursor();
			return false;
		}
		
		try {
			// The drop always goes to the workspace's intray list, whatever component received it.
			return IntrayDropHelper.drop(workspace.getInTrayList(), workspace, support);
		} catch(NavigationViewNotFoundException e) {
			log.warn("no intray found. should not happen when dropping on intray.", e);
			return false;
		}
		
	}
}
