package veltevan.parameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import autoraidclass.RaidController;

import veltevan.MainFrame;

/** The system functions, each from the navigation tree's node, against the controller stand-in. */
public class SystemFunctionPanelTest {
  MainFrame frame;
  SystemFunctionPanel panel;
  RaidController dev;

  /** Starts the manager in device mode and shows the system functions node. */
  void open() throws Exception {
    Ui.now(new Runnable() {
      public void run() {
        frame = new MainFrame(false);
        frame.setVisible(true);
        JTree tree = (JTree) Ui.find(frame.getContentPane(), JTree.class);
        for (int i = 0; i < tree.getRowCount(); i++) {
          if (frame.getProperty("SysFun").equals(tree.getPathForRow(i).getLastPathComponent().toString())) {
            tree.setSelectionRow(i);
          }
        }
        panel = (SystemFunctionPanel) frame.actionViewPane.getViewport().getView();
      }
    });
    dev = frame.getCurrentDevice().realDevice;
  }

  String text(String key) {
    return frame.getProperty(key);
  }

  @After
  public void close() throws Exception {
    Ui.now(new Runnable() {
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
    Ui.apply(panel, panel.rb_muteBeeper);
    Ui.answer(JOptionPane.YES_OPTION);
    Ui.now(new Runnable() { public void run() {} });
    assertTrue(dev.isBeeperMuted());

    Ui.apply(panel, panel.rb_restoreFactoryDef);
    Ui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunRestoreFactoryDefaultSuccess"), Ui.answer(JOptionPane.OK_OPTION));
    assertFalse(dev.isBeeperMuted());

    Ui.apply(panel, panel.rb_shutdownCtlr);
    Ui.answer(JOptionPane.NO_OPTION);
    Ui.now(new Runnable() { public void run() {} });
    assertEquals(3, dev.getLastOperation());
    assertTrue(frame.isDisplayable());

    Ui.apply(panel, panel.rb_resetCtlr);
    Ui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunMsgAfterReset"), Ui.answer(JOptionPane.OK_OPTION));
    assertEquals(1, dev.getLastOperation());
    for (int i = 0; i < 40 && frame.isDisplayable(); i++) {
      Thread.sleep(50);
    }
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void failOverAndDeassertFollowTheRedundancyState() throws Exception {
    open();
    assertTrue(panel.jPanel9.isVisible() && panel.jPanel10.isVisible() && !panel.jPanel11.isVisible());
    Ui.apply(panel, panel.rb_failOverSecondary);
    Ui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunMsgFailOverSecondary"), Ui.answer(JOptionPane.OK_OPTION));
    Ui.now(new Runnable() { public void run() {} });
    assertTrue(!panel.jPanel9.isVisible() && !panel.jPanel10.isVisible() && panel.jPanel11.isVisible());
    dev.getPeripheralDeviceStatus().refreshData();
    assertEquals(63, dev.getRedundantStatus());

    Ui.apply(panel, panel.rb_deassert);
    Ui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunMsgFailOverDeassert"), Ui.answer(JOptionPane.OK_OPTION));
    Ui.now(new Runnable() { public void run() {} });
    assertTrue(panel.jPanel9.isVisible() && panel.jPanel10.isVisible() && !panel.jPanel11.isVisible());
  }

  @Test
  public void nvramUploadThenDownload() throws Exception {
    open();
    File f = File.createTempFile("nvram", ".bin");
    f.deleteOnExit();
    Ui.apply(panel, panel.rb_uploadNvram);
    Ui.answer(JOptionPane.YES_OPTION);
    Ui.choose(f);
    assertEquals(text("SysFunNvramUploadSuccess"), Ui.answer(JOptionPane.OK_OPTION));
    assertArrayEquals(dev.getNvram(), Files.readAllBytes(f.toPath()));

    Ui.apply(panel, panel.rb_downloadNvram);
    Ui.answer(JOptionPane.YES_OPTION);
    Ui.choose(f);
    assertEquals(text("SysFunNvramDownloadSuccess"), Ui.jobDone(text("ButOk")));
  }

  @Test
  public void nvramToDrivesNeedsALogicalDrive() throws Exception {
    open();
    Ui.apply(panel, panel.rb_saveNvram);
    assertEquals(text("SysFunMsgCannotSaveRestoreNvram"), Ui.answer(JOptionPane.OK_OPTION));

    final JMenuItem quickInstall = frame.getJMenuBar().getMenu(0).getItem(0);
    assertEquals(text("menuQuickInstall"), quickInstall.getText());
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        quickInstall.doClick();
      }
    });
    Ui.click(text("ButOk"));

    Ui.apply(panel, panel.rb_saveNvram);
    Ui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunNvramSaveSuccess"), Ui.answer(JOptionPane.OK_OPTION));
    Ui.apply(panel, panel.rb_restoreNvram);
    Ui.answer(JOptionPane.YES_OPTION);
    assertEquals(text("SysFunNvramRestoreSuccess"), Ui.jobDone(text("ButOk")));
  }

  @Test
  public void throughputFromTheStatisticsRecord() throws Exception {
    open();
    assertEquals(0f, panel.getStatisticsPageValue(), 0f);
    Thread.sleep(300);
    assertEquals(60f, panel.getStatisticsPageValue(), 0.01f);
  }
}
