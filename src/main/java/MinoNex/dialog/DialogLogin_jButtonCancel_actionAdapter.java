/*
 * Adapter that passes each Cancel button action event, unchanged, to the login dialog's
 * jButtonCancel_actionPerformed; its only state is the dialog it was built with.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogLogin_jButtonCancel_actionAdapter implements ActionListener
{
	DialogLogin adaptee;

	/**
	 * Forwards Cancel clicks, which close the login dialog.
	 */
	DialogLogin_jButtonCancel_actionAdapter(DialogLogin adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButtonCancel_actionPerformed(e);
	}
}
