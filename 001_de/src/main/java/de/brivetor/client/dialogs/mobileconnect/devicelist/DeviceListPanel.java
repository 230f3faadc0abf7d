/*
 * Panel listing the mobile devices known to DeviceCache, with a rename button below the list. The
 * model is filled once from the cache; afterwards the panel changes it only when a device is
 * deleted, so cache and model are kept in step by hand. Renaming writes the new name to the cache
 * and repaints just that cell, and clicking a cell's remove button deletes that device from both
 * the cache and the model.
 */
package de.brivetor.client.dialogs.mobileconnect.devicelist;

import com.jgoodies.forms.factories.CC;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.mobile.DeviceCache;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;

public class DeviceListPanel extends EloPanel {
    
    private static final long serialVersionUID = 2389751134678256057L;
    
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private DeviceListCellRenderer cellRenderer;
    private DefaultListModel<DeviceCache.Device> listModel;
    private RolloverList<DeviceCache.Device> list;
    private AdvancedJScrollPane scrollPane;
    
    public DeviceListPanel(ELODialog parent) {
        // Row 2 holds the header, row 4 the growing list and row 6 the rename button, all in the
        // centre column.
        super("5dlu, fill:100dlu:grow, 5dlu", "5dlu, pref, 5dlu, fill:pref:grow, 5dlu, pref, 5dlu");
        JLabel header = new JLabel(commonText.getString("DeviceListDialogDesc"));
        add(header, CC.xy(2, 2));
        
        list = new RolloverList<DeviceCache.Device>();
        // Key events on the list go to the parent dialog.
        list.addKeyListener(parent);
        DeleteListener deleteListener = new DeleteListener();
        list.addMouseListener(deleteListener);
        cellRenderer = new DeviceListCellRenderer(parent.getWorkspace());
        list.setCellRenderer(cellRenderer);
        listModel = new DefaultListModel<DeviceCache.Device>();
        listModel.addAll(DeviceCache.getDevices());
        list.setModel(listModel);
        scrollPane = new AdvancedJScrollPane(list);
        add(scrollPane, CC.xy(2, 4));
        
        JButton rename = new JButton(commonText.getString("GenericRename"));
        rename.setIcon(ImageCache.getImageIcon("iconRename", 16));
        // Stays disabled until the selection listener below sees a selected row.
        rename.setEnabled(false);
        rename.addActionListener((ae) -> {
            int index = list.getSelectedIndex();
            if (index < 0) {
                return;
            }
            DeviceCache.Device selectedDevice = listModel.get(index);
            String userDeviceName = InputDlg.get(parent.getWorkspace(), "rename_device_hdr", "rename_device_msg", selectedDevice.getName(), 0, 30, false);
            // A null or empty answer leaves the device name unchanged.
            if (userDeviceName != null && !userDeviceName.isEmpty()) {
                DeviceCache.setDeviceName(selectedDevice.getGuid(), userDeviceName);
                // nur den Inhalt des geänderten Devices neuladen
                list.repaint(list.getCellBounds(index, index));
            }
        });
        list.addListSelectionListener((e) -> {
            // getSelectedIndex is -1 with no selection, which disables the button.
            rename.setEnabled(list.getSelectedIndex() > -1);
        });
        add(rename, CC.xy(2, 6, CC.LEFT, CC.DEFAULT));
    }
    
    /**
     * Mouse adapter for deleting devices
     */
    class DeleteListener extends MouseAdapter {
        
        @Override
        public void mouseClicked(MouseEvent e) {
            // Deletion follows the row under the pointer, not the selection, and fires only when
            // the pointer is on that row's remove button.
            if (cellRenderer.isMouseOnDelete(list)) {
                int index = list.getMouseOver();
                if (index > -1) {
                    DeviceCache.Device device = listModel.getElementAt(index);
                    DeviceCache.removeDevice(device.getGuid());
                    listModel.removeElementAt(list.getMouseOver());
                    // Consuming the click marks it as handled for any later listeners that check
                    // it.
                    e.consume();
                }
            }
        }
    }
}
