/*
 * Opens the quick-install dialog from the first item of the first menu and checks what it does to
 * the dummy device. setUp starts the manager through Raid.start and keeps its current device, and
 * tearDown stops it. open clicks the menu item with Gui.clickLater and then takes the dialog from
 * Gui.dialog. choose picks a level by its property text and presses OK on the event thread, so
 * each call creates at most one logical drive.
 */
package veltevan.Installation;

import static org.junit.Assert.assertEquals;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tool.Gui;

import veltevan.DummyChannel;
import veltevan.DummyDevice;
import veltevan.DummyDrive;
import veltevan.DummyLD;
import veltevan.DummySCSIID;
import veltevan.MainFrame;

/** Quick install from the menu. */
public class QuickInstallTest {
  MainFrame f;
  DummyDevice dev;

  @Before
  public void setUp() {
    f = Raid.start();
    dev = f.getCurrentDevice();
  }

  @After
  public void tearDown() {
    Raid.stop(f);
  }

  QuickInstallDlg open() throws Exception {
    Gui.clickLater(f.getJMenuBar().getMenu(0).getItem(0));
    return (QuickInstallDlg) Gui.dialog(QuickInstallDlg.class);
  }

  void choose(final QuickInstallDlg d, final String key) throws Exception {
    Gui.now(new Runnable() {
      public void run() {
        // The combo box is searched by the property text of the key, so the selection only takes
        // effect if one of its items equals that text.
        d.cboxLevel.setSelectedItem(f.getProperty(key));
        d.butOK.doClick();
      }
    });
  }

  @Test
  public void quickInstallCreatesTheDriveAtTheChosenLevel() throws Exception {
    Raid.select(f, "configInstallWizardString");
    InstallWizardPane w = (InstallWizardPane) f.actionViewPane.getViewport().getView();
    QuickInstallDlg d = open();
    assertEquals(7, d.cboxLevel.getItemCount());
    Gui.click(d.butCancel);
    // Cancel must leave the device with no logical drive.
    assertEquals(0, dev.LDs.size());

    ((DummyChannel) dev.HCs.get(new Integer(0))).pscsiid.put(new Integer(1), new DummySCSIID(1));
    // Gives channel 0 a SCSI ID 1 first. The Raid3Spare choice must then give a drive with RAID
    // level value 4, one spare and size 17366, and one host LUN row whose column 3 holds the
    // drive's id.
    choose(open(), "configCreateLdPanel_RaidLevel_Raid3Spare");
    DummyLD ld = (DummyLD) dev.LDs.values().iterator().next();
    assertEquals(4, ld.getRaidLv());
    assertEquals(1, ld.getSpareCount());
    assertEquals(17366, ld.getSize());
    JTable luns = (JTable) Gui.find(f.hostlunpanel, JTable.class);
    assertEquals(1, luns.getRowCount());
    assertEquals(ld.getIdString(), luns.getValueAt(0, 3));

    // A later quick install finds no free drive. The menu item and the install wizard's Next
    // button both show the availableDrive message, and the device keeps its one drive.
    Gui.clickLater(f.getJMenuBar().getMenu(0).getItem(0));
    assertEquals(f.getProperty("configQuickInstallMessage_availableDrive"),
                 Gui.answer(JOptionPane.OK_OPTION));
    Gui.clickLater(w.butNext);
    assertEquals(f.getProperty("configQuickInstallMessage_availableDrive"),
                 Gui.answer(JOptionPane.OK_OPTION));
    assertEquals(1, dev.LDs.size());
  }

  /** With three free drives RAID 1 comes with spares, and its label gives two of them. */
  @Test
  public void raid1WithSpareTakesTwoSpares() throws Exception {
    // Puts every drive from index 3 on into logical drive 1, which leaves the first three free;
    // with them the dialog offers 5 levels instead of 7.
    for (int i = 3; i < dev.drives.size(); i++) {
      ((DummyDrive) dev.drives.get(i)).logicalDriveID = 1;
    }
    QuickInstallDlg d = open();
    assertEquals(5, d.cboxLevel.getItemCount());
    choose(d, "configCreateLdPanel_RaidLevel_Raid1Spare");
    DummyLD ld = (DummyLD) dev.LDs.values().iterator().next();
    assertEquals(3, ld.getRaidLv());
    assertEquals(2, ld.getSpareCount());
  }
}
