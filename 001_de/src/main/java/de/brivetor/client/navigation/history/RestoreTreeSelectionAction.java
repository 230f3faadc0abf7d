/*
 * Stores a path of object ids and the Path component to navigate; on execute it asks that
 * component to go to the path. It is toplevel, so SmartHistory saves it alone and uses it as the
 * base for later selection actions. Equality compares the component and the id contents, letting
 * NavigationHistory drop a save that repeats the current path.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.navigation.Path;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RestoreTreeSelectionAction implements HistoryAction {

	private static final Log logger = LogFactory.getLog(RestoreTreeSelectionAction.class);

	private final int[] objectIdPath;
	private final Path navigationComponent;

	public RestoreTreeSelectionAction(int[] objectIdPath, Path navigationComponent) {
		this.objectIdPath = objectIdPath;
		this.navigationComponent = navigationComponent;
	}

	@Override
	public void execute() {
		logger.debug("called");

		// A null or empty path gives nothing to navigate to, so the action does nothing.
		if (objectIdPath == null || objectIdPath.length == 0) {
			logger.debug("no legal objectIdPath, execution will be aborted");
			return;
		}

		try {
			// The boolean result is only logged; a throwing navigation is logged and not passed to
			// the caller.
			boolean gotoResult = navigationComponent.gotoPath(objectIdPath);
			logger.debug("gotoResult=" + gotoResult);
		} catch (Exception exc) {
			logger.warn("Exception while navigating to the last tree path: " + exc);
		}
	}

	@Override
	public boolean isToplevel() {
		return true;
	}

	@Override
	public String toString() {
		// ArrayUtils.toString prints the ids in braces, such as {1,2,3}.
		return String.format("tree selection: %s", ArrayUtils.toString(objectIdPath));
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((navigationComponent == null) ? 0 : navigationComponent.hashCode());
		result = prime * result + Arrays.hashCode(objectIdPath);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RestoreTreeSelectionAction other = (RestoreTreeSelectionAction) obj;
		if (navigationComponent == null) {
			if (other.navigationComponent != null)
				return false;
		} else if (!navigationComponent.equals(other.navigationComponent))
			return false;
		if (!Arrays.equals(objectIdPath, other.objectIdPath))
			return false;
		return true;
	}

}
