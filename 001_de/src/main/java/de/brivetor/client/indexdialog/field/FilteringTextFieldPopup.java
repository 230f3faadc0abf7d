/*
 * Shows a list of stored search terms in a popup just below a FilteringPopupTextField and writes
 * the picked term back into that field. The list and its filtering model arrive later through
 * setSearchTermsList, which must run before the value, selection and navigation methods are used.
 * Visibility is tracked by whether a Popup object exists: setVisible sizes the panel and calls
 * setPopupVisible, which creates or hides the Popup. Listeners on the list pick a term on double
 * click or Enter and hide the popup on Escape. They also close it when focus leaves the list and
 * its scroller.
 */
package de.brivetor.client.indexdialog.field;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FilteringComboBoxModel;
import de.brivetor.client.indexdialog.FilteringPopupTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.AbstractList;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.LineBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilteringTextFieldPopup implements MouseListener, FocusListener, KeyListener {

	private static Log					log				= LogFactory.getLog( FilteringTextFieldPopup.class );

	private FilteringPopupTextField		parent;

	private Popup						popup;

	private JPanel						panel;
	private JList<String>				searchTermsList;
	private JScrollPane					searchTermListScroller;
	private FilteringComboBoxModel<String>	filterModel;

	private CellConstraints				cc				= new CellConstraints();

	boolean								popupVisible	= false;
	boolean								replaceAll		= false;

	public FilteringTextFieldPopup(Workspace workspace, FilteringPopupTextField parent, boolean replaceAll) {
		this.parent = parent;
		this.replaceAll = replaceAll;
		// Three-by-three form layout with 5dlu margins; the list's scroll pane goes into the
		// centre cell (2, 2).
		panel = new EloPanel( "5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu" );
		panel.setBorder( new LineBorder( ELOColors.borderField, 1 ) );
	}

	/**
	 * Returns at once when the requested state already holds, so repeated calls neither stack
	 * popups nor hide twice.
	 */
	public synchronized void setPopupVisible( boolean visible ) {
		if( visible == isVisible() ) {
			log.debug( "state ist already set" );
			return;
		}
		log.debug( "visible: " + visible );
		if( visible ) {
			Point p = parent.getLocationOnScreen();
			// The popup starts one pixel above the field's bottom edge, so it overlaps the field's
			// lowest pixel row.
			p.y += parent.getHeight() - 1;
			popup = PopupFactory.getSharedInstance().getPopup( parent, panel, p.x, p.y );
			panel.setVisible( true );
			popup.show();
			log.debug( popup );
		} else {
			if( popup != null ) {
				popup.hide();
			}
			popup = null;
			panel.setVisible( false );
		}
	}

	public void addValue( String value ) {
		log.debug( "value=[" + value + "]" );
		// Removing first and re-adding at index 0 moves a repeated value to the front instead of
		// storing it twice. The list is then trimmed to its 200 newest entries.
		filterModel.removeElement( value );
		filterModel.addElement( 0, value );
		while( filterModel.getDataSize() > 200 ) {
			filterModel.removeLastElement();
		}

	}

	public String[] getValues() {

		AbstractList<String> data = filterModel.getData();
		return data.toArray( new String[0] );

	}

	public void setSearchTermsList( JList<String> list, FilteringComboBoxModel<String> filterModel ) {
		this.searchTermsList = list;
		this.filterModel = filterModel;

		searchTermsList.addMouseListener( this );
		searchTermsList.addFocusListener( this );
		searchTermsList.addKeyListener( this );

		searchTermListScroller = new JScrollPane( searchTermsList );
		searchTermListScroller.setBorder( null );
		panel.add( searchTermListScroller, cc.xy( 2, 2 ) );
	}

	public boolean isVisible() {
		return popup != null;
	}

	public void toggleVisible() {
		log.debug( "called" );
		setVisible( popup == null );
	}

	@Override
	public void mouseClicked( MouseEvent me ) {
		log.debug( "called" );
		Object source = me.getSource();
		if( source == searchTermsList ) {
			int pressedButton = me.getButton();
			int clickCount = me.getClickCount();
			if( pressedButton == MouseEvent.BUTTON1 && clickCount == 2 ) {
				addSearchTermsListSelection();
				parent.requestFocus();
				parent.startSearch();
			}
			// A single right click selects the row under the pointer, found with locationToIndex.
			if( pressedButton == MouseEvent.BUTTON3 && clickCount == 1 ) {
				searchTermsList.requestFocus();
				int indexToSelect = searchTermsList.locationToIndex( me.getPoint() );
				searchTermsList.setSelectedIndex( indexToSelect );
			}
		}
	}

	@Override
	public void mouseEntered( MouseEvent e ) {
	}

	@Override
	public void mouseExited( MouseEvent e ) {
	}

	@Override
	public void mousePressed( MouseEvent e ) {
	}

	@Override
	public void mouseReleased( MouseEvent e ) {
	}

	@Override
	public void keyPressed( KeyEvent ke ) {
		if( ke.getKeyChar() == '\n' ) {
			log.debug( ke );
			if( ke.getSource() == searchTermsList ) {
				addSearchTermsListSelection();
				parent.requestFocus();
			}
			// Enter is consumed whatever the source, so later handlers see it as already used.
			ke.consume();
		}
		if( ke.getKeyChar() == 27 ) { // ESC
			log.debug( ke );
			this.setPopupVisible( false );
			parent.requestFocus();

			ke.consume();
		}
	}

	@Override
	public void keyReleased( KeyEvent e ) {
	}

	@Override
	public void keyTyped( KeyEvent ke ) {
		log.debug( ke );
		if( ke.getKeyChar() == '\n' ) {
			log.debug( ke );
			if( ke.getSource() == searchTermsList ) {
				addSearchTermsListSelection();
			}
			ke.consume();
		}
	}

	public boolean hasSelection() {
		boolean hasSelection = false;
		if( searchTermsList != null ) {
			int selIndex = searchTermsList.getSelectedIndex();
			hasSelection = selIndex > -1;
		}
		return hasSelection;
	}

	public JList<String> getSearchTermsList() {
		return searchTermsList;
	}

	public void addSearchTermsListSelection() {
		Object selValue = searchTermsList.getSelectedValue();
		log.debug( selValue );
		if( selValue != null ) {
			String selValueString = selValue.toString();
			if( replaceAll ) {
				parent.setText( selValueString );
			} else {
				String oldText = parent.getText();
				// A selection that starts with the whole current text replaces it. An empty text
				// matches at position 0, so it is replaced too.
				int matchPos = selValueString.indexOf( oldText );
				if( matchPos == 0 ) {
					parent.setText( selValueString );
				} else {
					// Otherwise only the last space-separated word is swapped: "foo ba" with "bar"
					// gives "foo bar". The limit -1 keeps a trailing empty word, so "foo " gives
					// "foo bar".
					String[] words = oldText.split( " ", -1 );
					StringBuffer text = new StringBuffer();
					for( int i = 0; i < words.length - 1; i++ ) {
						text.append( words[i] );
						text.append( " " );
					}
					text.append( selValueString );
					parent.setSelectAll( false );
					parent.setText( text.toString() );
				}
			}
			parent.setPopupVisible( FilteringPopupTextField.POPUP_EVENT.LIST_SELECT );
		}
	}

	public void setVisible( boolean visibleState ) {
		log.debug( "called, visible:" + visibleState );
		if( visibleState ) {
			log.debug( "show Popup" );
			int width = parent.getWidth();
			// The popup is as high as the field is wide, but never taller than 300 scaled pixels.
			// A 200-pixel field gets 200 by 200, and a 500-pixel field gets 500 by the scaled 300.
			int height = width;
			if( height > ELODPIScaler.getScaled( 300 ) ) {
				height = ELODPIScaler.getScaled( 300 );
			}

			Dimension dim = new Dimension( width, height );
			panel.setPreferredSize( dim );

			setPopupVisible( true );
			popupVisible = true;
		} else {
			log.debug( "hide Popup" );
			setPopupVisible( false );
			// Hiding also clears the list selection, so the next showing starts without a
			// highlighted row.
			clearSelection();
			popupVisible = false;
		}
	}

	@Override
	public void focusGained( FocusEvent fe ) {
		log.debug( fe );
		if( fe.getComponent() == searchTermsList ) {
			log.debug( "focus in searchtermslist" );
			// Getting focus with nothing selected selects the first row, so keyboard navigation
			// has a starting point.
			if( searchTermsList.getSelectedValuesList().size() < 1 ) {
				searchTermsList.setSelectionInterval( 0, 0 );
			}
		}
	}

	@Override
	public void focusLost( FocusEvent fe ) {
		log.debug( fe );
		// Focus moving between the list and its scroll pane keeps the popup open; any other target
		// closes it.
		if( !isMyFocus( fe.getOppositeComponent() ) ) {
			setVisible( false );
		}
	}

	/**
	 * select first item in list
	 */
	public void selectFirst() {
		log.debug( "called" );
		searchTermsList.requestFocus();
		searchTermsList.setSelectedIndex( 0 );
		searchTermsList.revalidate();
		searchTermsList.repaint();
	}

	public void selectNext() {
		log.debug( "called" );
		int selIndex = searchTermsList.getSelectedIndex();
		if( selIndex == -1 )
			selIndex = 0;
		int newSelIndex = selIndex + 1;
		// Moves down only while a next row exists in the filtered model; at the last row nothing
		// changes.
		if( newSelIndex < filterModel.getSize() ) {
			searchTermsList.requestFocus();
			searchTermsList.setSelectedIndex( newSelIndex );
		}
	}

	public void selectPrevious() {
		log.debug( "called" );
		int selIndex = searchTermsList.getSelectedIndex();
		// Without a selection there is nothing to move up from, and at row 0 the selection stays.
		if( selIndex == -1 )
			return;
		int newSelIndex = selIndex - 1;
		if( newSelIndex >= 0 ) {
			searchTermsList.requestFocus();
			searchTermsList.setSelectedIndex( newSelIndex );
		}
	}

	public void clearSelection() {
		log.debug( "called" );
		if( searchTermsList != null ) {
			searchTermsList.clearSelection();
		}
	}

	public boolean isMyFocus( Component c ) {
		return c == searchTermsList || c == searchTermListScroller;
	}

}
