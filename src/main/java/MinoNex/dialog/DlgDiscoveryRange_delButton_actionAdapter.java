/*
 * Action listener that forwards the delete button's click to
 * DlgDiscoveryRange.delButton_actionPerformed on the dialog passed at construction.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgDiscoveryRange_delButton_actionAdapter implements
      ActionListener
{
   DlgDiscoveryRange adaptee;

   DlgDiscoveryRange_delButton_actionAdapter(DlgDiscoveryRange adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.delButton_actionPerformed(e);
   }
}
