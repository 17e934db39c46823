/*
 * Routes OK-button action events to DialogPassword.jButton1_actionPerformed, which stores the
 * password and disposes the dialog.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogPassword_jButton1_actionAdapter implements ActionListener
{
	DialogPassword adaptee;

	DialogPassword_jButton1_actionAdapter(DialogPassword adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton1_actionPerformed(e);
	}
}
