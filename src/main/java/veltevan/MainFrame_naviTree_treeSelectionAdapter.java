/*
 * Forwards each navigation tree selection event to MainFrame.naviTree_valueChanged, which swaps
 * the right-hand view for two nodes.
 */
package veltevan;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class MainFrame_naviTree_treeSelectionAdapter implements TreeSelectionListener {
  MainFrame adaptee;

  MainFrame_naviTree_treeSelectionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void valueChanged(TreeSelectionEvent e) {
    adaptee.naviTree_valueChanged(e);
  }
}
