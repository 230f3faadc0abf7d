package de.brivetor.client.eloview.preview.renderer;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.eloview.notes.NotesMenu;
import de.brivetor.client.eloview.notes.actions.DeleteAnnotationAction;
import de.brivetor.client.eloview.ocr.OcrHelper;
import de.brivetor.client.eloview.ocr.OcrOptions;
import de.brivetor.client.eloview.ocr.OcrPage;
import de.brivetor.client.eloview.ocr.OcrPageCache;
import de.brivetor.client.eloview.ocr.OcrWordComponent;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.actions.CopyLinkPositionAction;
import de.brivetor.client.eloview.preview.actions.GotoLinkPositionAction;
import de.brivetor.client.eloview.preview.actions.InsertLinkPositionAction;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.components.PageNumberPanel;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.model.ImageStateListener;
import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.eloview.preview.renderer.annotation.AnnotationEditor;
import de.brivetor.client.eloview.preview.renderer.annotation.NotesPopupHelper;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FontDialog;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.PermissionsDialog;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.FontInfo;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Capable of displaying a JAIRenderer object.
 * <p>The JAIRenderer is responsible for rendering the pages, this class only takes care of putting them on the screen. 
 */
public class ImageDisplay extends JPanel implements ChangeListener, KeyListener, ImageStateListener, PropertyChangeListener {

	private static final long serialVersionUID = -285950531020822364L;
	static Log log = LogFactory.getLog(ImageDisplay.class);
	
	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	//annotations support
	private AnnotationRenderer annoRend;

	ImageState state = new ImageState(); // state and rotation of image
	
	private ImageRenderer renderer;

	private AnnotationIO annotationIO;
	private AnnotationEditor editor; // editor for annotation text
	
	public static final int PAGE_SPACING = 10; // 10 pixel spacing between 2 pages

	JScrollPane scroller;

	private Workspace workspace;
	
	private AbstractImagePreview imagePreview;

	private EloPopupMenu popup; // annotation popup (color, font etc.)
	private Border popupButtonBorder = new EmptyBorder(5, 5, 5, 5);

	Dimension totalDimension; // width and height of whole image, includes all pages
	
	private SmartViewport smartViewport;
	
	private boolean zoomMousePosition;  
	private Dimension zoomTotalDimension;
	
	private OcrPageCache ocrPageCache;
	
	int initActivePage;
	
	public static final int OFFSET_X = PAGE_SPACING;
	public static final int OFFSET_Y = PAGE_SPACING;

	/**
	 * Constructor.
	 * @param workspace the workspace
	 * @param renderer the renderer of the pages
	 * @param imagePreview the preview containing this display
	 */
	public ImageDisplay(
			Workspace workspace,
			ImageRenderer renderer,
			AbstractImagePreview imagePreview) {
		this.workspace = workspace;
		this.renderer = renderer;
		this.imagePreview = imagePreview;
		annoRend = new AnnotationRenderer(workspace, true, this);
		
		setOpaque(true);
		setLayout(null); // we do it by ourselves, we need this, because the editor uses an abs. position...
		ImageMouseListener mouseListener = new ImageMouseListener(this);
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);
		addKeyListener(this);
		addMouseWheelListener( createMouseWheelListener() );
		setFocusable(true); // important for keyboard usage
		smartViewport = new SmartViewport( this );
		
		// editor must be a child, because its positions are absolute...
		editor = new AnnotationEditor(this);
		add(editor);
		
		// the same focus listener is added to us and to the editor, so the editor is closed when it loses the focus
		CloseEditorFocusListener closeEditorListener = new CloseEditorFocusListener();
		addFocusListener(closeEditorListener);
		editor.addFocusListener(closeEditorListener);
	}
	
	private MouseWheelListener createMouseWheelListener() {
		log.debug("called");
		return new ZoomMouseWheelListener( workspace, this );
	}

	/**
	 * Gives the editor and the mouse and zoom helpers access to the preview that owns this
	 * display.
	 */
	public AbstractImagePreview getImagePreview() {
		return imagePreview;
	}

	private ComponentAdapter createComponentListener() {
		return new ComponentAdapter() {
			
			private Dimension oldDim=null;
			
			public void componentResized(ComponentEvent e) {
				// resizing the image display triggers a refit if the ImageToolbar selects FitWidth or FitSize (but only if its a significant resize)
				Dimension dim = ((Component) e.getSource()).getSize();
				int minChange=5;
				
				log.debug("resize old="+oldDim+" new="+dim);
				// Only a change of more than 5 pixels in width or height counts, so small layout
				// jitter does not refit. The first event always counts because oldDim starts as
				// null. A 3-pixel change is ignored, while a 6-pixel change triggers a refit.
				if ((oldDim==null || Math.abs(dim.width-oldDim.width) > minChange || Math.abs(dim.height-oldDim.height) > minChange)) {
					ImageToolBar imageToolbar = imagePreview.getImageToolbar();
					// The refit happens only while one of the fit modes is selected. At a manual
					// zoom level a resize leaves the scale unchanged.
					if (imagePreview.isVisible() &&
							(imageToolbar.getFitWidthButton().isSelected() ||
							 imageToolbar.getFitSizeButton().isSelected()) ) {
						log.debug("rescale");
						imagePreview.getRenderer().fitLayout();
					}
					// oldDim is updated only when the change was significant. Several small steps
					// therefore add up until their total passes minChange.
					oldDim = dim;
				}
			}
		};
	}

	// if a page has finished loading / rendering, call this method to repaint the image area for this page...
	public void notifyPageLoaded(final int page) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// This runs on the event thread, so scroller must already be set through
				// setScroller before any page finishes loading.
				JViewport viewport = scroller.getViewport();
				Rectangle clip = viewport.getViewRect();
				
				Point2D.Float resScale = state.getResolutionScaling(page, state.getRotation());
				Dimension pageSize = state.getScaledPageSize(page, true);
				int yStart = state.getScaledPageStartY(page);
				int xStart = state.getScaledPageStartX(page);
				// The page rectangle is rounded up with ceil, so a fractional edge pixel still
				// counts as part of the page. Nothing is painted when the page lies outside the
				// visible area.
				Rectangle pageRect = new Rectangle(xStart,yStart,(int)Math.ceil(pageSize.width*resScale.x), (int)Math.ceil(pageSize.height*resScale.y));
				Rectangle intersection = clip.intersection(pageRect);
				if (!intersection.isEmpty()) {
					log.debug("repaint "+page+" "+intersection);
					// page number notifications are paused while painting
					state.getActivePageNumber().pauseNotify();
					paintImmediately(intersection);
					state.getActivePageNumber().resumeNotify();
				}
			}
		});
	}
	
	// is called by page renderer - informs us about a changed size of the page
	public void notifyPageSizeLoaded(final int page) {
	    SwingUtilities.invokeLater( new Runnable() {
			public void run() {
			
				// width of the whole view is the width of the largest page...
				if (totalDimension==null) {
					// The first size report creates the dimension. Later reports only widen it or
					// make it taller and never shrink it. A full recalculation happens only in
					// set().
					totalDimension = new Dimension(0,0);
				}
				double maxWidth = totalDimension.getWidth();
				 
				// height of the whole view is the sum of the heights of all pages...
				double curHeight =  totalDimension.getHeight();
				
				Point2D.Float scales = state.getResolutionScaling(page, state.getRotation());
				Dimension pageSize = state.getScaledPageSize(page, true);
	
				// The bottom of the view is this page's end plus one spacing. Pages can report in
				// any order, so the height keeps the larger of the old value and the new one.
				float currentPageEnd = state.getScaledPageEndY(page) + PAGE_SPACING;
				// The width includes spacing on both sides. For example, a 600-pixel page at a
				// scale of 1.0 gives 600 + 2*10 = 620.
				float pageWidth = pageSize.width*scales.x + 2*PAGE_SPACING;
				maxWidth = maxWidth>pageWidth ? maxWidth : pageWidth;
				
				totalDimension.setSize(maxWidth, Math.max(curHeight,currentPageEnd));
				log.debug("totalDim="+totalDimension);
	
				setPreferredSize(totalDimension);
				setSize(totalDimension);
				
				// The preferred size and the size are both set, and the layout is validated at
				// once, so the scroll pane picks up the new extent before the view position below
				// is set.
				invalidate();
				validate();
				repaint();
				
				// scroll to the initial page once its size is known
				if (page==initActivePage) {
					// The scroll is queued once more, so it runs after the layout above has been
					// applied. Otherwise the view position could be clamped to the old, smaller
					// extent.
					SwingUtilities.invokeLater( new Runnable() {
						@Override
						public void run() {
							log.debug("set "+state.getScaledPageStartY(page)+" scale="+state.getScale().getScale());
							// OFFSET_Y leaves the spacing gap above the page visible instead of
							// starting exactly at the page edge.
							scroller.getViewport().setViewPosition( new Point(0, state.getScaledPageStartY(page)-OFFSET_Y ));
							state.getActivePageNumber().setTopOfPage(true);
							state.getActivePageNumber().setActivePageNumber(page);
						}
					});
				}
			}
		});
		// This check runs when the method is called, not inside the queued task. If no initial
		// page was set (-1), the last page number becomes the target. From then on, the queued
		// tasks compare against that page.
		if ( initActivePage==-1 ) {
			initActivePage=state.getNumberOfPages().getNumberOfPages();
		}
	}

	/**
	 * Paint all visible pages of the image on the component's graphics object.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Nothing is painted until the state knows the original page sizes. This covers the time
		// before set() has accepted a state.
		if (state==null || !state.hasOriginalSize()) {
			log.debug("state not valid");
			return;
		}
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON); 

		JViewport viewport = scroller.getViewport();
		// scroller must be set before the first paint. The clip below, not this position, decides
		// which pages are drawn.
		int viewStartY = viewport.getViewPosition().y;
		log.debug("viewStartY="+viewStartY);

		// auf was fuer 1 Ausschnitt passt der Viewport in Y? (diesen Seiten muessen wir annotations zeichnen)
		// (scroll auswirkungen raus rechnen)
		Rectangle clip = g2.getClipBounds();
		log.debug("clip="+clip);

		int pages = state.getNumberOfPages().getNumberOfPages();
		
		Dimension dim = state.getScaledSize();
		int maxW = dim.width;
		int maxH = dim.height;
		log.debug("image : " +maxW+"x"+maxH);
		// While the scaled size is still 0 the page sizes are unknown, so only a centered loading
		// text is drawn.
		if (maxW<=0 || maxH<=0) { 
			log.debug("page size not ready");
			// page size not ready...
			String loadingText = commonText.getString("isLoading");
			g2.setColor(ELOColors.label);
			g2.setFont(EloFonts.DEFAULT);
			int textwidth = Double.valueOf(g2.getFontMetrics().getStringBounds(loadingText, g2).getWidth()).intValue();
			g2.drawString(loadingText, OFFSET_X + (clip.width-textwidth)/2, clip.y+20);
			return;
		}
		
		// Drawing starts at the first page that touches the top of the clip. Pages above it are
		// skipped entirely.
		int currentPageNo = state.getCurrentPageNo(clip.y);
		
		// images are drawn in device pixels on a separate graphics object, annotations and primitives on g2...
		Graphics2D g2dImg = (Graphics2D)g2.create();
		// On high-density screens the rendered images are already in device pixels. This copy is
		// scaled down by the retina factor so one image pixel maps to one device pixel.
		// Annotations and borders stay in logical coordinates on g2. For example, with a factor of
		// 2, a page at logical x=10 is drawn with the translation 20 on the downscaled graphics.
		float retinaScale = EloLookAndFeel.getRetinaScale(this);
		g2dImg.scale(1.0 / retinaScale, 1.0 / retinaScale);
		AffineTransform originalTransform = g2.getTransform();
		
		ArrayList<Integer> visiblePages=new ArrayList<Integer>();

		// Page numbers are 1-based and run up to and including pages.
		for (int pageNo=currentPageNo; pageNo<=pages; pageNo++) {
			int yPos = state.getScaledPageStartY(pageNo);
			int xPos = state.getScaledPageStartX(pageNo);

			// paint only if page is in the clip area
			if (yPos>=clip.y+clip.height) {
				break;
			} 

			try {
				// The page is recorded before any rendering, so its annotations are painted even
				// if drawing the image throws.
				visiblePages.add( pageNo );  // annotations on this page are visible...
				log.debug("getPage");
				
				// draw the page
				g2.setComposite(ELOColors.alpha10);
				
				g2.setTransform(originalTransform);
				Point2D.Float scales = state.getResolutionScaling(pageNo, state.getRotation());
				Dimension pageSize = state.getScaledPageSize(pageNo, true);
				
				// A page counts as big when it is much larger than the clip. Three cases qualify:
				// more than 3 times the clip width, more than 3 times the clip height, or more
				// than twice both. For example, with an 800x600 clip, a 1700x1300 page qualifies
				// through the third case, while a 1000x700 page does not.
				boolean bigPage = (clip.width * 3 < pageSize.width && clip.height < pageSize.height)
				               || (clip.width < pageSize.width && clip.height * 3 < pageSize.height)
				               || (clip.width * 2 < pageSize.width && clip.height * 2 < pageSize.height);
				log.debug("bigPage: "+bigPage);
				// Only for big pages, and only when the area optimization option is on, is just
				// the visible part of the page requested instead of the whole rendered page.
				if ((( JAIRenderer ) renderer).canGetArea() && bigPage && isGetAreaEnabled()) {
					// paint only the area that is needed
					log.debug("getArea");
					// The area starts at whichever is lower, the clip or the page top or left
					// edge. It is converted to coordinates relative to the page origin. Width and
					// height stay at the full clip size, which can reach past the page.
					int startY = clip.y >= yPos ? clip.y : yPos; 
					int startX = clip.x >= xPos ? clip.x : xPos;
					Rectangle area = new Rectangle(startX-xPos,startY-yPos,clip.width,clip.height);
					log.debug("needed area = "+area);
					// area must be enlarged to hi-res screens
					area.x = Math.round(retinaScale*area.x);
					area.y = Math.round(retinaScale*area.y);
					area.width = Math.round(retinaScale*area.width);
					area.height = Math.round(retinaScale*area.height);
					// image will not be scaled
					RenderedImage areaImage = (( JAIRenderer ) renderer).getImageArea(pageNo, area,true,state.getRotation().getAngle());

					// checker board pattern to indicate transparency
					if (areaImage.getColorModel().hasAlpha()) {
						// The checker board covers the whole page rectangle. It is drawn on g,
						// before the image, so it shows only where the image is transparent.
						Rectangle rec = new Rectangle(xPos,yPos,(int)(pageSize.width*scales.x),(int)(pageSize.height*scales.y));
						drawCheckerBoardPattern(g,rec);
					}

					g2dImg.drawRenderedImage(areaImage,AffineTransform.getTranslateInstance(startX*retinaScale, startY*retinaScale));
				} else {
					log.debug("getImage");
					// paint the whole page
					RenderedImage image = renderer.getRenderedPage(pageNo);
					// A page that has not been rendered yet is filled white and labeled with the
					// loading text. notifyPageLoaded later repaints the area it covers.
					if (image==null) {
						g2.setColor(Color.white);

						// report that we are loading
						String loadingText = commonText.getString("isLoading");
						g2.fill(new Rectangle2D.Double(xPos, yPos, pageSize.width*scales.x, pageSize.height*scales.y));
						g2.setColor(ELOColors.label);
						g2.setFont(EloFonts.DEFAULT);
						int textwidth = Double.valueOf(g2.getFontMetrics().getStringBounds(loadingText, g2).getWidth()).intValue();
						g2.drawString(loadingText, xPos + (pageSize.width-textwidth)/2, yPos+20);
					} else {
			            // checker board pattern to indicate transparency
						if (image.getColorModel().hasAlpha()) {
							Rectangle rec = new Rectangle(xPos,yPos,(int)(pageSize.width*scales.x),(int)(pageSize.height*scales.y));
							drawCheckerBoardPattern(g,rec);
						}
						g2dImg.drawRenderedImage(image,AffineTransform.getTranslateInstance(xPos*retinaScale, yPos*retinaScale));
					}
				}

				// draw borders around page
				g2.setColor(ELOColors.TABLE_GRID);
				g2.setComposite(ELOColors.alpha10);
				g2.setStroke(new BasicStroke(1.f));
				// The border is offset by half a pixel and is one pixel larger than the page. The
				// 1-pixel stroke therefore lies just outside the page content.
				g2.draw(new Rectangle2D.Double(xPos-.5, yPos-.5, pageSize.width*scales.x+1, pageSize.height*scales.y+1));

				// draw page number
				if (pages>1) {
					g2.setColor(ELOColors.label);
					g2.setFont(EloFonts.DEFAULT);
	
					String pageNoString = Integer.toString(pageNo);
					int widthPageNo = Double.valueOf(g2.getFontMetrics().getStringBounds(pageNoString, g2).getWidth()).intValue();
					
					g2.drawString(pageNoString, OFFSET_X + maxW + 30 - widthPageNo, yPos+20);
				}
			} catch ( Exception ex ) {
				// an empty region is reported if getArea asks for an area which is outside of the image - 
				// this does not necessarily indicate an error, because we do not know the page size in points at the beginning...
				if (ex.getMessage()!=null && (ex.getMessage().equals("Empty region!") || ex.getMessage().equals("sourceRegion.width <= 0!") || ex.getMessage().equals("sourceRegion.height <= 0!"))) {
					log.debug("area out of content bounds of page "+pageNo);
				} else {
					log.warn("Exception in rendering page "+pageNo+" : ",ex);
				}
			}
		}
		// Only the copy is disposed. g2 belongs to the caller and stays in use for the
		// annotations.
		g2dImg.dispose();
		
		// paint annotations after the images, so they are drawn on top
		for (Integer pageNo : visiblePages) {
			// make sure that the loop above has not changed something on the graphics object
			g2.setTransform(originalTransform);

			int yPos = state.getScaledPageStartY(pageNo);
			int xPos = state.getScaledPageStartX(pageNo);
			
			if (annoRend!=null && state!=null) {
	            log.debug("render annotations on preview");
				// draw annotations on this page
				annoRend.render(g, pageNo, xPos, yPos, state.getScaledPageWidth(pageNo), state.getScaledPageHeight(pageNo),
		            			state.getScale().getScale(), 
		            			state.getRotation().getAngle(),
								state.getResolution(),
								false /*useResolutionHeight*/);
			}
		}
		
		// keep the active page number in sync with the visible pages
		int dialedPageNo = state.getActivePageNumber().getActivePageNumber();
		Rectangle viewRect = viewport.getViewRect();
		int firstVisiblePage = state.getCurrentPageNo(viewRect.y);
		int lastVisiblePage = state.getCurrentPageNo(viewRect.y+viewRect.height);
		if ( dialedPageNo!=currentPageNo ) {
			int pageStart = state.getScaledPageStartY(dialedPageNo);
			int pageEnd = state.getScaledPageEndY(dialedPageNo);
			if ( pageStart>=clip.y && pageStart < (viewRect.y+viewRect.height) ||
				 pageEnd>clip.y && pageEnd <= (viewRect.y+viewRect.height) ||
				 pageStart<clip.y && pageEnd > (viewRect.y+viewRect.height) ) {
			 // the dialed page is still visible, keep it
			 currentPageNo = dialedPageNo;
			} else {
			 // the dialed page is not visible - shift current page number to beginning or end of view
			 if (dialedPageNo<firstVisiblePage) {
				 currentPageNo = firstVisiblePage;
			 } else if (dialedPageNo>lastVisiblePage) {
				 currentPageNo = lastVisiblePage;
			 }
			 // The event is sent with this display as its source. propertyChange ignores such
			 // events, so painting does not scroll the view back to the top of that page.
			 state.getActivePageNumber().setActivePageNumber(currentPageNo, this);
			}
		} 
		
		g2.setComposite(ELOColors.alpha10);
		g2.setTransform(originalTransform);
		
		log.debug("currentPageNo="+currentPageNo);
		
		// The zoom center is recorded after every paint, so the next zoom can restore the same
		// spot.
		smartViewport.saveZoomCenterPosition( state );
	}

	private void drawCheckerBoardPattern(Graphics g, Rectangle rec) {
		// Drawing uses a copy, so the changed clip and color do not affect the caller's graphics.
		g = g.create();
		// The clip limits the tiles to rec. The last row and column of 3-pixel tiles are rounded
		// up, so they can reach past it. For example, a width of 10 gives ceil(10/3) = 4 columns,
		// which is 12 pixels, cut back to 10 by the clip.
		g.setClip(rec); // To make sure we don't draw outside of the rec area
		
        int width = rec.width;
		int height = rec.height;
		int squareSize = 3;
		
        // Anzahl der Kacheln berechnen
		int numCols = (int)Math.ceil(width / (double)squareSize);
		int numRows = (int)Math.ceil(height / (double)squareSize);
		
		// Kacheln in einer Schleife zeichnen
		for (int row = 0; row < numRows; row++) {
		  for (int col = 0; col < numCols; col++) {
		    int x = rec.x + col * squareSize;
		    int y = rec.y + row * squareSize;
		    
		    // Abwechselnde Farben fuer die Kacheln
		    if ((row + col) % 2 == 0) {
		      g.setColor(Color.LIGHT_GRAY);
		    } else {
			  g.setColor(Color.WHITE);
			}
		    
			// Kachel zeichnen
		    g.fillRect(x, y, squareSize, squareSize);
		  }
		}		
		g.dispose();
	}

	private boolean isGetAreaEnabled() {
		return workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ImagePreviewUseAreaRepaintOptimization");
	}

	protected Dimension getTotalDimension() {
		return totalDimension;
	}
	
	protected void setZoomMousePosition( boolean b ) {
		this.zoomMousePosition=b;
		if (b) {
			zoomTotalDimension = new Dimension(totalDimension); // the "old" totalDimension for dragZoom
		}
		// setting TopOfPage to false here means: the viewport settles around the mouse pointer (around the center of the component with the focus)
		// this is in order to zoom into a specific area of the preview
		state.getActivePageNumber().setTopOfPage(false);
	}
	
	public boolean isZoomMousePosition() {
		return zoomMousePosition;
	}

	
	/**
	 * Changes the displayed image state and updates the displayed dimension which is the largest width of any page plus the sum of all heights
	 * @param state the new image state - e.g. including fit/scale and rotation
	 */
	public void set(ImageState state) {
		log.debug("called, page="+state.getActivePageNumber().getActivePageNumber()+" scale="+state.getScale().getScale());

		// A state without original sizes is ignored entirely. The previous state, its listeners
		// and the dimension stay as they were.
		if (!state.hasOriginalSize()) {
			log.debug("state not valid");
			return;
		}
		
		this.state = state;
		// A listener is added to each accepted state. Passing the same state again adds the
		// listener again.
		this.state.getActivePageNumber().addPropertyChangeListener(this);
		
		hideEditor();
		
		int pages = state.getNumberOfPages().getNumberOfPages();

		// size of the whole view is determined from the scaled page sizes
		int totalHeight = 0;
		int maxWidth = 0;
		// The height is the sum of the scaled page heights plus one spacing between pages. The
		// width is that of the widest page. Both get spacing on every side. For example, two pages
		// of 600x800 at a scale of 1.0 give a height of 800+10+800 = 1610 and a total of 620x1630.
		for ( int i=1; i<=pages; i++ ) {
			Point2D.Float scales = state.getResolutionScaling(i, state.getRotation());
			// The result is cut to an integer after each page, so fractions can add up to a few
			// pixels less than the exact sum.
			totalHeight = (int)( totalHeight + state.getScaledPageSize(i, true).height*scales.y );
			totalHeight = totalHeight + PAGE_SPACING;

			float pageWidth = state.getScaledPageSize(i, true).width*scales.x;
			if (pageWidth>maxWidth) {
				maxWidth = (int)pageWidth;
			}
		}
		totalHeight -= PAGE_SPACING;
		
		totalDimension = new Dimension(maxWidth+2*PAGE_SPACING, totalHeight+2*PAGE_SPACING);
		log.debug("new totalDimension: "+totalDimension);
		setPreferredSize(totalDimension);
		setSize(totalDimension);
	}
	
	public void dragZoom(Point2D.Double screenCenter, Point mousePos, float oldScale) {
		log.debug("old totalDimension: "+totalDimension);
		log.debug("old scale: "+oldScale);
		
		// get relative position where we want to zoom to
		Point2D.Double center = new Point2D.Double();
		// The mouse position is converted to a fraction of the dimension captured when the drag
		// started. For example, x=300 in a width of 1200 gives 0.25. That fraction is applied to
		// the new totalDimension. zoomTotalDimension must therefore be set before this is called.
		center.x = 1.0 * mousePos.x / zoomTotalDimension.width;         // zoomTotalDimension is the "old" totalDimension (before the opening of the dragZoom loop)
		center.y = 1.0 * mousePos.y / zoomTotalDimension.height;        // mousePos and screenCenter are always relative to zoomTotalDimension while the drag loop is running.
		                                                                // otherwise, the center point would slide around inside the viewport (due scroll bars growing and shrinking)
		
		smartViewport.restoreZoomCenterPosition( totalDimension, state, center, screenCenter );  // totalDimension is the "new" totalDimension
	}	
	
	/**
	 * Scrolls the scroll region to the top and marks the state as being at the top of the page
	 */
	public void scrollToTop() {
		log.debug("called");
		JViewport viewport = scroller.getViewport();
		viewport.setViewPosition(new Point(0,0));
		log.debug("setTopOfPage");
		if (state!=null) {
			state.getActivePageNumber().setTopOfPage(true);
		}
	}

	protected void showPopup( final ExtendedNote enote, Point p) {
		// The rights are read from the note's own access value. Permission editing also needs the
		// connection-wide right to change permissions.
		boolean canWrite = AclUtil.canWrite(enote.getNote().getAccess());
		boolean canPermission = AclUtil.canPermission(enote.getNote().getAccess()) 
				&& workspace.getConnectionInfo().hasChangePermissionsRight();
		popup = new EloPopupMenu();
		NotesPopupHelper popupHelper = new NotesPopupHelper(workspace, popup);
	
		String colSpec = "default";
		// The panel has fixed rows: colors in row 1, permissions in row 2, font in row 3, copy
		// link in row 4, insert link in row 5, goto link in row 6. Missing entries leave their row
		// empty.
		String rowSpec = "default, default, default, default, default, default, default, default";
		EloPanel panel = new EloPanel(colSpec,rowSpec);
		
		FormLayout layout = null;
		CellConstraints cc = new CellConstraints();
		
		// --- color ---
		if (canWrite && enote.hasColor()) {
			JPanel colors = new JPanel(); 
			layout = new FormLayout("default,default, default, default, default" ,"default");
			colors.setLayout(layout);
			
			colors.add(createColorButton(enote, AnnotationIO.AnnotationColor.YELLOW),cc.xy(1, 1));
			colors.add(createColorButton(enote, AnnotationIO.AnnotationColor.RED),cc.xy(2, 1));
			colors.add(createColorButton(enote, AnnotationIO.AnnotationColor.GREEN),cc.xy(3, 1));
			colors.add(createColorButton(enote, AnnotationIO.AnnotationColor.BLUE),cc.xy(4, 1));
			colors.add(createColorButton(enote, AnnotationIO.AnnotationColor.ORANGE),cc.xy(5, 1));
			panel.add(colors,cc.xy(1, 1));
		}

		// --- font ---
		if (canWrite && enote.hasFont()) {
			JButton fontButton = new JButton(new EditFontAction(enote));
			fontButton.setBorderPainted(false);
			fontButton.setFocusable(false);
			fontButton.setEnabled( canWrite );
			fontButton.setBorder( popupButtonBorder );
			fontButton.setHorizontalAlignment( SwingConstants.LEFT );
			panel.add( fontButton, cc.xy(1,3) );
		}

		// ---- permissions ----
		if (canPermission) {
			JButton aclButton = new JButton(new AclAction(this,enote));
			aclButton.setBorderPainted(false);
			aclButton.setFocusable(false);
			aclButton.setEnabled( canPermission );
			aclButton.setBorder( popupButtonBorder );
			aclButton.setHorizontalAlignment( SwingConstants.LEFT );
			panel.add( aclButton, cc.xy(1,2) );
		}
		
		// The active navigation view is cast without a check. The link entries are hidden in the
		// intray view.
		NavigationView activeView = (NavigationView)workspace.getNavigationBar().getActive();
		boolean isIntrayView = activeView instanceof IntrayView;  
		
		// ---- Copy link position ----
		if (!isIntrayView) {
			JButton copyPosButton = new JButton(new CopyLinkPositionAction(workspace, imagePreview.getViewData().getSord(), enote,popup));
			copyPosButton.setBorder( popupButtonBorder );
			copyPosButton.setBorderPainted(false);
			copyPosButton.setFocusable(false);
			copyPosButton.setHorizontalAlignment( SwingConstants.LEFT );
			panel.add( copyPosButton, cc.xy(1,4) );
		}

		// ---- Assign link position to a link ----
		int oldStamp=19; // note type of old stamps, hidden here
		// Assigning a link position requires stored link positions and note text. Note types 19
		// and 23 are excluded.
		if ( workspace.getFunctionManager().getLinkPositions().size() >0 && enote.getNote().getNoteText()!=null && 
			 enote.getNote().getType()!=oldStamp && enote.getNote().getType()!=23 &&
		     !isIntrayView ) {
			JButton insertLinkPosButton = new JButton();
			insertLinkPosButton.setBorderPainted(false);
			insertLinkPosButton.setFocusable(false);
			insertLinkPosButton.setAction( new InsertLinkPositionAction(workspace, this, enote, popup) );
			insertLinkPosButton.setEnabled( canWrite );
			insertLinkPosButton.setBorder( popupButtonBorder );
			insertLinkPosButton.setHorizontalAlignment( SwingConstants.LEFT );
			panel.add( insertLinkPosButton, cc.xy(1,5) );
		}
		
		// ---- Goto linked position ----
		if ( enote.hasLinkPosition() 
			 && !isIntrayView ) {
			JButton gotoLinkPosButton = new JButton();
			gotoLinkPosButton.setBorderPainted(false);
			gotoLinkPosButton.setFocusable(false);
			gotoLinkPosButton.setAction( new GotoLinkPositionAction(workspace, enote, popup) );
			gotoLinkPosButton.setBorder( popupButtonBorder );
			gotoLinkPosButton.setHorizontalAlignment( SwingConstants.LEFT );
			panel.add( gotoLinkPosButton, cc.xy(1,6) );
		}

		// When no entry applies, no popup is shown, and the popup created above is simply dropped.
		if (panel.getComponentCount()==0) {
			log.debug("no entries in popup");
			return;
		}
		
		popup.add(panel);
		
		// The submenus are added only after the panel, so they appear below it.
		popupHelper.initSubMenus(enote);

		// show it at mouse position
		popup.show(this, p.x, p.y);
	}
	
	private JButton createColorButton(ExtendedNote enote, AnnotationIO.AnnotationColor color) {
		JButton button = new JButton();
		button.setBorderPainted(false);
		button.setBorder( popupButtonBorder );
		button.setFocusable(false);
		button.setAction( new ColorAction(enote,color) );
		// Each color button checks write access on its own and is disabled without it.
		boolean canWrite = AclUtil.canWrite(enote.getNote().getAccess());
		button.setEnabled( canWrite );
		return button;
	}


	public void hideEditor() {
		if (editor!=null) {
			editor.close();
		}
	}
	
	/**
	 * Hides the editor AND commits changes to annotations
	 */
	public void hideEditorAndSave() {
		// Saving happens only if the editor was open. Calling this with a closed editor writes
		// nothing.
		if (getEditor().isVisible() ) {
			// editor was/is visible
			hideEditor();
			annotationIO.saveAnnotations();
		}
	}
	
	/**
	 * @return the annotation editor component which shows and edits the annotation notes
	 */
	public AnnotationEditor getEditor() {
		return editor;
	}	
	
	/**
	 * @return true if the annotation editor is currently visible
	 */
	public boolean isEditorVisible() {
		// editor is created in the constructor, so it is never null here.
		return editor.isVisible();
	}
	
	/**
	 * Displays the editor component for the passed annotation ExtendedNote. 
	 */
	public void editAnnotation( ExtendedNote enote ) {
		editor.show(enote);
		
		workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.EditAnnotationText, UserTracking.FctCaller.Viewer);
	}
	
	/**
	 * Set the annotationIO object into the AnnoRend (the renderer) and attaches listeners to it, so rendering is triggered when notes change.
	 * @param annotationIO
	 */
	public void setAnnotationIO(AnnotationIO annotationIO) {
		this.annotationIO = annotationIO;
		
		// The renderer receives the value even when it is null. Listeners are attached only to a
		// value that is not null, and replacing the object does not remove them from the old one.
		annoRend.setAnnotationIO( annotationIO );

		if (annotationIO!=null) {
			// listen to any change of the annotationIO to trigger a repaint as soon as notes are changed after insert/delete/undo
			annotationIO.addNotesChangeListener(this);
		
			annotationIO.setImageDisplay(this);
		}
	}
	
	protected AnnotationIO getAnnotationIO() {
		return annotationIO;
	}


	/*
	 * Listens to ChangeEvents on the state.
	 */
	public void stateChanged(ChangeEvent e) {
		log.debug("called");
		hideEditor();
		
		repaint();
	}

	public void keyPressed(KeyEvent e) {
		// In fit-size mode, Page Up and Page Down move one page at a time. At the first or last
		// page they move to the neighboring entry, when that is possible.
		if ( state.getPageFit().getPageFit()==PageFit.PageFitEnum.FIT_SIZE ) {
			if (e.getKeyCode()==KeyEvent.VK_PAGE_UP) {
				//Page up
				log.debug("PDup");
				int currentPageNo = state.getActivePageNumber().getActivePageNumber();
				log.debug(currentPageNo);
				if (currentPageNo>1) {
					currentPageNo--;
					state.getActivePageNumber().setActivePageNumber(currentPageNo);
				} else if (PageNumberPanel.canBrowseToSibling(workspace, true)) {
					PageNumberPanel.selectSibling(workspace, true);
				}
				e.consume();
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerPageUp, UserTracking.FctCaller.ShortcutKey);
			} else if (e.getKeyCode()==KeyEvent.VK_PAGE_DOWN) {
				//Page down
				log.debug("PDdown");
				int currentPageNo = state.getActivePageNumber().getActivePageNumber();
				log.debug(currentPageNo);

				if (currentPageNo<state.getNumberOfPages().getNumberOfPages()) {
					currentPageNo++;
					state.getActivePageNumber().setActivePageNumber(currentPageNo);
				} else if (PageNumberPanel.canBrowseToSibling(workspace, false)) {
					PageNumberPanel.selectSibling(workspace, false);
				}
				e.consume();
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerPageDown, UserTracking.FctCaller.ShortcutKey);
			}
		} else {
			JScrollBar scrollBar = getScroller().getVerticalScrollBar();
			// In the other modes, scrolling is left to the scroll pane. Only at the very top or
			// bottom of the scroll range does the key move to the neighboring entry. A missing
			// scrollbar counts as being at the edge.
			if ( e.getKeyCode()==KeyEvent.VK_PAGE_UP && (scrollBar==null || scrollBar.getValue()==0) && 
					PageNumberPanel.canBrowseToSibling(workspace, true) ) {
				PageNumberPanel.selectSibling(workspace, true);
				e.consume();
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerPageUp, UserTracking.FctCaller.ShortcutKey);
			} else if ( e.getKeyCode()==KeyEvent.VK_PAGE_DOWN && (scrollBar==null || scrollBar.getValue()==scrollBar.getModel().getMaximum()-scrollBar.getModel().getExtent()) && 
					PageNumberPanel.canBrowseToSibling(workspace, false) ) {
				PageNumberPanel.selectSibling(workspace, false);
				e.consume();
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ViewerPageDown, UserTracking.FctCaller.ShortcutKey);
			}
				
		}
		
		// The annotation shortcuts need an annotation object with annotations shown. They are
		// checked after the page keys, so both groups can react to one event.
		if ( annotationIO!=null && annotationIO.isShowAnnotations() ) {

			if (e.getKeyCode()==KeyEvent.VK_DELETE) {
				log.debug("delete selected annotations");
				new DeleteAnnotationAction(workspace).actionPerformed(null);
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.DeleteAnnotation, UserTracking.FctCaller.ShortcutKey);
			} else if (e.getKeyCode()==KeyEvent.VK_A && (!EloLookAndFeel.isMacOSX() ? (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) > 0 : (e.getModifiersEx() & KeyEvent.META_DOWN_MASK) > 0)) {			
				annotationIO.selectAll();
				repaint();
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.SelectAllAnnotations, UserTracking.FctCaller.ShortcutKey);
			} else if (e.getKeyCode()==KeyEvent.VK_PLUS && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) > 0) {			
				annotationIO.changeSelectedLineWidth(true);
				repaint();
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.IncreaseAnnotationSize, UserTracking.FctCaller.ShortcutKey);
			} else if (e.getKeyCode()==KeyEvent.VK_MINUS && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) > 0) {			
				annotationIO.changeSelectedLineWidth(false);
				repaint();
				workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.DecreaseAnnotationSize, UserTracking.FctCaller.ShortcutKey);
			} else if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
				// switch back from annotation mode
				imagePreview.getImageToolbar().switchToSelectionTool();
			}
		}
	}
	
	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
		// do nothing
	}

	public void setScroller( JScrollPane scrollPane ) {
		// The scroll pane gets the same key listener, so the keys work while it has the focus.
		// This must be called before the first paint or page notification, which all use scroller.
		scrollPane.addKeyListener( this );
		this.scroller=scrollPane;
		scroller.addComponentListener( createComponentListener() );
	}
	
	protected JScrollPane getScroller() {
		return scroller;
	}	
	
	protected void setSmartViewport( SmartViewport smartViewport ) {
		this.smartViewport = smartViewport;
	}

	/**
	 * @return true if no state is set yet or the active page is at its top
	 */
	public boolean isTopOfPage() {
		// might be called before state has been set, return true in this case as this is where we want to be before the state has been set
		if (state==null) {
			return true;
		}
		return state.getActivePageNumber().isTopOfPage();
	}
	
    public interface SelectionListener {
        void selectionChanged(final int page);
    }

	class EditFontAction extends AbstractAction {

		private static final long serialVersionUID = 8276326098917944858L;
		private ExtendedNote enote;

		public EditFontAction(ExtendedNote enote) {
			super(resources.getString("EditFont"));
			this.enote = enote;
			putValue(SMALL_ICON, ImageCache.getImageIcon("FontIcon_24",24));
		}

		public void actionPerformed(ActionEvent e) {
			popup.setVisible(false);
			FontDialog fontDialog = new FontDialog(workspace);
			// The font is edited in place on the note's FontInfo, and the note is marked changed
			// only if the dialog was closed with OK.
			FontInfo fi = enote.getNote().getNoteText().getFontInfo();
			Color color = SordUtil.getColor(fi.getRGB());
			fontDialog.setFont(fi.getFaceName(), fi.getHeight(), fi.isBold(),fi.isItalic(),color);
			fontDialog.setPreviewBackground(enote.getColor());
			fontDialog.show();
			if (fontDialog.wasClosedByOK()) {
				fi.setFaceName(fontDialog.getFontFamily());
				fi.setHeight(fontDialog.getFontSize());
				fi.setBold(fontDialog.isBold());
				fi.setItalic(fontDialog.isItalic());
				fi.setRGB(SordUtil.getColor(fontDialog.getColor() ));
				enote.setChanged();
				annotationIO.saveAnnotations();
				annotationIO.fireNotesChanged("font changed");
			}
		}
	}	

	class ColorAction extends AbstractAction {
		
		private static final long serialVersionUID = -4017072611688893203L;
		
		private ExtendedNote enote;
		private AnnotationIO.AnnotationColor color;

		public ColorAction(ExtendedNote enote, AnnotationIO.AnnotationColor color) {
			this.enote = enote;
			this.color = color;

			// The icon is 24x24. The round rectangle is drawn at 23x23, so its 1-pixel outline
			// fits inside the image.
			BufferedImage colorImage = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = (Graphics2D) colorImage.getGraphics();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(color.getColor() );
			g2.fillRoundRect(0, 0, 23, 23, 5, 5);
			g2.setColor(color.getColor().darker());
			g2.drawRoundRect(0, 0, 23, 23, 5, 5);

			ImageIcon icon = new ImageIcon(colorImage);
			putValue(SMALL_ICON, icon);
		}

		// perform the action
		public void actionPerformed(ActionEvent e) {
			popup.setVisible(false);
			enote.setColor(color);
            enote.setChanged();
            annotationIO.saveAnnotations();
            annotationIO.fireNotesChanged("color changed");
            workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.ChangeAnnotationColor, UserTracking.FctCaller.Viewer);
		}
	}	

	class AclAction extends AbstractAction {
		
		private static final long serialVersionUID = 1211047847135535820L;
		
		private ImageDisplay imageDisplay;
		private ExtendedNote enote;

		public AclAction( ImageDisplay imageDisplay, ExtendedNote enote) {
			super(resources.getString("EditAcl"));
			this.imageDisplay = imageDisplay;
			this.enote = enote;
			putValue(SMALL_ICON, ImageCache.getImageIcon("PermissionsIcon_16",24));
		}

		public void actionPerformed(ActionEvent e) {
			popup.setVisible(false);
			PermissionsDialog aclDialog = new PermissionsDialog(workspace, this.imageDisplay,
					resources.getString("EditAclDialogTitle"));
			// The dialog is read-only unless the rights for this note allow permission changes.
			aclDialog.setReadOnly(!AclUtil.canPermission(NotesMenu.getRights(workspace, imagePreview.getViewData(), enote) ) );
			aclDialog.getPermissionsPanel().setEditorMode( PermissionsPanel.EditorMode.Annotation );
			AclItem[] aclItems = enote.getNote().getAclItems();
			aclDialog.setAcl(aclItems);
			aclDialog.show();
			if (aclDialog.wasClosedByOK()) {
				enote.getNote().setAclItems( aclDialog.getAcl()  );
				enote.setChanged();
				annotationIO.saveAnnotations();
				annotationIO.fireNotesChanged("acl changed");
			}
		}

	}

	/**
	 * @return the AnnotationRenderer associated with this ImageDisplay
	 */
	public AnnotationRenderer getAnnotationRenderer() {
		return annoRend;
	}
	
	/**
	 * @return the image state of this ImageDisplay
	 */
	public ImageState getState() {
		return state;
	}
	
	/**
	 * Starts loading the words from an OCR file, if the option to show OCR words in the preview is set.
	 */
	public void startOcr( File file ) {
		// OCR words are loaded only for OCR files, and only when the preview option for them is
		// on.
		if (OcrHelper.isOcrFile(file) && workspace.getConnectionInfo().
				    							getOptions().
				    							getBoolean("EloJ.B.ShowOcrWordsInPreview")) {
			OcrOptions ocrOptions = new OcrOptions(workspace);
			ocrPageCache = new OcrPageCache(this, file, ocrOptions);
			// when the active page changes, ocr words need to be removed and new ocr words loaded:
			getState().getActivePageNumber().addPropertyChangeListener(ocrPageCache);
			int activePage = getState().getActivePageNumber().getActivePageNumber();
			// get the active page and ask the page listener for ocr (will do that by loading data)
			getState().getActivePageNumber().sendPropertyChange(this, "reloadOcr", null, activePage);
		}
	}

	/**
	 * Removes all OCR words from the preview pane.
	 */
	public void removeOcrWords() {
		log.debug("Remove OCR Words.");
		// getComponents returns an array, so removing children while looping over it does not skip
		// entries. The annotation editor child stays.
		for (Component c : getComponents()) {
			if (c instanceof OcrWordComponent) {
				remove(c);
			}
		}
		if (ocrPageCache!=null) {
			ocrPageCache.clear();
		}
	}
	
	/**
	 * Requests loading of the OCR data for the passed page.
	 * @param page the page to load
	 */
	public void loadOcr(int page) {
	    getState().getActivePageNumber().sendPropertyChange(this, "reloadOcr", null, page);
	}
	
	public void loadPage( OcrPage page, int pageNumber ) {
		// if not showing on screen, don't do anything
		if (!isShowing() ) {
			return;
		}

		String[] marker=null;
		String markerText = imagePreview.getHighlightText(); 
		// The highlight text is trimmed, lowercased and split at single spaces. Repeated spaces in
		// the middle therefore produce empty markers.
		if (markerText!=null && markerText.length()>0) {
			// every word of the highlight text is used as a marker
			marker = markerText.trim().toLowerCase().split(" ");
		}
		
		page.load(pageNumber, this, workspace.getIndexDialog(), marker );
		repaint();
		workspace.executeScript(ScriptEvents.EVENT_AFTER_OCR);
	}

	/**
	 * @param initPageNumber - the page that is shown instead of the calculated page number when the ImageDisplay is opened
	 */
	public void setInitPage(int initPageNumber) {
		// -1 means no initial page. notifyPageSizeLoaded then uses the last page instead.
		this.initActivePage=initPageNumber;
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	/**
	 * Called when the active page number changes. 
	 * Then scrolls the viewport to the top of the page...
	 */
	public void propertyChange( PropertyChangeEvent evt ) {
		if (state==null) {
			return;
		}
		// Only active page changes from other sources scroll the view. The display's own
		// corrections from paintComponent are ignored, so they cannot cause a scroll loop.
		if (!"activePageNumber".equals(evt.getPropertyName())) {
			return;
		}
		if (evt.getSource()==this) {
			return;
		}
		
		// jump to top of page
		int currentPageNo = state.getActivePageNumber().getActivePageNumber();
		int yPos = state.getScaledPageStartY(currentPageNo);
		JViewport viewport = scroller.getViewport();
		log.debug("top of page, current pos : "+viewport.getViewPosition()+", new pos: 0,"+yPos+" scale="+state.getScale().getScale());
		// The spacing gap above the page stays visible, matching the initial scroll in
		// notifyPageSizeLoaded.
		yPos -= OFFSET_Y;
		viewport.setViewPosition(new Point(0,yPos));
	}

	/**
	 * This FocusListener hides the annotation editor and saves the annotations when an editor component loses the focus
	 */
	private class CloseEditorFocusListener implements FocusListener {
		@Override
		public void focusLost( FocusEvent e ) {
			if ( !isEditorVisible() ) {
				return;
			}
			// Losing focus from the display itself never closes the editor. Focus moving from the
			// display into the editor would otherwise close it at once.
			if ( e.getComponent()==ImageDisplay.this ) {
				return;
			}
			// Only focus lost by one of the editor's own components saves and closes it.
			if ( editor.isEditorComponent( e.getComponent() ) ) {
				hideEditorAndSave();
			}
		}

		@Override
		public void focusGained( FocusEvent e ) {
			// do nothing
		}
	}


}
