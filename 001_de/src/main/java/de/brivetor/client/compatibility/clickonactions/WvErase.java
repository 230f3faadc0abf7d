/*
 * Click-on action that runs the delete function on the workspace through FunctionWrapper and
 * returns its result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDelete;

class WvErase implements ClickOnAction
{
  @Override
  public int execute(Globals globals)
  {
    return new FunctionWrapper(new FctDelete(globals.workspace)).execute(globals);
  }
}
