package veltevan.job;

/**
 * Whoever queues a job in the device's job pool; the pool tells it when the job ends.
 */
public interface JobCreator {
  /**
   * jobKey tells which job ended, since one creator can have several jobs in the pool.
   */
  public void jobAbort(JobKeyObject jobKey);

  /**
   * jobKey is the same object the creator passed when the job was queued.
   */
  public void jobFinish(JobKeyObject jobKey);
}
