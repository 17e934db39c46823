/*
 * Relays each action event it receives unchanged to Frame1.jMenuAddHost_actionPerformed on the
 * frame given at construction.
 */
package MinoNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuAddHost_actionAdapter implements ActionListener {
  Frame1 adaptee;

  Frame1_jMenuAddHost_actionAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuAddHost_actionPerformed(e);
  }
}
