/*
 * Places annotation tool buttons on the image toolbar in a fixed order and keeps track of them.
 * Each add method creates or receives a ToolToggleButton, joins it to a ButtonGroup and inserts it
 * at the index getPos computes. For most kinds, the tool's matching selection button is then
 * inserted directly behind it. annotationButtons records the same buttons in insertion order,
 * which removeTool and the visibility setters depend on. A single blackening tool is tracked
 * separately so its menu item and availability flag stay in step.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.NoteConfigData;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnotationToolsManager
{
	private static Log log = LogFactory.getLog(AnnotationToolsManager.class);
	
	// -----------------------------------------------------------------------
	
	private Workspace workspace;

	
	private ImageToolBar toolbar;

	/**
	 * A ButtonGroup lets at most one member be selected, so choosing one tool deselects the
	 * previous one.
	 */
	private ButtonGroup annotationTools = new ButtonGroup();
	/** ready arranged buttons */
	private ArrayList<AbstractButton> annotationButtons = new ArrayList<AbstractButton>();

	/**
	 * Non-null only while a blackening tool is on the toolbar; addBlackeningTool checks it so that
	 * at most one such tool exists.
	 */
	private ToolToggleButton blackeningToolButton;
	
	// reference to enable blackening menu item
	private JMenuItem blackeningMenuItem;
	
	// remember whether the blackening tool may be enabled
	private boolean blackeningToolEnabled;

	// -----------------------------------------------------------------------

	public AnnotationToolsManager(Workspace workspace, ImageToolBar toolbar)
	{
		super();
		this.workspace = workspace;
		this.toolbar = toolbar;
	}



	// -----------------------------------------------------------------------

	/**
	 * add an arbitrary tool
	 * 
	 * @param toolButton
	 */
	public void addAnnotationTool(AbstractButton toolButton)
	{
		log.debug("called");
	
		annotationTools.add(toolButton);
	}
	


	// -----------------------------------------------------------------------
	
	/**
	 * add a note database tool to the toolbar, using all default mode and color
	 */
	public void addDefaultNoteTool()
	{
		log.debug("called");
		
		ToolToggleButton noteTool = new ToolToggleButton(AnnotationIO.Mode.NOTE, 
				AnnotationIO.AnnotationColor.YELLOW, toolbar);
		addNoteTool(noteTool);
	}

	
	/**
	 * add a specific note database tool
	 * 
	 * @param noteTool
	 */
	public void addNoteTool(ToolToggleButton noteTool)
	{
		log.debug("called");
		
		annotationTools.add(noteTool);
		addToolButton(noteTool, getPos(noteTool));
	
		JButton noteToolSelectionButton = new NoteToolSelectionButton(noteTool, toolbar);
	
		// The selection button goes right after the tool's actual index rather than getPos's
		// result. getPos may return -1, and then the container appends the tool at the end.
		int pos = getComponentIndex(noteTool);
		addToolButton(noteToolSelectionButton, pos + 1);
	}


	// -----------------------------------------------------------------------
	
	public void addDefaultLinemarkerTool()
	{
		log.debug("called");
		
		ToolToggleButton markerToolButton = new ToolToggleButton(AnnotationIO.Mode.LINEMARKER_MEDIUM, 
				AnnotationIO.AnnotationColor.GREEN, toolbar);

		addLinemarkerTool(markerToolButton);
	}



	public void addLinemarkerTool(ToolToggleButton markerToolButton)
	{
		log.debug("called");
		
		annotationTools.add(markerToolButton);
		addToolButton(markerToolButton, getPos(markerToolButton));
	
		JButton linemarkerToolSelectionButton = new LinemarkerToolSelectionButton(markerToolButton, toolbar);
	
		int pos = getComponentIndex(markerToolButton);
		addToolButton(linemarkerToolSelectionButton, pos + 1);
	}


	// -----------------------------------------------------------------------
	
	public void addDefaultMarkerTool()
	{
		log.debug("called");
		
		ToolToggleButton markerToolButton = new ToolToggleButton(AnnotationIO.Mode.MARKER_MEDIUM, 
				AnnotationIO.AnnotationColor.RED, toolbar);
		
		addMarkerTool(markerToolButton);
	}



	public void addMarkerTool(ToolToggleButton markerToolButton)
	{
		log.debug("called");
		
		annotationTools.add(markerToolButton);
		addToolButton(markerToolButton, getPos(markerToolButton));
	
		JButton markerToolSelectionButton = new MarkerToolSelectionButton(markerToolButton, toolbar);
	
		int pos = getComponentIndex(markerToolButton);
		addToolButton(markerToolSelectionButton, pos + 1);
	}


	// -----------------------------------------------------------------------
	
	public void addBlackeningTool()
	{
		log.debug("called");
	
		if (blackeningToolButton == null)
		{
			blackeningToolButton = new ToolToggleButton(AnnotationIO.Mode.BLACKENING, 
							AnnotationIO.AnnotationColor.BLACK, toolbar);
			
			if (blackeningMenuItem != null)
			{
				// disable the blackening menu item
				blackeningMenuItem.setEnabled(false);
			}
			
			annotationTools.add(blackeningToolButton);
			addToolButton(blackeningToolButton, getPos(blackeningToolButton));
	
			// This overrides the enabled state that addToolButton took from the show-annotations
			// toggle, so the button follows only the blackening flag.
			blackeningToolButton.setEnabled(blackeningToolEnabled);
		}
	}


	// -----------------------------------------------------------------------
	
	public void addDefaultStampTool()
	{
		log.debug("called");
		
		// -1 means no stamp is preselected, since ids are matched only when above -1.
		addStampTool(-1);
	}
	
	public void addStampTool(int noteTemplateId)
	{
		log.debug("noteTemplateId="+noteTemplateId);
		
		NoteTemplate buttonNoteTemplate = null;
		
		NoteTemplate[] noteTemplates = workspace.getConnectionInfo().getListCache().getNoteTemplates();
		// Without a template list the method returns before touching the popup's new-stamp entry,
		// unlike the empty case below.
		if (noteTemplates == null)
		{
			log.warn("Could not get note templates from list cache. Note templates are null.");
			return;
		}
		
		log.debug("stamps : " + noteTemplates.length + " selected-noteTemplateId="+noteTemplateId);
	
		Vector<NoteTemplate> stamps = new Vector<NoteTemplate>();
		
	    for (NoteTemplate nt : noteTemplates) 
	    {
	    	// Unnamed templates are left out of both the selection list and the preselection
	    	// match.
	    	if (nt.getName() == null)
	    	{
	    		log.warn("stamp without name");
				continue;
	    	}

	    	stamps.add(nt);
	    	
	    	// The loop keeps going after a match so the selection button still receives every
	    	// named template; with duplicate ids the last match wins.
	    	if (noteTemplateId > -1)
	    	{
		    	if (nt.getId() == noteTemplateId)
		    	{
		    		buttonNoteTemplate = nt;
		    		// continue -> collect all stamps
		    	}
	    	}
		}
	    
		// With no usable template the popup's new-stamp entry is disabled and no stamp button is
		// added.
		if (stamps.isEmpty())
		{
			log.debug("no stamps found");
			
	    	toolbar.getPopupMenu().setNewStampEnabled(false);
	    	
	    	return;
		}
	
    	toolbar.getPopupMenu().setNewStampEnabled(true);
    	
		// The stamp tool gets null where other tools get a color.
		ToolToggleButton stampToolButton = new ToolToggleButton(AnnotationIO.Mode.STAMP, 
				null, toolbar);

		// preselect the requested stamp
		if (buttonNoteTemplate != null)
		{
			stampToolButton.setStamp(buttonNoteTemplate);
		}
		
		annotationTools.add(stampToolButton);
		addToolButton(stampToolButton, getPos(stampToolButton));
	
		JButton stampToolSelectionButton = new StampToolSelectionButton(workspace, stampToolButton, toolbar, stamps);
	
		int pos = getComponentIndex(stampToolButton);
		addToolButton(stampToolSelectionButton, pos + 1);
		// The toggle is linked back to its selection button, as the text tool is.
		stampToolButton.setToolSelectionButton(stampToolSelectionButton);
	}
	

	// -----------------------------------------------------------------------
	
	public void addDefaultTextTool()
	{
		log.debug("called");
		
		ToolToggleButton textToolButton = new ToolToggleButton(AnnotationIO.Mode.TEXT,
				AnnotationIO.AnnotationColor.YELLOW, toolbar);
		annotationTools.add(textToolButton);
		addTextTool(textToolButton);
	}


	// -----------------------------------------------------------------------
	
	public void addOCRTool()
	{
		// The OCR area tool gets no selection button; removeTool relies on this and removes no
		// follower for it.
		ToolToggleButton ocrButton = new ToolToggleButton(AnnotationIO.Mode.OCRArea,
				AnnotationIO.AnnotationColor.YELLOW, toolbar);

		annotationTools.add(ocrButton);
		addToolButton(ocrButton, getPos(ocrButton));
	}


	// -----------------------------------------------------------------------
	
	public void addTextTool(ToolToggleButton textNoteToolButton)
	{	
		log.debug("called");
		
	    // Without an AnnotationIO there is no text note configuration to build the selection
	    // button from, so nothing is added.
	    if(toolbar.getAnnotationIO() == null)
	    {
	      return;
	    }
	    
	    annotationTools.add(textNoteToolButton);
	    addToolButton(textNoteToolButton, getPos(textNoteToolButton));
	
	    ArrayList<NoteConfigData> noteConfigDatas = toolbar.getAnnotationIO().getTextNoteConfigurationModel().getNoteConfigDatas();
	    JButton textNoteToolSelectionButton = new TextNoteToolSelectionButton(textNoteToolButton, toolbar, noteConfigDatas);
	    
	    int pos = getComponentIndex(textNoteToolButton);
	    addToolButton(textNoteToolSelectionButton, pos + 1);
	    textNoteToolButton.setToolSelectionButton(textNoteToolSelectionButton);
	}


	// -----------------------------------------------------------------------

	/**
	 * add a tool
	 * @param toolButton
	 */
	public void addToolButton(AbstractButton toolButton)
	{
		log.debug("called");
		
		// Appends at the toolbar's end and, unlike the positioned variant, neither sets the
		// enabled state nor stores the options.
		annotationButtons.add(toolButton);
	
		toolbar.add(toolButton);
		// no store options
	}



	/**
	 * add a tool
	 * @param toolButton
	 * @param pos
	 */
	public void addToolButton(AbstractButton toolButton, int pos)
	{
		log.debug("pos="+pos);
		
		annotationButtons.add(toolButton);
		
		toolButton.setEnabled(toolbar.showAnnotationsButton.isSelected());
		
		toolbar.add(toolButton, pos);
		// The layout is stored after every positioned insert, so adding a tool with a selection
		// button stores twice.
		toolbar.storeOptions();
	}



	/**
	 * remove a tool
	 * @param tool
	 */
	public void removeTool(ToolToggleButton tool)
	{
		log.debug("called");
		
		// Every tool except blackening and OCR has its selection button right behind it in
		// annotationButtons.
		int pos = annotationButtons.indexOf(tool);
	
		toolbar.remove(tool);
		// A tool that was never added gives index -1, and removing that index throws
		// IndexOutOfBoundsException after the tool has already left the toolbar.
		annotationButtons.remove(pos);
	
		if (tool.getMode() == AnnotationIO.Mode.BLACKENING)
		{
			blackeningToolButton = null;
		
			if (blackeningMenuItem != null)
			{
				blackeningMenuItem.setEnabled(true);
			}
		}
		else if (tool.getMode() != AnnotationIO.Mode.OCRArea)
		{
			// Once the tool's entry is gone, its selection button has shifted down to index pos.
			// Removing pos again takes that follower from both the list and the toolbar.
			toolbar.remove(annotationButtons.remove(pos));
		}
	
		toolbar.storeOptions();
	}


	// -----------------------------------------------------------------------
	
	/**
	 * get position of tool on toolbar
	 * 
	 * @param tool
	 * @return
	 */
	private int getPos(ToolToggleButton tool)
	{
		log.debug("called");
		
		// The scan starts just after selectToolButton. At each tool toggle it returns that index
		// if the new tool must come first, or else moves past the tool and its selection button.
		// Reaching addToolButton ends the scan in front of it. Without selectToolButton the result
		// stays -1, which appends. The order is note, linemarker and strikeout, markers,
		// blackening, text, stamp. Any other mode, such as stamp or OCR area, never precedes
		// anything, and a new tool goes after existing tools of its kind.
		int pos = -1;
	
		// iterate through annotations group and stop in front of the first
		// tool that has to follow the given tool
		for (int i = 0; i < toolbar.getComponentCount(); i++)
		{
			Component c = toolbar.getComponent(i);
	
			if (c == toolbar.selectToolButton)
			{
				pos = i + 1;
			}
	
			if (pos > 0)
			{
				if (c instanceof ToolToggleButton)
				{
					AnnotationIO.Mode m = ((ToolToggleButton)c).getMode();
					pos = i;
	
					log.debug("tool pos="+pos+" mode="+m);
	
					AnnotationIO.Mode toolMode = tool.getMode();
					if (toolMode == AnnotationIO.Mode.TEXT ?
							// text tool goes before stamp
							m == AnnotationIO.Mode.STAMP :
						toolMode == AnnotationIO.Mode.BLACKENING ?
								// blackening tool goes before text and stamp
								m == AnnotationIO.Mode.TEXT || m == AnnotationIO.Mode.STAMP :
							toolMode != AnnotationIO.Mode.MARKER_LARGE && toolMode != AnnotationIO.Mode.MARKER_MEDIUM && 
							toolMode != AnnotationIO.Mode.MARKER_SMALL && toolMode != AnnotationIO.Mode.MARKER_RECT ?
		 					(toolMode != AnnotationIO.Mode.LINEMARKER_LARGE && toolMode != AnnotationIO.Mode.LINEMARKER_MEDIUM &&
		 					toolMode != AnnotationIO.Mode.LINEMARKER_SMALL && toolMode != AnnotationIO.Mode.STRIKEOUT_LARGE &&
		 					toolMode != AnnotationIO.Mode.STRIKEOUT_MEDIUM && toolMode != AnnotationIO.Mode.STRIKEOUT_SMALL ?
									// note tool goes before all other annotation tools
									toolMode == AnnotationIO.Mode.NOTE && (
									m == AnnotationIO.Mode.STRIKEOUT_LARGE || m == AnnotationIO.Mode.STRIKEOUT_MEDIUM || m==AnnotationIO.Mode.STRIKEOUT_SMALL ||
									m == AnnotationIO.Mode.LINEMARKER_LARGE || m == AnnotationIO.Mode.LINEMARKER_MEDIUM || m==AnnotationIO.Mode.LINEMARKER_SMALL ||
		                            m == AnnotationIO.Mode.MARKER_LARGE || m == AnnotationIO.Mode.MARKER_MEDIUM || m==AnnotationIO.Mode.MARKER_SMALL || m == AnnotationIO.Mode.MARKER_RECT ||
									m == AnnotationIO.Mode.BLACKENING || 
									m == AnnotationIO.Mode.TEXT || m == AnnotationIO.Mode.STAMP) :
								// linemarker or strikeout tool goes before markers, blackening, text and stamp
								m == AnnotationIO.Mode.MARKER_LARGE || m == AnnotationIO.Mode.MARKER_MEDIUM || 
		                        m == AnnotationIO.Mode.MARKER_SMALL || m == AnnotationIO.Mode.MARKER_RECT || 
		                        m == AnnotationIO.Mode.BLACKENING || 
		                        m == AnnotationIO.Mode.TEXT || m == AnnotationIO.Mode.STAMP) :
		                            // marker tool goes before blackening, text and stamp
									m == AnnotationIO.Mode.BLACKENING || 
									m == AnnotationIO.Mode.TEXT || m == AnnotationIO.Mode.STAMP)
	
						// found where next tool/anotation should be located
						return pos;
	
					// Example: a note at index 4 with its selector at 5 and a marker at 6. A new
					// linemarker passes the note, pos becomes 6, and the check at the marker
					// returns 6.
					pos = i + 2;	// skip this tool and its selection button
				}
				if (c.equals(toolbar.addToolButton))
				{
					// found "add tool"
				    pos = i;
					break;
				}
			}
		}
	
		return pos;
	}


	// -----------------------------------------------------------------------
	
	private int getComponentIndex(Component c)
	{
		return toolbar.getComponentIndex(c);
	}


	// -----------------------------------------------------------------------
	
	/**
	 * returns list of annotation buttons (WITHOUT jseparators).
	 * @return
	 */
	public List<AbstractButton> getAnnotationButtons()
	{
		// The internal list itself is returned, so callers' changes affect removeTool and the
		// visibility handling.
		return annotationButtons;
	}



	// -----------------------------------------------------------------------
	
	public void setAnnotationsEnabled(boolean enabled)
	{
		log.debug("enabled="+enabled);
		
		// Every tracked button, selection buttons included, is shown or hidden. Blackening is then
		// set again so it stays hidden while its flag is off.
		for (AbstractButton b : annotationButtons)
		{
			b.setVisible(enabled);
		}
		
		if (blackeningToolButton != null)
		{
			blackeningToolButton.setVisible(enabled && blackeningToolEnabled);
		}
	}



	public void setBlackeningToolEnabled(boolean isTiff)
	{
		log.debug("isTiff="+isTiff);
		
		// The flag is stored even without a button, so a blackening tool added later picks it up
		// in addBlackeningTool.
		blackeningToolEnabled = isTiff;
		
		if(blackeningToolButton != null)
		{
			blackeningToolButton.setVisible(blackeningToolEnabled);
			
			blackeningToolButton.setEnabled(blackeningToolEnabled);
		}
	}

	
	// -----------------------------------------------------------------------
	
	public void setBlackeningMenuItem(JMenuItem menuItem)
	{
		log.debug("called");
		
		blackeningMenuItem = menuItem;
		
		// A menu item set after the blackening tool exists is disabled at once, matching what
		// addBlackeningTool does for an item set earlier.
		if (blackeningToolButton != null)
		{
			blackeningMenuItem.setEnabled(false);
		}
	}

	
	// -----------------------------------------------------------------------

}
