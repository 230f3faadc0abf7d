package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps the views of the virtual keyword tree in the client options.
 * <p>
 * The views are stored in the option <code>EloJ.S.VirtualTreeViews</code>, each entry ended by
 * '#', its fields separated by ':': the view name (URL-encoded), the mask id, 1 or 0 for "fill
 * empty values" and the ids of the index rows separated by ','. The view that builds the tree
 * from the archive structure ("OrderStructure") is always there and is not stored. The selected
 * view's name is stored in <code>EloJ.S.VirtualTreeSelectedView</code>.
 */
public class TreeViewOptionsHelper {

	private static final Log log = LogFactory.getLog(TreeViewOptionsHelper.class);

	static final String VIEWS_OPTION = "EloJ.S.VirtualTreeViews";
	static final String SELECTED_VIEW_OPTION = "EloJ.S.VirtualTreeSelectedView";

	private TreeViewOptionsHelper() {
	}

	/**
	 * The view that shows the archive structure.
	 */
	static TreeViewObject createOrderStructureView(ResourceBundle virtualTreeText) {
		return new TreeViewObject(virtualTreeText.getString("OrderStructure"), null, true, null);
	}

	static boolean isOrderStructureView(TreeViewObject view, ResourceBundle virtualTreeText) {
		return view != null && view.getMaskId() == null
				&& virtualTreeText.getString("OrderStructure").equals(view.getViewName());
	}

	/**
	 * Reads the views: the archive structure view first, then the stored ones in their order.
	 */
	public static Vector<TreeViewObject> getTreeViewsFromOptions(Workspace workspace, String optionKey,
			ResourceBundle virtualTreeText) {
		Vector<TreeViewObject> views = new Vector<>();
		views.add(createOrderStructureView(virtualTreeText));
		views.addAll(parseTreeViews(workspace.getConnectionInfo().getOptions().getString(optionKey)));
		return views;
	}

	/**
	 * Parses the stored form of views; malformed entries are skipped.
	 */
	static Vector<TreeViewObject> parseTreeViews(String stored) {
		Vector<TreeViewObject> views = new Vector<>();
		if (stored == null || stored.isEmpty()) {
			return views;
		}
		for (String entry : stored.split("#")) {
			if (entry.isEmpty()) {
				continue;
			}
			String[] fields = entry.split(":", -1);
			if (fields.length < 4 || fields[0].isEmpty()) {
				log.warn("skipping malformed tree view entry: " + entry);
				continue;
			}
			Vector<String> rows = new Vector<>();
			for (String row : fields[3].split(",")) {
				if (!row.isEmpty()) {
					rows.add(row);
				}
			}
			String maskId = fields[1].isEmpty() ? null : fields[1];
			views.add(new TreeViewObject(URLDecoder.decode(fields[0], StandardCharsets.UTF_8), maskId,
					"1".equals(fields[2]), rows));
		}
		return views;
	}

	/**
	 * The stored form of views.
	 */
	static String formatTreeViews(Iterable<TreeViewObject> views) {
		StringBuilder sb = new StringBuilder();
		for (TreeViewObject view : views) {
			sb.append(URLEncoder.encode(view.getViewName(), StandardCharsets.UTF_8)).append(':');
			sb.append(view.getMaskId() != null ? view.getMaskId() : "").append(':');
			sb.append(view.getFillEmptyValues() ? '1' : '0').append(':');
			sb.append(String.join(",", view.getIndexRows())).append('#');
		}
		return sb.toString();
	}

	/**
	 * Stores the views of the list panel, without the archive structure view.
	 */
	public static void saveTreeViewsInOptions(Workspace workspace, TreeViewListPanel treeViewListPanel) {
		ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
		Vector<TreeViewObject> views = new Vector<>();
		for (TreeViewObject view : treeViewListPanel.getCurrentTreeViews()) {
			if (!isOrderStructureView(view, virtualTreeText)) {
				views.add(view);
			}
		}
		workspace.getConnectionInfo().getOptions().setString(VIEWS_OPTION, formatTreeViews(views));
	}

	/**
	 * The selected view; the archive structure view if none or an unknown one is stored.
	 */
	public static TreeViewObject getSelectedTreeViewFromOptions(Workspace workspace, ResourceBundle virtualTreeText) {
		Options options = workspace.getConnectionInfo().getOptions();
		String selected = options.getString(SELECTED_VIEW_OPTION);
		Vector<TreeViewObject> views = getTreeViewsFromOptions(workspace, VIEWS_OPTION, virtualTreeText);
		for (TreeViewObject view : views) {
			if (view.getViewName().equals(selected)) {
				return view;
			}
		}
		return views.get(0);
	}

	public static void saveSelectedTreeViewInOptions(Workspace workspace, TreeViewObject treeView) {
		workspace.getConnectionInfo().getOptions().setString(SELECTED_VIEW_OPTION,
				treeView != null ? treeView.getViewName() : "");
	}
}
