/*
 * Shows a mail's attachments as a scrollable, sorted list. The panel is visible only while it
 * holds attachments. The inner list draws each entry with AttachmentRenderer and supports dragging
 * through AttachmentTransferHandler. A double click opens or saves the clicked attachment through
 * AttachmentHelper. A popup trigger shows the open/save context menu, which reads the current
 * selection back through getSelectedAttachments. All handlers share the panel's workspace.
 */
package de.brivetor.client.eloview.preview.mail;

import de.brivetor.client.eloview.preview.mail.dnd.AttachmentTransferHandler;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This is the attachment list.
 * </p>
 *
 */
public class AttachmentPanel extends JPanel {

    private static final long serialVersionUID = 289672756759386726L;

    private static Log log = LogFactory.getLog(AttachmentPanel.class);

    private RolloverList<Attachment> attachmentList;

    private final Workspace workspace;

    /**
     * create the attachment panel
     *
     * @param workspace
     */
    public AttachmentPanel(Workspace workspace) {
        this.workspace = workspace;
        setMinimumSize(new Dimension(120, 50));
        setPreferredSize(new Dimension(240, 50));
        setLayout(new BorderLayout());

        // The list is created after workspace is assigned because the inner class constructor
        // reads that field.
        this.attachmentList = new AttachmentList();
        JScrollPane scroll = new JScrollPane(attachmentList);
        // No horizontal scrollbar, so long names are cut off by the renderer instead of widening
        // the list.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setBorder(null);
        add(scroll, BorderLayout.CENTER);
    }

    class AttachmentList extends RolloverList<Attachment> {

        private static final long serialVersionUID = -1550770767843907177L;

        public AttachmentList() {
            AttachmentRenderer attachmentRenderer = new AttachmentRenderer(workspace);
            setCellRenderer(attachmentRenderer);
            setTransferHandler(new AttachmentTransferHandler(workspace));
            setDragEnabled(true);
            addMouseListener(new DoubleClickMouseAdapter());
            addMouseListener(new PopupListener());
        }

        class PopupListener extends MouseAdapter {
            /**
             * The popup check runs on both press and release because platforms differ in which
             * event reports isPopupTrigger.
             */
            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }

            private void maybeShowPopup(MouseEvent event) {
                if (event.isPopupTrigger()) {

                    // With a multi-row selection the menu acts on all selected rows. Otherwise the
                    // row under the pointer is selected first. locationToIndex gives the nearest
                    // row, so a right click below the last entry selects the last entry.
                    if (attachmentList.getSelectedValuesList().size() <= 1) {
                        attachmentList.requestFocus();
                        int indexToSelect = attachmentList.locationToIndex(event.getPoint());
                        attachmentList.setSelectedIndex(indexToSelect);
                    }
                    // A new menu is built for each trigger; its actions work on the panel's
                    // selection at the time they run.
                    AttachmentPopupMenu popup = new AttachmentPopupMenu(AttachmentPanel.this, workspace);
                    popup.show(event.getComponent(), event.getX(), event.getY());
                }
            }
        }

        class DoubleClickMouseAdapter extends MouseAdapter {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (isDoubleClick(e)) {
                    Attachment attachment = getSelectedValue();
                    if (attachment == null) {
                        return;
                    }

                    // some addidional checks on the attachments content
                    try {
                        // Only attachments that return a stream are passed on; a null stream or an
                        // exception stops the double click with just a log entry.
                        InputStream inputStream = attachment.getInputStream();
                        if (inputStream == null) {
                            log.debug("Could not read the email attachment, execution will be aborted");
                            return;
                        }
                    } catch (Exception exc) {
                        log.info("Could not read the email attachment : " + exc);
                        return;
                    }

                    AttachmentHelper.openOrSave(attachment, workspace);
                }
            }

            private boolean isDoubleClick(MouseEvent e) {
                // Only a left-button click with a click count of exactly two counts, so a third
                // quick click does nothing.
                return (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2);
            }
        }
    }

    /**
     * Set and sort all attachments
     *
     * @param attachments
     */
    public void setAttachments(List<Attachment> attachments) {
        log.debug("called");
        // The caller's list is copied into an array and sorted there, so the caller's list order
        // is left as it is. Arrays.sort uses the attachments' natural order.
        Attachment[] attArr = attachments.toArray(new Attachment[0]);
        Arrays.sort(attArr);
        attachmentList.setListData(attArr);
        // An empty list hides the whole panel; clear() empties the list but leaves visibility
        // unchanged.
        setVisible(attachments.size() > 0);
    }

    public void clear() {
        log.debug("called");
        attachmentList.setListData(new Attachment[0]);
    }

    /**
     * @return a list with all selected attachments
     */
    public List<Attachment> getSelectedAttachments() {
        log.debug("called");

        // The selected values are copied into a new list so the caller gets a list separate from
        // the JList selection.
        List selValues = attachmentList.getSelectedValuesList();
        if (selValues == null) {
            return null;
        }

        ArrayList<Attachment> selAttachmens = new ArrayList<Attachment>();
        for (Iterator iter = selValues.iterator(); iter.hasNext();) {
            selAttachmens.add((Attachment) iter.next());
        }
        return selAttachmens;
    }
}
