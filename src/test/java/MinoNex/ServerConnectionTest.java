/*
 * Tests ServerManager and its connection handler against the server from the base class. The tests
 * cover admin and guest logins, rejected logins, refreshing the controller list, dummy events
 * reaching the event table, and disconnect and exit logging out. One test stops the server and
 * listens on the same port with a plain ServerSocket. It sends hand-built packets to the client
 * and reads the acknowledgements the client writes back.
 */
package MinoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import javax.swing.table.TableModel;

import org.junit.Test;

/** Connect, refresh, dummy event, disconnect and a guest session against the server. */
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
    // a version with more parts than the one it is compared with
    assertEquals(0, frame.compareVersion("1.0.3.2.1", "1.0.3.2"));
  }

  @Test
  public void pushedPacketsLeaveRepliesAndLaterNotificationsAlone() throws Exception {
    // The real server is stopped so this socket can bind its address with reuse enabled; the
    // manager then connects here.
    server.stop();
    ServerSocket ss = new ServerSocket();
    ss.setReuseAddress(true);
    ss.bind(new InetSocketAddress("127.0.0.1", 58634));
    ServerManager m = new ServerManager(HOST, "127.0.0.1", frame, frame.m_evtPanel);
    assertTrue(m.initialize());
    final Socket s = ss.accept();
    // Only the listening socket is closed; the accepted connection stays open for the exchange
    // below.
    ss.close();
    byte[] evt = "127.0.0.1,1,2026/12/13 10:00:00,disk failed".getBytes();
    // the reply to the event registration (status 0), then pushed: a status change of an
    // unknown module (99), whose handling fails, and an event
    byte[] head = {0, 1, 3, 0, 0, 0, 0, 0, (byte) 0xfa, (byte) 0xe0, 0, 1, 16, 0, 99, 0, 0, 0,
                   7, 0, 1, 0, 'x', (byte) 0xfa, (byte) 0xe0, 0, 1, 4, 0, 7, 0, 0, 0, 0, 0, 0, 0,
                   (byte) evt.length, 0};
    // The output is head, then two bytes left at zero, then the event text, then the closing pair
    // 0xfa 0xe0 set just below.
    final byte[] out = new byte[head.length + 2 + evt.length + 2];
    System.arraycopy(head, 0, out, 0, head.length);
    System.arraycopy(evt, 0, out, head.length + 2, evt.length);
    out[out.length - 2] = (byte) 0xfa;
    out[out.length - 1] = (byte) 0xe0;
    new Thread() {
      public void run() {
        try {
          // The peer waits for the client's registration request before writing, so the prepared
          // reply follows the request.
          s.getInputStream().read(new byte[100]);
          s.getOutputStream().write(out);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
    assertEquals(0, m.getConnectHandler().eventRegistry());
    // Polls for up to about 2 s until the pushed event is stored for controller 1 of 127.0.0.1.
    for (int i = 0; i < 40 && m.getServerEvents("127.0.0.1", "1").isEmpty(); i++) {
      Thread.sleep(50);
    }
    assertEquals(1, m.getServerEvents("127.0.0.1", "1").size());
    // both pushed packets are confirmed with the protocol version 0.1
    byte[] acks = new byte[20];
    InputStream in = s.getInputStream();
    // Reads until exactly 20 bytes have arrived, because a single read may return fewer.
    for (int n = 0; n < 20; n += in.read(acks, n, 20 - n));
    assertEquals(Arrays.toString(new byte[] {0, 1, 16, 0, 0, 0, 0, 0, (byte) 0xfa, (byte) 0xe0,
                                             0, 1, 4, 0, 0, 0, 0, 0, (byte) 0xfa, (byte) 0xe0}),
                 Arrays.toString(acks));
    assertTrue(m.getConnectHandler().disconnectSvr());
    s.close();
  }

  @Test
  public void connectWithoutServerShowsMessage() throws Exception {
    // With nothing listening, initialize fails and the message shown names the host address.
    server.stop();
    ServerManager m = new ServerManager(HOST, "127.0.0.1", frame, frame.m_evtPanel);
    assertFalse(m.initialize());
    assertTrue(shows("127.0.0.1"));
  }

  @Test
  public void refreshReadsControllersAgain() {
    connect("root", "admin", 0);
    // The list is emptied first, so its contents afterwards prove that resetNpcTreePath read the
    // controllers again.
    children().clear();
    frame.resetNpcTreePath(0, CONNECTED);
    assertEquals(Arrays.asList(new String[] {CTRL1, "Admin Tool"}), children());
  }

  @Test
  public void dummyEventsShowInEventTable() throws Exception {
    ServerManager m = connect("root", "admin", 0);
    frame.m_evtPanel.refreshPanel(CTRL1, m);
    TableModel rows = frame.m_evtPanel.jTable1.getModel();
    // After the nth dummy event, the loop waits up to about 2 s for the table to reach n rows.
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
    // The background driver accepts the confirmation that DisconnectNpcServer shows, since yes
    // gives OK_OPTION.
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
