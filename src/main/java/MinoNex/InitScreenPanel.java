/*
 * Shows a borderless, centered splash window holding a logo image above a progress bar while the
 * main frame starts up. The constructor builds the layout through jbInit, sizes the window to the
 * logo and centers it, then starts a background worker that posts progress ticks to the event
 * thread every 100 ms. The worker polls the main frame's completed flag. Once that flag is set and
 * the minimum display time has passed, it fills the bar and sets this window's own completed flag
 * for callers to observe.
 */
package MinoNex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import tool.SwingWorker;

public class InitScreenPanel
    extends JFrame
{
    public  boolean abort = false;

    ImageIcon imageicon;
    JPanel contentPane;
    JLabel jLabel1 = new JLabel();
    JPanel statusBar = new JPanel();
    public  JProgressBar prgBar = new JProgressBar();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Minimum time in milliseconds the worker waits before it may finish. The check is strictly
     * greater, so with 100 the loop needs at least two sleeps (time 0, then 100, then 200) before
     * it can stop.
     */
    int          minDisplayTime = 100;
    /**
     * Set by the worker thread when it stops, right after it has queued the final fill of the bar.
     */
    public boolean completed = false;

    Frame1  mainframe;

    public InitScreenPanel(Frame1 mainframe)
    {
        try
        {
            // The frame must be stored before jbInit, which loads the logo image through it.
            this.mainframe = mainframe;

            jbInit();
            pack();
            setIconImage(mainframe.loadCustomImg("minimizedIcon").getImage()); 

            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize  = this.getSize();
            // The size is clamped to the screen so the centering offsets below never go negative;
            // for a 1024x768 screen and a 600x400 window the location is (212, 184).
            if (frameSize.height > screenSize.height)
            {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width)
            {
                frameSize.width = screenSize.width;
            }

            this.setLocation((screenSize.width  - frameSize.width ) / 2,
                             (screenSize.height - frameSize.height) / 2);
            this.setVisible(true);

            // Captured as a final local so the anonymous worker below can read the frame's
            // completed flag.
            final Frame1 parent = this.mainframe; 
            // The bar advances 10 per 100 ms tick, so it fills in about one second and then waits
            // at 100 until the main frame completes. The bar is set on the event thread.
            final Runnable tick = new Runnable()
            {
                public void run()
                {
                    if (prgBar.getValue() != 100)
                    {
                        prgBar.setValue(prgBar.getValue() + 10);
                    }
                }
            };
            // construct holds the polling loop, and every bar change inside it is handed to the
            // event thread through invokeLater rather than made directly.
            SwingWorker worker = new SwingWorker()
            {
                public Object construct()
                {	 
                    int time = 0;

                    try
                    {
                        while (true)
                        {
                            // One tick is queued on each pass, including the last, so the bar may
                            // take one more step just before it is set to 100.
                            SwingUtilities.invokeLater(tick);

                            if (parent.completed && (time > minDisplayTime))
                            {
                                SwingUtilities.invokeLater(new Runnable()
                                {
                                    public void run()
                                    {
                                        prgBar.setValue(100);
                                    }
                                });
                                completed = true;
                                break;
                            }

                            // An InterruptedException from this sleep lands in the empty catch
                            // below and ends the loop without setting completed.
                            Thread.sleep(100);
                            time = time + 100;
                        }

                    }
                    catch (Exception e){}

                    return this;
                }
            };

            worker.start();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    void jLabel1_mouseClicked(MouseEvent e)
    {

    }

    /**
     * Builds the borderless layout: the logo label in the center and the progress bar inside a
     * status panel at the bottom.
     */
    void jbInit() throws Exception
    {
        setLocale(Locale.getDefault());
        setUndecorated(true);
        contentPane = (JPanel)getContentPane();
        contentPane.setLayout(borderLayout1);
        statusBar.setLayout(borderLayout2);
        prgBar.setBackground(Color.white);
        prgBar.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.addMouseListener(new InitScreenPanel_jLabel1_mouseAdapter(this));
        contentPane.setBackground(Color.white);
        contentPane.setAlignmentY((float) 0.5);
        jLabel1.setPreferredSize(new Dimension(500, 425));
        jLabel1.setRequestFocusEnabled(true);

        contentPane.add(jLabel1, BorderLayout.CENTER);
        contentPane.add(statusBar, BorderLayout.SOUTH);
        statusBar.add(prgBar, BorderLayout.SOUTH);

        prgBar.setValue(0);

        // The content pane takes the logo's dimensions as its preferred size, so pack in the
        // constructor sizes the window from the image rather than from the label's 500x425
        // preferred size.
        imageicon = mainframe.loadCustomImg("openLogo");
        contentPane.setPreferredSize(new Dimension(imageicon.getIconWidth(), imageicon.getIconHeight()));
        contentPane.setSize(new Dimension(imageicon.getIconWidth(), imageicon.getIconHeight()));

        jLabel1.setIcon(imageicon);
    }
}
