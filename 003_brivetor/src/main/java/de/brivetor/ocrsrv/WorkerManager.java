/*
 * Keeps a pool of worker clients, starts and stops them asynchronously, and hands out idle ones. A
 * worker joins the workers list only once its start succeeds, and it sits in the free set while
 * idle. getWorker takes one from the free set under the object's monitor, and a client returns
 * itself through the releaseWorker callback, which wakes waiting callers. init must run before
 * getWorker can succeed, and done stops every registered worker. changeWorkerCount stores the new
 * target in the config, starts or stops the difference, and then informs listeners.
 */
package de.brivetor.ocrsrv;

import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ocrsrv.worker.WorkerConfig;
import de.brivetor.utils.webapp.status.StatusData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkerManager {

  private static final Logger log = LoggerFactory.getLogger(WorkerManager.class);

  /**
   * Registered workers in start order. Removal takes from the front, so the oldest workers are
   * stopped first.
   */
  private List<WorkerClient> workers;
  private final List<WorkerCountListener> workerCountListener;

  /**
   * The worker configuration
   */
  private final WorkerConfig config;

  private final AtomicInteger nextWorkerId = new AtomicInteger();

  /**
   * Set of idle workers.
   */
  private final Set<WorkerClient> freeWorkers;
  /**
   * Handed to each WorkerClient so a client can return itself to freeWorkers through
   * internalReleaseWorker.
   */
  private final Consumer<WorkerClient> releaseWorker;

  /**
   * Constructor
   */
  public WorkerManager(WorkerConfig config) {
    if (log.isDebugEnabled()) {
      log.debug("WorkerManager(");
    }
    this.config = config;
    workers = new ArrayList<>(config.getWorkerCount());
    freeWorkers = new HashSet<>(config.getWorkerCount());
    workerCountListener = new ArrayList<>();
    releaseWorker = this::internalReleaseWorker;
    if (log.isDebugEnabled()) {
      log.debug(")WorkerManager");
    }
  }

  /**
   * notifyAll wakes every thread blocked in internalGetNextWorker, and each one rechecks the free
   * set. Because it is a set, releasing the same worker twice leaves one entry.
   */
  private synchronized void internalReleaseWorker(WorkerClient workerClient) {
    if (log.isDebugEnabled()) {
      log.debug("releaseWorker{}", workerClient);
    }
    freeWorkers.add(workerClient);
    notifyAll();
  }

  /**
   * Fails at once when no worker is registered, for example before init. Otherwise it throws
   * NoFreeWorkerException when none becomes free in time, and it calls startMessage on the picked
   * worker while still holding the monitor.
   */
  public synchronized WorkerClient getWorker(int messageId, long timeoutMillis)
      throws NoFreeWorkerException {
    if (log.isDebugEnabled()) {
      log.debug("getWorker(messageId={}", messageId);
    }

    if (workers.isEmpty()) {
      throw new NoFreeWorkerException();
    }

    WorkerClient workerClient = internalGetNextWorker(timeoutMillis).map(w -> w.startMessage(messageId))
        .orElseThrow(NoFreeWorkerException::new);
    if (log.isDebugEnabled()) {
      log.debug(")getWorker={}", workerClient);
    }
    return workerClient;
  }

  /**
   * Blocks until every configured worker has tried to start. If any start fails, the workers that
   * did start are stopped through done before the error is rethrown.
   */
  public void init() throws Exception {
    if (log.isDebugEnabled()) {
      log.debug("init(");
    }
    WorkerConfig config = this.config;

    int workerCount = config.getWorkerCount();
    try {
      internalStartNewWorkers(workerCount).get();
    } catch (Exception e) {
      done();
      throw e;
    }
    if (log.isDebugEnabled()) {
      log.debug(")init");
    }
  }

  /**
   * Create and start some workers
   *
   * @param nbOfWorkersToStart The number of workers to start
   * @return future completed when the workers are started and registered
   */
  private CompletableFuture<Void> internalStartNewWorkers(int nbOfWorkersToStart) {
    if (log.isDebugEnabled()) {
      log.debug("internalStartNewWorkers({}", nbOfWorkersToStart);
    }
    if (nbOfWorkersToStart <= 0) {
      return CompletableFuture.completedFuture(null);
    }

    List<WorkerClient> addedWorkers = new ArrayList<>();

    for (int i = 0; i < nbOfWorkersToStart; ++i) {
      // The id counter only rises, so ids are not reused after workers are removed.
      var workerId = getNextWorkerId();
      WorkerConfig instanceConfig = config.toWorkerInstance(workerId);
      WorkerClient workerClient = new WorkerClient(instanceConfig, releaseWorker, workerId);
      addedWorkers.add(workerClient);
      if (log.isDebugEnabled()) {
        log.debug("created worker={}", workerClient);
      }
    }

    List<CompletableFuture<Void>> futures = addedWorkers.stream().map(WorkerClient::startAsync)
        .collect(Collectors.toList());

    // allOf fails if any start fails, but whenComplete runs either way. It adds to workers and
    // freeWorkers only the clients whose own start completed normally, and the returned future
    // still carries the failure.
    CompletableFuture<Void> ret = CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).whenComplete((ignored, error) -> {
      synchronized (this) {
        for (int i = 0; i < addedWorkers.size(); ++i) {
          if (!futures.get(i).isCompletedExceptionally()) {
            workers.add(addedWorkers.get(i));
            freeWorkers.add(addedWorkers.get(i));
          }
        }
      }
    });

    if (log.isDebugEnabled()) {
      log.debug(")internalStartNewWorkers");
    }
    return ret;
  }

  public void done() throws Exception {
    if (log.isDebugEnabled()) {
      log.debug("done(");
    }

    int nbOfWorkers;
    synchronized (this) {
      // Snapshots the size under the monitor, then blocks until every worker in that snapshot has
      // stopped.
      nbOfWorkers = workers.size();
    }
    internalRemoveWorkers(nbOfWorkers).get();

    if (log.isDebugEnabled()) {
      log.debug(")done");
    }
  }

  private CompletableFuture<Void> internalRemoveWorkers(int nbOfWorkersToRemove) {
    if (nbOfWorkersToRemove <= 0) {
      return CompletableFuture.completedFuture(null);
    }

    List<WorkerClient> workersToRemove;
    List<WorkerClient> workersToRetain;
    synchronized (this) {
      // Example: with 5 workers and 2 to remove, the first two are stopped and the last three are
      // retained.
      workersToRemove = workers.subList(0, nbOfWorkersToRemove);
      workersToRetain = workers.subList(nbOfWorkersToRemove, workers.size());
    }
    List<CompletableFuture<Void>> futures = workersToRemove.stream().map(WorkerClient::stopAsync).collect(Collectors.toList());

    // If any stop fails, the returned future fails and neither collection is changed.
    return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenAccept(ignored -> {
      synchronized (this) {
        // XXX vergiss nicht den Worker aus der Freeliste zu entfernen!
        freeWorkers.removeAll(workersToRemove);
        workers = new ArrayList<>(workersToRetain);
      }
    });
  }

  /**
   * Returns the configured target, which changeWorkerCount sets before workers are started or
   * stopped, so it can differ from the number registered.
   */
  public synchronized int getWorkerCount() {
    return config.getWorkerCount();
  }

  /**
   * Registered minus idle: for example, 5 registered with 3 free gives 2 busy.
   */
  public synchronized int getBusyWorkerCount() {
    return workers.size() - freeWorkers.size();
  }

  /**
   * The counter is incremented before use, so with a start id of 100 the first id is worker-101.
   */
  private synchronized String getNextWorkerId() {
    return "worker-" + Integer.toString(config.getWorkerStartId() + nextWorkerId.addAndGet(1));
  }

  private synchronized Optional<WorkerClient> internalGetNextWorker(long timeoutMillis) {
    if (log.isDebugEnabled()) {
      log.debug("internalGetNextWorker(");
    }

    Optional<WorkerClient> ret = Optional.empty();

    // wait max X seconds before giving up
    if (timeoutMillis <= 0) {
      // Example: a timeoutMillis of 0 with a configured 30 seconds gives 30000 ms.
      timeoutMillis = TimeUnit.SECONDS.toMillis(config.getFreeWorkerTimeoutSeconds());
    }

    long timeoutAt = System.currentTimeMillis() + timeoutMillis;
    if (log.isDebugEnabled()) {
      log.debug("timeoutAt={}", WorkerConfig.formatTime(timeoutAt));
    }

    // wait for an worker to become free
    try {
      while (System.currentTimeMillis() < timeoutAt) {
        if (log.isDebugEnabled()) {
          log.debug("freeWorkers={}", freeWorkers);
        }
        if (!freeWorkers.isEmpty()) {
          // HashSet order is unspecified, so which idle worker is picked is arbitrary. Removing it
          // through the iterator marks it busy.
          Iterator<WorkerClient> it = freeWorkers.iterator();
          ret = Optional.of(it.next());
          it.remove();
          break;
        }
        // wait at least 1 second on free workers
        long timeout = Math.max(1000L, timeoutAt - System.currentTimeMillis());
        if (log.isDebugEnabled()) {
          log.debug("wait timeout={}", timeout);
        }
        // wait releases the monitor so workers can be released meanwhile. With 300 ms left it
        // still waits 1000 ms unless woken, so the call can overrun the deadline by up to about a
        // second.
        wait(timeout);
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag and returns empty, which makes getWorker throw
      // NoFreeWorkerException.
      Thread.currentThread().interrupt();
      log.info("Interrupted while waiting for free worker.");
    }
    if (log.isDebugEnabled()) {
      log.debug(")internalGetNextWorker={}", ret);
    }
    return ret;
  }

  /**
   * The target is compared with the old config value, but the change is computed from the
   * registered workers. With 4 registered and a new count of 6, two are started; with a new count
   * of 2, two are stopped.
   */
  public void changeWorkerCount(int workerCount) throws Exception {
    int oldValue = getWorkerCount();
    if (oldValue == workerCount) {
      return;
    }

    int nbOfWorkersToStart;
    synchronized (this) {
      config.setWorkerCount(workerCount);
      nbOfWorkersToStart = workerCount - workers.size();
    }
    CompletableFuture<Void> cf = null;
    if (nbOfWorkersToStart > 0) {
      cf = internalStartNewWorkers(nbOfWorkersToStart);
    } else if (nbOfWorkersToStart < 0) {
      cf = internalRemoveWorkers(-nbOfWorkersToStart);
    }

    if (cf != null) {
      // Listeners hear of the change only after the start or stop completes normally. They are not
      // told when the registered count already matched the new target.
      cf = cf.thenAccept(ignored -> notifyWorkerCountListener(oldValue, workerCount));
      cf.get();
    }
  }

  private void notifyWorkerCountListener(int oldValue, int newValue) {
    getWorkerCountListener().forEach((listener) -> listener.onWorkerCountChanged(oldValue, newValue));
  }

  /**
   * Returns the live list, so listeners are registered by adding to it directly.
   */
  public List<WorkerCountListener> getWorkerCountListener() {
    return workerCountListener;
  }

  public synchronized void updateStatus(StatusData statusData) {
    StatusData.Properties props = statusData.getProperties();
    props.addHeader("Workers");
    workers.forEach(w -> w.updateStatus(statusData));
  }

  /**
   * Starts with a placeholder info for every registered worker and replaces only the entries of
   * idle workers with live info. Busy workers are never queried, and duplicate ids keep the first
   * entry.
   */
  public synchronized List<WorkerInfo> getWorkerInfos() throws InterruptedException {
    Map<String, WorkerInfo> workerInfos = workers.stream().collect(Collectors.toMap(WorkerClient::getWorkerId,
        WorkerClient::getDummyWorkerInfo, (prev, next) -> prev, HashMap::new));

    List<CompletableFuture<WorkerInfo>> futureInfos = freeWorkers.stream().map(WorkerClient::getWorkerInfoAsync)
        .collect(Collectors.toList());
    try {
      // Waits at most one second in total while holding the monitor, so getWorker and releases
      // block meanwhile. A timeout or failure is only logged.
      CompletableFuture.allOf(futureInfos.toArray(CompletableFuture[]::new)).get(1, TimeUnit.SECONDS);
    } catch (Exception e) {
      log.warn("Cannot get worker infos", e);
    }
    for (CompletableFuture<WorkerInfo> f : futureInfos) {
      try {
        // getNow returns null for a query still pending, which leaves the placeholder. A query
        // that failed throws here and is logged.
        WorkerInfo workerInfo = f.getNow(null);
        if (workerInfo != null) {
          workerInfos.put(workerInfo.getWorkerId(), workerInfo);
        }
      } catch (Exception e) {
        log.warn("Cannot get worker info", e);
      }
    }

    return Collections.unmodifiableList(new ArrayList<>(workerInfos.values()));
  }

  /**
   * Get notified after worker count has changed
   */
  public interface WorkerCountListener {
    void onWorkerCountChanged(int oldValue, int newValue);
  }
}
