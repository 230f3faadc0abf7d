/*
 * Collects table layout constants: an enum of known columns with default widths and header lookup,
 * standalone width values, fixed column arrays for archive, version info and appointment tables,
 * and integer column positions. The positions mirror the arrays, so ARCHIVE_COLUMNS and
 * VERSIONINFO_COLUMNS must be edited together with the index constants. Widths exist twice, in the
 * enum and as int constants, and the two sets are independent.
 */
package de.brivetor.client.constants;

import java.util.ResourceBundle;

/**
 * Some constants for the definition of tables
 */
public interface TableConstants {

    /** All possible columns for various types of tables */
    enum Column {
        // document/folder columns
        SORD_TYPE(64), SORD_LINKS(92), SORD_NAME(300), SORD_DATE(144), SORD_INT_DATE(144), SORD_OWNER(120),
        // version info columns
        DOC_VERSION_NAME(90), DOC_VERSION_COMMENT(300), DOC_VERSION_OWNER(120), DOC_VERSION_DATE(144), DOC_VERSION_SIZE(120), DOC_VERSION_EXT(92),
        // mask columns
        MASK_NAME(160),
        // task columns
        FLOW_NAME(240), TASK_PRIO(65), TASK_NAME(300), TASK_NODENAME(240), TASK_DATE(144), TASK_DUEDATE(144), TASK_MEMO(180), TASK_DEFERDATE(144),
        // workflow template columns
        FLOW_TEMPLATE(115),
        //workflow columns
        FLOW_TYPE(64), FLOW_START_DATE(144), FLOW_END_DATE(144), FLOW_DURATION(120), FLOW_OVER_TIME_LIMIT(144), FLOW_OWNER(120), FLOW_ACTIVE_NODE_OWNER(120), PRIO(56), FLOW_ARCHIVE_ENTRY(180), FLOW_ACTIVE(64),
        FLOW_STATE(180),ENTER_DATE_CURRENT_NODE(144),ENTER_DATE_NODE(144),EXIT_DATE_CURRENT_NODE(144),EXIT_DATE_NODE(144),
        TIME_LIMIT_CURRENT_NODE(144),NAME_CURRENT_NODE(180),COMMENT_CURRENT_NODE(180),COMMENT_NODE(180),DESCRIPTION(180),STATE_CURRENT_NODE(88),
        TYPE_CURRENT_NODE(120),ACTIVE_CURRENT_NODE(88),OVER_TIME_LIMIT_CURRENT_NODE(88), FLOW_LOCKED(120), FLOW_HIDDEN(64),ACTIVE_NODE_NAME(120), FLOW_DUEDATE(144), 
        /**
         * DocUrlOverviewTableModel reuses INDEX_VALUE (120) as the width definition of its
         * remaining-downloads column, so a change here also reaches that table.
         */
        INDEX_VALUE(120),
        // replication sets and admin replication page notes
        REPLICATION_SET_NAME(240),REPLICATION_SET_ID(60),REPLICATION_SET_MOBIL(60),REPLICATION_SET_DESCRIPTION(240),NOTE_PAGE(60),
        NOTE_TYPE(60),NOTE_DESCRIPTION(180),NOTE_DATE(144),NOTE_USER(120),
        //PRIO
        PRIORITY_COLUMN(120),
        //search columns
        SEARCH_SUMMARY(600), SEARCH_RELEVANCE(75),
        //file list columns
        FILE_STATE(92), FILE_NAME(240), FILE_DATE(144),
        //OCR list columns
        OCR_STATE(120),
        //Encryption columns
        ENCRYPT_NAME(92), ENCRYPR_PASSWORD(92),
        //WORK VERSION
        WORK_VERSION(92),
        //active processes columns
        REPORT_ACTION_NAME(240),PROCESS_START(120),PROCESS_TYPE(92),PROCESS_STATE(92),PROCESS_ERRORS(92),PROCESS_DETAILS(300),
        //search fields columns
        SEARCH_FIELD(300), SEARCH_ASPECT(300);

        private int defaultWidth;

        /**
         * The argument becomes the column's default width and the field is written nowhere else;
         * some values equal an int constant below, e.g. SORD_NAME 300 and NAME_WIDTH 300, yet
         * editing one leaves the other unchanged.
         */
        private Column(int defaultWidth) {
            this.defaultWidth = defaultWidth;
        }

        public int getDefaultWidth() {
            return defaultWidth;
        }

        /**
         * Builds the key by prefixing the constant's name with Header, so SORD_NAME reads
         * HeaderSORD_NAME; renaming a constant changes the key the bundle must contain, and
         * ResourceBundle.getString throws MissingResourceException when it is absent.
         */
        public String getHeader(ResourceBundle commonText) {
            return commonText.getString("Header" + name());
        }
    }

    /** Default column widths for the columns */
    public final int
        CHECKBOX_WIDTH = 64,
        OBJ_TYPE_WIDTH = 64,
        COUNT_WIDTH = 64,
        OBJ_LINKS_WIDTH = 92,
        EXT_WIDTH = 92,
        STATUS_WIDTH = 92,
        VERSION_WIDTH = 92,
        TASK_TYPE_WIDTH = 92,
        WORKVERSION_WIDTH = 92,
        ENCRYPTION_NAME_WIDTH = 92,
        ENCRYPTION_PASSWORD_WIDTH = 92,
        PRIORITY_WIDTH = 65,
        DATE_WIDTH = 144,
        MASK_NAME_WIDTH = 160,
        OCR_STATE_WIDTH = 120,
        NAME_WIDTH = 300,
        FILENAME_WIDTH = 240,
        MEMO_WIDTH = 180,
        FLOW_STATE_WIDTH = 180,
        VERSIONCOMMENT_WIDTH = 300,
        USERNAME_WIDTH=120,
        ACTION_NAME = 240,
        ACTIVE_PROCESS_START_WIDTH=120,
        ACTIVE_PROCESS_TYPE_WIDTH=92,
        ACTIVE_PROCESS_STATE_WIDTH=92,
        ACTIVE_PROCESS_ERRORS_WIDTH=92,
        ACTIVE_PROCESS_DETAILS_WIDTH=300,
        SUMMARY_WIDTH = 600,
        RESULTFIELDS_WIDTH = 300,
        PHYICAL_PATH_WIDTH = 240,
        FILESIZE_WIDTH = 120,
        INDEX_FIELD_WIDTH = 120;

    /** Array of columns for archive tables */
    public final Column[] ARCHIVE_COLUMNS = new Column[] {
        Column.SORD_TYPE, Column.SORD_LINKS, Column.SORD_NAME, Column.SORD_DATE, Column.SORD_OWNER, Column.DOC_VERSION_NAME,
        Column.MASK_NAME, Column.SORD_INT_DATE
    };

    /** Array of columns for the version info table model */
    public final Column[] VERSIONINFO_COLUMNS = new Column[] {
        Column.DOC_VERSION_OWNER, Column.DOC_VERSION_COMMENT, Column.DOC_VERSION_DATE, Column.DOC_VERSION_SIZE,
        Column.DOC_VERSION_EXT
    };

    /** Array of columns for the appointment table */
    public final Column[] APPOINTMENT_COLUMNS = new Column[] {
        Column.TASK_PRIO, Column.FLOW_TYPE, Column.TASK_NODENAME, Column.SORD_TYPE, Column.TASK_NAME,
        Column.FLOW_ACTIVE_NODE_OWNER, Column.TASK_DUEDATE, Column.TASK_DATE, Column.TASK_MEMO,
        Column.FLOW_OWNER, Column.FLOW_STATE, Column.TASK_DEFERDATE, Column.SORD_DATE, Column.SORD_INT_DATE,
        Column.MASK_NAME
    };

    /**
     * Column indices
     *       <p>
     *       Depending on the type of table used, different columns with different indices are presented. In general, the
     *       object-type-column and links-to-object-column are always the columns numbered 0 and 1.
     */
    public static final int OBJ_TYPE_COLUMN = 0;
    /**
     * Positions 0 to 7 match ARCHIVE_COLUMNS entry for entry (type, links, name, date, owner,
     * version name, mask, internal date), and COLUMNS = 8 is that array's length.
     */
    public static final int OBJ_LINKS_COLUMN = 1;
    public static final int NAME_COLUMN = 2;
    public static final int DATE_COLUMN = 3;
    /**
     * SUMMARY_COLUMN and RELEVANCE_COLUMN take positions 4 and 5, which the plain layout gives to
     * OWNER_COLUMN and DOC_VERSION_NAME_COLUMN; several pairs below share a value, so pick the
     * constant for the layout in use.
     */
    public static final int SUMMARY_COLUMN = 4;
    public static final int RELEVANCE_COLUMN = 5;
    public static final int OWNER_COLUMN = 4;
    /**
     * Each SEARCH_ position is its plain counterpart plus 2, e.g. OWNER_COLUMN 4 becomes
     * SEARCH_OWNER_COLUMN 6, the same shift as SEARCH_VERSIONINFO_OFFSET.
     */
    public static final int SEARCH_OWNER_COLUMN = 6;
    public static final int DOC_VERSION_NAME_COLUMN = 5;
    public static final int SEARCH_DOC_VERSION_NAME_COLUMN = 7;
    public static final int MASK_COLUMN = 6;
    public static final int SEARCH_MASK_COLUMN = 8;
    public static final int INT_DATE_COLUMN = 7;
    public static final int SEARCH_INT_DATE_COLUMN = 9;
    public static final int COLUMNS = 8;
    /**
     * Positions 8 to 12 follow the eight base columns in the order of VERSIONINFO_COLUMNS, and
     * their count of five is NUM_VERSIONINFO_COLUMNS.
     */
    public static final int DOC_VERSION_OWNER_COLUMN = 8;
    public static final int DOC_VERSION_COMMENT_COLUMN = 9;
    public static final int DOC_VERSION_DATE_COLUMN = 10;
    public static final int DOC_VERSION_SIZE_COLUMN = 11;
    public static final int DOC_VERSION_EXT_COLUMN = 12;
    /**
     * Values from 1000 upward lie past any displayed position; DocUrlOverviewTableModel answers
     * SORD_COLUMN with the whole row object.
     */
    public static final int SORD_ID_COLUMN = 1000;
    public static final int SORD_PARENT_ID_COLUMN = 1001;
    public static final int SORD_COLUMN = 1002;
    public static final int NUM_VERSIONINFO_COLUMNS = 5;
    public static final int SEARCH_VERSIONINFO_OFFSET = 2;
}
