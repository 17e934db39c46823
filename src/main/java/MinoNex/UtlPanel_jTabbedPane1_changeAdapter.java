/*
 * Forwards each tab selection change of the tabbed pane to UtlPanel.jTabbedPane1_stateChanged on
 * the panel held since construction.
 */
package MinoNex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class UtlPanel_jTabbedPane1_changeAdapter implements ChangeListener {
    UtlPanel adaptee;

    UtlPanel_jTabbedPane1_changeAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.jTabbedPane1_stateChanged(e);
    }
  }
