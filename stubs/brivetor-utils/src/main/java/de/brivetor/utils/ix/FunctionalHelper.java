// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): small predicates.
package de.brivetor.utils.ix;

import java.util.function.Predicate;

public class FunctionalHelper {

  public static final Predicate<String> stringIsEmpty = s -> s == null || s.isEmpty();
}
