package de.brivetor.client.reportdialog.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.reportdialog.ReportConfigurationDialog;
import de.brivetor.client.reportdialog.utilities.ReportErpCodeComparator;
import de.brivetor.client.reportdialog.utilities.Sorter;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ReportErpCode;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration options for the report list.
 *
 */
public class ReportOptionsPanel extends JPanel {

	private static final long serialVersionUID = -5243702273733196544L;

	private static final Log log = LogFactory.getLog(ReportOptionsPanel.class);
	
	private ReportConfigurationDialog reportConfigurationDialog = null;
	private final ResourceBundle repResources = ResourceBundle.getBundle("de.brivetor.client.translate.ReportConfigurationDialog");
	private final ConnectionInfo connectionInfo;
	private ReportErpCode[] allErpCodes = null;
	private CellConstraints cc = new CellConstraints();
	
	
	/**
	 * Creates the ReportOptionsPanel.
	 * @param connectionInfo
	 * 		the connection info object
	 * @param repConfigDialog
	 * 		the ReportConfigurationDialog
	 * @throws Exception
	 * 		exception
	 */
	public ReportOptionsPanel(ConnectionInfo connectionInfo,
			ReportConfigurationDialog repConfigDialog) throws Exception {
		this.connectionInfo = connectionInfo;
		this.reportConfigurationDialog = repConfigDialog;
		addOptions();
		addKeyListener(repConfigDialog);
	}

	/**
	 * Gets the selected ERP codes.
	 */
	public int[] getSelectedErpCodes(){
		log.debug("called");
		Vector<Integer> intVector = new Vector<Integer>();
		for(ReportOptionBox box : getReportOptionBoxes()){
			if(box.isSelected()){
				int erpId = box.getErpCode().getId();
				// Ids below zero mark the client-only load preview time option, which is added
				// with id -1 in addOptions and is left out of the codes returned here.
				if(erpId > -1){ // Don't add the field "showLoadPreviewTime".
					intVector.add(erpId);
				}
			}
		}
		return toIntArray(intVector);
	}
	
	/**
	 * Gets all selected ERP codes, including the load preview time option.
	 */
	public int[] getAllSelectedErpCodes(){
		log.debug("called");
		Vector<Integer> intVector = new Vector<Integer>();
		for(ReportOptionBox box : getReportOptionBoxes()){
			if(box.isSelected()){
				int erpId = box.getErpCode().getId();
				intVector.add(erpId);
			}
		}
		return toIntArray(intVector);
	}
	
	/**
	 * Checks, if the load preview time checkbox is selected.
	 * @return
	 * 		true, if the load preview time checkbox is selected,
	 * 		otherwise false
	 */
	public boolean isLoadShowTimeCheckboxSelected(){
		log.debug("called");
		for(ReportOptionBox box : getReportOptionBoxes()){
			// The load preview time box is found by its caption, so this text must stay the same
			// as the name set in addOptions; if no box matches, false is returned.
			if(box.getText().equals(repResources.getString("option.showLoadPreviewTime"))){
				return box.isSelected();
			}
		}
		return false; // normally never reached
	}
	
	/**
	 * Gets all ERP codes.
	 */
	public ReportErpCode[] getErpCodes(){
		return allErpCodes;
	}
	
	/**
	 * Gets the ReportOptionBoxes from ReportOptionsPanel.
	 * @return
	 * 		list with the ReportOptionBoxes
	 */
	public List<ReportOptionBox> getReportOptionBoxes(){
		log.debug("called");
		List<ReportOptionBox> result = new ArrayList<ReportOptionBox>();
		// Only direct children of this panel that are ReportOptionBox are collected, in the order
		// they were added.
		for(Component c : getComponents()){
			if(c instanceof ReportOptionBox){
				result.add((ReportOptionBox)c);
			}
		}
		return result;
	}
	
	/**
	 * Selects all the report options.
	 */
	public void selectAllReportOptions(){
		log.debug("called");
		for(ReportOptionBox box : getReportOptionBoxes()){
			box.setSelected(true);
		}
	}
	
	/**
	 * Unselects all the report options.
	 */
	public void unselectAllReportOptions(){
		log.debug("called");
		for(ReportOptionBox box : getReportOptionBoxes()){
			box.setSelected(false);
		}
	}
	
	/**
	 * Adds the components to ReportOptionsPanel.
	 * @throws Exception
	 * 		exception
	 */
	private void addOptions() throws Exception{
		log.debug("called");
		try {
			ReportErpCode[] ixErpCodes = checkoutErpCodes();
			// One extra slot holds the load preview time option, which the server does not supply;
			// for example, 5 server codes give an array of 6 with the extra entry last.
			allErpCodes = new ReportErpCode[ixErpCodes.length + 1];
			System.arraycopy(ixErpCodes, 0, allErpCodes, 0, ixErpCodes.length);
			ReportErpCode repTimeCode = new ReportErpCode();
			repTimeCode.setName(repResources.getString("option.showLoadPreviewTime"));
			repTimeCode.setId(-1); // This is not a real ERP code.
			allErpCodes[allErpCodes.length - 1] = repTimeCode;

			// The layout must be set before boxes are added, because add uses row constraints from
			// it; it needs one row per entry in allErpCodes.
			setDynamicLayout();
			ReportErpCode[] sortedErpCodes = Sorter.sort(allErpCodes, new ReportErpCodeComparator());
			for(int i=0; i<sortedErpCodes.length; i++){
				ReportOptionBox reportOptionBox = new ReportOptionBox(sortedErpCodes[i]);
				reportOptionBox.addKeyListener(reportConfigurationDialog);
				// Every option starts selected, so by default all codes are requested.
				reportOptionBox.setSelected(true); // Initialize with selected!
				// Rows in the form layout start at 1, so entry i goes to row i+1; row count and
				// index range both come from allErpCodes, which keeps them in step.
				add(reportOptionBox, cc.xy(1, i+1));
			}
			
		} catch (RemoteException exc){
			log.warn("checkoutReportOptions failed: ", exc);
			// The remote failure is logged and rethrown, so the constructor fails and the panel is
			// not used half-built.
			throw exc;
		}
	}

	/**
	 * Sets the dynamic layout for the report options.
	 */
	private void setDynamicLayout(){
		log.debug("called");
		StringBuffer rowSpec = new StringBuffer();
		// Builds one "pref" row per code, comma separated; 3 codes give "pref,pref,pref".
		for(int i=0; i<allErpCodes.length; i++){
			if(i > 0){
				rowSpec.append(",");
				rowSpec.append("pref");
			} else {
				rowSpec.append("pref");
			}
		}
		setLayout(new FormLayout("fill:pref:grow", rowSpec.toString()));
	}
	
	/**
	 * Checks out the report options.
	 * @return
	 * 		array with the ERP codes
	 * @throws RemoteException
	 * 		RemoteException
	 */
	private ReportErpCode[] checkoutErpCodes() throws RemoteException{
		log.debug("called");
		// The options are read with LockC.NO, so no lock is taken on them.
		return connectionInfo.getIx().checkoutReportOptions(LockC.NO).getErpCodes();
	}
	
	/**
	 * Converts the Vector object to the int[] object.
	 * @param intVector
	 * 		the Vector object
	 * @return
	 * 		the int[] object
	 */
	private int[] toIntArray(Vector<Integer> intVector){
		log.debug("called");
		int[] array = new int[intVector.size()];
		for(int i=0; i<intVector.size(); i++){
			array[i] = intVector.get(i);
		}
		return array;
	}
}
