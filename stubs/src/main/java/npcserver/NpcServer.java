// Replacement for the NPC server ("root agent") that the configuration client talks to on port
// 58634, which can't be had; written from the protocol as the client speaks it
// (shared npc-protocol.md). Bound to 127.0.0.1. Its configuration (module variables, agent
// addresses, recipients, plugins and their receivers) lives in the hex-encoded file "config" in the
// working directory and is written back on every change; without that file it starts from a
// properties text. Each agent address stands for one monitored controller (a device, not rebuilt);
// module services run as their startup status (*_ENABLED) says until turned on or off.
// Start: java npcserver.NpcServer [initial-properties-file [plugin-folder]]
package npcserver;

import com.quadefen.Jnpc.utl.FileConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class NpcServer implements Runnable {
  public static final int PORT = 58634;
  static final String VERSION = "1.0.3.3";
  static final String[] MOD = {"AGENT", "LOG", "SNMP", "EMAIL", "BROADCAST", "FAX", "PAGER",
      "ICQ", "MSN", "SMS", "AUTODISCOVERY"};
  // statuses whose err<N> texts the client has
  static final int FAILED = 1, EXISTS = 3, WRONG_LOGIN = 4, NO_ENTRY = 5, ADMIN_EXISTED = 100;

  Properties conf = new Properties();
  HashMap running = new HashMap();
  File configFile;
  File pluginDir;
  ServerSocket server;
  List clients = Collections.synchronizedList(new ArrayList());
  Pusher pusher = new Pusher();

  public NpcServer(File dir, String initFile, File pluginDir) throws IOException {
    this.pluginDir = pluginDir;
    configFile = new File(dir, "config");
    FileConverter fc = new FileConverter();
    if (!configFile.exists()) {
      if (!fc.ReadTextFile(initFile)) {
        throw new FileNotFoundException(initFile);
      }
      fc.Write2BinaryFile(configFile.getPath());
    }
    if (!fc.ReadBinFile(configFile.getPath())) {
      throw new IOException("cannot read " + configFile);
    }
    conf.load(new ByteArrayInputStream(fc.getTextString().getBytes("ISO-8859-1")));
    server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
  }

  public static void main(String[] args) throws IOException {
    NpcServer s = new NpcServer(new File("."), args.length > 0 ? args[0] : "npcserver.ini",
                                new File(args.length > 1 ? args[1] : "plugins"));
    System.out.println("NPC server " + VERSION + " on 127.0.0.1:" + PORT + ", plugins in "
                       + s.pluginDir.getAbsolutePath());
    s.run();
  }

  /** Serves on a daemon thread (for tests); stop() ends it. */
  public void start() {
    Thread t = new Thread(this);
    t.setDaemon(true);
    t.start();
  }

  public void stop() throws IOException {
    server.close();
    pusher.interrupt();
    Object[] all = clients.toArray();
    for (int i = 0; i < all.length; i++) {
      ((Client) all[i]).sock.close();
    }
  }

  public void run() {
    pusher.start();
    try {
      while (true) {
        Client c = new Client(server.accept());
        clients.add(c);
        Thread t = new Thread(c);
        t.setDaemon(true);
        t.start();
      }
    }
    catch (IOException e) {
      // closed by stop()
    }
  }

  static void log(String s) {
    System.out.println("npcserver: " + s);
  }

  // ---- configuration ----

  /** Values of prefix1, prefix2, ... up to the first gap. */
  ArrayList list(String prefix) {
    ArrayList l = new ArrayList();
    for (int i = 1; conf.getProperty(prefix + i) != null; i++) {
      l.add(conf.getProperty(prefix + i));
    }
    return l;
  }

  /** Writes the list back as contiguous keys prefix1..n. */
  void setList(String prefix, List l) {
    for (int i = 1; conf.remove(prefix + i) != null; i++) {
    }
    for (int i = 0; i < l.size(); i++) {
      conf.setProperty(prefix + (i + 1), (String) l.get(i));
    }
  }

  /** "AGENT_ADDR" or "<MOD>_RECIPIENT" for a numbered key, else null. */
  static String listPrefix(String key) {
    return key.matches("(AGENT_ADDR|[A-Z]+_RECIPIENT)[0-9]+") ? key.replaceAll("[0-9]+$", "")
        : null;
  }

  /** The configuration as properties text, turned into hex digits. */
  FileConverter converted() throws IOException {
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    conf.store(text, "NPC server configuration");
    FileConverter fc = new FileConverter();
    fc.ReadInputStream(new ByteArrayInputStream(text.toByteArray()));
    return fc;
  }

  void save() throws IOException {
    converted().Write2BinaryFile(configFile.getPath());
  }

  int setVar(int mod, String key, String value) throws IOException {
    if (!key.startsWith(MOD[mod] + "_")) {
      return FAILED;
    }
    String old = conf.getProperty(key);
    String prefix = listPrefix(key);
    if (prefix != null) {
      ArrayList l = list(prefix);
      int n = Integer.parseInt(key.substring(prefix.length()));
      if (n < 1 || n > l.size() + 1) {
        return NO_ENTRY; // keys stay contiguous
      }
      for (int i = 0; i < l.size(); i++) {
        if (i != n - 1 && entry((String) l.get(i)).equals(entry(value))) {
          return EXISTS;
        }
      }
    }
    conf.setProperty(key, value);
    save();
    log("set " + key);
    if (key.startsWith("AGENT_ADDR") && !value.equals(old)) {
      if (old != null) {
        pushController(2, old);
      }
      pushController(1, value);
    }
    return 0;
  }

  /** The recipient part of "value,severity" (an agent address is all value). */
  static String entry(String v) {
    return v.indexOf(',') < 0 ? v : v.substring(0, v.lastIndexOf(','));
  }

  int delVar(int mod, String key) throws IOException {
    if (!key.startsWith(MOD[mod] + "_")) {
      return FAILED;
    }
    String old = conf.getProperty(key);
    if (old == null) {
      return NO_ENTRY;
    }
    String prefix = listPrefix(key);
    if (prefix != null) {
      ArrayList l = list(prefix);
      int n = Integer.parseInt(key.substring(prefix.length()));
      if (n > l.size()) {
        return NO_ENTRY;
      }
      l.remove(n - 1);
      setList(prefix, l);
    }
    else {
      conf.remove(key);
    }
    save();
    log("deleted " + key);
    if (key.startsWith("AGENT_ADDR")) {
      pushController(2, old);
    }
    return 0;
  }

  /** Controller id from the agent address: the last two parts of an IPv4 address. */
  static int controllerId(String ip) {
    String[] p = ip.split("\\.");
    try {
      return Integer.parseInt(p[p.length - 2]) * 256 + Integer.parseInt(p[p.length - 1]);
    }
    catch (RuntimeException e) {
      return ip.hashCode() & 0x7fffffff;
    }
  }

  ArrayList pluginFiles() {
    ArrayList l = new ArrayList();
    File[] f = pluginDir.listFiles();
    for (int i = 0; f != null && i < f.length; i++) {
      if (f[i].isFile()) {
        l.add(f[i].getName());
      }
    }
    Collections.sort(l);
    return l;
  }

  /** A module's service runs from the server's start if its startup status *_ENABLED says so. */
  boolean running(int mod) {
    if (!running.containsKey(MOD[mod])) {
      String on = conf.getProperty(MOD[mod] + "_ENABLED", mod == 0 ? "Enable" : "Disable");
      running.put(MOD[mod], Boolean.valueOf(on.equals("Enable")));
    }
    return ((Boolean) running.get(MOD[mod])).booleanValue();
  }

  boolean rootLoggedIn() {
    Object[] all = clients.toArray();
    for (int i = 0; i < all.length; i++) {
      if ("root".equals(((Client) all[i]).user)) {
        return true;
      }
    }
    return false;
  }

  // ---- packets ----

  static int u16(byte[] b, int o) {
    return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8;
  }

  static String str(byte[] b, int o, int len) {
    if (o < 0 || o + len > b.length) {
      throw new IllegalArgumentException("field out of the packet");
    }
    return new String(b, o, len);
  }

  static class Pkt extends ByteArrayOutputStream {
    Pkt() {
    }

    Pkt(int cmd, int status) {
      write(0);
      write(1);
      u16(cmd);
      u16(status);
    }

    Pkt u16(int v) {
      write(v & 0xff);
      write((v >> 8) & 0xff);
      return this;
    }

    Pkt u32(int v) {
      return u16(v & 0xffff).u16(v >>> 16);
    }

    Pkt s(String v) {
      byte[] b = v.getBytes();
      u16(b.length);
      write(b, 0, b.length);
      return this;
    }
  }

  /** A reply: header with status, then the payload, or on error the empty form of it. */
  static byte[] reply(int cmd, int status, Pkt payload) {
    Pkt p = new Pkt(cmd, status).u16(0);
    if (cmd == 1) {
      p.s(VERSION).s(System.getProperty("os.name"));
    }
    else if (payload != null) {
      byte[] b = payload.toByteArray();
      p.write(b, 0, b.length);
    }
    else {
      p.write(new byte[cmd == 11 ? 6 : 2], 0, cmd == 11 ? 6 : 2);
    }
    return p.toByteArray();
  }

  static Pkt strings(ArrayList l) {
    Pkt p = new Pkt().u16(l.size());
    for (int i = 0; i < l.size(); i++) {
      p.s((String) l.get(i));
    }
    return p;
  }

  static Pkt data() {
    return new Pkt();
  }

  synchronized byte[] answer(Client c, int cmd, byte[] b) throws IOException {
    if (cmd == 1) {
      String name = str(b, u16(b, 6), u16(b, 4));
      String pw = str(b, u16(b, 10), u16(b, 8));
      String key = name.equals("root") ? "AGENT_ADMIN_PASSWORD"
          : name.equals("guest") ? "AGENT_GUEST_PASSWORD" : null;
      if (key == null || !pw.equals(conf.getProperty(key, ""))) {
        return reply(cmd, WRONG_LOGIN, null);
      }
      if (name.equals("root") && rootLoggedIn()) {
        return reply(cmd, ADMIN_EXISTED, null);
      }
      c.user = name;
      log(name + " logged in");
      return reply(cmd, 0, null);
    }
    boolean admin = "root".equals(c.user);
    if (c.user == null || !admin && cmd != 2 && cmd != 3 && cmd != 9 && cmd != 18) {
      return reply(cmd, FAILED, null);
    }
    int mod = cmd == 8 || cmd == 11 || cmd == 12 || cmd == 13 ? u16(b, 4) | u16(b, 6) << 16 : 0;
    if (mod < 0 || mod >= MOD.length) {
      return reply(cmd, FAILED, null);
    }
    switch (cmd) {
      case 2:
        log(c.user + " logged out");
        c.user = null;
        c.registered = false;
        return reply(cmd, 0, data());
      case 3:
        c.registered = true;
        return reply(cmd, 0, data());
      case 8:
        return reply(cmd, setVar(mod, str(b, u16(b, 10), u16(b, 8)),
                                 str(b, u16(b, 14), u16(b, 12))), data());
      case 9: {
        ArrayList agents = list("AGENT_ADDR");
        Pkt p = data().u16(agents.size());
        for (int i = 0; i < agents.size(); i++) {
          String ip = (String) agents.get(i);
          int id = controllerId(ip);
          p.s("RAID").s("Controller" + id).s(Integer.toString(id)).s(ip);
        }
        return reply(cmd, 0, p);
      }
      case 10: {
        String hex = converted().getBinString().toUpperCase();
        return hex.length() > 0xffff ? reply(cmd, FAILED, null) : reply(cmd, 0, data().s(hex));
      }
      case 11:
        return reply(cmd, 0, data().u32(0).u16(running(mod) ? 1 : 0));
      case 12: {
        int start = u16(b, 8);
        running.put(MOD[mod], Boolean.valueOf(start == 1));
        log(MOD[mod] + (start == 1 ? " started" : " stopped"));
        pushAll(new Pkt(16, mod).u16(0).u16(start).s(""));
        return reply(cmd, 0, data());
      }
      case 13:
        return reply(cmd, delVar(mod, str(b, u16(b, 10), u16(b, 8))), data());
      case 18: {
        String when = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        ArrayList agents = list("AGENT_ADDR");
        for (int i = 0; i < agents.size(); i++) {
          String ip = (String) agents.get(i);
          byte[] text = (ip + "," + controllerId(ip) + "," + when
                         + ",This is a test event.").getBytes();
          Pkt p = new Pkt(4, 0).u16(0).u32(0).u16(text.length).u16(0);
          p.write(text, 0, text.length);
          pushAll(p);
        }
        log("dummy event");
        return reply(cmd, 0, data());
      }
      default:
        return plugin(cmd, b);
    }
  }

  byte[] plugin(int cmd, byte[] b) throws IOException {
    ArrayList labels = list("PLUGIN");
    switch (cmd) {
      case 80:
        return reply(cmd, 0, strings(pluginFiles()));
      case 81: {
        int o = 10 + u16(b, 4) + u16(b, 6);
        String desc = str(b, 10, u16(b, 4));
        String label = str(b, 10 + u16(b, 4), u16(b, 6));
        String program = str(b, o, u16(b, 8));
        if (desc.length() == 0 || label.length() == 0 || label.indexOf(' ') >= 0
            || label.indexOf('=') >= 0) {
          return reply(cmd, FAILED, null);
        }
        if (!pluginFiles().contains(program)) {
          return reply(cmd, NO_ENTRY, null);
        }
        if (labels.contains(label)) {
          return reply(cmd, EXISTS, null);
        }
        labels.add(label);
        setList("PLUGIN", labels);
        conf.setProperty("PLUGIN_" + label + "_DESC", desc);
        conf.setProperty("PLUGIN_" + label + "_PROGRAM", program);
        save();
        log("plugin " + label + " created");
        return reply(cmd, 0, data());
      }
      case 82: {
        String label = str(b, 6, u16(b, 4));
        if (!labels.remove(label)) {
          return reply(cmd, NO_ENTRY, null);
        }
        setList("PLUGIN", labels);
        setList("PLUGIN_" + label + "_RECEIVER", new ArrayList());
        conf.remove("PLUGIN_" + label + "_DESC");
        conf.remove("PLUGIN_" + label + "_PROGRAM");
        save();
        log("plugin " + label + " deleted");
        return reply(cmd, 0, data());
      }
      case 83:
      case 84: {
        String label = str(b, 8, u16(b, 4));
        String recv = str(b, 8 + u16(b, 4), u16(b, 6));
        String prefix = "PLUGIN_" + label + "_RECEIVER";
        ArrayList recvs = list(prefix);
        if (!labels.contains(label) || cmd == 84 && !recvs.remove(recv)) {
          return reply(cmd, NO_ENTRY, null);
        }
        if (cmd == 83) {
          if (recv.length() == 0) {
            return reply(cmd, FAILED, null);
          }
          if (recvs.contains(recv)) {
            return reply(cmd, EXISTS, null);
          }
          recvs.add(recv);
        }
        setList(prefix, recvs);
        save();
        log("plugin " + label + (cmd == 83 ? " receiver added" : " receiver deleted"));
        return reply(cmd, 0, data());
      }
      case 85: {
        Pkt p = data().u16(labels.size());
        for (int i = 0; i < labels.size(); i++) {
          String label = (String) labels.get(i);
          p.s(label).s(conf.getProperty("PLUGIN_" + label + "_DESC", ""))
              .s(conf.getProperty("PLUGIN_" + label + "_PROGRAM", ""));
        }
        return reply(cmd, 0, p);
      }
      case 86: {
        String label = str(b, 6, u16(b, 4));
        return labels.contains(label)
            ? reply(cmd, 0, strings(list("PLUGIN_" + label + "_RECEIVER")))
            : reply(cmd, NO_ENTRY, null);
      }
      default:
        return reply(cmd, FAILED, null);
    }
  }

  void pushController(int status, String ip) {
    pushAll(new Pkt(14, status).u32(controllerId(ip)).s(ip));
  }

  /** Queues a server packet for every client that registered for events. */
  void pushAll(Pkt p) {
    Object[] all = clients.toArray();
    for (int i = 0; i < all.length; i++) {
      Client c = (Client) all[i];
      if (c.registered) {
        synchronized (c.lock) {
          c.pushes.add(p.toByteArray());
        }
      }
    }
  }

  static boolean hasDelimiter(byte[] b) {
    for (int i = 0; i + 1 < b.length; i++) {
      if ((b[i] & 0xff) == 0xfa && (b[i + 1] & 0xff) == 0xe0) {
        return true;
      }
    }
    return false;
  }

  class Client implements Runnable {
    Socket sock;
    String user;
    boolean registered;
    final Object lock = new Object();
    boolean busy;
    long lastReply;
    ArrayList pushes = new ArrayList();

    Client(Socket s) {
      sock = s;
    }

    /** Body + FA E0; a body holding the delimiter itself is not sent. */
    void write(byte[] body) throws IOException {
      if (hasDelimiter(body)) {
        log("packet holds the delimiter, not sent (cmd " + u16(body, 2) + ")");
        return;
      }
      byte[] b = Arrays.copyOf(body, body.length + 2);
      b[body.length] = (byte) 0xfa;
      b[body.length + 1] = (byte) 0xe0;
      sock.getOutputStream().write(b);
      sock.getOutputStream().flush();
    }

    public void run() {
      ByteArrayOutputStream pending = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      try {
        InputStream in = sock.getInputStream();
        int n;
        while ((n = in.read(buf)) > 0) {
          pending.write(buf, 0, n);
          byte[] data = pending.toByteArray();
          int start = 0;
          for (int i = 0; i + 1 < data.length; i++) {
            if ((data[i] & 0xff) == 0xfa && (data[i + 1] & 0xff) == 0xe0) {
              packet(Arrays.copyOfRange(data, start, i));
              start = ++i + 1;
            }
          }
          pending.reset();
          pending.write(data, start, data.length - start);
        }
      }
      catch (IOException e) {
      }
      clients.remove(this);
      if (user != null) {
        log(user + " dropped the connection");
      }
      try {
        sock.close();
      }
      catch (IOException e) {
      }
    }

    void packet(byte[] b) throws IOException {
      // acks of pushed packets (commands 4, 14, 16, 17) are never answered
      if (b.length < 4 || b[0] != 0 || b[1] != 1) {
        return;
      }
      int cmd = u16(b, 2);
      if (cmd == 4 || cmd == 14 || cmd == 16 || cmd == 17) {
        return;
      }
      synchronized (lock) {
        busy = true;
      }
      byte[] r;
      try {
        r = answer(this, cmd, b);
      }
      catch (RuntimeException e) {
        log("bad request cmd " + cmd + ": " + e);
        r = reply(cmd, FAILED, null);
      }
      synchronized (lock) {
        write(r);
        busy = false;
        lastReply = System.currentTimeMillis();
      }
    }
  }

  /** Sends queued server packets, never while a request is answered nor 200 ms after a reply. */
  class Pusher extends Thread {
    Pusher() {
      setDaemon(true);
    }

    public void run() {
      try {
        while (true) {
          Object[] all = clients.toArray();
          for (int i = 0; i < all.length; i++) {
            Client c = (Client) all[i];
            synchronized (c.lock) {
              if (!c.pushes.isEmpty() && !c.busy
                  && System.currentTimeMillis() - c.lastReply >= 200) {
                try {
                  c.write((byte[]) c.pushes.remove(0));
                }
                catch (IOException e) {
                }
              }
            }
          }
          Thread.sleep(50);
        }
      }
      catch (InterruptedException e) {
      }
    }
  }
}
