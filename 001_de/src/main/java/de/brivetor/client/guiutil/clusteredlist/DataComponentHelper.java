/*
 * Connects a component's mouse and focus events to the hover and focus flags of a list item, so
 * the item can show its own highlight.
 */
package de.brivetor.client.guiutil.clusteredlist;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataComponentHelper {
	private static Log log = LogFactory.getLog(DataComponentHelper.class);
	
	public static void addMouseOverEffect(final DataInterface data, JComponent comp) {
		log.debug("called");
		
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent me) {
			      // An event already consumed by another listener is ignored. Handled events are
			      // consumed, so later listeners that check isConsumed skip them.
			      if (me.isConsumed())
			        return;
				data.setHover(true);
			      me.consume();
			}
			
			@Override
			public void mouseExited(MouseEvent me) {
			      if (me.isConsumed())
			        return;
			      
			        data.setHover(false); 
			      me.consume();
			}
		};
		comp.addMouseListener(mouseAdapter);
		
		FocusAdapter focusAdapter = new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				log.debug("called");
				// Focus state follows the component: gained sets the flag, lost clears it.
				data.setFocus(true);
			}

			@Override
			public void focusLost(FocusEvent e) {
				log.debug("called");
				data.setFocus(false);
			}

		};
		comp.addFocusListener(focusAdapter);
	}


}
