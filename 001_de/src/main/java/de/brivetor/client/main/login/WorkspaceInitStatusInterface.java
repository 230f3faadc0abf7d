package de.brivetor.client.main.login;

import de.brivetor.client.guiutil.StatusInterface;

/**
 * Dieses Interface stellt Methoden zu Verfügung die man benötigt um eine Anzeige zu realisieren
 * welche den User darüber informiert das sich ELO Client beim Server anmeldet. Der Anzeigemodus
 * also ob eine Meldung oder ein Splashscreen angezeigt wird ist austauschbar und dieser lose Verband
 * besteht indem dasselbe Interface eingehalten wird.
 *
 */
public interface WorkspaceInitStatusInterface {

    /**
     * Setzt eine Statusanzeige.
     *
     * @param resourceString Enthält den String welcher im Splashscreen angezeigt werden soll.
     */
    default void setStatusResource(String resourceString) {
        // An empty array is passed so the varargs method gets no parameters, not a single null.
        setStatusResource(resourceString, StatusInterface.Status.NORMAL, new Object[0]);
    }

    /**
     * Setzt eine Statusanzeige mit Parameterwerten.
     *
     * @param resourceString Enthält den String welcher im Splashscreen angezeigt werden soll.
     */
    default void setStatusResource(String resourceString, Object parameter1) {
        // NORMAL is the default status for both short forms; only the three-argument method must
        // be implemented.
        setStatusResource(resourceString, StatusInterface.Status.NORMAL, parameter1);
    }

    /**
     * Setzt eine Statusanzeige mit Parameterwerten.
     *
     * @param resourceString Enthält den String welcher im Splashscreen angezeigt werden soll.
     * @param parameters Enthält optionale Parameterwerte welche im Splashscreen angezeigt werden
     *        sollen.
     */
    void setStatusResource(String resourceString, StatusInterface.Status status, Object... parameters);

    /**
     * Setzt eine Statusanzeige.
     *
     * @param message Enthält den String welcher im der GUI-Komponente angezeigt werden soll.
     * @param status Enthält den Status der die Farbe der Anzeige bestimmt.
     * @param parameters Enthält optionale Parameterwerte welche im der GUI-Komponente angezeigt
     *        werden sollen.
     */
    void setStatusMessage(String message, StatusInterface.Status status, Object... parameters);

    /**
     * Schliesst die GUI Anzeige.
     */
    void close();

    /**
     * Versteckt die GUI-Komponente.
     */
    void closeWithoutExit();

}
