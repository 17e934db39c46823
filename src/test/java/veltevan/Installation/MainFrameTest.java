/*
 * Starts the main window through Raid.start and checks the simulated device it opens on: dummy
 * mode, no real device, six free drives, one host channel and no logical drives. Selecting two
 * tree entries must then show the wizard pane and the frame's own host LUN panel.
 */
package veltevan.Installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import veltevan.DummyDevice;
import veltevan.MainFrame;

/** The start command shows the main window with its navigation tree. */
public class MainFrameTest {
  MainFrame f;

  @After
  public void tearDown() {
    Raid.stop(f);
  }

  @Test
  public void startShowsTheTreeOverTheSimulatedDevice() throws Exception {
    f = Raid.start();
    assertTrue(f.dummyMode);
    DummyDevice dev = f.getCurrentDevice();
    assertNull(dev.realDevice);
    assertEquals(6, f.getAvailableNonLdDisk().size());
    assertEquals(1, dev.HCs.size());
    assertEquals(0, dev.LDs.size());
    Raid.select(f, "configInstallWizardString");
    assertTrue(f.actionViewPane.getViewport().getView() instanceof InstallWizardPane);
    Raid.select(f, "hostLunString");
    assertSame(f.hostlunpanel, f.actionViewPane.getViewport().getView());
  }
}
