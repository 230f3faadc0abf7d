/*
 * Shows a package in a combo box list by name, with the icon the workspace's package cache holds
 * for the package GUID.
 */
package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.PackageData;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;

public class PackageComboCellRenderer extends ComboBoxCellRenderer<PackageData> {

    private static final long serialVersionUID = -6859669326859966777L;
    /**
     * Must be non-null whenever a non-null package is rendered, since the icon lookup goes through
     * it.
     */
    private Workspace workspace;

    public PackageComboCellRenderer(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends PackageData> list, PackageData packageData, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, packageData, index, isSelected, cellHasFocus);
        setText(packageData != null ? packageData.getName() : " ");

        // A null package gets a null icon, which also clears any icon left on the reused component
        // from the previous row.
        Icon icon = packageData != null ? workspace.getConnectionInfo().getPackageCache().getIcon(packageData.getGuid()) : null;
        setIcon(icon);
        return this;
    }

}
