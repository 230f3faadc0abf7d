/*
 * Builds the header strip above the main view. It shows a description plus either a small type
 * line or a closable yellow bar reporting task counts, together with two arrow buttons that hide
 * the navigation or restore a minimized preview. Both constructors place cells in a JGoodies
 * FormLayout. updateButtons reads the workspace's preview state and active navigation view to
 * decide which arrow shows. Nothing in this class listens for those changes, so updateButtons has
 * to be called again after them.
 */
package de.brivetor.client.navigation;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.ColumnSpec;

import de.brivetor.client.eloview.AbstractPreviewToolbar;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.ELOComponentSizes;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ArrowButton;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Top bar in main dialog showing the current view's description and
 * below that, the task row (optional).
 *
 */
public class ViewHeader extends EloPanel {

	private static final long serialVersionUID = -6804938673648807899L;
	
	private Workspace workspace;
	private SelectedTextField typeLabel = new SelectedTextField();
	private SelectedTextField descLabel = new SelectedTextField();
	
	private ArrowButton hideNavigation;
	private ArrowButton showPreview;

	public ViewHeader(Workspace workspace, String type, String desc) {
		// Column 2 holds the labels and columns 4 and 6 the arrows. Column 5 is the gap before the
		// preview arrow, which updateButtons resizes.
		super("7dlu, 50dlu:grow, 5dlu, pref, 5dlu, pref, 4dlu",
			ELOComponentSizes.getViewHeaderRowSpec());
		this.workspace = workspace;
		
		setBackground(ELOColors.VIEW_HEADER);
		setBorder(Borders.BOTTOM_LINE_BORDER);

		typeLabel.setText(type);
		typeLabel.setFont(EloFonts.SMALL);
		typeLabel.setEditable(false);
		typeLabel.setBorder(null);
		typeLabel.setOpaque(false);
		// The type text sits in row 2. The larger description goes below it in row 4, which it
		// shares with the arrow buttons.
		add(typeLabel, CC.xy(2, 2));
		
		descLabel.setText(desc);
		descLabel.setFont(EloFonts.MESSAGE_BIG);
		descLabel.setForeground(ELOColors.textHeader);
		descLabel.setEditable(false);
		descLabel.setBorder(null);
		descLabel.setOpaque(false);
		add(descLabel, CC.xy(2, 4));

		hideNavigation = new ArrowButton(
		    new AbstractPreviewToolbar.DeactivateNavigationAction(workspace),
				ArrowButton.Direction.LEFT);
		ResourceBundle commonText =
            ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$
		
		hideNavigation.setToolTipText(commonText.getString("MinimizeNavigationTooltip")); //$NON-NLS-1$
		
		add(hideNavigation, CC.xywh(4, 4, 1, 1));
		
		// Un-minimizes the workspace view so the document preview is shown again.
		showPreview = new ArrowButton(e -> workspace.getView().setMinimized(false), ArrowButton.Direction.LEFT);
		showPreview.setToolTipText(commonText.getString("MaximizeDocumentPreviewTooltip")); //$NON-NLS-1$
		add(showPreview, CC.xywh(6, 4, 1, 1));
		
		// The workspace must already be set, because updateButtons reads its view and navigation
		// bar. This call sets the starting visibility of both arrows.
		updateButtons();
	}
	
	/**
     * Creates a header with a closable info bar about the task count.
     * 
     * @param workspace
     * @param desc view description
     * @param maxTaskCount
     * @param totalTaskCount
     * @param extraViews
     */
    public ViewHeader(Workspace workspace, String desc, int maxTaskCount,
            int totalTaskCount, boolean extraViews) {
        // Row 2 holds the description and row 4 the info bar across all seven columns. The outer
        // pixel rows are scaled with the font size.
        super("7dlu, pref:grow, 5dlu:grow, pref, 5dlu, pref:grow, 0dlu", 
              EloFonts.getScaled(10) + "px, fill:12dlu, 2dlu:grow, fill:15dlu, " //$NON-NLS-1$ //$NON-NLS-2$
              + EloFonts.getScaled(5) + "px"); //$NON-NLS-1$

        ResourceBundle commonText = ResourceBundle
                .getBundle("de.brivetor.client.translate.CommonText"); // $NON-NLS-1$
        // Both arrows are built now but only added to the panel when the info bar is closed.
        hideNavigation = new ArrowButton(new AbstractPreviewToolbar.DeactivateNavigationAction(
                workspace), ArrowButton.Direction.LEFT);

        hideNavigation.setToolTipText(commonText
                .getString("MinimizeNavigationTooltip")); // $NON-NLS-1$

        showPreview = new ArrowButton(e -> workspace.getView().setMinimized(false),
                ArrowButton.Direction.LEFT);
        showPreview.setToolTipText(commonText
                .getString("MaximizeDocumentPreviewTooltip")); // $NON-NLS-1$

        
        this.workspace = workspace;

        setBackground(ELOColors.VIEW_HEADER);
        setBorder(Borders.BOTTOM_LINE_BORDER);

        descLabel.setText(desc);
        descLabel.setFont(EloFonts.MESSAGE_BIG);
        descLabel.setForeground(ELOColors.textHeader);
        descLabel.setEditable(false);
        descLabel.setBorder(null);
        descLabel.setOpaque(false);
        add(descLabel, CC.xy(2, 2));

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.LINE_AXIS));
        // Contrast mode uses a separate yellow for the bar background.
        infoPanel.setBackground(ELOColors.mode.isContrast()
                ? ELOColors.YELLOW_CONTRAST : ELOColors.STATUS_YELLOW);
        String txt;
        // extraViews chooses between two localized messages, and both receive the same two counts.
        if (extraViews) {
            txt = commonText.getString("AppointmentHasMoreViewsExtra"); // $NON-NLS-1$
        } else {
            txt = commonText.getString("AppointmentHasMoreViews"); // $NON-NLS-1$
        }
        // typeLabel is reused here to carry the task-count message rather than a view type.
        typeLabel.setText(StringUtils.insertParameter(txt, maxTaskCount, totalTaskCount));
        typeLabel.setFont(EloFonts.NAVIGATION_BAR);
        typeLabel.setForeground(ELOColors.label);
        typeLabel.setBackground(ELOColors.mode.isContrast()
                ? ELOColors.YELLOW_CONTRAST : ELOColors.STATUS_YELLOW);
        typeLabel.setEditable(false);
        typeLabel.setBorder(null);
        typeLabel.setOpaque(false);
        
        ELOImageIcon icon = (ELOImageIcon) ImageCache.getImageIcon("balloonTipIcon_16");
        
        JButton closeBtn = new JButton("X");
        closeBtn.setContentAreaFilled(false);
     
        closeBtn.setForeground(ELOColors.label);
        
        // Closing rebuilds the first constructor's arrangement. The description moves from row 2
        // to row 4, since adding a component again to its own container moves it, and the arrows
        // appear beside it.
        closeBtn.addActionListener(l -> {
            
            this.remove(infoPanel);
            add(descLabel, CC.xy(2, 4));
            add(hideNavigation, CC.xywh(4, 4, 1, 1));
            add(showPreview, CC.xywh(6, 4, 1, 1));
            // Arrow visibility is only settled here, because before closing the arrows were not in
            // the panel.
            updateButtons();
            // Components were removed and added after the panel was shown, so the layout must be
            // recomputed and repainted, or the old bar stays on screen.
            this.invalidate();
            this.validate();
            this.repaint();
        });
        
        infoPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        infoPanel.add(new JLabel(icon));
        infoPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        infoPanel.add(typeLabel);
        infoPanel.add(closeBtn);
        
        add(infoPanel, CC.xyw(1, 4, 7));
    }

    /**
     * Sets the arrows from two facts. With a preview that is minimized, only the restore arrow
     * shows and gap column 5 is 5dlu. With a preview that is shown, only the hide-navigation arrow
     * shows and the gap is 0dlu. Without a preview, both are hidden.
     */
    public void updateButtons() {
        boolean previewMinimized = workspace.getView().isMinimized();
        // A missing navigation bar counts as no active view, which hides both arrows.
        NavigationView activeView = workspace.getNavigationBar() != null
                ? workspace.getNavigationBar().getActive() : null;
        boolean hasPreview = activeView != null && activeView.hasPreview();
        boolean showPreviewButton = hasPreview && previewMinimized;
        
        // Column 5 collapses to 0dlu when the restore arrow is hidden, so no empty gap is left
        // beside the hide-navigation arrow.
        if (showPreviewButton) {
        	getLayout().setColumnSpec(5, ColumnSpec.decode("5dlu"));
        } else {
        	getLayout().setColumnSpec(5, ColumnSpec.decode("0dlu"));
        }
        
        showPreview.setVisible(showPreviewButton);
        hideNavigation.setVisible(hasPreview && !previewMinimized);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Width still comes from the layout, but height is fixed at 72 scaled pixels for both
        // variants, whatever the rows ask for.
        d.height = EloFonts.getScaled(72);
        return d;
    }
	
}
