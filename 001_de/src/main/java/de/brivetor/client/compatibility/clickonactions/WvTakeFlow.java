/*
 * Click-on action that runs the accept-workflow function on the workspace through FunctionWrapper
 * and returns its result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctAcceptWorkflow;

class WvTakeFlow implements ClickOnAction
{
  @Override
  public int execute(Globals globals)
  {
    return new FunctionWrapper(new FctAcceptWorkflow(globals.workspace)).execute(globals);
  }
}
