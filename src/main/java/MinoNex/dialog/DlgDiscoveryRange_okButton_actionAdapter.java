/*
 * Action listener that forwards the ok button's click to
 * DlgDiscoveryRange.okButton_actionPerformed, which hides the dialog.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgDiscoveryRange_okButton_actionAdapter implements ActionListener {
  DlgDiscoveryRange adaptee;

  DlgDiscoveryRange_okButton_actionAdapter(DlgDiscoveryRange adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
