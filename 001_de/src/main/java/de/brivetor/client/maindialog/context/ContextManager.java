/*
 * Builds the fixed set of contexts for one workspace, lets callers attach listeners by context
 * class, recomputes every context on a selection change and summarizes the active ones as a string
 * key. The built-in contexts are sorted by id, and the script tabs context is appended after
 * sorting.
 */
package de.brivetor.client.maindialog.context;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ContextManager {

  private final List<Context> contexts = new ArrayList<>();

  public List<Context> getContexts() {
    return contexts;
  }

  public ContextManager(Workspace workspace) {
    contexts.add(new Context.Document());
    contexts.add(new Context.Intray());
    contexts.add(new Context.Task());
    contexts.add(new Context.Search());
    contexts.add(new Context.Teamroom());
    contexts.add(new Context.Workspace());
    contexts.add(new Context.WorkspaceOverview());

    // sorted so we always have the same order
    Collections.sort(contexts);

    // Appended after the sort, so it stays last in the list.
    contexts.add(new Context.ScriptEnabledTabs(workspace));
  }

  public void addToContext(Class<? extends Context> contextType, PropertyChangeListener l) {
    // isInstance also matches subclasses, so passing ViewTypeContext.class attaches the listener
    // to every view-type context.
    contexts.stream().filter(contextType::isInstance)
        .forEach(c -> c.addPropertyChangeListener(l));
  }

  public void updateState(SelectionInfo ssi, SelectionData sd) {
    contexts.forEach(c -> c.updateState(ssi, sd));
  }

  public String getActiveHash() {
    // Sorting by id makes the key independent of list order; for example, active Document and
    // Search give "Document;Search".
    return contexts.stream().filter(Context::isActive).sorted().map(Context::getId)
        .collect(Collectors.joining(";"));
  }

}
