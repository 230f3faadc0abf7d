/*
 * Keeps ribbon components in step with function state, keyed by function number. Several buttons
 * can be registered per number through addButton, one app menu entry through addAppMenuEntry, and
 * one clipboard per type through addClipboard. setFunctionEnabled pushes a function's enabled
 * state to its menu entry and buttons, and re-applies toggle selection. For paste functions it
 * also recomputes the clipboard's paste target from the workspace selection. The manager tracks
 * which clipboard type is active, and close clears every registration and drops the workspace, so
 * it must be the last call.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.function.FunctionInterface;
import de.brivetor.client.function.ToggleFunctionInterface;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.TooltipFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard.ClipboardType;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonToggleButton;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RibbonManager
{
    private final static Log log = LogFactory.getLog(RibbonManager.class);

    private Workspace workspace;
	/**
	 * Maps one function number to every component registered for it, in registration order.
	 */
	private HashMap<Integer, ArrayList<JComponent>> buttons = new HashMap<Integer, ArrayList<JComponent>>();
	private HashMap<Integer, ActionComponent> appMenuEntries = new HashMap<Integer, ActionComponent>();
	private HashMap<ClipboardType, Clipboard> clipboards = new HashMap<ClipboardType, Clipboard>();
	/**
	 * Held per manager, so each workspace keeps its own active clipboard type.
	 */
	private ClipboardType activeClipboard = null;
	
	public RibbonManager(Workspace workspace)
	{
		this.workspace = workspace;
	}
	public void updateToolTipText(int fctNr, String tooltipTitle, String tooltipDescription)
	{
		ArrayList<JComponent> fctButtons = buttons.get(fctNr);
		if (fctButtons != null)
		{
			// Every component registered for this number is cast to AbstractButton, so each must
			// be one. An unknown number changes nothing.
			for (JComponent comp : fctButtons)
			{
				String tooltip = TooltipFactory.createTooltip(tooltipTitle, tooltipDescription);
				((AbstractButton)comp).setToolTipText(tooltip);
			}
		}
	}
	/**
	 * The enabled flag reaches the menu entry and the buttons. enableClipboard ignores it and
	 * refreshes the paste target on every call for a paste function.
	 */
	public void setFunctionEnabled(int fctNr, boolean enabled)
	{				
		enableButtonsInAppMenu(fctNr, enabled);
		enableBtns(fctNr, enabled);
		enableClipboard(fctNr);
	}
	private void enableBtns(int fctNr, boolean enabled)
	{
		ArrayList<JComponent> list = buttons.get(fctNr);
		if (list == null)
			return;

		for (JComponent button : list)
		{
			button.setEnabled(enabled);
			// For toggle functions, the selection is re-read from the function itself. lastUsed is
			// saved before the selection change and written back after it, so this sync leaves
			// that value unchanged.
			if (workspace.getFunctionManager().isToggle(fctNr))
			{
				FunctionInterface fct = workspace.getFunctionManager().getFunction(fctNr);
				boolean selected = ((ToggleFunctionInterface) fct).isSelected();
				// The cast requires every button of a toggle function to be an ActionComponent.
				long lastUsed = ((ActionComponent) button).getLastUsed();
				if (button instanceof RibbonToggleButton)
				{
					RibbonToggleButton toggleButton = (RibbonToggleButton) button;
					toggleButton.getModel().setSelected(selected);
				}
				else if (button instanceof JCheckBox)
				{
					JCheckBox checkBox = (JCheckBox) button;
					checkBox.setSelected(selected);
				}
				((ActionComponent) button).setLastUsed(lastUsed);
			}
		}
	}
	private void enableButtonsInAppMenu(int fctNr, boolean enabled)
	{
		ActionComponent entry = appMenuEntries.get(fctNr);
			// instanceof is also false for null, so a number without a menu entry is ignored.
			if (entry instanceof Component)
				((Component)entry).setEnabled(enabled);
	}
	// Function numbers of the paste functions, one per clipboard type
	private void enableClipboard(int fctNr)
	{
		// For example, 69 refreshes the MOVE clipboard. Any number other than these five does
		// nothing, and the matching clipboard must already be registered.
		if (fctNr == 39)
		setClipboardTarget(clipboards.get(Clipboard.ClipboardType.COPY_PASTE));
	else if (fctNr == 69)							
		setClipboardTarget(clipboards.get(ClipboardType.MOVE));	
	else if (fctNr == 70)	
		setClipboardTarget(clipboards.get(ClipboardType.REFERENCE));	
	else if (fctNr == 71)	
		setClipboardTarget(clipboards.get(ClipboardType.APPEND_PAGES));	
	else if (fctNr == 154)
		setClipboardTarget(clipboards.get(ClipboardType.APPEND_DOCVERSION));	
	}	
	private void setClipboardTarget(Clipboard clipboard)
	{
		// Only a visible clipboard gets a new target. Only the first entry of the selection is
		// used.
		if(clipboard.isVisible())
		{
			SelectedId[] selection = workspace.getSelectedIdsAndParents();
			log.debug(Arrays.toString(selection));
			if( selection != null && selection.length > 0 )
			{
				final SelectedId selId = selection[ 0 ];
				int targetId = selId.getId();
				
				try
				{
					// If this lookup or any later step throws, the catch logs it and resets the
					// target.
					Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo(selId.getId(), false, false).getSord();	
					// The comparison is by identity with the registered instances, so only the
					// clipboards stored for these two types take this branch.
					if (clipboard == clipboards.get(ClipboardType.APPEND_PAGES) ||
						clipboard == clipboards.get(ClipboardType.APPEND_DOCVERSION))
					{	
						// pages and versions can only be pasted into an unlocked, writable document
						if (SordUtil.isDocument(sord) && SordUtil.isLocked(sord) == false && 
							SordUtil.isArchivingModeReadonly(sord) == false)
							clipboard.setTargetId(selId.getId());		
						else
							clipboard.resetTargetId();					       
						// Returning here skips the parent-folder rule below.
						return;
					}				
					else if(SordUtil.isDocument(sord))
		            {
		            	// For the other clipboards, a selected document means pasting into its
		            	// parent. Document 42 in folder 7 gives target 7.
		            	targetId = selId.getParentId();
		            	// The result is unused. If loading the parent throws, the catch resets the
		            	// target instead of setting it.
		            	workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false, false); 
		            }			
		        	log.debug("setData");							
					clipboard.setTargetId(targetId);
				}
				catch (Exception exc){log.info("could not set pasteId: " + exc); clipboard.resetTargetId();}
			}
			else
				clipboard.resetTargetId();
		}
	}
	public void addAppMenuEntry(int fctNr, ActionComponent entry)
	{
    	log.debug("fctNr=" + fctNr);
		// A later entry for the same number replaces the earlier one.
		appMenuEntries.put(fctNr, entry);
	}	
	public void addClipboard(ClipboardType type, Clipboard clipboard)
	{
	    log.debug("called");
		clipboards.put(type, clipboard);	
	}   
	public Clipboard getClipboard(ClipboardType type){return clipboards.get(type);}    
	public void setActiveClipboardType(ClipboardType type) 
	{
		// Switching to a different type hides the previously active clipboard if it is still
		// visible. Passing null hides it and leaves no type active.
		if (type != activeClipboard && activeClipboard != null && clipboards.get(activeClipboard).isVisible())
			clipboards.get(activeClipboard).setVisible(false);
		activeClipboard = type;
	}
	public ClipboardType getActiveClipboardType() 
	{
		// A clipboard hidden elsewhere no longer counts as active; the field is cleared
		// here.
		if (activeClipboard != null && clipboards.get(activeClipboard).isVisible() == false)
			activeClipboard = null;		
			
		return activeClipboard;
	}	
	/**
	 * The list is created on the first registration for a number. The same button added twice is
	 * stored twice.
	 */
	public void addButton(int fctNr, JComponent button)
	{
    	log.debug("fctNr=" + fctNr);
		if (buttons.get(fctNr) == null)
		{
			ArrayList<JComponent> list = new ArrayList<JComponent>();
			buttons.put(fctNr, list);
		}
		buttons.get(fctNr).add(button);
	}
	public void updateShortcutOptions(RibbonFactory factory)
	{		
    	log.debug("called");
		// Accelerator keys are re-read first, so the tooltips created below show the current
		// shortcuts.
		factory.readAcceleratorKeys();

		for (Integer fctNr : buttons.keySet()) {
			ArrayList<JComponent> list = buttons.get(fctNr);
			for(JComponent c : list)
			{
				if (c instanceof ActionComponent)
				{
					String tooltip = factory.createTooltip(fctNr);
					// A null tooltip leaves the component's existing text in place. Components
					// that are not ActionComponents are skipped.
					if(tooltip != null)
						c.setToolTipText(tooltip);
				}
				}	
		}		
	}
	public void close()
	{
    	buttons.clear();
		appMenuEntries.clear();
		clipboards.clear();
		// Without a workspace, setFunctionEnabled can no longer work, so no calls should follow
		// close.
		workspace = null;
	}
	/**
	 * The live map is returned, so changes made by the caller affect this manager.
	 */
	public HashMap<Integer, ArrayList<JComponent>> getButtons(){return this.buttons;}
}
