package de.brivetor.ocrsrv.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import de.brivetor.ocr.stdio.RecvChannel;
import de.brivetor.ocr.stdio.SendChannel;
import de.brivetor.ocrsrv.EmbeddedModeCommunication;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The worker process as the embedded WorkerClient joins it: requests and results
 * in the 16-byte-header stdio framing over the in-process streams.
 */
class WorkerProcessStdioTest {

	@Test
	void clientReadsEndOfStreamAfterTheWorkerClosedItsOutput() throws Exception {
		EmbeddedModeCommunication comm = new EmbeddedModeCommunication();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			comm.getWorkerOut().close();
			assertEquals(-1, comm.getClientIn().read());
		});
	}

	@Test
	void answersEachRequestUnderItsMessageIdAndEndsOnTerminate() throws Exception {
		EmbeddedModeCommunication comm = new EmbeddedModeCommunication();
		WorkerProcess worker = new WorkerProcess(comm.getWorkerIn(), comm.getWorkerOut());
		CompletableFuture<Integer> exitCode = CompletableFuture.supplyAsync(worker::service);

		SendChannel send = new SendChannel(comm.getClientOut());
		send.open();
		RecvChannel recv = new RecvChannel(comm.getClientIn());
		recv.open();

		// Without CONFIG there is no engine: the worker answers with an error result, it does not break.
		WorkerRequest request = new WorkerRequest();
		request.setMethod(WorkerRequest.Method.QUERY_LANGUAGES);
		request.setMessageId(4711);
		send.send(4711, request.toBuffer());

		WorkerResult result = WorkerResult.fromBuffer(recv.recv());
		assertEquals(4711, recv.getMessageId());
		assertNotNull(result.getException());
		assertEquals(WorkerException.OCR_FAILED, result.getException().getCode());

		send.terminate();
		assertEquals(0, exitCode.get(10, TimeUnit.SECONDS));
	}
}
