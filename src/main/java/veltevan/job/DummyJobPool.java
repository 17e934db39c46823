package veltevan.job;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * The device's job pool: each job ends at its predicted time; its creator (if any) then gets
 * jobFinish(key) on the event thread. Other threads wait for a job with waitJob(key).
 */
public class DummyJobPool extends Thread {
  ArrayList jobs = new ArrayList();
  boolean closed = false;

  public DummyJobPool() {
    super("JobPool");
    // Daemon, so a pool that is still waiting does not keep the JVM alive.
    setDaemon(true);
  }

  public synchronized void addJob(int type, String description, Date start, Date predict,
                                  JobKeyObject jobKey, boolean abortable) {
    // Only the key and the predicted end are kept. notifyAll wakes run so it recomputes its wait
    // for the new end.
    jobs.add(new Object[] {jobKey, predict});
    notifyAll();
  }

  /**
   * True when no job of this key is pending.
   */
  public synchronized boolean isFinished(JobKeyObject jobKey) {
    for (int i = 0; i < jobs.size(); i++) {
      // Keys match by identity, not equals. A key added twice stays pending until every one of its
      // entries is gone.
      if (((Object[]) jobs.get(i))[0] == jobKey) {
        return false;
      }
    }
    return true;
  }

  /**
   * Blocks until the job of this key has ended (or the pool is closed).
   */
  public synchronized void waitJob(JobKeyObject jobKey) throws InterruptedException {
    // Loops because notifyAll also wakes this caller for other jobs' changes.
    while (!closed && !isFinished(jobKey)) {
      wait();
    }
  }

  /**
   * Ends the job of this key now (a job done before its predicted time).
   */
  public void endJob(JobKeyObject jobKey) {
    boolean pending = false;
    synchronized (this) {
      // Removes every entry of the key, but tells the creator only once, and only if one was
      // pending.
      for (int i = jobs.size() - 1; i >= 0; i--) {
        if (((Object[]) jobs.get(i))[0] == jobKey) {
          jobs.remove(i);
          pending = true;
        }
      }
      notifyAll();
    }
    if (pending) {
      // Called outside the lock; the creator runs later on the event thread.
      tellCreator(jobKey);
    }
  }

  void tellCreator(final JobKeyObject jobKey) {
    if (jobKey.creator != null) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          jobKey.creator.jobFinish(jobKey);
        }
      });
    }
  }

  public synchronized void close() {
    closed = true;
    notifyAll();
  }

  public void run() {
    while (true) {
      ArrayList ended = new ArrayList();
      synchronized (this) {
        if (closed) {
          return;
        }
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        for (int i = jobs.size() - 1; i >= 0; i--) {
          Object[] job = (Object[]) jobs.get(i);
          long end = ((Date) job[1]).getTime();
          if (end <= now) {
            jobs.remove(i);
            // Inserting at the front keeps the original order despite the backward loop.
            ended.add(0, job[0]);
          } else {
            next = Math.min(next, end);
          }
        }
        if (ended.isEmpty()) {
          try {
            // 0 waits until notified; otherwise it waits until the earliest end. For example, with
            // now at 1000 and the end at 1500, it waits 500 ms.
            wait(next == Long.MAX_VALUE ? 0 : next - now);
          } catch (InterruptedException e) {
            return;
          }
          continue;
        }
        // Wakes waitJob callers whose jobs have just ended.
        notifyAll();
      }
      for (int i = 0; i < ended.size(); i++) {
        tellCreator((JobKeyObject) ended.get(i));
      }
    }
  }
}
