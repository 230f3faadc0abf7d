package de.brivetor.client.compatibility;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class DoExecuteEx {

    /** Rückgabewert nach dem Aufruf von ShellExecute. */
    private final static Int32 OK = new Int32(35);
    private final String file;
    private final String params;
    private final String directory;
    private final String operation;
    private final int mode;

    /**
     * Konstruktor.
     *
     * @param file auszuführende Datei
     * @param params Parameter der Ausführung
     * @param directory Verzeichnis
     * @param operation Operation
     * @param mode Darstellungsmodus
     * @param globals Informationen über den Client
     */
    DoExecuteEx(final BStr file, final BStr params, final BStr directory, final BStr operation, final Int32 mode, final Globals globals) {
        this.file = file.getValue();
        this.params = params.getValue();
        this.directory = directory.getValue();
        this.operation = operation.getValue();
        this.mode = (int)mode.getValue();
    }

    /**
     * Führt die Datei über die Shell aus.
     *
     * @return OK.
     */
    Int32 execute() {
        ActiveXComponent shellApplication = new ActiveXComponent("Shell.Application");
        // The arguments are passed in ShellExecute order; mode is the window display mode.
        Dispatch.call(shellApplication, "ShellExecute", new Object[] {file, params, directory, operation, mode});
        // OK is always returned, since the result of the shell call is not checked.
        return OK;
    }
}
