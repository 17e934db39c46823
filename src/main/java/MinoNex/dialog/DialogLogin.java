/*
 * Modal-capable dialog that asks whether to log in as administrator or guest. The caller builds
 * it, shows it, then reads loginId after it closes. OK records the chosen role and Cancel leaves
 * loginId at -1. Button and radio texts come from the parent frame's loadCustomTextMsg by key.
 */
package MinoNex.dialog;

import MinoNex.Frame1;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class DialogLogin extends JDialog
{
	public static int ADMIN = 0;
	public static int GUEST = 1;

	/**
	 * Stays -1 unless OK is pressed. Cancel or closing the window leaves it at -1, which the
	 * caller can tell apart from ADMIN (0) and GUEST (1).
	 */
	public int loginId = -1;

	JPanel jPanel1;
	JPanel jPanel2;
	JRadioButton jRadioAdmin;
	JRadioButton jRadioGuest;

	Frame1 parent;

	JPanel panel1 = new JPanel();
	JButton jButtonOK;
	JButton jButtonCancel;
	VerticalFlowLayout verticalFlowLayout1;

	//Construct the dialog
	public DialogLogin(Frame1 frame, String title, boolean modal)
	{
		// The parent is stored before jbInit runs, because jbInit asks it for the button and radio
		// texts.
		super(frame, title, modal);
		jRadioAdmin = new JRadioButton();
		jRadioGuest = new JRadioButton();
		jButtonOK = new JButton();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		verticalFlowLayout1 = new VerticalFlowLayout();
		jButtonCancel = new JButton();
		parent = frame;

		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Let ENTER key be default button
		this.getRootPane().setDefaultButton(jButtonOK);
		
		// Set as button group
		ButtonGroup userGroup = new ButtonGroup();
		// A ButtonGroup makes the two radios exclusive, so at most one of them is selected when OK
		// reads them.
		userGroup.add(jRadioAdmin);
		userGroup.add(jRadioGuest);
		
		// Try to center this dialog
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension panelSize = this.getSize();

		// The size is clamped to the screen so the centred origin never goes negative.
		if(panelSize.height > screenSize.height)
			panelSize.height = screenSize.height;
		if(panelSize.width > screenSize.width)
			panelSize.width = screenSize.width;
		// Centre on screen. For example, on a 1024x768 screen a 300x150 dialog lands at (362,
		// 309).
		this.setLocation((screenSize.width - panelSize.width) / 2,
					(screenSize.height - panelSize.height) / 2);
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void jButtonOK_actionPerformed(ActionEvent e)
	{
		// Admin is preselected in jbInit, so loginId is normally set. If neither radio is
		// selected, loginId keeps -1.
		if(jRadioAdmin.isSelected())
			loginId = ADMIN;
		else if(jRadioGuest.isSelected())
			loginId = GUEST;

		dispose();
	}

	private void jbInit() throws Exception
	{
		panel1.setLayout(verticalFlowLayout1);
		// Admin is the default choice, so Enter on OK logs in as ADMIN.
		jRadioAdmin.setSelected(true);
		jRadioAdmin.setText(parent.loadCustomTextMsg("dlgAdmin"));
		jRadioGuest.setText(parent.loadCustomTextMsg("dlgGuest"));
		jButtonOK.setText(parent.loadCustomTextMsg("dlgOk"));
		jButtonOK.addActionListener(new DialogLogin_jButtonOK_actionAdapter(this));
		jButtonCancel.setText(parent.loadCustomTextMsg("dlgCancel"));
		jButtonCancel.addActionListener(new DialogLogin_jButtonCancel_actionAdapter(this));
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, null);
		jPanel1.add(jRadioAdmin, null);
		jPanel1.add(jRadioGuest, null);
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButtonOK, null);
		jPanel2.add(jButtonCancel, null);
	}
}
