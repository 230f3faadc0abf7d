package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.contentpanels.DocumentPanel;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.PreviewProfileOptionsHelper;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.PreviewMappingModel;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.components.PreviewToolbar;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.scripting.interfaces.preview.ImageViewerAdapter;
import de.brivetor.client.scripting.interfaces.preview.ViewerAdapter;
import de.brivetor.client.scripting.internal.tree.ExtraNavigationView;
import de.brivetor.ix.client.EditInfo;

import java.awt.Rectangle;
import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Script-facing access to the preview (EView) of a workspace. The view is captured once at
 * construction, while some methods fetch workspace.getView() again on each call.
 */
public class PreviewAdapter {
    private static final Log log = LogFactory.getLog(PreviewAdapter.class);

    public PreviewAdapter(Workspace workspace) {
        this.workspace = workspace;
        this.view = workspace.getView();
    }

    /**
     * Schickt das Element zur Vorschau
     * @param objId Die ID des anzuzeigenden Elements.
     */
    public void showId(int objId) {
        log.debug("objId=" + objId);

        /* 
         * Das Element wird auch im Objektbaum ausgewählt.
         * Hierbei kann eine Exception auftreten.
         */
        if (workspace.getNavigationBar().getActive() instanceof ExtraNavigationView) {
            try {
                // Unlike showIdInSidebar, this uses the three-argument getEditInfo call.
                EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false, false);
                ((ExtraNavigationView)workspace.getNavigationBar().getActive()).setSelectedSord(editInfo.getSord());
            } catch (Exception e) {
                log.debug("can't select object " + objId);
            }
        }

        view.setObjId(objId);
        // Enabled functions depend on the object now shown, so they are refreshed after the view
        // changes.
        workspace.updateEnabledFunctions();
    }

    /**
     * Zeigt ein Element in der Seitenleiste an.
     * 
     * @param objId Element-ID des Sords
     */
    public boolean showIdInSidebar(int objId) {
        log.debug("objId=" + objId);
        final EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        // Returns false without changing the sidebar when no EditInfo is found for the id.
        if (editInfo != null) {
            final EViewData viewData = new EViewData(workspace, editInfo);
            view.getNotesToolbar().setViewData(viewData);
            return true;
        }
        return false;
    }

    /**
     * Zeigt die angegebene Datei aus dem Eingangskorb in der Preview.
     * @param fileName Pfad der Datei
     */
    @Deprecated
    public void showInTrayFile(String fileName) {
        log.debug("fileName=" + fileName);

        IntrayData intrayData = workspace.getConnectionInfo().getIntrayManager().getIntrayData(new File(fileName));
        EViewData data = new EViewData(workspace, EViewData.ViewMode.INTRAY_DOCUMENT, intrayData);
        view.setData(data);
    }

    /**
     * Deaktiviert die View
     */
    public void deactivate() {
        log.debug("called");
        view.deactivateView();
    }

    /**
     * Reaktiviert die View
     */
    public void reactivate() {
        log.debug("called");
        view.reactivateView();
    }

    /**
     * Leert die Preview
     */
    public void clear() {
        log.debug("called");
        view.clearView();
    }

    /**
     * Zeigt eine Meldung in der Vorschau an.
     * 
     * @param messageText
     *            der anzuzeigende Hinweis
     */
    public void showMessage(String messageText) {
        log.debug("called");
        EViewData data = new EViewData(workspace, EViewData.ViewMode.SCRIPTING_MESSAGE, messageText);
        view.setData(data);
    }

    /**
     * Zeigt eine JComponent im Vorschaufenster.
     *
     * @param titel
     *            der Titel, der in der PreviewToolbar angezeigt wird
     * @param component
     *            die anzuzeigende Komponente
     */
    public void showComponent(String titel, JComponent component) {
        log.debug("called");
        EViewData data = new EViewData(workspace, EViewData.ViewMode.SCRIPTING_COMPONENT, component, titel);
        view.setData(data);
    }

    /**
     * Zeigt eine JComponent im Vorschaufenster.
     * 
     * @param toolbar
     *          Die Toolbar, die über der Komponente angeziegt wird.
     * @param component
     *          Die anzuzeigende Komponente.
     */
    public void showComponent(PreviewToolbar toolbar, JComponent component) {
        EViewData data = new EViewData(workspace, EViewData.ViewMode.SCRIPTING_COMPONENT, component, toolbar);
        view.setData(data);
    }

    /**
     * Liefert das per Doppelklick ausgewählte OCR-Wort.
     * @return das ausgewählte Wort
     */
    public String getClickedOcrWord() {
        return view.getClickedOcrWord().toString();
    }

    /**
     * Setzt einen neuen Wert für das angeklickte OCR-Wort.
     * @param newValue der neue Wert
     */
    public void setClickedOcrWord(String newValue) {
        view.getClickedOcrWord().updateValue(newValue);
    }

    public Rectangle getClickedOcrWordBounds() {
        return view.getClickedOcrWord().getBounds();
    }

    /**
     * Liefert das derzeit aktive Panellayout.
     * @return
     *      Ein String mit dem Namen des aktiven Ansichtsmodus, null wenn keiner gefunden wurde.
     */
    public String getProfile() {
        PreviewProfile profile = workspace.getView().getPanelManager().getCurrentProfile();
        if (profile != null) {
            return profile.getName();
        }
        return null;
    }

    /**
     * Setzt einen neuen Ansichtsmodus.
     * @param profileName
     *      Der Name des Profils.
     * @return
     *      true bei erfolg.
     */
    public boolean setProfile(String profileName) {
        TreeMap<String, PreviewProfile> allProfiles = PreviewProfileOptionsHelper.get(workspace.getConnectionInfo().getOptions()).getAllProfiles();
        // The name is first looked up as a map key. If that misses, the profiles' own names are
        // searched linearly, so a localized display name is also accepted. The first match in key
        // order wins.
        PreviewProfile setProfile = allProfiles.get(profileName);
        if (setProfile != null) {
            workspace.getView().updateProfileFromScript(setProfile, false);
            return true;
        } else {
            // Ggf. ist der übergebene Name bereits der lokalisierte Name:
            for (Map.Entry<String,PreviewProfile> entry : allProfiles.entrySet()) {
                // contentEquals throws on a null profileName. The direct key lookup above can
                // reach this path with null, depending on the map's comparator.
                if (entry.getValue().getName().contentEquals(profileName)) {
                    workspace.getView().updateProfileFromScript(entry.getValue(), false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wechselt zum entsprechenden Tab.
     * 
     * @param contentType
     *      Der Typ der anzuzeigenden Komponente.
     * @return
     *      true bei Erfolg
     */
    public boolean switchToTab(CONSTANTS.PREVIEW_CONTENT contentType) {
        return workspace.getView().getPanelManager().switchToTab(contentType.toInternal());
    }

    /**
     * Definiert, ob das Dokumentenpanel minimiert ist.
     * @param minimized
     *          true für versteckt.
     */
    public void setMinimized(boolean minimized) {
        workspace.getView().setMinimized(minimized);
    }

    /**
     * Gibt zurück ob das DokumentenPanel minimiert ist.
     * @return 
     *          true für versteckt.
     */
    public boolean isMinimized() {
        return workspace.getView().isMinimized();
    }

    /**
     * Ersetzt die derzeitige Datei in der Vorschau durch die angegebene.
     * @param file
     *          File
     */
    public void setDocumentFile(File file) {
        workspace.getView().getViewData().setPreviewFile(file);
    }

    /**
     * Ersetzt die derzeit angezeige Komponente der Vorschau mit dieser.
     * @param component
     *          Component
     */
    public void setDocumentComponent(JComponent component) {
        workspace.getView().getViewData().setPreviewComponent(component);
    }

    /**
     * Gibt den ViewerAdapter zurück.
     * @return
     *      Den zur JComponent im Vorschaudokument gehörende Adapter.
     */
    public ViewerAdapter getViewer() {
        DocumentPanel.PreviewComponent activeComponent = workspace.getView().getDocumentPanel().getPreviewComponent();
        // A viewer adapter exists only for image-based document previews. Every other preview type
        // or panel state yields null.
        switch (activeComponent) {
            case DOCUMENT_PREVIEW:
                DocumentPreview preview = workspace.getView().getDocumentPreview();
                if (preview instanceof AbstractImagePreview) return new ImageViewerAdapter((AbstractImagePreview) preview);
                else {
                    log.debug("no adapter available");
                    return null;
                }

            default:
                log.debug("no document preview active");
                return null;
        }
    }

    /**
     * Setzt das externe Fenster sichtbar oder unsichtbar.
     * 
     * @param visible true für sichtbar, false für unsichtbar.
     */
    public void setExternalWindowVisible(boolean visible) {
        if (visible) workspace.getView().getPanelManager().openExternalWindow();
        else workspace.getView().getPanelManager().closeExternalWindow();
    }

    /**
     * Gibt derzeitigen Highlighttext zurück.
     * 
     * @return der Highlighttext
     */
    public String getHighlightText() {
        return view.getDocumentPreview().getHighlightText();
    }

    /**
     * Setzt Highlighttext.
     * 
     * @param text der Highlighttext
     */
    public void setHighlightText(String text) {
        view.getDocumentPreview().setHighlightSearch(text);
    }

    /**
     * Setzt den Preference-Wert für den BrowserPreview
     * @param preferBrowser true, wenn PDFs im Browser angezeigt werden sollen
     */
    public void setPdfPreference(boolean preferBrowser) {
        PreviewMappingModel mappingModel = workspace.getPreviewMappingModel();
        Class<?> previewClass = mappingModel.getClassForFileExtension("pdf");
        // The switch flag is set whenever the current pdf mapping disagrees with the wish. For
        // example, a browser mapping with preferBrowser false sets it true, and matching states
        // set it false.
        boolean isBrowser = BrowserPreview.class.equals(previewClass);
        PreviewFactory.setSwitchPDFPreview(isBrowser != preferBrowser);
    }

    /**
     * Gibt die Preview-Klasse für eine Datei-Erweiterung zurück.
     * 
     * @param fileExtension
     * @return PREVIEW_CLASS-Objekt, wenn vorhanden, sonst null
     */
    public CONSTANTS.PREVIEW_CLASS getPreviewClassNameForFileExtension(String fileExtension) {
        PreviewMappingModel mappingModel = workspace.getPreviewMappingModel();
        Class<?> previewClass = mappingModel.getClassForFileExtension(fileExtension);
        for (CONSTANTS.PREVIEW_CLASS c : CONSTANTS.PREVIEW_CLASS.values()) {
            // Constants are compared in declaration order, and the first one whose class equals
            // the mapped class is returned. If no constant matches, including when the extension
            // has no mapping, the result is null.
            if (c.getPreviewClass().equals(previewClass)) {
                return c;
            }
        }
        log.warn("Could not find preview class.");
        return null;
    }

    /**
     * Ändert die Zuordnung von Preview-Klassen zu Datei-Erweiterungen.
     * 
     * @param fileExtension
     *            Die Datei-Erweiterung
     * @param previewClass
     *            Die Klasse, die in Zukunft verwendet werden soll
     * @param afterButton
     *      True, wenn die Vorschau nach dem Button angezeigt werden soll.
     * @return true zurück bei Erfolg
     */
    public boolean setPreviewClassNameForFileExtension(String fileExtension, CONSTANTS.PREVIEW_CLASS previewClass, boolean afterButton) {
        PreviewMappingModel mappingModel = workspace.getPreviewMappingModel();
        try {
            // The final argument is always false here. Any exception thrown by the mapping model
            // is logged and turned into false.
            mappingModel.setClassForFileExtension(fileExtension, previewClass.getPreviewClass(), afterButton, false);
            return true;
        } catch (Exception e) {
            log.warn("Mapping preview class failed.", e);
        }
        return false;
    }

    /**
     * Ist es in der Vorschau "nach Button" eingestellt?
     * 
     * @param fileExtension
     *      Die zu prüfende Datei-Erweiterung
     * @return
     *      True, wenn nach dem Button dargestellt wird.
     */
    public boolean isAfterButtonForFileExtension(String fileExtension) {
        PreviewMappingModel mappingModel = workspace.getPreviewMappingModel();
        return mappingModel.isAfterButtonForFileExtension(fileExtension);
    }
    
    /**
     * Hat das derzeit dargestellte Dokument ungespeicherte Änderungen?
     * 
     * @return true = ungespeicherte Änderungen vorhanden
     */
    public boolean hasUnsavedChanges() {
        // Inverts the view's saved state, so true means at least one change is still unsaved.
        return !view.isAllChangesSaved();
    }

    private final EView view;
    private Workspace workspace;
}
