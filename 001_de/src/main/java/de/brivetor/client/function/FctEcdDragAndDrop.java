/*
 * Flips the boolean option "EloJ.B.EcdDragAndDrop" in the connection's options each time the
 * function runs. isSelected reads the same key, so the toggle's checked state always shows the
 * value written last.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse schaltet die Option "DragAndDrop im Erfassungsclient aktivieren" um.
 *
 */
public class FctEcdDragAndDrop extends AbstractFunction implements ToggleFunctionInterface, SidebarFunctionInterface
{
    private static final Log log = LogFactory.getLog(FctEcdDragAndDrop.class);

    public FctEcdDragAndDrop(Workspace workspace)
    {
        super(workspace);
    }

    @Override
    public void execute() throws Exception
    {
        log.debug("called");

        // The workspace stands in for both the selection data and the view controller; the
        // selection is not used by the toggle.
        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    @Override
    public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception
    {
        log.debug("called");

        Options options = workspace.getConnectionInfo().getOptions();
        // Reads then writes the negation, so a stored false becomes true and the next call sets it
        // back to false.
        boolean ecdDragAndDrop = options.getBoolean("EloJ.B.EcdDragAndDrop");
        options.setBoolean("EloJ.B.EcdDragAndDrop", !ecdDragAndDrop);
    }

    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        return true;
    }

    @Override
    public boolean isSelected() {
        return workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.EcdDragAndDrop");
    }
}
