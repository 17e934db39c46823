package veltevan.job;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import veltevan.MainFrame;

/**
 * Shows a running job: its message and a progress bar. Then the message gives the result and
 * Close (the only way to close the window) is enabled. Reset resets the controller (in dummy
 * mode it only closes).
 */
public class FrozenDialog extends JDialog
{
    MainFrame parent;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabelMsg = new JLabel();
    JProgressBar jProgressBar1 = new JProgressBar();
    JButton jButtonClose = new JButton();
    JButton jButtonReset = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();

    public FrozenDialog(MainFrame parent,String msg)
    {
        // Not modal, so the caller carries on and updates the dialog while the job runs.
        super(parent,parent.getProperty("SysFun"),false);
        this.parent=parent;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Runs after jbInit, because setMsg packs the finished layout.
        setMsg(msg);
    }

    private void jbInit() throws Exception
    {
        // The window's close box does nothing; only an enabled Close button disposes the dialog.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        jPanel1.setLayout(borderLayout1);
        jPanel1.setBackground(MainFrame.secondBackground);
        jPanel1.setBorder(BorderFactory.createEmptyBorder(12,12,4,12));
        borderLayout1.setVgap(10);
        jPanel2.setLayout(flowLayout1);
        jPanel2.setBackground(MainFrame.secondBackground);
        // Stays indeterminate until setCloseButtonState(true) reports that the job has ended.
        jProgressBar1.setIndeterminate(true);
        jButtonClose.setBackground(MainFrame.buttonColor);
        jButtonClose.setText(parent.getProperty("ButOk"));
        jButtonClose.addActionListener(new FrozenDialog_jButtonClose_actionAdapter(this));
        jButtonReset.setBackground(MainFrame.buttonColor);
        jButtonReset.setText(parent.getProperty("SysFunResetCtlr"));
        // Disabled until the caller enables it with setResetButtonState.
        jButtonReset.setEnabled(false);
        jButtonReset.addActionListener(new FrozenDialog_jButtonReset_actionAdapter(this));
        jPanel1.add(jLabelMsg,BorderLayout.NORTH);
        jPanel1.add(jProgressBar1,BorderLayout.CENTER);
        jPanel1.add(jPanel2,BorderLayout.SOUTH);
        jPanel2.add(jButtonClose,null);
        jPanel2.add(jButtonReset,null);
        this.getContentPane().add(jPanel1,BorderLayout.CENTER);
    }

    public void setMsg(String msg)
    {
        jLabelMsg.setText(msg);
        // Packed and centred again on each call, since the message length changes the size.
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Close is enabled when the job has ended, which also stops the progress bar.
     */
    public void setCloseButtonState(boolean state)
    {
        jButtonClose.setEnabled(state);
        jProgressBar1.setIndeterminate(!state);
        // The bar shows full when the job has ended, and empty otherwise.
        jProgressBar1.setValue(state?jProgressBar1.getMaximum():0);
    }

    public void setResetButtonState(boolean state)
    {
        jButtonReset.setEnabled(state);
    }

    void jButtonClose_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * As the panel's reset: the threads are closed and, once the controller has reset, the user
     * is told and the main frame is disposed.
     */
    void jButtonReset_actionPerformed(ActionEvent e)
    {
        // Disposed first in both modes; in dummy mode nothing else happens.
        dispose();
        if(!parent.dummyMode)
        {
            // The job pool and the monitor stop before the reset thread starts.
            parent.closeAllThreads();
            SystemFunctionThread jobThread=new SystemFunctionThread(parent,SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER)
            {
                public void jobFinish()
                {
                    parent.msg.showMessageDialog(parent.getProperty("SysFunMsgAfterReset"),parent.getProperty("notificationDialogTitle_Info"),JOptionPane.INFORMATION_MESSAGE);
                    parent.dispose();
                }
            };
            jobThread.start();
        }
    }
}
