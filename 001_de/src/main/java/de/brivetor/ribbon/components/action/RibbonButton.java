/*
 * Standard ribbon button that adds the ActionComponent state (fixed, favorite, text hidden, last
 * used, search text) to a JButton. The raw text is kept in originalText and shown only after
 * RenderingUtils has rendered it, and setText and updateText both render from it. The three flag
 * setters fire a property change only when the value really changes, and copy makes a second
 * button on the same model, marked as a copy.
 */
package de.brivetor.ribbon.components.action;

import de.brivetor.ribbon.ui.action.RibbonButtonUI;
import de.brivetor.ribbon.utils.ActionComponentUtils;
import de.brivetor.ribbon.utils.RenderingUtils;

import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * standard button for ribbon bands
 */
public class RibbonButton extends JButton implements ActionComponent {
	private static final long serialVersionUID = -6363945005970352750L;
	private boolean fixed, favorite, textHidden;
	/**
	 * Protected so that copy implementations can mark the new instance; RibbonPane skips
	 * components whose flag is set.
	 */
	protected boolean copy = false;
	/**
	 * Milliseconds as from System.currentTimeMillis; the default 0 means never used, which
	 * RibbonPane.getLastUsed filters out.
	 */
	private long lastUsed;
	private String search;
	protected String originalText;

	public RibbonButton(String text) {
		super(text);
		this.originalText = text;
		// The context menu from ActionComponentUtils is installed only when one exists.
		JPopupMenu menu = getPopupMenu();
		if (menu != null)
			setComponentPopupMenu(menu);
	}

	public RibbonButton(Icon icon) {
		super(icon);
		JPopupMenu menu = getPopupMenu();
		if (menu != null)
			setComponentPopupMenu(menu);
	}

	@Override
	public String getUIClassID() {
		return RibbonButtonUI.class.getSimpleName();
	}

	@Override
	public void updateUI() {
		if (UIManager.get(getUIClassID()) != null) {
			setUI(UIManager.getUI(this));
		} else {
			setUI(new RibbonButtonUI());
		}
		// After a UI change the displayed text goes through RenderingUtils again.
		super.setText(RenderingUtils.updateTextRendering(this, super.getText()));
	}

	@Override
	public GraphicsConfiguration getGraphicsConfiguration() {
		GraphicsConfiguration conf = super.getGraphicsConfiguration();
		// Falls back to the default configuration so callers never get null.
		if (conf == null)
			conf = RenderingUtils.getDefaultConfiguration();
		return conf;
	}

	/**
	 * Get the popup menu used for this button
	 *
	 * @return the menu, for e.g. favorite setting
	 */
	public JPopupMenu getPopupMenu() {
		return ActionComponentUtils.getContextMenu();
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		return ActionComponentUtils.getToolTipLocation(event);
	}

	@Override
	public boolean isFixed() {
		return fixed;
	}

	@Override
	public boolean isFavorite() {
		return favorite;
	}

	@Override
	public void setSearchText(String t) {
		this.search = t;
	}

	@Override
	public String getSearchText() {
		return search;
	}

	@Override
	public long getLastUsed() {
		return lastUsed;
	}

	@Override
	public void setFixed(boolean b) {
		if (fixed != b) {
			this.fixed = b;
			// The old value is !b because the event fires only when the flag actually changed.
			firePropertyChange(PROPERTYCHANGED_FIXED, !b, b);
		}
	}

	@Override
	public void setText(String text) {
		originalText = text;
		super.setText(RenderingUtils.updateTextRendering(this, text));
	}

	public void updateText() {
		super.setText(RenderingUtils.updateTextRendering(this, originalText));
	}

	@Override
	public boolean isTextHidden() {
		return textHidden;
	}

	@Override
	public void setTextHidden(boolean b) {
		if (textHidden != b) {
			this.textHidden = b;
			firePropertyChange(PROPERTYCHANGED_TEXTHIDDEN, !b, b);
		}
	}

	@Override
	public void setFavorite(boolean b) {
		if (favorite != b) {
			this.favorite = b;
			firePropertyChange(PROPERTYCHANGED_FAVORITE, !b, b);
		}
	}

	@Override
	public void setLastUsed(long t) {
		// No event fires here; the value is read when the ribbon builds its last-used list.
		this.lastUsed = t;
	}

	@Override
	public ActionComponent copy() {
		// Built from originalText, not the rendered text. Both buttons listen to the shared model,
		// so clicking the copy also runs this button's action listeners.
		RibbonButton copy = new RibbonButton(originalText);

		copy.setIcon(getIcon());
		copy.setDisabledIcon(getDisabledIcon());
		copy.setName(getName());
		copy.setToolTipText(getToolTipText());
		// the copy shares the model of this button
		copy.setModel(getModel());

		copy.copy = true;
		ActionComponentUtils.transferProperties(this, copy);

		return copy;
	}

	@Override
	public boolean isCopy() {
		return copy;
	}
}
