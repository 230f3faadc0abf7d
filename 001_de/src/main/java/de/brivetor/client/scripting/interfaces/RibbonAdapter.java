/*
 * Gives scripts access to custom ribbon content kept by a ScriptButtonManager. Tabs, bands and
 * buttons are created or looked up by id, and the manager holds all of them. A band refers to its
 * tab by id, and a button refers to both its tab and band ids. The list getters wrap the manager's
 * lists as read-only, so scripts change the ribbon only through the add methods.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptButtonManager;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptBand;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptTab;

import java.util.Collections;
import java.util.List;

/**
 * Erlaubt das Manipulieren und Hinzufügen von Ribbonbuttons für die dafür vorgesehenen
 * Ribbon-Tabs.
 */
public class RibbonAdapter {

    /**
     * Konstruktor.
     * 
     * @param workspace Workspace
     * @param buttonManager Button-Manager
     */
    public RibbonAdapter(Workspace workspace, ScriptButtonManager buttonManager) {
        this.workspace = workspace;
        this.buttonManager = buttonManager;
    }
    
    public RibbonScriptTab addTab(int position, String name, String id) {

        // The tab is built from the caller's position, name and id, handed to the manager, and
        // then returned.
        RibbonScriptTab tab = new RibbonScriptTab(position, name, id);
        buttonManager.addExtraTab(tab);
        return tab;
    }
    
    public RibbonScriptTab getTab(String id) {
        return buttonManager.getExtraTab(id);
    }
    
    public List<RibbonScriptTab> getTabs() {
        // Scripts cannot add or remove tabs through this list.
        return Collections.unmodifiableList(buttonManager.getExtraTasks());
    }
    
    public RibbonScriptBand addBand(String tabID, int position, String id) {
        RibbonScriptBand band = new RibbonScriptBand(tabID, position, id);
        buttonManager.addExtraBand(band);
        
        return band;
    }
    
    public RibbonScriptBand getBand(String tabID, String bandID) {
        return buttonManager.getExtraBand(tabID, bandID);
    }
    
    public List<RibbonScriptBand> getBands() {
        return Collections.unmodifiableList(buttonManager.getExtraBands());
    }
    
    public RibbonScriptButton addButton(String tabID, String bandID, String buttonID) {
        // Every button added here passes -1 as the last argument, so callers cannot choose a
        // position through this method.
        return buttonManager.addButton(tabID, bandID, buttonID, -1);
    }
    
    public RibbonScriptButton getButton(String buttonID) {
        return buttonManager.getButton(buttonID);
    }
    
    public List<RibbonScriptButton> getButtons() {
        return Collections.unmodifiableList(buttonManager.getButtons());
    }
    
    protected final Workspace workspace;
    private ScriptButtonManager buttonManager;
}
