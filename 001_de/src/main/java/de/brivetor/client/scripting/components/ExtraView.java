/*
 * Scripting handle for a custom navigation view. Constructing it inserts the view into the
 * workspace's navigation bar, and it throws an exception when the bar returns no button. It then
 * holds the script settings for the view: activation event and callback, task group, preview flag,
 * icon and id. It also answers selection queries, reading the workspace selection while the view
 * is shown. Otherwise it falls back to the navigation component given at construction, when that
 * is a SordTree or, for the count, any SelectableProvider.
 */
package de.brivetor.client.scripting.components;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.interfaces.ViewAdapter;
import de.brivetor.client.scripting.internal.SelectableProvider;
import de.brivetor.client.scripting.internal.tree.ExtraNavigationView;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.client.scripting.items.ArchiveElementEnumeration;
import de.brivetor.client.scripting.items.IndexedElement;

import java.io.File;
import java.util.Enumeration;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class ExtraView extends ViewAdapter {
	private static Log log = LogFactory.getLog(ExtraView.class);
	private ExtraNavigationView view;
	private String taskGroupName = null;
	private String eventActivation;
	private ScriptRunner.CallbackContext callbackActivation;
	private JComponent navigationComponent;
	private String name;
	
	
	public ExtraView(Workspace workspace, String viewName, ExtraNavigationView view, JComponent navigationComponent) throws Exception {
		super(workspace, view);
		this.navigationComponent = navigationComponent;
		this.name = viewName;
		this.view = view;

		// The fields are set before insertExtraView receives this object, so they are already
		// filled in when the navigation bar gets it.
		NavigationButton button = workspace.getNavigationBar().insertExtraView(viewName, view, this);
		if (button == null) {
			log.warn("could not insert view");
			throw new Exception("Could not insert view");
		}
		
	}

	
	public void setActivateEvent(String eventActivation) {
		log.debug("eventActiovation=" + eventActivation);
		this.eventActivation = eventActivation;
	}
	
	public String getActivateEvent() {
		return eventActivation;
	}
	

	public void setActivateCallback(BaseFunction callbackFunction, ScriptableObject thisScope) {
		log.debug("eventActiovation=" + callbackFunction.getFunctionName());
		// Each call builds a new callback from the script context current at that moment and
		// replaces the previous one. callbackFunction must not be null, since its name is logged
		// first.
		this.callbackActivation = ScriptRunner.currentContext.get().createCallback(callbackFunction, thisScope, "ExtraView_activate");
	}
	
	/**
	 * may be incorrect. we create a new callback for each call
	 */
	@Deprecated public ScriptRunner.CallbackContext getActivateCallback() {
		return callbackActivation;
	}
	
	public void setHasPreview(boolean hasPreview) {
		log.debug("hasPreview=" + hasPreview);
		view.setHasPreview(hasPreview);
	}
	
	/**
	 * 
	 * @param taskGroupName name of the task-group
	 */
	public void setContextTaskGroup(String taskGroupName) {
		log.debug("taskGroupName=" + taskGroupName);
		this.taskGroupName = taskGroupName;
	}
	
	public String getTaskGroupName() {
		return taskGroupName;
	}

	/**
	 * Sets the view icon from the file of the given document.
	 * @param iconDocument document holding the icon file
	 * @throws Exception
	 */
	public void setIcon(ArchiveDocument iconDocument) throws Exception {
		log.debug("called");
		File iconFile = iconDocument.getFile();
		view.setIconFile(iconFile);
	}

	public void setViewId(String id) {
		log.debug("id=" + id);
		view.setViewId(id);
	}

	public String getViewId() {
		return view.getViewId();
	}
	
	
	@Override
	public Enumeration<?> getAllSelected() throws Exception {
		// When the view is not shown, only a SordTree navigation component supplies ids. Any other
		// component yields null rather than an empty enumeration.
		if(isShown()) {
			return super.getAllSelectedArchiveElements();
		}
		if (navigationComponent instanceof SordTree) {
			int[] ids = ((SordTree) navigationComponent).getSelectable()
					.getSelectedIds();
			return new ArchiveElementEnumeration(workspace, ids);
		}
		return null;
	}
	
	@Override
	public IndexedElement getFirstSelected() throws Exception {
		if(isShown()) {
			return super.getFirstSelectedArchiveElement();
		}
		if (navigationComponent instanceof SordTree) {
			int[] sels = ((SordTree) navigationComponent).getSelectable()
					.getSelectedIds();
			// An empty selection falls through to null. When several items are selected, the first
			// id in the array is used.
			if (sels.length > 0) {
				int id = sels[0];
				return ScriptUtils.getElement(workspace, id);
			}
		}
		return null;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public JComponent getNavigationComponent() {
		return navigationComponent;
	}

	@Override
	public int getSelectionCount() {
		
		// While the view is shown, the workspace selection is counted, as in the getters above.
		if(isShown()) {
			return workspace.getSelectedIds().length;
		}
		// Any SelectableProvider counts here, which also covers a CalendarComponent. Without one
		// the count is 0, so hasSelection then returns false.
		if(navigationComponent instanceof SelectableProvider) {
			return ((SelectableProvider)navigationComponent).getSelectable().getSelectedIds().length;
		}
		
		return 0;
	}
	
	@Override
	public boolean hasSelection() {
		return getSelectionCount() > 0;
	}
	
	

	@Override
	public void refresh() {
		log.debug("called");
		// Only a SordTree navigation component is refreshed; for any other component this method
		// just logs.
		if (navigationComponent instanceof SordTree) {
			((SordTree) navigationComponent).refresh();
		}
	}
	
	
	
	
}
