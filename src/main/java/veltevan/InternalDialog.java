package veltevan;

import javax.swing.JDialog;

/**
 * Dialog owned by the main frame.
 */
public class InternalDialog extends JDialog {
  /**
   * With modal true, input to the main frame is blocked until this dialog closes.
   */
  public InternalDialog(MainFrame owner, String title, boolean modal, boolean internal) {
    super(owner, title, modal);
  }
}
