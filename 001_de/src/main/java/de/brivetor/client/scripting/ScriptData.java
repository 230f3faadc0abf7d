/*
 * Holds a script's folder, name and Rhino scope, plus an optional Context; the three-argument
 * constructor leaves the context null, so getContext can return null.
 */
package de.brivetor.client.scripting;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ScriptData {

  private String folder;
  private String name;
  private Scriptable scope;
  /**
   * Set only by the four-argument constructor.
   */
  private Context cx;

  
  
  public ScriptData( String folder, String name, Scriptable scope ) {
    this.folder = folder;
    this.name = name;
    this.scope = scope;
  }
  
  
  
  public ScriptData( String folder, String name, Scriptable scope, Context cx) {
    this.folder = folder;
    this.name = name;
    this.scope = scope;
    this.cx = cx;
  }
  
  
  
  public String getName() {
    return name;
  }

  
  
  public String getFolder() {
    return folder;
  }

  
  
  public Scriptable getScope() {
    return scope;
  }

  
  
  public Context getContext() {
    return cx;
  }

}
