/*
 * Counts OCR outcomes with atomic counters so concurrent callers can update them without locking.
 * Null results are ignored, and only results whose handle is 0 count as finished. Among finished
 * results, those without an exception count as successes, while exceptions are sorted by a code
 * found in the exception text.
 */
package de.brivetor.ocrsrv;

import de.brivetor.ix.ocr.RecognizeFileResult;

import java.util.concurrent.atomic.AtomicLong;

/**
 * OCR statistics
 */
public class OcrStatistics {

  private final AtomicLong totalCount = new AtomicLong();
  private final AtomicLong successCount = new AtomicLong();
  private final AtomicLong noFreeWorkersCount = new AtomicLong();
  private final AtomicLong timeoutCount = new AtomicLong();

  public long getSuccessCount() {
    return successCount.get();
  }

  public long getTotalCount() {
    return totalCount.get();
  }

  public void onProcessed(RecognizeFileResult result) {
    if (result == null) {
      return;
    }

    // wie oft stellen wir fest das das bearbeiten einer message beendet wurde
    if (result.getResultHandle() == 0) {
      totalCount.incrementAndGet();

      if (result.hasExecption()) {
        // An exception whose text contains neither code adds only to the total, so the total can
        // exceed the sum of the other three counters.
        String s = result.getException();
        // 5305: no free worker, 5303: worker timeout
        if (s.contains(Integer.toString(5305))) {
          noFreeWorkersCount.incrementAndGet();
        } else if (s.contains(Integer.toString(5303))) {
          timeoutCount.incrementAndGet();
        }
      } else {
        successCount.incrementAndGet();
      }
    }
  }

  public long getNoFreeWorkersCount() {
    return noFreeWorkersCount.get();
  }

  public long getTimeoutCount() {
    return timeoutCount.get();
  }

}
