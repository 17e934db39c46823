/*
 * Modal dialog that reads one password and hands it back. ShowPasswordDlg clears the field, shows
 * the dialog, and blocks because the dialog is modal. When OK disposes it, the call returns
 * m_inputPw. The field limits input through FixedLengthDoc, and focus is pushed into the field
 * when the dialog gains focus.
 */
package MinoNex.dialog;

import MinoNex.Frame1;
import MinoNex.utl.FixedLengthDoc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class DialogPassword extends JDialog
{
	// Max password length = 15
	static int MAX_PASSWORD = 15;

	// password
	JPasswordField jPasswordField;

	// label for this dialog
	JLabel jLabel1;

	// GUI components
	BorderLayout borderLayout1;
	JPanel jPanel1;
	JPanel jPanel2;
	JButton jButton1;
	GridBagLayout gridBagLayout1;
	
	/**
	 * Holds the text taken from the field on the last OK press. It is not cleared between shows,
	 * but each show can end only through OK, which overwrites it.
	 */
	String m_inputPw = "";


	Frame1 parent;

	JPanel panel1 = new JPanel();

	public DialogPassword(Frame1 frame, String title, String label, boolean modal)
	{
		// Uses the default limit of 15 characters.
		this(frame, title, label, modal, MAX_PASSWORD);
	}

	//Construct the dialog
	public DialogPassword(Frame1 frame, String title, String label,
							boolean modal, int maxLength)
	{
		super(frame, title, modal);
		// These statements must prior to jbInit()
		borderLayout1 = new BorderLayout();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		jButton1 = new JButton();
		gridBagLayout1 = new GridBagLayout();

		parent = frame;
		// The field must exist before jbInit, which lays it out. maxLength goes both to
		// FixedLengthDoc and to the column count, though jbInit later sets the columns to 15.
		jPasswordField = new JPasswordField(new FixedLengthDoc(maxLength), "", maxLength);
		jLabel1.setText(label);

		try
		{
			// jbInit calls setModal(true), so the dialog is modal whatever the modal argument
			// says.
			jbInit();
			pack();

			// Try to center this dialog
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dlgSize = this.getSize();

			if(dlgSize.height > screenSize.height)
				dlgSize.height = screenSize.height;
			if(dlgSize.width > screenSize.width)
				dlgSize.width = screenSize.width;
			this.setLocation((screenSize.width - dlgSize.width) / 2,
						(screenSize.height - dlgSize.height) / 2);
			
			// let the default button is "OK" button
			this.getRootPane().setDefaultButton(jButton1);
			// The dialog is built hidden. It appears only when ShowPasswordDlg is called.
			this.setVisible(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	

	public String ShowPasswordDlg(String strTitle, String message)
	{
		// The field is cleared so no earlier entry shows. pack() refits the dialog to the new
		// message before display.
		jPasswordField.setText("");
		this.getRootPane().setDefaultButton(jButton1);
		setTitle(strTitle);
		jLabel1.setText(message);
		pack();
		setVisible(true);
		
		// setVisible(true) blocks on a modal dialog until OK disposes it, so this returns the
		// password just entered.
		return m_inputPw;
	}

	// Show the password dialog
	public String ShowPasswordDlg()
	{
		jPasswordField.setText("");
		this.getRootPane().setDefaultButton(jButton1);
		pack();
		setVisible(true);
		
		return m_inputPw;
	}

	void jButton1_actionPerformed(ActionEvent e)
	{
		// getPassword returns a char array. After it is copied into a String, the array is
		// zero-filled so the characters do not stay in it.
		char[] password = jPasswordField.getPassword();
		m_inputPw = new String(password);
		
		Arrays.fill(password, '\0');
		dispose();
	}

	private void jbInit() throws Exception
	{
		panel1.setLayout(borderLayout1);
		jButton1.setSelected(true);
		jButton1.setText(parent.loadCustomTextMsg("dlgOk"));
		jButton1.addActionListener(new DialogPassword_jButton1_actionAdapter(this));
		// With DO_NOTHING_ON_CLOSE the window's close box has no effect, so OK is the only way out
		// of the dialog.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setModal(true);
		this.setResizable(false);
		this.addWindowListener(new DialogPassword_this_windowAdapter(this));
		this.addFocusListener(new DialogPassword_this_focusAdapter(this));
		jPasswordField.setText("");
		// The visible width is fixed at 15 columns, which replaces the maxLength set when the
		// field was created.
		jPasswordField.setColumns(15);
		jPasswordField.setEchoChar('*');
		jPanel2.setLayout(gridBagLayout1);
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jButton1, null);
		panel1.add(jPanel2,  BorderLayout.NORTH);
		jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 10, 30), 0, 0));
		jPanel2.add(jPasswordField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 10, 15), 0, 0));
	}

	/**
	 * Called through DialogPassword_this_focusAdapter whenever the dialog itself gains focus.
	 */
	void this_focusGained(FocusEvent e)
	{
		// Let the cursor in the password text field
		jPasswordField.requestFocus();
	}
}
