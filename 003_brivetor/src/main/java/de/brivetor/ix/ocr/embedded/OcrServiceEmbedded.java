/*
 * Builds an in-process OCR service. The constructor derives a worker configuration from the
 * embedded parameters, starts a worker manager with it, and wraps that manager in the service
 * implementation that getOcrService returns. close drops the service reference and then shuts the
 * manager down, logging a failure instead of throwing; after close, getOcrService returns null.
 */
package de.brivetor.ix.ocr.embedded;

import de.brivetor.ix.ocr.EloFRSrvPortTypeAsync;
import de.brivetor.ix.ocr.client.EmbeddedParams;
import de.brivetor.ocrsrv.OcrServiceImpl;
import de.brivetor.ocrsrv.WorkerManager;
import de.brivetor.ocrsrv.worker.WorkerConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Embedded OCR Service.
 * 
 */
public class OcrServiceEmbedded {
    private static final Logger log = LoggerFactory.getLogger(OcrServiceEmbedded.class);
    WorkerConfig workerConfig;
    private OcrServiceImpl serviceImpl;
    private WorkerManager workerManager;
    
    public EloFRSrvPortTypeAsync getOcrService() {
        return serviceImpl;
    }
    
    public OcrServiceEmbedded(EmbeddedParams params) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("OcrServiceEmbedded(params={}", params);
        }

        workerConfig = WorkerConfig.createBaseConfigForEmbeddedWorker(params);
        workerManager = new WorkerManager(workerConfig);
        // The manager is initialized before the service object is built on it; an exception from
        // config creation or init propagates out of the constructor.
        workerManager.init();
        serviceImpl = new OcrServiceImpl(workerManager);

        if (log.isDebugEnabled()) {
            log.debug(")OcrServiceEmbedded");
        }
    }

    public void close() {
        if (serviceImpl != null) {
            serviceImpl = null;
        }

        if (workerManager != null) {
            try {
                workerManager.done();
            } catch (Exception e) {
                log.warn("Failed to stop WorkerManager.", e);
            }
            // Cleared even when done() failed, so a second close does not try the shutdown again.
            workerManager = null;
        }
    }

}
