/*
 * Action listener that forwards the close button's click to
 * DlgDiscoveryRange.closeButton_actionPerformed, which disposes the dialog passed at construction.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgDiscoveryRange_closeButton_actionAdapter implements ActionListener
{
   DlgDiscoveryRange adaptee;

   DlgDiscoveryRange_closeButton_actionAdapter(DlgDiscoveryRange adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.closeButton_actionPerformed(e);
   }
}
