/*
 * Runs Office preview work on one background thread that takes tasks from a lock-free queue in
 * arrival order. Callers enqueue load, resize and unload tasks with addTask, which wakes the
 * thread out of its one-second idle sleep. The thread initializes COM once on itself and then
 * makes the native officepreview calls from that same thread. clearTasks drops queued work except
 * unload tasks, and isFree together with waitTillFinished let callers poll until the queue is
 * empty and the thread is parked. Load and unload tasks share the EloOfficeComponent's initialized
 * flag and its temporary file.
 */
package de.brivetor.client.eloview.preview;

import cfg.officepreview;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.ComFunctions;

import java.io.File;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloOfficePreviewWorker extends Thread {
    private static final Log log = LogFactory.getLog(EloOfficePreviewWorker.class);

    public EloOfficePreviewWorker() {
        super("OfficePreviewWorker");
        setName("Office Preview");
    }

    /**
     * Shared between the caller threads that add, inspect or clear tasks and the worker thread
     * that polls them, so no external locking is used.
     */
    private ConcurrentLinkedQueue<IPreviewTask> tasks = new ConcurrentLinkedQueue<IPreviewTask>();

    public void addTask(IPreviewTask task) {
        log.debug(task.getClass().getName());
        tasks.add(task);
        // Interrupting cuts short the idle sleep in run, so a new task starts without waiting up
        // to a full second.
        interrupt();
    }

    public boolean hasTask(Class<? extends IPreviewTask> type) {
        // Only the head of the queue is checked: with a resize queued behind a load,
        // hasTask(IPreviewResize.class) returns false.
        return !tasks.isEmpty() && type.isInstance(tasks.peek());
    }

    /**
     * Remove all TaskObjects`es from the Queue, that are no instance of IPreviewUnload.class
     */
    public void clearTasks() {
        // Removal goes through the iterator so entries can be dropped while walking the concurrent
        // queue; unload tasks are kept so native handlers and temporary files are still released.
        Iterator<IPreviewTask> iterator = tasks.iterator();

        while(iterator.hasNext()) {
            IPreviewTask runnable = iterator.next();

            if (!(runnable instanceof IPreviewUnload)) {
                log.debug("skip " + (runnable.getClass().getName()));
                iterator.remove();
            }
        }
    }

    public boolean isFree() {
        // Free means the thread is parked in sleep or another wait and nothing is queued; a thread
        // that is running a task, or has not started yet, counts as busy.
        return (getState() == State.WAITING || getState() == State.TIMED_WAITING) && tasks.isEmpty();
    }

    public boolean waitTillFinished(long timeout) {
        // Absolute deadline: with a timeout of 200 the loop checks about every 50 ms until the
        // worker is free or roughly 200 ms have passed.
        long max = System.currentTimeMillis() + timeout;

        try {
            if (!isFree()) {
                log.debug("worker not finished, waiting for max " + timeout + " ms");
            }

            while (!isFree() && max > System.currentTimeMillis()) {
                Thread.sleep(50);
            }
        }
        catch (InterruptedException exc) {
            log.debug("interrupted", exc);
        }

        // Checked again after the loop, so the result is false when the deadline passed or the
        // wait was interrupted while the worker was still busy.
        return isFree();
    }

    @Override
    public void run() {
        log.debug("started");

        try {
            // COM is initialized on the worker thread itself because the native preview calls run
            // here; a failure is only logged and tasks still run.
            ComFunctions.coInitialize();
        }
        catch (ComException exc) {
            log.debug("coInitialize", exc);
        }

        // The loop has no exit condition, so the thread runs for the life of the process.
        while (true) {
            if (tasks.isEmpty()) {
                try {
                    sleep(1000);
                }
                catch (InterruptedException | IllegalMonitorStateException ignore) {
                }
            }
            else {
                try {
                    // Any Throwable from a task is logged so that one failing task does not end
                    // the worker.
                    tasks.poll().run();
                }
                catch (Throwable t) {
                    log.warn("task failed", t);
                }
            }
        }
    }

    public interface IPreviewTask extends Runnable {
    }

    public static class IPreviewLoad implements IPreviewTask {
        private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
        long hWnd;
        File file;
        EloOfficeComponent comp;

        public IPreviewLoad(EloOfficeComponent comp, File file, long hwnd) {
            this.hWnd = hwnd;
            this.file = file;
            this.comp = comp;
        }

        @Override
        public void run() {
            int showResult = -1;
            // Daemon timer, so a pending wait notice never keeps the JVM alive.
            final Timer waitTimer = new Timer(true);

            try {
                int WAIT_MS = 5000;
                // If the native call is still running after 5000 ms and the component is not yet
                // marked initialized, a waiting message is shown on the Swing event thread.
                waitTimer.schedule(new TimerTask() {
                    public void run() {
                        if (!comp.initialized) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    comp.showMessage(commonText.getString("OfficePreviewWaiting"));
                                }
                            });
                        }
                    }
                }, WAIT_MS);

                // Blocks until the native preview returns; a negative result, or an exception that
                // leaves showResult at -1, leads to the error message.
                showResult = officepreview.ShowFile(file.getPath(), hWnd);
                log.debug("Result of the file showing: " + showResult);
            }
            catch (Throwable t) {
                log.warn("Failed to fully initialize preview", t);
            }

            // Cancelling once ShowFile returns keeps the waiting message from appearing when the
            // call finished within 5 seconds.
            waitTimer.cancel();

            if (showResult < 0) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        comp.showMessage(commonText.getString("OfficePreviewError"));
                    }
                });
            }

            // Set even after a failure, so a waiting timer for this component no longer shows its
            // message.
            comp.initialized = true;
        }
    }

    public static class IPreviewUnload implements IPreviewTask {
        long hWnd;
        EloOfficeComponent comp;

        public IPreviewUnload(EloOfficeComponent comp, long hwnd) {
            this.hWnd = hwnd;
            this.comp = comp;
        }

        @Override
        public void run() {
            // The file is released before the handler is unloaded, and the temporary file is
            // deleted only after both native calls return.
            long releaseFileResult = officepreview.ReleaseEloPreviewFile(hWnd);
            log.debug("Release file result: " + releaseFileResult);

            long unloadPreviewHandlerResult = officepreview.UnloadEloPreviewHandler(hWnd);
            log.debug("Undload preview handler result: " + unloadPreviewHandlerResult);

            comp.deleteUniqueTempFile();
        }
    }

    public static class IPreviewResize implements IPreviewTask {
        long hWnd;

        public IPreviewResize(long hwnd) {
            this.hWnd = hwnd;
        }

        @Override
        public void run() {
            int resizeResult = officepreview.ResizePreViewHandler(hWnd);
            log.debug("Result of the preview resizing: " + resizeResult);
        }
    }
}
