/*
 * Builds layout spec strings and change hooks for script dialogs. createGridPanel passes column
 * and row specs from getColSpec and getRowSpec into a new GridPanel. addChangeEvent and
 * addChangeCallback attach document listeners that call into scripting on each insert, remove or
 * attribute change of a text component, and setState maps a field state to editability and
 * background color.
 */
package de.brivetor.client.scripting;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.scripting.dialog.GridPanel;
import de.brivetor.plaf.ELOColors;

import java.util.HashSet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public abstract class ScriptingHelper
{

  private static final Log log = LogFactory.getLog( ScriptingHelper.class );

  /**
   * Every column grows and the rows get the default growing filler rows, because null is passed
   * for both growing lists.
   */
  public static GridPanel createGridPanel( Workspace workspace, ELODialog parentDialog, int columns,
      int rows )
  {
    log.debug( "columns=" + columns + ", rows=" + rows );
    return new GridPanel( workspace, parentDialog, columns, rows, getColSpec( columns, null ),
        getRowSpec( rows, null ) );
  }

  /**
   * Builds a comma-separated column spec: a 5dlu margin, columns separated by 2dlu gaps, and a
   * closing 5dlu margin. Growing column numbers are 1-based, and null makes every column grow.
   * Example: columns 2 with {2} gives 5dlu,fill:max(4dlu;min),2dlu,fill:max(4dlu;min):grow,5dlu;
   * zero columns gives 5dlu,5dlu.
   */
  public static String getColSpec( int columns, int[] growingColumns )
  {
    HashSet<Integer> growing = new HashSet<Integer>();

    boolean growAll = true;
    if ( growingColumns != null ) {
      for ( int column : growingColumns )
        growing.add( column );
      growAll = false;
    }

    StringBuffer colSpec = new StringBuffer();
    colSpec.append( "5dlu" );
    for ( int i = 0; i < columns; i++ ) {
      if ( i > 0 )
        colSpec.append( ",2dlu" );
      colSpec.append( ",fill:max(4dlu;min)" );
      if ( growAll || growing.contains( i + 1 ) )
        colSpec.append( ":grow" );
    }
    colSpec.append( ",5dlu" );
    return colSpec.toString();
  }

  /**
   * Builds the row spec like getColSpec, but without fill and with no row growing by default. With
   * null, two growing 0dlu rows are appended to take spare height; with a list they are added
   * without growing. Example: rows 1 with null gives 5dlu,max(4dlu;min),0dlu:grow,0dlu:grow,5dlu.
   */
  public static String getRowSpec( int rows, int[] growingRows )
  {
    HashSet<Integer> growing = new HashSet<Integer>();

    if ( growingRows != null ) {
      for ( int row : growingRows )
        growing.add( row );
    }

    StringBuffer rowSpec = new StringBuffer();
    rowSpec.append( "5dlu" );
    for ( int i = 0; i < rows; i++ ) {
      if ( i > 0 )
        rowSpec.append( ",2dlu" );
      rowSpec.append( ",max(4dlu;min)" );
      if ( growing.contains( i + 1 ) )
        rowSpec.append( ":grow" );
    }
    if ( growingRows == null )
      rowSpec.append( ",0dlu:grow,0dlu:grow" );
    else
      rowSpec.append( ",0dlu,0dlu" );

    rowSpec.append( ",5dlu" );
    return rowSpec.toString();
  }

  public static void addChangeEvent( final Workspace workspace, JTextComponent textField,
      final String eventName, final Object callingControl )
  {
    // A null or empty event name registers no listener.
    if ( eventName != null && eventName.length() > 0 ) {
      textField.getDocument().addDocumentListener( new DocumentListener() {

        @Override
        public void changedUpdate( DocumentEvent e )
        {
          fireEvent();
        }

        @Override
        public void insertUpdate( DocumentEvent e )
        {
          fireEvent();
        }

        @Override
        public void removeUpdate( DocumentEvent e )
        {
          fireEvent();
        }

        private void fireEvent()
        {
          // Runs the named script event with the control as argument on each document change,
          // reading the scripting engine at that moment.
          workspace.getScripting().callEvent( eventName, callingControl );
        }
      } );
    }
  }

  public static void addChangeCallback( final Workspace workspace, JTextComponent textField,
      final BaseFunction callbackFunction, final ScriptableObject thisScope,
      final Object callingControl )
  {
    // The callback context is created from the current script context, which must exist at
    // registration time, and is named after the control's class, e.g. Foo_change for a control of
    // class Foo; it is created even when the function is null.
    final ScriptRunner.CallbackContext context = ScriptRunner.currentContext.get().createCallback(
        callbackFunction,
        thisScope,
        callingControl.getClass().getSimpleName() + "_change" );
    if ( callbackFunction != null ) {
      textField.getDocument().addDocumentListener( new DocumentListener() {

        @Override
        public void changedUpdate( DocumentEvent e )
        {
          fireEvent();
        }

        @Override
        public void insertUpdate( DocumentEvent e )
        {
          fireEvent();
        }

        @Override
        public void removeUpdate( DocumentEvent e )
        {
          fireEvent();
        }

        private void fireEvent()
        {
          // Runs the stored callback when the text changes, with the control as its single
          // argument.
          ScriptRunner.runCallback( context, new Object[] { callingControl } );
        }
      } );
    }
  }

  public static void setState( JTextComponent field, CONSTANTS.FIELD_STATE state )
  {
    // Only READONLY makes the field non-editable; every other state re-enables editing.
    if ( state == CONSTANTS.FIELD_STATE.READONLY ) {
      field.setEditable( false );
    } else {
      field.setEditable( true );
    }
    // States outside these four keep the current background.
    switch ( state ) {
      case CHECKED:
        field.setBackground( ELOColors.STATUS_GREEN );
        break;
      case INVALID:
        field.setBackground( ELOColors.unfinishedBackground );
        break;
      case NORMAL:
        field.setBackground( ELOColors.normalBackground );
        break;
      case READONLY:
        field.setBackground( ELOColors.disabledBackground );
        break;
    }
  }
}
