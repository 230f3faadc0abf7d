package de.brivetor.client.maindialog;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * represents the content pane of the workspace; it shows one exchangeable center component and
 * the status bar at the bottom
 */
public class WorkspaceContentPane extends JPanel {

    private static final long serialVersionUID = -2251369275437452722L;

    /**
     * single center alignment component, that can be changed
     */
    private Component centerComponent;


    /**
     * create JPanel that has BorderLayout and contains statusBar in the south; the centerComponent
     * can later be reset with setCenterComponent
     * 
     * @param centerComponent - may be changed later
     * @param statusBar - the status bar at the bottom
     */
    public WorkspaceContentPane(JComponent centerComponent, JComponent statusBar) {
        // The center is set before the status bar is added; both use BorderLayout regions, so the
        // order does not affect placement.
        setLayout(new BorderLayout());
        setCenterComponent(centerComponent);
        add(statusBar, BorderLayout.SOUTH);
    }


    /**
     * change or initially set the center component
     * 
     * @param comp - the new center component, replaces the existing or initially adds the first
     */
    public void setCenterComponent(Component comp) {
        // Removes the previous component first, so the CENTER region holds only the new one. The
        // first call from the constructor finds no previous component.
        if (centerComponent != null) {
            remove(centerComponent);
        }
        centerComponent = comp;
        add(centerComponent, BorderLayout.CENTER);
    }


    /**
     * 
     * @return the current center component
     */
    public Component getCenterComponent() {
        return centerComponent;
    }
}
