/*
 * Routes Cancel-button action events to DialogRecipient.jButtonCancel_actionPerformed, which
 * clears the recipient and severity and disposes the dialog.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogRecipient_jButtonCancel_actionAdapter implements ActionListener
{
	DialogRecipient adaptee;

	DialogRecipient_jButtonCancel_actionAdapter(DialogRecipient adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButtonCancel_actionPerformed(e);
	}
}
