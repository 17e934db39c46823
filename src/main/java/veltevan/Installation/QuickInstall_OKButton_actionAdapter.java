/*
 * Forwards OK button clicks to the dialog's OK handler, which creates and maps the logical drive
 * and then closes the dialog.
 */
package veltevan.Installation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickInstall_OKButton_actionAdapter
    implements ActionListener {
  QuickInstallDlg adaptee;

  QuickInstall_OKButton_actionAdapter(QuickInstallDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e) {
    adaptee.btn_OK_actionPerformed( e);
  }
}
