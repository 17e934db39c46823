/*
 * Passes each Back button action event to the wizard pane's butBack_actionPerformed; the pane is
 * fixed at construction.
 */
package veltevan.Installation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InstallWizard_butBack_actionAdapter implements ActionListener {
  InstallWizardPane adaptee;

  InstallWizard_butBack_actionAdapter(InstallWizardPane adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butBack_actionPerformed(e);
  }
}
