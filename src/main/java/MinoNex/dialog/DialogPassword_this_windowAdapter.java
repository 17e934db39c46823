/*
 * Window listener bound to a DialogPassword. It overrides no WindowAdapter method, so window
 * events reach the inherited empty handlers.
 */
package MinoNex.dialog;

import java.awt.event.WindowAdapter;

class DialogPassword_this_windowAdapter extends WindowAdapter
{
	DialogPassword adaptee;

	DialogPassword_this_windowAdapter(DialogPassword adaptee)
	{
		this.adaptee = adaptee;
	}
}
