/*
 * Builds and runs the main window of a network management client, with a host tree on the left and
 * a detail panel on the right. Hosts live in m_treeComponents, keyed as
 * "IP:<address>,Version:<version>" with a Vector of child labels, and every change to that table
 * is followed by DynamicTreeNode, which rebuilds the JTree from it. Hosts come from bookmark
 * files, the Add Host dialog and a multicast discovery socket opened in initialize. Connecting
 * creates a ServerManager, looked up by host label in m_svrManagers, and resetNpcTreePath turns
 * its controller data into child nodes. All visible text, images and help ids come from layered
 * property tables loaded by loadCustomIni, and switchLanguage reloads the text table and relabels
 * the window.
 */
package MinoNex;

import MinoNex.dialog.DialogLogin;
import MinoNex.dialog.DialogPassword;
import MinoNex.dialog.DlgMessage;
import MinoNex.utl.ExampleFileFilter;

import Unicode.UnicodeProperties;

import com.borland.jbcl.layout.PaneLayout;

import helpUtil.IftHelp;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

///////////////////////////////////////////////////////////////////////////
//
//  Jnpc main Frame
///////////////////////////////////////////////////////////////////////////
public class Frame1 extends JFrame implements Runnable {

    // Custom initial files: text, help and image
    public static UnicodeProperties customTxt = new UnicodeProperties();
    /**
     * Each resource kind has a custom table, read from a file in the working directory, and a
     * default table, read from the classpath; lookups ask the custom table first and pass the
     * default entry as fallback. enTxt is refilled from the bundled English text on every
     * loadCustomIni call and is the last resort of loadCustomTextMsg.
     */
    UnicodeProperties customHelp = new UnicodeProperties();
    UnicodeProperties customImg = new UnicodeProperties();
    UnicodeProperties enTxt = new UnicodeProperties();
    UnicodeProperties defaultTxt = new UnicodeProperties();
    UnicodeProperties defaultHelp = new UnicodeProperties();
    UnicodeProperties defaultImg = new UnicodeProperties();

    /**
     * Image directory prefix, re-read from the custom image table on every loadCustomImg call; an
     * empty value sends image lookups straight to the classpath.
     */
    String m_strImgRoot;
    /**
     * Language and country codes currently shown. switchLanguage compares against them to decide
     * whether the text files must be reloaded, and resetHelp passes them to the help loader.
     */
    String m_currentLanguage = "";
    String m_currentCountry = "";

    UtlPanel m_panel = null;
    EventPanel m_evtPanel = null;

    DlgMessage m_dlgMsg = null;

    IftHelp m_helpObj = null;

    /**
     * Maps the codes passed to switchLanguage to their menu items, so the item of the active
     * language can be disabled.
     */
    HashMap m_langMap = null;

    /**
     * Set to true as the constructor's last step, after the tree, the file chooser and discovery
     * have been set up.
     */
    public boolean completed;

    //------------  Menu bar
    JMenuBar jMenuBar1 = new JMenuBar();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    /**
     * Popup shown when a host node is right-clicked; jbInit fills it with delete, connect,
     * disconnect, dummy-event and refresh items.
     */
    JPopupMenu jPopupMenu12 = new JPopupMenu();
    JMenuItem jMenuRaidWatch = new JMenuItem();
    JMenuItem jMenuEventMonitor = new JMenuItem();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuFileExit = new JMenuItem();
    JMenu jMenuHelp = new JMenu();
    JMenuItem jMenuHelpAbout = new JMenuItem();
    JToolBar jToolBar = new JToolBar();
    JButton jButtonLoad = new JButton();
    JButton jButtonSave = new JButton();
    JButton jButtonHelp = new JButton();
    JButton jButtonConnect = new JButton();
    JButton jButtonDisconnect = new JButton();
    ImageIcon image1;
    ImageIcon image2;
    ImageIcon image3;
    JLabel statusBar = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JSplitPane jSplitPane1 = new JSplitPane();
    JPanel jPanel1 = new JPanel();
    JPanel jPanelView = new JPanel();
    JTree jTree1 = new JTree();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Initial root node; jbInit builds the first tree from it, and the first DynamicTreeNode call
     * replaces that tree with one built from m_treeComponents.
     */
    DefaultMutableTreeNode top = new DefaultMutableTreeNode("root");

    public HashMap m_svrManagers = null;
    /**
     * Bookmark file read at start-up and proposed as the default name in the save dialog; the path
     * is relative to the working directory.
     */
    String m_bookMarkFile = "default.npc";
    String m_separator =
            System.getProperty(
                    "file.separator");
    /**
     * Model behind the navigator tree: each key is a host label and its value is a Vector of child
     * labels (controller entries and, for admin sessions, "Admin Tool"). The tree is never edited
     * in place; code changes this table and then calls DynamicTreeNode to rebuild it.
     */
    Hashtable m_treeComponents = null;

    /**
     * Order matters here: the ini tables must be loaded before loadCustomTextMsg reads the codes
     * and before jbInit and loadCustomImg fetch labels and icons, and m_langMap must be filled
     * before switchLanguage looks up the active menu item. Field initializers such as jFileChooser
     * run before this body even though they are declared at the end of the class.
     */
    public Frame1() {
        m_svrManagers = new HashMap();
        m_langMap = new HashMap();
        m_treeComponents = new Hashtable();

        m_helpObj = new IftHelp();

        // Load custom file and Language
        loadCustomIni(customTxt, defaultTxt, "custom.ini", "text", "UTF-16");
        loadCustomIni(customImg, defaultImg, "image.ini", "image", null);
        loadCustomIni(customHelp, defaultHelp, "help.ini", "help", null);

        // The codes read here equal the ones switchLanguage receives below, so that call skips
        // reloading the text files and only applies labels and help.
        try {
            m_currentLanguage = loadCustomTextMsg("languageCode");
            m_currentCountry = loadCustomTextMsg("countryCode");
        } catch (java.lang.NumberFormatException e) {
            System.err.println("Custom file language code error!  Please check custom.ini");
            System.exit(-2);
        }

        m_panel = new UtlPanel(this);
        m_evtPanel = new EventPanel(this);
        m_dlgMsg = new DlgMessage("");

        // Lets processWindowEvent receive window events, including the closing event that triggers
        // server cleanup.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Indicate all support language
        saveLanguageMenuInfo();
        switchLanguage(m_currentLanguage, m_currentCountry);

        // raid agent icon title
        setIconImage((loadCustomImg("minimizedIcon")).getImage());

        //Add a BOOK Mark chooser
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("npc");
        filter.setDescription("JNPC bookmark file");
        // The chooser starts in the working directory and offers only files the .npc filter
        // admits, since the all-files option is turned off.
        jFileChooser.setCurrentDirectory(new File("."));
        jFileChooser.setAcceptAllFileFilterUsed(false);
        jFileChooser.setFileFilter(filter);

        //Add a SplitPane to divied frame

        jSplitPane1.setDividerSize(20);
        jSplitPane1.setOneTouchExpandable(true);

        this.jTree1.setCellRenderer(treeCellRenderer = new AutoDiscoveryTreeCellRenderer(Frame1.this));
        this.jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // Both buttons stay disabled until a host node is selected; displayPathNodeViewPanel and
        // jTree1_mousePressed then enable the one that fits the host's state.
        jButtonConnect.setEnabled(false);
        jButtonDisconnect.setEnabled(false);

        // Loads default.npc and starts discovery; both can add hosts, so this runs after the tree
        // and its listeners exist.
        initialize();
        completed = true;

    }

    void ConnectNpcServer() {
        String strIp = "";
        String strVersion = "";

        strVersion =
                selecteditem.substring(selecteditem.indexOf(":") + 1);
        strIp = strVersion.substring(0, strVersion.indexOf(","));

        launchServerManager(selecteditem,
                strIp);
    }

    /**
     * With confirmation it acts only when the selected host has a ServerManager and the user
     * answers OK; without it, as after a rejected admin login, the cleanup runs unconditionally.
     * Either way the host keeps its tree node but loses its children, and the detail panel is
     * emptied.
     */
    void DisconnectNpcServer(boolean bConfirm) {

        if (selecteditem == null) {
            return;
        }
        if (bConfirm) {
            //  delete node from cache and remove ServerManager node
            if (m_svrManagers.containsKey(selecteditem)) {
                int result =
                        JOptionPane.showConfirmDialog(
                                this, loadCustomTextMsg("txtRootAgentDiscoonectConfirm"));
                if (result == JOptionPane.OK_OPTION) {
                    removeServerManager(selecteditem);
                    clearTreeNode(selecteditem);
                    jPanelView.removeAll();
                    jPanelView.repaint();
                }
            }

            return;
        }
        else {
            //  delete node from cache and remove ServerManager node
            removeServerManager(selecteditem);
            clearTreeNode(selecteditem);
            jPanelView.removeAll();
            jPanelView.repaint();
        }

    }

    /* create dynamic tree node */
    void DynamicTreeNode(Object value, Object children) {

        //remove old jtree listener
        if (treemouse != null) {
            // Listeners are detached from the tree about to be discarded and recreated for the new
            // one, with references kept in the fields so the next rebuild can detach them again.
            jTree1.removeMouseListener(treemouse);
        }
        if (treeKey != null) {
            jTree1.removeKeyListener(treeKey);
        }
        if (treeSelect != null)	{
            jTree1.removeTreeSelectionListener(treeSelect);
        }
        if (treeExpansion != null) {
            jTree1.removeTreeExpansionListener(treeExpansion);
        }

        jTree1.setCellRenderer(null);
        jTree1.setCellRenderer(treeCellRenderer = new AutoDiscoveryTreeCellRenderer(Frame1.this));

        // JTree.DynamicUtilTreeNode turns a Hashtable into one child per key, each with its
        // Vector's elements as grandchildren, giving root, then host labels, then controller or
        // Admin Tool labels. displayPathNodeViewPanel relies on this depth when it takes a node's
        // parent as the host key; host order follows the Hashtable's key order.
        jTree1 = new JTree(new JTree.DynamicUtilTreeNode(value, children));

        jTree1.setToolTipText("");

        //add listeners.

        jTree1.addMouseListener(treemouse = new Frame1_jTree1_mouseAdapter(this, jTree1));
        jTree1.addTreeSelectionListener(treeSelect = new Frame1_jTree1_treeSelectionAdapter(this));
        jTree1.addKeyListener(treeKey = new Frame1_jTree1_keyAdapter(this));
        jTree1.addTreeExpansionListener(treeExpansion = new Frame1_jTree1_treeExpansionAdapter(this));

        // The new tree takes the old one's place in the left pane; without this the window would
        // keep showing the discarded tree.
        jPanel1.removeAll();
        jPanel1.add(jTree1, BorderLayout.CENTER);

        jTree1.setCellRenderer(new AutoDiscoveryTreeCellRenderer(Frame1.this));

        // expand all nodes
        try {
            // getRowCount grows as rows are expanded, so rows revealed by an earlier expansion are
            // reached later in the same loop and the whole tree ends up open.
            for (int i = 0; i < jTree1.getRowCount(); i++) {
                jTree1.expandRow(i);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Applies the current look and feel to the freshly built tree.
        SwingUtilities.updateComponentTreeUI(jTree1);

    }

    void addHost() {
        InetAddress ipaddress = null;
        String strName = "";

        try {
            // Cancelling the dialog gives null, which the check below filters out along with empty
            // input; any other exception from the dialog or the lookup ends the method silently.
            strName = JOptionPane.showInputDialog(this, loadCustomTextMsg("txtAddHost"));

            System.out.println(strName);
            ipaddress = InetAddress.getByName(strName);

        }
        catch (UnknownHostException e) {
            JOptionPane.showMessageDialog(
                    this, loadCustomTextMsg("txtAddHostIpIllegal"));
            return;
        }
        catch (Exception ex) {
            return;
        }

        if (strName != null) {
            if (strName.length() == 0) {
                return;
            }
            Vector valTmp = null;
            // add Version label
            String keyStrTmp =
                    "IP:" + ipaddress.getHostAddress()
                    + ",Version:" + "Unknown";
            if (m_treeComponents.containsKey(keyStrTmp)) {
                valTmp = (Vector) m_treeComponents.get(keyStrTmp);
            }
            else {
                valTmp = new Vector();
            }
            this.m_treeComponents.put(keyStrTmp, valTmp);
            //reset tree node
            DynamicTreeNode("root", m_treeComponents);
        }
    }

    //------------------------------------------------------------------------------
    //  changeTreeNodeName
    //-------------------------------------------------------------------------------
    public void changeTreeNodeName(String oldKey, String newKey) {
        // Moves a host's children from its old label to a new one; if the old label is absent the
        // new one starts empty, and an existing entry under newKey is overwritten.
        Vector valTmp = null;

        if (m_treeComponents.containsKey(oldKey)) {
            valTmp = (Vector) m_treeComponents.get(oldKey);
            m_treeComponents.remove(oldKey);
        }
        else {
            valTmp = new Vector();
        }
        m_treeComponents.put(newKey, valTmp);

        //reset tree node

        DynamicTreeNode(
                "root", m_treeComponents);
    }

    //------------------------------------------------------------------------------
    //  clearTreeNode
    //-------------------------------------------------------------------------------
    void clearTreeNode(String strRootAgentDesc) {
        // Holds the table's lock across the check and the replacement, since Hashtable
        // synchronizes each call but not the pair. Only an existing host is emptied; an unknown
        // label leaves the tree unchanged.
        synchronized (m_treeComponents) {
            if (m_treeComponents.containsKey(strRootAgentDesc)) {
                m_treeComponents.put(strRootAgentDesc, new Vector());
                DynamicTreeNode("root", m_treeComponents);
            }
        }

    }

    //-------------------------------------------------------------------------------
    //  clearViewPanel
    //-------------------------------------------------------------------------------
    public void clearViewPanel() {
        jPanelView.removeAll();
        repaint();
    }

    //------------------------------------------------------------------------------
    //  closeWindow
    //-------------------------------------------------------------------------------
    void closeWindow() {
        // Cleanup runs only once, since both File > Exit and the window-close event call this
        // before exiting.
        if (m_cleanuped == true) {
            return;
        }
        // Iterates over a copy of the managers so that any change to m_svrManagers while a manager
        // cleans up does not disturb the loop.
        Collection col = new ArrayList(m_svrManagers.values());
        for (Iterator ite = col.iterator(); ite.hasNext(); ) {
            ServerManager smanager = (ServerManager) ite.next();
            smanager.Cleanup(ServerManager.STATUS_NORMAL);
        }
        m_cleanuped = true;
    }

    //------------------------------------------------------------------------------
    //  compareVersion
    //------------------------------------------------------------------------------
    //  parameters:
    //      version : version String
    //      versionToCompare : version String that need compare to
    //  Return:  1:version > versionToCompare
    //           0:version = versionToCompare
    //           -1:version < versionToCompare
    //-------------------------------------------------------------------------------
    public int compareVersion(String version, String versionToCompare) {
        // Splits on literal dots, the brackets keeping '.' from matching any character, and
        // compares numerically part by part: "1.10" against "1.9" compares 10 with 9 and returns
        // 1. A part that is not an integer throws NumberFormatException.
        String ver[] = version.split("[.]");
        String ver1[] = versionToCompare.split("[.]");

        // Only as many parts as both strings have are compared.
        for (int i = 0; i < ver.length && i < ver1.length; i++) {
            if (Integer.parseInt(ver[i]) > Integer.parseInt(ver1[i])) {
                return 1;
            }
            else if (Integer.parseInt(ver[i]) < Integer.parseInt(ver1[i])) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Unlike a disconnect, removes the host node itself along with its children, after cleaning up
     * any connection.
     */
    void deleteHost() {
        if (selecteditem == null) {
            return;
        }
        removeServerManager(selecteditem);
        removeTreeNode(selecteditem);
        jPanelView.removeAll();
        jPanelView.repaint();
    }

    //------------------------------------------------------------------------------
    //  displayPathNodeViewPanel
    //------------------------------------------------------------------------------
    //  Note: Function to display a specific path on view panel
    //  parameters:
    //      path : selected tree path
    //
    //  Return: void
    //-------------------------------------------------------------------------------
    void displayPathNodeViewPanel(TreePath path) {
        if (path == null) {
            return;
        }

        DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) path.getLastPathComponent();

        String strNode = "";

        // Node kind is decided by label prefix: host labels start with "IP", controller labels
        // with "Model:", and the admin entry is "Admin Tool". Selecting a host only records it in
        // selecteditem; the other two replace the detail panel using the manager of their parent
        // host.
        strNode = node.toString();
        if (strNode.startsWith("IP")) {
            selecteditem = strNode;
        }
        else if (strNode.startsWith("Model:")) {
            jPanelView.removeAll();

            DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) node.getParent();
            // Controller and Admin Tool nodes sit directly under their host, so the parent's label
            // is the m_svrManagers key.
            ServerManager manager = (ServerManager) m_svrManagers.get(node1.toString());
            // under some IP there is no serverManager(external ip , cannot connect)
            if (manager == null ||
                    manager.m_conn == null) {
                // nothing to show at this ip
            }
            else {
                m_evtPanel.refreshPanel(strNode, manager);
                jPanelView.add(m_evtPanel);
                jPanelView.revalidate();
                jPanelView.repaint();
            }

        }
        else if (strNode.startsWith("Admin Tool")) {

            DefaultMutableTreeNode node1 =
                    (DefaultMutableTreeNode) node.getParent();
            ServerManager manager =
                    (ServerManager) m_svrManagers.get(node1.toString());

            jPanelView.removeAll();
            if (manager == null ||
                    manager.m_conn == null) {
                // There is no handler for this view
            }
            else {
                m_panel.refreshPanel(manager);
                // For an offline server the panel is refreshed but not added, leaving the view
                // empty.
                if (manager.getStatus() !=
                    ServerManager.STATUS_OFFLINE) {
                    jPanelView.add(m_panel);
                }

                jPanelView.revalidate();
                jPanelView.repaint();
            }
        }

        // Connect is offered only for a host without a manager and Disconnect only for one with a
        // manager; any other node disables both.
        if (strNode.startsWith("IP")) {
            ServerManager manager =
                    (ServerManager) m_svrManagers.get(selecteditem);
            if (manager == null) {
                jButtonConnect.setEnabled(true);
                jButtonDisconnect.setEnabled(false);
            }
            else {
                jButtonConnect.setEnabled(false);
                jButtonDisconnect.setEnabled(true);
            }
        }
        else {
            jButtonConnect.setEnabled(false);
            jButtonDisconnect.setEnabled(false);
        }
    }

    /**
     * Handles Enter and left double-click. On a host without a manager it connects, relying on
     * selecteditem having been set to that host by the selection listener. Controller nodes are
     * only printed, and the root and other nodes toggle between expanded and collapsed.
     */
    void enterOnNavigatorTree(TreePath path) {
        DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) path.getLastPathComponent();
        String strNode = node.toString();
        if (strNode.startsWith("Model:")) {
            System.out.println(node.toString());
        }
        else if (strNode.startsWith("IP")) {
            System.out.println(node.toString());
            ServerManager manager =
                    (ServerManager) m_svrManagers.get(selecteditem);
            if (manager == null) {
                ConnectNpcServer();
            }
        }
        else {
            // toggle the node
            if (jTree1.isCollapsed(path) == true) {
                jTree1.expandPath(path);
            }
            else {
                jTree1.collapsePath(path);
            }
        }

    }

    //-------------------------------------------------------------------------------
    //  getMsgString
    //-------------------------------------------------------------------------------
    // parameters:
    //      key :the key for the id in the language file
    //
    // Return value:
    //       String
    //-------------------------------------------------------------------------------
    public String getMsgString(String key) {
        // Message entries have the form "<milliseconds>,<text>"; this returns the text, so
        // "3000,Saved" yields "Saved", and the time part is not checked. A null or empty entry
        // yields null, and an entry without a comma shows a format warning for three seconds and
        // yields null.
        String msgStr = loadCustomTextMsg(key);
        int idx = -1;
        if (msgStr == null) {
            return null;
        }

        if (msgStr.length() != 0) {
            idx = msgStr.indexOf(",");
            if (idx == -1) {
                m_dlgMsg.setMessageAndShow("Your " + msgStr +
                        " string format is illegal, please check it!",
                        3000);
                return null;
            }
            else {
                //shows the remain msg
                return msgStr.substring(idx + 1);
            }

        }
        else {
            return null;
        }

    }

    //-------------------------------------------------------------------------------
    //  getMsgStringAndShow
    //-------------------------------------------------------------------------------
    // parameters:
    //      key :the key for the id in the language file
    //
    // Return value:
    //       void
    //-------------------------------------------------------------------------------
    public void getMsgStringAndShow(String key) {
        String msgStr = loadCustomTextMsg(key);
        int idx = -1;
        int showMilisec = -1;
        if (msgStr == null) {
            return;
        }

        if (msgStr.length() != 0) {
            idx = msgStr.indexOf(",");
            if (idx == -1) {
                m_dlgMsg.setMessageAndShow("Your " + msgStr +
                        " string format is illegal, please check it!",
                        3000);
                return;
            }
            else {
                try {
                    //parses the time
                    showMilisec =
                            Integer.parseInt(msgStr.substring(0, idx));
                }
                catch (NumberFormatException e) {
                    m_dlgMsg.setMessageAndShow("Your " + msgStr +
                            " string show time filed is not a integer, please check it!",
                            3000);
                    return;
                }

                //shows the remain msg
                m_dlgMsg.setMessageAndShow(msgStr.substring(idx + 1),
                        showMilisec);
            }

        }
        else {
            return;
        }

    }

    //-------------------------------------------------------------------------------
    //  getMsgStringTime
    //-------------------------------------------------------------------------------
    // parameters:
    //      key :the key for the id in the language file
    //
    // Return value:
    //       int : show time, -1 on error
    //-------------------------------------------------------------------------------
    public int getMsgStringTime(String key) {
        // Returns the leading time, 3000 for "3000,Saved"; -1 stands for every failure, after a
        // warning for malformed entries.
        String msgStr = loadCustomTextMsg(key);
        int idx = -1;
        int showMilisec = -1;
        if (msgStr == null) {
            return -1;
        }

        if (msgStr.length() != 0) {
            idx = msgStr.indexOf(",");
            if (idx == -1) {
                m_dlgMsg.setMessageAndShow("Your " + msgStr +
                        " string format is illegal, please check it!",
                        3000);
                return -1;
            }
            else {
                try {
                    //parses the time
                    showMilisec =
                            Integer.parseInt(msgStr.substring(0, idx));
                }
                catch (NumberFormatException e) {
                    m_dlgMsg.setMessageAndShow("Your " + msgStr +
                            " string show time filed is not a integer, please check it!",
                            3000);
                    return -1;
                }

                return showMilisec;
            }

        }
        else {
            return -1;
        }

    }

    //-------------------------------------------------------------------------------
    //  getServiceManagerHashmap
    //-------------------------------------------------------------------------------
    // Return value:
    //       HashMap
    //-------------------------------------------------------------------------------
    public HashMap getServiceManagerHashmap() {
        return m_svrManagers;
    }

    //-------------------------------------------------------------------------------
    //  getTreeHashmap
    //-------------------------------------------------------------------------------
    // Return value:
    //       Hashtable
    //-------------------------------------------------------------------------------
    public Hashtable getTreeHashmap() {
        return m_treeComponents;

    }

    //------------------------------------------------------------------------------
    //  Component initialization
    //------------------------------------------------------------------------------
    void initialize() {

        // A missing default.npc makes loadBookMark return false, which is ignored here, so a first
        // start simply shows an empty tree.
        loadBookMark(m_bookMarkFile);
        // discovery: listen on the local host's interface, then probe for hosts
        try {
            iadr = InetAddress.getByName("225.0.0.1");
            so = new MulticastSocket(port);
            so.setInterface(InetAddress.getLocalHost());
            so.joinGroup(iadr);
            mottagare = new Mottagare(so, true, iadr, port, jTree1, jPanel1, treemouse, this);
            mottagare.start();
            so.send(new DatagramPacket(new byte[] {(byte) 0xfa, (byte) 0xfe}, 2, iadr, port));
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only the ASCII digits '0' to '9' in the platform's default encoding; any other byte,
     * including the negative bytes of non-ASCII characters, fails. An empty string has no bytes
     * and returns true, and a null value throws NullPointerException.
     */
    public static boolean isNumeric(String value) {
        byte[] digital = value.getBytes();
        for (int i = 0; i < digital.length; i++) {
            if (!(digital[i] >= 0x30 && digital[i] <= 0x39)) {
                return false;
            }
        }
        return true;
    }

    void jButtonConnect_actionPerformed(ActionEvent e) {
        ConnectNpcServer();
    }

    void jButtonDisconnect_actionPerformed(ActionEvent e) {
        DisconnectNpcServer(true);

    }

    void jButtonLoad_actionPerformed(ActionEvent e) {

        // A chosen name without the .npc ending gets it appended, so "lab" loads "lab.npc".
        // Loading merges into the existing tree instead of replacing it; layoutBookMark does the
        // merge.
        int returnVal = jFileChooser.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fullname = jFileChooser.getSelectedFile().getPath();
            if (!fullname.endsWith(".npc")) {
                fullname = fullname + ".npc";
            }
            loadBookMark(fullname);
        }

        if (m_svrManagers.size() != 0) {
        }
    }

    //------------------------------------------------------------------------------
    //  jButtonSave_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e : ActionEvent class object
    //-------------------------------------------------------------------------------
    void jButtonSave_actionPerformed(ActionEvent e) {

        // The dialog proposes default.npc, and the same .npc rule as for loading applies before
        // writing.
        jFileChooser.setSelectedFile(new File(m_bookMarkFile));

        int returnVal = jFileChooser.showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fullname = jFileChooser.getSelectedFile().getPath();
            if (!fullname.endsWith(".npc")) {
                fullname = fullname + ".npc";
            }
            saveBookMark(fullname);
        }
    }

    //------------------------------------------------------------------------------
    //  jMenuAddHost_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e: ActionEvent class object
    //-------------------------------------------------------------------------------
    void jMenuAddHost_actionPerformed(ActionEvent e) {
        addHost();
    }

    //------------------------------------------------------------------------------
    //  jMenuConnect_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e: ActionEvent class object
    //-------------------------------------------------------------------------------
    void jMenuConnect_actionPerformed(ActionEvent e) {

        ConnectNpcServer();
    }

    //------------------------------------------------------------------------------
    //  jMenuDe_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //        e: ActionEvent class object
    //-------------------------------------------------------------------------------
    void jMenuDe_actionPerformed(ActionEvent e) {
        // Switches to the German text file custom.de.ini; the country code stays empty so the
        // lookup in m_langMap finds the menu item.
        switchLanguage("de", "");
    }

    //------------------------------------------------------------------------------
    //  jMenuDeleteHost_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e: ActionEvent class object
    //-------------------------------------------------------------------------------
    void jMenuDeleteHost_actionPerformed(ActionEvent e) {
        deleteHost();
    }

    //------------------------------------------------------------------------------
    //  jMenuDisconnect_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e : ActionEvent class object
    //-------------------------------------------------------------------------------
    void jMenuDisconnect_actionPerformed(ActionEvent e) {
        DisconnectNpcServer(true);

    }

    //------------------------------------------------------------------------------
    //  jMenuEn_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e : ActionEvent class object
    //-------------------------------------------------------------------------------
    void jMenuEn_actionPerformed(ActionEvent e) {
        switchLanguage("en", "");
    }

    //------------------------------------------------------------------------------
    //  jMenuFileExit_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e : ActionEvent class object
    //
    //  Note: Exit the application
    //-------------------------------------------------------------------------------
    public void jMenuFileExit_actionPerformed(ActionEvent e) {
        // Logs out of every server before ending the process.
        closeWindow();
        System.exit(0);
    }

    //------------------------------------------------------------------------------
    //  jMenuGenDummyEvt_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e: ActionEvent class object
    //-------------------------------------------------------------------------------
    void jMenuGenDummyEvt_actionPerformed(ActionEvent e) {
        // Asks the selected host's connection to generate a test event; status 0 shows the
        // okGenerateDummyEvt message and any other status the error text for that code. Without a
        // manager nothing happens.
        ServerManager manager =
                (ServerManager) m_svrManagers.get(selecteditem);
        int status;
        if (manager == null) {
            return;
        }

        if ((status = manager.getConnectHandler().generateDummyEvent()) != 0) {
            manager.getConnectHandler().getErrorStringAndShow(status);
        }
        else {
            manager.getConnectHandler().getOkStringAndShow("okGenerateDummyEvt");
        }

    }

    //------------------------------------------------------------------------------
    //  jMenuHelpAbout_actionPerformed
    //------------------------------------------------------------------------------
    //  parameters:
    //      e : ActionEvent class object
    //-------------------------------------------------------------------------------
    public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
        // Centers the dialog over the frame: a 400x300 frame at (100, 50) with a 200x100 dialog
        // puts it at ((400-200)/2+100, (300-100)/2+50) = (200, 150). The size comes from
        // getPreferredSize before pack, and setModal makes show block until the dialog closes.
        Frame1_AboutBox dlg = new Frame1_AboutBox(this);

        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.show();

    }

    //------------------------------------------------------------------------------
    //  jMenuItemAddHost_actionPerformed
    //------------------------------------------------------------------------------
    //  Note: POPUP MENU INTERACTION
    //------------------------------------------------------------------------------
    void jMenuItemAddHost_actionPerformed(ActionEvent e) {
        addHost();
    }

    //------------------------------------------------------------------------------
    //  jMenuJp_actionPerformed
    //-------------------------------------------------------------------------------
    void jMenuJp_actionPerformed(ActionEvent e) {
        switchLanguage("ja", "");
    }

    void jMenuRefresh_actionPerformed(ActionEvent e) {
        // Rebuilds the selected host's children from its manager's current controller data, using
        // the exact host label as key (method 0).
        resetNpcTreePath(0, selecteditem);
    }

    //======================================================
    //  TREE NAVIGATOR INTERACTION
    //======================================================
    void jTree1_componentShown(ComponentEvent e) {
        jTree1.revalidate();
    }

    void jTree1_keyPressed(KeyEvent e) {
        // Enter with no node selected does nothing
        if (e.getKeyCode() == KeyEvent.VK_ENTER
                && ((JTree) e.getComponent()).getAnchorSelectionPath() != null) {
            enterOnNavigatorTree(((JTree) e.getComponent()).getAnchorSelectionPath());
        }
    }

    // Takes the tree that owns the mouse listener as well
    void jTree1_mousePressed(MouseEvent e, JTree jTree1) {

        // The tree parameter is the one the listener was created with and shadows the field;
        // clicks outside any row give a null path and are ignored.
        TreePath path = jTree1.getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            return;
        }

        DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) path.getLastPathComponent();
        String strNode = node.toString();

        //======================= START: popup menu ================
        if (e.getButton() == MouseEvent.BUTTON3 || e.isPopupTrigger()) {
            // A right-click first selects the row, so the selection listener runs
            // displayPathNodeViewPanel and, for a host, updates selecteditem before the menus use
            // it.
            jTree1.setSelectionPath(path);
            DefaultMutableTreeNode node2 =
                    (DefaultMutableTreeNode) path.getLastPathComponent();
            if (jTree1.getModel().getRoot().equals(node)) {

                // The root node gets its own popup, which only offers adding a host.
                jPopupMenuRoot.show(jTree1, e.getX(), e.getY());
            }
            else if (strNode.startsWith("Model:")) {
            }

            if (node.toString().startsWith("IP")) {

                selecteditem = strNode;
                jPopupMenu12.show(jTree1, e.getX(), e.getY());

                //:set menu item status:
                ServerManager manager =
                        (ServerManager) m_svrManagers.get(selecteditem);
                // Host menu items follow the connection state: without a manager only jMenuConnect
                // is enabled; with one, jMenuDisconnect, jMenuGenDummyEvt and jMenuRefresh are.
                if (manager == null) {
                    jMenuConnect.setEnabled(true);
                    jMenuDisconnect.setEnabled(false);
                    jMenuGenDummyEvt.setEnabled(false);
                    jMenuRefresh.setEnabled(false);
                }
                else {
                    jMenuConnect.setEnabled(false);
                    jMenuDisconnect.setEnabled(true);
                    jMenuGenDummyEvt.setEnabled(true);
                    jMenuRefresh.setEnabled(true);
                }
            }
        }//========= END: popup menu ===========================

        if (path == null) {
            return;
        }

        // double click with the left button
        if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
            // A left double-click acts like pressing Enter on the node.
            enterOnNavigatorTree(path);
        }

        if (strNode.startsWith("IP")) {
            ServerManager manager =
                    (ServerManager) m_svrManagers.get(selecteditem);
            if (manager == null) {
                jButtonConnect.setEnabled(true);
                jButtonDisconnect.setEnabled(false);
            }
            else {
                jButtonConnect.setEnabled(false);
                jButtonDisconnect.setEnabled(true);
            }
        }
        else {
            jButtonConnect.setEnabled(false);
            jButtonDisconnect.setEnabled(false);
        }
    }

    void jTree1_treeExpanded(TreeExpansionEvent e) {
        jTree1.revalidate();
    }

    void jTree1_valueChanged(TreeSelectionEvent e) {
        // Every selection change, by mouse or keys, updates the detail panel and the button
        // states.
        TreePath path = e.getPath();
        if (path == null) {
            return;
        }
        displayPathNodeViewPanel(path);
    }

    //=========================================================
    //  Method for Component initialization
    //
    //	Note:
    //		Component Initialization is done in both
    //		constructor and jbInit
    //=========================================================
    private void jbInit() throws Exception {
        // Icons are fetched through the image tables, so loadCustomIni for images must have run
        // first; a key in neither table gives a null icon.
        image1 = loadCustomImg("toolbarOpenBookmark");
        image2 = loadCustomImg("toolbarSaveBookmark");
        image3 = loadCustomImg("toolbarHelp");
        image4 = loadCustomImg("toolbarConnect");
        image5 = loadCustomImg("toolbarDisconnect");
        image6 = loadCustomImg("toolbarHelpTopic");

        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Initial size only; this_componentResized moves the divider to a quarter of the width
        // whenever the frame is resized.
        this.setSize(new Dimension(400, 300));
        this.setTitle(loadCustomTextMsg("title"));
        this.addComponentListener(new Frame1_this_componentAdapter(this));
        statusBar.setText(" ");

        jMenuFile.setText(loadCustomTextMsg("file"));
        jMenuFile.setMnemonic(KeyEvent.VK_F);

        jMenuFileExit.setText(loadCustomTextMsg("exit"));
        jMenuFileExit.addActionListener(new Frame1_jMenuFileExit_ActionAdapter(this));
        jMenuLanguage.setText(loadCustomTextMsg("languageMenu"));
        jMenuEn.setText(loadCustomTextMsg("languageEn"));
        jMenuEn.addActionListener(new Frame1_jMenuEn_actionAdapter(this));
        jMenuJp.setText(loadCustomTextMsg("languageJp"));
        jMenuJp.addActionListener(new Frame1_jMenuJp_actionAdapter(this));
        jMenuDe.setText(loadCustomTextMsg("languageDe"));
        jMenuDe.addActionListener(new Frame1_jMenuDe_actionAdapter(this));
        jMenuHelp.setText(loadCustomTextMsg("help"));
        jMenuHelp.setMnemonic(KeyEvent.VK_H);
        jMenuHelpAbout.setText(loadCustomTextMsg("about"));
        jMenuHelpAbout.addActionListener(new Frame1_jMenuHelpAbout_ActionAdapter(this));
        jButtonLoad.setIcon(image1);
        jButtonLoad.setMnemonic('O');
        jButtonLoad.addActionListener(new Frame1_jButtonLoad_actionAdapter(this));
        jButtonLoad.setToolTipText(loadCustomTextMsg("openBookMark"));
        jButtonSave.setIcon(image2);
        jButtonSave.setMnemonic('S');
        jButtonSave.addActionListener(new Frame1_jButtonSave_actionAdapter(this));
        jButtonSave.setToolTipText(loadCustomTextMsg("saveBookMark"));
        jButtonHelp.setIcon(image3);
        jButtonHelp.setToolTipText(loadCustomTextMsg("helpCursor"));
        jSplitPane1.setDoubleBuffered(false);
        jSplitPane1.setDividerSize(5);
        jSplitPane1.setLastDividerLocation( -1);
        jSplitPane1.setResizeWeight(0.0D);
        jPanel1.setLayout(borderLayout2);
        jMenuAddHost.setText(loadCustomTextMsg("addHost"));
        jMenuAddHost.addActionListener(new Frame1_jMenuAddHost_actionAdapter(this));
        jMenuDeleteHost.setActionCommand("Delete Host");
        jMenuDeleteHost.setText(loadCustomTextMsg("delHost"));
        jMenuDeleteHost.addActionListener(new Frame1_jMenuDeleteHost_actionAdapter(this));
        // The Main Panel
        jPanelView.setLayout(paneLayout1);
        // Replaces the tree created by the field initializer with one rooted at top; the listener
        // references stored in the fields are what DynamicTreeNode later removes.
        jTree1 = new JTree(top);
        jTree1.setBorder(null);
        jTree1.addTreeExpansionListener(treeExpansion = new Frame1_jTree1_treeExpansionAdapter(this));
        jTree1.addKeyListener(treeKey = new Frame1_jTree1_keyAdapter(this));
        jTree1.addTreeSelectionListener(treeSelect = new Frame1_jTree1_treeSelectionAdapter(this));
        jTree1.addMouseListener(treemouse = new Frame1_jTree1_mouseAdapter(this, jTree1));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jMenuDisconnect.setActionCommand("Disconnect");
        jMenuDisconnect.setText(loadCustomTextMsg("popDisconnect"));
        jMenuDisconnect.addActionListener(new Frame1_jMenuDisconnect_actionAdapter(this));
        jMenuConnect.setText(loadCustomTextMsg("popConnect"));
        jMenuConnect.addActionListener(new Frame1_jMenuConnect_actionAdapter(this));
        jMenuGenDummyEvt.setText(loadCustomTextMsg("genDummyEvent"));
        jMenuGenDummyEvt.addActionListener(
                new Frame1_jMenuGenDummyEvt_actionAdapter(this));
        //add for refresh in pop-up menu
        jMenuRefresh.setActionCommand("Refresh");
        jMenuRefresh.setText(loadCustomTextMsg("popRefresh"));
        jMenuRefresh.addActionListener(new Frame1_jMenuRefresh_actionAdapter(this));

        jPanelView.setBackground(new Color(58, 110, 165));
        jButtonConnect.setIcon(image4);
        jButtonConnect.setToolTipText(loadCustomTextMsg("toolbarConnect"));
        jButtonConnect.addActionListener(new Frame1_jButtonConnect_actionAdapter(this));
        jButtonDisconnect.setIcon(image5);
        jButtonDisconnect.setToolTipText(loadCustomTextMsg("toolbarDisconenct"));
        jButtonDisconnect.addActionListener(new Frame1_jButtonDisconnect_actionAdapter(this));
        jMenuItemAddHost.setText(loadCustomTextMsg("addHost"));
        jMenuItemAddHost.addActionListener(new Frame1_jMenuItemAddHost_actionAdapter(this));
        jButtonHelpTopic.setToolTipText(loadCustomTextMsg("helpTopic"));
        jButtonHelpTopic.setText("");
        jButtonHelpTopic.setIcon(image6);
        jToolBar.add(jButtonLoad);
        jToolBar.add(jButtonSave);
        jToolBar.add(jButtonConnect);
        jToolBar.add(jButtonDisconnect);
        jToolBar.add(jButtonHelp);
        jToolBar.add(jButtonHelpTopic);
        jMenuFile.add(jMenuAddHost);
        jMenuFile.add(jMenuFileExit);
        jMenuLanguage.add(jMenuEn);
        jMenuLanguage.add(jMenuJp);
        jMenuLanguage.add(jMenuDe);
        jMenuHelp.add(jMenuHelpAbout);
        jMenuBar1.add(jMenuFile);
        jMenuBar1.add(jMenuLanguage);
        jMenuBar1.add(jMenuHelp);
        jMenuRaidWatch.setText("Raid Watch");
        jMenuEventMonitor.setText("Event Monitor");
        jPopupMenu1.add(jMenuRaidWatch);
        jPopupMenu1.add(jMenuEventMonitor);
        this.setJMenuBar(jMenuBar1);
        contentPane.add(jToolBar, BorderLayout.NORTH);
        contentPane.add(statusBar, BorderLayout.SOUTH);
        contentPane.add(jSplitPane1, BorderLayout.CENTER);
        jSplitPane1.add(jPanel1, JSplitPane.LEFT);
        jPanel1.add(jTree1, BorderLayout.CENTER);
        jSplitPane1.add(jPanelView, JSplitPane.RIGHT);
        // Host popup contents; jTree1_mousePressed sets the enabled state of these items each time
        // the popup opens.
        jPopupMenu12.add(jMenuDeleteHost);
        jPopupMenu12.addSeparator();
        jPopupMenu12.add(jMenuConnect);
        jPopupMenu12.add(jMenuDisconnect);
        jPopupMenu12.add(jMenuGenDummyEvt);
        jPopupMenu12.add(jMenuRefresh);
        jPopupMenuRoot.add(jMenuItemAddHost);
        // Starting divider position in pixels; the resize handler overrides it.
        jSplitPane1.setDividerLocation(125);
    }

    // Connect to a server: create its ServerManager and log in
    void launchServerManager(String npcTreeNode,
            String strIp) {
        // The manager is created and initialized before any login prompt; if initialization fails
        // the user is asked nothing.
        ServerManager manager =
                new ServerManager(npcTreeNode,
                strIp, this, m_evtPanel);
        if (manager.initialize() == false) {
            return;
        }

        String id = null;
        String pw = null;

        DialogLogin dlgLogin =
                new DialogLogin(this, loadCustomTextMsg("txtFrameConnectRootAgentID"), true);
        dlgLogin.show();
        // The login dialog chooses between the "root" and "guest" accounts; closing it without a
        // choice leaves id null and ends the attempt.
        if (dlgLogin.loginId == DialogLogin.ADMIN) {
            id = "root";
        }
        else if (dlgLogin.loginId == DialogLogin.GUEST) {
            id = "guest";
        }
        if (id == null) {
            return;
        }

        //Get password
        DialogPassword dlgPassword =
                new DialogPassword(this,
                "Password",
                loadCustomTextMsg("txtFrameConnectRootAgentPassword"), true);
        pw = dlgPassword.ShowPasswordDlg();
        // A null password ends the attempt before any login is sent.
        if (pw == null) {
            return;
        }

        if (id.length() == 0) {
            id = "guest";
        }

        int result = 0;
        // Any non-zero result aborts; ADMIN_EXISTED also cleans up through
        // DisconnectNpcServer(false) without asking, which acts on selecteditem, the host this
        // connection was started for.
        if ((result = manager.loginNpc(id, pw)) != 0) {
            //add for remove the serverManger when connect failed
            if (result == returnCodes.ADMIN_EXISTED) {
                DisconnectNpcServer(false);
            }
            return;
        }
    }

    //------------------------------------------------------------------------------
    //  layoutBookMark
    //------------------------------------------------------------------------------
    //  parameters:
    //      bookmark : Properties class object
    //-------------------------------------------------------------------------------
    void layoutBookMark(Properties bookmark) {

        boolean flag = false;
        String prefix = "NPC";
        String ip = null;

        // Reads consecutive keys NPC1, NPC2, ... and stops at the first missing number, so in a
        // file with NPC1, NPC2 and NPC4 the NPC4 entry is never read. The tree is rebuilt once,
        // when the sequence ends.
        for (int i = 1;; i++) {
            ip = bookmark.getProperty(prefix + i);
            if (ip == null) {
                //reset tree
                DynamicTreeNode(
                        "root", m_treeComponents);

                break;
            }

            // Check if this is a legal ip address
            try {
                // Resolution doubles as validation: a name that does not resolve is reported and
                // skipped, and a host name may need a DNS lookup. The key uses the text as written
                // in the file, so a host name stays a host name in its label.
                InetAddress addr = InetAddress.getByName(ip);
            }
            catch (UnknownHostException e) {
                System.err.println("Bookmark file " +
                        m_bookMarkFile + ": " + i +
                        " is an illegal ip address");
                continue;
            }
            //Check if this ip is already exist

            Object[] allkeys = m_treeComponents.keySet().toArray();
            // A host already present under any version is left alone, keeping its version and
            // children; only new hosts are added with an Unknown version. flag is cleared after
            // each match so the next entry starts fresh.
            String keyStrTmp = "IP:" + ip + ",Version:";
            for (int o = 0; o < allkeys.length; o++) {
                String strTmp = (String) allkeys[o];
                if (strTmp.startsWith(keyStrTmp)) {
                    flag = true;
                    break;
                }
            }

            if (flag) {
                flag = false;
            }
            else {
                keyStrTmp = keyStrTmp + "Unknown";
                m_treeComponents.put(keyStrTmp, new Vector());

            }
        }
    }

    //------------------------------------------------------------------------------
    //  loadBookMark
    //------------------------------------------------------------------------------
    //  parameters:
    //      file : file name
    //
    //  Returns:
    //      TURE: load bookmark success
    //      FALSE: load bookmark failed
    //-------------------------------------------------------------------------------
    boolean loadBookMark(String file) {
        Properties bookmark = new Properties();

        try {
            // A missing file returns false without a message, while other read errors print their
            // trace; on success the entries are merged through layoutBookMark.
            FileInputStream in = new FileInputStream(file);
            bookmark.load(in);
            in.close();
        }
        catch (FileNotFoundException e) {
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        layoutBookMark(bookmark);

        return true;
    }

    //-----------------------------------------------------------------------------
    //  loadCustomHelp
    //------------------------------------------------------------------------------
    //  parameters:
    //      strKey :the key for the id in the language file
    // Return value:
    //       String
    //-------------------------------------------------------------------------------
    public String loadCustomHelp(String strKey) {
        // Looks up the custom help table, passing the default table's entry as the fallback value.
        return
                customHelp.getProperty(strKey,
                defaultHelp.getProperty(strKey));

    }

    public ImageIcon loadCustomImg(String strKey) {
        String strPic = null;
        // The file name comes from the custom image table with the default table's entry as
        // fallback; a key in neither gives null before any file is touched.
        strPic =
                customImg.getProperty(strKey,
                defaultImg.getProperty(strKey));

        // imgRoot is read on every call, so a changed image table takes effect on the next lookup.
        m_strImgRoot =
                customImg.getProperty("imgRoot");
        String filename = "";

        if (strPic == null) {
            return null;
        }

        if (m_strImgRoot == null) {
            filename =
                    m_strImgRoot + strPic;
            File file = new File(filename);
            if (file.exists()) {
                return new ImageIcon(filename);
            }
            else {
                try {
                    return new ImageIcon(Frame1.class.getResource("img/" +
                            strPic));
                }
                catch (Exception e) {
                    return new ImageIcon(Frame1.class.getResource("img/" +
                            defaultImg.
                            getProperty(strKey)));
                }

            }
        }
        else if (m_strImgRoot.length() == 0) {
            // An empty root means images come only from the img folder beside this class on the
            // classpath; if that resource is absent, the ImageIcon constructor fails on the null
            // URL and the default table's file name is tried instead.
            try {
                return new ImageIcon(Frame1.class.getResource("img/" +
                        strPic));
            }
            catch (Exception e) {
                return new ImageIcon(Frame1.class.getResource("img/" +
                        defaultImg.
                        getProperty(strKey)));
            }
        }

        else {

            // With a root the file system is tried first: root "skin/" and file "open.gif" give
            // "skin/open.gif". When that file does not exist, the classpath copy is used as in the
            // empty-root case.
            filename =
                    m_strImgRoot + strPic;
            File file = new File(filename);
            if (file.exists()) {
                return new ImageIcon(filename);
            }
            else {
                try {
                    return new ImageIcon(Frame1.class.getResource("img/" +
                            strPic));
                }
                catch (Exception e) {
                    return new ImageIcon(Frame1.class.getResource("img/" +
                            defaultImg.
                            getProperty(strKey)));
                }
            }

        }

    }

    //-----------------------------------------------------------------------------
    //  loadCustomIni
    //------------------------------------------------------------------------------
    //  parameters:
    // 		customObj : the customTxt or customHelp or customImg
    //		defaultObj : the defaultTxt or defaultHelp or defaultImg
    //		filename : the customFileName
    //		type : text or help or image
    // Return value:
    //       void
    //-------------------------------------------------------------------------------
    synchronized void loadCustomIni(UnicodeProperties customObj,
            UnicodeProperties defaultObj,
            String filename,
            String type,
            String charset) {

        try {
            // The bundled English text is reloaded into enTxt on every call, using this call's
            // charset.
            InputStream enIn = Frame1.class.getResourceAsStream("custom.en.ini");
            enTxt.load(enIn,
                    charset);
            enIn.close();

            String orgFile = filename;
            customObj.clear();
            // The custom file is read from the working directory; if it is absent,
            // FileNotFoundException sends control to the recovery branch below.
            FileInputStream customIn = new FileInputStream(filename);
            customObj.load(customIn,
                    charset);
            customIn.close();

            // For text, the language code in the file just loaded picks the bundled default
            // "custom.<code>.ini", and the file's bytes are copied to custom.ini in the working
            // directory so the next start opens in the same language. Switching to German loads
            // custom.de.ini here and then overwrites custom.ini with it.
            if (type.equals("text")) {
                m_currentLanguage =
                        loadCustomTextMsg("languageCode");
                orgFile = "custom." + m_currentLanguage + ".ini";
                File file = new File(filename);

                InputStream in = null;
                if (!file.exists()) {
                    in = Frame1.class.getResourceAsStream(filename);
                }
                else {
                    in =
                            new FileInputStream(filename);
                }

                byte[] b = new byte[in.available()];
                read2Buffer(in, b);
                in.close();
                FileOutputStream defFile =
                        new FileOutputStream("custom.ini");
                defFile.write(b);
                defFile.flush();
                defFile.close();
            }

            defaultObj.clear();
            // Defaults come from the classpath: the per-language file for text, and the same name
            // as the custom file for images and help.
            InputStream defaultIn = Frame1.class.getResourceAsStream(orgFile);
            defaultObj.load(defaultIn,
                    charset);
            defaultIn.close();
        }
        catch (Exception e) {

            // Recovery for text: a requested language file that does not exist causes custom.ini
            // to be deleted, and a missing custom.ini falls back to the bundled English file. In
            // both cases the bundled copy is then written to the working directory.
            if (type.equals("text")) {
                // delete custom.ini (Default File)
                if (!filename.equals("custom.ini")) {
                    System.out.println(
                            "Switch language file to " +
                            filename);
                    File file = new File(filename);
                    if (!file.exists()) {
                        File newFile = new File("custom.ini");
                        newFile.delete();
                    }
                }
                else {
                    System.out.println(filename +
                            " not found, using default setting");
                    filename = "custom.en.ini";
                }

            }

            try {
                InputStream in =
                        Frame1.class.getResourceAsStream(filename);
                byte[] b = new byte[in.available()];
                read2Buffer(in, b);
                in.close();

                // For text the bundled file is written under its own name and again as custom.ini,
                // and the defaults are loaded from custom.ini; for images and help it is written
                // under its own name and loaded from there.
                if (type.equals("text")) {
                    FileOutputStream file =
                            new FileOutputStream(filename);
                    file.write(b);
                    file.flush();
                    file.close();
                    filename = "custom.ini";
                }

                FileOutputStream file =
                        new FileOutputStream(filename);

                file.write(b);
                file.flush();
                file.close();

                FileInputStream newfile =
                        new FileInputStream(filename);

                defaultObj.clear();
                defaultObj.load(newfile,
                        charset);
                customObj.clear();
                customObj = defaultObj;
                newfile.close();

            }
            catch (Exception ex) {
                // If even the bundled file cannot be read, the application exits with -1, since
                // every later lookup depends on these tables.
                System.err.println("Default " +
                        filename + " not found!");
                System.exit( -1);
            }

        }

    }

    //-----------------------------------------------------------------------------
    //  loadCustomTextMsg
    //------------------------------------------------------------------------------
    //  parameters:
    //      strKey :the key for the id in the language file
    //
    // Return value:
    //       String
    //-------------------------------------------------------------------------------
    public String loadCustomTextMsg(String strKey) {
        String value = null;

        // Lookup order is the custom text, then the bundled default for the current language, then
        // the bundled English text with an empty-string default, so a label absent from both
        // language tables falls back to English.
        value =
                customTxt.getProperty(strKey, defaultTxt.getProperty(strKey));

        if (value == null) {
            value = enTxt.getProperty(strKey, "");
        }

        return value;

    }

    public void moduleStatusChanged(int modCode, int modStatus, String descStr) {

        // The status panel is updated on every call; a dialog titled with the module's description
        // appears only when a non-empty description is given. modCode must be a valid index into
        // ModVar.MOD_DESCRIPTION.
        m_panel.serviceStatusChanged(modCode, modStatus, descStr);

        if (descStr == null || descStr.length() == 0) {
            return;
        }

        JOptionPane.showMessageDialog(this, descStr,
                ModVar.MOD_DESCRIPTION[modCode] +
                " Service Status",
                JOptionPane.INFORMATION_MESSAGE);
    }

    protected void processWindowEvent(WindowEvent e) {
        // Closing the window logs out of every server, then ends the process; this comes before
        // super.processWindowEvent, where EXIT_ON_CLOSE would end it first.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            closeWindow();
            System.exit(0);
        }
        super.processWindowEvent(e);
    }

    //------------------------------------------------------------------------------
    //  read2Buffer
    //------------------------------------------------------------------------------
    //  parameters:
    // 		in : InputStream object
    //		b : byte array
    // Return value:
    //       void
    //-------------------------------------------------------------------------------
    public static void read2Buffer(InputStream in, byte[] b) {

        try {

            int readlen;
            int offset = 0;
            // Reads until the requested byte count is filled: with 10 bytes available, reads of 6
            // and then 4 leave length 0, and the next zero-length read returns 0 and ends the
            // loop. End of stream also ends it. The buffer must hold at least available() bytes,
            // and an IOException ends the whole application with -1.
            int length = in.available();
            while (true) {

                if ( (readlen =
                        in.read(b, offset, length)) == 0) {
                    break;
                }
                if (readlen == -1) {
                    break;
                }
                offset += readlen;
                length -= readlen;

            }

        }
        catch (IOException e) {
            System.err.println("Reading InputStream error!");
            System.exit( -1);
        }
    }

    //------------------------------------------------------------------------------
    //  removeServerManager
    //------------------------------------------------------------------------------
    //  parameters:
    //      selectStr : key of the server (the selected item is used)
    //-------------------------------------------------------------------------------
    synchronized void removeServerManager(String selectStr) {
        // Cleans up the manager of the selected host with normal status; a host without a manager
        // is ignored.
        ServerManager manager =
                (ServerManager) m_svrManagers.get(selecteditem);
        if (manager != null) {
            manager.Cleanup(ServerManager.STATUS_NORMAL);
        }
    }

    /**
     * The tree is rebuilt even when the label was not present.
     */
    public void removeTreeNode(String node) {
        if (m_treeComponents.containsKey(node)) {
            m_treeComponents.remove(node);
        }
        //reset tree node
        DynamicTreeNode("root", m_treeComponents);
    }

    //------------------------------------------------------------------------------
    //  resetHelp
    //------------------------------------------------------------------------------
    //	Reset all kept help string
    //-------------------------------------------------------------------------------
    void resetHelp() {

        // Loads the help set for the current language and country; a negative result is reported,
        // but the steps below depend only on whether the help object says loading succeeded.
        int result = m_helpObj.setWorkingHS("help", "help", m_currentLanguage, m_currentCountry);

        if (result < 0)
        {
            System.err.println("Help file not found!");
        }

        if (m_helpObj.isLoadSucceeded() == true) {

            // Remove old contents
            while (jButtonHelpTopic.getActionListeners().length > 0) {
                jButtonHelpTopic.removeActionListener(jButtonHelpTopic.getActionListeners()[0]);
            }

            //For help topic button selection
            m_helpObj.getHelpBroker().enableHelpKey(getRootPane(),
                    loadCustomHelp("helpConfigurationClinetContent"),
                    null);
            m_helpObj.getHelpBroker().enableHelpOnButton(jButtonHelpTopic,
                    loadCustomHelp("helpConfigurationClinetContent"),
                    null);
            //   For Cursor help
            try {
                while (jButtonHelp.getActionListeners().length > 0) {
                    jButtonHelp.removeActionListener(jButtonHelp.getActionListeners()[0]);
                }
                // On SunOS, cursor help is attached only when java.version does not start with
                // "1.4.0"; other systems always get it.
                if (Application1.osName.toUpperCase().equals("SUNOS")) {
                    if (!System.getProperty("java.version").startsWith(
                            "1.4.0")) {
                        jButtonHelp.addActionListener(
                                m_helpObj.DisplayHelpAfterTracking(IftHelp.SECONDARY_WINDOW,
                                null));
                    }
                }
                else {
                    jButtonHelp.addActionListener(
                            m_helpObj.DisplayHelpAfterTracking(IftHelp.SECONDARY_WINDOW,
                            null));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Help ids are looked up through the help tables, so each call maps a key to the id
            // used by the current help set.
            setHelpId(jToolBar, "helpGuiToolbar");
            setHelpId(jMenuBar1, "helpGuiToolbar");
            setHelpId(m_panel, "helpRootAgentConfig");
        }
    }

    public void resetNpcTreePath(int method, String strKey) {
        String strSelectItem = strKey;
        ServerManager manager = null;

        // method 1: strKey only contains the IP, so the full key
        // (with the version) is looked up
        if (method == 0) {
            // get ServerManager
            manager =
                    (ServerManager) m_svrManagers.get(strSelectItem);
        }
        else if (method == 1) {
            // get key(IP:xxx,Version:xxx) from manager
            Iterator iter = m_svrManagers.keySet().iterator();
            while (iter.hasNext()) {
                String text =
                        (String) iter.next();
                if (text.startsWith("IP:" + strSelectItem + ",")) {
                    strSelectItem = text;
                    manager =
                            (ServerManager) m_svrManagers.get(text);
                    break;
                }
            }
        }

        if (manager == null) {
            return;
        }

        // Without a manager or controller data the tree is left unchanged.
        ArrayList ctrls = manager.getCtrlData();
        if (ctrls == null) {
            return;
        }

        Vector valTmp = null;
        if (m_treeComponents.containsKey(strSelectItem)) {
            valTmp =
                    (Vector) m_treeComponents.get(strSelectItem);
        }
        else {
            valTmp = new Vector();
        }
        if (manager.getConnectHandler() != null) {
            valTmp.clear();
            for (int i = 0; i < ctrls.size(); i++) {
                ArrayList ctrlData =
                        (ArrayList) ctrls.get(i);
                String strModel =
                        (String) ctrlData.get(ConnectHandler.CTRL_DATA_MODEL);
                String strCtrlName =
                        (String) ctrlData.get(ConnectHandler.CTRL_DATA_NAME);
                String strCtrlId =
                        (String) ctrlData.get(ConnectHandler.CTRL_DATA_ID);
                String strAgentIp =
                        (String) ctrlData.get(ConnectHandler.CTRL_DATA_AGENT_IP);
                valTmp.add("Model:" + strModel + ","
                        + "Name:" + strCtrlName + ","
                        + "ID:" + strCtrlId + ","
                        + strAgentIp);
            }

            // Only an admin session, m_admin equal to 1, gets the Admin Tool child, and it also
            // requests the server's configuration.
            if (manager.getConnectHandler().m_admin == 1) {
                valTmp.add("Admin Tool");
                manager.getConnectHandler().getNpcConfig();
            }

            //update the cache
            m_treeComponents.put(strSelectItem, valTmp);
            DynamicTreeNode("root", m_treeComponents);
        }

    }

    public void resetNpcTreePath() {
        // Refreshes the selected host, doing nothing while no host has been selected.
        if (selecteditem == null) {
            return;
        }
        if (selecteditem.length() == 0) {
            return;
        }
        resetNpcTreePath(0, selecteditem);
    }

    public void resetNpcTreePathAll() {
        // Rebuilds the children of every connected host; each resetNpcTreePath call rebuilds the
        // whole tree, so this rebuilds it once per manager.
        Iterator iter = m_svrManagers.keySet().iterator();

        while (iter.hasNext()) {
            String text =
                    (String) iter.next();
            resetNpcTreePath(0, text);
        }
    }

    public void run() {
        // Sleeps in one-second steps until the thread is interrupted, and the caught exception
        // ends the loop quietly; it does no other work.
        try {
            while (true) {
                Thread.sleep(1000);
            }

        }
        catch (Exception e) {
        }
    }

    //------------------------------------------------------------------------------
    //  saveBookMark
    //------------------------------------------------------------------------------
    //  parameters:
    //      file : file name
    //-------------------------------------------------------------------------------
    boolean saveBookMark(String file) {
        int beg = 0;
        int end = 0;
        String prefix = "NPC";
        String strKey = "";
        int current = 1;
        String ip = null;
        Properties bookmark = new Properties();

        // Numbers entries NPC1, NPC2, ... in the Hashtable's key order, which is unspecified, so
        // numbering can differ between saves.
        Object[] allkeys = m_treeComponents.keySet().toArray();
        for (int i = 0; i < allkeys.length; i++) {
            strKey = (String) allkeys[i];
            // key format: IP:xxxx,Version:xxxx
            beg = strKey.indexOf(":");
            end = strKey.indexOf(",");
            if (beg != -1
                    && end != -1) {
                // ASSERTION: the key is a device IP
                ip = strKey.substring(beg + 1, end);
                bookmark.setProperty(prefix + current, ip);
                current++;
            }

        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bookmark.store(out,
                    " Sample Vendor Ltd\n# NPC bookmark file\n# MinoNex Version " +
                    Application1.CLIENT_VERSION + "\n");
            out.close();
        }
        catch (FileNotFoundException e) {
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Re-reading the written entries adds nothing, since every address is already a key, but
        // it rebuilds the tree.
        layoutBookMark(bookmark);
        return true;
    }

    //------------------------------------------------------------------------------
    //  saveLanguageMenuInfo
    //------------------------------------------------------------------------------
    //	Indicate all support language
    //-------------------------------------------------------------------------------
    void saveLanguageMenuInfo() {
        // Keys are the codes the language menu passes to switchLanguage. A call with a non-empty
        // country looks up "<language>_<country>", which none of these keys match, so no item is
        // disabled in that case.
        m_langMap.put("en", jMenuEn);
        m_langMap.put("ja", jMenuJp);
        m_langMap.put("de", jMenuDe);
    }

    //------------------------------------------------------------------------------
    //  setHelpId
    //------------------------------------------------------------------------------
    //  parameters:
    //      component : the certain component
    //		targetId : the help id String for that component
    //
    //  Note:(public method)
    //-------------------------------------------------------------------------------
    public void setHelpId(Component component, String targetId) {
        // Does nothing until a help set has loaded.
        if (m_helpObj.isLoadSucceeded() == true) {
            IftHelp.setHelpIDString(component, loadCustomHelp(targetId));
        }
    }

    //------------------------------------------------------------------------------
    //  setText
    //------------------------------------------------------------------------------
    //	Reset all displayed text
    //-------------------------------------------------------------------------------
    void setText() {
        // Rebuilds the subtrees of all connected hosts before relabelling the menus, buttons and
        // both panels from the reloaded text table.
        resetNpcTreePathAll();

        System.out.println("Reset all text...");

        setTitle(loadCustomTextMsg("title"));
        jMenuFile.setText(loadCustomTextMsg("file"));
        jMenuAddHost.setText(loadCustomTextMsg("addHost"));
        jMenuDeleteHost.setText(loadCustomTextMsg("delHost"));
        jMenuFileExit.setText(loadCustomTextMsg("exit"));
        jButtonLoad.setToolTipText(loadCustomTextMsg("openBookMark"));
        jMenuLanguage.setText(loadCustomTextMsg("languageMenu"));
        jMenuEn.setText(loadCustomTextMsg("languageEn"));
        jMenuJp.setText(loadCustomTextMsg("languageJp"));
        jMenuDe.setText(loadCustomTextMsg("languageDe"));
        jMenuHelp.setText(loadCustomTextMsg("help"));
        jMenuHelpAbout.setText(loadCustomTextMsg("about"));
        jButtonLoad.setToolTipText(loadCustomTextMsg("openBookMark"));
        jButtonSave.setToolTipText(loadCustomTextMsg("saveBookMark"));
        // buttons and dynamic components
        jButtonConnect.setToolTipText(loadCustomTextMsg("toolbarConnect"));
        jButtonDisconnect.setToolTipText(loadCustomTextMsg("toolbarDisconenct"));
        jButtonHelp.setToolTipText(loadCustomTextMsg("helpCursor"));
        jButtonHelpTopic.setToolTipText(loadCustomTextMsg("helpTopic"));
        jMenuConnect.setText(loadCustomTextMsg("popConnect"));
        jMenuDisconnect.setText(loadCustomTextMsg("popDisconnect"));
        jMenuRefresh.setText(loadCustomTextMsg("popRefresh"));
        m_panel.reload();
        m_evtPanel.reload();

        this.repaint();
    }

    //-----------------------------------------------------------------------------
    //  switchLanguage
    //------------------------------------------------------------------------------
    //  parameters:
    //      languageCode :iso-639 language code
    //		countryCode : iso-3166 country code
    //
    // Return value:
    //       void
    //-------------------------------------------------------------------------------
    synchronized void switchLanguage(String languageCode, String countryCode) {
        // All language items are re-enabled and then the active one disabled, so the current
        // language's item cannot be chosen again.
        Iterator it = m_langMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            JMenuItem item = (JMenuItem) m_langMap.get(key);
            item.setEnabled(true);
        }

        JMenuItem item;

        if (countryCode.length() != 0) {
            item = (JMenuItem) m_langMap.get(languageCode + "_" + countryCode);
        }
        else {
            item = (JMenuItem) m_langMap.get(languageCode);
        }

        if (item != null) {
            item.setEnabled(false);
        }

        // If this function call is only for re-load language setting,
        // we don't need to load custom file again.
        if (!m_currentLanguage.equals(languageCode) ||
                !m_currentCountry.equals(countryCode)) {
            // Load language file (.ini)
            String filename = "custom." + languageCode + ".ini";
            loadCustomIni(customTxt, defaultTxt, filename, "text", "UTF-16");
        }

        //	change all text to show
        m_currentLanguage = languageCode;
        m_currentCountry = countryCode;
        setText();

        // reset help
        resetHelp();
    }

    void this_componentResized(ComponentEvent e) {
        //Makes the jsplitpane dividor dynamic
        jSplitPane1.setDividerLocation(this.getWidth() / 4);

    }

////////////////////////////////////////////////////////////////////////////
//	Variable Declare Area
////////////////////////////////////////////////////////////////////////////

    int port = 58631;

    /**
     * Discovery receiver thread created and started in initialize.
     */
    Mottagare mottagare = null;
    Thread stopdiscovery = null;
    int timereserve = 15;

    /**
     * Set by closeWindow so server cleanup runs only once.
     */
    boolean m_cleanuped = false;

    PaneLayout paneLayout1 = new PaneLayout();
    /**
     * Configured once in the constructor with the .npc filter and reused for both loading and
     * saving.
     */
    JFileChooser jFileChooser = new JFileChooser();
    JPopupMenu jPopupMenuRoot = new JPopupMenu();
    JMenuItem jMenuItemAddHost = new JMenuItem();
    MulticastSocket so;
    InetAddress iadr;
    String selecteditem = null;
    JMenuItem jMenuAddHost = new JMenuItem();
    JMenuItem jMenuDeleteHost = new JMenuItem();
    JMenuItem jMenuConnect = new JMenuItem();
    JMenuItem jMenuDisconnect = new JMenuItem();
    JMenuItem jMenuRefresh = new JMenuItem();

    ImageIcon image4;
    ImageIcon image5;
    AutoDiscoveryTreeCellRenderer treeCellRenderer = null;
    JPanel contentPane;
    JMenuItem jMenuEn = new JMenuItem();
    JMenuItem jMenuDe = new JMenuItem();
    JMenuItem jMenuGenDummyEvt = new JMenuItem();
    JMenuItem jMenuJp = new JMenuItem();
    JMenu jMenuLanguage = new JMenu();
    JButton jButtonHelpTopic = new JButton();
    ImageIcon image6;

    //  jTree listeners
    Frame1_jTree1_treeExpansionAdapter treeExpansion = null;
    Frame1_jTree1_keyAdapter treeKey = null;
    Frame1_jTree1_treeSelectionAdapter treeSelect = null;
    Frame1_jTree1_mouseAdapter treemouse = null;

}

//////////////////////////////////////////////////////////////////////
//
//		Event adapters
//
//////////////////////////////////////////////////////////////////////

class Frame1_this_componentAdapter
        extends java.awt.event.ComponentAdapter {
    /**
     * Forwards frame resize events to the frame so the divider follows the width.
     */
    Frame1 m_frame;

    Frame1_this_componentAdapter(Frame1 objectFrame1) {
        m_frame = objectFrame1;
    }

    public void componentResized(ComponentEvent e) {
        m_frame.this_componentResized(e);
    }
}

/**
 * Forwards File > Exit clicks to the frame, which logs out of all servers and exits.
 */
class Frame1_jMenuFileExit_ActionAdapter
        implements java.awt.event.ActionListener {
    Frame1 adaptee;

    Frame1_jMenuFileExit_ActionAdapter(Frame1 adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuFileExit_actionPerformed(e);
    }
}

/**
 * Forwards Help > About clicks to the frame, which shows the centered modal about box.
 */
class Frame1_jMenuHelpAbout_ActionAdapter
        implements java.awt.event.ActionListener {
    Frame1 adaptee;

    Frame1_jMenuHelpAbout_ActionAdapter(Frame1 adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuHelpAbout_actionPerformed(e);
    }
}
