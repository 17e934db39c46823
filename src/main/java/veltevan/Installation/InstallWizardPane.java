/*
 * Runs a four-step Swing wizard (overview, install type, spare choice, summary) that builds one
 * logical drive from the current device's free drives and maps it to a host LUN. The tree listener
 * and the step-1 Next load the free drives into disks and their smallest size into maxSize.
 * butNext_actionPerformed passes the step number, drive count and choices so far to
 * InstallWizardSetting.setWizardPresent, and uses the answer either to pick the next card or as
 * the level code handed to wizardProcess. The init*Pane methods swap the card in the center of
 * panContent, reading stepTag to find the old card before overwriting it, so stepTag must name the
 * card on screen. wizardProcess runs createLD, which sets newLd and enableWizard and queues an
 * init job, before hostLunMap; UnDo later deletes newLd through jobAbort.
 */
package veltevan.Installation;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyChannel;
import veltevan.DummyDrive;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummyLun;
import veltevan.DummySCSIID;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.channel.ChannelComparator;
import veltevan.job.JobCreator;
import veltevan.job.JobKeyObject;
import veltevan.message.JOptionPanel;
import veltevan.view.EnvironmentPane;
import veltevan.view.FrontViewPane;
import veltevan.view.layout.PanelTitle;

public class InstallWizardPane extends JPanel implements JobCreator, SetTextCall {
	/**
	 * Shared text styles for the read-only description panes, all Helvetica 14; BOLD_BLACK is used
	 * for the heading line and BLACK for the body text appended by insertText.
	 */
	static SimpleAttributeSet ITALIC_GRAY;
	static SimpleAttributeSet BOLD_BLACK;
	static SimpleAttributeSet BLACK;

	static {
		ITALIC_GRAY = new SimpleAttributeSet();
		BOLD_BLACK = new SimpleAttributeSet();
		BLACK = new SimpleAttributeSet();
		StyleConstants.setForeground(ITALIC_GRAY, Color.gray);
		StyleConstants.setItalic(ITALIC_GRAY, true);
		StyleConstants.setFontFamily(ITALIC_GRAY, "Helvetica");
		StyleConstants.setFontSize(ITALIC_GRAY, 14);
		StyleConstants.setForeground(BOLD_BLACK, Color.black);
		StyleConstants.setBold(BOLD_BLACK, true);
		StyleConstants.setFontFamily(BOLD_BLACK, "Helvetica");
		StyleConstants.setFontSize(BOLD_BLACK, 14);
		StyleConstants.setForeground(BLACK, Color.black);
		StyleConstants.setFontFamily(BLACK, "Helvetica");
		StyleConstants.setFontSize(BLACK, 14);

	}

	JPanel panOption = new JPanel();
	BorderLayout borderLayout1;
	ButtonGroup bGroupInstallType;
	ButtonGroup bGroupWithSpare;
	BorderLayout borderLayout2;
	BorderLayout borderLayout3;

	JButton butBack;
	JButton butDef;
	JButton butNext;
	JButton butUnDo;
	JComboBox cboxLevel;
	/**
	 * Free drives the new logical drive is built from. It is cleared on every tree selection and
	 * refilled from parent.getAvailableNonLdDisk() when the wizard node is chosen and again on the
	 * step-1 Next.
	 */
	ArrayList disks = new ArrayList();
	/**
	 * True between a createLD call with a level other than -1 and the end of initInfoSummaryPane;
	 * hostLunMap and initFrontView only act on the new drive while it is true.
	 */
	boolean enableWizard;
	EnvironmentPane envi;
	FlowLayout flowLayout1;
	FlowLayout flowLayout2;
	FlowLayout flowLayout3;
	FlowLayout flowLayout4;
	FlowLayout flowLayout5;
	FrontViewPane frontView;
	/**
	 * Id of the drive made by the last createLD call, taken from a random double (see createLD).
	 */
	int id;
	/**
	 * Install type picked on step 2: 1 fault tolerance, 2 performance, 3 capacity; -1 when reset
	 * by Back or the overview.
	 */
	int installTypeIdx;
	JPanel jPanel1;

	JLabel labInfoSummary;
	JLabel labInstallType;
	JLabel labLevel;
	JLabel labNoOfLd;
	JLabel labOverView;
	JLabel labWithSpare;
	/**
	 * Smallest size among the drives in disks, as computed by initSize; 0 when disks is empty.
	 * Used as both size arguments of the new DummyLD.
	 */
	int maxSize;
	JOptionPanel msg;
	/**
	 * Drive created by the last wizardProcess, kept so UnDo can delete it; null after UnDo.
	 */
	DummyLD newLd;

	JPanel pan1;
	JPanel panBut1;
	JPanel panBut2;
	JPanel panButton;
	JPanel panContent;
	JPanel panFrontView;
	JPanel panInfoSummary;
	JPanel panInstallType;
	JPanel panInstallTypeContent;
	PanelTitle panMainTitle1;
	PanelTitle panMainTitle2;
	PanelTitle panMainTitle3;
	PanelTitle panMainTitle4;
	JPanel panOverView;
	JPanel panOverViewContent;
	JPanel panSize;
	JPanel panSpareButton;
	JPanel panStepDesc1;
	JPanel panStepDescription;
	PanelTitle panStepTitle;
	JPanel panSumMsg;
	PanelTitle panTitle_0;
	JPanel panWithSpare;
	JPanel panWithSpareContent;
	MainFrame parent;
	/**
	 * Level code last passed to wizardProcess; -1 until a drive is requested.
	 */
	int raidLv;
	Icon rb;
	JRadioButton rbCapacity;
	JRadioButton rbFaultTolerance;
	JRadioButton rbPerformance;
	JRadioButton rbWithSpare;
	JRadioButton rbWithoutSpare;
	Icon rbp;
	Icon rbr;
	Icon rbrs;
	Icon rbs;
	DefaultMutableTreeNode rootNode;
	JScrollPane scpanSumMsg;
	/**
	 * SCSI ID chosen by setMap for the new drive's mapping.
	 */
	int scsiid;
	/**
	 * Spare choice from step 3: 1 with spare, 0 without, -1 when reset.
	 */
	int spareIdx;
	/**
	 * Current step, 1 to 4. The init*Pane methods remove the card matching the old value before
	 * storing the new one, so setting it anywhere else would leave two cards or a stale card in
	 * panContent.
	 */
	int stepTag;
	JTableHeader tHeadSum;
	JTable tabSummary;
	MyTableCellRender tableCellRenderer;
	MyTableModel tableModel;
	TitledBorder titledBorder1;
	NaviTreeSelectionListener treeListener;
	JTextPane txtInstallTypeDesc;
	JTextPane txtOverViewDesc;
	JTextPane txtWithSpare;
	VerticalFlowLayout verticalFlowLayout10;
	VerticalFlowLayout verticalFlowLayout11;
	VerticalFlowLayout verticalFlowLayout12;
	VerticalFlowLayout verticalFlowLayout13;
	VerticalFlowLayout verticalFlowLayout14;
	VerticalFlowLayout verticalFlowLayout15;
	VerticalFlowLayout verticalFlowLayout2;
	VerticalFlowLayout verticalFlowLayout4;
	VerticalFlowLayout verticalFlowLayout5;
	VerticalFlowLayout verticalFlowLayout7;
	VerticalFlowLayout verticalFlowLayout8;
	VerticalFlowLayout verticalFlowLayout9;
	InstallWizardSetting wizardSet;

	/**
	 * Creates the widgets, borrows the parent's message helper and lays everything out in jbInit,
	 * then refreshes the localized texts in setText. If jbInit throws, setText is skipped and only
	 * the stack trace is printed, leaving the pane partly built.
	 */
	public InstallWizardPane(MainFrame parent) {
		panInstallType = new JPanel();
		panInstallTypeContent = new JPanel();
		panOverView = new JPanel();
		panOverViewContent = new JPanel();
		panWithSpare = new JPanel();
		panWithSpareContent = new JPanel();
		panInfoSummary = new JPanel();
		panSumMsg = new JPanel();
		panSize = new JPanel();
		labLevel = new JLabel();
		labInstallType = new JLabel();
		labWithSpare = new JLabel();
		labInfoSummary = new JLabel();
		labOverView = new JLabel();
		labNoOfLd = new JLabel();
		cboxLevel = new JComboBox();
		panButton = new JPanel();
		panBut1 = new JPanel();
		panBut2 = new JPanel();
		panSpareButton = new JPanel();
		flowLayout1 = new FlowLayout();
		flowLayout2 = new FlowLayout();
		flowLayout3 = new FlowLayout();
		flowLayout4 = new FlowLayout();
		flowLayout5 = new FlowLayout();
		butDef = new JButton();
		butBack = new JButton();
		butNext = new JButton();
		butUnDo = new JButton();
		panContent = new JPanel();
		panStepDescription = new JPanel();
		panStepDesc1 = new JPanel();
		pan1 = new JPanel();
		panFrontView = new JPanel();
		verticalFlowLayout2 = new VerticalFlowLayout();
		verticalFlowLayout4 = new VerticalFlowLayout();
		verticalFlowLayout5 = new VerticalFlowLayout();
		verticalFlowLayout7 = new VerticalFlowLayout();
		verticalFlowLayout8 = new VerticalFlowLayout();
		verticalFlowLayout9 = new VerticalFlowLayout();
		verticalFlowLayout10 = new VerticalFlowLayout();
		verticalFlowLayout11 = new VerticalFlowLayout();
		verticalFlowLayout12 = new VerticalFlowLayout();
		verticalFlowLayout13 = new VerticalFlowLayout();
		verticalFlowLayout14 = new VerticalFlowLayout();
		verticalFlowLayout15 = new VerticalFlowLayout();
		borderLayout1 = new BorderLayout();
		borderLayout2 = new BorderLayout();
		borderLayout3 = new BorderLayout();
		jPanel1 = new JPanel();
		rbFaultTolerance = new JRadioButton();
		rbPerformance = new JRadioButton();
		rbCapacity = new JRadioButton();
		rbWithSpare = new JRadioButton();
		rbWithoutSpare = new JRadioButton();
		txtOverViewDesc = new JTextPane();
		txtInstallTypeDesc = new JTextPane();
		txtWithSpare = new JTextPane();
		bGroupInstallType = new ButtonGroup();
		bGroupWithSpare = new ButtonGroup();
		tableCellRenderer = new MyTableCellRender(this);
		scpanSumMsg = new JScrollPane();
		maxSize = 0;
		enableWizard = false;
		stepTag = 1;
		raidLv = -1;
		this.parent = parent;
		msg = this.parent.msg;
		try {
			jbInit();
			setText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		revalidate();
		repaint();
	}

	/**
	 * Back moves from step 3 to step 2 and from step 2 to step 1, first clearing the choice made
	 * on the step being left. On step 4 it does nothing; Back is disabled there anyway by
	 * initInfoSummaryPane.
	 */
	void butBack_actionPerformed(ActionEvent e) {
		if (stepTag == 4)
			;
		if (stepTag == 3) {
			spareIdx = -1;
			initInstallTypePane();
		} else if (stepTag == 2) {
			installTypeIdx = -1;
			initOverViewPane();
		}
	}

	/**
	 * Next reads the choices of the current step and asks wizardSet what follows. The println
	 * lines evaluate the same setWizardPresent call as the following switch and only print its
	 * result.
	 */
	void butNext_actionPerformed(ActionEvent e) {
		if (stepTag == 1) {
			// The free drives are read again, as a quick install may have taken them meanwhile.
			disks = parent.getAvailableNonLdDisk();
			// maxSize must be recomputed from the refreshed list, since it becomes the size of the
			// new drive.
			initSize();
			// With no free drive the wizard shows an information dialog and stays on step 1.
			if (disks.size() == 0) {
				msg.showMessageDialog(parent.getProperty("configQuickInstallMessage_availableDrive"),
						parent.getProperty("notificationDialogTitle_Info"), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			System.out.println("(wizardSet.setWizardPresent(stepTag, disks.size(), -1, -1)) "
					+ wizardSet.setWizardPresent(stepTag, disks.size(), -1, -1));
			// Step 1: a 0 opens the install-type card. A -1 skips that card and asks about step 2:
			// a -1 there skips the spare card too and builds the drive with the level from the
			// step-3 query, and a 0 opens the spare card. Any other answer leaves the wizard where
			// it is.
			switch (wizardSet.setWizardPresent(stepTag, disks.size(), -1, -1)) {
			case -1:
				if (wizardSet.setWizardPresent(stepTag + 1, disks.size(), -1, -1) == -1) {
					raidLv = wizardSet.setWizardPresent(stepTag + 2, disks.size(), -1, -1);
					wizardProcess(raidLv);
					initInfoSummaryPane();
				} else if (wizardSet.setWizardPresent(stepTag + 1, disks.size(), -1, -1) == 0) {
					initSparePane();
				}
				break;

			case 0:
				initInstallTypePane();
				break;
			default:
				break;

			}
		} else if (stepTag == 2) {
			// The group starts with fault tolerance selected, so normally one of the three is set;
			// if none were, installTypeIdx would keep its -1 from Back or the overview.
			if (rbFaultTolerance.isSelected())
				installTypeIdx = 1;
			else if (rbPerformance.isSelected())
				installTypeIdx = 2;
			else if (rbCapacity.isSelected())
				installTypeIdx = 3;
			System.out.println(
					"(wizardSet.setWizardPresent(stepTag, disks.size(), installTypeIdx, -1)) "
							+ wizardSet.setWizardPresent(stepTag, disks.size(), installTypeIdx, -1));
			// Step 2: -1 goes straight to building the drive with the level returned for step 3
			// and the chosen type, 0 opens the spare card, anything else stays put.
			switch (wizardSet.setWizardPresent(stepTag, disks.size(), installTypeIdx, -1)) {
			case -1:
				raidLv = wizardSet.setWizardPresent(stepTag + 1, disks.size(), installTypeIdx, -1);
				wizardProcess(raidLv);
				initInfoSummaryPane();
				break;

			case 0:
				initSparePane();
				break;

			default:
				break;
			}
		} else if (stepTag == 3) {
			if (rbWithSpare.isSelected())
				spareIdx = 1;
			else if (rbWithoutSpare.isSelected())
				spareIdx = 0;
			System.out.println(
					"(wizardSet.setWizardPresent(stepTag, disks.size(), installTypeIdx, spareIdx)) "
							+ wizardSet.setWizardPresent(stepTag, disks.size(), installTypeIdx, spareIdx));
			// Step 3: 0 keeps the spare card; every other answer, -1 included, is used as the
			// level code. With -1, createLD clears enableWizard and returns, hostLunMap does
			// nothing, and the summary still opens without a new drive.
			switch (wizardSet.setWizardPresent(stepTag, disks.size(), installTypeIdx, spareIdx)) {
			case -1:
				raidLv = wizardSet.setWizardPresent(stepTag, disks.size(), installTypeIdx, spareIdx);
				wizardProcess(raidLv);
				initInfoSummaryPane();
				break;
			case 0:
				break;
			default:
				raidLv = wizardSet.setWizardPresent(stepTag, disks.size(), installTypeIdx, spareIdx);
				wizardProcess(raidLv);
				initInfoSummaryPane();
				break;
			}
		}
	}

	/**
	 * UnDo deletes the drive that the summary step created, as jobAbort does, and returns to the
	 * overview.
	 */
	void butUnDo_actionPerformed(ActionEvent e) {
		if (newLd != null)
			jobAbort(new JobKeyObject(1, 16, 130, newLd.getId(), this));
		// Clearing newLd keeps a second UnDo from aborting the same drive again.
		newLd = null;
		initOverViewPane();
	}

	/**
	 * Action of butDef; it refills the level combo box from the current drive count.
	 */
	void butReset_actionPerformed() {
		initLevel();
	}

	void cboxLevel_actionPerformed(ActionEvent e) {
	}

	/**
	 * Empties the whole document of the pane; a BadLocationException is only printed.
	 */
	protected void clearText(JTextPane txtPane) {
		try {
			txtPane.getDocument().remove(0, txtPane.getDocument().getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a wizard level code into a DummyLD over all of disks with maxSize as its size, then
	 * queues a job for its online initialisation. Codes 7 and 8 become levels 3 and 6 with 2 and 1
	 * spare drives; -1 clears enableWizard and creates nothing; any other code is passed on
	 * unchanged with no spare.
	 */
	private void createLD(int raidLevel) {
		System.out.println("createld raidLV" + raidLevel);
		enableWizard = true;
		int spareCount = 0;
		// wizard levels 7 and 8 stand for RAID 1 and RAID 5 with spare drives
		switch (raidLevel) {
		case -1:
			enableWizard = false;
			break;
		case 7:
			raidLevel = 3;
			spareCount = 2;
			break;
		case 8:
			raidLevel = 6;
			spareCount = 1;
			break;
		default:
			break;
		}
		if (!enableWizard)
			return;
		// The id is the first eight hex digits of the random double's bit pattern. For 0.5 the
		// bits are 3FE0000000000000, giving "3FE00000" and id 1071644672; a value in [0, 1) has
		// bits below 3FF0000000000000, so the eight digits fit in an int.
		String idStr = Long.toHexString(Double.doubleToLongBits(Math.random())).toUpperCase();
		if (idStr.length() > 8)
			idStr = idStr.substring(0, 8);
		id = Integer.parseInt(idStr, 16);
		// For levels 4 and 6 with more than 31 entries in parent.getAvailableDisk(), entries are
		// removed from the end of that list down to index 31; with 40 entries, indices 39 to 31 go
		// and 31 remain.
		if ((raidLevel == 4 || raidLevel == 6) && parent.getAvailableDisk().size() > 31) {
			for (int k = parent.getAvailableDisk().size() - 1; k > 30; k--)
				parent.getAvailableDisk().remove(k);

		}
		try {
			// Two size arguments both get maxSize, and the stripe argument comes from
			// getStripeIndex for the mapped level, so a code of 7 uses the stripe for level 3.
			newLd = new DummyLD(id, raidLevel, maxSize, maxSize, "", 0, disks, spareCount, getStripeIndex(raidLevel), 1, 0,
					parent.getCurrentDevice(), true);
			String description = "";
			Date start = new Date();
			// Predicted end is 20 seconds (20000 ms) after the start time.
			long sec = start.getTime() + 20000L;
			boolean abortable = true;
			Date predict = new Date(sec);
			idStr = Integer.toHexString(newLd.getId()).toUpperCase();
			description = parent.getProperty("configCreateLdPanel_Msg_OnLineInit").replaceAll("#LogicalDriveID#",
					idStr);
			// The job is always queued as not abortable, whatever the earlier value of abortable.
			abortable = false;
			// UnDo builds a key with the same values, so jobAbort's check for action type 16
			// matches the jobs queued here.
			JobKeyObject jobKey = new JobKeyObject(1, 16, 130, newLd.getId(), this);
			parent.getCurrentDevice().JobPool.addJob(0, description, start, predict, jobKey, abortable);
		} catch (Exception ee) {
			ee.printStackTrace();
		}

	}

	/**
	 * Maps the combo box selection to a level code by comparing only the first six characters of
	 * the item with the first six of each level label: 1 non-RAID, 2 RAID 0, 3 RAID 1, 4 RAID 3, 6
	 * RAID 5, else 0. A spare variant whose label starts like its base label therefore gets the
	 * base code. A selection or label shorter than six characters makes substring throw.
	 */
	private int getRaidLevel() {
		String raidLv = cboxLevel.getSelectedItem().toString().substring(0, 6);
		int raid = 0;
		if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid").substring(0, 6)))
			raid = 1;
		else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0").substring(0, 6)))
			raid = 2;
		else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1").substring(0, 6)))
			raid = 3;
		else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid3").substring(0, 6)))
			raid = 4;
		else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid5").substring(0, 6)))
			raid = 6;
		return raid;
	}

	public DefaultMutableTreeNode getRootNode() {
		return rootNode;
	}

	/**
	 * Level 4 (RAID 3) uses stripe index 1. Every other level uses 4.
	 */
	private int getStripeIndex(int raidLv) {
		int stripe = 0;
		switch (raidLv) {
		default:
			stripe = 4;
			break;

		case 4:
			stripe = 1;
			break;
		}
		return stripe;
	}

	public TreeSelectionListener getTreeSelectionListener() {
		return treeListener;
	}

	/**
	 * Maps the new drive and refreshes the host LUN table, but only while createLD has left
	 * enableWizard set.
	 */
	private void hostLunMap() {
		if (!enableWizard)
			return;
		setMap(newLd);
		parent.hostlunpanel.updateLunTable();
	}

	/**
	 * Resets the front view, then marks the slot of every drive in disks when a drive was just
	 * made; otherwise it clears the selection. initInfoSummaryPane calls it before clearing
	 * enableWizard, so the flag still reflects the last createLD. The nested loop only prints
	 * where each summary cell contains the drive's LD id string.
	 */
	private void initFrontView() {
		frontView.reInit();
		if (enableWizard) {
			frontView.setViewMode(1);
			frontView.unSelectedAllDrives();
			for (int j = 0; j < disks.size(); j++) {
				DummyDrive disk = (DummyDrive) disks.get(j);
				frontView.setMultiSelectedSlot(disk.slot);
				initSelectList(disk);
				for (int i = 0; i < tabSummary.getRowCount(); i++)
					for (int k = 0; k < tabSummary.getColumnCount(); k++)
						System.out
								.println(tabSummary.getValueAt(i, k).toString().indexOf(disk.getLdIdString()));

			}

		} else {
			frontView.setViewMode(1);
			frontView.unSelectedAllDrives();
		}
		frontView.revalidate();
		frontView.repaint();
	}

	/**
	 * Shows the summary card. The card of the old step is removed before stepTag becomes 4. Back
	 * and Next are disabled, so only UnDo leaves this card, and enableWizard is cleared after the
	 * table and front view have been drawn.
	 */
	void initInfoSummaryPane() {
		switch (stepTag) {
		case 1:
			panContent.remove(panOverView);
			break;

		case 2:
			panContent.remove(panInstallType);
			break;

		case 3:
			panContent.remove(panWithSpare);
			break;
		}
		panContent.add(panInfoSummary, BorderLayout.CENTER);
		butBack.setEnabled(false);
		butNext.setEnabled(false);
		butUnDo.setVisible(true);
		resetStepPane(4);
		stepTag = 4;
		initTableView();
		initFrontView();
		enableWizard = false;
		validate();
		repaint();
	}

	/**
	 * Shows the install-type card after removing the card of the old step, enables both navigation
	 * buttons and hides UnDo.
	 */
	void initInstallTypePane() {
		switch (stepTag) {
		case 1:
			panContent.remove(panOverView);
			break;

		case 3:
			panContent.remove(panWithSpare);
			break;

		case 4:
			panContent.remove(panInfoSummary);
			break;
		}
		panContent.add(panInstallType, BorderLayout.CENTER);
		butBack.setEnabled(true);
		butNext.setEnabled(true);
		butUnDo.setVisible(false);
		resetStepPane(2);
		stepTag = 2;
		validate();
		repaint();
	}

	/**
	 * Fills the level combo box from the drive count and selects its last item. One drive gives
	 * non-RAID only. Two drives give non-RAID, RAID 0 and RAID 1. Three drives give non-RAID, RAID
	 * 0, RAID 1 with spare, RAID 3 and RAID 5. Four or more give non-RAID, RAID 0, plain RAID 1
	 * for an even count or RAID 1 with spare for an odd count, then RAID 3, RAID 3 with spare,
	 * RAID 5 and RAID 5 with spare. For 5 drives that is seven items with RAID 5 with spare
	 * selected; with no drives the box stays empty.
	 */
	private void initLevel() {
		cboxLevel.removeAllItems();
		int drvSelected = disks.size();
		switch (drvSelected) {
		case 0:
			break;

		case 1:
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid"));
			break;

		case 2:
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1"));
			break;

		case 3:
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1Spare"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid3"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid5"));
			break;

		default:
			if (drvSelected % 2 == 0) {
				cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid"));
				cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0"));
				cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1"));
			} else {
				cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid"));
				cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0"));
				cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1Spare"));
			}
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid3"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid3Spare"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid5"));
			cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid5Spare"));
			break;
		}
		// Without this check an empty box would be given index -1.
		if (cboxLevel.getItemCount() > 0)
			cboxLevel.setSelectedIndex(cboxLevel.getItemCount() - 1);
	}

	/**
	 * Returns to step 1: clears enableWizard and both choices, removes the old card and shows the
	 * overview with only Next enabled.
	 */
	void initOverViewPane() {
		enableWizard = false;
		switch (stepTag) {
		case 2:
			panContent.remove(panInstallType);
			break;

		case 3:
			panContent.remove(panWithSpare);
			break;

		case 4:
			panContent.remove(panInfoSummary);
			break;
		}
		panContent.add(panOverView, BorderLayout.CENTER);
		resetStepPane(1);
		butBack.setEnabled(false);
		butNext.setEnabled(true);
		butUnDo.setVisible(false);
		stepTag = 1;
		installTypeIdx = -1;
		spareIdx = -1;
		validate();
		repaint();
	}

	private void initSelectList(DummyDrive disk) {
		Vector rowData = new Vector();
		rowData.add(Integer.toString(disk.slot));
		rowData.add(Long.toString(disk.size));
	}

	/**
	 * Finds the smallest drive size in disks. While cur is still 0, the next drive's size replaces
	 * it, so a leading zero-size drive does not fix the result at 0; sizes 500, 300 and 400 give
	 * 300. The long size is narrowed to int, keeping only its low 32 bits.
	 */
	private void initSize() {
		int cur = 0;
		Iterator i = disks.iterator();
		while (i.hasNext()) {
			DummyDrive drive = (DummyDrive) i.next();
			int thisSize = (int) drive.size;
			if (cur == 0) {
				cur = thisSize;
				continue;
			}
			if (thisSize < cur)
				cur = thisSize;
		}
		maxSize = cur;
	}

	/**
	 * Shows the spare-choice card after removing the card of the old step.
	 */
	void initSparePane() {
		switch (stepTag) {
		case 1:
			panContent.remove(panOverView);
			break;

		case 2:
			panContent.remove(panInstallType);
			break;

		case 4:
			panContent.remove(panInfoSummary);
			break;
		}
		panContent.add(panWithSpare, BorderLayout.CENTER);
		butBack.setEnabled(true);
		butNext.setEnabled(true);
		butUnDo.setVisible(false);
		resetStepPane(3);
		stepTag = 3;
		validate();
		repaint();
	}

	/**
	 * Rebuilds the summary table from the current device. Rows are removed from the last index
	 * down, so each index stays valid while earlier rows remain.
	 */
	public void initTableView() {
		for (int i = tableModel.getRowCount() - 1; i >= 0; i--)
			tableModel.removeRow(i);

		Vector rowData = new Vector();
		if (parent.dummyMode)
			rowData
					.addElement("CPU:PPC750, Cache:256MB, Firmware:3.34B, Bootrecord:1.31K, SN:12345");
		else
			rowData.addElement(parent.getProperty("environmentPaneSumCtlr").replaceAll("#CPU#",
					parent.getCurrentDevice().ctlrParameter.controllerParam.getCputype()).replaceAll("#CACHE#",
					parent.getCurrentDevice().ctlrParameter.controllerParam.getCacheSize()).replaceAll("#FIRMWARE#",
					parent.getCurrentDevice().ctlrParameter.controllerParam.getFwVersion()).replaceAll("#BOOTRECORD#",
					parent.getCurrentDevice().ctlrParameter.controllerParam.getBrVersion()).replaceAll("#SN#",
					parent.getCurrentDevice().ctlrParameter.controllerParam.getSerialNumber()));
		// LUN rows are collected here and added after the logical drive rows, so the table lists
		// drives first.
		ArrayList luns = new ArrayList();
		for (int i = 0; i < parent.getCurrentDevice().lstmodChannelList.size(); i++) {
			rowData = new Vector();
			DummyChannel chl = (DummyChannel) parent.getCurrentDevice().lstmodChannelList.elementAt(i);
			// Only channels whose mode is 1 contribute LUN rows.
			if (chl.getChannelMode() != 1)
				continue;
			rowData.addElement(parent.getProperty("environmentPaneSumDevChannel"));
			rowData.addElement(parent.getProperty("environmentPaneSumChannel").replaceAll("#PID#",
					Integer.toString(chl.getChannelPhysicalNum())).replaceAll("#MODE#", chl.getChannelModeString())
					.replaceAll("#TYPE#", chl.getChannelTypeString()).replaceAll("#CLOCK#",
							chl.getSyncTransferClockString()));
			DummySCSIID pids[] = new DummySCSIID[chl.pscsiid.size()];
			DummySCSIID sids[] = new DummySCSIID[chl.sscsiid.size()];
			chl.pscsiid.values().toArray(pids);
			chl.sscsiid.values().toArray(sids);
			int j = 0;
			// j walks primary and then secondary IDs as one index; with 2 primary and 1 secondary
			// ID, j = 0 and 1 read pids[0] and pids[1], and j = 2 reads sids[0].
			while (j < chl.pscsiid.size() + chl.sscsiid.size()) {
				DummySCSIID scsi = null;
				if (j < chl.pscsiid.size())
					scsi = pids[j];
				else
					scsi = sids[j - chl.pscsiid.size()];
				// Both bounds are inclusive, and dummylun is indexed directly by LUN number.
				for (int k = DummySCSIID.lowlun; k <= DummySCSIID.maxlun; k++) {
					DummyLun lun = scsi.dummylun[k];
					if (!lun.mapped)
						continue;
					rowData = new Vector();
					rowData.addElement(parent.getProperty("environmentPaneSumDevLun"));
					rowData.addElement(parent
							.getProperty("environmentPaneSumLun")
							.replaceAll("#CHL#", Integer.toString(chl.getChannelPhysicalNum()))
							.replaceAll("#SCSI#", Integer.toString(scsi.scsiid))
							.replaceAll("#LUN#", Integer.toString(lun.lunno)));
					luns.add(rowData);
				}

				j++;
			}
		}

		ArrayList lds = new ArrayList(parent.getCurrentDevice().LDs.values());
		for (int i = 0; i < lds.size(); i++) {
			DummyLD ld = (DummyLD) lds.get(i);
			rowData = new Vector();
			rowData.addElement(parent.getProperty("environmentPaneSumDevLd"));
			rowData.addElement(parent.getProperty("environmentPaneSumLd").replaceAll("#ID#", ld.getIdString())
					.replaceAll("#RAIDLV#", ld.getRaidLvString()).replaceAll("#SIZE#", Long.toString(ld.getSize())));
			tableModel.addRow(rowData);
		}

		ArrayList lvs = new ArrayList(parent.getCurrentDevice().LVs.values());
		for (int i = 0; i < lvs.size(); i++) {
			DummyLV lv = (DummyLV) lvs.get(i);
			rowData = new Vector();
			rowData.addElement(parent.getProperty("environmentPaneSumDevLv"));
			rowData.addElement(parent.getProperty("environmentPaneSumLv").replaceAll("#ID#", lv.getIdString())
					.replaceAll("#SIZE#", Long.toString(lv.getSize())));
		}

		for (int i = 0; i < luns.size(); i++) {
			rowData = (Vector) luns.get(i);
			tableModel.addRow(rowData);
		}

		// Column 0 is fixed at 120 pixels and uses the icon renderer.
		tabSummary.getColumnModel().getColumn(0).setMaxWidth(120);
		tabSummary.getColumnModel().getColumn(0).setMinWidth(120);
		tabSummary.getColumnModel().getColumn(0).setPreferredWidth(120);
		tabSummary.getColumnModel().getColumn(0).setCellRenderer(tableCellRenderer);
		tabSummary.setRowHeight(24);
		tHeadSum = tabSummary.getTableHeader();
		tHeadSum.setBackground(MainFrame.tableHeaderBackground);
		tHeadSum.setReorderingAllowed(false);
		// Registers this pane with the current device on every rebuild of the table.
		parent.getCurrentDevice().registerListenEvent(this);
		tableModel.fireTableDataChanged();
		revalidate();
		repaint();
	}

	void initValue() {
		initOverViewPane();
	}

	/**
	 * Appends the text at the end of the document in the given style; a BadLocationException is
	 * only printed.
	 */
	protected void insertText(JTextPane txtPane, String text, AttributeSet set) {
		try {
			txtPane.getDocument().insertString(txtPane.getDocument().getLength(), text, set);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out the pane: title on top, then panContent with the step list on the west and the
	 * active card in the center, then the button bar. The four cards panOverView, panInstallType,
	 * panWithSpare and panInfoSummary take turns in the center, and initValue at the end shows the
	 * overview.
	 */
	private void jbInit() throws Exception {
		setLayout(verticalFlowLayout4);
		stepTag = 1;
		rb = parent.getImageIcon("radioButton_none");
		rbs = parent.getImageIcon("radioButton_select");
		rbp = parent.getImageIcon("radioButton_press");
		rbr = parent.getImageIcon("radioButton_mouseIn");
		rbrs = parent.getImageIcon("radioButton_mouseInAndSelect");
		// Next asks this object for every step decision.
		wizardSet = new InstallWizardSetting();
		treeListener = new NaviTreeSelectionListener();
		// The tree listener recognises the wizard node by comparing its user object with this same
		// property, and setText resets it, so both must use the same key.
		rootNode = new DefaultMutableTreeNode(parent.getProperty("configInstallWizardString"));
		frontView = new FrontViewPane(parent);
		titledBorder1 = new TitledBorder("");
		panOption.setBackground(MainFrame.mainBackground);
		panOption.setEnabled(true);
		panOption.setFont(new Font("SansSerif", Font.BOLD, 18));
		panOption.setForeground(SystemColor.textHighlight);
		panOption.setDebugGraphicsOptions(0);
		panOption.setMinimumSize(new Dimension(555, 300));
		panOption.setPreferredSize(new Dimension(555, 300));
		panOption.setLayout(verticalFlowLayout2);
		panOverView.setBackground(MainFrame.mainBackground);
		panOverView.setFont(new Font("SansSerif", Font.BOLD, 18));
		panOverView.setForeground(SystemColor.textHighlight);
		panOverView.setMinimumSize(new Dimension(550, 450));
		panOverView.setPreferredSize(new Dimension(550, 450));
		panOverView.setLayout(verticalFlowLayout11);
		panInstallType.setBackground(MainFrame.mainBackground);
		panInstallType.setFont(new Font("SansSerif", Font.BOLD, 18));
		panInstallType.setForeground(SystemColor.textHighlight);
		panInstallType.setMinimumSize(new Dimension(550, 450));
		panInstallType.setPreferredSize(new Dimension(550, 450));
		panInstallType.setLayout(verticalFlowLayout7);
		panWithSpare.setBackground(MainFrame.mainBackground);
		panWithSpare.setFont(new Font("SansSerif", Font.BOLD, 18));
		panWithSpare.setForeground(SystemColor.textHighlight);
		panWithSpare.setMinimumSize(new Dimension(555, 300));
		panWithSpare.setPreferredSize(new Dimension(555, 300));
		panWithSpare.setLayout(verticalFlowLayout8);
		panInfoSummary.setBackground(MainFrame.mainBackground);
		panInfoSummary.setFont(new Font("SansSerif", Font.BOLD, 18));
		panInfoSummary.setForeground(SystemColor.textHighlight);
		panInfoSummary.setMinimumSize(new Dimension(555, 300));
		panInfoSummary.setPreferredSize(new Dimension(555, 300));
		panInfoSummary.setLayout(verticalFlowLayout9);
		panSumMsg.setBackground(MainFrame.mainBackground);
		panSumMsg.setLayout(borderLayout3);
		panButton.setLayout(flowLayout1);
		flowLayout1.setHgap(13);
		panBut1.setLayout(flowLayout3);
		panBut2.setLayout(flowLayout4);
		panSize.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		labLevel.setBackground(MainFrame.mainBackground);
		labLevel.setMaximumSize(new Dimension(150, 23));
		labLevel.setMinimumSize(new Dimension(150, 23));
		labLevel.setOpaque(true);
		labLevel.setPreferredSize(new Dimension(150, 23));
		cboxLevel.setMinimumSize(new Dimension(150, 23));
		cboxLevel.setPreferredSize(new Dimension(150, 23));
		cboxLevel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cboxLevel_actionPerformed(e);
			}

		});
		butBack.setBackground(MainFrame.buttonColor);
		butBack.setMaximumSize(new Dimension(70, 27));
		butBack.setMinimumSize(new Dimension(70, 27));
		butBack.setPreferredSize(new Dimension(70, 27));
		butBack.setText(parent.getProperty("configInstallButtonBack"));
		butBack.addActionListener(new InstallWizard_butBack_actionAdapter(this));
		butNext.setBackground(MainFrame.buttonColor);
		butNext.setMaximumSize(new Dimension(70, 27));
		butNext.setMinimumSize(new Dimension(70, 27));
		butNext.setPreferredSize(new Dimension(70, 27));
		butNext.setText(parent.getProperty("configInstallButtonNext"));
		butNext.addActionListener(new InstallWizard_butNext_actionAdapter(this));
		butUnDo.setBackground(MainFrame.buttonColor);
		butUnDo.setMaximumSize(new Dimension(73, 27));
		butUnDo.setMinimumSize(new Dimension(73, 27));
		butUnDo.setPreferredSize(new Dimension(73, 27));
		butUnDo.setText(parent.getProperty("configInstallButtonUnDo"));
		butUnDo.setVisible(false);
		butUnDo.addActionListener(new InstallWizard_butUnDo_actionAdapter(this));
		panContent.setLayout(borderLayout1);
		panStepDescription.setLayout(verticalFlowLayout10);
		pan1.setLayout(borderLayout2);
		pan1.setBackground(MainFrame.mainBackground);
		pan1.setMinimumSize(new Dimension(210, 54));
		butDef.setBackground(MainFrame.buttonColor);
		butDef.setMaximumSize(new Dimension(75, 27));
		butDef.setMinimumSize(new Dimension(75, 27));
		butDef.setPreferredSize(new Dimension(75, 27));
		butDef.setHorizontalAlignment(SwingConstants.CENTER);
		butDef.setHorizontalTextPosition(SwingConstants.TRAILING);
		butDef.setText(parent.getProperty("ButtonCancel"));
		butDef.setVerticalAlignment(SwingConstants.CENTER);
		butDef.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				butReset_actionPerformed();
			}

		});
		panFrontView.setBackground(MainFrame.mainBackground);
		panFrontView.setMinimumSize(new Dimension(400, 200));
		panFrontView.setRequestFocusEnabled(true);
		panFrontView.setToolTipText("");
		panTitle_0 = new PanelTitle(parent, parent.getProperty("configInstallWizardPanel_Title"));
		panStepTitle = new PanelTitle(parent, parent.getProperty("configInstallWizardSteps_Title"));
		panMainTitle1 = new PanelTitle(parent, parent.getProperty("configInstallWizardMainContentOverview_Title"));
		panMainTitle2 = new PanelTitle(parent, parent.getProperty("configInstallWizardMainContentInstallType_Title"));
		panMainTitle3 = new PanelTitle(parent, parent.getProperty("configInstallWizardMainContentWithSpare_Title"));
		panMainTitle4 = new PanelTitle(parent, parent.getProperty("configInstallWizardMainContentInfoSummary_Title"));
		panOverViewContent.setLayout(verticalFlowLayout13);
		verticalFlowLayout13.setVgap(20);
		verticalFlowLayout13.setHgap(17);
		panOverViewContent.add(txtOverViewDesc, null);
		panOverViewContent.setBackground(MainFrame.mainBackground);
		panOverView.add(panMainTitle1, 0);
		panOverView.add(panOverViewContent, null);
		labWithSpare.setFont(new Font("Dialog", Font.PLAIN, 12));
		panOverView.add(labNoOfLd, null);
		panContent.setBackground(MainFrame.mainBackground);
		panButton.setBackground(MainFrame.mainBackground);
		panBut1.setBackground(MainFrame.mainBackground);
		panBut2.setBackground(MainFrame.mainBackground);
		panSpareButton.setLayout(flowLayout5);
		flowLayout5.setHgap(8);
		panSpareButton.setBackground(MainFrame.mainBackground);
		panStepDescription.setBackground(MainFrame.mainBackground);
		panStepDescription.setAlignmentX(Component.RIGHT_ALIGNMENT);
		panStepDescription.setMinimumSize(new Dimension(260, 450));
		panStepDescription.setPreferredSize(new Dimension(260, 450));
		panSize.setBackground(MainFrame.mainBackground);
		setBackground(MainFrame.mainBackground);
		verticalFlowLayout2.setAlignment(VerticalFlowLayout.TOP);
		verticalFlowLayout7.setAlignment(VerticalFlowLayout.TOP);
		verticalFlowLayout8.setAlignment(VerticalFlowLayout.TOP);
		verticalFlowLayout9.setAlignment(VerticalFlowLayout.TOP);
		verticalFlowLayout11.setAlignment(VerticalFlowLayout.TOP);
		Border reBorder1 = BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray);
		Border reBorder2 = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray);
		jPanel1.setLayout(verticalFlowLayout5);
		panButton.setBorder(reBorder2);
		panOption.add(panSize, null);
		panSize.add(labLevel, null);
		panSize.add(cboxLevel, null);
		labOverView.setFont(new Font("Dialog", Font.BOLD, 12));
		labOverView.setText(parent.getProperty("configInstallWizardOverView_Label"));
		labInstallType.setFont(new Font("Dialog", Font.PLAIN, 12));
		labInstallType.setText(parent.getProperty("configInstallWizardTypeToChoose_Label"));
		labWithSpare.setFont(new Font("Dialog", Font.PLAIN, 12));
		labWithSpare.setText(parent.getProperty("configInstallWizardWithSpare_Label"));
		labInfoSummary.setFont(new Font("Dialog", Font.PLAIN, 12));
		labInfoSummary.setText(parent.getProperty("configInstallWizardInfoSummary_Label"));
		rbFaultTolerance.setBackground(MainFrame.secondBackground);
		rbFaultTolerance.setPreferredSize(new Dimension(70, 20));
		rbFaultTolerance.setMinimumSize(new Dimension(70, 20));
		rbFaultTolerance.setMaximumSize(new Dimension(70, 20));
		rbFaultTolerance.setText(parent.getProperty("configInstallFaultTolerence"));
		rbFaultTolerance.setIcon(rb);
		rbFaultTolerance.setPressedIcon(rbp);
		rbFaultTolerance.setRolloverIcon(rbr);
		rbFaultTolerance.setRolloverSelectedIcon(rbrs);
		rbFaultTolerance.setSelectedIcon(rbs);
		// Fault tolerance is preselected and its description written at once, so the description
		// pane matches the selection on first display.
		rbFaultTolerance.setSelected(true);
		clearText(txtInstallTypeDesc);
		insertText(txtInstallTypeDesc, parent.getProperty("configInstallFaultTolerence") + "\n\n", BOLD_BLACK);
		insertText(txtInstallTypeDesc, parent.getProperty("configInstallFaultTolerence_desc") + "\n\n", BLACK);
		rbPerformance.setBackground(MainFrame.secondBackground);
		rbPerformance.setPreferredSize(new Dimension(70, 20));
		rbPerformance.setMinimumSize(new Dimension(70, 20));
		rbPerformance.setMaximumSize(new Dimension(70, 20));
		rbPerformance.setText(parent.getProperty("configInstallPerformance"));
		rbPerformance.setIcon(rb);
		rbPerformance.setPressedIcon(rbp);
		rbPerformance.setRolloverIcon(rbr);
		rbPerformance.setRolloverSelectedIcon(rbrs);
		rbPerformance.setSelectedIcon(rbs);
		rbCapacity.setBackground(MainFrame.secondBackground);
		rbCapacity.setPreferredSize(new Dimension(70, 20));
		rbCapacity.setMinimumSize(new Dimension(70, 20));
		rbCapacity.setMaximumSize(new Dimension(70, 20));
		rbCapacity.setText(parent.getProperty("configInstallCapacity"));
		rbCapacity.setIcon(rb);
		rbCapacity.setPressedIcon(rbp);
		rbCapacity.setRolloverIcon(rbr);
		rbCapacity.setRolloverSelectedIcon(rbrs);
		rbCapacity.setSelectedIcon(rbs);
		rbWithSpare.setBackground(MainFrame.secondBackground);
		rbWithSpare.setPreferredSize(new Dimension(120, 20));
		rbWithSpare.setMinimumSize(new Dimension(120, 20));
		rbWithSpare.setMaximumSize(new Dimension(120, 20));
		rbWithSpare.setText(parent.getProperty("configInstallWithSpare"));
		rbWithSpare.setIcon(rb);
		rbWithSpare.setPressedIcon(rbp);
		rbWithSpare.setRolloverIcon(rbr);
		rbWithSpare.setRolloverSelectedIcon(rbrs);
		rbWithSpare.setSelectedIcon(rbs);
		rbWithSpare.setSelected(true);
		rbWithoutSpare.setBackground(MainFrame.secondBackground);
		rbWithoutSpare.setPreferredSize(new Dimension(120, 20));
		rbWithoutSpare.setMinimumSize(new Dimension(120, 20));
		rbWithoutSpare.setMaximumSize(new Dimension(120, 20));
		rbWithoutSpare.setText(parent.getProperty("configInstallWithoutSpare"));
		rbWithoutSpare.setIcon(rb);
		rbWithoutSpare.setPressedIcon(rbp);
		rbWithoutSpare.setRolloverIcon(rbr);
		rbWithoutSpare.setRolloverSelectedIcon(rbrs);
		rbWithoutSpare.setSelectedIcon(rbs);
		txtInstallTypeDesc.setEditable(false);
		txtWithSpare.setEditable(false);
		txtWithSpare.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		// The overview and spare descriptions get a question mark after their heading text.
		insertText(txtOverViewDesc, parent.getProperty("configInstallWizardOverView_desc_text1") + "?\n\n", BOLD_BLACK);
		insertText(txtOverViewDesc, parent.getProperty("configInstallWizardOverView_desc_text2") + "\n\n", BLACK);
		insertText(txtWithSpare, parent.getProperty("configInstallWithSpare_desc_text1") + "?\n\n", BOLD_BLACK);
		insertText(txtWithSpare, parent.getProperty("configInstallWithSpare_desc_text2") + "\n\n", BLACK);
		txtOverViewDesc.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		txtOverViewDesc.setEditable(false);
		panInstallType.add(panMainTitle2, 0);
		panInstallType.add(panInstallTypeContent, null);
		// A Swing component has a single parent, so labInstallType, added here, moves into
		// panStepDesc1 when it is added there below; labInfoSummary is moved the same way.
		panInstallType.add(labInstallType, null);
		panInstallTypeContent.setBackground(MainFrame.mainBackground);
		panInstallTypeContent.setLayout(verticalFlowLayout14);
		verticalFlowLayout14.setVgap(20);
		verticalFlowLayout14.setHgap(17);
		panInstallTypeContent.add(rbFaultTolerance, null);
		// Each install-type button rewrites the description pane with its own heading and text
		// when pressed.
		rbFaultTolerance.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				clearText(txtInstallTypeDesc);
				insertText(txtInstallTypeDesc,
						parent.getProperty("configInstallFaultTolerence") + "\n\n", BOLD_BLACK);
				insertText(txtInstallTypeDesc,
						parent.getProperty("configInstallFaultTolerence_desc") + "\n\n", BLACK);
			}

		});
		panInstallTypeContent.add(rbPerformance, null);
		rbPerformance.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				clearText(txtInstallTypeDesc);
				insertText(txtInstallTypeDesc, parent.getProperty("configInstallPerformance") + "\n\n", BOLD_BLACK);
				insertText(txtInstallTypeDesc, parent.getProperty("configInstallPerformance_desc") + "\n\n", BLACK);
			}

		});
		panInstallTypeContent.add(rbCapacity, null);
		rbCapacity.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				clearText(txtInstallTypeDesc);
				insertText(txtInstallTypeDesc, parent.getProperty("configInstallCapacity") + "\n\n", BOLD_BLACK);
				insertText(txtInstallTypeDesc, parent.getProperty("configInstallCapacity_desc") + "\n\n", BLACK);
			}

		});
		panInstallTypeContent.add(txtInstallTypeDesc, null);
		txtInstallTypeDesc.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		panWithSpareContent.setBackground(MainFrame.mainBackground);
		panWithSpareContent.setLayout(verticalFlowLayout15);
		panWithSpareContent.add(txtWithSpare, null);
		panWithSpareContent.add(panSpareButton, null);
		panSpareButton.add(rbWithSpare, null);
		panSpareButton.add(rbWithoutSpare, null);
		panWithSpare.add(panMainTitle3, 0);
		panWithSpare.add(panWithSpareContent, null);
		verticalFlowLayout15.setVgap(22);
		verticalFlowLayout15.setHgap(17);
		scpanSumMsg.getViewport().setBackground(MainFrame.mainBackground);
		scpanSumMsg.setBorder(BorderFactory.createLoweredBevelBorder());
		scpanSumMsg.setPreferredSize(new Dimension(400, 220));
		panSumMsg.add(scpanSumMsg, BorderLayout.CENTER);
		panInfoSummary.add(panMainTitle4, 0);
		panInfoSummary.add(labInfoSummary, null);
		panInfoSummary.add(panFrontView, null);
		// The summary table reuses the environment pane's column headings.
		String column[] = {
				parent.getProperty("environmentPaneHwFailColumnType"),
				parent.getProperty("environmentPaneHwFailColumnStatus")
		};
		// With null data DefaultTableModel starts with no rows; initTableView fills them.
		String hardwareFailList[][] = null;
		tableModel = new MyTableModel(this, hardwareFailList, column);
		tableModel.fireTableDataChanged();
		tabSummary = new JTable(tableModel);
		scpanSumMsg.getViewport().add(tabSummary, null);
		tabSummary.setSelectionBackground(MainFrame.selectedBackground);
		tabSummary.setSelectionForeground(MainFrame.selectedForeground);
		tabSummary.setBackground(MainFrame.tableRowBackground);
		tabSummary.setForeground(MainFrame.tableRowForeground);
		tabSummary.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		panInfoSummary.add(panSumMsg, null);
		panStepDescription.setBorder(reBorder1);
		panStepDescription.add(panStepTitle, 0);
		panStepDescription.add(panStepDesc1, null);
		verticalFlowLayout12.setVgap(22);
		verticalFlowLayout12.setHgap(15);
		panStepDesc1.setLayout(verticalFlowLayout12);
		panStepDesc1.add(labOverView, null);
		// Order of the step labels; resetStepPane bolds the one of the current step.
		panStepDesc1.add(labInstallType, null);
		panStepDesc1.add(labWithSpare, null);
		panStepDesc1.add(labInfoSummary, null);
		panStepDesc1.setBackground(MainFrame.mainBackground);
		bGroupInstallType.add(rbFaultTolerance);
		bGroupInstallType.add(rbPerformance);
		bGroupInstallType.add(rbCapacity);
		bGroupWithSpare.add(rbWithSpare);
		bGroupWithSpare.add(rbWithoutSpare);
		panContent.add(panStepDescription, BorderLayout.WEST);
		panContent.add(panOverView, BorderLayout.CENTER);
		pan1.setVisible(false);
		panFrontView.add(frontView, null);
		pan1.add(jPanel1, BorderLayout.WEST);
		panBut1.add(butBack, null);
		panBut1.add(butNext, null);
		panBut2.add(butUnDo, null);
		panButton.add(panBut1, null);
		panButton.add(panBut2, null);
		labLevel.setRequestFocusEnabled(true);
		// The leading spaces indent the label text inside its fixed 150-pixel width.
		labLevel.setText("           " + parent.getProperty("configCreateLdPanel_RaidLevelLabel") + ": ");
		panButton.setMaximumSize(new Dimension(32767, 32767));
		add(panTitle_0, null);
		add(panContent, BorderLayout.CENTER);
		add(panButton, BorderLayout.SOUTH);
		jPanel1.setBackground(MainFrame.mainBackground);
		initValue();
		revalidate();
		repaint();
	}

	/**
	 * For action type 16, frees every drive of the logical drive by setting its logicalDriveID to
	 * 0 and deletes the drive with delMe(true). Other action types are ignored, and any exception,
	 * such as a missing drive, is printed.
	 */
	public void jobAbort(JobKeyObject jobKey) {
		if (jobKey.getActionType() == 16)
			try {
				DummyLD ld = parent.getCurrentDevice().getLd(jobKey.getLogicalDriveID());
				for (int i = 0; i < ld.drives.size(); i++)
					((DummyDrive) ld.drives.get(i)).logicalDriveID = 0;

				ld.delMe(true);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
	}

	public void jobFinish(JobKeyObject jobKey) {
		if (jobKey.getActionType() == 16)
			;
	}

	void refresh() {
	}

	/**
	 * Sets all four step labels plain, then bolds the label of the given step; values other than 1
	 * to 4 leave all plain.
	 */
	void resetStepPane(int Step) {
		Font stepFontB = new Font("Dialog", Font.BOLD, 12);
		Font stepFontN = new Font("Dialog", Font.PLAIN, 12);
		labOverView.setFont(stepFontN);
		labInstallType.setFont(stepFontN);
		labWithSpare.setFont(stepFontN);
		labInfoSummary.setFont(stepFontN);
		switch (Step) {
		case 1:
			labOverView.setFont(stepFontB);
			break;

		case 2:
			labInstallType.setFont(stepFontB);
			break;

		case 3:
			labWithSpare.setFont(stepFontB);
			break;

		case 4:
			labInfoSummary.setFont(stepFontB);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the drive to LUN 0 at the first primary SCSI ID of the host channel with the lowest
	 * physical number, and marks that LUN as used by this drive. The channel list holds each
	 * channel twice, and an empty channel list throws when the first element is read. Nothing is
	 * mapped if that channel has no primary IDs.
	 */
	void setMap(DummyLD ld) {
		boolean first = true;
		ArrayList chls = new ArrayList(parent.getCurrentDevice().HCs.values());
		chls.addAll(parent.getCurrentDevice().HCs.values());
		ChannelComparator c = new ChannelComparator("Physical");
		Collections.sort(chls, c);
		// only the first host channel, its first SCSI ID and LUN 0 are mapped
		for (int k = 0; k < 1; k++) {
			// The sort above puts the host channel with the lowest physical number first.
			DummyChannel chl = (DummyChannel) chls.get(k);
			if (!chl.pscsiid.isEmpty() || !chl.sscsiid.isEmpty()) {
				// A channel with only secondary IDs ends the search without a mapping.
				if (chl.pscsiid.isEmpty())
					break;
				DummySCSIID pids[] = new DummySCSIID[chl.pscsiid.size()];
				DummySCSIID sids[] = new DummySCSIID[chl.sscsiid.size()];
				chl.pscsiid.values().toArray(pids);
				chl.sscsiid.values().toArray(sids);
				if (first) {
					chl.pscsiid.values().toArray(pids);
					chl.sscsiid.values().toArray(sids);
					for (int j = 0; j < 1; j++) {
						// Takes the first primary SCSI ID in the order of the map's values.
						DummySCSIID rc2 = pids[j];
						scsiid = rc2.scsiid;
					}

					ld.setMap(0, chl.getChannelPhysicalNum(), scsiid, 0);
					Iterator iter = chl.pscsiid.values().iterator();
					// The ID is found again by number in the primary map, and only its LUN 0 gets
					// the drive's id, size and level.
					while (iter.hasNext()) {
						DummySCSIID id = (DummySCSIID) iter.next();
						if (id.scsiid != scsiid)
							continue;
						for (int q = 0; q < 1; q++) {
							id.dummylun[q].mapped = true;
							id.dummylun[q].logicalDriveID = ld.getId();
							id.dummylun[q].partitionno = 0;
							id.dummylun[q].size = ld.getSize();
							id.dummylun[q].raidlvl = ld.getRaidLv();
						}

					}
					first = false;
				}
			}
		}
	}

	/**
	 * Rewrites every localized text. The constructor calls it after jbInit, so butDef and butUnDo
	 * end up with the texts of the keys used here, not those set in jbInit. The install-type
	 * description follows whichever radio button is selected.
	 */
	public void setText() {
		clearText(txtOverViewDesc);
		insertText(txtOverViewDesc, parent.getProperty("configInstallWizardOverView_desc_text1") + "?\n\n", BOLD_BLACK);
		insertText(txtOverViewDesc, parent.getProperty("configInstallWizardOverView_desc_text2") + "\n\n", BLACK);
		clearText(txtInstallTypeDesc);
		if (rbFaultTolerance.isSelected()) {
			insertText(txtInstallTypeDesc, parent.getProperty("configInstallFaultTolerence") + "\n\n", BOLD_BLACK);
			insertText(txtInstallTypeDesc, parent.getProperty("configInstallFaultTolerence_desc") + "\n\n", BLACK);
		} else if (rbPerformance.isSelected()) {
			insertText(txtInstallTypeDesc, parent.getProperty("configInstallPerformance") + "\n\n", BOLD_BLACK);
			insertText(txtInstallTypeDesc, parent.getProperty("configInstallPerformance_desc") + "\n\n", BLACK);
		} else if (rbCapacity.isSelected()) {
			insertText(txtInstallTypeDesc, parent.getProperty("configInstallCapacity") + "\n\n", BOLD_BLACK);
			insertText(txtInstallTypeDesc, parent.getProperty("configInstallCapacity_desc") + "\n\n", BLACK);
		}
		rootNode.setUserObject(parent.getProperty("configInstallWizardString"));
		butDef.setText(parent.getProperty("ButDefault"));
		butBack.setText(parent.getProperty("configInstallButtonBack"));
		butNext.setText(parent.getProperty("configInstallButtonNext"));
		butUnDo.setText(parent.getProperty("ButUnDo"));
		panTitle_0.setTitle(parent.getProperty("configInstallWizardPanel_Title"));
		panStepTitle = new PanelTitle(parent, parent.getProperty("configInstallWizardSteps_Title"));
		panMainTitle1 = new PanelTitle(parent, parent.getProperty("configInstallWizardMainContentOverview_Title"));
		panMainTitle2 = new PanelTitle(parent, parent.getProperty("configInstallWizardMainContentInstallType_Title"));
		panMainTitle3 = new PanelTitle(parent, parent.getProperty("configInstallWizardMainContentWithSpare_Title"));
		panMainTitle4 = new PanelTitle(parent, parent.getProperty("configInstallWizardMainContentInfoSummary_Title"));
		labLevel.setText("           " + parent.getProperty("configCreateLdPanel_RaidLevelLabel") + ": ");
		String column[] = {
				parent.getProperty("environmentPaneHwFailColumnType"),
				parent.getProperty("environmentPaneHwFailColumnStatus")
		};
		// setColumnIdentifiers fires a structure change, after which JTable rebuilds its columns
		// from the model; the width and renderer of column 0 therefore have to be set again.
		tableModel.setColumnIdentifiers(column);
		tabSummary.getColumnModel().getColumn(0).setMaxWidth(120);
		tabSummary.getColumnModel().getColumn(0).setMinWidth(120);
		tabSummary.getColumnModel().getColumn(0).setPreferredWidth(120);
		tabSummary.getColumnModel().getColumn(0).setCellRenderer(tableCellRenderer);
		tabSummary.setRowHeight(24);
		tHeadSum = tabSummary.getTableHeader();
		tHeadSum.setBackground(MainFrame.tableHeaderBackground);
		tHeadSum.setReorderingAllowed(false);
		revalidate();
		repaint();
	}

	/**
	 * createLD must run first, as it sets newLd and enableWizard, which hostLunMap reads.
	 */
	void wizardProcess(int raidLevel) {
		createLD(raidLevel);
		hostLunMap();
	}

	/**
	 * Renderer for column 0 of the summary table that picks an icon by matching the cell text
	 * against the localized type labels for controller, channel, logical drive, logical volume and
	 * LUN. Cells in other columns are drawn by the default renderer.
	 */
	static class MyTableCellRender extends DefaultTableCellRenderer {

		private final InstallWizardPane outer;

		MyTableCellRender(InstallWizardPane owner) {
			super();
			outer = owner;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// The superclass call sets text, colors and selection state before the icon is chosen.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			switch (column) {
			case 0:
				if (value.toString().equals(outer.parent.getProperty("environmentPaneSumDevCtlr")))
					setIcon(outer.parent.getImageIcon("arrayLdInfoIcon"));
				else if (value.toString().equals(outer.parent.getProperty("environmentPaneSumDevChannel")))
					setIcon(outer.parent.getImageIcon("configHostChannelIcon"));
				else if (value.toString().equals(outer.parent.getProperty("environmentPaneSumDevLd")))
					setIcon(outer.parent.getImageIcon("maintainLogicalDriveIcon"));
				else if (value.toString().equals(outer.parent.getProperty("environmentPaneSumDevLv")))
					setIcon(outer.parent.getImageIcon("maintainLogicalVolumeIcon"));
				else if (value.toString().equals(outer.parent.getProperty("environmentPaneSumDevLun")))
					setIcon(outer.parent.getImageIcon("configHostLunMapIcon"));
				break;

			default:
				break;
			}
			return this;
		}

	}

	/**
	 * Table model for the summary table in which no cell can be edited.
	 */
	static class MyTableModel extends DefaultTableModel {

		private final InstallWizardPane outer;

		public MyTableModel(InstallWizardPane owner, Object hardwareFailList[][], Object column[]) {
			super(hardwareFailList, column);
			outer = owner;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

	}

	/**
	 * When the wizard tree node is selected, puts this pane in the action view and loads the free
	 * drives that do not belong to a logical drive. The wizard is reset to the overview only when
	 * the device already has logical drives or the wizard stands on its summary.
	 */
	class NaviTreeSelectionListener implements TreeSelectionListener {

		public void valueChanged(TreeSelectionEvent tse) {
			// Empties the drive list first, so choosing any other node leaves it empty.
			disks.clear();
			JTree naviTree = (JTree) tse.getSource();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) naviTree.getLastSelectedPathComponent();
			// A cleared selection gives no node; the drive list has already been emptied.
			if (node == null)
				return;
			if (node.getUserObject().equals(parent.getProperty("configInstallWizardString"))) {
				parent.actionViewPane.getViewport().removeAll();
				parent.actionViewPane.getViewport().add(InstallWizardPane.this);
				if (parent.getCurrentDevice().lstmodLdAll.size() != 0 || stepTag == 4)
					initValue();
				// The free drives and their smallest size are loaded each time the wizard node is
				// selected, whether or not the wizard was reset.
				disks = parent.getAvailableNonLdDisk();
				initSize();
				System.out.println("disks " + disks);
			}
		}

	}

}
