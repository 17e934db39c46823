package MinoNex.dialog;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Defines an undecorated dialog with a specific text message and a location of the dialog in the center of the current screen.
 *
 */
public class DlgMessage extends JDialog {
    JPanel panel1 = new JPanel();

    Border border1;
    BorderLayout borderLayout1;
    JLabel msgText;
    String m_msg = "";

    PaneLayout paneLayout1;

    /**
     * Constructs a new instance of the DlgMessage object with default values.
     */
    public DlgMessage() {
        // No owner, no title, an empty message and not modal.
        this(null, "", "", false);
    }
    /**
     * @param msg The message.
     */
    public DlgMessage(String msg) {
        this(null, "", msg, false);
    }
    /**
     * @param parent The owner of the dialog.
     * @param title The title of the dialog.
     * @param msg The message.
     * @param modal The modal property of this dialog.
     */
    public DlgMessage(Frame parent, String title, String msg, boolean modal) {
        super(parent, title, modal);
        borderLayout1 = new BorderLayout();
        msgText = new JLabel();
        paneLayout1 = new PaneLayout();
        // A null message keeps the empty default.
        if (msg != null) {
            m_msg = msg;
        }
        try {
            jbInit();
            // Uses the 600x80 size from jbInit; setMessageAndShow resizes the dialog and centres
            // it again.
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension panelSize = this.getSize();
            // make the panel smaller than or equal to the screen size
            if (panelSize.height > screenSize.height) {
                panelSize.height = screenSize.height;
            }
            if (panelSize.width > screenSize.width) {
                panelSize.width = screenSize.width;
            }
            // set the dialog to the center of the screen
            this.setLocation((screenSize.width - panelSize.width) / 2, (screenSize.height - panelSize.height) / 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Centres the dialog using its current size, clamped to the screen.
     */
    void centerLocation() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension panelSize = this.getSize();
        // make the panel smaller than or equal to the screen size
        if (panelSize.height > screenSize.height) {
            panelSize.height = screenSize.height;
        }
        if (panelSize.width > screenSize.width) {
            panelSize.width = screenSize.width;
        }
        // set the dialog to the center of the screen
        this.setLocation((screenSize.width - panelSize.width) / 2, (screenSize.height - panelSize.height) / 2);
    }

    private void jbInit() throws Exception {
        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
        this.setSize(600, 80);
        msgText.setAlignmentX((float)0.0);
        msgText.setBorder(border1);
        msgText.setDebugGraphicsOptions(0);
        msgText.setPreferredSize(new Dimension(200, 22));
        msgText.setHorizontalAlignment(SwingConstants.CENTER);
        msgText.setHorizontalTextPosition(SwingConstants.CENTER);
        msgText.setVerticalAlignment(SwingConstants.CENTER);
        msgText.setVerticalTextPosition(SwingConstants.CENTER);
        panel1.setBorder(BorderFactory.createLineBorder(Color.black));
        panel1.setDebugGraphicsOptions(0);
        panel1.setToolTipText("");
        panel1.setLayout(paneLayout1);
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(msgText, new PaneConstraints("msgText", "msgText", "Root", 1.0f));
        // Removing the frame decoration must happen before the dialog is first displayed.
        this.setUndecorated(true);
    }

    /**
     * Sets the message of a dialog and shows the dialog on the screen.
     * @param msg The message to set.
     * @param showTime The time of displaying this dialog in milliseconds. If it is zero or negative,
     * the dialog is not hidden automatically.
     * @return The started thread that shows the dialog.
     */
    public Thread setMessageAndShow(String msg, int showTime) {
        // m_msg is never null so the width can be measured, but the label still receives the raw
        // message.
        if (msg == null) {
            m_msg = "";
        } else {
            m_msg = msg;
        }
        msgText.setText(msg);
        FontMetrics fm = msgText.getFontMetrics(msgText.getFont());
        // The width is measured on the characters themselves, so multibyte text fits too.
        int strWidth = fm.stringWidth(m_msg);
        int strHeight = fm.getHeight();
        // A minimum width of 100 keeps short messages readable. Example: width 60 becomes 100, so
        // the dialog is 120 wide.
        if (strWidth < 100) {
            strWidth = 100;
        }
        panel1.setSize(strWidth + 20, strHeight + 10);
        this.setSize(strWidth + 20, strHeight + 10);
        msgText.setSize(strWidth + 20, strHeight + 10);
        centerLocation();
        // Displaying on a separate thread lets the caller continue, and lets the thread hide the
        // dialog after the delay.
        DlgThread msgThread = new DlgThread(showTime);
        Thread thrd = new Thread(msgThread);
        thrd.setDaemon(true);// daemon so it does not keep the application running
        thrd.start();
        return thrd;
    }

    /**
     * Shows the dialog, then hides it after m_showTime milliseconds if that is positive.
     */
    class DlgThread implements Runnable {
        int m_showTime;
        DlgThread(int showTime) {
            m_showTime = showTime;
        }

        public void run() {
            // A modal dialog blocks this call until it is hidden, so the timed hide only runs for
            // non-modal dialogs.
            DlgMessage.this.setVisible(true);
            if (m_showTime > 0) {
                try {
                    Thread.sleep(m_showTime);
                } catch (InterruptedException ex) {
                    // If interrupted, the sleep ends early and the dialog is hidden at once.
                    ex.printStackTrace();
                    System.err.println("Thread.sleep error!");
                }
                DlgMessage.this.setVisible(false);
            }
        }
    }
}
