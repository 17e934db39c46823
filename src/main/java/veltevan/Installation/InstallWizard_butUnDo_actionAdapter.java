/*
 * Passes each Undo button action event to the wizard pane's butUnDo_actionPerformed; the pane is
 * fixed at construction.
 */
package veltevan.Installation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InstallWizard_butUnDo_actionAdapter implements ActionListener {
  InstallWizardPane adaptee;

  InstallWizard_butUnDo_actionAdapter(InstallWizardPane adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butUnDo_actionPerformed(e);
  }
}
