/*
 * Table header with a fixed scaled height that lets a FilterHeaderCallback veto mouse events;
 * FilterHeaderModel installs itself as the callback and reads it back to tell whether another
 * model has taken the header.
 */
package com.sysalor.filter;

import com.sysalor.table.AdvancedTableHeader;

import de.brivetor.plaf.EloFonts;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

public class FilterTableHeader extends AdvancedTableHeader {
    private static final long serialVersionUID = -7395012203475017036L;
    protected FilterHeaderCallback callBack;

    public FilterTableHeader() {
        this(null, null);
    }

    public FilterTableHeader(FilterHeaderCallback callBack) {
        this(null, callBack);
    }

    public FilterTableHeader(TableColumnModel cm) {
        this(cm, null);
    }

    public FilterTableHeader(TableColumnModel cm, FilterHeaderCallback callBack) {
        super(cm);
        this.callBack = callBack;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // The height is fixed at a scaled 40 whatever the superclass computed, while its width is
        // kept.
        d.height = EloFonts.getScaled(40);
        return d;
    }

    public FilterHeaderCallback getCallBack() {
        return callBack;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // With no callback every mouse event goes to normal header handling; a false from
        // shouldProcessEvent drops the event.
        if (callBack != null) {
            boolean shouldProcess = callBack.shouldProcessEvent(e);
            if (!shouldProcess) {
                return;
            }
        }

        super.processMouseEvent(e);
    }

    public void setCallBack(FilterHeaderCallback callBack) {
        this.callBack = callBack;
    }
}
