/*
 * Builds the RAID manager window. It loads its texts from veltevan.properties, creates the device
 * model, and then lays out a menu and a split pane whose tree selections swap the right-hand view.
 * Each visible string goes through getProperty, so a missing key shows up as the key itself. The
 * tree has two selection listeners, the wizard pane's and this frame's. Outside dummy mode a
 * two-second Swing timer refreshes a throughput label from the system function panel, and
 * closeAllThreads stops that timer together with the device's job pool.
 */
package veltevan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import autoraidclass.RaidController;

import veltevan.Installation.InstallWizardPane;
import veltevan.Installation.QuickInstallDlg;
import veltevan.message.JOptionPanel;
import veltevan.parameter.SystemFunctionPanel;
import veltevan.view.HostLunPanel;

/**
 * The RAID manager's main frame: a navigation tree on the left, the view of the selected node
 * (actionViewPane) on the right. In dummy mode (the default) it works on a simulated device.
 */
public class MainFrame extends JFrame {
  /**
   * A shared palette that other panes read statically; FrozenDialog, for example, takes its panel
   * background and button colour from here.
   */
  public static Color mainBackground = new Color(236, 240, 246);
  public static Color secondBackground = new Color(214, 222, 236);
  public static Color buttonColor = new Color(200, 210, 230);
  public static Color selectedBackground = new Color(40, 80, 160);
  public static Color selectedForeground = Color.white;
  public static Color tableRowBackground = Color.white;
  public static Color tableRowForeground = Color.black;
  public static Color tableHeaderBackground = new Color(200, 210, 230);

  public JOptionPanel msg;
  /**
   * Set from the constructor argument; main clears it only when the first command-line argument is
   * -device.
   */
  public boolean dummyMode = true;
  public HostLunPanel hostlunpanel;
  public JScrollPane actionViewPane = new JScrollPane();

  /**
   * Filled once in the constructor. If loading fails it stays empty, and getProperty then returns
   * the keys themselves.
   */
  Properties prop = new Properties();
  DummyDevice currentDevice;
  InstallWizardPane installWizardPane;
  SystemFunctionPanel systemFunctionPanel;
  /**
   * Created only outside dummy mode and null otherwise, which is why closeAllThreads checks it
   * before stopping it.
   */
  Timer monitor;

  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuConfig = new JMenu();
  JMenuItem jMenuQuickInstall = new JMenuItem();
  JSplitPane jSplitPane1 = new JSplitPane();
  JScrollPane jScrollPaneTree = new JScrollPane();
  DefaultMutableTreeNode rootNode;
  /**
   * hostLunNode and sysFunNode are matched by identity in naviTree_valueChanged, so these exact
   * node objects must stay in the tree.
   */
  DefaultMutableTreeNode hostLunNode;
  DefaultMutableTreeNode sysFunNode;
  DefaultTreeModel treeModel;
  JTree naviTree = new JTree();
  JLabel jLabelMonitor = new JLabel();

  public MainFrame() {
    this(true);
  }

  /**
   * Out of dummy mode the device is the controller, realDevice (the stand-in in stubs/).
   */
  public MainFrame(boolean dummyMode) {
    this.dummyMode = dummyMode;
    try {
      // If the resource is absent, getResourceAsStream returns null and load throws. The catch
      // below prints the error and the frame goes on with no texts.
      InputStream in = MainFrame.class.getResourceAsStream("veltevan.properties");
      prop.load(in);
      in.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    msg = new JOptionPanel(this);
    // The simulated device is always created, even with a real controller; only realDevice and
    // tickPeriod are replaced below. Its constructor also starts the job pool thread.
    currentDevice = new DummyDevice(this);
    if (!dummyMode) {
      currentDevice.realDevice = new RaidController();
      currentDevice.tickPeriod = currentDevice.realDevice.getTickPeriod();
    }
    try {
      // Must run after prop and currentDevice are set, because every label comes from getProperty
      // and the panels are built with this frame.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(1060, 760));
    this.setTitle(getProperty("mainFrameTitle"));
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    jMenuConfig.setText(getProperty("menuConfig"));
    jMenuQuickInstall.setText(getProperty("menuQuickInstall"));
    jMenuQuickInstall.addActionListener(new MainFrame_jMenuQuickInstall_actionAdapter(this));
    jMenuConfig.add(jMenuQuickInstall);
    jMenuBar1.add(jMenuConfig);
    this.setJMenuBar(jMenuBar1);

    // The wizard pane is created before the tree is assembled, because its root node is added to
    // rootNode below.
    installWizardPane = new InstallWizardPane(this);
    hostlunpanel = new HostLunPanel(this);
    rootNode = new DefaultMutableTreeNode(getProperty("mainTreeRoot"));
    hostLunNode = new DefaultMutableTreeNode(getProperty("hostLunString"));
    systemFunctionPanel = new SystemFunctionPanel(this);
    sysFunNode = new DefaultMutableTreeNode(getProperty("SysFun"));
    rootNode.add(installWizardPane.getRootNode());
    rootNode.add(hostLunNode);
    rootNode.add(sysFunNode);
    treeModel = new DefaultTreeModel(rootNode);
    naviTree.setModel(treeModel);
    naviTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Both listeners receive every selection event; this frame's own handler acts only on the host
    // LUN and system function nodes.
    naviTree.addTreeSelectionListener(installWizardPane.getTreeSelectionListener());
    naviTree.addTreeSelectionListener(new MainFrame_naviTree_treeSelectionAdapter(this));
    jScrollPaneTree.getViewport().add(naviTree, null);
    jScrollPaneTree.setMinimumSize(new Dimension(180, 100));
    actionViewPane.getViewport().setBackground(mainBackground);
    jSplitPane1.setLeftComponent(jScrollPaneTree);
    jSplitPane1.setRightComponent(actionViewPane);
    jSplitPane1.setDividerLocation(200);
    contentPane.add(jSplitPane1, BorderLayout.CENTER);
    // The monitor label and timer exist only with a real controller. A Swing Timer fires on the
    // event thread every 2000 ms.
    if (!dummyMode) {
      contentPane.add(jLabelMonitor, BorderLayout.SOUTH);
      monitor = new Timer(2000, new MainFrame_monitor_actionAdapter(this));
      monitor.start();
    }
  }

  /**
   * The controller's host throughput, from its statistics.
   */
  void monitor_actionPerformed(ActionEvent e) {
    // Fills the #MBS# placeholder with the rounded value; for example, the text "Throughput: #MBS#
    // MB/s" with a value of 12.6 becomes "Throughput: 13 MB/s".
    jLabelMonitor.setText(getProperty("monitorThroughput").replaceAll("#MBS#",
        String.valueOf(Math.round(systemFunctionPanel.getStatisticsPageValue()))));
  }

  /**
   * Shows the host LUN table when its node is selected; the wizard's node is handled by the
   * wizard's own listener.
   */
  void naviTree_valueChanged(TreeSelectionEvent e) {
    // Only the viewport's contents are swapped; for any other node this method leaves the current
    // view as it is.
    if (naviTree.getLastSelectedPathComponent() == hostLunNode) {
      actionViewPane.getViewport().removeAll();
      actionViewPane.getViewport().add(hostlunpanel);
      // The LUN table is refreshed every time the node is selected, not only the first time.
      hostlunpanel.updateLunTable();
    }
    else if (naviTree.getLastSelectedPathComponent() == sysFunNode) {
      actionViewPane.getViewport().removeAll();
      actionViewPane.getViewport().add(systemFunctionPanel);
    }
  }

  /**
   * Opens the quick install dialog with the free drives; with none it says so.
   */
  void jMenuQuickInstall_actionPerformed(ActionEvent e) {
    ArrayList drives = getAvailableNonLdDisk();
    // Stops before any dialog is built when every drive already belongs to a logical drive.
    if (drives.size() == 0) {
      msg.showMessageDialog(getProperty("configQuickInstallMessage_availableDrive"),
                            getProperty("notificationDialogTitle_Info"), JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    new QuickInstallDlg(this, getProperty("configCreateLdString"), true, drives);
  }

  /**
   * The text of key from the properties file; the key itself when it has none.
   */
  public String getProperty(String key) {
    return prop.getProperty(key, key);
  }

  public Icon getImageIcon(String key) {
    // Looks up images/<key>.gif beside this class and returns null rather than throwing when the
    // file is absent, so callers must accept a null icon.
    URL url = MainFrame.class.getResource("images/" + key + ".gif");
    return url == null ? null : new ImageIcon(url);
  }

  public DummyDevice getCurrentDevice() {
    return currentDevice;
  }

  /**
   * The free drives (in no logical drive), as a new list.
   */
  public ArrayList getAvailableNonLdDisk() {
    return currentDevice.getFreeDrives();
  }

  /**
   * Returns the same free-drive list as getAvailableNonLdDisk, typed as a List.
   */
  public List getAvailableDisk() {
    return currentDevice.getFreeDrives();
  }

  /**
   * Stops the device's job pool thread and the monitor.
   */
  public void closeAllThreads() {
    currentDevice.JobPool.close();
    if (monitor != null) {
      monitor.stop();
    }
  }

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Dummy mode unless the first argument is exactly -device; any further arguments are ignored.
    MainFrame frame = new MainFrame(!(args.length > 0 && args[0].equals("-device")));
    frame.validate();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // getSize returns a copy, so clipping changes only the position math: on a 1024x768 screen the
    // 1060x760 frame gets x = 0 and y = (768 - 760) / 2 = 4.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }
}
