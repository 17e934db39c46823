/*
 * Forwards Cancel button clicks to the dialog's cancel handler, which disposes of the dialog
 * without creating anything.
 */
package veltevan.Installation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickInstall_CancelButton_actionAdapter implements ActionListener {
  QuickInstallDlg adaptee;

  QuickInstall_CancelButton_actionAdapter(QuickInstallDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_Cancel_actionPerformed( e );
  }
}
