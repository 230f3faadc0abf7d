/*
 * Shared task-view filter constants, with -1 marking that no filter is set.
 */
package de.brivetor.client.dialogs.addTasksView;

public class TaskViewConstants {
    public static String EMPTY_FILTER_STRING = "";

    public static final int NO_FILTER = -1;

}
