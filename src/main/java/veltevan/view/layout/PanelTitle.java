/*
 * Shows a bold title label at the left of a bar tinted with MainFrame.secondBackground; setTitle()
 * can change the text at any time.
 */
package veltevan.view.layout;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.MainFrame;

/**
 * A title bar for a pane.
 */
public class PanelTitle extends JPanel {
  MainFrame parent;
  JLabel labTitle = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();

  public PanelTitle(MainFrame parent, String title) {
    this.parent = parent;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Called after jbInit() so the text goes into the label that is already on the bar.
    setTitle(title);
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.setBackground(MainFrame.secondBackground);
    // Pads the bar by 4 pixels above and below and 8 at each side.
    this.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
    labTitle.setFont(new Font("Dialog", Font.BOLD, 14));
    this.add(labTitle, BorderLayout.WEST);
  }

  public void setTitle(String title) {
    labTitle.setText(title);
  }
}
