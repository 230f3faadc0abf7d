/*
 * Keeps the fixed inputs for OCR of one image file and turns a page number into an OcrPageWorker
 * placed on OcrWorkerQueue. All four inputs are checked non-null at construction.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.renderer.ImageDisplay;

import java.io.File;
import java.util.Objects;

class WorkerFactory {
  private final File imageFile;
  private final ImageDisplay imageDisplay;
  private final OcrPageCache ocrPageCache;
  private final OcrHelper ocrHelper; 

  WorkerFactory(File imageFile, ImageDisplay imageDisplay,
      OcrPageCache ocrPageCache, OcrHelper ocrHelper) {
    Objects.requireNonNull(imageFile);
    Objects.requireNonNull(imageDisplay);
    Objects.requireNonNull(ocrPageCache);
    Objects.requireNonNull(ocrHelper);
    this.imageFile = imageFile;
    this.imageDisplay = imageDisplay;
    this.ocrPageCache = ocrPageCache;
    this.ocrHelper = ocrHelper;
  }
  
  /**
   * Each call creates a new worker. Nothing here checks whether that page was already requested.
   */
  void startWorkerThread(int pageNum) {
    OcrPageWorker opw = new OcrPageWorker(
        pageNum,
        imageDisplay,
        imageFile,
        ocrPageCache,
        ocrHelper
      );
    OcrWorkerQueue.add(opw);
  }
}
