/*
 * Routes action events from the login dialog's OK button to DialogLogin.jButtonOK_actionPerformed,
 * which reaches that package-private handler.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogLogin_jButtonOK_actionAdapter implements ActionListener
{
	DialogLogin adaptee;

	DialogLogin_jButtonOK_actionAdapter(DialogLogin adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButtonOK_actionPerformed(e);
	}
}
