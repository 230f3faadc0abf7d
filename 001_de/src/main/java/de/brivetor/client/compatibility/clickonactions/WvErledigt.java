/*
 * Click-on action that runs the confirm-flow function on the current workspace through
 * FunctionWrapper and returns its result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctConfirmFlow;

class WvErledigt implements ClickOnAction
{
  @Override
  public int execute(Globals globals)
  {
    return new FunctionWrapper(new FctConfirmFlow(globals.workspace)).execute(globals);
  }
}
