/*
 * Shows one navigation view as a clickable tile in the tile panel, or as a compact shortcut
 * button, and keeps the label in sync with the view's name. A click first passes through drag
 * suppression, the tile editor and the unsaved-changes check, and only then switches the view or
 * toggles the app menu. Mouse handlers record the press position and flag drags so that a drop
 * does not also trigger the action. The nested shared UI computes each button's colours in
 * update() before painting the background, icon, text, colour chart, fading edge and count badge,
 * then positions the close button and draws the border. Tile data must be present, from the
 * four-argument constructor or from init, before getName, update, sizing or painting run, because
 * they all read it.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.eloview.EViewHelper;
import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.imagecache.tile.IconLoadWorker;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.tilemenu.TilePanel;
import de.brivetor.client.navigation.tiles.model.ColorChart;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.scripting.internal.tree.ExtraNavigationView;
import de.brivetor.client.webview.WebView;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;
import de.brivetor.ui.RenderingUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.font.FontRenderContext;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JButton for navigations in workspace, share settings with appMenu and
 * shortcut-Bar
 */
public class NavigationButton extends JButton implements TileButtonInterface, ActionListener {

	private static final long serialVersionUID = -7356802575837709880L;
	private static final Log log = LogFactory.getLog(NavigationButtonPopupMenu.class);
	/**
	 * Bundle that supplies the close button's tooltip text.
	 */
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
	/**
	 * Stays null after the two-argument constructor until init supplies tile data.
	 */
	private TileData tileData;
	protected Workspace workspace;
	private NavigationView view;
	/**
	 * When true, update reloads the icon through the view instead of resolving it from the tile's
	 * icon name.
	 */
	private boolean hasScriptingIcon;
	private boolean isShortcut;
	private CloseButton closeButton;
	/**
	 * Once set it is never cleared here, and it forces isSmallSize to true.
	 */
	private boolean dropTargetMode = false;
	/**
	 * Set by the drag listener once movement exceeds 10 pixels; it is cleared on press and on
	 * release and is checked by actionPerformed.
	 */
	private boolean isDragged = false;
	/**
	 * Screen coordinates of the last mouse press, which are the reference point for the drag
	 * threshold.
	 */
	private int startX;
	private int startY;
	/**
	 * Substring marked in the one-line label; the match ignores case.
	 */
	private String highlightedText;

	/**
	 * Assigns the tile data after the private constructor, so the popup menu and listeners are
	 * created while tileData is still null.
	 */
	public NavigationButton(Workspace workspace, NavigationView view, TileData td, boolean shortcut) {
		this(workspace, view, shortcut);
		tileData = td;
	}

	/**
	 * Builds a button without tile data, so init must be called before it is sized or painted.
	 */
	public NavigationButton(Workspace workspace, NavigationView view) {
		this(workspace, view, false);
	}

	/**
	 * Shared setup: the popup menu, the button acting as its own action listener, and drag
	 * tracking.
	 */
	private NavigationButton(Workspace workspace, NavigationView view, boolean shortcut) {
		super();

		this.workspace = workspace;
		this.view = view;
		this.isShortcut = shortcut;

		NavigationButtonPopupMenu navButtonPopupMenu = new NavigationButtonPopupMenu(workspace, this, shortcut);
		setComponentPopupMenu(navButtonPopupMenu);

		addActionListener(this);

		addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseDragged(MouseEvent mouseEvent) {
				// Uses Manhattan distance in screen pixels. For example, a press at (100,100)
				// dragged to (106,105) gives 6+5=11, which is above 10, so the button counts as
				// dragged.
				if (Math.abs(mouseEvent.getXOnScreen() - startX) + Math.abs(
						mouseEvent.getYOnScreen()
								- startY) > 10) {
					isDragged = true;
				}

				// Forwards drags to a TilePanel parent so the panel can move tiles; any other
				// parent receives no drag forwarding here.
				if (getParent() instanceof TilePanel) {
					TilePanel parent = (TilePanel) getParent();
					if (parent != null) {
						parent.mouseDragged(mouseEvent);
					}
				}
			}
		});
	}

	/**
	 * With a view attached, the name is stored in the view rather than in the button label, and
	 * getText later copies it back into the label.
	 */
	public void setText(String text) {
		log.debug("view name modified: old=[" + getText() + "] new=[" + text + "]");
		if (getView() != null) {
			getView().setName(text);
		} else {
			super.setText(text);
		}
	}

	public String getText() {
		// Reads the view's name when a view exists and writes it into the base label if it
		// differs, so base-class sizing and painting see the current name.
		String text = getView() != null ? getView().getName() : super.getText();
		if (!text.equals(super.getText())) {
			super.setText(text);
		}
		return text;
	}

	public String getHhighlightedText() {
		return highlightedText;
	}

	public void setHighlightedText(String highlightedText) {
		this.highlightedText = highlightedText;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called, shortcut: " + isShortcut);

		// Release fires the action before processMouseEvent clears the flag, so a release that
		// ends a drag still sees isDragged true here.
		if (isDragged) {
			log.debug("d&d operation performed, no action expected.");
			return;
		}

		// While the main panel's tile editor is open on another tile, clicking a tile that is not
		// a shortcut moves the editor to this tile instead of switching views; shortcuts always
		// switch.
		if (!isShortcut && workspace.getNavigationBar().getMainNavigationPanel().isTileEditorActive()
				&& !workspace.getNavigationBar().getMainNavigationPanel().isActiveEditor(this)) {
			workspace.getNavigationBar().getMainNavigationPanel().editTile(this);
		} else {
			// Leaves the current view when unsaved form or image changes are not resolved.
			if (!canSwitchView()) {
				return;
			}

			// The MyEloView type opens or closes the app menu instead of becoming the active view.
			if (getViewType() == SelectionInfo.ViewType.MyEloView) {
				workspace.getNavigationBar().toggleAppMenu();
			} else {
				switchToView();
				// The tracking point is recorded only for a real view switch.
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ChangeView, UserTracking.FctCaller.Navigation);
			}
		}
	}

	/**
	 * Runs the preview-update dialog only when dirty pages exist, then the image-editing check.
	 * The dirty list is cleared as soon as the dialog step passes, even if the image check then
	 * returns false. A false result resets the toolbar title icon.
	 */
	protected boolean canSwitchView() {

		boolean updateResult = true;
		List<String> dirtyPages = workspace.getView().getDirtyList();

		if (dirtyPages.size() > 0) {
			updateResult = FormWorkflowHelper.showUpdatePreviewDialog(workspace, dirtyPages);
		}

		if (updateResult) {
			updateResult = EViewHelper.checkImageEditingChanges(workspace, false);
			workspace.getView().clearDirtyList();
		}

		log.debug("updateDocPreview=" + updateResult);

		if (!updateResult) {
			// cancel it
			workspace.getView().getEViewToolbar().setTitleIcon(false);
			log.info("view update is not possible, because there are unsaved formular changes");

		}

		log.debug("updateDocPreview=" + updateResult);

		return updateResult;
	}

	/**
	 * Protected so subclasses can switch differently; the base version asks the navigation bar to
	 * show this button's view.
	 */
	protected void switchToView() {
		workspace.getNavigationBar().switchToNavigationView(getView(), false);
	}

	@Override
	public String getName() {
		// Builds a stable component name: option name "inbox" gives "Button_inbox". Without an
		// option name it falls back to "Button_" plus the view type, and without a view type to
		// the base name. A blank option name counts as missing.
		String optionName = tileData.getOptionName();
		if (optionName != null && !optionName.isBlank()) {
			return "Button_" + tileData.getOptionName();
		} else if (getViewType() != null) {
			return "Button_" + getViewType();
		}

		return super.getName();
	}

	@Override
	public void processMouseEvent(MouseEvent e) {
		// The base class runs first, so the button model fires the action on release before the
		// drag flag is reset.
		super.processMouseEvent(e);

		switch (e.getID()) {
		case (MouseEvent.MOUSE_PRESSED):
			// A new press starts a fresh drag measurement from this screen position.
			startX = e.getXOnScreen();
			startY = e.getYOnScreen();

			isDragged = false;
			break;

		case (MouseEvent.MOUSE_RELEASED):
			isDragged = false;
			break;
		}

		// Re-dispatch events to parent
		getParent().dispatchEvent(e);
	}

	@Override
	public void init(TileData newTileData) {

		// Replaces the tile data, then registers the button with the manager under the option
		// name. Search views are not registered.
		this.tileData = newTileData;

		if (getViewType() != SelectionInfo.ViewType.SearchView) {
			workspace.getNavigationButtonManager().addNavigationButton(tileData.getOptionName(), this);
		}
		// Refreshes the icon so it matches the new tile data.
		update();
	}

	@Override
	public TileData getTileData() {
		return tileData;
	}

	@Override
	public void update() {
		// update icon
		if (!hasScriptingIcon) {
			// A web view that supplies its own icon keeps it, and tile icon names are ignored for
			// it.
			if (!(getView() instanceof WebView && ((WebView)getView()).hasIcon())) {
				if (tileData.getIconName() != null) {
					// Icon name "mail" gives the resource path "images/mail.ico".
					String ressourceName = "images/" + tileData.getIconName() + ".ico";
					ImageCache.getFactory();

					//is a predefined icon file
					if (ImageCache.class.getResource(ressourceName) != null || IconFactory.getWFIcon(workspace, ressourceName) != null) {
						setIcon(new NavigationIcon(workspace, getTileData(), ((TileButtonUI)getUI()).getIconSize(this)));
					} else {
						new IconLoadWorker(workspace, this, tileData.getIconName()).execute();
					}
				}
			}
		} else {
			if (getView() instanceof WebView && ((WebView)getView()).hasIcon()) {
				((WebView)getView()).reloadIcon();
			} else if (getView() instanceof ExtraNavigationView) {
				try {
					((ExtraNavigationView)getView()).reloadIcon();
				} catch (IOException exc) {
					log.warn("can't reload view icon for tile updates", exc);
				}
				
			}
			
		}

		// Re-lays out the button because a new icon can change its contents.
		invalidate();
		validate();
	}

	public CloseButton getCloseButton() {
		return closeButton;
	}

	/**
	 * The close button is a child component whose bounds are set in TileButtonUI.paint. Clicking
	 * it runs function 10 on this view through the function manager.
	 */
	public void addCloseButton() {
		closeButton = new CloseButton();
		closeButton.setToolTipText(fctText.getString("DeleteActiveView"));
		add(closeButton);

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				workspace.getFunctionManager().performFct(10, getView(), UserTracking.FctCaller.Navigation, false);
			}
		});
	}

	public NavigationView.viewState getViewState() {
		// Reports NORMAL when no view is attached.
		return getView() != null ? getView().viewStatus : NavigationView.viewState.NORMAL;
	}

	public boolean isShortcut() {
		return this.isShortcut;
	}

	public boolean isSmallSize() {
		// Small layout applies to small or hidden tiles, to every shortcut and to drop targets.
		return tileData.isSmall() || tileData.isHidden() || isShortcut() || dropTargetMode;
	}

	public void setDropTargetMode() {
		dropTargetMode = true;
	}

	// TileButtonInterface
	public JComponent getButtonComponent() {
		return this;
	}

	public SelectionInfo.ViewType getViewType() {
		return getView() != null ? getView().getViewType() : null;
	}

	public boolean hasView() {
		return getView() != null;
	}

	public NavigationView getView() {
		return view;
	}

	public void setIconImage(ELOImageIcon icon) {
		setIcon(icon);
	}

	public void setFixedScriptIcon(boolean hasScriptingIcon) {
		this.hasScriptingIcon = hasScriptingIcon;
	}

	public boolean isIconEditable() {
		// An icon cannot be edited when it comes from an extra navigation view or from a web
		// view's own icon.
		return !(getView() instanceof ExtraNavigationView) && !(getView() instanceof WebView && ((WebView)getView()).hasIcon());
	}

	public boolean hasOptions() {
		return true;
	}

	// UI-Factory

	@Override
	public String getUIClassID() {
		// The UIManager key is "TileButtonUI", so a look and feel can register its own delegate
		// under that name.
		return TileButtonUI.class.getSimpleName();
	}

	@Override
	public void updateUI() {
		// Uses a delegate registered with the look and feel if one exists, otherwise the shared
		// TileButtonUI.
		if (UIManager.get(getUIClassID()) != null) {
			setUI(UIManager.getUI(this));
		} else {
			setUI(TileButtonUI.createUI(this));
		}
	}

	// --------------------------------------------------------------------------------
	// static UI-inner class
	// --------------------------------------------------------------------------------

	/**
	 * NavigationButton UI with features like round corners and ellipse
	 * symbolisation.
	 */
	public static class TileButtonUI extends BasicButtonUI {

		/**
		 * Scaled offsets are recomputed on every createUI call and stay zero until the first call.
		 * Being static, they are shared by all buttons.
		 */
		private static int TEXT_OFFSET;
		private static int TEXT_OFFSET_SHORTCUT;
		public static Dimension normalDim;
		public static Dimension smallDim;

		/**
		 * One delegate serves every button, because all per-button state is read from the button
		 * during sizing and painting.
		 */
		private static TileButtonUI instance = null;

		public static ComponentUI createUI(JComponent c) {
			if (instance == null) {
				instance = new TileButtonUI();
			}

			TEXT_OFFSET = EloFonts.getDoubleScaled(10);
			TEXT_OFFSET_SHORTCUT = EloFonts.getDoubleScaled(16);

			// Tiles are 140 by 140 when normal and 140 by 67 when small, before scaling. The same
			// Dimension objects are returned for every tile.
			normalDim = new Dimension(EloFonts.getDoubleScaled(140), EloFonts.getDoubleScaled(140));
			smallDim = new Dimension(EloFonts.getDoubleScaled(140), EloFonts.getDoubleScaled(67));

			return instance;
		}

		@Override
		public void installDefaults(AbstractButton b) {
			super.installDefaults(b);

			int top = 6;
			int left = 12;
			// Border insets are 6 at the top, 12 on the left and right, and 5 at the bottom.
			Border border = new EmptyBorder(top, left, (top - 1), left);
			b.setBorder(border);
			b.setMargin(new Insets(0, 2, 0, 2));
			b.setFocusPainted(true);
		}

		/**
		 * Compares by identity, so only these exact constant instances match; an equal colour
		 * built elsewhere does not.
		 */
		private static boolean isDrawWhiteBorder(Color color) {
			return (color == ELOColors.GRASSGREEN_COLOR || color == ELOColors.GREEN_COLOR
					|| color == ELOColors.CLIPBOARD_COLOR);
		}

		/**
		 * Minimum and maximum equal the preferred size, so layouts cannot stretch or shrink a
		 * button.
		 */
		public Dimension getMinimumSize(JComponent c) {
			return getPreferredSize(c);
		}

		public Dimension getMaximumSize(JComponent c) {
			return getPreferredSize(c);
		}

		/**
		 * Also sets the button font as a side effect, because the shortcut width is measured with
		 * it.
		 */
		public Dimension getPreferredSize(JComponent c) {
			NavigationButton b = (NavigationButton) c;

			int w, h;
			if (b.isShortcut()) {
				b.setFont(EloFonts.BIG);
				// Measures the text antialiased and without fractional metrics.
				Rectangle2D r = b.getFont().getStringBounds(b.getText(), new FontRenderContext(null, true, false));
				// For example, text 80 wide with an offset of 16 gives 80+32=112. A count badge 10
				// wide adds 10 plus a scaled 5.
				w = Double.valueOf(r.getWidth() + 2 * TEXT_OFFSET_SHORTCUT).intValue();

				Dimension countDim = calculateCountDim(b);
				if (countDim.width > 0) {
					w += countDim.width + ELODPIScaler.getScaled(5);
				}

				// With a close button, its width takes the place of the right text offset.
				w += b.getCloseButton() != null ? b.getCloseButton().getWidth() - TEXT_OFFSET_SHORTCUT : 0;

				// fake sizes
				if (b.getViewType() == SelectionInfo.ViewType.MyEloView) {
					// MyEloView shortcuts have a fixed width of 48 scaled, whatever the text.
					w = EloFonts.getDoubleScaled(48);
				}
       
				if (b.getViewType() == SelectionInfo.ViewType.SearchView) {
					h = EloFonts.getDoubleScaled(32);
				} else {
					h = EloFonts.getDoubleScaled(40);
				}

				return new Dimension(w, h);
			}

			b.setFont(EloFonts.NAVIGATION_BAR);

			TileData tileData = b.getTileData();
			if (tileData.isSmall()) {
				return smallDim;
			}

			return normalDim;

		}

		@Override
		public void paint(Graphics g, JComponent c) {

			NavigationButton b = (NavigationButton) c;

			if (b.isShortcut) {
				b.setFont(EloFonts.BIG);
			} else {
				b.setFont(EloFonts.NAVIGATION_BAR);
			}

			// The base paint draws the icon and text through the overridden paintIcon and
			// paintText; the chart, fading edge and badge are drawn over them.
			super.paint(g, c);

			paintColorChart(g, b);
			paintFading(g, b, b.getBackground());
			paintContentCount(g, b);

			if (b.getCloseButton() != null) {
				int w = b.getWidth();
				int h = b.getHeight();

				int size = b.getCloseButton().getIntSize();
				Rectangle clBounds;
				// Pins the close button to the right edge, centred vertically. With w=140, h=40
				// and size 16, the bounds are (124,12,16,16).
				clBounds = new Rectangle(w - size, (h - size) / 2, size, size);

				b.getCloseButton().setBounds(clBounds);
			}

		}

		/**
		 * Base size is 24, or 44 for MyEloView, and it is doubled on large tiles without a colour
		 * chart. A normal tile without a chart gets 48; small tiles and chart tiles get 24.
		 */
		public int getIconSize(NavigationButton b) {

			int baseSize = 24;

			if (b.getViewType() == SelectionInfo.ViewType.MyEloView) {
				baseSize = 44;
			}

			if (!b.isSmallSize() && !b.getTileData().hasColorChart()) {
				baseSize *= 2;
			}

			return baseSize;
		}

		@Override
		protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
			NavigationButton b = (NavigationButton) c;

			// there is no normal shortcut-icon available
			if (b.isShortcut && b.getViewType() != SelectionInfo.ViewType.MyEloView) {
				return;
			}

			int w = b.getWidth();
			int h = b.getHeight();
			
			// The icon must be an ELOImageIcon or this cast throws.
			ELOImageIcon iconToPaint = (ELOImageIcon)b.getIcon();
			if (iconToPaint != null) {
				if (b.getViewType() == SelectionInfo.ViewType.MyEloView || ELOColors.mode.isContrast()) {
					// A light background inverts the icon, and the image is reloaded only when the
					// display scale needs it.
					boolean inv = !ELOColors.isDark(b.getBackground());
					iconToPaint.setInverted(inv);
					float scale = RenderingUtils.getRetinaScale(b);
					if (iconToPaint.needsReload(scale)) {
						iconToPaint.loadImage(scale);
					}
				}

				// By default the icon sits 8 scaled above centre, leaving room for the label.
				// MyEloView is centred exactly, and small sizes sit 6 scaled from the top.
				int iconY = (h - iconToPaint.getIconHeight()) / 2;
				iconY -= EloFonts.getDoubleScaled(8);

				if (b.getViewType() == SelectionInfo.ViewType.MyEloView) {
					iconY = (h - iconToPaint.getIconHeight()) / 2;
				} else if (b.isSmallSize()) {
					iconY = EloFonts.getDoubleScaled(6);
				}

				Graphics2D g2 = (Graphics2D) g.create();
				// On large chart tiles the icon moves to the top-left corner so the ring chart can
				// use the middle.
				if (b.getTileData().hasColorChart() && !b.isSmallSize()) {
					iconToPaint.paintIcon(b, g2.create(), EloFonts.getDoubleScaled(6), EloFonts.getDoubleScaled(6));
				} else {
					if (LayoutUtils.isRight2Left()) {
						int iconX = (w - iconToPaint.getIconWidth()) / 2;
						iconToPaint.paintIcon(b, g2.create(), iconX, iconY);
					} else {
						int iconX = (w - iconToPaint.getIconWidth()) / 2;
						iconToPaint.paintIcon(b, g2.create(), iconX, iconY);
					}

				}
                
				g2.dispose();
			}
		}

		/**
		 * Draws a ring chart only on large tiles that have one. The ring's box is inset 35 from
		 * the left and 27 from the top and measures (w-70) by (h-70), so a 140-pixel tile gives a
		 * 70 by 70 ring at (35,27).
		 */
		private void paintColorChart(Graphics g, NavigationButton b) {
			if (!b.getTileData().hasColorChart() || b.getTileData().isSmall()) {
				return;
			}

			Graphics2D g2 = (Graphics2D) g.create();

			int w = b.getWidth();
			int h = b.getHeight();

			int border = 35;
			int startX = border;
			int startY = border - 8;

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			// paint chart

			int type = Arc2D.OPEN;
			// The first segment starts at -90 degrees, and each following one starts where the
			// previous one ended.
			int startDeg = -90;

			ColorChart cc = b.getView().getColorChart();
			HashMap<Color, Integer> colorMap = cc.getColors();
			Set<Color> colors = colorMap.keySet();
			int cnt = cc.getCnt();

			Stroke s = new BasicStroke(10, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
			g2.setStroke(s);

			// With no counted entries, a faint full ring is drawn as a placeholder.
			if (cnt < 1) {
				g2.setColor(Color.BLACK);
				g2.setComposite(ELOColors.alpha006);

				Arc2D arc = new Arc2D.Float(startX, startY, (w - 2 * border), (h - 2 * border), 0, 360, type);
				g2.draw(arc);

				g2.setComposite(ELOColors.alpha10);

				return;
			}

			if (ELOColors.mode.isContrast() && b.getModel().isRollover()) {
				// In contrast mode on rollover, the label colour's count is stored under the
				// normalBackground key in the map returned by getColors.
				colorMap.put(ELOColors.normalBackground, colorMap.get(ELOColors.label));
			}

			// Segments follow the map's iteration order.
			for (Color color : colors) {
				g2.setColor(color);
				g2.setComposite(ELOColors.alpha10);

				if (color.equals(ELOColors.label)) {
					g2.setComposite(ELOColors.alpha04);
				}

				// Integer division truncates. Counts 3 of 8 give 135 degrees, and seven entries of
				// 1 in 7 give 51 each, 357 in total.
				int deg = (colorMap.get(color) * 360 / cnt);
				Arc2D arc = new Arc2D.Float(startX, startY, (w - 2 * border), (h - 2 * border), startDeg, deg, type);

				g2.draw(arc);

				startDeg += deg;
			}

			// special escalation icon
			if (b.getView() instanceof TasksView && ((TasksView) b.getView()).hasEscalations()) {
				paintEscalationIcon(g2, b);
			}

			g2.dispose();
		}

		private void paintEscalationIcon(Graphics g2, AbstractButton b) {
			int x = 80;
			int y = 65;

			ImageIcon escalationIcon = ImageCache.getImageIcon("escalationExists");
			escalationIcon.paintIcon(b, g2, x, y);
		}

		private void paintContentCount(Graphics g, NavigationButton b) {
			Graphics2D g2 = (Graphics2D) g.create();

			boolean showCount = b.getTileData().isShowCount();
			NavigationView view = b.getView();

			if (view != null && view.hasContentCount() && showCount) {

				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

				Color countBackground;
				// The badge colour follows the view state: DONE and WAIT have their own colours.
				// Otherwise shortcuts use a darkened subpanel or tile colour depending on hover
				// and selection, and tiles use the tile colour.
				switch (b.getViewState()) {
				case DONE:
					countBackground = ELOColors.resultNormal;
					break;
				case WAIT:
					countBackground = ELOColors.waitNormal;
					break;
				default:
					if (b.isShortcut) {
						if (b.getModel().isSelected() || b.getModel().isRollover()) {
							if (b.getViewType() == SelectionInfo.ViewType.SearchView) {
								countBackground = ELOColors.getDarker(ELOColors.DIALOG_SUBPANEL, 0.95f);
							} else {
								countBackground = ELOColors.mode.isContrast() ? ELOColors.normalBackground
										: ELOColors.getDarker(b.getTileData().getColor(), 0.9f);
							}
						} else {
							countBackground = ELOColors.getDarker(ELOColors.DIALOG_SUBPANEL, 0.95f);
						}
					} else {
						countBackground = b.getTileData().getColor();
					}
					break;
				}

				g2.setComposite(ELOColors.alpha09);
				g2.setColor(countBackground);
				Dimension dim = calculateCountDim(b);
				int width = dim.width;
				int height = dim.height;

				g2.setFont(EloFonts.BOLD);

				int startY = 0;
				int padding = EloFonts.getDoubleScaled(4);
				int xOffset = TEXT_OFFSET;
				if (b.isShortcut) {
					xOffset = TEXT_OFFSET_SHORTCUT;
				}
				// The badge ends one text offset from the right edge and moves further left by the
				// close button width minus the shortcut offset.
				int startX = b.getWidth() - xOffset - width;
				startX -= b.getCloseButton() != null ? b.getCloseButton().getWidth() - TEXT_OFFSET_SHORTCUT : 0;

				if (b.isShortcut) {

					RoundRectangle2D rrect = new RoundRectangle2D.Float();

					// the badge is at least as wide as it is high
					int rwidth = width + padding * 2;
					int rx = startX;
					if (rwidth < height) {
						rx = startX - (height - rwidth);
						startX -= (height - rwidth) / 2;
						rwidth = height;
					}

					// The corner arcs equal the height, so the shortcut badge has fully round
					// ends, 5 scaled from the top.
					rrect.setRoundRect(rx, EloFonts.getDoubleScaled(5), rwidth, startY + height, height, height);
					g2.setColor(countBackground);
					g2.fill(rrect);
				} else {
					Rectangle rect = null;
					// Tiles get a filled rectangle only in the DONE state; otherwise the count is
					// drawn straight onto the tile.
					if (b.getViewState() == NavigationView.viewState.DONE) {
						startX -= 3;
						int sY = EloFonts.getDoubleScaled(4) + 1;
						rect = new Rectangle(startX, sY, width + padding * 2, startY + height);
					}

					if (rect != null) {
						g2.fill(rect);

						if (isDrawWhiteBorder(b.getTileData().getColor())) {
							g2.setColor(Color.WHITE);
							g2.draw(rect);
						}
					}
				}

				if (ELOColors.mode.isContrast()) {
					g2.setColor(ELOColors.label);
				} else {
					g2.setColor(ELOColors.getText(countBackground));
				}

				// Outside contrast mode, label-coloured text is drawn at alpha06 and other colours
				// at alpha10.
				if (!ELOColors.mode.isContrast()) {
					if (g2.getColor().equals(ELOColors.label)) {
						g2.setComposite(ELOColors.alpha06);
					} else {
						g2.setComposite(ELOColors.alpha10);
					}
				}

				startY += 1;

				g2.setFont(EloFonts.SMALL);
				// The count is drawn with the SMALL font, the same one calculateCountDim measures,
				// so the badge fits the text.
				g2.drawString(view.getContentCountString(), startX + padding, startY + height);
			}
		}

		// -----------------------------------------------------------------------------
		// paint text
		// -----------------------------------------------------------------------------

		@Override
		protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
			NavigationButton b = (NavigationButton) c;

			if (b.getViewType() == SelectionInfo.ViewType.MyEloView) {
				// nothing to paint
				return;
			} else if (b.getViewType() == SelectionInfo.ViewType.SpecialTileNoText) {
				return;
			}

			Graphics2D g2 = (Graphics2D) g.create();

			g2.setComposite(ELOColors.alpha10);
			g2.setColor(b.getForeground());

			int w = b.getWidth();
			int h = b.getHeight();

			// The text passed in is replaced by getText(), so the view's current name is drawn.
			text = b.getText();
			if(text == null) {
				return;
			}
			int yOffset = ELODPIScaler.getScaled(10);
			FontMetrics metrics = g2.getFontMetrics();
			Rectangle2D textBounds = metrics.getStringBounds(text, g2);
			int textStart = TEXT_OFFSET;

			if (b.isShortcut) {
				textStart = TEXT_OFFSET_SHORTCUT;
				// Shortcut text is centred vertically; tile text sits 10 scaled above the bottom
				// edge.
				yOffset = ((h - metrics.getHeight()) / 2) + ELODPIScaler.getScaled(1)
						+ metrics.getDescent() - 1;

			}

			int y = h - yOffset;

			boolean textOverflow = false;

			// Space left after the offsets on both sides. A 140-wide tile with offset 10 leaves
			// 120.
			int maxWidth = b.getWidth() - (2 * textStart);

			// Small sizes never wrap, so text that is too wide there only sets the tooltip.
			if (b.isSmallSize() || (textBounds.getWidth() < maxWidth)) {
				// one line
				int x = LayoutUtils.isLeft2Right() ? textStart : (int) (w - Math.round(textBounds.getWidth()) - textStart);

				if (b.getIcon() == null) {
					// With no icon, the line is centred vertically.
					y = (int) ((h - textBounds.getHeight()) / 2.0 + metrics.getAscent());
				}

				RenderingUtils.drawString(b, g2, text, x, y);
				highlightText(g2, b, x, y);

				textOverflow = textBounds.getWidth() > maxWidth;
			} else {
				Rectangle2D r1 = textBounds;
				Rectangle2D r2 = new Rectangle2D.Double();

				int oldPos = text.length();
				int lastPos = oldPos;

				String t1 = "";
				String t2 = text;

				// Searches backwards for the last space or hyphen and splits after it, so the
				// separator stays on the first line. It repeats while the first line is still too
				// wide. If no separator exists at all, t1 stays empty and the whole text goes on
				// the second line.
				do {
					lastPos = text.lastIndexOf(" ", oldPos - 1);

					oldPos = text.lastIndexOf("-", oldPos - 1);
					if (oldPos > lastPos) {
						lastPos = oldPos;
					}

					if (lastPos > -1) {
						t1 = text.substring(0, lastPos + 1);
						t2 = text.substring(lastPos + 1, text.length());

						r1 = metrics.getStringBounds(t1, g2);
						r2 = metrics.getStringBounds(t2, g2);
					}

					oldPos = lastPos;
				} while (lastPos > -1 && r1.getWidth() > maxWidth);

				// The first line is drawn 18 scaled above the second.
				int subY = EloFonts.getDoubleScaled(18);

				if (b.getIcon() == null) {
					y = (int)((h + r1.getHeight() ) / 2);
				}
				
				// handle 2 lines
				int x1 = LayoutUtils.isLeft2Right() ? textStart : (int) (w - Math.round(r1.getWidth()) - textStart);
				int x2 = LayoutUtils.isLeft2Right() ? textStart : (int) (w - Math.round(r2.getWidth()) - textStart);

				RenderingUtils.drawString(b, g2, t1, x1, y - subY);
				RenderingUtils.drawString(b, g2, t2, x2, y);
				
				if (r1.getWidth() > maxWidth || r2.getWidth() > maxWidth) {
					textOverflow = true;
				}
			}

			if (textOverflow) {
				// The tooltip shows the full name only when some line is wider than the space.
				b.setToolTipText(text);
			}

			g2.dispose();
		}

		private void highlightText(Graphics2D g2, NavigationButton b, int x, int y) {

			// A null highlight becomes "" for the search, and the null check below then skips
			// drawing. Text "Inbox" with highlight "BOX" gives start 2 and end 5.
			String hhighlightedText = b.getHhighlightedText() != null ? b.getHhighlightedText() : "";
			int start = b.getText().toLowerCase().indexOf(hhighlightedText.toLowerCase());
			int end = start + hhighlightedText.length();

			if (start != -1 && b.getHhighlightedText() != null) {

				String buttonText = b.getText();
				// Widths come from the button's own font metrics, so the highlight lines up with
				// text drawn in that font.
				FontMetrics fontMetrics = b.getFontMetrics(b.getFont());
				int x1 = x + fontMetrics.stringWidth(buttonText.substring(0, start));
				int x2 = x + fontMetrics.stringWidth(buttonText.substring(0, end));
				int y1 = y - fontMetrics.getAscent();
				int y2 = fontMetrics.getHeight();

				Color selCol = ELOColors.SELECTION_ACTIVE;
				// The selection colour is drawn at alpha 100 of 255 so the text stays readable
				// underneath.
				g2.setColor(new Color(selCol.getRed(), selCol.getGreen(), selCol.getBlue(), 100));
				g2.fillRect(x1, y1, x2 - x1, y2);

			}
		}

		// -----------------------------------------------------------------------------
		// some paint helpers
		// -----------------------------------------------------------------------------

		public static void paintFading(Graphics g, AbstractButton b, Color color) {
			Graphics2D g2 = (Graphics2D) g.create();

			if (g2.getComposite() instanceof AlphaComposite && ((AlphaComposite) g2.getComposite()).getAlpha() < 1.0f) {
				g2.dispose();
				return;
			}


			int w = b.getWidth();
			int h = b.getHeight();

			// -- line 1
			g2.setColor(color);
			g2.drawLine(w - 0, 0, w - 0, h);

			// fade out towards the left
			g2.setComposite(ELOColors.alpha10);
			g2.drawLine(w - 1, 0, w - 1, h);
			g2.drawLine(w - 2, 0, w - 2, h);
			g2.drawLine(w - 3, 0, w - 3, h);
			g2.setComposite(ELOColors.alpha08);
			g2.drawLine(w - 4, 0, w - 4, h);
			g2.setComposite(ELOColors.alpha07);
			g2.drawLine(w - 5, 0, w - 5, h);
			g2.setComposite(ELOColors.alpha06);
			g2.drawLine(w - 6, 0, w - 6, h);
			g2.setComposite(ELOColors.alpha05);
			g2.drawLine(w - 7, 0, w - 7, h);
			g2.setComposite(ELOColors.alpha04);
			g2.drawLine(w - 8, 0, w - 8, h);
			g2.setComposite(ELOColors.alpha03);
			g2.drawLine(w - 9, 0, w - 9, h);
			g2.setComposite(ELOColors.alpha02);
			g2.drawLine(w - 10, 0, w - 10, h);
			g2.setComposite(ELOColors.alpha01);
			g2.drawLine(w - 11, 0, w - 11, h);
			g2.dispose();
		}

		/**
		 * Returns 0 by 0 when no count is shown, which lets the shortcut width skip the badge
		 * spacing.
		 */
		private Dimension calculateCountDim(NavigationButton b) {

			NavigationView view = b.getView();
			if (view != null && view.hasContentCount() && b.getTileData().isShowCount()) {
				String count = view.getContentCountString();
				Font font = EloFonts.SMALL;

				Rectangle2D r = font.getStringBounds(count, new FontRenderContext(null, true, false));
				int width = Double.valueOf(r.getWidth()).intValue();
				int height = Double.valueOf(r.getHeight()).intValue();

				Dimension dim = new Dimension(width, height);

				return dim;
			}

			return new Dimension(0, 0);
		}

		// Handle Colors

		protected Color getForeground(NavigationButton b) {

			Color background = getBackground(b);
			TileData tileData = b.getTileData();
			boolean isSearchView = (b.getViewType() == SelectionInfo.ViewType.SearchView);

			// Outside contrast mode, text on a tile-coloured background, including its lighter
			// rollover variant, uses label or inverted text depending on dark mode. MyEloView and
			// search views are excluded.
			if ((b.getViewType() != SelectionInfo.ViewType.MyEloView) && !isSearchView && 
					(!ELOColors.mode.isContrast()) && (tileData.getColor().equals(background) || ELOColors.getLighter(tileData.getColor(), 1.1f).equals(background))) {
				return ELOColors.mode.isDark() ? ELOColors.label : ELOColors.textInvert;
			}

			return ELOColors.getText(background);
		}

		protected Color getBackground(NavigationButton b) {
			TileData tileData = b.getTileData();

			ButtonModel model = b.getModel();

			// Hovering the close button counts as hovering the whole button.
			boolean isRollover = (model.isRollover()
					|| ((b.getCloseButton() != null) && b.getCloseButton().getModel().isRollover()));

			// In contrast mode tiles only switch between the rollover and plain background;
			// selection and dragging also count as rollover.
			if (ELOColors.mode.isContrast() && !b.isShortcut) {
				if (isRollover || b.getModel().isSelected() || b.isDragged) {
					return ELOColors.ROLLOVER;
				} else {
					return ELOColors.background;
				}
			}

			if (b.isShortcut()) {
				switch (b.getViewType()) {
				// Selected search shortcuts use the tile colour, or the selection colour in
				// contrast mode.
				case SearchView:
					if (model.isSelected()) {
						return ELOColors.mode.isContrast() ? ELOColors.SELECTION_ACTIVE : tileData.getColor();
					} else if (isRollover) {
						return ELOColors.ROLLOVER;
					} else {
						return ELOColors.background;
					}

				case MyEloView:
					// A MyEloView shortcut shows the result colour once its view is DONE;
					// otherwise it uses the general shortcut rules below.
					if (b.getViewState() == NavigationView.viewState.DONE) {
						return ELOColors.resultNormal;
					}
					break;

				default:
					break;
				}

				if (ELOColors.mode.isContrast() && model.isSelected()) {
					return ELOColors.SELECTION_ACTIVE;
				} else if (ELOColors.mode.isContrast() && isRollover) {
					return ELOColors.ROLLOVER;
				} else if (isRollover || model.isSelected()) {
					return tileData.getColor();
				} else {
					return ELOColors.DIALOG_SUBPANEL;
				}
			}

			// else tile
			if (isRollover) {
				// Tiles lighten their colour by a factor of 1.1 on rollover.
				return ELOColors.getLighter(tileData.getColor(), 1.1f);
			} else {
				return tileData.getColor();
			}
		}

		public void paintBackground(Graphics graphics, NavigationButton button) {
			int w = button.getWidth();
			int h = button.getHeight();			
			
			Graphics2D g2 =(Graphics2D)graphics.create();
			
			// Fills with the background that update() set just before.
			g2.setColor(button.getBackground());
			
			g2.fillRect(0, 0, w, h);
			
			g2.dispose();
			
		}
		
		protected void paintBorder(Graphics g, NavigationButton b) {
			// A border is drawn only in contrast mode or when the button has focus; focus makes it
			// 2 pixels wide instead of 1.
			if (ELOColors.mode.isContrast() || b.hasFocus()) {

				int borderWidth = 1;
				Color borderColor;

				if (b.hasFocus()) {
					borderWidth = 2;
					if (ELOColors.mode.isContrast()) {
						borderColor = ELOColors.TABLE_GRID;
					} else {
						if (b.isShortcut) {
							borderColor = ELOColors.shortcutBorderColor;
						} else {
							borderColor = ELOColors.SELECTION_ACTIVE_BORDER;
						}
					}
					
				} else if (b.getModel().isSelected()) {
					borderColor = ELOColors.SELECTION_ACTIVE;
				} else {
					borderColor = ELOColors.TABLE_GRID;
				}

				// The empty outer border insets the line by 1 pixel on every side.
				Border focusBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1),
						BorderFactory.createLineBorder(borderColor, borderWidth));

				// Shortcuts without focus get no border, even in contrast mode.
				if (!b.isShortcut || b.hasFocus()) {
					focusBorder.paintBorder(b, g, 0, 0, b.getWidth(), b.getHeight());
				}
			}
		}

		@Override
		public void update(Graphics g, JComponent c) {
			NavigationButton button = (NavigationButton) c;

			// Colours are stored on the button before painting because paint, paintFading and the
			// text use getBackground and getForeground. RenderingUtils' no-event setters are used
			// for them.
			Color background = getBackground(button);
			RenderingUtils.setBackgroundNoEvent(button, background);

			Color foreground = getForeground(button);
			RenderingUtils.setForegroundNoEvent(button, foreground);

			paintBackground(g, button);
			
			paint(g, c);

			// The border is drawn last, so it lies on top of the chart, badge and text.
			paintBorder(g, button);
		}

	}

}
