/*
 * Forwards each monitor timer tick to MainFrame.monitor_actionPerformed, which rewrites the
 * throughput label.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_monitor_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_monitor_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.monitor_actionPerformed(e);
  }
}
