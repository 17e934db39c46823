/*
 * Forwards tree expansion events from the tree to Frame1.jTree1_treeExpanded on the frame passed
 * in; collapse events are received and ignored.
 */
package MinoNex;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

// Tree expansion listener
class Frame1_jTree1_treeExpansionAdapter implements TreeExpansionListener {
    Frame1 adaptee;

    Frame1_jTree1_treeExpansionAdapter(Frame1 adaptee) {
        this.adaptee = adaptee;
    }

    public void treeCollapsed(TreeExpansionEvent e) {
    }

    public void treeExpanded(TreeExpansionEvent e) {
        adaptee.jTree1_treeExpanded(e);
    }
}
