/*
 * Non-modal dialog that lists the scanner names reported by the jsonscan tool and preselects the
 * stored device if it is still reported. OK stores the selected name in the preferences and hides
 * the dialog; Abort only hides it. If listing the devices fails, the error is logged and the list
 * stays empty.
 */
package de.brivetor.client.ioutil.newscanner.sources.jsonscan;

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

public class SelectJsonScanSourceDialog extends ELODialog {

	private static final long serialVersionUID = 4036694799327797004L;

	private EloPanel panel;
	private CellConstraints cc = new CellConstraints();

	private static final Log logger = LogFactory.getLog(SelectJsonScanSourceDialog.class);

	private JList<String> deviceList;
	
	private List<String> devices;
	
	/**
	 * Texts of the dialog
	 */
	private final ResourceBundle textLabels = ResourceBundle
			.getBundle("de.brivetor.client.translate.NewScannerBoxes");

	/**
	 * The GUI must exist before the list is filled, and the stored device can only be selected
	 * after filling. Together these steps run the external tool twice on the constructing thread.
	 */
	public SelectJsonScanSourceDialog(Workspace workspace) {
		super(workspace, DialogSize.VERYSMALL);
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

	private void createGui() {
		logger.debug("called");
		panel = new EloPanel("5dlu,fill:pref:grow,5dlu",
				"5dlu, pref,2dlu,fill:pref:grow,5dlu");
		panel.add(new JLabel(textLabels.getString("sources") + ":"), cc.xy(2, 2));
		deviceList = new RolloverList<String>();
		deviceList.setVisibleRowCount(6);
		deviceList.addKeyListener(this);
		panel.add(deviceList, cc.xy(2, 4));
		setScrollingPanel(panel);
	}

	private void createDeviceList() throws Exception {
		logger.debug("called");
		devices = JsonScanHelper.getDeviceNames();
		// Copies the list into a typed String array, which setListData needs.
		String[] deviceArray = Arrays.copyOf(devices.toArray(), devices.size(), String[].class);
		deviceList.setListData(deviceArray);
	}
	
	private void selectLastUsedDevice() throws Exception
	{
		logger.debug("called");
		String device = JsonScanHelper.getSelectedDevice();
		// Passing true to setSelectedValue also scrolls the list to the selected entry.
		if (device != null && JsonScanHelper.isSelectedDeviceAvailable())
		{
			logger.debug("last used device name: " + device);
			deviceList.setSelectedValue(device, true);
		}
	}

	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			setVisible(false);
			break;
		case OK:
			// Pressing OK with nothing selected keeps the device stored earlier.
			if (deviceList.getSelectedValue() != null) {
				JsonScanHelper.setSelectedDevice(deviceList.getSelectedValue());
			}
			setVisible(false);
			break;
		default:
			// Other button results are only logged, and the dialog stays open.
			logger.warn("unexpected button pressed");
		}
	}

}
