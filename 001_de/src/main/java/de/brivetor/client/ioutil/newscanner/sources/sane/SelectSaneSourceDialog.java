/*
 * Shows a non-modal list of the devices found by SaneHelper and preselects the one whose
 * vendor-and-model label equals the stored name. OK stores the selected device's label through
 * SelectedSaneDevice, and Abort only hides the dialog. createGui must run before createDeviceList,
 * which fills the list it builds. An error while reading devices is logged and leaves the list
 * empty.
 */
package de.brivetor.client.ioutil.newscanner.sources.sane;

import au.com.southsky.jfreesane.SaneDevice;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectSaneSourceDialog extends ELODialog{	

	private static final long serialVersionUID = 4036694799327797004L;
	private EloPanel panel;
	private CellConstraints cc = new CellConstraints();
	private static final Log logger = LogFactory.getLog(SelectSaneSourceDialog.class);
	private JList<SaneDevice> deviceList;
	/**
	 * Kept so selectLastUsedDevice can search the same devices shown in the list.
	 */
	private List<SaneDevice> devices;
	private final ResourceBundle textLabels = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
	
	public SelectSaneSourceDialog(Workspace workspace){
		super(workspace, ELODialog.DialogSize.VERYSMALL);
		setModal(false);
		setTitle(textLabels.getString("selectSourceTitle"));
		createGui();
		try {
			createDeviceList();
			selectLastUsedDevice();
		} catch (Exception e) {
			logger.error("Error reading SANE devices: ", e);
		}
	}
	
	private void createGui(){
		logger.debug("called");
		panel = new EloPanel("5dlu,fill:pref:grow,5dlu","5dlu, pref,2dlu,fill:pref:grow,5dlu");
		panel.add(new JLabel(textLabels.getString("sources") + ":"), cc.xy(2, 2));
		deviceList = new RolloverList<SaneDevice>();
		deviceList.setVisibleRowCount(6);
		deviceList.setCellRenderer(new SaneDeviceRenderer());
		deviceList.addKeyListener(this);
		panel.add(deviceList, cc.xy(2, 4));		
		setScrollingPanel(panel);		
	}
	
	private void createDeviceList() throws Exception {
		logger.debug("called");
		this.devices = SaneHelper.getDevices();
		// Copies the Object array from toArray into a typed SaneDevice array, as setListData
		// requires.
		SaneDevice[] deviceArray = Arrays.copyOf(devices.toArray(), devices.size(), SaneDevice[].class);
		deviceList.setListData(deviceArray);		
	}
	
	private void selectLastUsedDevice() throws Exception {
		logger.debug("called");
		if(SelectedSaneDevice.getName() != null){
			logger.debug("last used device name: " + SelectedSaneDevice.getName());
			// No break here, so with duplicate labels the last matching device stays selected.
			for(SaneDevice device : devices){
				if(SelectedSaneDevice.getName().equals(SaneHelper.getFormatDeviceName(device))){			
					deviceList.setSelectedValue(device, true);
				}
			}		
		}
	}
	
	public void actionPerformed(ActionEvent actionEvent){
		super.actionPerformed(actionEvent);
		switch(checkButton(actionEvent.getSource())){
		case ABORT:
			setVisible(false);
			break;
		case OK:
			// With nothing selected, OK just hides the dialog and keeps the previously stored
			// name.
			if(deviceList.getSelectedValue()!=null){
				SelectedSaneDevice.setName(SaneHelper.getFormatDeviceName(deviceList.getSelectedValue()));
			}
			setVisible(false);
			break;
		default: 
			logger.warn("unexpected button pressed");
		}
	}

}
