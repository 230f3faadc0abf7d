/*
 * Renders ACL list rows in a form-layout panel: an icon, a display name, a space marker and six
 * rights columns. setData is called for each row and rewrites the same label instances, so each
 * branch must reset whatever an earlier row may have set. setType then picks the icon from the
 * item type and may blank the rights again. setDocumentMode hides the list-right column.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.ValueClass;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AclItemCellRenderer extends RolloverListCellRenderer<ValueClass> {

	private static final long serialVersionUID = 923354213938049556L;

	private static Log log = LogFactory.getLog(AclItemCellRenderer.class);
	/**
	 * Field initializers run in declaration order, so resources must stay above the shortcut
	 * fields that read from it, or those lookups hit a null bundle.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.PermissionsPanel");
	
	private JLabel type;
	private JLabel name;
	private JLabel read;
	private JLabel write;
	private JLabel delete;
	private JLabel edit;
	private JLabel list;
	private JLabel perm;
	private JLabel spaceMarker;
	
	private ConnectionInfo connectionInfo;
	
	private String shortcutRead=resources.getString("ShortcutRead");
	private String shortcutWrite=resources.getString("ShortcutWrite");
	private String shortcutDelete=resources.getString("ShortcutDelete");
	private String shortcutEdit=resources.getString("ShortcutEdit");
	private String shortcutList=resources.getString("ShortcutList");
	private String shortcutChangePermissions=resources.getString("ShortcutChangePermissions");

	/**
	 * When false, AclItem rows show no rights at all; when true each right shows its shortcut or a
	 * dash.
	 */
	private boolean showRights;
	
	private final ImageIcon ICON_EVERYONE = ImageCache.getImageIcon("EveryoneIcon_16");
	private final ImageIcon ICON_GROUP = ImageCache.getImageIcon("GroupIcon_16");
	private final ImageIcon ICON_MYSELF = ImageCache.getImageIcon("MyselfIcon_16");
	private final ImageIcon ICON_USER = ImageCache.getImageIcon("UserIcon_16");
	private final ImageIcon ICON_KEY = ImageCache.getImageIcon("KeyIcon_16");
	private final ImageIcon ICON_INHERIT = ImageCache.getImageIcon("InheritIcon_16");
	private final ImageIcon ICON_OWNER = ImageCache.getImageIcon("OwnerIcon_16");
	private final ImageIcon ICON_PARTICIPANT = ImageCache.getImageIcon("ParticipantIcon_16");

	public AclItemCellRenderer(ConnectionInfo connectionInfo, boolean showRights) {
		
		// Fourteen columns: icon in 2, name in 4, space marker in 6, rights in 8 to 13; the
		// growing column 7 takes spare width so the rights columns sit at the right edge. The
		// three rows pad a single content row 2.
		super(
				"5dlu, max(9dlu;default), 5dlu, left:default, 5dlu, pref, 5dlu:grow, max(8dlu;default), max(8dlu;default), max(8dlu;default), max(8dlu;default), max(8dlu;default), max(8dlu;default), 4dlu",
				"3dlu, default:grow, 3dlu"
				);
		
		this.connectionInfo = connectionInfo;
		this.showRights = showRights;
		CellConstraints cc = new CellConstraints();
		
		// icon
		type = new JLabel();
		add(type, cc.xy(2,2));
		
		// text
		name = new JLabel();
		add(name, cc.xy(4,2));
		
		// space marker
		spaceMarker = new JLabel();
		add(spaceMarker, cc.xy(6,2));

		
		// rights (use shortcuts)
		read=new JLabel(shortcutRead);
		add(read, cc.xy(8, 2));
		write=new JLabel(shortcutWrite);
		add(write, cc.xy(9, 2));
		delete=new JLabel(shortcutDelete);
		add(delete,cc.xy(10, 2));
		edit=new JLabel(shortcutEdit);
		add(edit, cc.xy(11, 2));
		list=new JLabel(shortcutList);
		add(list, cc.xy(12, 2));
		perm=new JLabel(shortcutList);
		add(perm, cc.xy(13, 2));
	}


	
	/**
	 * Blanks all six rights labels; used for IdName rows and when showRights is false.
	 */
	private void showNoRights(){
		read.setText("");
		write.setText("");
		delete.setText("");
		edit.setText("");
		list.setText("");
		perm.setText("");
		
	}
	
	
	@Override
	protected Color setData(JList<? extends ValueClass> aclList, ValueClass value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// IdName rows get a three-space indent, no icon, no rights and no space marker.
		if (value instanceof IdName) {
			IdName item = (IdName) value;
			name.setText("   " + DisplayMapper.map(item));
			showNoRights();
			type.setIcon(null);
			spaceMarker.setVisible(false);
		}

		else if (value instanceof AclItem) {
			AclItem item = (AclItem) value;
			
			name.setText(DisplayMapper.map(item));
			
			int access = item.getAccess();
			
			if(showRights){
			if (AclUtil.canRead(access))
				read.setText(shortcutRead);
			else
				read.setText("-");
			if (AclUtil.canWrite(access))
				write.setText(shortcutWrite);
			else
				write.setText("-");
			if (AclUtil.canDelete(access))
				delete.setText(shortcutDelete);
			else
				delete.setText("-");
			if (AclUtil.canEdit(access))
				edit.setText(shortcutEdit);
			else
				edit.setText("-");
			if (AclUtil.canList(access))
				list.setText(shortcutList);
			else
				list.setText("-");
			if (AclUtil.canPermission(access))
				perm.setText(shortcutChangePermissions);
			else
				perm.setText("-");
			}
			
			else
				
			showNoRights();
			
			
			// The marker text is built from the current foreground and background and set only
			// when shown; visibility is set on every AclItem row because the label is reused.
			boolean showSpaceMarker = AclUtil.isSpace(access);
			if (showSpaceMarker) {
				spaceMarker.setText(de.brivetor.client.guiutil.users.userpanel.acl.AclItemCellRenderer.getSpaceMarkerText(
						getForeground(), 
						getBackground()));
				
			}
			spaceMarker.setVisible(showSpaceMarker);

			// Runs after the rights were filled, so key, inherit and owner types overwrite them
			// with blanks even when showRights is true.
			setType(item);

		}

		else {
			// Only the name is changed here; icon, rights and marker keep what the previously
			// rendered row left.
			log.error("cannot render: unsupported class: " +value);
			name.setText("unknown");
		}
		

		// Every row returns the same color regardless of selection or focus.
		return ELOColors.label;
	}

	private void setType(AclItem item) {
		int t = item.getType();

		ImageIcon icon = null;

		// Types checked: 0 group (id 9999 gets the everyone icon), 1 user (the active user's id
		// gets the myself icon), 10 key, 100 inherit, 200 owner, 300 participant; any other type
		// clears the icon to null.
		if (t == 0) {
			// group, 9999 is everyone

			if (item.getId() == 9999)
				icon = ICON_EVERYONE;
			else
				icon = ICON_GROUP;

		} else if (t == 1) {
			// user

			if (item.getId() == connectionInfo.getActiveUserId())
				icon = ICON_MYSELF;
			else
				icon = ICON_USER;

		}

		else if (t == 10) {
			icon = ICON_KEY;
			// rights not shown for keys
			read.setText("");
			write.setText("");
			delete.setText("");
			edit.setText("");
			list.setText("");
			perm.setText("");
		} else if (t == 100) {
			icon = ICON_INHERIT;
			// rights not shown for inherit
			read.setText("");
			write.setText("");
			delete.setText("");
			edit.setText("");
			list.setText("");
			perm.setText("");			
			
		} else if (t == 200) {
			icon = ICON_OWNER;
			// rights not shown for owner
			read.setText("");
			write.setText("");
			delete.setText("");
			edit.setText("");
			list.setText("");
			perm.setText("");
		}

		else if (t == 300) {
			icon = ICON_PARTICIPANT;
		}

		type.setIcon(icon);
	}

	
	/**
	 * Hides only the list-right label for documents; a later call with false makes it visible
	 * again.
	 */
	public void setDocumentMode(boolean isDocument){
		
		list.setVisible(!isDocument);
	}

}
