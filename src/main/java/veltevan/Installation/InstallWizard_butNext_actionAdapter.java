/*
 * Passes each Next button action event to the wizard pane's butNext_actionPerformed; the pane is
 * fixed at construction.
 */
package veltevan.Installation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InstallWizard_butNext_actionAdapter implements ActionListener {
  InstallWizardPane adaptee;

  InstallWizard_butNext_actionAdapter(InstallWizardPane adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butNext_actionPerformed(e);
  }
}
