/*
 * Runs each system function of the manager's panel against the RaidController behind the current
 * device, with a new MainFrame in device mode for every test. open builds and shows the frame on
 * the event thread, selects the SysFun tree node by its text, and keeps the panel and the
 * controller. apply selects a function and clicks Apply through Gui.later, which leaves the test
 * thread free to answer the confirmation and message boxes with Gui.answer in the order the panel
 * shows them. close disposes every window after each test, so no frame carries over to the next
 * test.
 */
package veltevan.parameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

import autoraidclass.RaidController;

import tool.Gui;

import veltevan.MainFrame;
import veltevan.job.FrozenDialog;

/** The system functions, each from the navigation tree's node, against the controller stand-in. */
public class SystemFunctionPanelTest {
  MainFrame frame;
  SystemFunctionPanel panel;
  RaidController dev;

  /** Starts the manager in device mode and shows the system functions node. */
  void open() throws Exception {
    Gui.now(new Runnable() {
      public void run() {
        frame = new MainFrame(false);
        frame.setVisible(true);
      }
    });
    Gui.select((JTree) Gui.find(frame.getContentPane(), JTree.class), text("SysFun"));
    panel = (SystemFunctionPanel) frame.actionViewPane.getViewport().getView();
    dev = frame.getCurrentDevice().realDevice;
  }

  /** Selects the function and clicks Apply, on the event thread. */
  void apply(final AbstractButton function) {
    // Uses later and not now because Apply goes on to show modal boxes, and a call that waited for
    // it would not return until they were answered.
    Gui.later(new Runnable() {
      public void run() {
        function.setSelected(true);
        panel.btn_apply.doClick();
      }
    });
  }

  /** Waits until the showing job dialog enables its button OK, clicks it; returns the message. */
  String jobDone() throws Exception {
    JDialog d = (JDialog) Gui.dialog(FrozenDialog.class);
    AbstractButton b = Gui.button(d, text("ButOk"));
    // Waits up to 300 polls of 50 ms, about 15 seconds, for the job to finish. The NVRAM commands
    // sleep 500 ms in the controller before they answer.
    for (int i = 0; i < 300 && !b.isEnabled(); i++) {
      Thread.sleep(50);
    }
    // Reads the label only after the wait, so the text returned is the job's final message.
    String text = ((JLabel) Gui.find(d, JLabel.class)).getText();
    Gui.click(b);
    return text;
  }

  String text(String key) {
    return frame.getProperty(key);
  }

  @After
  public void close() throws Exception {
    Gui.now(new Runnable() {
      public void run() {
        Window[] ws = Window.getWindows();
        for (int i = 0; i < ws.length; i++) {
          ws[i].dispose();
        }
      }
    });
  }

  @Test
  public void muteShutdownFactoryDefaultReset() throws Exception {
    open();
    apply(panel.rb_muteBeeper);
    Gui.answer(JOptionPane.YES_OPTION);
    // Sends an empty task through Gui.now so that earlier event-thread work has run before the
    // controller is checked.
    Gui.now(new Runnable() { public void run() {} });
    assertTrue(dev.isBeeperMuted());

    apply(panel.rb_restoreFactoryDef);
    Gui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunRestoreFactoryDefaultSuccess"), Gui.answer(JOptionPane.OK_OPTION));
    // Restoring the factory default also clears the mute set above.
    assertFalse(dev.isBeeperMuted());

    apply(panel.rb_shutdownCtlr);
    // After NO, the controller's last operation is 3, which is shut down only, and the frame stays
    // displayable.
    Gui.answer(JOptionPane.NO_OPTION);
    Gui.now(new Runnable() { public void run() {} });
    assertEquals(3, dev.getLastOperation());
    assertTrue(frame.isDisplayable());

    apply(panel.rb_resetCtlr);
    Gui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunMsgAfterReset"), Gui.answer(JOptionPane.OK_OPTION));
    // After a reset the frame goes away by itself. The loop allows it 200 polls of 50 ms, about 10
    // seconds.
    assertEquals(1, dev.getLastOperation());
    for (int i = 0; i < 200 && frame.isDisplayable(); i++) {
      Thread.sleep(50);
    }
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void failOverAndDeassertFollowTheRedundancyState() throws Exception {
    open();
    // Panels 9 and 10 show and panel 11 is hidden while the pair is ready. Failing over the
    // secondary reverses this, and deassert brings it back.
    assertTrue(panel.jPanel9.isVisible() && panel.jPanel10.isVisible() && !panel.jPanel11.isVisible());
    apply(panel.rb_failOverSecondary);
    Gui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunMsgFailOverSecondary"), Gui.answer(JOptionPane.OK_OPTION));
    Gui.now(new Runnable() { public void run() {} });
    assertTrue(!panel.jPanel9.isVisible() && !panel.jPanel10.isVisible() && panel.jPanel11.isVisible());
    // getRedundantStatus gives the value read by the last refreshData, so the status page must be
    // refreshed before checking for 63, REDUNDANT_FAILED_OVER.
    dev.getPeripheralDeviceStatus().refreshData();
    assertEquals(63, dev.getRedundantStatus());

    apply(panel.rb_deassert);
    Gui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunMsgFailOverDeassert"), Gui.answer(JOptionPane.OK_OPTION));
    Gui.now(new Runnable() { public void run() {} });
    assertTrue(panel.jPanel9.isVisible() && panel.jPanel10.isVisible() && !panel.jPanel11.isVisible());
  }

  @Test
  public void nvramUploadThenDownload() throws Exception {
    open();
    File f = File.createTempFile("nvram", ".bin");
    f.deleteOnExit();
    apply(panel.rb_uploadNvram);
    Gui.answer(JOptionPane.YES_OPTION);
    // Gui.choose gives the temp file to the file chooser. The upload writes the controller's NVRAM
    // image into it, and the download sends the same bytes back as a job whose result comes in a
    // FrozenDialog.
    Gui.choose(f);
    assertEquals(text("SysFunNvramUploadSuccess"), Gui.answer(JOptionPane.OK_OPTION));
    assertArrayEquals(dev.getNvram(), Files.readAllBytes(f.toPath()));

    apply(panel.rb_downloadNvram);
    Gui.answer(JOptionPane.YES_OPTION);
    Gui.choose(f);
    assertEquals(text("SysFunNvramDownloadSuccess"), jobDone());
  }

  @Test
  public void nvramToDrivesNeedsALogicalDrive() throws Exception {
    open();
    apply(panel.rb_saveNvram);
    // Saving NVRAM to the drives is refused while the device has no logical drive. The quick
    // install below, accepted with OK, creates one.
    assertEquals(text("SysFunMsgCannotSaveRestoreNvram"), Gui.answer(JOptionPane.OK_OPTION));

    AbstractButton quickInstall = frame.getJMenuBar().getMenu(0).getItem(0);
    assertEquals(text("menuQuickInstall"), quickInstall.getText());
    Gui.clickLater(quickInstall);
    Gui.click(Gui.button((JDialog) Gui.dialog(JDialog.class), text("ButOk")));

    apply(panel.rb_restoreNvram);
    Gui.answer(JOptionPane.YES_OPTION);
    // A restore before any save fails, and no FrozenDialog is left showing as modal.
    assertEquals(text("SysFunNvramRestoreFail"), Gui.answer(JOptionPane.OK_OPTION));
    assertNull(Gui.modal(FrozenDialog.class));

    apply(panel.rb_saveNvram);
    Gui.answer(JOptionPane.YES_OPTION);
    // Once the image has been saved, the restore runs as a job and succeeds.
    assertEquals(text("SysFunNvramSaveSuccess"), Gui.answer(JOptionPane.OK_OPTION));
    apply(panel.rb_restoreNvram);
    Gui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunNvramRestoreSuccess"), jobDone());
  }

  @Test
  public void throughputFromTheStatisticsRecord() throws Exception {
    open();
    // The first read is 0. After 300 ms, three ticks of 0.1 s, the value is 60, the sum of the 40
    // MB/s read and 20 MB/s write rates at which the controller's counters grow.
    assertEquals(0f, panel.getStatisticsPageValue(), 0f);
    Thread.sleep(300);
    assertEquals(60f, panel.getStatisticsPageValue(), 0.01f);
  }
}
