/*
 * Renders each node of the permissions tree as a panel holding a label and, to its right, an
 * optional space marker. Permission-list nodes get a fixed icon, their built label and the space
 * flag. Sord nodes get a type icon with an overlay mode and a color chosen by the Sord's kind,
 * both looked up through the workspace connection. Background and foreground then follow
 * selection, focus and the rollover row, and the same panel instance is returned for every cell.
 */
package de.brivetor.client.dialogs.permissionslistdialog;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.elotree.RolloverTree;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.userpanel.acl.AclItemCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AclTreeRenderer extends EloPanel implements TreeCellRenderer {
	private static final long serialVersionUID = -1744286273562730220L;
	
	private static Log logger = LogFactory.getLog(AclTreeRenderer.class);
	
	private Workspace workspace;
	private JLabel aclList = new JLabel();
	private JLabel spaceMarker = new JLabel();
	
	public AclTreeRenderer(Workspace workspace) {
		// Two columns, label and marker, with a 2dlu gap between them, in a single row.
		super("pref, 2dlu, pref", "pref");
		this.workspace = workspace;
		setBorder(new EmptyBorder(1, 1, 1, 1));
		add(aclList,    CC.xy(1, 1));
		add(spaceMarker, CC.xy(3, 1));
	}
	
	public Component getTreeCellRendererComponent(JTree parentTree, Object value, boolean sel, boolean exp, boolean leaf, int row, boolean hasFocus) {

		JTree tree = parentTree;
		setFont(tree.getFont());
		// The panel is reused for every row, so the preferred size is cleared to let the layout
		// size it for this cell's content.
		setPreferredSize(null);
		setOpaque(true);
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		Icon icon = null;
		Color foreground = ELOColors.label;
		String label = null;
		// Node types other than the two handled below keep these defaults: no icon, no label, the
		// standard label color.
		boolean showSpaceTag = false;
		
		// An exception in any lookup is only logged; the cell is still drawn with whatever values
		// were set before the exception.
		try {
			if (node instanceof AclListTreeNode) { // Knoten = PermissionList
				AclListTreeNode pList = (AclListTreeNode)node;
				icon = ImageCache.getImageIcon("fctIconPermissionLists", 16);
				label = pList.getLabel();
				showSpaceTag = pList.containsSpaceFlag();
				foreground = ELOColors.label;
			}
			if (node instanceof AclSordTreeNode) {   // Knoten = Sord
				Sord sord = ((AclSordTreeNode)node).getSord();
				int mode = SordUtil.getTypeOverlay(sord, 0, workspace.getConnectionInfo());
				icon = workspace.getConnectionInfo().getImageCache().getLevelIcon(sord.getType(), mode);
				foreground = workspace.getConnectionInfo().getListCache().getColorFromId(sord.getKind());
				
				AclSordTreeNode pRef = (AclSordTreeNode)node;
				label = pRef.getLabel();
			}
		} catch (Exception e) {
			logger.warn("Exception getting Level Icon: " + e.toString());
		}
		
		boolean rollover = false;
		// Rollover highlighting applies only when the tree is a RolloverTree whose rollover row is
		// the row being drawn.
		if (parentTree instanceof RolloverTree) {
			RolloverTree rt = (RolloverTree)parentTree;
			rollover = rt.getRolloverRowIndex() == row;
		}
		ELOColors.setCellRendererColors(this, sel, parentTree.hasFocus(), rollover, foreground);
		// Read back from the panel after setCellRendererColors, so the label uses the color chosen
		// for the selection state.
		aclList.setForeground(this.getForeground());
		aclList.setText(label);
		aclList.setIcon(icon);
		// The marker text is built from the current colors so it matches the selected or
		// unselected background; when hidden, its old text stays but is not shown.
		if (showSpaceTag)
			spaceMarker.setText( AclItemCellRenderer.getSpaceMarkerText(getForeground(), getBackground()) );
		spaceMarker.setVisible(showSpaceTag);
		return this;
	}
}
