/*
 * Offers a one-step dialog that builds a logical drive from a given list of drives. The RAID
 * choices it lists depend on how many drives there are, and the new drive's capacity is the
 * smallest member size. On OK, the selected text is turned into a RAID code, a spare count and a
 * stripe index, a DummyLD is built on the current device and a non-abortable job is queued for it.
 * The drive is then mapped to the first primary ID of the first channel in physical order, and the
 * host LUN table is refreshed. The newLd field carries the created drive from createLD to setMap.
 * As the job's creator, the dialog handles an abort of that job by unbinding the member drives and
 * deleting the logical drive.
 */
package veltevan.Installation;

import com.borland.jbcl.control.GroupBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.DummyChannel;
import veltevan.DummyDrive;
import veltevan.DummyLD;
import veltevan.DummySCSIID;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.channel.ChannelComparator;
import veltevan.job.JobCreator;
import veltevan.job.JobKeyObject;
import veltevan.message.JOptionPanel;

public class QuickInstallDlg
    extends InternalDialog implements JobCreator , SetTextCall {

  JOptionPanel msg;

  GroupBox gboxMain = new GroupBox();
  JPanel panLevel = new JPanel();
  JPanel panButton = new JPanel();
  JLabel labLevel = new JLabel();
  JComboBox cboxLevel = new JComboBox();
  JButton butOK = new JButton();
  JButton butCancel = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  FlowLayout flowLayout2 = new FlowLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Capacity given to the new logical drive: the smallest member size found by initSize, reset to
   * 0 by initValue before each recompute.
   */
  int maxSize = 0;
  /**
   * Builds the widgets and fills the level list via jbInit, then sizes the dialog, clamps it to
   * the screen and centers it. Example: a 1280x1024 screen and a 300x150 dialog give the location
   * (490, 437).
   */
  public QuickInstallDlg(MainFrame frame, String title,
                         boolean modal, ArrayList drives) {
    super(frame, title, modal,false);

    parent = frame;
    // The list is kept by reference, so when createLD trims it for levels 4 and 6, the caller's
    // list shrinks too.
    this.drives = drives;
    msg = parent.msg;

    try {
      jbInit();
      setText();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    this.pack();
    Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dimFrame = this.getSize();
    if (dimFrame.height > dimScreen.height) {
      dimFrame.height = dimScreen.height;
    }
    if (dimFrame.width > dimScreen.width) {
      dimFrame.width = dimScreen.width;
    }
    this.setLocation( (dimScreen.width - dimFrame.width) / 2,
                     (dimScreen.height - dimFrame.height) / 2);

    this.setVisible( true );

  }

  /**
   * Closes the dialog; nothing has been created or queued by this point.
   */
  void btn_Cancel_actionPerformed( ActionEvent e ) {
    this.dispose();
  }

  /**
   * createLD must run first because setMap reads the newLd it assigns.
   */
  void btn_OK_actionPerformed( ActionEvent e ) {
    createLD();
    setMap( newLd );
    parent.hostlunpanel.updateLunTable();
    this.dispose();
  }

  private void createLD( ) {
    // The ID comes from the bit pattern of a random double: its uppercase hex form is cut to at
    // most 8 digits and parsed as base 16.
    String idStr = Long.toHexString(Double.doubleToLongBits(Math.random())).toUpperCase();
    if( idStr.length() > 8 ) {
      idStr = idStr.substring(0, 8 );
    }
    int id = Integer.parseInt(idStr,16);
    // Codes 4 and 6 (the Raid3 and Raid5 entries in getRaidLevel) keep at most 31 members,
    // dropping extra drives from the end. Example: 35 drives removes indexes 34 down to 31,
    // leaving 31.
    if (this.getRaidLevel() == 4 ||this.getRaidLevel() == 6) {
      if (drives.size() > 31) {
        for (int k = drives.size() - 1; k > 30;k--) {
          drives.remove(k);
        }
      }
    }
    try {
       // maxSize is passed for both size arguments, and the spare count and stripe index come from
       // the same combo selection as the RAID code.
       newLd = new DummyLD( id, this.getRaidLevel(),
                                     this.maxSize, this.maxSize, "", 0,
                                     this.drives, this.getSpareCount(), this.getStripeIndex(), 1, 0,
                                     parent.getCurrentDevice(), true );
       String description = "";
       Date start = new java.util.Date();
       // The predicted finish is 20000 ms, that is 20 seconds, after the start time.
       long sec = start.getTime() + 20000;
       boolean abortable = true;
       Date predict = new Date( sec );
       idStr = Integer.toHexString( newLd.getId() ).toUpperCase();
       // The message template's #LogicalDriveID# placeholder is replaced by the drive ID in
       // uppercase hex.
       description = parent.getProperty( "configCreateLdPanel_Msg_OnLineInit" ).replaceAll("#LogicalDriveID#", idStr );
       abortable = false;
       // Action type 16 is the value that jobAbort and jobFinish test, and the dialog itself is
       // passed as the JobCreator that receives those callbacks.
       JobKeyObject jobKey = new JobKeyObject(1,
                                              16,
                                              130, newLd.getId(),
                                              this);
       parent.getCurrentDevice().JobPool.addJob( 0,
           description, start, predict,
           jobKey, abortable);


     } catch( Exception ee ) {
       ee.printStackTrace();
     }
  }

  /**
   * get RAID level
   */
  private int getRaidLevel() {
    // Levels are matched on the first six characters of the selected text and of each level
    // property. A label and its spare variant therefore map to one code when they share those six
    // characters, and 0 is returned when nothing matches.
    String raidLv = cboxLevel.getSelectedItem().toString().substring(0, 6);
    int raid = 0;

    if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid").
                      substring(0, 6))) {
      raid = 1;
    }
    else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0").substring(0,
        6))) {
      raid = 2;
    }
    else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1").substring(0,
        6))) {
      raid = 3;
    }
    else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid3").substring(0,
        6))) {
      raid = 4;
    }
    else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid5").substring(0,
        6))) {
      raid = 6;
    }

    return raid;
  }

  /**
   * Get spare drive count
   */
  private int getSpareCount() {
    int spare = 0;
    // A selection that contains the spare text gets one spare, or two when it also starts with the
    // Raid1 label text; any other selection gets 0.
    if( cboxLevel.getSelectedItem().toString( ).
       indexOf( parent.getProperty( "configCreateLdPanel_RaidLevel_Spare" ) ) >= 0 ) {
      spare = 1;
      if (cboxLevel.getSelectedItem().toString().startsWith(parent.getProperty(
          "configCreateLdPanel_RaidLevel_Raid1"))) {
        spare = 2;
      }
    }
    return spare;
  }

  /**
   * Get stripe size index
   */
  private int getStripeIndex() {
    // Uses the same six-character matching as getRaidLevel. Every matched level gets index 4
    // except the Raid3 entry, which gets 1, and no match gives 0.
    String raidLv = cboxLevel.getSelectedItem().toString().substring(0, 6);
    int stripe = 0;

    if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid").
                      substring(0, 6))) {
      stripe = 4;
    }
    else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0").substring(0,
        6))) {
      stripe = 4;
    }
    else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1").substring(0,
        6))) {
      stripe = 4;
    }
    else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid3").substring(0,
        6))) {
      stripe = 1;
    }
    else if (raidLv.equals(parent.getProperty("configCreateLdPanel_RaidLevel_Raid5").substring(0,
        6))) {
      stripe = 4;
    }

    return stripe;
  }

  /**
   * Offers levels by drive count. One drive gets only NonRaid, two add Raid0 and Raid1, and three
   * add Raid0, Raid1Spare, Raid3 and Raid5. From four drives on, an even count offers Raid1 and an
   * odd count offers Raid1Spare, plus Raid3, Raid5 and their spare variants.
   */
  private void initLevel() {
    cboxLevel.removeAllItems();
    int drvSelected = drives.size();
    switch (drvSelected) {
      case 0:
        break;
      case 1:
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_NonRaid"));
        break;
      case 2:
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_NonRaid"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid0"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid1"));
        break;
      case 3:
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_NonRaid"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid0"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid1Spare"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid3"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid5"));
        break;
      default:
        if (drvSelected % 2 == 0) {
          cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid"));
          cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0"));
          cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1"));
        }
        else {
          cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_NonRaid"));
          cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid0"));
          cboxLevel.addItem(parent.getProperty("configCreateLdPanel_RaidLevel_Raid1Spare"));
        }

        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid3"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid3Spare"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid5"));
        cboxLevel.addItem(parent.getProperty(
            "configCreateLdPanel_RaidLevel_Raid5Spare"));
        break;
    }
    if (cboxLevel.getItemCount() > 0) {
      // The last entry becomes the default. Example: 5 drives end the list with Raid5Spare, so
      // that entry is preselected; with 0 drives nothing is added or selected.
      cboxLevel.setSelectedIndex(cboxLevel.getItemCount() - 1);
    }
  }

  private void initSize() {
    int cur = 0;
    // Keeps the smallest size seen, except that whenever the running value is 0, the next drive's
    // size replaces it outright. Example: sizes 500, 300, 800 give 300.
    for (Iterator i = drives.iterator(); i.hasNext(); ) {
      DummyDrive drive = (DummyDrive)i.next();
      int thisSize = (int)drive.size;
      if (cur == 0) {
        cur = thisSize;
      }
      else {
        if (thisSize < cur) {
          cur = thisSize;
        }
      }
    }
    maxSize = cur;

  }

  /**
   * Resets maxSize, rebuilds the level choices and then recomputes the size from the current drive
   * list.
   */
  private void initValue() {
    maxSize = 0;
    initLevel();
    initSize();

  }

  /**
   * Lays out the label and combo in a grid bag inside the group box, puts the buttons below it and
   * wires the adapters. initValue runs last, so the combo is filled before the constructor packs
   * the dialog.
   */
  private void jbInit() throws Exception {
    gboxMain.setOpaque(true);
    gboxMain.setLayout(borderLayout1);

    this.getContentPane().setBackground(MainFrame.mainBackground);
    this.getContentPane().setLayout(borderLayout2);
    this.getContentPane().add(gboxMain, BorderLayout.CENTER);
    this.getContentPane().add(panButton, BorderLayout.SOUTH);
    borderLayout2.setVgap(4);
    labLevel.setText(parent.getProperty("configCreateLdPanel_RaidLevelLabel") + ":");
    labLevel.setBackground(MainFrame.mainBackground);
    labLevel.setMaximumSize(new Dimension(75, 23));
    labLevel.setMinimumSize(new Dimension(75, 23));
    labLevel.setPreferredSize(new Dimension(90, 23));
    cboxLevel.setBackground(MainFrame.mainBackground);
    cboxLevel.setMinimumSize(new Dimension(140, 23));
    cboxLevel.setPreferredSize(new Dimension(140, 23));

    panLevel.setLayout(gridBagLayout1);
    panLevel.add(labLevel,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(10, 10, 10, 0), 0, 0));
    panLevel.add(cboxLevel,
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(10, 0, 10, 10), 0, 0));
    panLevel.setBackground(MainFrame.mainBackground);
    butOK.setText(parent.getProperty("ButOk"));
    butOK.addActionListener(new QuickInstall_OKButton_actionAdapter(this));
    butOK.setBackground(MainFrame.buttonColor);
    butCancel.setText(parent.getProperty("ButCancel"));
    butCancel.addActionListener(new QuickInstall_CancelButton_actionAdapter(this));
    butCancel.setBackground(MainFrame.buttonColor);
    panButton.add(butOK, flowLayout2);
    panButton.add(butCancel, flowLayout2);
    panButton.setLayout(flowLayout2);
    panButton.setBackground(MainFrame.mainBackground);

    gboxMain.add(panLevel, BorderLayout.CENTER);
    gboxMain.setBackground(MainFrame.mainBackground);
    gboxMain.setLabel(parent.getProperty("configCreateLdString"));
    this.setResizable( false );

    initValue();

  }

  /**
   * Logical drive built by createLD and read by setMap.
   */
  DummyLD newLd;

  ArrayList drives;
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Primary ID chosen by setMap for the new mapping.
   */
  int scsiid;
  MainFrame parent;

  /**
   * For action type 16, looks up the logical drive by the job's ID, sets each member drive's
   * logicalDriveID back to 0 and then calls delMe(true). Exceptions are printed and otherwise
   * ignored.
   */
  public void jobAbort( JobKeyObject jobKey ) {
      if( jobKey.getActionType() == 16 ) {
          try {
              DummyLD ld = parent.getCurrentDevice( ).getLd( jobKey.getLogicalDriveID() );
              for( int i = 0; i < ld.drives.size(); i++ ) {
                  ( ( DummyDrive )ld.drives.get( i )).logicalDriveID = 0;
              }
              ld.delMe( true );
          }catch( Exception ee ) {
              ee.printStackTrace( );
          }
      }
  }

  public void jobFinish( JobKeyObject jobKey ) {
     if( jobKey.getActionType() == 16 ) {
     }
  }

  /**
   * Sorts the device's channels with the physical comparator and uses only the first one. If that
   * channel has primary IDs, the first primary ID in value order receives the mapping; otherwise
   * nothing is mapped.
   */
  void setMap( DummyLD ld ) {
    boolean first = true;
    ArrayList chls = new ArrayList( parent.getCurrentDevice().HCs.values() );
    chls.addAll(parent.getCurrentDevice().HCs.values());
    ChannelComparator c = new ChannelComparator("Physical");
    DummyChannel rc;

    Collections.sort(chls, c );

    for (int k = 0; k < 1; k++) {
        rc = (DummyChannel)chls.get(k);
      if( !( rc.pscsiid.isEmpty() && rc.sscsiid.isEmpty() ) ) {
        if( !rc.pscsiid.isEmpty() ) {
          DummySCSIID pids[ ] = new DummySCSIID[ rc.pscsiid.size() ];
          DummySCSIID sids[ ] = new DummySCSIID[ rc.sscsiid.size() ];
          rc.pscsiid.values( ).toArray( pids );
          rc.sscsiid.values( ).toArray( sids );

            if( first ) {
              DummySCSIID pidList[ ] = new DummySCSIID[ rc.pscsiid.size( ) ];
              rc.pscsiid.values( ).toArray( pidList );
              DummySCSIID sidList[ ] = new DummySCSIID[ rc.sscsiid.size( ) ];
              rc.sscsiid.values( ).toArray( sidList );
              for( int j = 0; j < 1; j++ ) {
                // Only index 0 is read, so the first primary ID in the collection's order is used.
                DummySCSIID rc2 = pidList[ j ];
                scsiid = rc2.scsiid;
                break;
              }
              ld.setMap( 0, rc.getChannelPhysicalNum( ), scsiid, 0 );
              Iterator iter = rc.pscsiid.values( ).iterator( );
              while( iter.hasNext( ) ) {
                DummySCSIID id = ( DummySCSIID )iter.next( );
                // Only LUN 0 of the primary ID just mapped is marked with the new drive's data.
                if( id.scsiid != scsiid ) {
                  continue;
                }
                for( int index = 0; index < 1; index++ ) {
                  id.dummylun[ index ].mapped = true;
                  id.dummylun[ index ].logicalDriveID = ld.getId( );
                  id.dummylun[ index ].partitionno = 0;
                  // Size and RAID level are copied from the logical drive itself rather than from
                  // the dialog's fields.
                  id.dummylun[ index ].size = ld.getSize( );
                  id.dummylun[ index ].raidlvl = ld.getRaidLv( );
                  break;
                }
              }
              first = false;
              break;
            }
          }
        }
    }

  }

  /**
   * Re-reads the label and button texts from the parent's properties; the constructor calls it
   * right after jbInit.
   */
  public void setText() {
    labLevel.setText(parent.getProperty("configCreateLdPanel_RaidLevelLabel") + ":");
    butOK.setText(parent.getProperty("ButOk"));
    butCancel.setText(parent.getProperty("ButCancel"));

  }
}
