/*
 * Builds a Swing panel of radio buttons for controller system functions (beeper, reset, shutdown,
 * fail-over, deassert, factory defaults) and for firmware and NVRAM transfers, and runs the
 * selected one when Apply is pressed. The Apply handler reads the selection through
 * getSelectedType and usually asks for confirmation through the parent's message panel. It then
 * either calls the device's systemFunction directly or starts a SystemFunctionThread inside a
 * SwingWorker, with a modal FrozenDialog and a JobPool entry for the transfers and NVRAM save or
 * restore. In dummy mode the device calls are skipped, or a plain JobThread updates the dialog as
 * if the job had succeeded. refresh shows or hides the fail-over rows from the device's redundancy
 * state, at construction and whenever the panel is added or shown again; getStatisticsPageValue
 * separately keeps the previous statistics record so that each call returns a rate against the
 * last one.
 */
package veltevan.parameter;

import autoraidclass.data.EIObject;
import autoraidclass.data.HostBlockIoReqSecCountStatistics;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.job.FrozenDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.JobThread;
import veltevan.job.SystemFunctionThread;
import veltevan.message.JOptionPanel;

import tool.SwingWorker;
import tool.Tool;

public class SystemFunctionPanel extends JPanel implements SetTextCall
{
    /**
     * Selection codes returned by getSelectedType and dispatched on by btn_apply_actionPerformed.
     * TYPE_NONE_SELECTED (-1) matches no branch of the handler, so Apply does nothing when no
     * button is selected.
     */
    public static final int TYPE_NONE_SELECTED=-1;
    public static final int TYPE_MUTE_BEEPER=0;
    public static final int TYPE_RESET_CONTROLLER=1;
    public static final int TYPE_SHUTDOWN_CONTROLLER=2;
    public static final int TYPE_DOWNLOAD_FW=3;
    public static final int TYPE_DOWNLOAD_FWBR=4;
    public static final int TYPE_DOWNLOAD_NVRAM=5;
    public static final int TYPE_UPLOAD_NVRAM=6;
    public static final int TYPE_SAVE_NVRAM=7;
    public static final int TYPE_RESTORE_NVRAM=8;
    public static final int TYPE_FAIL_OVER=9;
    public static final int TYPE_DEASSERT_RESET=10;
    public static final int TYPE_RESTORE_FACTORY_DEFAULT=11;

    /**
     * Owning frame: it supplies the localized strings through getProperty, the icons, the
     * dummyMode flag, the current device with its realDevice and JobPool, and the thread shutdown
     * used after a reset.
     */
    MainFrame parent;
    GroupBox groupBox_download = new GroupBox();
    GroupBox groupBox_system = new GroupBox();
    JRadioButton rb_muteBeeper;

    JPanel jPanel1;
    VerticalFlowLayout verticalFlowLayout2;
    /**
     * jPanel10 holds the primary fail-over button, jPanel9 the secondary one and jPanel11 the
     * deassert button. refresh and the fail-over and deassert completions toggle the visibility of
     * these three rows, so each row shows only in the matching redundancy state.
     */
    JPanel jPanel2,jPanel3,jPanel9,jPanel10,jPanel11,jPanel12;
    FlowLayout flowLayout1,flowLayout2,flowLayout3,flowLayout9,flowLayout10,flowLayout11,flowLayout12;
    JPanel jPanel4,jPanel5,jPanel6;
    VerticalFlowLayout verticalFlowLayout3;

    FlowLayout flowLayout4,flowLayout5,flowLayout6,flowLayout7;
    JRadioButton rb_failOverPrimary, rb_failOverSecondary;
    JRadioButton rb_resetCtlr, rb_shutdownCtlr, rb_restoreFactoryDef,
                 rb_downloadFw,rb_downloadFwBr,rb_downloadNvram,
                 rb_uploadNvram,rb_saveNvram,rb_restoreNvram,rb_deassert;
    /**
     * Holds all thirteen radio buttons across both group boxes, so at most one is selected at a
     * time and getSelectedType can return the first match it finds.
     */
    ButtonGroup radioBtnGroup=new ButtonGroup();
    JPanel jPanel8 = new JPanel();
    JButton btn_apply = new JButton();
    /**
     * Message panel taken from the parent in the constructor; every confirmation and result
     * message in this class is shown through it.
     */
    JOptionPanel msg1;


    /**
     * Five shared icons for the plain, selected, pressed, rollover and rollover-selected states,
     * loaded in jbInit and set on every radio button.
     */
    Icon rb,rbs,rbp,rbr,rbrs;

    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    /**
     * Order matters: jbInit creates the components that refresh hides or shows and that setText
     * relabels, so it must run first. Any exception during setup is printed and swallowed, and the
     * panel can then come back only partly built.
     */
    public SystemFunctionPanel(MainFrame parent)
    {
        this.parent = parent;
        msg1=this.parent.msg;
        try
        {
            jbInit();
            refresh();
            this.setText();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the selected type, re-reading the selection for each test. Fail-over, save and
     * restore check a device precondition first. After that, each branch asks for confirmation and
     * stops if the user declines. The handler runs on the event thread, so long jobs are started
     * as SystemFunctionThread instances from SwingWorkers, and their jobFinish callbacks update
     * the dialogs and the fail-over rows.
     */
    void btn_apply_actionPerformed(ActionEvent e)
    {
        if(getSelectedType()==TYPE_MUTE_BEEPER)
        {
            // Muting is a single synchronous device call; any exception is dropped and no result
            // message is shown, in either dummy or real mode.
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_1"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                if(!parent.dummyMode)
                {
                    try
                    {
                        parent.getCurrentDevice().realDevice.systemFunction.MuteBeeper();
                    }
                    catch(Exception ex)
                    {}
                }
            }
        }
        else if(getSelectedType()==TYPE_RESET_CONTROLLER)
        {
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_2"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                if(!parent.dummyMode)
                {
                    // The reset job's jobFinish is empty, so its outcome is never reported; the
                    // closer started below ends the session instead.
                    SwingWorker worker = new SwingWorker()
                    {
                        public Object construct()
                        {
                            SystemFunctionThread jobThread=new SystemFunctionThread(parent,SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER)
                            {
                                public void jobFinish()
                                {}
                            };
                            jobThread.start();
                            return this;
                        }
                    };
                    worker.start();

                    // Background threads are stopped right after the reset worker is launched. A
                    // second worker then waits 4000 ms and, if the frame is still visible, informs
                    // the user and disposes the frame. The wait is fixed and does not depend on
                    // the reset job finishing.
                    parent.closeAllThreads();
                    SwingWorker closer = new SwingWorker()
                    {
                        public Object construct()
                        {
                            try
                            {
                                Thread.sleep(4000);

                                if(parent.isVisible())
                                {
                                    msg1.showMessageDialog(parent.getProperty("SysFunMsgAfterReset"),parent.getProperty("notificationDialogTitle_Info"),JOptionPane.INFORMATION_MESSAGE);
                                    parent.dispose();
                                }
                            }
                            catch(InterruptedException ex)
                            {
                                ex.printStackTrace();
                            }
                            return this;
                        }
                    };
                    closer.start();
                }
            }
        }
        else if(getSelectedType()==TYPE_SHUTDOWN_CONTROLLER)
        {
            // Three-way choice: Yes maps to operation 2 and No to operation 3, and both are passed
            // to ResetShutDownEngageController. Cancel, or closing the dialog, returns without any
            // device call.
            int ret_type=msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_3"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_CANCEL_OPTION);
            int operationt=-1;
            if(JOptionPane.YES_OPTION==ret_type)
            {
                operationt=2;
            }
            else if(JOptionPane.NO_OPTION==ret_type)
            {
                operationt=3;
            }
            else
            {
                return ;
            }
            final int operation=operationt;
            if(!parent.dummyMode)
            {
                try
                {
                    // The call runs synchronously on the event thread. If it throws, the stack
                    // trace is printed and the closer is never started. Only operation 2 is
                    // followed by the same stop-threads, 4000 ms wait and dispose sequence used
                    // for a reset.
                    parent.getCurrentDevice().realDevice.systemFunction.ResetShutDownEngageController(operation);
                    if(operation==2)
                    {
                        parent.closeAllThreads();
                        SwingWorker closer = new SwingWorker()
                        {
                            public Object construct()
                            {
                                try
                                {
                                    Thread.sleep(4000);

                                    if(parent.isVisible())
                                    {
                                        msg1.showMessageDialog(parent.getProperty("SysFunMsgAfterReset"),parent.getProperty("notificationDialogTitle_Info"),JOptionPane.INFORMATION_MESSAGE);
                                        parent.dispose();
                                    }
                                }
                                catch(InterruptedException ex)
                                {
                                    ex.printStackTrace();
                                }
                                return this;
                            }
                        };
                        closer.start();
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        else if(getSelectedType()==TYPE_FAIL_OVER)
        {
            try
            {
                // The status is re-read before fail-over, and only redundancy status 17 or 18 lets
                // it continue; any other value shows an error and returns. If the refresh or the
                // reads throw, the exception is swallowed and the flow goes on to the confirmation
                // anyway.
                parent.getCurrentDevice().realDevice.getPeripheralDeviceStatus().refreshData();
                if(parent.getCurrentDevice().realDevice.getRedundantStatus()!=17&&parent.getCurrentDevice().realDevice.getRedundantStatus()!=18)
                {
                    msg1.showMessageDialog(parent.getProperty("SysFunMsgFailOverNotReady"),parent.getProperty("MessageTitleError"),JOptionPane.ERROR_MESSAGE);
                    return ;
                }
            }
            catch(Exception ex)
            {}
            // Primary is chosen unless the secondary button is selected. The flag picks
            // confirmation key SysFunConfirm_9 or SysFunConfirm_10 and, later, the completion
            // message.
            final Boolean isPrimary=new Boolean(!rb_failOverSecondary.isSelected());
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty(isPrimary.booleanValue()?"SysFunConfirm_9":"SysFunConfirm_10"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                // A one-element array carries the flag both into the thread, as its argument, and
                // into the anonymous jobFinish, which reads it back from slot 0.
                final Object[] target=new Object[1];
                target[0]=isPrimary;
                if(!parent.dummyMode)
                {
                    SwingWorker worker = new SwingWorker()
                    {
                        public Object construct()
                        {
                            SystemFunctionThread jobThread=new SystemFunctionThread(parent,SystemFunctionThread.THREAD_TYPE_FAIL_CONTROLLER,target)
                            {
                                public void jobFinish()
                                {
                                    // After fail-over completes, both fail-over rows are hidden
                                    // and only the deassert row is shown. This is the same layout
                                    // refresh produces for status 63.
                                    msg1.showMessageDialog(parent.getProperty(((Boolean)target[0]).booleanValue()?"SysFunMsgFailOverPrimary":"SysFunMsgFailOverSecondary"));
                                    jPanel9.setVisible(false);
                                    jPanel10.setVisible(false);
                                    jPanel11.setVisible(true);
                                }
                            };
                            jobThread.start();
                            return this;
                        }
                    };
                    worker.start();
                }
                else
                {
                    // Dummy mode applies the same message and row swap at once, without any device
                    // call or thread.
                    msg1.showMessageDialog(parent.getProperty(((Boolean)target[0]).booleanValue()?"SysFunMsgFailOverPrimary":"SysFunMsgFailOverSecondary"));
                    jPanel9.setVisible(false);
                    jPanel10.setVisible(false);
                    jPanel11.setVisible(true);
                }
            }
        }
        else if(getSelectedType()==TYPE_DEASSERT_RESET)
        {
            // Deassert mirrors fail-over: on completion the two fail-over rows return and the
            // deassert row is hidden again.
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_11"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                if(!parent.dummyMode)
                {
                    SwingWorker worker = new SwingWorker()
                    {
                        public Object construct()
                        {
                            SystemFunctionThread jobThread=new SystemFunctionThread(parent,SystemFunctionThread.THREAD_TYPE_DEASSERT_RESET_CONTROLLER)
                            {
                                public void jobFinish()
                                {
                                    msg1.showMessageDialog(parent.getProperty("SysFunMsgFailOverDeassert"));
                                    jPanel9.setVisible(true);
                                    jPanel10.setVisible(true);
                                    jPanel11.setVisible(false);
                                }
                            };
                            jobThread.start();
                            return this;
                        }
                    };
                    worker.start();
                }
                else
                {
                    msg1.showMessageDialog(parent.getProperty("SysFunMsgFailOverDeassert"));
                    jPanel9.setVisible(true);
                    jPanel10.setVisible(true);
                    jPanel11.setVisible(false);
                }
            }
        }
        else if(getSelectedType()==TYPE_DOWNLOAD_FW)
        {
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_4"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                // The chooser opens in the process's working directory. Cancelling it ends the
                // branch silently, even though the confirmation was already accepted.
                JFileChooser fc = new JFileChooser(".");
                fc.setDialogTitle(parent.getProperty("SysFunConfirm_4Title"));
                int rc=fc.showOpenDialog(parent);
                if(rc==JFileChooser.APPROVE_OPTION)
                {
                    final File fw=fc.getSelectedFile();
                    // The key built from 0, 48 and null is shared by the JobPool entry and the
                    // thread; the other transfer and NVRAM branches use 49 to 53 in this position.
                    // obj has two slots, but only slot 0 is filled here. The predicted end is
                    // start plus 10 000 ms, so a start at t ms gives t+10000.
                    final JobKeyObject jobKey=new JobKeyObject(0,48,null);
                    final Object[] obj=new Object[2];
                    obj[0]=fw;
                    Date start=new Date();
                    long sec=start.getTime()+10000L;
                    Date predict=new Date(sec);

                    // The dialog is prepared hidden, with its close button disabled and set modal,
                    // so the user cannot dismiss it before the job reports back.
                    final FrozenDialog dlg=new FrozenDialog(parent,parent.getProperty("SysFunFwDownloading"));
                    dlg.hide();
                    dlg.setCloseButtonState(false);
                    dlg.setModal(true);
                    // The job is registered in the device's JobPool before any thread starts, with
                    // type 2 and the dialog title as its label.
                    parent.getCurrentDevice().JobPool.addJob(2,parent.getProperty("SysFunConfirm_4Title"),start,predict,jobKey,false);

                    if(!parent.dummyMode)
                    {
                        SwingWorker worker = new SwingWorker()
                        {
                            public Object construct()
                            {
                                final SystemFunctionThread jobThread=new SystemFunctionThread(parent,jobKey,obj,SystemFunctionThread.THREAD_TYPE_DOWNLOAD_FW,fw,null,null,null)
                                {
                                    public void jobFinish()
                                    {
                                        // Outcome from the thread's status array. If status[0] is
                                        // 0 and status[1] is 1, the dialog closes and
                                        // SysFunConfirm_13 is shown. If status[0] is 0 and
                                        // status[1] has any other value, the dialog stays open
                                        // with the reset-controller text and with close and reset
                                        // enabled. Any nonzero status[0] closes the dialog and
                                        // reports failure.
                                        if(status[0]==0)
                                        {
                                            if(status[1]==1)
                                            {
                                                dlg.dispose();
                                                msg1.showMessageDialog(parent.getProperty("SysFunConfirm_13"),parent.getProperty("MessageTitleNotify"),JOptionPane.INFORMATION_MESSAGE);
                                            }
                                            else
                                            {
                                                dlg.setMsg(parent.getProperty("SysFunResetCtlr"));
                                                dlg.setCloseButtonState(true);
                                                dlg.setResetButtonState(true);
                                            }
                                        }
                                        else
                                        {
                                            dlg.dispose();
                                            msg1.showMessageDialog(parent.getProperty("SysFunFwDownloadFail"));
                                        }
                                    }
                                };
                                jobThread.start();
                                return this;
                            }
                        };
                        worker.start();
                        // The worker must start before this call: a modal setVisible blocks the
                        // event thread until the dialog is disposed, and the job has to be running
                        // so that its jobFinish can close or update the dialog.
                        dlg.setVisible(true);
                    }
                    else//dummy mode
                    {
                        SwingWorker worker = new SwingWorker()
                        {
                            public Object construct()
                            {
                                // Dummy mode runs a plain JobThread with the same key and
                                // arguments. It always ends with the flash-programming text and
                                // with close and reset enabled, so the dialog path can be
                                // exercised without a device.
                                JobThread jobThread=new JobThread(parent,jobKey,obj)
                                {
                                    public void jobFinish()
                                    {
                                        dlg.setMsg(parent.getProperty("SysFunFlashProgramming"));
                                        dlg.setCloseButtonState(true);
                                        dlg.setResetButtonState(true);
                                    }
                                };
                                jobThread.start();
                                return this;
                            }
                        };
                        worker.start();
                        dlg.setVisible(true);
                    }
                }
            }
        }
        else if(getSelectedType()==TYPE_DOWNLOAD_FWBR)
        {
            // One chooser picks two files, the boot record first and then the firmware. Cancelling
            // the first pick returns immediately; cancelling the second skips the rest without any
            // message.
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_5"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                JFileChooser fc = new JFileChooser(".");
                fc.setDialogTitle(parent.getProperty("SysFunDlBootrec"));
                int rc=fc.showOpenDialog(parent);
                if(rc!=JFileChooser.APPROVE_OPTION)
                {
                    return ;
                }
                final File br=fc.getSelectedFile();

                fc.setDialogTitle(parent.getProperty("SysFunDlFw"));
                rc=fc.showOpenDialog(parent);
                if(rc==JFileChooser.APPROVE_OPTION)
                {
                    final File fw = fc.getSelectedFile();

                    // Firmware goes in slot 0 and the boot record in slot 1 of obj, and both are
                    // also passed to the thread separately. Key 49 and the 10 000 ms prediction
                    // follow the firmware-only pattern.
                    final JobKeyObject jobKey=new JobKeyObject(0,49,null);
                    final Object[] obj=new Object[2];
                    obj[0]=fw;
                    obj[1]=br;
                    Date start=new Date();
                    long sec=start.getTime()+10000L;
                    Date predict=new Date(sec);

                    final FrozenDialog dlg=new FrozenDialog(parent,parent.getProperty("SysFunFwBrDownloading"));
                    dlg.hide();
                    dlg.setCloseButtonState(false);
                    dlg.setModal(true);
                    parent.getCurrentDevice().JobPool.addJob(2,parent.getProperty("SysFunDlFwWithBr"), start, predict, jobKey,false);
                    if(!parent.dummyMode)
                    {
                        SwingWorker worker = new SwingWorker()
                        {
                            public Object construct()
                            {
                                final SystemFunctionThread jobThread=new SystemFunctionThread(parent,jobKey,obj,SystemFunctionThread.THREAD_TYPE_DOWNLOAD_FWBR,fw,br,null,null)
                                {
                                    public void jobFinish()
                                    {
                                        // Same three outcomes as the firmware-only download,
                                        // except that a failure reports SysFunFwBrDownloadFail.
                                        if(status[0]==0)
                                        {
                                            if(status[1]==1)
                                            {
                                                dlg.dispose();
                                                msg1.showMessageDialog(parent.getProperty("SysFunConfirm_13"),parent.getProperty("MessageTitleNotify"),JOptionPane.INFORMATION_MESSAGE);
                                            }
                                            else
                                            {
                                                dlg.setMsg(parent.getProperty("SysFunResetCtlr"));
                                                dlg.setCloseButtonState(true);
                                                dlg.setResetButtonState(true);
                                            }
                                        }
                                        else
                                        {
                                            dlg.dispose();
                                            msg1.showMessageDialog(parent.getProperty("SysFunFwBrDownloadFail"));
                                        }
                                    }
                                };
                                jobThread.start();
                                return this;
                            }
                        };
                        worker.start();
                        dlg.setVisible(true);
                    }
                    else//dummy mode
                    {
                        SwingWorker worker = new SwingWorker()
                        {
                            public Object construct()
                            {
                                JobThread jobThread=new JobThread(parent,jobKey,obj)
                                {
                                    public void jobFinish()
                                    {
                                        dlg.setMsg(parent.getProperty("SysFunFlashProgramming"));
                                        dlg.setCloseButtonState(true);
                                        dlg.setResetButtonState(true);
                                    }
                                };
                                jobThread.start();
                                return this;
                            }
                        };
                        worker.start();
                        dlg.setVisible(true);
                    }
                }
            }
        }
        else if(getSelectedType()==TYPE_DOWNLOAD_NVRAM)
        {
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_6"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                JFileChooser fc = new JFileChooser(".");
                fc.setDialogTitle(parent.getProperty("SysFunDlNvram"));
                int rc=fc.showOpenDialog(parent);
                if(rc==JFileChooser.APPROVE_OPTION)
                {
                    // The NVRAM file is passed as the last thread argument, with the firmware and
                    // boot-record arguments left null.
                    final File nvram=fc.getSelectedFile();

                    final JobKeyObject jobKey=new JobKeyObject(0,50,null);
                    final Object[] obj=new Object[2];
                    obj[0]=nvram;
                    Date start=new Date();
                    // NVRAM jobs predict 2000 ms instead of 10 000 ms; for a start at t ms the
                    // JobPool entry ends at t+2000.
                    long sec=start.getTime()+2000L;
                    Date predict=new Date(sec);

                    final FrozenDialog dlg=new FrozenDialog(parent,parent.getProperty("SysFunNvramDownloading"));
                    dlg.hide();
                    dlg.setCloseButtonState(false);
                    dlg.setModal(true);
                    parent.getCurrentDevice().JobPool.addJob(2,parent.getProperty("SysFunDlNvram"), start, predict, jobKey,false);

                    if(!parent.dummyMode)
                    {
                        SwingWorker worker = new SwingWorker()
                        {
                            public Object construct()
                            {
                                final SystemFunctionThread jobThread=new SystemFunctionThread(parent,jobKey,obj,SystemFunctionThread.THREAD_TYPE_DOWNLOAD_NVRAM,null,null,null,nvram)
                                {
                                    public void jobFinish()
                                    {
                                        // On success the dialog stays open with the success text
                                        // and the reset button enabled. On failure the message is
                                        // shown first and the dialog is disposed only afterwards,
                                        // the opposite order from the firmware branches.
                                        if(status[0]==0)
                                        {
                                            dlg.setMsg(parent.getProperty("SysFunNvramDownloadSuccess"));
                                            dlg.setCloseButtonState(true);
                                            dlg.setResetButtonState(true);
                                        }
                                        else
                                        {
                                            msg1.showMessageDialog(parent.getProperty("SysFunNvramDownloadFail"));
                                            dlg.dispose();
                                        }
                                    }
                                };
                                jobThread.start();
                                return this;
                            }
                        };
                        worker.start();
                        dlg.setVisible(true);
                    }
                    else//dummy mode
                    {
                        SwingWorker worker = new SwingWorker()
                        {
                            public Object construct()
                            {
                                JobThread jobThread=new JobThread(parent,jobKey,obj)
                                {
                                    public void jobFinish()
                                    {
                                        dlg.setMsg(parent.getProperty("SysFunNvramDownloadSuccess"));
                                        dlg.setCloseButtonState(true);
                                        dlg.setResetButtonState(true);
                                    }
                                };
                                jobThread.start();
                                return this;
                            }
                        };
                        worker.start();
                        dlg.setVisible(true);
                    }
                }
            }
        }
        else if(getSelectedType()==TYPE_UPLOAD_NVRAM)
        {
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_7"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                JFileChooser fc = new JFileChooser(".");
                fc.setDialogTitle(parent.getProperty("SysFunUlNvram"));
                // A save dialog is used here rather than an open dialog, so the chosen file name
                // may be one that does not exist yet.
                int rc=fc.showSaveDialog(parent);
                if(rc==JFileChooser.APPROVE_OPTION)
                {
                    final File nvram=fc.getSelectedFile();

                    final JobKeyObject jobKey=new JobKeyObject(0,51,null);
                    final Object[] obj=new Object[2];
                    obj[0]=nvram;
                    Date start=new Date();
                    long sec=start.getTime()+2000L;
                    Date predict=new Date(sec);

                    final FrozenDialog dlg=new FrozenDialog(parent,parent.getProperty("SysFunNvramUploading"));
                    dlg.hide();
                    dlg.setCloseButtonState(false);
                    dlg.setModal(true);
                    parent.getCurrentDevice().JobPool.addJob(2,parent.getProperty("SysFunUlNvram"), start, predict, jobKey,false);

                    if(!parent.dummyMode)
                    {
                        SwingWorker worker = new SwingWorker()
                        {
                            public Object construct()
                            {
                                final SystemFunctionThread jobThread=new SystemFunctionThread(parent,jobKey,obj,SystemFunctionThread.THREAD_TYPE_UPLOAD_NVRAM,null,null,null,nvram)
                                {
                                    public void jobFinish()
                                    {
                                        // The dialog is closed before either result is shown; an
                                        // upload never offers the reset button.
                                        dlg.dispose();
                                        if(status[0]==0)
                                        {
                                            msg1.showMessageDialog(parent.getProperty("SysFunNvramUploadSuccess"),parent.getProperty("notificationDialogTitle_Notify"),JOptionPane.INFORMATION_MESSAGE);

                                        }
                                        else
                                        {
                                            msg1.showMessageDialog(parent.getProperty("SysFunNvramUploadFail"),parent.getProperty("notificationDialogTitle_Error"),JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                };
                                jobThread.start();
                                return this;
                            }
                        };
                        worker.start();
                        dlg.setVisible(true);
                    }
                    else//dummy mode
                    {
                        SwingWorker worker = new SwingWorker()
                        {
                            public Object construct()
                            {
                                JobThread jobThread=new JobThread(parent,jobKey,obj)
                                {
                                    public void jobFinish()
                                    {
                                        // The dummy completion only sets the success text and
                                        // enables closing; the reset button stays disabled.
                                        dlg.setMsg(parent.getProperty("SysFunNvramUploadSuccess"));
                                        dlg.setCloseButtonState(true);
                                    }
                                };
                                jobThread.start();
                                return this;
                            }
                        };
                        worker.start();
                        dlg.setVisible(true);
                    }
                }
            }
        }
        else if(getSelectedType()==TYPE_SAVE_NVRAM)
        {

            // Saving is refused before any confirmation when the device's LDs collection is empty;
            // a size of 0 shows a warning and returns.
            if(parent.getCurrentDevice().LDs.size()<=0)
            {
                msg1.showMessageDialog(parent.getProperty("SysFunMsgCannotSaveRestoreNvram"),parent.getProperty("notificationDialogTitle_Warning"),JOptionPane.WARNING_MESSAGE);
                return ;
            }

            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_8"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                // No file is involved: obj is null, and the thread receives only key 52 and its
                // type.
                final JobKeyObject jobKey=new JobKeyObject(0,52,null);
                Date start=new Date();
                long sec=start.getTime()+2000L;
                Date predict=new Date(sec);

                final FrozenDialog dlg=new FrozenDialog(parent,parent.getProperty("SysFunNvramSaving"));
                dlg.hide();
                dlg.setCloseButtonState(false);
                dlg.setModal(true);
                parent.getCurrentDevice().JobPool.addJob(2,parent.getProperty("SysFunSaveNvram"), start, predict, jobKey,false);

                if(!parent.dummyMode)
                {
                    SwingWorker worker = new SwingWorker()
                    {
                        public Object construct()
                        {
                            final SystemFunctionThread jobThread=new SystemFunctionThread(parent,jobKey,null,SystemFunctionThread.THREAD_TYPE_SAVE_NVRAM,null,null,null,null)
                            {
                                public void jobFinish()
                                {
                                    dlg.dispose();
                                    // Three results: status[0] and status[1] both 0 means success;
                                    // status[0] 0 with status[1] 65535 gives the warning; anything
                                    // else, for example status[0] 0 with status[1] 1, gives the
                                    // error. The dialog is closed before any of these messages.
                                    if(status[0]==0&&status[1]==0)
                                    {
                                        msg1.showMessageDialog(parent.getProperty("SysFunNvramSaveSuccess"),parent.getProperty("notificationDialogTitle_Notify"),JOptionPane.INFORMATION_MESSAGE);

                                    }
                                    else if(status[0]==0&&status[1]==65535)
                                    {
                                        msg1.showMessageDialog(parent.getProperty("SysFunNvramSaveWithError"),parent.getProperty("notificationDialogTitle_Warning"),JOptionPane.WARNING_MESSAGE);
                                    }
                                    else
                                    {
                                        msg1.showMessageDialog(parent.getProperty("SysFunNvramSaveFail"),parent.getProperty("notificationDialogTitle_Error"),JOptionPane.ERROR_MESSAGE);
                                    }

                                }
                            };
                            jobThread.start();
                            return this;
                        }
                    };
                    worker.start();
                    dlg.setVisible(true);
                }
                else//dummy mode
                {
                    SwingWorker worker = new SwingWorker()
                    {
                        public Object construct()
                        {
                            // The dummy save passes null arguments and always reports success
                            // inside the still-open dialog.
                            JobThread jobThread=new JobThread(parent,jobKey,null)
                            {
                                public void jobFinish()
                                {
                                    dlg.setMsg(parent.getProperty("SysFunNvramSaveSuccess"));
                                    dlg.setCloseButtonState(true);
                                }
                            };
                            jobThread.start();
                            return this;
                        }
                    };
                    worker.start();
                    dlg.setVisible(true);
                }
            }
        }
        else if(getSelectedType()==TYPE_RESTORE_NVRAM)
        {
            // Same LDs precondition as saving, checked before the confirmation.
            if(parent.getCurrentDevice().LDs.size()<=0)
            {
                msg1.showMessageDialog(parent.getProperty("SysFunMsgCannotSaveRestoreNvram"),parent.getProperty("notificationDialogTitle_Warning"),JOptionPane.WARNING_MESSAGE);
                return ;
            }
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_12"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                final JobKeyObject jobKey=new JobKeyObject(0,53,null);

                Date start=new Date();
                long sec=start.getTime()+2000L;
                Date predict=new Date(sec);

                final FrozenDialog dlg=new FrozenDialog(parent,parent.getProperty("SysFunNvramRestoring"));
                dlg.hide();
                dlg.setCloseButtonState(false);
                dlg.setModal(true);
                parent.getCurrentDevice().JobPool.addJob(2,parent.getProperty("SysFunRestoreNvram"), start, predict, jobKey,false);


                if(!parent.dummyMode)
                {
                    SwingWorker worker = new SwingWorker()
                    {
                        public Object construct()
                        {
                            // Key 53 with null arguments, as for saving; the thread type alone
                            // tells save and restore apart.
                            final SystemFunctionThread jobThread=new SystemFunctionThread(parent,jobKey,null,SystemFunctionThread.THREAD_TYPE_RESTORE_NVRAM,null,null,null,null)
                            {
                                public void jobFinish()
                                {
                                    // Only a full success keeps the dialog open with the reset
                                    // button. The warning and error paths close the dialog before
                                    // their message.
                                    if(status[0]==0&&status[1]==0)
                                    {
                                        dlg.setMsg(parent.getProperty("SysFunNvramRestoreSuccess"));
                                        dlg.setCloseButtonState(true);
                                        dlg.setResetButtonState(true);

                                    }
                                    else if(status[0]==0&&status[1]==65535)
                                    {
                                        dlg.dispose();
                                        msg1.showMessageDialog(parent.getProperty("SysFunNvramRestoreWithError"),parent.getProperty("notificationDialogTitle_Warning"),JOptionPane.WARNING_MESSAGE);
                                    }
                                    else
                                    {
                                        dlg.dispose();
                                        msg1.showMessageDialog(parent.getProperty("SysFunNvramRestoreFail"),parent.getProperty("notificationDialogTitle_Error"),JOptionPane.ERROR_MESSAGE);
                                    }

                                }
                            };
                            jobThread.start();
                            return this;
                        }
                    };
                    worker.start();
                    dlg.setVisible(true);
                }
                else//dummy mode
                {
                    SwingWorker worker = new SwingWorker()
                    {
                        public Object construct()
                        {
                            JobThread jobThread=new JobThread(parent,jobKey,null)
                            {
                                public void jobFinish()
                                {
                                    // Unlike the real success path, the dummy completion does not
                                    // enable the reset button.
                                    dlg.setMsg(parent.getProperty("SysFunNvramRestoreSuccess"));
                                    dlg.setCloseButtonState(true);
                                }
                            };
                            jobThread.start();
                            return this;
                        }
                    };
                    worker.start();
                    dlg.setVisible(true);
                }
            }
        }
        else if(getSelectedType()==TYPE_RESTORE_FACTORY_DEFAULT)
        {
            if(JOptionPane.YES_OPTION==msg1.showConfirmDialog(parent.getProperty("SysFunConfirm_15"),parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION))
            {
                if(!parent.dummyMode)
                {
                    try
                    {
                        // Factory defaults are restored by one synchronous call with argument 0.
                        // The success message appears only if the call returns without throwing; a
                        // failure only prints a stack trace.
                        parent.getCurrentDevice().realDevice.systemFunction.RestoreFactoryDefault(0);
                        msg1.showMessageDialog(parent.getProperty("SysFunRestoreFactoryDefaultSuccess"));
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Tests the buttons in a fixed order and returns the first match. Both fail-over buttons yield
     * TYPE_FAIL_OVER, and the handler tells them apart through rb_failOverSecondary. Because
     * jbInit preselects no button, this returns TYPE_NONE_SELECTED until the user picks one.
     */
    public int getSelectedType()
    {
        int ret=TYPE_NONE_SELECTED;
        if(rb_muteBeeper.isSelected())
        {
            ret=TYPE_MUTE_BEEPER;
        }
        else if(rb_resetCtlr.isSelected())
        {
            ret=TYPE_RESET_CONTROLLER;
        }
        else if(rb_shutdownCtlr.isSelected())
        {
            ret=TYPE_SHUTDOWN_CONTROLLER;
        }
        else if(rb_failOverPrimary.isSelected()||rb_failOverSecondary.isSelected())
        {
            ret=TYPE_FAIL_OVER;
        }
        else if(rb_deassert.isSelected())
        {
            ret=TYPE_DEASSERT_RESET;
        }
        else if(rb_downloadFw.isSelected())
        {
            ret=TYPE_DOWNLOAD_FW;
        }
        else if(rb_downloadFwBr.isSelected())
        {
            ret=TYPE_DOWNLOAD_FWBR;
        }
        else if(rb_downloadNvram.isSelected())
        {
            ret=TYPE_DOWNLOAD_NVRAM;
        }
        else if(rb_uploadNvram.isSelected())
        {
            ret=TYPE_UPLOAD_NVRAM;
        }
        else if(rb_saveNvram.isSelected())
        {
            ret=TYPE_SAVE_NVRAM;
        }
        else if(rb_restoreNvram.isSelected())
        {
            ret=TYPE_RESTORE_NVRAM;
        }
        else if(rb_restoreFactoryDef.isSelected())
        {
            ret=TYPE_RESTORE_FACTORY_DEFAULT;
        }
        return ret;
    }
    /**
     * Device tick period, re-read at the start of every getStatisticsPageValue call; -1 until the
     * first call.
     */
    float tickPeriod=-1;
    /**
     * Previous statistics record, used as the baseline for the next difference; null until the
     * first successful read.
     */
    private EIObject oldObj=null;
    /**
     * Returns the host sector throughput since the previous call, read with the Get Statistics command.
     */
    public float getStatisticsPageValue()
    {
        this.tickPeriod=parent.getCurrentDevice().getTickPeriod();
        int value=0;
        int tick=-1;
        float v=0;
        EIObject newObj=null;
        byte[] outputData=null;
        // Both qualifiers are 8 bytes. Tool.setValue writes 0xFFFFFFFF at offsets 0 and 4 of the
        // data qualifier but only at offset 0 of the target qualifier, so bytes 4 to 7 of the
        // target qualifier stay zero. outputData is a 180-byte reply buffer.
        byte[] parameterTargetQualifier=new byte[8];
        byte[] dataQualifier=new byte[8];
        Tool.setValue(dataQualifier,0xFFFFFFFF,0,4);
        Tool.setValue(dataQualifier,0xFFFFFFFF,4,4);
        outputData=new byte[180];
        Tool.setValue(parameterTargetQualifier,0xFFFFFFFF,0,4);
        try
        {
            // The command is sent with arguments 2, 8 and 0x01 and fills outputData in place.
            parent.getCurrentDevice().realDevice.getStatistics(2, 8, 0x01, parameterTargetQualifier,dataQualifier, outputData);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // No record came: this sample reads zero and the previous record stays the baseline.
            return 0;
        }
        // The record is built from the bytes returned by Tool.shiftByte(outputData,20) and is
        // bound to the same device.
        newObj=new HostBlockIoReqSecCountStatistics(Tool.shiftByte(outputData,20),parent.getCurrentDevice().realDevice);


        try
        {
            // The numerator is the growth in sectors read plus sectors written since the previous
            // record; the denominator is the growth of the tick window. On the first call oldObj
            // is null, so this statement throws; the exception is swallowed, value stays 0 and
            // tick stays -1, and with a nonzero tickPeriod the result is zero. If only the tick
            // read fails, value is kept and tick stays -1.
            value=((HostBlockIoReqSecCountStatistics)newObj).getIntValue("TotalNumberOfSectorsRead")+
                  ((HostBlockIoReqSecCountStatistics)newObj).getIntValue("TotalNumberOfSectorsWritten")-
                  ((HostBlockIoReqSecCountStatistics)oldObj).getIntValue("TotalNumberOfSectorsRead")-
                  ((HostBlockIoReqSecCountStatistics)oldObj).getIntValue("TotalNumberOfSectorsWritten");
            tick=((HostBlockIoReqSecCountStatistics)newObj).getIntValue("HostStatsTimeWindowLengthInTicks")
                 -((HostBlockIoReqSecCountStatistics)oldObj).getIntValue("HostStatsTimeWindowLengthInTicks");
        }
        catch(Exception ex)
        {}

        // The new record becomes the baseline whether or not the difference could be taken.
        oldObj=newObj;
        // Worked example: 4096 more sectors, a tickPeriod of 0.5 and 10 more ticks give 4096/2048
        // = 2, then 2/0.5 = 4, then 4/10 = 0.4. A tick difference of 0 makes the float division
        // give infinity or NaN rather than throwing.
        v=(float)value/2048.0f/tickPeriod/(float)tick;
        return v;
    }


    /**
     * System functions go into groupBox_system, one per row; transfers go into groupBox_download,
     * two per row; Apply sits in jPanel8 below. Labels are read with the same property keys that
     * setText applies again, so a change to a label key must be made in both methods.
     */
    private void jbInit() throws Exception
    {
        rb_muteBeeper = new JRadioButton();
        jPanel1 = new JPanel();
        verticalFlowLayout2 = new VerticalFlowLayout();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();

        jPanel9 = new JPanel();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        jPanel12 = new JPanel();

        flowLayout1 = new FlowLayout();
        flowLayout2 = new FlowLayout();
        flowLayout3 = new FlowLayout();

        flowLayout9 = new FlowLayout();
        flowLayout10 = new FlowLayout();
        flowLayout11 = new FlowLayout();
        flowLayout12 = new FlowLayout();

        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        verticalFlowLayout3 = new VerticalFlowLayout();
        flowLayout4 = new FlowLayout();
        flowLayout5 = new FlowLayout();
        flowLayout6 = new FlowLayout();
        flowLayout7 = new FlowLayout();
        groupBox_download.setLabel(parent.getProperty("SysFunDlUl"));
        groupBox_download.setLayout(verticalFlowLayout3);
        this.setLayout(verticalFlowLayout1);
        groupBox_system.setLabel(parent.getProperty("SysFun"));
        groupBox_system.setLayout(verticalFlowLayout2);
        rb_muteBeeper.setBackground(MainFrame.secondBackground);
        rb_muteBeeper.setText(parent.getProperty("SysFunMuteBeep"));
        rb_failOverPrimary = new JRadioButton();
        rb_failOverPrimary.setBackground(MainFrame.secondBackground);
        rb_failOverPrimary.setText(parent.getProperty("SysFunMsgFailOverPrimary"));
        rb_failOverSecondary = new JRadioButton();
        rb_failOverSecondary.setBackground(MainFrame.secondBackground);
        rb_failOverSecondary.setText(parent.getProperty("SysFunMsgFailOverSecondary"));
        rb_deassert = new JRadioButton();
        rb_deassert.setBackground(MainFrame.secondBackground);
        rb_deassert.setText(parent.getProperty("SysFunMsgFailOverDeassert"));
        jPanel1.setLayout(flowLayout1);
        jPanel2.setLayout(flowLayout2);
        jPanel3.setLayout(flowLayout3);

        jPanel9.setLayout(flowLayout9);
        jPanel10.setLayout(flowLayout10);
        jPanel11.setLayout(flowLayout11);
        jPanel12.setLayout(flowLayout12);
        // Every row is a left-aligned FlowLayout with zero gaps, so the buttons sit flush inside
        // the vertical stack.
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setHgap(0);
        flowLayout2.setVgap(0);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout3.setHgap(0);
        flowLayout3.setVgap(0);

        flowLayout9.setAlignment(FlowLayout.LEFT);
        flowLayout9.setHgap(0);
        flowLayout9.setVgap(0);
        flowLayout10.setAlignment(FlowLayout.LEFT);
        flowLayout10.setHgap(0);
        flowLayout10.setVgap(0);
        flowLayout11.setAlignment(FlowLayout.LEFT);
        flowLayout11.setHgap(0);
        flowLayout11.setVgap(0);
        flowLayout12.setAlignment(FlowLayout.LEFT);
        flowLayout12.setHgap(0);
        flowLayout12.setVgap(0);
        rb_resetCtlr = new JRadioButton();
        rb_resetCtlr.setBackground(MainFrame.secondBackground);
        rb_resetCtlr.setText(parent.getProperty("SysFunResetCtlr"));
        rb_shutdownCtlr = new JRadioButton();
        rb_shutdownCtlr.setBackground(MainFrame.secondBackground);
        rb_shutdownCtlr.setText(parent.getProperty("SysFunShutCtlr"));
        rb_restoreFactoryDef = new JRadioButton();
        rb_restoreFactoryDef.setBackground(MainFrame.secondBackground);
        rb_restoreFactoryDef.setText(parent.getProperty("SysFunRestoreFactoryDefault"));
        rb_saveNvram = new JRadioButton();
        rb_saveNvram.setBackground(MainFrame.secondBackground);
        // Transfer and save/restore buttons get a fixed 240 by 29 size, so the two buttons sharing
        // a row line up with the pair in the rows above and below.
        rb_saveNvram.setMaximumSize(new Dimension(240,29));
        rb_saveNvram.setMinimumSize(new Dimension(240,29));
        rb_saveNvram.setPreferredSize(new Dimension(240,29));
        rb_saveNvram.setText(parent.getProperty("SysFunSaveCfgToDrive"));
        jPanel4.setLayout(flowLayout4);
        jPanel5.setLayout(flowLayout5);
        jPanel6.setLayout(flowLayout6);
        flowLayout4.setAlignment(FlowLayout.LEFT);
        flowLayout4.setHgap(0);
        flowLayout4.setVgap(0);
        flowLayout5.setAlignment(FlowLayout.LEFT);
        flowLayout5.setHgap(0);
        flowLayout5.setVgap(0);
        flowLayout6.setAlignment(FlowLayout.LEFT);
        flowLayout6.setHgap(0);
        flowLayout6.setVgap(0);
        rb_restoreNvram = new JRadioButton();
        rb_restoreNvram.setBackground(MainFrame.secondBackground);
        rb_restoreNvram.setMaximumSize(new Dimension(240,29));
        rb_restoreNvram.setMinimumSize(new Dimension(240,29));
        rb_restoreNvram.setPreferredSize(new Dimension(240,29));
        rb_restoreNvram.setText(parent.getProperty("SysFunLoadCfgFromDrive"));
        rb_downloadFw = new JRadioButton();
        rb_downloadFw.setBackground(MainFrame.secondBackground);
        rb_downloadFw.setMaximumSize(new Dimension(240,29));
        rb_downloadFw.setMinimumSize(new Dimension(240,29));
        rb_downloadFw.setPreferredSize(new Dimension(240,29));
        rb_downloadFw.setText(parent.getProperty("SysFunDlFw"));
        rb_downloadFwBr = new JRadioButton();
        rb_downloadFwBr.setBackground(MainFrame.secondBackground);
        rb_downloadFwBr.setMaximumSize(new Dimension(240,29));
        rb_downloadFwBr.setMinimumSize(new Dimension(240,29));
        rb_downloadFwBr.setPreferredSize(new Dimension(240,29));
        rb_downloadFwBr.setText(parent.getProperty("SysFunDlFwBr"));
        rb_downloadNvram = new JRadioButton();
        rb_downloadNvram.setBackground(MainFrame.secondBackground);
        rb_downloadNvram.setMaximumSize(new Dimension(240,29));
        rb_downloadNvram.setMinimumSize(new Dimension(240,29));
        rb_downloadNvram.setPreferredSize(new Dimension(240,29));
        rb_downloadNvram.setText(parent.getProperty("SysFunDlNvram"));
        rb_uploadNvram = new JRadioButton();
        rb_uploadNvram.setBackground(MainFrame.secondBackground);
        rb_uploadNvram.setMaximumSize(new Dimension(240,29));
        rb_uploadNvram.setMinimumSize(new Dimension(240,29));
        rb_uploadNvram.setPreferredSize(new Dimension(240,29));
        rb_uploadNvram.setText(parent.getProperty("SysFunUlNvram"));
        btn_apply.setBackground(MainFrame.buttonColor);
        btn_apply.setText(parent.getProperty("ButApply"));
        btn_apply.addActionListener(new SystemFunctionPanel_btn_apply_actionAdapter(this));
        this.setBackground(MainFrame.secondBackground);

        jPanel1.setBackground(MainFrame.secondBackground);
        jPanel2.setBackground(MainFrame.secondBackground);
        jPanel3.setBackground(MainFrame.secondBackground);
        jPanel4.setBackground(MainFrame.secondBackground);
        jPanel5.setBackground(MainFrame.secondBackground);
        jPanel6.setBackground(MainFrame.secondBackground);
        jPanel8.setBackground(MainFrame.secondBackground);

        jPanel9.setBackground(MainFrame.secondBackground);
        jPanel10.setBackground(MainFrame.secondBackground);
        jPanel11.setBackground(MainFrame.secondBackground);
        jPanel12.setBackground(MainFrame.secondBackground);
        groupBox_system.add(jPanel1, null);
        jPanel1.add(rb_muteBeeper, null);
        groupBox_system.add(jPanel2, null);
        jPanel2.add(rb_resetCtlr, null);
        groupBox_system.add(jPanel3, null);
        jPanel3.add(rb_shutdownCtlr, null);
        groupBox_system.add(jPanel3, null);
        jPanel3.add(rb_shutdownCtlr, null);
        // Row order in the system box: mute, reset, shutdown, primary fail-over, secondary
        // fail-over, deassert, factory default. The three fail-over rows in the middle are the
        // ones refresh shows or hides.
        groupBox_system.add(jPanel10, null);
        jPanel10.add(rb_failOverPrimary, null);
        groupBox_system.add(jPanel9, null);
        jPanel9.add(rb_failOverSecondary, null);
        groupBox_system.add(jPanel11, null);
        jPanel11.add(rb_deassert, null);
        groupBox_system.add(jPanel12, null);
        jPanel12.add(rb_restoreFactoryDef, null);
        this.add(groupBox_system, null);

        this.add(groupBox_download,null);
        groupBox_download.add(jPanel4, null);
        groupBox_download.add(jPanel5, null);

        groupBox_download.add(jPanel6, null);
        jPanel6.add(rb_saveNvram, null);
        jPanel6.add(rb_restoreNvram, null);


        this.add(jPanel8, null);
        jPanel8.add(btn_apply, null);

        jPanel4.add(rb_downloadFw, null);
        jPanel4.add(rb_downloadFwBr, null);
        jPanel5.add(rb_downloadNvram, null);
        jPanel5.add(rb_uploadNvram, null);

        // A single ButtonGroup spans both group boxes, so selecting a transfer clears any
        // system-function selection and the other way round.
        radioBtnGroup.add(rb_muteBeeper);
        radioBtnGroup.add(rb_resetCtlr);
        radioBtnGroup.add(rb_shutdownCtlr);
        radioBtnGroup.add(rb_restoreFactoryDef);
        radioBtnGroup.add(rb_downloadFw);
        radioBtnGroup.add(rb_downloadFwBr);
        radioBtnGroup.add(rb_downloadNvram);
        radioBtnGroup.add(rb_uploadNvram);
        radioBtnGroup.add(rb_saveNvram);
        radioBtnGroup.add(rb_restoreNvram);
        radioBtnGroup.add(rb_failOverPrimary);
        radioBtnGroup.add(rb_failOverSecondary);
        radioBtnGroup.add(rb_deassert);

        // The parent loads the five icons by name, and the same icon objects are shared by every
        // button below.
        rb=parent.getImageIcon("radioButton_none");
        rbs=parent.getImageIcon("radioButton_select");
        rbp=parent.getImageIcon("radioButton_press");
        rbr=parent.getImageIcon("radioButton_mouseIn");
        rbrs=parent.getImageIcon("radioButton_mouseInAndSelect");
        rb_muteBeeper.setIcon(rb);
        rb_muteBeeper.setPressedIcon(rbp);
        rb_muteBeeper.setRolloverIcon(rbr);
        rb_muteBeeper.setRolloverSelectedIcon(rbrs);
        rb_muteBeeper.setSelectedIcon(rbs);

        rb_failOverPrimary.setIcon(rb);
        rb_failOverPrimary.setPressedIcon(rbp);
        rb_failOverPrimary.setRolloverIcon(rbr);
        rb_failOverPrimary.setRolloverSelectedIcon(rbrs);
        rb_failOverPrimary.setSelectedIcon(rbs);

        rb_failOverSecondary.setIcon(rb);
        rb_failOverSecondary.setPressedIcon(rbp);
        rb_failOverSecondary.setRolloverIcon(rbr);
        rb_failOverSecondary.setRolloverSelectedIcon(rbrs);
        rb_failOverSecondary.setSelectedIcon(rbs);

        rb_deassert.setIcon(rb);
        rb_deassert.setPressedIcon(rbp);
        rb_deassert.setRolloverIcon(rbr);
        rb_deassert.setRolloverSelectedIcon(rbrs);
        rb_deassert.setSelectedIcon(rbs);

        rb_resetCtlr.setIcon(rb);
        rb_resetCtlr.setPressedIcon(rbp);
        rb_resetCtlr.setRolloverIcon(rbr);
        rb_resetCtlr.setRolloverSelectedIcon(rbrs);
        rb_resetCtlr.setSelectedIcon(rbs);

        rb_shutdownCtlr.setIcon(rb);
        rb_shutdownCtlr.setPressedIcon(rbp);
        rb_shutdownCtlr.setRolloverIcon(rbr);
        rb_shutdownCtlr.setRolloverSelectedIcon(rbrs);
        rb_shutdownCtlr.setSelectedIcon(rbs);

        rb_restoreFactoryDef.setIcon(rb);
        rb_restoreFactoryDef.setPressedIcon(rbp);
        rb_restoreFactoryDef.setRolloverIcon(rbr);
        rb_restoreFactoryDef.setRolloverSelectedIcon(rbrs);
        rb_restoreFactoryDef.setSelectedIcon(rbs);

        rb_downloadFw.setIcon(rb);
        rb_downloadFw.setPressedIcon(rbp);
        rb_downloadFw.setRolloverIcon(rbr);
        rb_downloadFw.setRolloverSelectedIcon(rbrs);
        rb_downloadFw.setSelectedIcon(rbs);

        rb_downloadFwBr.setIcon(rb);
        rb_downloadFwBr.setPressedIcon(rbp);
        rb_downloadFwBr.setRolloverIcon(rbr);
        rb_downloadFwBr.setRolloverSelectedIcon(rbrs);
        rb_downloadFwBr.setSelectedIcon(rbs);

        rb_downloadNvram.setIcon(rb);
        rb_downloadNvram.setPressedIcon(rbp);
        rb_downloadNvram.setRolloverIcon(rbr);
        rb_downloadNvram.setRolloverSelectedIcon(rbrs);
        rb_downloadNvram.setSelectedIcon(rbs);

        rb_uploadNvram.setIcon(rb);
        rb_uploadNvram.setPressedIcon(rbp);
        rb_uploadNvram.setRolloverIcon(rbr);
        rb_uploadNvram.setRolloverSelectedIcon(rbrs);
        rb_uploadNvram.setSelectedIcon(rbs);

        rb_saveNvram.setIcon(rb);
        rb_saveNvram.setPressedIcon(rbp);
        rb_saveNvram.setRolloverIcon(rbr);
        rb_saveNvram.setRolloverSelectedIcon(rbrs);
        rb_saveNvram.setSelectedIcon(rbs);

        rb_restoreNvram.setIcon(rb);
        rb_restoreNvram.setPressedIcon(rbp);
        rb_restoreNvram.setRolloverIcon(rbr);
        rb_restoreNvram.setRolloverSelectedIcon(rbrs);
        rb_restoreNvram.setSelectedIcon(rbs);
        // ancestorAdded re-runs refresh each time the panel or one of its ancestors is added to
        // the hierarchy or made visible, so the fail-over rows follow the current device. Moves
        // and removals change nothing.
        addAncestorListener(new AncestorListener()
        {
            public void ancestorAdded(AncestorEvent e)
            {
                this_ancestorAdded(e);
            }
            public void ancestorMoved(AncestorEvent e)
            {

            }
            public void ancestorRemoved(AncestorEvent e)
            {
                this_ancestorRemoved(e);
            }
        });
    }

    /**
     * Dummy mode returns at once, so the rows keep whatever visibility they already have.
     * Otherwise all three rows are hidden and at most one set is shown again. For example:
     * configuration 0, or any value whose low three bits are all set (7, 15), keeps them hidden;
     * configuration 5 with status 17 or 18 shows both fail-over rows; with status 63 only the
     * deassert row shows; any other status shows none.
     */
    public void refresh()
    {
        if(parent.dummyMode)
        {
            return ;
        }
        jPanel9.setVisible(false);
        jPanel10.setVisible(false);
        jPanel11.setVisible(false);
        try
        {
            // If the refresh throws, the checks below use whatever redundancy values the device
            // already holds.
            parent.getCurrentDevice().realDevice.getPeripheralDeviceStatus().refreshData();
        }
        catch(Exception ex)
        {}
        if(parent.getCurrentDevice().realDevice.getRedundantCfg()==0||(parent.getCurrentDevice().realDevice.getRedundantCfg()&7)==7)
        {
            //don't show it
        }
        else if(parent.getCurrentDevice().realDevice.getRedundantStatus()==17||parent.getCurrentDevice().realDevice.getRedundantStatus()==18)
        {//fail over ready
            jPanel9.setVisible(true);
            jPanel10.setVisible(true);
        }
        else if(parent.getCurrentDevice().realDevice.getRedundantStatus()==63)
        {
            jPanel11.setVisible(true);
        }
    }

    /**
     * Called once from the constructor and available through SetTextCall. Calling it again
     * relabels the group boxes, every button and Apply from the parent's current properties.
     */
    public void setText()
    {
        groupBox_download.setLabel(parent.getProperty("SysFunDlUl"));
        groupBox_system.setLabel(parent.getProperty("SysFun"));

        rb_muteBeeper.setText(parent.getProperty("SysFunMuteBeep"));
        rb_failOverPrimary.setText(parent.getProperty("SysFunMsgFailOverPrimary"));
        rb_failOverSecondary.setText(parent.getProperty("SysFunMsgFailOverSecondary"));
        rb_deassert.setText(parent.getProperty("SysFunMsgFailOverDeassert"));

        rb_resetCtlr.setText(parent.getProperty("SysFunResetCtlr"));
        rb_shutdownCtlr.setText(parent.getProperty("SysFunShutCtlr"));
        rb_saveNvram.setText(parent.getProperty("SysFunSaveCfgToDrive"));

        rb_restoreNvram.setText(parent.getProperty("SysFunLoadCfgFromDrive"));
        rb_downloadFw.setText(parent.getProperty("SysFunDlFw"));
        rb_downloadFw.setText(parent.getProperty("SysFunDlFw"));
        rb_downloadFwBr.setText(parent.getProperty("SysFunDlFwBr"));
        rb_downloadNvram.setText(parent.getProperty("SysFunDlNvram"));
        rb_uploadNvram.setText(parent.getProperty("SysFunUlNvram"));
        rb_restoreFactoryDef.setText(parent.getProperty("SysFunRestoreFactoryDefault"));
        btn_apply.setText(parent.getProperty("ButApply"));
    }

    /**
     * Re-reads the redundancy state so the fail-over rows match the device each time the panel
     * appears.
     */
    void this_ancestorAdded(AncestorEvent e)
    {
        refresh();
    }

    /**
     * Has no effect: after removal the rows stay as they are until the next ancestorAdded.
     */
    void this_ancestorRemoved(AncestorEvent e)
    {
    }
}
