/*
 * Builds an options panel where the user switches functions on or off, and stores the result as a
 * string of '0'/'1' flags indexed by function number under "EloJ.S.FctActivation" in localOptions.
 * Function ids fill a table whose data passes from FctActivationTableModel through
 * FilterTableModel to EloSortTableModel, so the rows can be filtered by typed text and sorted by
 * header clicks. A left click in the flag column, the space key, or the two bulk buttons rewrite
 * the flag string, store it back, repaint the table and refresh the admin set-by panel. The column
 * layout is saved to the workspace connection options whenever the mouse is released on the
 * header, and it is restored when the table is built. Export writes the visible rows, in their
 * current order, to an A4 PDF table.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import com.jgoodies.forms.layout.CellConstraints;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.sysalor.filter.TableFilter;

import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FctPositionFilter;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.GuiPosition;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.FilterPanel;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;
import de.brivetor.client.workflow.helper.PdfHelper;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel at which the user can activate or deactivate Functions
 */
public class FctActivationConfigPanel extends ConfigurationPanel {
    private static final long           serialVersionUID = -356103657259778404L;
    private static final Log            log              = LogFactory
                                                                 .getLog(FctActivationConfigPanel.class);
    /**
     * Source of the connection options, table layout key, user name and archive name used
     * throughout the panel.
     */
    private Workspace                   workspace;
    /**
     * Options set whose "EloJ.S.FctActivation" string every toggle reads and writes; its user id 0
     * blocks all changes.
     */
    private Options                     localOptions;
    private NewOptionsDialog            optionsDialog;
    private ResourceBundle              resources;
    /**
     * Translated function names, used only for the name column of the PDF export.
     */
    private final ResourceBundle        fctText          = ResourceBundle
                                                                 .getBundle("de.brivetor.client.translate.FctText");
    /**
     * Passed to the PDF file chooser as its text bundle.
     */
    private final ResourceBundle        workflowText     = ResourceBundle
                                                                 .getBundle("de.brivetor.client.translate.Workflow");
    private String                      identifier;
    private AdminSetByPanel             adminCheckBoxPanel;
    private JButton                     activeAllFctsButton;
    private JButton                     deactiveAllFctsButton;
    private JButton                     exportPdfButton;
    /**
     * One static constraints object, shared by every instance, for placing the sub-panels and
     * buttons in their grids.
     */
    private static CellConstraints      cc               = new CellConstraints();
    private EloTable                    functionsTable;
    private EloSortTableModel<Integer>  sortModel;
    private FilterTableModel<Integer>   filterModel;
    private TableFilter                 fctFilter;
    private FctActivationTableModel     fctActivationModel;
    /**
     * Function ids that become the table rows, replaced in createFunctionActivationPanel before
     * the table is filled.
     */
    private Vector<Integer>             fctIds           = new Vector<>();
    /**
     * Holds the last layout string read from or written to the connection options.
     */
    private String                      tableConfig;
    private FilterPanel                 filterPanel;
    private JTextField                  filterTextField;
    /**
     * Layout applied when the stored layout is null, empty or exactly "10000:10000#".
     */
    private String                      defaultTableConfig = "0:64#1:240#2:300:ASC#10000:10000#";

    /**
     * The build order matters: setButtonsEnabled at the end dereferences the buttons made in
     * createButtonsPanel, so it must run last. The sub-panels are placed as admin panel at column
     * 1 row 3, table at 3,3, filter at 3,1 and buttons at 3,5.
     */
    public FctActivationConfigPanel(Workspace workspace, Options localOptions,
            NewOptionsDialog optionsDialog, String identifier,
            ResourceBundle resources) {
        super("default, 5dlu, fill:default:grow ",
                "default, 0dlu, fill:default:grow, 2dlu,default");
        this.workspace = workspace;
        this.localOptions = localOptions;
        this.optionsDialog = optionsDialog;
        this.identifier = identifier;
        this.resources = resources;
        createAdminCheckBox();
        createFunctionActivationPanel();
        createFilterPanel();
        createButtonsPanel();
        // Enables the export button; the two bulk buttons stay disabled when the edited options
        // belong to user id 0.
        setButtonsEnabled(true);
    }

    /**
     * Wraps the AdminSetByPanel in a two-row panel so it sits one small gap below the top of the
     * left column.
     */
    private void createAdminCheckBox() {
        log.debug("called");
        JPanel panel = new EloPanel("default", "2dlu, default, fill:default:grow");
        panel.setOpaque(false);
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions,
                optionsDialog, identifier);
        panel.add(adminCheckBoxPanel, cc.xy(1, 2));
        add(panel, cc.xy(1, 3));
    }

    /**
     * fctIds must be loaded and the models created before fillFunctionsTable, which adds rows
     * through sortModel. The saved layout is applied only after the rows and renderers exist.
     */
    private void createFunctionActivationPanel() {
        log.debug("called");
        fctIds = FunctionListConfigurationHelper
                .getFctActivationVector(workspace);
        functionsTable = new EloTable(workspace, false);
        createTableModels();
        fillFunctionsTable();
        setTableRenderer();
        functionsTable
                .addMouseListener(createFctActivationMouseListener());
        functionsTable.getTableHeader()
                .addMouseListener(createTableHeaderMouseListener());
        // The options dialog also listens, so its own key handling keeps working while the table
        // has focus.
        functionsTable.addKeyListener(optionsDialog);
        functionsTable.addKeyListener(createFunctionsTableKeyListener());
        loadTableConfigFromOptions();
        JScrollPane functionsListScroller = new JScrollPane(functionsTable);
        add(functionsListScroller, cc.xy(3, 3));
    }

    /**
     * The space key toggles the selected row, the keyboard counterpart of a left click in the flag
     * column.
     */
    private KeyListener createFunctionsTableKeyListener() {
        KeyListener keyListener = new KeyListener() {

            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
                    changeSelectedFctActivation();
                }
            }

            public void keyReleased(KeyEvent ke) {
                // do nothing
            }

            public void keyTyped(KeyEvent ke) {
                // do nothing
            }
        };
        return keyListener;
    }

    /**
     * The table shows sortModel, which wraps filterModel, which wraps the activation model.
     * fctFilter is only created here; the filter field's key listener installs it.
     */
    private void createTableModels() {
        log.debug("called");
        fctActivationModel = new FctActivationTableModel(workspace,
                localOptions);
        filterModel = new FilterTableModel<Integer>(functionsTable,
                fctActivationModel);
        fctFilter = new TableFilter(new FctPositionFilter());
        sortModel = new EloSortTableModel<Integer>(filterModel);
        sortModel.setHeader(functionsTable.getTableHeader());
        functionsTable.setModel(sortModel);
    }

    /**
     * Text cells use FctListCellRenderer and GuiPosition cells use FctPositionCellRenderer.
     */
    private void setTableRenderer() {
        log.debug("called");
        functionsTable.setDefaultRenderer(String.class, new FctListCellRenderer(
                workspace, optionsDialog));
        functionsTable.setDefaultRenderer(GuiPosition.class,
                new FctPositionCellRenderer());
    }

    /**
     * Reads the layout from the workspace connection options rather than localOptions. A null,
     * empty or "10000:10000#" value falls back to defaultTableConfig.
     */
    public void loadTableConfigFromOptions() {
        log.debug("called");
        tableConfig = workspace.getConnectionInfo().getOptions()
                .getString("EloJ.S.TableConfigFctActivation");
        if ((tableConfig == null) || (tableConfig.equals(""))
                || tableConfig.equals("10000:10000#")) {
            TableConfigHelper.setTableConfig(functionsTable,
                    defaultTableConfig);
        } else {
            TableConfigHelper.setTableConfig(functionsTable, tableConfig);
        }
    }

    /**
     * Runs on every mouse release over the header, so column widths, order or sort chosen there
     * are written back at once.
     */
    private void storeTableConfigInOptions() {
        log.debug("called");
        tableConfig = TableConfigHelper.getTableConfig(functionsTable);
        log.debug("config [EloJ.S.TableConfigFctActivation] : [" + tableConfig
                + "]");
        workspace
                .getConnectionInfo()
                .getOptions()
                .setString("EloJ.S.TableConfigFctActivation",
                        tableConfig);
    }

    /**
     * The filter panel is fixed at 200dlu wide above the table. Its button clears the filter
     * instead of applying it.
     */
    private void createFilterPanel() {
        filterPanel = new FilterPanel(optionsDialog);
        filterTextField = filterPanel.getFilterTextField();
        filterTextField.addKeyListener(createFilterTextFieldKeyListener());
        filterPanel.getFilterButton().addActionListener(
                createResetActionListener());
        final EloPanel panel = new EloPanel("200dlu", "default");
        panel.add(filterPanel, cc.xy(1, 1));
        add(panel, cc.xy(3, 1));
    }

    private KeyListener createFilterTextFieldKeyListener() {
        KeyListener keyListener = new KeyListener() {

            // The Down arrow moves focus from the filter field into the table, so the user can
            // move on to choosing a row.
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_DOWN) {
                    functionsTable.requestFocusInWindow();
                }
            }

            // Reinstalls the filter on every key release, with the whole field text as both
            // arguments and -1 as the column. When exactly one row matches, it is selected so
            // space can toggle it right away. When no row matches, every button is disabled.
            public void keyReleased(KeyEvent ke) {
                filterModel.getHeaderModel()
                        .installFilter(fctFilter,
                                filterTextField.getText(),
                                filterTextField.getText(), -1);
                if (filterModel.getRowCount() == 1) {
                    functionsTable.setRowSelectionInterval(0, 0);
                }
                setButtonsEnabled(filterModel.getRowCount() > 0);
            }

            public void keyTyped(KeyEvent ke) {
                // do nothing
            }
        };
        return keyListener;
    }

    /**
     * The export button follows enabled. Both bulk buttons also require a user id other than 0, as
     * changeSelectedFctActivation does. For example, enabled true with user 0 gives export on and
     * both bulk buttons off.
     */
    private void setButtonsEnabled(boolean enabled) {
        exportPdfButton.setEnabled(enabled);
        if (enabled && (localOptions.getUserId() == 0)) {
            log.debug("can't deactivate functions for admin / userid 0");
        }
        activeAllFctsButton.setEnabled(enabled
                && (localOptions.getUserId() != 0));
        deactiveAllFctsButton.setEnabled(enabled
                && (localOptions.getUserId() != 0));
    }

    private ActionListener createResetActionListener(){
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Removes the filter installed under column -1 in the key listener, which brings
                // back every row, and turns the buttons back on.
                filterModel.getHeaderModel().removeFilter(-1);
                setButtonsEnabled(true);
            }
        };
    }
    
    /**
     * Column group {1,3,5} gives the export, activate-all and deactivate-all buttons equal widths.
     * Column 2 grows, which pushes the two bulk buttons to the right edge.
     */
    private void createButtonsPanel() {
        log.debug("called");
        EloPanel buttonsPanel = new EloPanel(
                "default, fill:default:grow, default, 4dlu, default",
                "5dlu, default, 2dlu");
        buttonsPanel.setOpaque(false);
        buttonsPanel.setColumnGroups(new int[][] { { 1, 3, 5 } });
        buttonsPanel.addKeyListener(optionsDialog);
        createActiveAllFctsButton();
        createDeactiveAllFctsButton();
        createExportPdfButton();
        buttonsPanel.add(exportPdfButton, cc.xy(1, 2));
        buttonsPanel.add(activeAllFctsButton, cc.xy(3, 2));
        buttonsPanel.add(deactiveAllFctsButton, cc.xy(5, 2));
        add(buttonsPanel, cc.xy(3, 5));
    }

    private void createActiveAllFctsButton() {
        log.debug("called");
        activeAllFctsButton = new JButton(
                ImageCache.getImageIcon("fctIconSelectAll", 16));
        activeAllFctsButton.setText(resources
                .getString("FctActivation.ActiveAllText"));
        activeAllFctsButton.setIconTextGap(8);
        activeAllFctsButton.addActionListener(createActivAllFctsActionListener());
        activeAllFctsButton.addKeyListener(optionsDialog);
    }

    private void createDeactiveAllFctsButton() {
        log.debug("called");
        deactiveAllFctsButton = new JButton(
                ImageCache.getImageIcon("fctIconDeselectAll", 16));
        deactiveAllFctsButton.setText(resources
                .getString("FctActivation.DeactiveAllText"));
        deactiveAllFctsButton.setIconTextGap(8);
        deactiveAllFctsButton.addActionListener(createDeactivAllFctsActionListener());
        deactiveAllFctsButton.addKeyListener(optionsDialog);
    }

    /**
     * Turns off only the functions in rows that pass the current filter, then stores the string,
     * repaints and refreshes the set-by panel. No user id check is made here, because the button
     * is disabled for user 0.
     */
    private ActionListener createDeactivAllFctsActionListener() {
        log.debug("called");
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                localOptions.setString("EloJ.S.FctActivation",
                        changeFctActivation(getFctActivationfromOption(), false));
                functionsTable.repaint();
                adminCheckBoxPanel.updateSetBy();
            }
        };
    }

    /**
     * Same as the deactivate listener, but sets the flag to '1' for every row that passes the
     * filter.
     */
    private ActionListener createActivAllFctsActionListener() {
        log.debug("called");
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                localOptions.setString("EloJ.S.FctActivation",
                        changeFctActivation(getFctActivationfromOption(), true));
                functionsTable.repaint();
                adminCheckBoxPanel.updateSetBy();
            }
        };
    }

    private void createExportPdfButton() {
        log.debug("called");
        exportPdfButton = new JButton(
                ImageCache.getImageIcon("iconSaveTemplatePdf"));
        exportPdfButton
                .setText(resources.getString("shortcutConfigPanel.buttonSaveAsPdfText"));
        exportPdfButton.setToolTipText(resources
                .getString("FctActivation.SaveAsPdfTooltip"));
        exportPdfButton.setIconTextGap(8);
        exportPdfButton.addKeyListener(new ConfigPanelKeyListener(optionsDialog));
        exportPdfButton.addActionListener(createExportPdfActionListener());
    }
    
    private ActionListener createExportPdfActionListener(){
        log.debug("called");
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                printFctActivationInPdfFile();
            }
        };
    }

    /**
     * A null file means the chooser was cancelled, so nothing is written.
     */
    private void printFctActivationInPdfFile() {
        log.debug("called");
        File selPdfFile = PdfHelper.choosePdfDirectory(workspace,
                resources.getString("FctActivation.PdfFileName"), workflowText);
        if (selPdfFile == null) {
            return;
        }
        printFctActivation(selPdfFile);
    }

    /**
     * The header and footer are set before open() so that they also apply to the first page. The
     * true flag on the footer appends the page number after the "page" text.
     */
    private void printFctActivation(File pdfFile) {
        log.debug("pdfFile=" + pdfFile);
        Document document = null;
        FileOutputStream fos = null;
        try {
            document = new Document();
            fos = new FileOutputStream(pdfFile);
            PdfWriter.getInstance(document, fos);
            document.setPageSize(PageSize.A4);
            HeaderFooter header = new HeaderFooter(
                    PdfHelper.createPhrase(getHeaderText()), false);
            header.setBorder(0);
            HeaderFooter footer = new HeaderFooter(
                    PdfHelper.createPhrase(resources.getString("page") + "  "),
                    true);
            footer.setBorder(0);
            document.setHeader(header);
            document.setFooter(footer);
            document.open();
            document.newPage();
            // Relative widths 40:20:200:200 for the flag image, the function icon, the name and
            // the position. Each addFctActivation call adds four cells, which is exactly one row.
            PdfPTable fctActivationPDFTable = new PdfPTable(new float[] { 40f,
                    20f, 200f, 200f });
            fctActivationPDFTable.getDefaultCell().setVerticalAlignment(
                    Element.ALIGN_MIDDLE);
            fctActivationPDFTable.getDefaultCell()
                    .setBorderColor(Color.WHITE);
            fctActivationPDFTable.getDefaultCell().setBackgroundColor(
                    Color.WHITE);
            // Rows come from sortModel, so the PDF follows the table's current filter and sort.
            // Column 3 gives the function id and column 0 the Boolean flag.
            int fctCount = sortModel.getRowCount();
            for (int i = 0; i < fctCount; i++) {
                int currFctId = (Integer) sortModel.getValueAt(i, 3);
                boolean isActivated = (Boolean) sortModel.getValueAt(i, 0);
                addFctActivation(fctActivationPDFTable, isActivated, currFctId);
            }
            fctActivationPDFTable.setWidthPercentage(100.0f);
            document.add(fctActivationPDFTable);
        } catch (Exception exc) {
            log.warn("Exception while writing the pdf file: ", exc);
            MessageDialog.showException(workspace, exc,
                    "SavePdfFileErrorTitel", "SavePdfFileErrorText");
            return;
        } finally {
            FunctionListConfigurationHelper.closeObjects(document, fos);
        }
    }

    /**
     * Builds "<PdfFileName> <for> <user name> <in> <archive name>" from resource strings, with the
     * user name looked up for localOptions' user id.
     */
    private String getHeaderText() {
        log.debug("called");
        StringBuffer headerText = new StringBuffer(
                resources.getString("FctActivation.PdfFileName"));
        headerText.append(" ");
        headerText.append(resources.getString("for"));
        headerText.append(" ");
        headerText.append(DisplayMapper.map(workspace.getConnectionInfo()
                .getListCache().getUserName(localOptions.getUserId())));
        headerText.append(" ");
        headerText.append(resources.getString("in"));
        headerText.append(" ");
        headerText.append(workspace.getConnectionInfo().getArchiveName());
        return headerText.toString();
    }

    /**
     * The flag and icon images are loaded at 32 pixels and scaled to 50 percent. If the icon fails
     * to load, an empty cell is added instead, so each row still has four cells and the columns do
     * not shift.
     */
    @SuppressWarnings("resource")
    private void addFctActivation(PdfPTable table, boolean isActived, int fctId)
            throws BadElementException, DocumentException, IOException {
        // Only the active-flag cell sets middle vertical alignment; the inactive one keeps the
        // cell default.
        if (isActived) {
            Image fctActivationImage = Image.getInstance(ImageCache.getFactory()
                    .getFromICO("images/PDFactiveCheckbox_16", 32, false), null);
            fctActivationImage.scalePercent(50);
            PdfPCell cell = new PdfPCell(fctActivationImage);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setPadding(5.0f);
            cell.setBorderColor(Color.WHITE);
            table.addCell(cell);
        } else {
            Image fctActivationImage = Image.getInstance(ImageCache.getFactory()
                    .getFromICO("images/PDFinactiveCheckbox_16", 32, false),
                    null);
            fctActivationImage.scalePercent(50);
            PdfPCell cell = new PdfPCell(fctActivationImage);
            cell.setPadding(5.0f);
            cell.setBorderColor(Color.WHITE);
            table.addCell(cell);
        }
        PdfPCell fctIconCell = null;
        try {
            Image image = Image.getInstance(ImageCache.getFactory()
                    .getFunctionICO(Fct.string(fctId), 32, false), null);
            image.scalePercent(50);
            fctIconCell = new PdfPCell(image);
            fctIconCell.setPadding(5.0f);
        } catch (Exception iconException) {
            fctIconCell = new PdfPCell();
        }
        fctIconCell.setPadding(5.0f);
        fctIconCell.setBorderColor(Color.WHITE);
        table.addCell(fctIconCell);
        String fctName = Fct.getFunctionText(fctId, fctText);
        // Script button numbers show the name from scripting instead of the translated function
        // text.
        if (Fct.isScriptButtonNo(fctId)) {
            fctName = workspace.getScripting().getScriptButtonName(fctId);
        }
        // Resets the default cell background before the two text cells are added from it.
        table.getDefaultCell().setBackgroundColor(Color.WHITE);
        table.addCell(PdfHelper.createPhrase(fctName));
        table.addCell(PdfHelper.createPhrase(workspace.getFunctionManager()
                .getFunctionPosition(fctId)));
    }

    /**
     * Reacts only to left clicks in model column 0, converted to its view index so it still works
     * after the user moves columns. Swing has already selected the clicked row on press, so the
     * selected row is the one toggled.
     */
    private MouseListener createFctActivationMouseListener() {
        log.debug("called");
        MouseAdapter mouseAdapter = new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                int colViewIdx = functionsTable
                        .convertColumnIndexToView(0);
                if ((e.getButton() == MouseEvent.BUTTON1)
                        && (functionsTable.columnAtPoint(e.getPoint()) == colViewIdx)) {
                    changeSelectedFctActivation();
                }
            }
        };
        return mouseAdapter;
    }
    
    /**
     * Saves the layout on release, after any drag, resize or sort click on the header.
     */
    private MouseListener createTableHeaderMouseListener() {
        log.debug("called");
        MouseAdapter mouseAdapter = new MouseAdapter() {

            public void mouseReleased(MouseEvent e) {
                storeTableConfigInOptions();
            }
        };
        return mouseAdapter;
    }

    /**
     * User id 0 and an empty selection change nothing. The function number is read from column
     * 1002 of the table's own model at the view row, so sorting and filtering do not misplace it.
     */
    public void changeSelectedFctActivation() {
        if (localOptions.getUserId() == 0) {
            log.warn("can't deactivate functions for admin / userid 0");
            return;
        }
        int selRow = functionsTable.getSelectedRow();
        if (selRow == -1) {
            return; // no selection
        }
        int fctNr = (Integer) functionsTable.getModel().getValueAt(selRow,
                1002);
        // A null result means the number is outside 0 to 206; in that case the toggle is computed
        // again and then stored.
        if (changeFctActivation(getFctActivationfromOption(), fctNr) != null) {
            localOptions.setString("EloJ.S.FctActivation",
                    changeFctActivation(getFctActivationfromOption(), fctNr));
            adminCheckBoxPanel.updateSetBy();
            // The table is repainted, as for the bulk buttons, so the toggled row shows its new
            // flag regardless of sorting or filtering in the wrapping models.
            functionsTable.repaint();
        }
    }

    /**
     * @param option
     *            : String of the actual FctActivation
     * @param fctNr
     *            : the function was triggerted the activation change
     * @return actual FctActivation + modification
     */
    public String changeFctActivation(String option, int fctNr) {
        // Flips the character at index fctNr and rebuilds the string around it. For example,
        // option "101" with fctNr 1 gives "1"+"1"+"1", which is "111". The option must be longer
        // than fctNr, which the 207-character padding of getFctActivationfromOption ensures.
        if (fctNr < 0 || fctNr >= 207) {
            log.debug("unknown functionNr" + fctNr);
            return null;
        }
        if (option.charAt(fctNr) == '1') {
            return option.substring(0, fctNr) + "0"
                    + option.substring(fctNr + 1, option.length());
        } else {
            return option.substring(0, fctNr) + "1"
                    + option.substring(fctNr + 1, option.length());
        }
    }

    /**
     * @param option
     *            : String of the actual FctActivation
     * @param aktiv
     *            : if true all are activated else all are deactivated
     * @return actual FctActivation modified
     */
    public String changeFctActivation(String option, boolean aktiv) {
        // Walks the filtered rows of filterModel, whose column 3 holds the function id, skipping
        // ids outside 0 to 206. For example, "0000" with aktiv true and visible ids 1 and 3 gives
        // "0101".
        log.debug("called");
        for (int i = 0; i < filterModel.getRowCount(); i++) {
            int fctNr = (Integer) filterModel.getValueAt(i, 3);
            if (fctNr < 0 || fctNr >= 207) {
                continue;
            }
            if (fctNr < option.length()) {
                if (aktiv) {
                    option = option.substring(0, fctNr) + "1"
                            + option.substring(fctNr + 1, option.length());
                } else {
                    option = option.substring(0, fctNr) + "0"
                            + option.substring(fctNr + 1, option.length());
                }
            } else {
                // function number beyond the end of the option,
                // append an active flag
                option = option + "1";
            }
        }
        return option;
    }

    /**
     * Adds one row per id in the order getFctActivationVector returned them; any sorting is
     * applied by the sort model.
     */
    public void fillFunctionsTable() {
        log.debug("called");
        for (int i = 0; i < fctIds.size(); i++) {
            Integer fctId = fctIds.get(i);
            sortModel.addRow(fctId);
        }
    }

    /**
     * 
     * @return string zu einer 207 bitlangen bitsequenz
     */
    public String getFctActivationfromOption() {
        // An empty option gives the helper's default vector. A shorter one is padded with '1's to
        // 207 characters, so functions it does not cover count as active. For example, "0101"
        // becomes "0101" followed by 203 '1's. Longer strings are returned unchanged.
        log.debug("called");
        String fctActivation = localOptions.getString("EloJ.S.FctActivation");
        if (fctActivation.isEmpty()) {
            return FunctionListConfigurationHelper.getDefaultFctActivationVector();
        }
        if (fctActivation.length() < 207) {
            fctActivation = fctActivation
                    + StringUtils.repeat('1', 207 - fctActivation.length());
        }
        return fctActivation;
    }

    /**
     * Exposes the filter field created in createFilterPanel.
     */
    public JTextField getFilterTextField() {
        return filterTextField;
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getHelpIDString() {
        return "Options-DisableFunctions";
    }

    @Override
    public void loadWorkspaceOption() {
        localOptions = workspace.getConnectionInfo().getOptions();
    }
}
