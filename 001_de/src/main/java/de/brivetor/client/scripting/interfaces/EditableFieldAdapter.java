package de.brivetor.client.scripting.interfaces;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.client.indexdialog.IndexTabsFactory;
import de.brivetor.client.indexdialog.components.IdxButton;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.dialog.Button;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

/**
 * Keywording field adapter that scripts can enable or disable and extend with buttons.
 */
public class EditableFieldAdapter extends KeywordingFieldAdapter
{

	private static final Log log = LogFactory.getLog( EditableFieldAdapter.class );

  public EditableFieldAdapter( EloScript scripting, IndexFieldFactory idxFieldFactory, FieldManager fieldManager, IndexTabsFactory tabsFactory, String fieldID )
  {
	super(scripting, idxFieldFactory, fieldManager, tabsFactory, fieldID);
  }
  
	/**
	 * Does nothing when the field id is unknown; otherwise it updates both the component and the
	 * state tracked by the field manager.
	 */
	public void setEnabled(boolean enabled) {
		log.debug("enabled="+enabled);
		JComponent comp=fieldManager.get(fieldID);
		
		if(comp!=null) {
			// if we can, enable/disable editability as well, else use the generally less mighty JComponent.setEnabled(...)
			if (comp instanceof JTextComponent) {
				((JTextComponent)comp).setEditable(enabled);
			} else {
				comp.setEnabled(enabled);
			}
			
			fieldManager.setFieldEnabled(fieldID, enabled);
		}
	}
  
	/**
	 * Add a button the right of the field.<br>
	 * @param text	the button text
	 * @param event	the name of the java-script function to call (the method must set this as callback function)
	 * @param relativeWidth	the width of the button, in units of 5 dlu
	 * @return		the returned button is the wrapper to set the callback function
	 */
	public de.brivetor.client.scripting.dialog.Button addButton(String text, String event, int relativeWidth)
	{
		log.debug("text=" + text + ", eventName=" + event + ", width=" + relativeWidth);
		// The string event names the script callback that the Button wrapper will call.
		IdxButton iButton = new IdxButton(text);
		Button button = new Button( scripting.getWorkspace(), iButton, event );
        
		addButtonInternal(iButton, button, relativeWidth);
		
		return button ;
	}

	public de.brivetor.client.scripting.dialog.Button addButton(String text, BaseFunction event, ScriptableObject thisScope, int relativeWidth)
	{
		log.debug("text=" + text + ", width=" + relativeWidth);
		
		IdxButton iButton = new IdxButton(text);
		Button button = new Button( scripting.getWorkspace(), iButton, event, thisScope);
        
		addButtonInternal(iButton, button, relativeWidth);
		
		return button ;
	}
	
	/**
	 * Wraps the field and the new button in a sub-panel placed in the field's old cell. The parent
	 * must use FormLayout, and the field must already be placed there.
	 */
	private void addButtonInternal(IdxButton iButton, Button button, int relativeWidth)
	{
		JComponent field = fieldManager.get(fieldID);

		// remove from parent, replace by parent + button
		Container parent = field.getParent();
		// The constraints must be read before remove, because removing the field drops them from
		// the layout.
		CellConstraints oldCc=((FormLayout)parent.getLayout()).getConstraints(field);
		parent.remove(field);
		// Columns are the field that grows, a 3 dlu gap, then the button; for example
		// relativeWidth 4 gives a 20dlu button column.
		EloPanel subPanel = new EloPanel( "default:grow, 3dlu,"+(relativeWidth*5)+"dlu", "default:grow");

		CellConstraints cc = new CellConstraints();
		subPanel.add( field, cc.xy(1, 1));

		subPanel.add( iButton, cc.xy(3, 1));

		parent.add( subPanel, oldCc );
		// Revalidate and repaint are needed so the swapped component shows at once.
		parent.revalidate();
		parent.repaint();
	}
	
	
}
