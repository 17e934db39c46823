package veltevan.job;

import javax.swing.SwingUtilities;

import veltevan.MainFrame;

/**
 * Follows one job of the device's job pool: waits until the job of its key has ended, then calls
 * jobFinish() on the event thread.
 */
public abstract class JobThread extends Thread
{
    /**
     * parent supplies the current device whose JobPool is waited on.
     */
    protected MainFrame parent;
    protected JobKeyObject jobKey;
    /**
     * Not read by this class; subclasses such as SystemFunctionThread read their inputs from it,
     * and it may be null.
     */
    protected Object[] data;

    public JobThread(MainFrame parent,JobKeyObject jobKey,Object[] data)
    {
        this.parent=parent;
        this.jobKey=jobKey;
        this.data=data;
    }

    public void run()
    {
        try
        {
            // Blocks this thread, never the event thread, until the pool reports that the job of
            // jobKey has ended.
            parent.getCurrentDevice().JobPool.waitJob(jobKey);
        }
        catch(InterruptedException ex)
        {
            // An interrupted wait returns without calling finish(), so jobFinish() never runs for
            // that job.
            return ;
        }
        finish();
    }

    /**
     * jobFinish() runs on the event thread, after the code that started this thread has shown
     * its dialog.
     */
    protected void finish()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                jobFinish();
            }
        });
    }

    /**
     * Runs on the event thread, so it may touch Swing components directly.
     */
    public abstract void jobFinish();
}
