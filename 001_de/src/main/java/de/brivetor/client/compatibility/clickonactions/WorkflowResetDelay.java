/*
 * Click-on action that runs the cancel-deferred-workflow function on the workspace through
 * FunctionWrapper and returns its result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctCancelDeferredWorkflow;

class WorkflowResetDelay implements ClickOnAction
{
  @Override
  public int execute(Globals globals)
  {
    return new FunctionWrapper(new FctCancelDeferredWorkflow(globals.workspace)).execute(globals);
  }
}
