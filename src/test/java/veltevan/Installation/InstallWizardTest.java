/*
 * Drives the install wizard on the simulated device that Raid.start provides, pressing buttons
 * through Gui on the event thread. It checks stepTag, the logical drive created, the summary table
 * and the host LUN table. Selecting the host LUN view and then the wizard entry again reopens the
 * wizard between runs. One test runs a table of free-drive counts and choices through the steps
 * and checks each level code and spare count.
 */
package veltevan.Installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import veltevan.job.JobKeyObject;

/** The install wizard over the simulated device's free drives. */
public class InstallWizardTest {
  MainFrame f;
  DummyDevice dev;
  InstallWizardPane w;

  @Before
  public void setUp() throws Exception {
    f = Raid.start();
    dev = f.getCurrentDevice();
    Raid.select(f, "configInstallWizardString");
    w = (InstallWizardPane) f.actionViewPane.getViewport().getView();
  }

  @After
  public void tearDown() {
    Raid.stop(f);
  }

  void next() throws Exception {
    Gui.click(w.butNext);
  }

  int lunRows() {
    // The LUN table is refreshed before counting so the row count follows the device's current
    // mappings.
    f.hostlunpanel.updateLunTable();
    return ((JTable) Gui.find(f.hostlunpanel, JTable.class)).getRowCount();
  }

  @Test
  public void wizardCreatesMapsAndUndoesTheDrive() throws Exception {
    ((DummyChannel) dev.HCs.get(new Integer(0))).pscsiid.put(new Integer(1), new DummySCSIID(1));
    next();
    next();
    assertEquals(3, w.stepTag);
    Gui.click(w.butBack);
    assertEquals(2, w.stepTag);
    next();
    next();
    assertEquals(4, w.stepTag);
    DummyLD ld = (DummyLD) dev.LDs.values().iterator().next();
    assertEquals(6, ld.getRaidLv());
    assertEquals(1, ld.getSpareCount());
    assertEquals(17366, ld.getSize());
    for (int i = 0; i < dev.drives.size(); i++) {
      DummyDrive d = (DummyDrive) dev.drives.get(i);
      assertEquals(ld.getId(), d.logicalDriveID);
      assertTrue(w.frontView.isSlotSelected(d.slot));
    }
    // The summary row is the environmentPaneSumLd template with #ID#, #RAIDLV# and #SIZE#
    // replaced; the level code 6 asserted above is expected to read RAID 5 here.
    assertEquals(f.getProperty("environmentPaneSumLd").replaceAll("#ID#", ld.getIdString())
        .replaceAll("#RAIDLV#", "RAID 5").replaceAll("#SIZE#", "17366"), w.tabSummary.getValueAt(0, 1));
    assertEquals(f.getProperty("environmentPaneSumDevLun"), w.tabSummary.getValueAt(1, 0));
    assertEquals(1, lunRows());

    // Undo returns to step 1, removes the logical drive and its LUN, and frees all six drives
    // again.
    Gui.click(w.butUnDo);
    assertEquals(1, w.stepTag);
    assertEquals(0, dev.LDs.size());
    assertEquals(6, f.getAvailableNonLdDisk().size());
    assertEquals(0, lunRows());

    next();
    w.rbPerformance.setSelected(true);
    next();
    assertEquals(0, f.getAvailableNonLdDisk().size());
    Raid.select(f, "hostLunString");
    Raid.select(f, "configInstallWizardString");
    // With no free drive left, Next opens a modal message, so the click is queued without waiting
    // and Gui.answer closes the message with OK and returns its text.
    Gui.clickLater(w.butNext);
    assertEquals(f.getProperty("configQuickInstallMessage_availableDrive"),
                 Gui.answer(JOptionPane.OK_OPTION));
  }

  /** Reopened after its drive is gone again, the wizard starts anew. */
  @Test
  public void wizardStartsAgainWhenNoDriveIsLeft() throws Exception {
    next();
    next();
    next();
    assertEquals(4, w.stepTag);
    // jobAbort is called directly with a key holding the new drive's ID; reopening the wizard must
    // then restart at step 1 with Next enabled.
    w.jobAbort(new JobKeyObject(1, 16, 130, w.newLd.getId(), w));
    Raid.select(f, "hostLunString");
    Raid.select(f, "configInstallWizardString");
    assertEquals(1, w.stepTag);
    assertTrue(w.butNext.isEnabled());
  }

  /** The settings file gives each choice of each drive count its level and spare count. */
  @Test
  public void everyChoiceGivesItsLevel() throws Exception {
    // free drives, install type, spare (0 = none asked or without), RAID level code, spares
    int[][] cases = {{1, 0, 0, 1, 0}, {2, 1, 0, 3, 0}, {2, 2, 0, 2, 0}, {2, 3, 0, 1, 0},
        {3, 1, 1, 3, 2}, {3, 1, 0, 6, 0}, {3, 2, 0, 2, 0}, {3, 3, 0, 6, 0}, {6, 1, 1, 6, 1},
        {6, 1, 0, 6, 0}, {6, 2, 0, 2, 0}, {6, 3, 1, 6, 1}, {6, 3, 0, 6, 0}};
    // Each case gives the first k[0] drives logicalDriveID 0 and the rest 1, reopens the wizard
    // and answers steps 2 and 3 only when they appear. Example: case 4, {3, 1, 1, 3, 2}, selects
    // fault tolerance with a spare on three drives and expects level code 3 with two spares.
    for (int c = 0; c < cases.length; c++) {
      int[] k = cases[c];
      for (int i = 0; i < dev.drives.size(); i++) {
        ((DummyDrive) dev.drives.get(i)).logicalDriveID = i < k[0] ? 0 : 1;
      }
      Raid.select(f, "hostLunString");
      Raid.select(f, "configInstallWizardString");
      next();
      if (w.stepTag == 2) {
        (k[1] == 1 ? w.rbFaultTolerance : k[1] == 2 ? w.rbPerformance : w.rbCapacity).setSelected(true);
        next();
      }
      if (w.stepTag == 3) {
        (k[2] == 1 ? w.rbWithSpare : w.rbWithoutSpare).setSelected(true);
        next();
      }
      assertEquals("case " + c, 4, w.stepTag);
      assertEquals("case " + c, 1, dev.LDs.size());
      DummyLD ld = (DummyLD) dev.LDs.values().iterator().next();
      assertEquals("case " + c, k[3], ld.getRaidLv());
      assertEquals("case " + c, k[4], ld.getSpareCount());
      assertEquals("case " + c, k[0], ld.drives.size());
      // Undo after each case frees the drives for the next case.
      Gui.click(w.butUnDo);
    }
    // entries separated by commas: the second is read whole, the comma is no entry of zeros
    w.wizardSet.setProperty("2", "(1,-1,3),(2,-1,2)");
    assertEquals(2, w.wizardSet.setWizardPresent(3, 2, 2, -1));
    assertEquals(-2, w.wizardSet.setWizardPresent(3, 2, 0, 0));
  }
}
