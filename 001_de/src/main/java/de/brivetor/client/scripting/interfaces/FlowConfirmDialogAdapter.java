/*
 * Lets scripts drive the workflow confirmation dialog: every call looks the dialog up afresh
 * through the workspace's function manager, then reads or changes its successor selection,
 * comment, status, action buttons and index data. Index data travels as a Sord taken from the
 * confirm panel's IndexDataIO. The setObjKeyValue methods edit one key of that Sord and push the
 * whole Sord back through setSord, which reloads the fields and re-checks them. No dialog
 * reference is kept, so each call sees whatever dialog the function currently returns. Apart from
 * isAvailable, the public methods dereference the looked-up dialog directly, so scripts need a
 * dialog to be present, as isAvailable reports, before calling them.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.FctConfirmFlow;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexFieldChecker;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptingHelper;
import de.brivetor.client.scripting.dialog.GridPanel;
import de.brivetor.client.workflow.FlowConfirmDialog;
import de.brivetor.client.workflow.FlowConfirmPanel;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowConfirmDialogAdapter {
	private static Log log = LogFactory.getLog(FlowConfirmDialogAdapter.class);
	
	private final Workspace workspace;

	
	public FlowConfirmDialogAdapter(Workspace workspace){
		this.workspace = workspace;
	}	
	
	/**
	 * Returns null when the function manager yields no function for id 26; otherwise the result is
	 * cast to FctConfirmFlow, so a function of another type under that id fails with a
	 * ClassCastException.
	 */
	private FlowConfirmDialog getDialog(){
		log.debug("called");
		AbstractFunction fctConfirmFlow = workspace.getFunctionManager().getFunction(26); //fctConfirmFlow
		if (fctConfirmFlow != null) {
			FctConfirmFlow fctConfirm = (FctConfirmFlow) fctConfirmFlow;
			return fctConfirm.getFlowConfirmDialog();
		}
		return null;
	}
	
	public WFNode getCurrentNode(){
		return getDialog().getCurrentNode();
	}
	
	public GridPanel addGridPanel(int columns, int rows){
		log.debug("columns="+columns+", rows="+rows);
		GridPanel panel = ScriptingHelper.createGridPanel(workspace, getDialog(), columns, rows);
		getDialog().insertScriptingPanel(panel);
		return panel;
	}
	
	/**
	 * This is the only method here that tolerates a missing dialog, answering false instead of
	 * throwing.
	 */
	public boolean isAvailable(){
		log.debug("called");
		return getDialog() != null;
	}
		
	public void pressCancel(){
		log.debug("called");
		getDialog().doCancel();
	}
	
	public void pressOK(){
		log.debug("called");
		getDialog().doOK();
	}
	
	public int[] getSelectedSuccessorIds(){
		log.debug("called");
		return getDialog().getSelectedSuccessorIds();
	}
	
	public WFNode[] getSelectedSuccessors(){
		log.debug("called");
		return getDialog().getSelectedSuccessors();
	}
	
	public String getComment(){
		log.debug("called");
		return getDialog().getComment();
	}
	
	/**
	 * Returns null when the panel has no IndexDataIO; setDataInSord(false) is called before the
	 * Sord is read.
	 */
	public Sord getSord(){
		log.debug("called");
		IndexDataIO indexDataIO = getDialog().getFlowConfirmPanel().getIndexDataIO();
		if (indexDataIO!=null){
			indexDataIO.setDataInSord(false);
			return indexDataIO.getSord();
		}
		return null;		
	}
	
	public boolean setActionButtonEnabled(int actionButtonNr, boolean enabled){
		log.debug("actionButtonNr="+actionButtonNr+", enabled="+enabled);
		return getDialog().setActionButtonEnabled(actionButtonNr,enabled); 
	}
	
	/**
	 * The normal status passes true to setCheckFieldValue, while the red and yellow variants below
	 * pass false, before the message and status are applied.
	 */
	public void setStatusNormal(String message){
		log.debug("message="+message);
		FlowConfirmDialog flowConfDlg = getDialog();
		flowConfDlg.setCheckFieldValue(true);
		flowConfDlg.setStatusAndOk(message, StatusInterface.Status.NORMAL);
	}
	
	public void setStatusRed(String message){
		log.debug("message="+message);
		FlowConfirmDialog flowConfDlg = getDialog();
		flowConfDlg.setCheckFieldValue(false);
		flowConfDlg.setStatusAndOk(message, StatusInterface.Status.RED);
	}
	
	public void setStatusYellow(String message){
		log.debug("message="+message);
		FlowConfirmDialog flowConfDlg = getDialog();
		flowConfDlg.setCheckFieldValue(false);
		flowConfDlg.setStatusAndOk(message, StatusInterface.Status.YELLOW);
	}
	
	/**
	 * The field factory and field manager come from the dialog's confirm panel, and the fourth
	 * ObjKeyAdapter argument is always null here. When the Sord has no key with this number, the
	 * method logs at info level and returns null, as the name-based overload does.
	 */
	public ObjKeyAdapter getObjKey(int no){
		log.debug("number="+no);
		
		Sord sord = getSord();
		ObjKey objKey = SordUtil.getObjKey(no, sord);
		if (objKey!=null){
			FlowConfirmPanel flowConfirmPanel = getDialog().getFlowConfirmPanel();
			FieldManager fieldManager = flowConfirmPanel.getFieldManager();
			IndexFieldFactory fieldFactory = flowConfirmPanel.getIndexFieldFactory();
			return new ObjKeyAdapter(workspace.getScripting(), fieldFactory, fieldManager, null, objKey);
		}
		log.info("index line "+no+" not found");
		return null;
	}
	

	public ObjKeyAdapter getObjKey(String name){
		log.debug("name="+name);
		
		Sord sord = getSord();
		ObjKey objKey = SordUtil.getObjKey(name, sord);
		if (objKey!=null){
			FlowConfirmPanel flowConfirmPanel = getDialog().getFlowConfirmPanel();
			FieldManager fieldManager = flowConfirmPanel.getFieldManager();
			IndexFieldFactory fieldFactory = flowConfirmPanel.getIndexFieldFactory();
			return new ObjKeyAdapter(workspace.getScripting(), fieldFactory, fieldManager, null, objKey);
		}
		log.info("index line ["+name+"] not found");
		return null;
	}
	
	/**
	 * The value string is split by IndexDataIO.string2objKeyValues, stored on the key of the
	 * current Sord that matches the name, and the whole Sord is then written back. An unknown name
	 * leaves the dialog untouched and throws.
	 */
	public void setObjKeyValue(String name, String value) throws Exception {
		log.debug("name="+name+", value="+value);
		
		Sord sord = getSord();
		String[] data = IndexDataIO.string2objKeyValues(value);
		boolean found = false;
		ObjKey objKey = SordUtil.getObjKey(name, sord);
		if (objKey!=null){
			objKey.setData(data);
			found = true;
		}
		
		if (found)
			setSord(sord);
		else
			throw new Exception("index line with name "+name+" not found");
	}
	
	public void setObjKeyValue(int no, String value) throws Exception {
		log.debug("number="+no+", value="+value);

		Sord sord = getSord();
		String[] data = IndexDataIO.string2objKeyValues(value);
		boolean found = false;
		ObjKey objKey = SordUtil.getObjKey(no, sord);
		if (objKey!=null){
			objKey.setData(data);
			found = true;
		}
		
		if (found)
			setSord(sord);
		else
			throw new Exception("index line "+no+" not found");
	}
	
	/**
	 * Does nothing when the panel lacks either the IndexDataIO or the field checker.
	 */
	public void setSord(Sord sord){
		log.debug("called");
		IndexDataIO indexDataIO = getDialog().getFlowConfirmPanel().getIndexDataIO();
		IndexFieldChecker fieldChecker= getDialog().getFlowConfirmPanel().getIndexFieldChecker();
		
		if (indexDataIO!=null && fieldChecker!=null) {
			boolean showProtest = true;
			boolean showCellValidation = true;
			
			// The fields are loaded first so that the following check sees the new values, and the
			// Sord object itself is stored only afterwards.
			indexDataIO.setSordData(sord, false, true, showProtest, showCellValidation);
			
			//re-check the field values after the data was set
			fieldChecker.checkFieldValue(null);
			indexDataIO.setSord(sord);
		}
	}

	/**
	 * Read from the confirm panel's edit node rather than from getCurrentNode.
	 */
	public int getFlowId() {
		return getDialog().getFlowConfirmPanel().getWFEditNode().getFlowId();
	}

}
