package MinoNex;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Frame1_AboutBox extends JDialog implements ActionListener {
  /**
   * Set by any Ctrl press and cleared only when the sequence completes, so Ctrl need not be held
   * down.
   */
  boolean ctrlPressed = false;
  /**
   * Sequence progress from 0 to 4; keys that arrive out of order leave it unchanged instead of
   * resetting it.
   */
  int step;
  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JPanel insetsPanel2 = new JPanel();
  JPanel insetsPanel3 = new JPanel();
  JButton button1 = new JButton();
  JLabel imageLabel = new JLabel();
  JLabel label2 = new JLabel();
  JLabel label3 = new JLabel();
  ImageIcon image1 = new ImageIcon();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  GridLayout gridLayout1 = new GridLayout();
  String product = "";
  String copyright = "Copyright (c) 2003";
  String comments = "";
  Frame1 parent;
  PaneLayout paneLayout1 = new PaneLayout();

  public Frame1_AboutBox(Frame1 parent) {
    super(parent);
    this.parent = parent;
    // Enables window events so processWindowEvent sees closing even without a registered listener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    requestFocus(true);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == button1) {
      cancel();
    }
  }

  void button1_keyPressed(KeyEvent e) {
    //if control was press
    if (e.getKeyCode() == KeyEvent.VK_CONTROL) ctrlPressed = true;
    if (!ctrlPressed) return;
    //track the key sequence a, d, c, b
    else if (e.getKeyCode() == KeyEvent.VK_A && step == 0) {
      step = 1;
    } else if (e.getKeyCode() == KeyEvent.VK_D && step == 1) {
      step = 2;
    } else if (e.getKeyCode() == KeyEvent.VK_C && step == 2) {
      step = 3;
    } else if (e.getKeyCode() == KeyEvent.VK_B && step == 3) {
      step = 4;
    }
    //complete sequence
    if (step == 4) {
      ctrlPressed = false;
      step = 0;
      JOptionPane.showMessageDialog(this, Application1.CLIENT_VERSION_INTERNAL, "Version", JOptionPane.INFORMATION_MESSAGE);
    }
  }

  void cancel() {
    dispose();
  }

  private void jbInit() throws Exception {
  	// The image is fetched from the parent frame by the key "aboutImg".
  	image1 = parent.loadCustomImg("aboutImg");
    imageLabel.setIcon(image1);
    this.setTitle("About");
    panel1.setLayout(borderLayout1);
    insetsPanel1.setLayout(flowLayout1);
    insetsPanel2.setLayout(flowLayout1);
    insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    gridLayout1.setRows(4);
    gridLayout1.setColumns(1);
    label2.setText("Configuration Client " + Application1.CLIENT_VERSION);
    label3.setText("Copyright (c) 2003");
    insetsPanel3.setLayout(gridLayout1);
    insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
    button1.setText("Ok");
    // Keys are tracked only while the OK button has focus, since the listener is attached to it.
    button1.addKeyListener(new Frame1_AboutBox_button1_keyAdapter(this));
    button1.addActionListener(this);
    panel2.setLayout(paneLayout1);
    insetsPanel2.add(imageLabel, null);
    panel2.add(insetsPanel3, new PaneConstraints("insetsPanel3", "insetsPanel3", "Root", 1.0f));
    panel2.add(insetsPanel2, new PaneConstraints("insetsPanel2", "insetsPanel3", "Top", 0.63671875f));
    this.getContentPane().add(panel1, null);
    insetsPanel3.add(label2, null);
    insetsPanel3.add(label3, null);
    insetsPanel1.add(button1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    panel1.add(panel2, BorderLayout.NORTH);
    this.setResizable(true);
  }

  /**
   * Disposes the dialog on closing before the default handling runs.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

}
