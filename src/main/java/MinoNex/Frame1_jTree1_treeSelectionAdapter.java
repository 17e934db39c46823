/*
 * Forwards every selection change on the tree to Frame1.jTree1_valueChanged on the frame given at
 * construction, passing the event unchanged.
 */
package MinoNex;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

// Tree selection listener
class Frame1_jTree1_treeSelectionAdapter implements TreeSelectionListener {
    Frame1 adaptee;

    Frame1_jTree1_treeSelectionAdapter(Frame1 adaptee) {
        this.adaptee = adaptee;
    }

    public void valueChanged(TreeSelectionEvent e) {
        adaptee.jTree1_valueChanged(e);
    }
}
