/*
 * Shows an image document page by page in a scroll pane and renders each page at the current scale
 * and rotation on background threads. setFile picks a reader by file type, restores the remembered
 * page and rotation, sets the page count and starts a thread that reads the image size and
 * refreshes the display. getRenderedPage answers from a soft-reference page cache or queues a
 * request; BackgroundLoader renders queued pages newest first, caches them and notifies the
 * display. Scale changes keep the view anchored on the mouse or the view corner, and OCR words
 * matching the highlight text can be marked and stepped through.
 */
package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.ocr.OcrWordComponent;
import de.brivetor.client.eloview.ocr.OcrWorkerQueue;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.PageSelectionCache;
import de.brivetor.client.eloview.preview.components.MultiSelect;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.eloview.preview.io.JAIImageIO;
import de.brivetor.client.eloview.preview.io.MmfImageIO;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.io.SVGImageIO;
import de.brivetor.client.eloview.preview.io.TiffImageIO;
import de.brivetor.client.eloview.preview.io.VectorIO;
import de.brivetor.client.eloview.preview.io.WmfImageIO;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JAIRenderer extends ImageRenderer {
    private static final long serialVersionUID = -3142393153791528474L;
    /**
     * Pixels scrolled per arrow or wheel step on the vertical bar, instead of the default single
     * pixel.
     */
    private static final int SCROLL_BAR_UNIT_INCREMENT = 15;

    private static Log log;
    private static Log timelog;
    static {
        log = LogFactory.getLog(JAIRenderer.class);
        // Timing output goes to a separate logger named "time." plus the class name, so it can be
        // switched on apart from the debug log.
        timelog = LogFactory.getLog("time." + JAIRenderer.class.getCanonicalName());
    }

    protected JScrollPane scrollPane;
    protected ImageDisplay display;

    /**
     * the size of the original image, unscaled, not rotated, and without resolution conversion
     */
    protected Dimension originalImageSize = null;

    /**
     * Created only when rotation persistence is requested; every use checks for null first.
     */
    private RotationPersister rotationPersister = null;

    /**
     * Rendered pages keyed by CacheImage.toString(), so one page can be held at several scales and
     * angles. Soft references let the JVM drop pages under memory pressure, which then reads as a
     * cache miss. The loader thread writes and other threads read, so every access synchronizes on
     * this map.
     */
    private HashMap<String, SoftReference<RenderedImage>> pageCache = new HashMap<>();
    protected EloImageIO imageIO;

    /**
     * Render requests: getRenderedPage adds at the tail and BackgroundLoader takes from the tail,
     * so the most recent request is rendered first.
     */
    private ConcurrentLinkedDeque<CacheImage> loadQueue = new ConcurrentLinkedDeque<>();

    private BackgroundLoader backgroundLoader;
    private ImageSizeLoaderThread imageSizeLoader;

    private File file;

    /**
     * The background loader is started here and keeps polling until stopBackgroundProcesses stops
     * it.
     */
    public JAIRenderer(Workspace workspace, AbstractImagePreview imagePreview, boolean persistRotation) {
        super(imagePreview, workspace);
        long start = System.currentTimeMillis();
        setLayout(new BorderLayout());

        display = new ImageDisplay(workspace, this, imagePreview);
        log.debug("update image display: " + display.hashCode());
        OcrWorkerQueue.updateImageDisplay(display);

        scrollPane = new JScrollPane(display, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The same viewport instance is given to the display and to the scroll pane so both work
        // on one view.
        SmartViewport smartViewport = new SmartViewport(display);
        display.setSmartViewport(smartViewport);
        scrollPane.setViewport(smartViewport);

        scrollPane.setFocusable(true);

        scrollPane.setBorder(null);
        scrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_BAR_UNIT_INCREMENT);

        if (persistRotation) {
            rotationPersister = new RotationPersister(imagePreview.getImageState(), imagePreview.getWorkspace());
        }
        display.setScroller(scrollPane);

        add(scrollPane, BorderLayout.CENTER);

        if (EloLookAndFeel.isMacOSX()) {
            try {
                // register the available ImageIO plugins on macOS
                ImageIO.scanForPlugins();
            } catch (Exception ex) {
                log.warn("exception scanning imageIO plugins : ", ex);
            }
        }

        // Started last, after display and scroll pane exist, because the loader notifies the
        // display when a page is ready.
        backgroundLoader = new BackgroundLoader();
        backgroundLoader.start();
        log.debug("renderer created in " + (System.currentTimeMillis() - start) + " ms");
    }

    @Override
    public void stopBackgroundProcesses() {
        log.debug("called");
        super.stopBackgroundProcesses();
        if (backgroundLoader != null) {
            backgroundLoader.stopLoader();
        }
        // The size thread is stopped only while it is still running.
        if (imageSizeLoader != null && imageSizeLoader.isAlive()) {
            imageSizeLoader.stop();
        }

        // Drops this renderer's current file from the OCR worker queue.
        OcrWorkerQueue.remove(file);
    }

    @Override
    public JScrollPane getScroller() {
        return scrollPane;
    }

    /**
     * Tests run in a fixed order and the first match wins: TIFF, MMF, WMF or EMF, SVG, and
     * JAIImageIO for any other file.
     */
    protected void createImageIO(File imageFile) throws Exception {
        if (TiffHelper.isTiff(imageFile)) {
            imageIO = new TiffImageIO(imageFile, workspace);
        } else if (MmfImageIO.isMmf(imageFile)) {
            imageIO = new MmfImageIO(imageFile, workspace);
        } else if (WmfImageIO.isWmf(imageFile) || WmfImageIO.isEmf(imageFile)) {
            imageIO = new WmfImageIO(imageFile, workspace);
        } else if (SVGImageIO.isSvgFile(imageFile)) {
            imageIO = new SVGImageIO(imageFile, workspace);
        } else {
            imageIO = new JAIImageIO(imageFile, workspace);
        }
    }

    @Override
    public void setFile(File file) throws Exception {
        long start = System.currentTimeMillis();
        log.debug("called, file=[" + file.getName() + "]");
        Validate.notNull(file, "The url must not be null");
        this.file = file;
        createImageIO(file);

        // The remembered page is given to the display before the image state is set, so the first
        // layout can start there.
        Integer activePageNumber = PageSelectionCache.getPage(imagePreview.getObjectId());
        display.setInitPage(activePageNumber); // this is before setting the imageState

        // A stored rotation is applied only for objects with a positive id and only while the
        // current angle is 0, so it is never added on top of an existing rotation. Example: stored
        // 270 or -90 gives one left turn; 90 a right turn; 180 a half turn; any other value leaves
        // it unchanged.
        if (imagePreview.getObjectId() > 0 && imageState.getRotation().getAngle() == 0) {
            int storedRotation = PageSelectionCache.getRotation(imagePreview.getObjectId());
            Rotation rotation = imageState.getRotation();
            switch (storedRotation) {
            case -90:
            case 270:
                rotation.rotateLeft();
                break;
            case 90:
                rotation.rotateRight();
                break;
            case 180:
                rotation.rotate180();
                break;
            }
        }

        Dimension dpi = imageIO.getImageResolution();
        imageState.setResolution(dpi);
        imageState.setListener(display);

        // Cleared so getImageSize reads the size again from the new reader instead of returning
        // the previous file's size.
        originalImageSize = null;

        // Only multipage readers report a page count; every other reader counts as one page.
        if (imageIO instanceof MultipageImageIO) {
            imageState.getNumberOfPages().setNumberOfPages(((MultipageImageIO) imageIO).getNumberOfPages());
        } else {
            imageState.getNumberOfPages().setNumberOfPages(1);
        }
        // The image size is read off the calling thread; the thread then refreshes the display on
        // the event thread.
        imageSizeLoader = new ImageSizeLoaderThread();
        imageSizeLoader.start();

        if (rotationPersister != null) {
            rotationPersister.setFile(file);
        }

        // reset last active page if exists
        int page = PageSelectionCache.getPage(imagePreview.getObjectId());
        // Only a remembered page above 1 is restored. Posting it with invokeLater runs it on the
        // event thread after the current event, once the display has its state.
        if (page > 1) {
            // page is set through the model later on the event thread
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    imagePreview.getImageState().getActivePageNumber().setActivePageNumber(page);
                }
            });
        }

        display.scrollToTop();
        display.set(imageState);
        timelog.debug((System.currentTimeMillis() - start) + " ms setting file");
    }

    /**
     * Restarts the size thread and refreshes the page count; the thread itself clears the cached
     * size before reading it again.
     */
    public void reloadImageSize() throws EloImageException {
        imageSizeLoader = new ImageSizeLoaderThread();
        imageSizeLoader.start();
        if (imageIO instanceof MultipageImageIO) {
            imageState.getNumberOfPages().setNumberOfPages(((MultipageImageIO) imageIO).getNumberOfPages());
        } else {
            imageState.getNumberOfPages().setNumberOfPages(1);
        }
    }

    /**
     * OCR words are shown only when the connection option is on and the preview is not in edit
     * mode.
     */
    private boolean showOcrWordsInPreview() {
        return workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowOcrWordsInPreview")
                && !imagePreview.isEditMode();
    }

    /**
     * Mode 0 refreshes the marks from the highlight text, 1 selects the next marked word, 2 the
     * previous one; any other value does nothing.
     */
    @Override
    public void updateOcr(int mode) {
        switch (mode) {
        case 0: {
            updateMarker();
            break;
        }
        case 1: {
            markNext();
            break;
        }
        case 2: {
            markPrev();
            break;
        }
        }
    }

    /**
     * Search position shared by updateMarker and search: the page panel and word last selected,
     * and the word's child index within that panel. The index is read only while markedWord is
     * set.
     */
    private JComponent markedPagePanel = null;
    private OcrWordComponent markedWord = null;
    private int markedWordIndex = -1;

    /**
     * The current selection is dropped first, so the next search starts again from the first or
     * last page.
     */
    private void updateMarker() {
        String[] marker = null;

        String markerText = imagePreview.getHighlightText();
        if (markerText != null && markerText.length() > 0) {
            // Example: " Foo Bar" becomes ["foo", "bar"]; an empty or null highlight text passes
            // null to every word.
            marker = markerText.trim().toLowerCase().split(" ");
        }
        if (markedWord != null) {
            markedWord.setSelected(false);
            markedWord = null;
            markedPagePanel = null;
        }
        // Only OcrWordComponent children of JPanel children of the display get the new marker.
        for (Component pagePanel : display.getComponents()) {
            if (pagePanel instanceof JPanel) {
                for (Component c : ((JPanel) pagePanel).getComponents()) {
                    if (c instanceof OcrWordComponent) {
                        ((OcrWordComponent) c).setMarker(marker);
                    }
                }
            }
        }
    }

    /**
     * Orders page panels top to bottom and, within one row, left to right. Example: a panel at (0,
     * 500) comes before one at (0, 900); at equal y the smaller x comes first.
     */
    private List<Component> getPagePanelsSorted() {
        return Arrays.stream(display.getComponents()).sorted((p1, p2) -> {
            Point l1 = p1.getLocation();
            Point l2 = p2.getLocation();
            int y = Integer.compare(l1.y, l2.y);
            if (y == 0) {
                return Integer.compare(l1.x, l2.x);
            }
            return y;
        }).collect(Collectors.toList());
    }

    /**
     * Walks children of the sorted page panels in index order, forward or backward, until it finds
     * a marked OcrWordComponent, then selects it and scrolls to it. Example: forward with nothing
     * selected starts at page 0, word -1, so the first step checks child 0.
     */
    private void search(boolean forward) {
        List<Component> pagePanels = getPagePanelsSorted();

        // init
        int startPage = markedPagePanel == null
                ? (forward ? 0 : pagePanels.size() - 1)
                : pagePanels.indexOf(markedPagePanel);
        // startPage is the panel holding the selected word, or else the first or last panel
        // depending on direction.
        int currentPage = startPage;

        // search page
        pageSearch: while (true) {
            JComponent pagePanel = (JComponent) pagePanels.get(currentPage);
            // init word index
            int startWord = currentPage == startPage && markedWord != null
                    ? markedWordIndex
                    : forward ? -1 : pagePanel.getComponentCount();
            // On the start page with a selected word the walk continues from that word's index;
            // otherwise it starts just outside the panel, -1 forward or the child count backward.
            int currentWord = startWord;
            Component c;

            // Step first, then check bounds; running off a panel moves to the next panel through
            // the labelled continue, which recomputes the start word.
            do {
                // next or prev word
                if (forward ? ++currentWord >= pagePanel.getComponentCount() : --currentWord < 0) {
                    // found no word --> search for next page
                    if (forward ? ++currentPage < pagePanels.size() : --currentPage >= 0) {
                        continue pageSearch;
                    }
                    // found no page --> cancel
                    if (markedWord != null) {
                        // No match remains in this direction, so the selection is dropped and the
                        // next call starts again from the first or last panel.
                        markedWord.setSelected(false);
                        markedWord = null;
                        markedPagePanel = null;
                    }
                    return;
                }
                c = pagePanel.getComponent(currentWord);
            } while (!(c instanceof OcrWordComponent && ((OcrWordComponent) c).isMarked()));

            // found next or prev marked word
            if (markedWord != null) {
                markedWord.setSelected(false);
            }
            // Search state is updated before scrolling, so the next call continues after this
            // word.
            markedWord = (OcrWordComponent) c;
            markedWord.setSelected(true);
            markedWordIndex = currentWord;
            markedPagePanel = pagePanel;

            // In the word's own coordinates the rectangle runs from one word height above it to
            // two below, so some context around the word is visible.
            markedWord.scrollRectToVisible(new Rectangle(0, Math.round(-markedWord.getHeight()), markedWord.getWidth(),
                    markedWord.getHeight() * 3));
            return;
        }
    }

    private void markNext() {
        search(true);
    }

    private void markPrev() {
        search(false);
    }

    /**
     * Returns an empty size when no scroll pane or viewport exists yet.
     */
    @Override
    public Dimension getViewportSize() {
        return scrollPane != null && scrollPane.getViewport() != null ? scrollPane.getViewport().getSize()
                : new Dimension();
    }

    /**
     * Returns the cached page, or null when the scale is invalid or the page is not cached. On a
     * miss the page is queued and null is returned; the loader renders it later and tells the
     * display through notifyPageLoaded.
     */
    @Override
    public RenderedImage getRenderedPage(int pageNo) throws Exception {
        if (!imageState.getScale().isValid()) {
            log.debug("scale not valid, page=" + pageNo);
            return null;
        }
        long startTime = System.currentTimeMillis();

        // The cache key uses the scale multiplied by the display's retina scale. Example: scale
        // 0.5 on a display with retina scale 2 is rendered and cached at 1.0.
        float scale = imageState.getScale().getScale();
        // apply the retina scale of the display
        scale *= EloLookAndFeel.getRetinaScale(display);

        int angle = imageState.getRotation().getAngle();

        RenderedImage image = null;
        boolean cacheHit = false;
        CacheImage ci = new CacheImage(pageNo, scale, angle);
        log.debug("ci=" + ci.toString());
        SoftReference<RenderedImage> sr;
        synchronized (pageCache) {
            sr = pageCache.get(ci.toString());
        }
        if (sr != null) {
            log.debug("cache hit");
            image = sr.get();
        }
        if (image == null) {
            log.debug("cache miss");

            // contains uses CacheImage.equals, so a request with the same page, angle and scale is
            // queued only once.
            if (!loadQueue.contains(ci)) {
                log.debug("add " + ci);

                // Only the head of the queue is compared: if its scale differs, all pending
                // requests are dropped, so pages for an earlier zoom level are not rendered.
                CacheImage peek = loadQueue.peek();
                if (peek != null && peek.scale != ci.scale) {
                    // only store the images which match the current scale
                    loadQueue.clear();
                }
                // Added at the tail, where the loader takes from, so this request is served next.
                loadQueue.offerLast(ci);
            }
        }
        if (!cacheHit) {
            timelog.debug((System.currentTimeMillis() - startTime) + " ms rendering scale=" + scale);
        }
        return image;
    }

    /**
     * Each call starts a new RenderThread.
     */
    @Override
    public void renderImage() throws Exception {
        log.debug("render");
        (new RenderThread()).start();
    }

    /**
     * Counts started loaders and is used only in log messages.
     */
    private volatile static int backgroudLoaderCount = 0;

    /**
     * Takes the newest request whenever the queue is not empty and sleeps 10 ms otherwise. Each
     * rendered page is cached before the display is notified.
     */
    class BackgroundLoader extends Thread {
        private volatile boolean run = true;
        int errorCount = 0;

        public BackgroundLoader() {
            super();
        }

        /**
         * Clears the flag, interrupts a sleep and waits up to one second; a render still in
         * progress can outlast that wait.
         */
        public void stopLoader() {
            log.debug("Stop loader" + backgroudLoaderCount--);
            run = false;
            this.interrupt();
            try {
                this.join(1000);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void run() {
            setName("JAIRenderer.BackgroundLoader");

            log.debug("Start loader " + ++backgroudLoaderCount);

            while (run) {
                if (!loadQueue.isEmpty()) {
                    // Can still return null when the queue was cleared by getRenderedPage between
                    // the isEmpty check and this call.
                    CacheImage ci = loadQueue.pollLast();
                    log.debug("load" + ci);
                    if (ci != null) {
                        try {
                            RenderedImage image = getImage(ci.page, ci.scale, ci.angle);
                            SoftReference<RenderedImage> sr = new SoftReference<>(image);
                            synchronized (pageCache) {
                                pageCache.put(ci.toString(), sr);
                            }
                            // Notified only after the page is in the cache, so the display's next
                            // getRenderedPage call finds it there.
                            display.notifyPageLoaded(ci.page);
                        } catch (Throwable exc) {
                            log.error("cant load image:", exc);
                        }
                    }
                } else {
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /**
     * Renders the current page.
     */
    class RenderThread extends Thread {
        /**
         * Refreshes the display from the image state with page-number notifications paused, on a
         * thread of its own.
         */
        @Override
        public void run() {
            setName("JAIRenderer.RenderThread");

            log.debug("called");
            try {
                // Paired with resumeNotify in the finally block, so notifications are resumed even
                // when refreshing the display fails.
                imageState.getActivePageNumber().pauseNotify();
                try {
                display.hideEditorAndSave();

                int pageNo = imageState.getActivePageNumber().getActivePageNumber();
                int noPages = imageState.getNumberOfPages().getNumberOfPages();
                if (pageNo > noPages) {
                    pageNo = noPages;
                }
                log.debug("start getPage " + pageNo);

                display.set(imageState);

                log.debug("end getPage " + pageNo);
                } finally {
                    // Pairs with pauseNotify above; runs even when an exception occurs in between.
                    imageState.getActivePageNumber().resumeNotify();
                }
            } catch (Exception ex) {
                // A failure is logged and reported through the preview's rendering error display.
                log.warn("rendering problem : " + ex);
                imagePreview.showRenderingError();
            }
        }
    } // end class RenderThread

    /**
     * Reads the image size, which also stores it in the image state, then refreshes the display on
     * the event thread and, when allowed, starts OCR for the file.
     */
    class ImageSizeLoaderThread extends Thread {
        @Override
        public void run() {
            setName("JAIRenderer.ImageSizeLoader");
            try {
                originalImageSize = null;
                getImageSize();
                SwingUtilities.invokeLater(() -> display.set(imageState));
                // OCR starts only when the preview option allows it and OcrHelper reports itself
                // valid.
                if (showOcrWordsInPreview() && OcrHelper.isValid()) {
                    SwingUtilities.invokeLater(() -> display.startOcr(file));
                }
            } catch (Exception e) {
                log.warn("Error while showing the image: ", e);
            }
        }
    }

    /**
     * Reads an image and applies the given scale and rotation. If someone wants to read just the original image, use
     * <tt>imageIO</tt> directly.
     */
    protected RenderedImage getImage(int pageNo, float scale, int angle) throws Exception {
        // The page size is corrected by the page's own resolution scaling before rendering.
        // Example: a 1000 x 2000 page with scaling (0.5, 0.5) is passed on as 500 x 1000, each
        // side rounded.
        Dimension originalPageSize = imageState.getOriginalPageSize(pageNo, false);

        Point2D.Float resolutionScaling = imageState.getResolutionScaling(pageNo);

        // apply the resolution scaling of the page
        originalPageSize = new Dimension(
                Math.round(originalPageSize.width * resolutionScaling.x),
                Math.round(originalPageSize.height * resolutionScaling.y));

        return JAIHelper.getImage(imageIO, pageNo, originalPageSize, scale, angle);
    }

    /**
     * Areas are refused for readers whose pages differ in resolution and for vector readers.
     */
    public boolean canGetArea() {
        if (imageIO.isMixedResolution()) {
            // The imageIO has mixed resolution over pages
            // therefore, we cannot reliably calculate the
            // distances on the page.
            return false;
        }

        if (imageIO instanceof VectorIO) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same retina-scaled scale and resolution-corrected page size as the page renderer,
     * but reads the area directly and bypasses the page cache.
     */
    public BufferedImage getImageArea(int pageNo, Rectangle area, boolean areaIsScaled, int angle) throws Exception {
        float scale = imageState.getScale().getScale();
        scale *= EloLookAndFeel.getRetinaScale(display);

        Dimension originalPageSize = imageState.getOriginalPageSize(pageNo, false);

        Point2D.Float resolutionScaling = imageState.getResolutionScaling(pageNo);

        // apply the resolution scaling of the page
        originalPageSize = new Dimension(
                Math.round(originalPageSize.width * resolutionScaling.x),
                Math.round(originalPageSize.height * resolutionScaling.y));

        return JAIHelper.getImageArea(imageIO, originalPageSize, pageNo, scale, area, areaIsScaled, angle);
    }

    @Override
    public int getNumberOfPages() {
        return imageState.getNumberOfPages().getNumberOfPages();
    }

    @Override
    public void setAnnotationIO(AnnotationIO annotationIO) {
        display.setAnnotationIO(annotationIO);
        if (rotationPersister != null) {
            rotationPersister.setAnnotationIO(annotationIO);
        }
    }

    @Override
    public void setImageCursor(Cursor cursor) {
        display.setCursor(cursor);
    }

    /**
     * One render request, and the source of its cache key. equals compares page, angle and scale;
     * hashCode uses only the page, which equal requests always share.
     */
    class CacheImage {
        public static final String PAGE_SEPERATOR = ";";
        public int page;
        public float scale;
        public int angle;

        public CacheImage(int page, float scale, int angle) {
            this.page = page;
            this.scale = scale;
            this.angle = angle;
        }

        @Override
        public String toString() {
            // Example: page 3, angle 90, scale 1.5 gives "3;901.5". The page comes before the
            // separator, which is how clearCachePages finds it.
            return Integer.toString(page) + PAGE_SEPERATOR + Integer.toString(angle) + Float.toString(scale);
        }

        @Override
        public boolean equals(Object obj) {
            CacheImage ci = (CacheImage) obj;
            return obj != null && page == ci.page && angle == ci.angle && scale == ci.scale;
        }

        @Override
        public int hashCode() {
            return page;
        }
    }

    /**
     * Reads the unscaled size from the reader once and keeps it until setFile or the size thread
     * clears it.
     */
    @Override
    public Dimension getImageSize() throws Exception {
        // currently original image size is cached
        log.debug("called");
        if (originalImageSize == null) {
            log.debug("reading original size from imageIO");
            originalImageSize = imageIO.getImageSize(imageState);
            // A null size is replaced by 0 x 0, so it is not read again and callers never get
            // null.
            if (originalImageSize == null) {
                log.debug("reading original size from imageIO was null");
                originalImageSize = new Dimension(0, 0);
            }
            log.debug("originalImageSize=" + originalImageSize);
            imageState.setOriginalSize(originalImageSize);
        }

        return originalImageSize;
    }

    @Override
    public EloImageIO getImageIO() {
        return imageIO;
    }

    @Override
    public Component getDisplayComponent() {
        return display;
    }

    /**
     * Removes every cached entry, at any scale or angle, for the selected pages, then removes the
     * OCR words and revalidates and repaints the preview so those pages are rendered again.
     */
    public void clearCachePages(MultiSelect multiSelect) {

        HashSet<Integer> pagesToClear = new HashSet<>();

        for (Integer integer : multiSelect) {
            int page = integer;
            pagesToClear.add(page);
        }

        // clear all the pages which were modified
        HashSet<String> keysToRemove = new HashSet<>();
        synchronized (pageCache) {
        for (String cacheKey : pageCache.keySet()) {
            // The page number is the text before the first separator. Example: "3;901.5" yields 3.
            String pageNo = cacheKey.split(CacheImage.PAGE_SEPERATOR)[0];
            int page = Integer.parseInt(pageNo);
            if (pagesToClear.contains(page)) {
                keysToRemove.add(cacheKey);
            }
        }
        // key to remove can't be removed while iterating, therefore delete after
        for (String cacheKey : keysToRemove) {
            pageCache.remove(cacheKey);
        }
        }
        // Update the OCR text
        display.removeOcrWords();

        // repaint everything
        imagePreview.revalidate();
        imagePreview.repaint();
    }

    /**
     * Drops every cached page, forcing all pages to be rendered again on demand.
     */
    public void clearCachePages() {
        synchronized (pageCache) {
            pageCache.clear();
        }
    }

    /**
     * On a scale change the view position is rescaled so the same content stays in view. The
     * display is resized first and the position is applied again after the superclass handles the
     * event.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Point viewPos = null;
        if ("scale".equals(evt.getPropertyName())) {
            float oldScale = (Float) evt.getOldValue();
            float newScale = (Float) evt.getNewValue();

            Point mousePos;
            viewPos = scrollPane.getViewport().getViewPosition();
            // A fixed 10 pixels per page before the active page is kept out of the scaling.
            // Example: view y 1010 on page 2, scale 1 to 2: (1010 - 10) * 2 + 10 = 2010.
            int offset = (imageState.getActivePageNumber().getActivePageNumber() - 1) * 10;
            mousePos = scrollPane.getViewport().getView().getMousePosition();

            // Keeps the point under the mouse fixed. Example: mouse (300, 400), view (100, 200),
            // offset 0, scale 1 to 2: the mouse sits 200 by 200 from the corner, maps to (600,
            // 800), so the view moves to (400, 600).
            if (display.isZoomMousePosition() && mousePos != null) {
                Point rect = viewPos.getLocation();
                Point mouseOffset = new Point(mousePos.x - rect.x, mousePos.y - rect.y);
                Point scaledMousePos = new Point((int) (mousePos.x * newScale / oldScale),
                        (int) ((mousePos.y - offset) * newScale / oldScale) + offset);
                viewPos.setLocation(scaledMousePos.x - mouseOffset.x, scaledMousePos.y - mouseOffset.y);
            } else {
                viewPos.setLocation(viewPos.getX() * newScale / oldScale,
                        (viewPos.getY() - offset) * newScale / oldScale + offset);
            }
            Dimension oldPref = display.getPreferredSize();
            // The display takes the new scale before the position is set, so its preferred size
            // already matches the new zoom.
            display.set(imageState);
            log.debug(oldPref + " -> " + display.getPreferredSize());
            scrollPane.getViewport().setViewPosition(viewPos);
        }
        super.propertyChange(evt);
        // The computed position is applied again after the superclass has handled the event.
        if (viewPos != null) {
            scrollPane.getViewport().setViewPosition(viewPos);
        }
    }

    /**
     * Only multipage readers have a document to close; for other readers nothing happens.
     */
    public void closeDocument() {
        if (imageIO instanceof MultipageImageIO) {
            ((MultipageImageIO) imageIO).closeDocument();
        }
    }
}
