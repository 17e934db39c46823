/*
 * Runs one controller operation on its own thread, chosen by an integer type, and reports the
 * outcome through the job pool and the event thread. The creator passes the type plus any data and
 * files, then starts the thread. run() takes the current device's controller, calls the matching
 * systemFunction method, reads or writes the given file where needed, and keeps any returned array
 * in status. Unlike the inherited run(), it does not wait on the pool: it ends its own job there
 * and then schedules jobFinish(), where a subclass can read status.
 */
package veltevan.job;

import java.io.File;
import java.nio.file.Files;

import autoraidclass.RaidController;

import veltevan.MainFrame;

/**
 * Runs one system function on the controller (realDevice), fills status and ends its job in
 * the job pool (if it has a key); jobFinish() follows on the event thread. A function without
 * a key that fails is only printed.
 */
public abstract class SystemFunctionThread extends JobThread
{
    /**
     * Values for type, used by the switch in run(). A number outside 0 to 8 matches no case, so
     * nothing runs and status stays all zero.
     */
    public static final int THREAD_TYPE_RESET_CONTROLLER=0;
    public static final int THREAD_TYPE_FAIL_CONTROLLER=1;
    public static final int THREAD_TYPE_DEASSERT_RESET_CONTROLLER=2;
    public static final int THREAD_TYPE_DOWNLOAD_FW=3;
    public static final int THREAD_TYPE_DOWNLOAD_FWBR=4;
    public static final int THREAD_TYPE_DOWNLOAD_NVRAM=5;
    public static final int THREAD_TYPE_UPLOAD_NVRAM=6;
    public static final int THREAD_TYPE_SAVE_NVRAM=7;
    public static final int THREAD_TYPE_RESTORE_NVRAM=8;

    /** status[0] 0 = success; status[1]: 1 = firmware in, no reset needed; 65535 = done with errors. */
    protected int[] status=new int[2];
    int type;
    /**
     * Only the download and upload types use these files; the other types ignore them.
     */
    File fw,br,nvram;

    /**
     * Has no job key and no data, so the pool does not track this thread and jobFinish() follows
     * only on success.
     */
    public SystemFunctionThread(MainFrame parent,int type)
    {
        this(parent,type,null);
    }

    /**
     * FAIL_CONTROLLER needs target[0] to be a Boolean, which run() passes to FailController.
     */
    public SystemFunctionThread(MainFrame parent,int type,Object[] target)
    {
        this(parent,null,target,type,null,null,null,null);
    }

    /**
     * DOWNLOAD_FW reads fw, DOWNLOAD_FWBR reads fw and br, DOWNLOAD_NVRAM reads nvram, and
     * UPLOAD_NVRAM overwrites nvram. A null file for one of these types ends in the catch below
     * with status[0] set to 1.
     */
    public SystemFunctionThread(MainFrame parent,JobKeyObject jobKey,Object[] data,int type,File fw,File br,File p7,File nvram)
    {
        super(parent,jobKey,data);
        this.type=type;
        this.fw=fw;
        this.br=br;
        this.nvram=nvram;
    }

    public void run()
    {
        RaidController dev=parent.getCurrentDevice().realDevice;
        try
        {
            switch(type)
            {
                case THREAD_TYPE_RESET_CONTROLLER:
                    dev.systemFunction.ResetShutDownEngageController(1);
                    break;
                case THREAD_TYPE_FAIL_CONTROLLER:
                    dev.systemFunction.FailController(((Boolean)data[0]).booleanValue());
                    break;
                case THREAD_TYPE_DEASSERT_RESET_CONTROLLER:
                    dev.systemFunction.DeassertResetController();
                    break;
                case THREAD_TYPE_DOWNLOAD_FW:
                    // The array the controller returns replaces the initial status, so its length
                    // and values come from DownloadFirmware.
                    status=dev.systemFunction.DownloadFirmware(Files.readAllBytes(fw.toPath()),null);
                    break;
                case THREAD_TYPE_DOWNLOAD_FWBR:
                    status=dev.systemFunction.DownloadFirmware(Files.readAllBytes(fw.toPath()),Files.readAllBytes(br.toPath()));
                    break;
                case THREAD_TYPE_DOWNLOAD_NVRAM:
                    status=dev.systemFunction.DownloadNvram(Files.readAllBytes(nvram.toPath()));
                    break;
                case THREAD_TYPE_UPLOAD_NVRAM:
                    // The uploaded bytes replace the whole nvram file. On success this case, like
                    // the three reset cases, leaves status at its initial zeros.
                    Files.write(nvram.toPath(),dev.systemFunction.UploadNvram());
                    break;
                case THREAD_TYPE_SAVE_NVRAM:
                    status=dev.systemFunction.SaveNvramToDrive();
                    break;
                case THREAD_TYPE_RESTORE_NVRAM:
                    status=dev.systemFunction.RestoreNvramFromDrive();
                    break;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // Any failure, including an unreadable file, marks status[0] as 1.
            status[0]=1;
        }
        // The job is ended before finish() is called, so the pool no longer holds it when
        // jobFinish() runs on the event thread.
        if(jobKey!=null)
        {
            parent.getCurrentDevice().JobPool.endJob(jobKey);
        }
        // With a key, jobFinish() runs even after a failure. Example: DOWNLOAD_NVRAM with a key
        // and an unreadable file gets status[0]=1 and still reaches jobFinish().
        if(jobKey!=null||status[0]==0)
        {
            finish();
        }
    }
}
