/*
 * Swing panel that puts an ExtraETree in its centre and lets scripts rebuild it from a new root,
 * move the selection to an object, or reload it. Selecting by object works by fetching the
 * object's chain of parent ids through the workspace connection info, then letting the tree open
 * that path.
 */
package de.brivetor.client.scripting.components;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.scripting.internal.SelectableProvider;
import de.brivetor.client.scripting.internal.tree.ExtraETree;
import de.brivetor.ix.client.Sord;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SordTree extends JPanel implements SelectableProvider {

	private static final long serialVersionUID = -685178435322296193L;
	private static Log log = LogFactory.getLog(SordTree.class);
	private Workspace workspace;
	private ExtraETree tree;

	public SordTree(Workspace workspace, ExtraETree tree) {
		this.workspace = workspace;
		this.tree = tree;
		setLayout(new BorderLayout());
		add(tree, BorderLayout.CENTER);
	}

	@Deprecated
	@Override
	public Selectable getSelectable() {
		// Still reached through SelectableProvider, for example by ExtraView when reading or
		// counting a selection, so each such call logs this warning.
		log.warn("this method is deprecated");
		return tree;
	}

	public void setRootSord(Sord rootSord) {
		log.debug("called");

		boolean makeRootVisible = true;
		int startId = rootSord.getId();
		log.debug("startId=" + startId);
		String newArchiveName = rootSord.getName();

		// The root is set before prepare runs. revalidate and repaint then make Swing lay out and
		// redraw the rebuilt tree.
		tree.setRootSord(rootSord);
		tree.prepare(makeRootVisible, startId, rootSord.getName(),
				newArchiveName);
		tree.revalidate();
		tree.repaint();
	}

	public void setSelectedSord(Sord sord) {
		log.debug("called");
		// sord must not be null, since only its id is used; the lookup then runs exactly as in
		// setSelectedId.
		int[] parentIds = SordUtil.getParentList(
				workspace.getConnectionInfo(), sord.getId());
		tree.gotoPath(parentIds);
	}

	public void setSelectedId(int objId) {
		log.debug("objId=" + objId);
		int[] parentIds = SordUtil.getParentList(
				workspace.getConnectionInfo(), objId);
		tree.gotoPath(parentIds);
	}

	public void refresh() {
		log.debug("called");
		tree.refresh(NavigationActions.REFRESH_ARCHIVE);
	}

}
