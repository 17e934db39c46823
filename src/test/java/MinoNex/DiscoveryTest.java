package MinoNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.TreeModel;

import npcserver.NpcServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Multicast discovery on the loopback interface: the MultiChat responder and the client. */
public class DiscoveryTest {
    /**
     * The only datagram MultiChat is shown to answer; different or longer byte sequences get no
     * reply.
     */
    static final byte[] PROBE = {(byte) 0xfa, (byte) 0xfe};
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // starts MultiChat on the group and port; returns a member socket once it answers
    static MulticastSocket startMultiChat(final int port) throws Exception {
        Thread t = new Thread() {
            public void run() {
                try {
                    new MultiChat("225.0.0.1", port);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // A daemon thread does not keep the JVM alive once the tests end.
        t.setDaemon(true);
        t.start();
        MulticastSocket s = new MulticastSocket(port);
        s.setInterface(InetAddress.getLocalHost());
        s.joinGroup(InetAddress.getByName("225.0.0.1"));
        s.setSoTimeout(300);
        // Up to 20 rounds of at least 300 ms each, so about 6 seconds or more, until the responder
        // is up and answering.
        for (int i = 0; i < 20 && answers(s, port, PROBE).isEmpty(); i++);
        return s;
    }

    // sends data to the group; returns the other datagrams that arrive until 300 ms of silence
    static List answers(MulticastSocket s, int port, byte[] data) throws IOException {
        s.send(new DatagramPacket(data, data.length, InetAddress.getByName("225.0.0.1"), port));
        List got = new ArrayList();
        try {
            for (;;) {
                DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                s.receive(p);
                // Trims the 1024-byte buffer to the datagram's real length before comparing.
                byte[] b = Arrays.copyOf(p.getData(), p.getLength());
                // The member socket also receives its own send. Datagrams equal to the sent bytes
                // are dropped, so only other senders' datagrams count.
                if (!Arrays.equals(b, data)) {
                    got.add(b);
                }
            }
        }
        catch (SocketTimeoutException e) {
        }
        return got;
    }

    @Test
    public void multiChatAnswersOnlyTheProbe() throws Exception {
        // Binds port 0 to get a free port number, then releases it for MultiChat.
        DatagramSocket free = new DatagramSocket(0);
        int port = free.getLocalPort();
        free.close();
        MulticastSocket s = startMultiChat(port);
        byte[] announcement = {(byte) 0xfa, (byte) 0xfe, 127, 0, 0, 1, (byte) port,
                (byte) (port >> 8), 0, 0, 7, '1', '.', '0', '.', '0', '.', '1'};
        List got = answers(s, port, PROBE);
        assertEquals(1, got.size());
        assertArrayEquals(announcement, (byte[]) got.get(0));
        // A different second byte, an extra byte and the announcement itself all get no reply.
        assertTrue(answers(s, port, new byte[] {(byte) 0xfa, (byte) 0xae}).isEmpty());
        assertTrue(answers(s, port, new byte[] {(byte) 0xfa, (byte) 0xfe, 0}).isEmpty());
        assertTrue(answers(s, port, announcement).isEmpty());
        s.close();
    }

    @Test
    public void clientAddsDiscoveredHostAndConnectsIt() throws Exception {
        MulticastSocket s = startMultiChat(58631);
        Frame1 frame = new Frame1();
        String host = "IP:127.0.0.1,Version:1.0.0.1";
        // the tree is rebuilt just after the host enters the map: wait for the tree itself
        List shown = new ArrayList();
        // Up to 50 rounds of 100 ms, about 5 seconds, re-reading the labels each round.
        for (int k = 0; k < 50 && !shown.contains(host); k++) {
            Thread.sleep(100);
            TreeModel model = frame.jTree1.getModel();
            shown.clear();
            for (int i = 0; i < model.getChildCount(model.getRoot()); i++) {
                shown.add(model.getChild(model.getRoot(), i).toString());
            }
        }
        assertTrue(shown.toString(), shown.contains(host));

        // connected like any host through the server replacement, as root
        File dir = tmp.getRoot();
        // The server configuration holds the admin password and one agent address, which shows up
        // as the single controller child below.
        FileWriter w = new FileWriter(new File(dir, "npcserver.ini"));
        w.write("AGENT_ADMIN_PASSWORD=admin\nAGENT_ADDR1=127.0.0.1\n");
        w.close();
        NpcServer server = NpcServerTestBase.start(dir, dir);
        try {
            frame.selecteditem = host;
            // Answers the connect prompts: an empty first answer, then the admin password written
            // above.
            NpcServerTestBase.drive(new String[] {"", "admin"});
            frame.ConnectNpcServer();
            List children = Arrays.asList(new String[] {
                    "Model:RAID,Name:Controller1,ID:1,127.0.0.1", "Admin Tool"});
            assertEquals(children, frame.getTreeHashmap().get(host));
            // a later announcement lists the connected host's children the same way
            answers(s, 58631, PROBE);
            assertEquals(children, frame.getTreeHashmap().get(host));
        }
        finally {
            // Closes the client, the server, the client's socket and the member socket, even when
            // an assertion has failed.
            frame.closeWindow();
            server.stop();
            frame.so.close();
            frame.dispose();
            s.close();
        }
    }
}
