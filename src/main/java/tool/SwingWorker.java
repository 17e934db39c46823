package tool;

/**
 * Runs construct() on a thread of its own; start() begins it.
 */
public abstract class SwingWorker {
  Object value;
  Thread thread;

  public SwingWorker() {
    thread = new Thread(new Runnable() {
      public void run() {
        // construct runs on this new thread, not on the Swing event thread.
        value = construct();
      }
    });
  }

  public abstract Object construct();

  public void start() {
    // A Thread can start only once, so a second call throws IllegalThreadStateException.
    thread.start();
  }
}
