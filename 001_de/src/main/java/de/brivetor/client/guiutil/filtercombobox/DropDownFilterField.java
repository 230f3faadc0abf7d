/*
 * Text field that filters a drop-down list as the user types and reports the chosen entry to
 * registered listeners. Every document edit reaches changedUpdate. It filters the FilterModel with
 * the current text and opens a Popup below the field. After an insertion it also schedules an
 * inline completion. The autoCompleteUpdating flag makes changedUpdate ignore the events caused by
 * the completion's own setText. A click in the list or Enter picks the selected or completed
 * entry, notifies listeners and closes the popup.
 */
package de.brivetor.client.guiutil.filtercombobox;

import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.indexdialog.FilteringPopupTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventListener;

import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.StringUtils;

public class DropDownFilterField<E> extends EloTextField implements DocumentListener, FocusListener {
	private static final long serialVersionUID = -5884726066074855637L;

	protected static int textOffset = 6;

	private RolloverList<E> displayList = new RolloverList<E>();
	/**
	 * Open popup, or null when hidden; openPopup and hidePopup keep it in step, so a second popup
	 * is never created.
	 */
	private Popup popup = null;
	private JScrollPane popupScoller;

	/**
	 * Entry found by the last completion. fireItemSelected falls back to it when the list has no
	 * selection, and a non-insert change resets it to null.
	 */
	E autoCompleteItem = null; // autovervollständigung
	boolean autoCompleteUpdating = false; // Flag, damit wir nicht rekursiv die Liste aktualisieren


	public DropDownFilterField() {
		super();

		addFocusListener(this);
		getDocument().addDocumentListener(this);

		displayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		displayList.addMouseListener(new SearchMouseAdapter());
		// One key adapter serves both the list and the field; it tells them apart by the event
		// source.
		RibbonSearchKeyAdapter keyListener = new RibbonSearchKeyAdapter();
		displayList.addKeyListener(keyListener);
		addKeyListener(keyListener);

		popupScoller = new JScrollPane(displayList);
	}

	public void setFilterModel(FilterModel<E> model) {
		this.displayList.setModel(model);
	}

	public void setDropDownCellRenderer(ListCellRenderer<E> renderer) {
		this.displayList.setCellRenderer(renderer);
	}

	public void addItemSelectionListener(ItemSelectionListener<E> l) {
		this.listenerList.add(ItemSelectionListener.class, l);
	}

	public void removeItemSelectionListener(ItemSelectionListener<E> l) {
		this.listenerList.remove(ItemSelectionListener.class, l);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Skips events from the completion's setText, and any that arrive between scheduling the
		// completion and running it.
		if (autoCompleteUpdating)
			return;

		String text = getText();
		if (StringUtils.isEmpty(text)) {
			if (popup != null) {
				popup.hide();
				popup = null;
			}
		} else {
			updateFilter();

			// Only insertions trigger completion; after a deletion a prefix match would put the
			// removed characters back. A null event from focusGained also clears the completed
			// entry.
			if (e != null && e.getType() == DocumentEvent.EventType.INSERT) {
				// auto ergänzen
				autoCompleteUpdating = true;
				// Deferred because Swing forbids changing a document from inside its own listener
				// notification. The flag is set now, so events are ignored until the completion
				// runs.
				SwingUtilities.invokeLater(this::updateAutocomplete);
			} else {
				autoCompleteItem = null;
			}

			openPopup();
		}
	}

	private void updateFilter() {
		final String text = getText();
		// The selection is cleared first because filtering changes which entry each index refers
		// to. The list is then scrolled back to its first row.
		displayList.clearSelection();
		if (displayList.getModel() instanceof FilterModel) {
			((FilterModel<E>) displayList.getModel()).filter(text);
		}
		displayList.scrollRectToVisible(new Rectangle(1, 1));
	}

	public interface ConvertDisplayText<E> {
		/**
		 * Konvertiert ein Objekt und gibt die Zeichenkette zurück, die der Benutzer eingeben muss, damit
		 * das Objekt ausgewählt ist.
		 */
		public String convert(E src);
	}

	private ConvertDisplayText<E> converter;

	public void setAutocompletionConverter(ConvertDisplayText<E> converter) {
		this.converter = converter;
	}

	/**
	 * Completes the typed text with the first entry, in model order, whose converted text starts
	 * with it, ignoring case. For example, typing "ab" with an entry converted to "Abcdef" sets
	 * the text to "Abcdef", puts the caret at 6 and moves it back to 2. That selects "cdef", so
	 * the next keystroke overwrites the suggestion.
	 */
	private void updateAutocomplete() {
		if (converter == null) {
			// Without a converter, the flag set by changedUpdate must still be cleared, or every
			// later edit would be ignored.
			autoCompleteUpdating = false;
			return;
		}

		autoCompleteUpdating = true;
		autoCompleteItem = null;
		String text = getText().toLowerCase();
		ListModel<E> model = displayList.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			E item = model.getElementAt(i);
			String name = converter.convert(item);
			if (!name.toLowerCase().startsWith(text)) {
				continue;
			}
			autoCompleteItem = item;
			setText(name);
			setCaretPosition(name.length());
			moveCaretPosition(text.length());
			break;
		}
		autoCompleteUpdating = false;
	}


	/*
	 * FocusListener
	 */

	@Override
	public void focusGained(FocusEvent e) {
		// When focus comes back from the list (after Up on the first row), the field neither
		// refilters nor selects its text. Otherwise a null event refilters, reopens the popup for
		// non-empty text, and selects all so typing replaces it.
		if ((e.getComponent() == this) && (e.getOppositeComponent() != displayList)) {
			changedUpdate(null);
			selectAll();
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		Component newFocus = e.getOppositeComponent();
		if (newFocus != this && newFocus != displayList) {
			hidePopup();
		}
	}


	/*
	 * Popup
	 */

	private void hidePopup() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}

	private void openPopup() {
		// isShowing is needed because getLocationOnScreen throws for a component that is not on
		// screen. The list is as wide as the field and five field heights tall.
		if (popup == null && isShowing()) {
			Point popupLocation = getLocationOnScreen();
			popupScoller.setPreferredSize(new Dimension(getWidth(), getHeight() * 5));

			PopupFactory factory = PopupFactory.getSharedInstance();
			popup = factory.getPopup(this, popupScoller, popupLocation.x, popupLocation.y + getHeight());
			popup.show();
		}
	}

	private void fireItemSelected() {
		E resultItem = null;
		resultItem = displayList.getSelectedValue();
		if (resultItem == null)
			resultItem = autoCompleteItem;
		if (resultItem != null) {
			Object[] listeners = listenerList.getListenerList();
			// listenerList stores class and listener in pairs, so the loop steps by two from the
			// end and notifies in reverse order of registration.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ItemSelectionListener.class) {
					((ItemSelectionListener<E>) listeners[i + 1]).itemSelected(resultItem);
				}
			}
		}
		hidePopup();
	}


	private class SearchMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			fireItemSelected();
		}
	}

	private class RibbonSearchKeyAdapter extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent e) {
			// Enter and Escape are consumed only while the popup is open; with it closed, they
			// reach other handlers.
			if ((e.getSource() == displayList || e.getSource() == DropDownFilterField.this)
					&& (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
				// verstecke das popup, wenn es angezeigt wird
				if (popup != null) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						fireItemSelected();
					} else {
						hidePopup();
					}
					e.consume();
				}
			} else if (e.getSource() == DropDownFilterField.this && e.getKeyCode() == KeyEvent.VK_DOWN) {
				// öffne popup, wenn der Pfeil nach unten benutzt wird
				if (popup == null) {
					// With the popup closed, Down filters the list and opens it; with it open,
					// Down moves focus into the list. Either way the first row is selected if one
					// exists.
					updateFilter();
					openPopup();
				} else {
					displayList.requestFocus();
				}

				// Wir wählen den ersten Eintrag
				if (displayList.getModel().getSize() > 0) {
					displayList.setSelectedIndex(0);
				}

				e.consume();
			} else if (e.getSource() == displayList && e.getKeyCode() == KeyEvent.VK_UP && displayList.getSelectedIndex() == 0) {
				// Up on the first row returns focus to the field and drops the selection, so Enter
				// then uses the completed entry.
				requestFocus();
				displayList.clearSelection();
				e.consume();
			}
		}
	}

	/**
	 * Listener wird informiert, sobald der Nutzer ein Item aus dem
	 * Sucheregebnis auswählt.
	 */
	public static interface ItemSelectionListener<E> extends EventListener {
		public void itemSelected(E clickedItem);
	}

	@Override
	protected void paintIcon(Graphics2D g2, int x, int h, float retina) {
		FilteringPopupTextField.paintArrow(g2, x, h, retina);
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		if (!isEnabled())
			return;

		if (me.getSource() == this && isEditable()) {
			// A left click on the drop-down icon toggles the popup; showIcon and mouseOverIcon are
			// inherited from the superclass.
			if (me.getButton() == MouseEvent.BUTTON1 && this.showIcon && this.mouseOverIcon) {
				if (popup == null) {
					updateFilter();
					openPopup();
				} else {
					hidePopup();
				}
			}
		}
	}


}
