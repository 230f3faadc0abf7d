/*
 * Renders one list entry as a row made of a colour stripe, a spacer, an icon, one or more text
 * lines, a subclass-supplied second line and a remove button. Subclasses provide the name, icon
 * and second line, and can optionally give a stripe colour. Each call to
 * getListCellRendererComponent rebuilds the text, sets the remove button's rollover state from the
 * mouse position on a RolloverList, and recolours the panels. getIcon maps a numeric user type, id
 * and flags to a 32-pixel icon.
 */
package de.brivetor.client.guiutil.users.userpanel;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.list.RolloverListRendererExtension;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.ELOComponentSizes;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public abstract class UserItemCellRenderer<E> extends EloPanel implements
		ListCellRenderer<E>, RolloverListRendererExtension {
	private static final long serialVersionUID = -1740204299980064500L;

	/**
	 * Loaded once per renderer instance and returned by getIcon as fallbacks or fixed type icons.
	 */
	private final ImageIcon //
	ICON_EVERYONE = ImageCache.getImageIcon("userlist-everyone", 32), //
	ICON_GROUP = ImageCache.getImageIcon("userlist-group", 32), //
	ICON_ANDGROUP = ImageCache.getImageIcon("userlist-andgroup", 32), //
	ICON_MYSELF = ImageCache.getImageIcon("userlist-myself", 32), //
	ICON_USER = ImageCache.getImageIcon("userlist-user", 32), //
	ICON_NOLOGIN_USER = ImageCache.getImageIcon("userlist-noLoginUser", 32), //
	ICON_KEY = ImageCache.getImageIcon("userlist-key", 32), //
	ICON_INHERIT = ImageCache.getImageIcon("userlist-inherit", 32), //
	ICON_OWNER = ImageCache.getImageIcon("userlist-owner", 32), //
	ICON_SUPERIOR = ImageCache.getImageIcon("userlist-superior", 32), //
	ICON_PARTICIPANT = ImageCache.getImageIcon("userlist-participant", 32);

	JLabel icon = new JLabel(), name = new JLabel();
	JPanel name2 = new JPanel();

	CloseButton remove = new CloseButton();
	JPanel activeIndicator = new JPanel();
	JPanel spacePanel = new JPanel();

	private EloPanel textPanel;

	protected final CellConstraints cc = new CellConstraints();

	public UserItemCellRenderer() {
		// Columns: stripe at the sord colour marker width, 2px spacer, icon, 4dlu gap, growing
		// text, remove button, 2dlu margin; the stripe and spacer span all three rows to fill the
		// cell height.
		super(getActivatorWidth() + ", 2px, default, 4dlu, 20dlu:grow, default, 2dlu",
				"2dlu, center:pref:grow, 2dlu");

		// Rows: first text line, extra lines, gap, subclass second line, gap.
		textPanel = new EloPanel("default:grow", "pref, pref, 1dlu, pref, 1dlu");

		activeIndicator.setOpaque(true);

		ButtonHelper.formatButtonBorder(remove);

		name2.setLayout(new BoxLayout(name2, BoxLayout.Y_AXIS));
		name2.setOpaque(false);

		CellConstraints cc = new CellConstraints();

		add(activeIndicator, cc.xywh(1, 1, 1, 3, CellConstraints.FILL, CellConstraints.FILL));
		add(spacePanel, cc.xywh(2, 1, 1, 3, CellConstraints.FILL, CellConstraints.FILL));

		add(icon, cc.xywh(3, 2, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
		textPanel.add(name, cc.xy(1, 1));
		textPanel.add(name2, cc.xy(1, 2));
		// getSecondLine runs inside this constructor, before subclass fields are initialised, so
		// overrides must not depend on them.
		textPanel.add(getSecondLine(), cc.xy(1, 4));
		add(textPanel, cc.xy(5, 2));
		add(remove, cc.xywh(6, 2, 1, 1));

		setBorder(Borders.BOTTOM_LINE_BORDER);
	}

	private static String getActivatorWidth() {
		return String.valueOf(ELOComponentSizes.getSordColorMarker()) + "px";
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends E> list, E value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// Caps the renderer at the list's current size.
		setMaximumSize(list.getSize());

		// A null name falls back to the value's toString wrapped in parentheses.
		String text = (getName(value) != null) ? getName(value) : "(" + value + ")";

		int newlineIndex = text.indexOf('\n');

		// The first line goes into name and each further line becomes its own JLabel in name2,
		// rebuilt for every rendered cell; for example, "A\nB\nC" shows A with B and C stacked
		// below. Trailing empty lines are dropped by split.
		if (newlineIndex > -1) {
			name.setText(text.substring(0, newlineIndex));
			name2.removeAll();

			String[] lines = text.split("\n");

			for (int i = 1; i < lines.length; i++) {
				name2.add(new JLabel(lines[i]));
			}

			name2.setVisible(true);
			name2.invalidate();
			name2.validate();

			textPanel.invalidate();
			textPanel.validate();
		} else {
			name2.setVisible(false);
			name.setText(text);
		}

		// Lays the panel out again because the number of visible lines changes its layout.
		invalidate();
		validate();

		icon.setIcon(getIcon(value, list));

		boolean rollover = false;
		if (list.isEnabled() && list instanceof RolloverList) {
			int w = list.getWidth();
			boolean isRollover = false;
			Point mouseOnList = list.getMousePosition();
			Rectangle renderBounds = ((RolloverList) list).getMouseOverCellBounds();
			// The button shows rollover only when this row is the hovered one, the pointer lies
			// inside its bounds, and the pointer is under 25 unscaled pixels from the list's right
			// edge; for example, with width 300 and x 290 at 100% scaling, delta is 10.
			if (((RolloverList) list).getMouseOver() == index
					&& ((mouseOnList != null) & (renderBounds != null))) {
				int cX = (int) mouseOnList.getX();
				int delta = w - cX;
				isRollover = ELODPIScaler.invertScale(delta) < 25 && renderBounds.contains(mouseOnList);
			}

			remove.setStateRollover(isRollover);
		}

		Color indicatorColor = getIndicatorColor();

		// Without a subclass colour, only selected cells get a stripe; a null colour leaves the
		// stripe and spacer transparent.
		if (indicatorColor == null && isSelected) {
			indicatorColor = ELOColors.SELECTION_ACTIVE_STRIPE;
		}

		activeIndicator.setBackground(indicatorColor);
		activeIndicator.setOpaque(indicatorColor != null);
		spacePanel.setBackground(indicatorColor);
		spacePanel.setOpaque(indicatorColor != null);

		ELOColors.setCellRendererColors(this, isSelected, list.hasFocus(), rollover,
				ELOColors.label);
		// Chooses a text colour that suits the background just set by setCellRendererColors.
		remove.setForeground(ELOColors.getText(getBackground()));

		// The spacer finally takes the cell background, except in contrast mode for a selected
		// cell whose stripe colour differs from it, where it takes the general background.
		if (ELOColors.mode.isContrast() && (rollover || isSelected)
				&& indicatorColor != getBackground()) {
			spacePanel.setBackground(ELOColors.background);
		} else {
			spacePanel.setBackground(getBackground());
		}

		textPanel.setBackground(getBackground());

		return this;
	}

	@Override
	public CloseButton getRemoveButton() {
		return remove;
	}

	public void setShowRemoveButton(boolean b) {
		remove.setVisible(b);
	}

	public boolean isShowRemoveButton() {
		return remove.isVisible();
	}

	protected abstract String getName(E value);

	protected abstract Icon getIcon(E value, Component list);

	protected abstract JComponent getSecondLine();

	/**
	 * Default null, so the stripe shows only for selected cells.
	 */
	protected Color getIndicatorColor() {
		return null;
	}

	/**
	 * Types other than 0, 1, 10, 100, 200 and 300 yield null.
	 */
	public Icon getIcon(int userType, int userId, String userName, int flags,
			boolean isAndGroup, Component list) {
		switch (userType) {
		case 0:
			// For type 0, an and-group always gets ICON_ANDGROUP; otherwise a cached user image
			// wins, falling back to ICON_EVERYONE for id 9999 and ICON_GROUP for any other id.
			if (isAndGroup)
				return ICON_ANDGROUP;
			else {
				ImageIcon userImage = ImageCache.getFactory().getUserImage(userId,
						userName, list, 32, true);
				if (userImage != null)
					return userImage;
				else {
					if (userId == 9999)
						return ICON_EVERYONE;
					else
						return ICON_GROUP;
				}
			}
		case 1:
			// Ids -2 and -4 return their fixed icons before flags or images are checked.
			if (userId == -2)
				return ICON_OWNER;
			if (userId == -4)
				return ICON_SUPERIOR;
			ConnectionInfo con = GlobalInfo.getCurrentWorkspace()
					.getConnectionInfo();

			// A set 0x08000000 bit takes the no-login icon ahead of any user image.
			boolean noLogin = (flags & 0x08000000) == 0x08000000;
			if (noLogin)
				return ICON_NOLOGIN_USER;
			else {
				ImageIcon userImage = ImageCache.getFactory().getUserImage(userId,
						userName, list, 32, true);
				if (userImage != null)
					return userImage;
				else {
					// Without an image, an id equal to the current workspace's active user id
					// shows ICON_MYSELF.
					if (userId == con.getActiveUserId())
						return ICON_MYSELF;
					else
						return ICON_USER;
				}
			}
		case 10:
			return ICON_KEY;
		case 100:
			return ICON_INHERIT;
		case 200:
			return ICON_OWNER;
		case 300:
			return ICON_PARTICIPANT;
		default:
			return null;
		}
	}
}
