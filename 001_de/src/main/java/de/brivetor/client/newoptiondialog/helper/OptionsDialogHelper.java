/*
 * Builds and refreshes the right-hand content of an options dialog, checks whether any local
 * option was changed, and produces the "set by" labels and function tooltips shown beside options.
 * The dialog's options tree drives both the change check and the panel building. Its root holds
 * top-level categories, their children are option identifiers or sub-categories, and a
 * sub-category's leaves are option identifiers. The panel builders clear the dialog's combi panel,
 * then add one component per step at row pos*2 of a JGoodies form layout, then validate it and
 * reset the scroller. When changeConfigurationPanel gets no category ("null" or null), it runs
 * searchOptions with the search field's current text instead.
 */
package de.brivetor.client.newoptiondialog.helper;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.PreviewMappingModel;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.TooltipFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.annotations.NoteOptionsHelper;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminTitleConfigPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.TitleConfigPanel;
import de.brivetor.client.newoptiondialog.functionlist.FunctionListConfigurationHelper;
import de.brivetor.client.newoptiondialog.mask.MaskMappingModel;
import de.brivetor.client.newoptiondialog.mask.MaskPairPanel;
import de.brivetor.client.newoptiondialog.mask.MasksComboBoxPanel;
import de.brivetor.client.newoptiondialog.preview.PreviewPairPanel;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.UserName;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OptionsDialogHelper {

	/**
	 * Used only for debug call traces and for warnings when building a configuration panel fails.
	 */
	private final static Log log = LogFactory.getLog(OptionsDialogHelper.class);
	
	/**
	 * @return true if any of the options was changed.	 
	 */
	public static boolean isDirty(Options localOptions, DefaultMutableTreeNode root) {
		// Returns true on the first dirty check that hits. Three fixed keys are checked first,
		// then every option in the tree, then note options, then pending deletions.
		log.debug("called");

		// These three keys are tested by name before the tree walk and return at once, whether or
		// not they also appear in the tree.
		if (localOptions.isDirty("EloJ.I.MaxLastUsedDocumentsCount")) {
			return true;
		}

		if (localOptions.isDirty("EloJ.S.RepositoryDoubleclickAction")) {
			return true;
		}

		if (localOptions.isDirty("EloJ.S.SearchDoubleclickAction")) {
			return true;
		}
	    boolean changed = false;
	    // Walks root -> base node -> child node. A child with children is a sub-category whose
	    // leaves are option identifiers; a childless child is itself an option identifier.
	    Enumeration<?> optionsTreeBase = root.children();
	    while (optionsTreeBase.hasMoreElements()) {
	    	TreeNode optionsTreeBaseNode = (TreeNode) optionsTreeBase.nextElement();
	    	Enumeration<?> optionsTreeChild = optionsTreeBaseNode.children();
	    	while (optionsTreeChild.hasMoreElements()) {
	    		TreeNode optionsTreeChildNode = (TreeNode) optionsTreeChild.nextElement();
	    		if (optionsTreeChildNode.getChildCount() > 0) {
	    			Enumeration<?> optionsTreeLeaf = optionsTreeChildNode.children();
		    		while (optionsTreeLeaf.hasMoreElements()) {
		    			TreeNode optionsTreeLeafNode = (TreeNode) optionsTreeLeaf.nextElement();
		    			// A node's toString() is used as the option key for Options.isDirty.
		    			if (localOptions.isDirty(optionsTreeLeafNode.toString())) {
		    				changed = true;
		    				// This break leaves only the leaf loop; the remaining children are
		    				// still scanned, but changed can no longer go back to false.
		    				break;
		    			} else if (optionsTreeLeafNode.toString().startsWith("treeGroup")) {
		    				// A "treeGroup" leaf is not an option itself; it expands to its member
		    				// identifiers, and any dirty member marks the options as changed.
		    				String[] childOptions = OptionsTreeHelper.getGroupContent(optionsTreeLeafNode.toString());
		    				for (String childIdentifier : childOptions) {
								if (localOptions.isDirty(childIdentifier)) {
				    				changed = true;
				    				// Ends only the member loop; the walk over the remaining
				    				// leaves continues.
				    				break;
								}
							}
		    			}
		    		}
	    		} else {
	    			if (localOptions.isDirty(optionsTreeChildNode.toString())) {
		    			changed = true;
	    				// Leaves the loop over this base node's children; the other base nodes are
	    				// still walked.
	    				break;
	    			}
	    		}
	    	}
	    }
	    // Note options are checked through NoteOptionsHelper rather than through the tree.
	    if (NoteOptionsHelper.isDirty(localOptions)) {
	    	changed = true;
	    }
	    
	    // Options queued for deletion count as a change even when no value is dirty.
	    if (!localOptions.getDelOptionList().isEmpty()) {
	    	changed = true;
	    }

	    return changed;
	}

	/**
	 * Fills the combi panel with every category and option whose texts, or whose data rows, match
	 * searchTerm. An admin title comes first, then matching tree entries, then the quick start
	 * section. A "no result" label is added if nothing matched; otherwise a bottom margin panel
	 * closes the list.
	 */
	public static void searchOptions(Workspace workspace, NewOptionsDialog optionsDialog, Options localOptions, ResourceBundle optionsDlgText, ResourceBundle fctText, String searchTerm) {
		log.debug("called searchTerm=[" + searchTerm + "]");

		// The search term is recorded as a tracking point before any panel is built.
		workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ConfigSearch, UserTracking.FctCaller.Dialog, searchTerm);

		Vector<Integer> functionsListData = new Vector<Integer>();
		// Display names of preview handler classes, keyed by simple class name, used to match
		// preview mapping rows.
		ResourceBundle previewConfigPanelText = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel"); //$NON-NLS-1$
		CellConstraints cc = new CellConstraints();
		// No category stays selected in the base list while search results are shown.
		optionsDialog.getBaseOptionsList().clearSelection();
		EloPanel combiPanel = optionsDialog.getCombiPanel();
		// Removes the previous content before rows are added again from the start.
		combiPanel.removeAll();
		combiPanel.repaint();

		optionsDialog.createSearchLabel(searchTerm);

		DefaultMutableTreeNode root = optionsDialog.getRoot();

		// Search results start at pos 3, so the admin title sits at row 6 and pos becomes 4. The
		// pos == 4 test further down relies on this start value.
		int pos = 3;
		combiPanel.add(new AdminTitleConfigPanel(workspace, localOptions, optionsDialog), cc.xy(2, pos*2));
		pos++;
		
	    if (root.getChildCount() >= 0) {
	        Enumeration<?> optionsTreeBase = root.children();
	        while (optionsTreeBase.hasMoreElements()) {
	        	TreeNode optionsTreeBaseNode = (TreeNode) optionsTreeBase.nextElement();
	        	if (optionsTreeBaseNode.getChildCount() >= 0) {
		        	Enumeration<?> optionsTreeChild = optionsTreeBaseNode.children();
		        	while (optionsTreeChild.hasMoreElements()) {
		        		TreeNode optionsTreeChildNode = (TreeNode) optionsTreeChild.nextElement();
		        		//children
		        		if (optionsTreeChildNode.getChildCount() > 0) {
		        			//Categorie hinzufuegen
		        			boolean findChild = false;
		        			Enumeration<?> optionsTreeLeaf = optionsTreeChildNode.children();
		        			while (optionsTreeLeaf.hasMoreElements()) {
		        				TreeNode optionsTreeLeafNode = (TreeNode) optionsTreeLeaf.nextElement();
		        				
		        				// Because && binds tighter than ||, the mask combo check applies
		        				// only to the two mask leaves. A leaf matches if its category's
		        				// texts match, if its own texts match, or, for those two
		        				// identifiers, if the value shown in a freshly built
		        				// MasksComboBoxPanel matches.
		        				if (optionContainsSearchIndex(optionsDlgText, optionsTreeChildNode.toString(), searchTerm) || 
		        						(optionContainsSearchIndex(optionsDlgText, optionsTreeLeafNode.toString(), searchTerm) || 
		        						(optionsTreeLeafNode.toString().equals("EloJ.I.NewDocumentMask") || optionsTreeLeafNode.toString().equals("EloJ.I.NewStructureElement")) &&
		        						containsSearchIndex(new MasksComboBoxPanel(workspace, localOptions, optionsDialog, optionsTreeLeafNode.toString(), optionsDlgText).getComboxValue(), searchTerm))) {

		        					// findChild makes the category title appear once, right above
		        					// its first matching leaf. Later matching leaves of the same
		        					// category are added without a title.
		        					if (!findChild) {
				        				//Categorie
				        				combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeBaseNode.toString(), optionsTreeChildNode.toString(), optionsDlgText, optionsDialog), cc.xy(2, pos*2));
				        				pos++;
				        				findChild = true;
				            			}
		        					//Children
			            			combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeLeafNode.toString()), cc.xy(2, pos*2));
			            			pos++;
		        				}
		        			}
		        		} else if (optionsTreeChildNode.getChildCount() == 0) {
		        			if (optionsTreeChildNode.toString().equals("QuickstartConfiguration")) {
		        				// Reaching QuickstartConfiguration ends the scan of this base
		        				// node's remaining children. Quick start is handled on its own
		        				// after the tree loop.
		        				break;
		        			}
		        			// A childless entry whose own texts match gets a title with its base
		        			// category, followed by its configuration panel.
		        			if (optionContainsSearchIndex(optionsDlgText, optionsTreeChildNode.toString(), searchTerm)) {
		        				//Categorie hinzufuegen
		        				combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeBaseNode.toString(), optionsTreeChildNode.toString(), optionsDlgText, optionsDialog), cc.xy(2, pos*2));
		        				pos++;
		            			//Children
		            			combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeChildNode.toString()), cc.xy(2, pos*2));
		            			pos++;
		        			} else {
		        				// These three identifiers hold rows of data rather than fixed
		        				// texts, so their rows are searched one by one when their
		        				// translated texts do not match.
		        				if (optionsTreeChildNode.toString().equals("EloJ.S.PreviewMappingModel")) {
		        					boolean addTitle = false;
		        					// Each file extension row matches either on the extension
		        					// itself or on the translated name of its handler class. For
		        					// example, "pdf" matches the extension row "pdf" directly.
		        					PreviewMappingModel previewMappingModel = new PreviewMappingModel(localOptions);
		        					String[] filesExtensionArray = previewMappingModel.getFileExtensions().toArray(new String[0]);
		        					for (int i = 0; i < filesExtensionArray.length; i++) {
		        						String fileExtension = filesExtensionArray[i];
		        						if (!containsSearchIndex(fileExtension, searchTerm)) {
		        		        			// ResourceBundle.getString throws
		        		        			// MissingResourceException when a handler class has no
		        		        			// entry in this bundle.
		        		        			if (containsSearchIndex(previewConfigPanelText.getString(previewMappingModel.getClassForFileExtension(fileExtension).getSimpleName()), searchTerm)) {
		        		        				if (!addTitle) {
		        		        					//Categorie hinzufuegen
		        		        					combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeBaseNode.toString(), optionsTreeChildNode.toString(), optionsDlgText, optionsDialog), cc.xy(2, pos*2));
		        		        					pos++;
		        		        					addTitle = true;
		        		        				}
		        			        			//Children
		        			        			combiPanel.add(new PreviewPairPanel(fileExtension, previewMappingModel, optionsDialog), cc.xy(2, pos*2));
		        			        			pos++;
		        							}
		        						} else {
		        							// The extension itself matched, so the row is added
		        							// without checking the handler name; addTitle still
		        							// keeps the title to one per section.
		        							if (!addTitle) {
		        			    				//Categorie hinzufuegen
		        			    				combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeBaseNode.toString(), optionsTreeChildNode.toString(), optionsDlgText, optionsDialog), cc.xy(2, pos*2));
		        			    				pos++;
		        			    				addTitle = true;
		        		        			}
		        			    			//Children
		        			    			combiPanel.add(new PreviewPairPanel(fileExtension, previewMappingModel, optionsDialog), cc.xy(2, pos*2));
		        			    			pos++;
		        						}
									}
		        				} else if (optionsTreeChildNode.toString().equals("EloJ.S.MaskMappingModel")) {
		        					boolean addTitle = false;
		        					// Mask mappings need the connection info in addition to the
		        					// local options.
		        					MaskMappingModel maskMappingModel = new MaskMappingModel(localOptions, workspace.getConnectionInfo());
		        					String[] filesExtensionArray = maskMappingModel.getFileExtensions().toArray(new String[0]);
		        					for (int i = 0; i < filesExtensionArray.length; i++) {
		        						String fileExtension = filesExtensionArray[i];
		        						MaskName maskName = maskMappingModel.getMaskForFileExtension(fileExtension);
		        						if (!containsSearchIndex(fileExtension, searchTerm)) {
		        		        			// An extension without a mapped mask can only match by
		        		        			// its extension text.
		        		        			if (maskName != null && containsSearchIndex(maskName.getName(), searchTerm)) {
		        		        				if (!addTitle) {
		        		        					//Categorie hinzufuegen
		        		        					combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeBaseNode.toString(), optionsTreeChildNode.toString(), optionsDlgText, optionsDialog), cc.xy(2, pos*2));
		        		        					pos++;
		        		        					addTitle = true;
		        		        				}
		        			        			//Children
		        			        			combiPanel.add(new MaskPairPanel(fileExtension, maskMappingModel, optionsDialog), cc.xy(2, pos*2));
		        			        			pos++;
		        							}
		        						} else {
		        							if (!addTitle) {
		        			    				//Categorie hinzufuegen
		        			    				combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeBaseNode.toString(), optionsTreeChildNode.toString(), optionsDlgText, optionsDialog), cc.xy(2, pos*2));
		        			    				pos++;
		        			    				addTitle = true;
		        		        			}
		        			    			//Children
		        			    			combiPanel.add(new MaskPairPanel(fileExtension, maskMappingModel, optionsDialog), cc.xy(2, pos*2));
		        			    			pos++;
		        						}
									}
		        				} else if (optionsTreeChildNode.toString().equals("EloJ.S.FctActivation")) {
		        					// Function activation matches on any function's display text
		        					// or on its position string. The first match adds the title
		        					// and the whole activation panel, and the break keeps the
		        					// panel from being added twice.
		        					functionsListData = FunctionListConfigurationHelper.getFctsVector(workspace);
									for (int i = 0; i < functionsListData.size(); i++) {
										String fctName = Fct.getFunctionText(functionsListData.get(i), fctText);
										String fctPosition = workspace.getFunctionManager().getFunctionPosition(functionsListData.get(i));
		        						if (containsSearchIndex(fctName, searchTerm) || 
		        								containsSearchIndex(fctPosition, searchTerm)) {
		        		    				//Categorie hinzufuegen
		        		    				combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeBaseNode.toString(), optionsTreeChildNode.toString(), optionsDlgText, optionsDialog), cc.xy(2, pos*2));
		        		    				pos++;
		        							//Children
		        		    				combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, "EloJ.S.FctActivation"), cc.xy(2, pos*2));     
		        		    				pos++;
		        		    				break;
		        						}
		        					}
		        				}
		        			}
		        		}
		        	}
        		}
	        }
      	
	        // If the quick start section's own texts do not match, it is shown when any function
	        // name matches. In the else branch its texts matched, so it is always shown.
	        if (!optionContainsSearchIndex(optionsDlgText, "QuickstartConfiguration", searchTerm)) {
    			functionsListData = FunctionListConfigurationHelper.getFctsVector(workspace);
				for (int i = 0; i < functionsListData.size(); i++) {
					String fctName = Fct.getFunctionText(functionsListData.get(i), fctText);
					// Script buttons take their name from scripting, because the function text
					// bundle does not cover them.
					if (Fct.isScriptButtonNo(functionsListData.get(i))) {
						fctName = workspace.getScripting().getScriptButtonName(functionsListData.get(i));
					}
					if (containsSearchIndex(fctName, searchTerm)) {
						//Categorie hinzufuegen
	    				combiPanel.add(new TitleConfigPanel(workspace, localOptions, "QuickstartConfiguration", "QuickstartConfiguration", optionsDlgText, optionsDialog), cc.xy(2, pos*2));
	    				pos++;
						//Children
	    				combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, "QuickstartConfiguration"), cc.xy(2, pos*2));
						pos++;
						// One match is enough to show the whole quick start panel.
						break;
					}
				}
			} else {
				//Categorie hinzufuegen
	        	    combiPanel.add(new TitleConfigPanel(workspace, localOptions, "QuickstartConfiguration", "QuickstartConfiguration", optionsDlgText, optionsDialog), cc.xy(2, pos*2));
	        	    pos++;
					//Children
	        	    combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, "QuickstartConfiguration"), cc.xy(2, pos*2));
					pos++;
			}

	        // pos is still 4 only when nothing was added after the admin title, e.g. a term that
	        // matches no option text, data row or function name.
	        if (pos == 4) {
	        	combiPanel.add(new JLabel(optionsDlgText.getString("NoSearchResule")), cc.xy(2, pos*2));
	        } else {
	        	combiPanel.add(optionsDialog.getMarginBottomPanel(), cc.xy(2, pos*2));
	        }
	    }
		
	    
		// Lays out the newly added components before the scroller is reset.
		combiPanel.validate();

				
		JScrollPane optValueScroller = optionsDialog.getOptValueScroller();
		// Results are always shown from the top-left, whatever the previous scroll position was.
		optValueScroller.getHorizontalScrollBar().setValue(optValueScroller.getHorizontalScrollBar().getMinimum());
		optValueScroller.getVerticalScrollBar().setValue(optValueScroller.getVerticalScrollBar().getMinimum());
		optValueScroller.validate();
		
		// Focus goes back to the search field so the user can keep typing.
		optionsDialog.getSearchTextField().requestFocus();
	}
	
	/**
	 * Matches an option by its translated texts: the required key identifier + ".Name", then
	 * optional ".List" and ".Search" keys. Group identifiers match if any member matches,
	 * recursively, and otherwise fall back to the group's own texts.
	 */
	public static boolean optionContainsSearchIndex(ResourceBundle optionsDlgText, String identifier, String searchIndex) {	
		// Both the "treeGroup" prefix and OptionsTreeHelper.isGroupingOption must hold before the
		// group's members are searched.
		if (identifier.startsWith("treeGroup") && OptionsTreeHelper.isGroupingOption(identifier)) {
			//Check content of group, if a member matches the search the group matches
			String[] childOptions = OptionsTreeHelper.getGroupContent(identifier);
			for (String childIdentifier : childOptions) {
				if (optionContainsSearchIndex(optionsDlgText, childIdentifier, searchIndex)) {
					return true;
				}
			}
		}
		// getString throws MissingResourceException if ".Name" is missing; the two optional keys
		// are checked with containsKey first.
		return containsSearchIndex(optionsDlgText.getString(identifier + ".Name"), searchIndex) || //$NON-NLS-1$
				(optionsDlgText.containsKey(identifier + ".List") && //$NON-NLS-1$
					containsSearchIndex(optionsDlgText.getString(identifier + ".List"), searchIndex)) || //$NON-NLS-1$
				(optionsDlgText.containsKey(identifier + ".Search") && //$NON-NLS-1$
						containsSearchIndex(optionsDlgText.getString(identifier + ".Search"), searchIndex)); //$NON-NLS-1$
	}
	
	/**
	 * Case-insensitive substring test using the default locale. A term with spaces is split at
	 * each single space, and every piece must occur somewhere in searchString, in any order. For
	 * example, "mail server" matches "Server for mail". Empty pieces from doubled or leading
	 * spaces match anything, so they do not narrow the result, and an empty term matches every
	 * text.
	 */
	public static boolean containsSearchIndex(String searchString, String searchIndex) {
		searchString = searchString.toLowerCase();
		searchIndex = searchIndex.toLowerCase();
		if (searchIndex.contains(" ")) { //$NON-NLS-1$
			boolean result = true;
			String[] searchIndexArray = searchIndex.split(" "); //$NON-NLS-1$
			for (int i = 0; i < searchIndexArray.length; i++) {
				result &= searchString.contains(searchIndexArray[i]);
			}
			return result;
		}
		return searchString.contains(searchIndex);
	}

	/**
	 * Rebuilds the category and then restores the old vertical scroll value. For example, a panel
	 * scrolled to 240 is still at 240 after a value change triggers the rebuild, because the
	 * rebuild itself resets the scroller.
	 */
	public static void updateOptionsdialog(Workspace workspace, NewOptionsDialog optionsDialog, Options localOptions, ResourceBundle optionsDlgText, String treeListName) { 
		int p = optionsDialog.getOptValueScroller().getVerticalScrollBar().getValue();
		changeConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, treeListName);
		optionsDialog.getOptValueScroller().getVerticalScrollBar().setValue(p);
	}

	/**
	 * Shows every option of the top-level category treeListName in the combi panel: an admin
	 * title, then one title per child and its configuration panels, then a bottom margin. Without
	 * a category it runs the search instead.
	 */
	public static void changeConfigurationPanel(Workspace workspace, NewOptionsDialog optionsDialog, Options localOptions, ResourceBundle optionsDlgText, String treeListName) {
		log.debug("called");
		
		if (treeListName != null && !"null".equals(treeListName)) { //false after search  //$NON-NLS-1$
			localOptions.clearRegistryOptions();
	
			EloPanel combiPanel = optionsDialog.getCombiPanel();
			// Clears any status message from an earlier panel.
			optionsDialog.setStatusAndOk("", StatusInterface.Status.NORMAL); //$NON-NLS-1$
			JScrollPane optValueScroller = optionsDialog.getOptValueScroller();
			JList<String> baseOptionsList = optionsDialog.getBaseOptionsList();
			DefaultMutableTreeNode root = optionsDialog.getRoot();
			CellConstraints cc = new CellConstraints();
			
			optionsDialog.initHelp();
			
			// Keeps the reset button in line with the search field's current text.
			updateResetSearchButton(optionsDialog, optionsDlgText);
			
			//baseOptionsList
			if (baseOptionsList.isSelectionEmpty()) {
				// Selects the base list entry for treeListName only if nothing is selected. Its
				// index is its position among the first-level names of the options hierarchy.
				baseOptionsList.setSelectedIndex((Arrays.asList(OptionsDialogHelper.getHierarchyFirstLevel(optionsDialog.getOptionsHierarchy())).indexOf(treeListName)));
			}
	
			//optValueScroller
			combiPanel.removeAll();
			combiPanel.repaint();
			
			int scrollerBarPosValue = 0;
			boolean setVerticalScrollBar = true;

			//combiPanel
			try {
				// Category view starts at pos 1, so the admin title sits at row 2.
				int pos = 1;
				
				combiPanel.add(new AdminTitleConfigPanel(workspace, localOptions, optionsDialog), cc.xy(2, pos*2));
				pos++;

				//create new content
			    if (root.getChildCount() >= 0) {
			        Enumeration<?> optionsTreeBase = root.children();
			        while (optionsTreeBase.hasMoreElements()) {
			        	TreeNode optionsTreeBaseNode = (TreeNode) optionsTreeBase.nextElement();
			        	// Only the base node named treeListName is rendered; all others are
			        	// skipped.
			        	if (optionsTreeBaseNode.toString().equals(treeListName)) {
			        		if (optionsTreeBaseNode.getChildCount() >= 0) {
				        		Enumeration<?> optionsTreeChild = optionsTreeBaseNode.children();
				        		while (optionsTreeChild.hasMoreElements()) {
				        			TreeNode optionsTreeChildNode = (TreeNode) optionsTreeChild.nextElement();
				        			//children
					        		if (optionsTreeChildNode.getChildCount() > 0) {
					        			//Categorie hinzufuegen
					        			combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeChildNode.toString(), optionsDlgText), cc.xy(2, pos*2));
		    	    				    pos++;
		    	    					// The child's parent is the base node, so this asks
		    	    					// whether the shown category is the annotations list.
		    	    					// There a sub-category is shown as one panel, not as one
		    	    					// panel per leaf.
		    	    					if (optionsTreeChildNode.getParent().toString().equals("treeAnnotationsList")) {
		    	    						//Children
		    	    						combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeChildNode.toString()), cc.xy(2, pos*2));
		    	        					pos++;
		    	    					} else {
											Enumeration<?> optionsTreeLeaf = optionsTreeChildNode.children();
											while (optionsTreeLeaf.hasMoreElements()) {
												TreeNode optionsTreeLeafNode = (TreeNode) optionsTreeLeaf.nextElement();
												//Children
												combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeLeafNode.toString()), cc.xy(2, pos*2));
												pos++;
											}
		    	    					}
					        		} else if (optionsTreeChildNode.getChildCount() == 0) {
					        			//Categorie hinzufuegen
					        			combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeChildNode.toString(), optionsDlgText), cc.xy(2, pos*2));
		    	    					pos++;
		    	    					//Children
		    	    					if (!optionsTreeChildNode.toString().equals("QuickstartConfiguration") && !optionsTreeChildNode.toString().equals("EloJ.S.FctActivation")) { //$NON-NLS-1$
		    	    						combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeChildNode.toString()), cc.xy(2, pos*2));
		    	    						pos++;
		    	    					} else {
		    	    						combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeChildNode.toString()), cc.xywh(2, pos*2, 1, (combiPanel.getLayout().getRowCount()/2 - pos)*2));
		    	    						pos = combiPanel.getLayout().getRowCount()/2;
		    	    					}
					        		}
				        		}

			        			// The bottom margin is added after the last entry of the matching
			        			// category.
			        			combiPanel.add(optionsDialog.getMarginBottomPanel(), cc.xy(2, pos*2));
			        		}
			        	}
			        }
			    }
			} catch (Exception exc) {
				// A failure while building is only logged. Components added before it stay, and
				// the panel is still validated and scrolled.
				log.warn("Exception while creating the configuration panel: ", exc); //$NON-NLS-1$
			}
		    
			combiPanel.validate();
	
			//Scrollbar
			optValueScroller.getHorizontalScrollBar().setValue(optValueScroller.getHorizontalScrollBar().getMinimum());
			
			if (setVerticalScrollBar) {
				// Category view always opens scrolled to the top.
				optValueScroller.getVerticalScrollBar().setValue(optValueScroller.getVerticalScrollBar().getMinimum());
    		} else {
    			optValueScroller.getVerticalScrollBar().setValue(scrollerBarPosValue);
    		}

			optValueScroller.validate();
		} else {
			// Search mode: the function text bundle is loaded here because searchOptions needs it
			// to match function names.
			searchOptions(workspace, optionsDialog, localOptions, optionsDlgText, ResourceBundle.getBundle("de.brivetor.client.translate.FctText"), optionsDialog.getSearchTextField().getText());
		}
	}

	/**
	 * Same as the five-argument variant, but also scrolls so that the title of the child
	 * optionsName is at the top. It also re-enables OK and reselects the category in the base list
	 * whenever the selection differs.
	 */
	public static void changeConfigurationPanel(Workspace workspace, NewOptionsDialog optionsDialog, Options localOptions,
			ResourceBundle optionsDlgText, String treeListName, String optionsName) {
		log.debug("called");
		
		EloPanel combiPanel = optionsDialog.getCombiPanel();
		JScrollPane optValueScroller = optionsDialog.getOptValueScroller();
		JList<String> baseOptionsList = optionsDialog.getBaseOptionsList();
		DefaultMutableTreeNode root = optionsDialog.getRoot();
		CellConstraints cc = new CellConstraints();
		int scrollerBarPos = 0;
		int scrollerBarPosValue = 0;

		optionsDialog.initHelp();
		
		updateResetSearchButton(optionsDialog, optionsDlgText);
		
		if (!optionsDialog.getButtonOk().isEnabled()) {
			optionsDialog.getButtonOk().setEnabled(true);
		}
		
		//baseOptionsList
		if (baseOptionsList.isSelectionEmpty() || baseOptionsList.getSelectedIndex() != (Arrays.asList(OptionsDialogHelper.getHierarchyFirstLevel(optionsDialog.getOptionsHierarchy())).indexOf(treeListName))) {
			baseOptionsList.setSelectedIndex((Arrays.asList(OptionsDialogHelper.getHierarchyFirstLevel(optionsDialog.getOptionsHierarchy())).indexOf(treeListName)));
		}

		//optValueScroller
		combiPanel.removeAll();
		combiPanel.repaint();
		
		//combiPanel
		try {
			int pos = 1;
			
			combiPanel.add(new AdminTitleConfigPanel(workspace, localOptions, optionsDialog), cc.xy(2, pos*2));
			pos++;

			//create new content
		    if (root.getChildCount() >= 0) {
		        Enumeration<?> optionsTreeBase = root.children();
		        while (optionsTreeBase.hasMoreElements()) {
		        	TreeNode optionsTreeBaseNode = (TreeNode) optionsTreeBase.nextElement();
		        	if (optionsTreeBaseNode.toString().equals(treeListName)) {
		        		if (optionsTreeBaseNode.getChildCount() >= 0) {
			        		Enumeration<?> optionsTreeChild = optionsTreeBaseNode.children();
			        		while (optionsTreeChild.hasMoreElements()) {
			        			TreeNode optionsTreeChildNode = (TreeNode) optionsTreeChild.nextElement();
			        			//children
			        			if (optionsTreeChildNode.getChildCount() > 0) {
			        				if (optionsName.equals(optionsTreeChildNode.toString())) {
			        					// Recorded before the title is added, so pos-1 is the
			        					// title's component index. The admin title at pos 1 is
			        					// index 0, and a title added at pos 2 is index 1.
			        					scrollerBarPos = pos-1;
									}
			        				//Categorie hinzufuegen
			        				combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeChildNode.toString(), optionsDlgText), cc.xy(2, pos*2));
		    	    				pos++;
		    	    				if (optionsTreeChildNode.getParent().toString().equals("treeAnnotationsList")) {
		    	    					//Children
		    	    					combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeChildNode.toString()), cc.xy(2, pos*2));
		    	    					pos++;
		    	    				} else {
			    	        			Enumeration<?> optionsTreeLeaf = optionsTreeChildNode.children();
			    	        			while (optionsTreeLeaf.hasMoreElements()) {
			    	        				TreeNode optionsTreeLeafNode = (TreeNode) optionsTreeLeaf.nextElement();
			    							//Children
			    							combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeLeafNode.toString()), cc.xy(2, pos*2));
			    	        				pos++;
			    	        			}
		    	    				}
			        			} else if (optionsTreeChildNode.getChildCount() == 0) {
			        				if (optionsName.equals(optionsTreeChildNode.toString())) {
			        					scrollerBarPos = pos-1;
									}
			        				//Categorie hinzufuegen
			        				combiPanel.add(new TitleConfigPanel(workspace, localOptions, optionsTreeChildNode.toString(), optionsDlgText), cc.xy(2, pos*2));
	    	    					pos++;
	    	    					//Children
	    	    					if (!optionsTreeChildNode.toString().equals("QuickstartConfiguration") && !optionsTreeChildNode.toString().equals("EloJ.S.FctActivation")) { //$NON-NLS-1$
	    	    						combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeChildNode.toString()), cc.xy(2, pos*2));
	    	    						pos++;
	    	    					} else {
	    	    						combiPanel.add(OptionsTreeHelper.getConfigurationPanel(workspace, optionsDialog, localOptions, optionsDlgText, optionsTreeChildNode.toString()), cc.xywh(2, pos*2, 1, (combiPanel.getLayout().getRowCount()/2 - pos)*2));
	    	    						pos = combiPanel.getLayout().getRowCount()/2;
	    	    					}
			        			}
			        		}

		        			// Closes the list with the margin panel, as in the five-argument
		        			// variant.
		        			combiPanel.add(optionsDialog.getMarginBottomPanel(), cc.xy(2, pos*2));
		        		}
		        	}
		        }
		    }
		} catch (Exception exc) {
			log.warn("Exception while creating the configuration panel: ", exc); //$NON-NLS-1$
		}
	    
		combiPanel.validate();
	
		//Scrollbar
		optValueScroller.getHorizontalScrollBar().setValue(optValueScroller.getHorizontalScrollBar().getMinimum());
		
		if (scrollerBarPosValue != 0) {
    		optValueScroller.getVerticalScrollBar().setValue(scrollerBarPosValue);
		} else {
			// The target's screen y minus the panel's screen y is its offset inside the panel. If
			// optionsName was not found, scrollerBarPos stays 0 (the admin title), giving the top.
			// getLocationOnScreen needs both components to be showing.
			optValueScroller.getVerticalScrollBar().setValue(combiPanel.getComponent(scrollerBarPos).getLocationOnScreen().y - combiPanel.getLocationOnScreen().y);
		}

		optValueScroller.validate();

	}

	/**
	 * Returns the names of the hierarchy's top-level entries, skipping element 0. Entries that are
	 * Object[] are named by their first element, and any other entry by its toString(). For
	 * example, {root, "A", {"B", ...}} gives ["A", "B"]. An empty array makes the array size
	 * negative.
	 */
	public static String[] getHierarchyFirstLevel(Object[] hierarchy) {
		log.debug("called");
		String[] array = new String[hierarchy.length - 1];
		for (int i = 1; i < hierarchy.length; i++) {
			Object nodeSpecifier = hierarchy[i];
			if (nodeSpecifier instanceof Object[]) {
				array[i - 1] = (((Object[]) nodeSpecifier)[0]).toString();
			} else {
				array[i - 1] = nodeSpecifier.toString();
			}
		}
		return array;
	}
	
	private static void updateResetSearchButton(NewOptionsDialog optionsDialog, ResourceBundle optionsDlgText) {
		log.debug("called");
		JTextField searchTextField = optionsDialog.getSearchTextField();
		JButton resetButton = optionsDialog.getResetButton();
		String currSearchText = searchTextField.getText();
		// The placeholder text "SearchStart" counts as no search. Otherwise the reset button is
		// enabled only while the field holds text.
		if (currSearchText.equals(optionsDlgText.getString("SearchStart"))) { //$NON-NLS-1$
			resetButton.setEnabled(false);
		}
		else {
			resetButton.setEnabled(searchTextField.getText().length() > 0);
		}
	}

	/**
	 * Script buttons get their scripting name with an empty description. Other functions get their
	 * display text with the tooltip from key Fct.string(fctNr) + "_Tooltip", except function 130,
	 * which uses its own key passed through StringUtils.insertParameter with an empty argument.
	 */
	public static String getToolTipText(Workspace workspace, int fctNr, ResourceBundle fctText) {
		String tooltipText = null;
		String scriptButtonName = null;
		String fctName = null;
		if (Fct.isScriptButtonNo(fctNr)) {
			scriptButtonName = workspace.getScripting().getScriptButtonName(fctNr);
			tooltipText = TooltipFactory.createTooltip(scriptButtonName, ""); //$NON-NLS-1$
		} else {
			fctName = Fct.getFunctionText(fctNr, fctText);
			// 130: search in current folder
			if (fctNr == 130) {
				String text = StringUtils.insertParameter(fctText.getString("SearchInCurrentFolder_Tooltip"), ""); //$NON-NLS-1$
				tooltipText = TooltipFactory.createTooltip(fctName, text);
			} else {
				tooltipText = TooltipFactory.createTooltip(fctName, fctText.getString(Fct.string(fctNr) + "_Tooltip")); //$NON-NLS-1$
			}
		}
		return tooltipText;
	}
	
	/**
	 * Returns a width of 4 per character of the longest text among the user's display name, the
	 * group's display name, and the default label. The group is included only when groupId is not
	 * -1. For example, lengths 5, 9 and 7 give 4*9 = 36.
	 */
	public static int getSetByTextLength(Workspace workspace, Options options) {
		ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
		String text;
		
		int userId = options.getUserId();
		String user = DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName(userId));
		text = user;

		int groupId = options.getGroupId();
		if (groupId != -1) {
			String group =  DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName(groupId));
			if (group.length() > user.length()) {
				text = group;
			}
		}

		String defaultname = resources.getString("SetByDefault");
		if (defaultname.length() > text.length()) {
			text = defaultname;
		}
		
		return 4*text.length();
	}

	public static String getSetByText(Workspace workspace, Options options, String keyValue) {
		ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$
		
		int userId = options.getUserId();
		int groupId = options.getGroupId();
		
		// Precedence is user, then group, then global, then default. A locally changed key counts
		// as set by the user unless it is queued for deletion.
		if (options.setByUserOptions(keyValue) || (options.isDirty(keyValue) && !options.getDelOptionList().containsKey(keyValue))) {
			//User
			return DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName(userId));
		} else if (options.setByGroupOptions(keyValue)) {
			//Group
			return DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName(groupId));
		} else if (options.setByGlobalOptions(keyValue)) {
			//Global
			return resources.getString("SetByGlobal"); //$NON-NLS-1$
		} else {
			//default
			if (options.getDelOptionList().containsKey(keyValue)) {
				// For a key queued for deletion, the level is asked again. Type 0 maps to the
				// group label and 9999 to the global label; any other value maps to the default
				// label.
				int type = options.reloadSetByType(workspace.getConnectionInfo(), keyValue, userId);
				if (type == 0) {
					return DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName(groupId));
				} else if (type == 9999) {
					return resources.getString("SetByGlobal"); //$NON-NLS-1$
				} else {
					return resources.getString("SetByDefault"); //$NON-NLS-1$
				}
			} else {
				return resources.getString("SetByDefault"); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Gives one label for several identifiers in three passes over the whole array, so a
	 * user-level hit anywhere beats a group hit earlier in the array. For example, ["a", "b"] with
	 * "a" set by group and "b" set by user gives the user's name. A null array gives the default
	 * label.
	 */
	public static String getSetByText(Workspace workspace, Options options, String[] identifierArray) {
		ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$

		int userId = options.getUserId();
		int groupId = options.getGroupId();
		
		UserName user = workspace.getConnectionInfo().getListCache().getUserName(userId);

		if (identifierArray != null) {
			for (int i = 0; i < identifierArray.length; i++) {
				// A locally changed identifier counts as set by the user only if it is not queued
				// for deletion and the user's type is 1.
				if (options.setByUserOptions(identifierArray[i]) || (options.isDirty(identifierArray[i]) && !options.getDelOptionList().containsKey(identifierArray[i]) && user.getType() == 1)) {
					//User
					return DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName(userId));
				}
			}

			for (int i = 0; i < identifierArray.length; i++) {
				// A locally changed identifier falls to the group when the user's type is 0 and
				// userId is not 9999.
				if (options.setByGroupOptions(identifierArray[i]) || (options.isDirty(identifierArray[i]) && user.getType() == 0 && userId != 9999)) {
					//Group
					return DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName(groupId));
				}
			}

			for (int i = 0; i < identifierArray.length; i++) {
				// A locally changed identifier counts as global when userId is 9999.
				if (options.setByGlobalOptions(identifierArray[i]) || (options.isDirty(identifierArray[i]) && userId == 9999)) {
					//Global
					return resources.getString("SetByGlobal"); //$NON-NLS-1$
				}
			}
		}
		//default
		return resources.getString("SetByDefault"); //$NON-NLS-1$
	}
}
