// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.jniwrapper.win32.MessageLoopListener;

/**
 * The single thread on which OLE objects are created and called. Here it is a plain Java worker
 * thread; no window messages reach its listeners.
 */
public final class OleMessageLoop {
    private static final ExecutorService LOOP = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "OLE message loop");
        thread.setDaemon(true);
        return thread;
    });

    private static final List<MessageLoopListener> LISTENERS = new CopyOnWriteArrayList<>();

    private OleMessageLoop() {
    }

    public static void addMessageListener(MessageLoopListener listener) {
        LISTENERS.add(listener);
    }

    /** Runs task on the loop thread and waits for it; a failure of the task comes back wrapped. */
    public static void invokeAndWait(Runnable task) throws InvocationTargetException, InterruptedException {
        Future<?> done = LOOP.submit(task);
        try {
            done.get();
        } catch (ExecutionException e) {
            throw new InvocationTargetException(e.getCause());
        }
    }

    /** Queues task to the loop thread. */
    public static void invokeLater(Runnable task) {
        LOOP.execute(task);
    }
}
