package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * Erstellt ein neues <i>DialogControl</i>-Objekt, welches eine Componente einer Dialog-Maske repräsentiert.
 *
 */
class DialogControl {

    /** Rastereinheit des Controls. */
    private final int rasterIncrement;
    /** Factory für das zu erzeugende Control. */
    private final ControlFactory controlFactory;

    /**
     * Initialisierung.
     *
     * @param iType Control-Typ des zu erzeugenden Controls.
     * @param iRasterIncrement Rastereinheit des zu erzeugenden Controls.
     * @param sCaption Anzuzeigender Text.
     * @param sDefault Default-Wert des zu erzeugenden Controls.
     */
    DialogControl(final Int32 iType, final Int32 iRasterIncrement, final BStr sCaption, final BStr sDefault) {
        // The control is created later in addTo, so each addTo call adds a new instance built from
        // the same type, caption and default.
        this.controlFactory = new ControlFactory(iType, sCaption, sDefault);
        // Narrowed to int; it is the raster unit passed to IndexPanel.add.
        this.rasterIncrement = (int)iRasterIncrement.getValue();
    }

    /**
     * Inhalt der Methode.
     *
     * @param indexPanel Panel, dem das Control hinzugefügt werden soll.
     */
    void addTo(final IndexPanel indexPanel) {
        // Calling this twice adds two separate controls to the panel.
        indexPanel.add(controlFactory.createControl(), rasterIncrement);
    }
}
