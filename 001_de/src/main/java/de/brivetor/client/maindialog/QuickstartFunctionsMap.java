/*
 * Keeps the quickstart function list in FunctionsMap under the fixed key
 * "QuickstartConfiguration", with DefaultQuickstart.defaultQuickstart as the fallback for any name
 * asked for.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.constants.DefaultQuickstart;
import de.brivetor.client.ioutil.Options;

public class QuickstartFunctionsMap extends FunctionsMap
{

    public QuickstartFunctionsMap(Workspace workspace, Options options) {
        super(workspace, options);
    }

    /**
     * The name is ignored.
     */
    protected Object[] getDefaultFunctions(String toolbarName) {
        return DefaultQuickstart.defaultQuickstart;
    }

    public Object[] getFunctions() {
        return super.getFunctions("QuickstartConfiguration");
    }

    public void setFunctions(Object[] functions) {
        setFunctionsForMenu("QuickstartConfiguration", functions);
    }

}
