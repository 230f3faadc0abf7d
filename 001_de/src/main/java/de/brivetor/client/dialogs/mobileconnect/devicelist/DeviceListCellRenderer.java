/*
 * Renders each registered mobile device as a small form: its name on top, a localized validity
 * line below, and a remove button spanning both rows on the right. The button is exposed through
 * getRemoveButton for the rollover extension.
 */
package de.brivetor.client.dialogs.mobileconnect.devicelist;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.guiutil.list.RolloverListRendererExtension;
import de.brivetor.client.ioutil.mobile.DeviceCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JList;

public class DeviceListCellRenderer extends RolloverListCellRenderer<DeviceCache.Device> implements RolloverListRendererExtension {
    
    private static final long serialVersionUID = 2204302550932440285L;
    
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    
    private final CloseButton remove = new CloseButton();
    private final JLabel name = new JLabel();
    private final JLabel validTill = new JLabel();
    private final Workspace workspace;
    
    public DeviceListCellRenderer(Workspace workspace) {
        // Column 2 holds the labels and column 5 the button, with a growing spacer in column 4;
        // rows 2 and 4 hold the name and the validity line.
        super("2dlu, default, 4dlu, 20dlu:grow, default, 2dlu", "2dlu, pref, 1dlu, default:grow, 2dlu");
        this.workspace = workspace;
        validTill.setForeground(new Color(80, 81, 82));
        ButtonHelper.formatButtonBorder(remove);
        CellConstraints cc = new CellConstraints();
        add(name, cc.xy(2, 2));
        add(validTill, cc.xy(2, 4));
        // xywh(5, 2, 1, 3) spans rows 2 to 4, so the button sits beside both labels.
        add(remove, cc.xywh(5, 2, 1, 3));
    }
    
    @Override
    protected Color setData(JList<? extends DeviceCache.Device> list, DeviceCache.Device value, int index, boolean isSelected, boolean cellHasFocus) {
        name.setText(value.getName());
        // The workspace date format renders the expiry date, which is inserted as a parameter into
        // the localized text.
        validTill.setText(StringUtils.insertParameter(commonText.getString("DeviceListDialogValidUntill"), workspace.getDateFormat().format(value.getValid())));
        updateRemoveButton(list, index);
        // The button's colour follows the current background so it stays readable.
        remove.setForeground(ELOColors.getText(getBackground()));
        return ELOColors.label;
    }
    
    @Override
    public CloseButton getRemoveButton() {
        return remove;
    }
}
