/*
 * Rhino JSON reviver that returns its second argument, the parsed value, so every value is kept
 * unchanged.
 */
package de.brivetor.client.eloview.preview.communication;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class NullCallable implements Callable {
  
  public Object call (Context context, Scriptable scope, Scriptable holdable, Object[] objects) {
    return objects[1];
  }
}
