/*
 * Forwards only resize events of the scroll pane to UtlPanel.jScrollPane1_componentResized; moves,
 * shows and hides are ignored.
 */
package MinoNex;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class UtlPanel_jScrollPane1_componentAdapter extends ComponentAdapter {
    UtlPanel adaptee;

    UtlPanel_jScrollPane1_componentAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void componentResized(ComponentEvent e) {
      adaptee.jScrollPane1_componentResized(e);
    }
  }
