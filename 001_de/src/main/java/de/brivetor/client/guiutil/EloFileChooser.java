package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.GlobalInfo;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens to the view type of the file pane, to remember the user specific filePane mode in the options
 */
public class EloFileChooser extends JFileChooser {

    private static final long serialVersionUID = 466764637356172255L;

    private static final Log log = LogFactory.getLog(EloFileChooser.class);

    public static final int VIEWTYPE_LIST = 0;
    public static final int VIEWTYPE_DETAILS = 1;

    int activeViewType = VIEWTYPE_LIST;

    public EloFileChooser() {
        init();
    }

    public EloFileChooser(File currentDirectory) {
        super(currentDirectory);
        init();
    }

    public EloFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
        init();
    }

    private void init() {
        // Returns null if no FilePane is found; the listener registration below is then skipped.
        Component filePane = getFilePane();

        // Each view-type change is saved to the current workspace options, but only when a
        // workspace exists.
        if (filePane != null) {
            filePane.addPropertyChangeListener("viewType", e -> {
                activeViewType = (Integer) e.getNewValue();
                if (GlobalInfo.getCurrentWorkspace() != null) {
                    GlobalInfo.getCurrentWorkspace().getConnectionInfo().getOptions().setInteger("EloJ.I.FileChooserViewType", activeViewType);
                }
            });
        }

        // set view type from options
        if (GlobalInfo.getCurrentWorkspace() != null) {
            activeViewType = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getOptions().getInteger("EloJ.I.FileChooserViewType");
        }

        // Applies the saved details mode by invoking the chooser's own action, which also fires
        // the listener above and writes the value back. The action comes from the FilePane.
        if (activeViewType == VIEWTYPE_DETAILS && filePane != null) {
            Action details = getActionMap().get("viewTypeDetails");
            details.actionPerformed(null);
        }

    }

    /**
     * Gets the FilePane from the EloFileChooser to receive the user's input for the viewType of the file chooser
     *
     * @return FilePane Component
     */
    private Component getFilePane() {

        // gets the initial elements (are to verify)
        LinkedList<Component> children = new LinkedList<Component>();
        // Breadth-first search through the component tree for the first instance of the internal
        // Swing FilePane class.
        Arrays.stream(getComponents()).forEach(children::add);

        // as long as there are still components registered
        while (!children.isEmpty()) {
            Component c = children.pop();

            try {
                // This check relies on a JDK-internal class; if it is absent, a warning is logged
                // for every component visited and null is returned.
                if (Class.forName("sun.swing.FilePane").isAssignableFrom(c.getClass()))
                    return c;
                else {
                    // if it is a container, then this is inserted into the list for verification
                    if (c instanceof Container) {
                        Container container = (Container) c;
                        Arrays.stream(container.getComponents()).forEach(children::add);
                    }
                }
            } catch (ClassNotFoundException e) {
                log.warn("can't get FilePane", e);
            }
        }
        return null;
    }


}
