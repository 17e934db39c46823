package MinoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.table.TableModel;

import org.junit.Test;

/** Issue 4: connect, refresh, dummy event, disconnect and a guest session against the server. */
public class ServerConnectionTest extends NpcServerTestBase {

  @Test
  public void connectShowsVersionControllersAndAdminTool() throws Exception {
    ServerManager m = connect("root", "admin", 0);
    assertSame(m, frame.m_svrManagers.get(CONNECTED));
    assertEquals(Arrays.asList(new String[] {CTRL1, "Admin Tool"}), children());
    assertEquals(System.getProperty("os.name"), m.os);
    // a second administrator and a wrong password leave no connection
    assertNull(connect("root", "admin", returnCodes.ADMIN_EXISTED).getConnectHandler());
    assertNull(connect("guest", "admin", 4).getConnectHandler());
    assertTrue(shows("password is wrong"));
  }

  @Test
  public void connectWithoutServerShowsMessage() throws Exception {
    server.stop();
    ServerManager m = new ServerManager(HOST, "127.0.0.1", frame, frame.m_evtPanel);
    assertFalse(m.initialize());
    assertTrue(shows("127.0.0.1"));
  }

  @Test
  public void refreshReadsControllersAgain() {
    connect("root", "admin", 0);
    children().clear();
    frame.resetNpcTreePath(0, CONNECTED);
    assertEquals(Arrays.asList(new String[] {CTRL1, "Admin Tool"}), children());
  }

  @Test
  public void dummyEventsShowInEventTable() throws Exception {
    ServerManager m = connect("root", "admin", 0);
    frame.m_evtPanel.refreshPanel(CTRL1, m);
    TableModel rows = frame.m_evtPanel.jTable1.getModel();
    for (int n = 1; n <= 2; n++) {
      assertEquals(0, m.getConnectHandler().generateDummyEvent());
      for (int i = 0; i < 40 && rows.getRowCount() < n; i++) {
        Thread.sleep(50);
      }
      assertEquals(n, rows.getRowCount());
    }
    assertTrue(((String) rows.getValueAt(1, 1)).indexOf("test event") >= 0);
  }

  @Test
  public void disconnectAndExitLogOut() {
    connect("root", "admin", 0);
    frame.selecteditem = CONNECTED;
    drive(new String[] {"yes"});
    frame.DisconnectNpcServer(true);
    assertTrue(children().isEmpty());
    assertNull(frame.m_svrManagers.get(CONNECTED));
    // logged out, so root may log in again; exit logs out too
    connect("root", "admin", 0);
    frame.closeWindow();
    assertTrue(frame.m_svrManagers.isEmpty());
    connect("root", "admin", 0);
  }

  @Test
  public void guestSeesControllersAndEventsWithoutAdminTool() throws Exception {
    ServerManager m = connect("guest", "guest", 0);
    assertEquals(Arrays.asList(new String[] {CTRL1}), children());
    assertEquals(0, m.getConnectHandler().generateDummyEvent());
    for (int i = 0; i < 40 && m.getServerEvents("127.0.0.1", "1").isEmpty(); i++) {
      Thread.sleep(50);
    }
    assertEquals(1, m.getServerEvents("127.0.0.1", "1").size());
  }
}
