/*
 * Forwards each Quick Install menu action to MainFrame.jMenuQuickInstall_actionPerformed, which
 * first checks that free drives exist.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_jMenuQuickInstall_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuQuickInstall_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuQuickInstall_actionPerformed(e);
  }
}
