/*
 * Static helpers that read text direction from the default locale and rework the focus traversal
 * keys of a component. The Tab variant takes Tab and Shift+Tab out of the traversal key sets and
 * binds them in the component's input map, so those keys still move focus but now go through its
 * key bindings.
 */
package de.brivetor.plaf.util;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Some layout related utility methods.
 *
 */
public abstract class LayoutUtils {

  /**
   * Both direction checks use the JVM default locale, not the orientation of any component.
   */
  public static boolean isRight2Left() {
    return ComponentOrientation.getOrientation( Locale.getDefault() ) == ComponentOrientation.RIGHT_TO_LEFT;
  }

  public static boolean isLeft2Right() {
    return ComponentOrientation.getOrientation( Locale.getDefault() ) == ComponentOrientation.LEFT_TO_RIGHT;
  }

  /**
   * Ctrl+Tab and Ctrl+Shift+Tab stop moving focus away from c, so c and its key bindings receive
   * them; all other traversal keys stay.
   */
  public static void removeCtrlTabFocusTraversal( Component c ) {
    KeyStroke ctrlTab = KeyStroke.getKeyStroke( "ctrl TAB" );
    KeyStroke ctrlShiftTab = KeyStroke.getKeyStroke( "ctrl shift TAB" );

    // The set is copied because the one returned by getFocusTraversalKeys cannot be modified.
    Set<AWTKeyStroke> forwardKeys = new HashSet<>( c.getFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS ) );
    forwardKeys.remove( ctrlTab );
    c.setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys );

    Set<AWTKeyStroke> backwardKeys = new HashSet<>( c.getFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS ) );
    backwardKeys.remove( ctrlShiftTab );
    c.setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys );
  }

  /**
   * Unlike the Ctrl variant, Tab is not just freed: it is rebound below as a binding that calls
   * transferFocus or transferFocusBackward, so focus still moves but through the component's input
   * map.
   */
  public static void removeTabFocusTraversal( final JComponent c ) {
    KeyStroke tab = KeyStroke.getKeyStroke( "TAB" );
    KeyStroke shiftTab = KeyStroke.getKeyStroke( "shift TAB" );

    Set<AWTKeyStroke> forwardKeys = new HashSet<>( c.getFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS ) );
    forwardKeys.remove( tab );
    c.setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, (Set) forwardKeys );

    Set<AWTKeyStroke> backwardKeys = new HashSet<>( c.getFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS ) );
    backwardKeys.remove( shiftTab );
    c.setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, (Set) backwardKeys );

    String actionNameForward = "transferFocusForward";
    String actionNameBackward = "transferFocusBackward";
    AbstractAction actionForward = new AbstractAction() {
      private static final long serialVersionUID = 3046044803834144466L;

      @Override
      public void actionPerformed( ActionEvent e ) {
        c.transferFocus();
      }
    };
    AbstractAction actionBackward = new AbstractAction() {
      private static final long serialVersionUID = 5403277371528109364L;

      @Override
      public void actionPerformed( ActionEvent e ) {
        c.transferFocusBackward();
      }
    };

    // The action names tie the action map to the input map; getInputMap() is the map used while c
    // itself has focus.
    c.getActionMap().put( actionNameForward, actionForward );
    c.getActionMap().put( actionNameBackward, actionBackward );
    c.getInputMap().put( tab, actionNameForward );
    c.getInputMap().put( shiftTab, actionNameBackward );
  }
}
