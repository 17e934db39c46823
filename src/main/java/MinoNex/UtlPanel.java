/*
 * Builds the Swing panel that edits a server's module settings, module recipients and plugins
 * through a ServerManager and its connection handler. It has three tabs: a module tab with a
 * key/value configuration table above a recipient table, a plugin tab listing the receivers of the
 * chosen plugin, and a plugin creation form. Choosing a module in jComboBoxMod runs
 * reloadModContent and loadModContent, which rebuild both tables from the manager's properties and
 * keep CONF_KEY_LIST and RECV_KEY_LIST index-aligned with the table rows. Edits go to the server
 * first and touch the tables and local properties only when the call returns 0. refreshPanel must
 * supply a manager before any module content loads; until then reloadModContent stops at its null
 * check.
 */
package MinoNex;

import MinoNex.dialog.DialogPassword;
import MinoNex.dialog.DialogRecipient;
import MinoNex.dialog.DialogSms;
import MinoNex.dialog.DialogTelephone;
import MinoNex.dialog.DlgDiscoveryRange;
import MinoNex.dialog.DlgMessage;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.quadefen.Jnpc.utl.FileConverter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class UtlPanel extends JPanel {
  /**
   * Status codes as stored in m_modStatusHash: 0 is off and 1 is on, matching the two icons chosen
   * in setServiceStatusButton.
   */
  static int OFFLINE = 0;
  static int ONLINE = 1;
  /**
   * Property keys of the jTableConf rows, one per row in the same order, so row r edits key
   * CONF_KEY_LIST.get(r).
   */
  ArrayList CONF_KEY_LIST;
  /**
   * Maps a module description from ModVar.MOD_DESCRIPTION to a String[][] whose rows each hold a
   * property key and its table header.
   */
  HashMap MOD_VAR_DATA;
  /**
   * Property keys of the jTableRecv rows in row order; fillRecipient rebuilds it and
   * createReceiver appends to it.
   */
  ArrayList RECV_KEY_LIST;
  /**
   * Tab positions, matching the order in which jbInit and reload add the three panels to
   * jTabbedPane1.
   */
  int TAB_MODS = 0;
  int TAB_PLUGIN = 1;
  int TAB_PLUGIN_CREATE = 2;
  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  DlgDiscoveryRange discoveryDlg;
  HashMap discoveryHost;
  GridBagLayout gridBagLayout1;
  GridBagLayout gridBagLayout2;
  GridBagLayout gridBagLayout3;
  JButton jButtonCreatePlugin;
  JButton jButtonCreatePluginRec;
  JButton jButtonCreateRec;
  JButton jButtonDelPlugin;
  JComboBox jComboBoxMod;
  JComboBox jComboBoxPlugin;
  JComboBox jComboBoxProgram;
  JLabel jLabel1;
  JLabel jLabel2;
  JLabel jLabel3;
  JLabel jLabelMod;
  JLabel jLabelPlugin;
  JLabel jLabelPluginProgramDesc;
  JLabel jLabelProgram;
  JLabel jLabelStatus;
  JMenuItem jMenuItemAddRecv;
  JMenuItem jMenuItemDelConf;
  JMenuItem jMenuItemDelRecv;
  JMenuItem jMenuItemEditRecv;
  JMenuItem jMenuItemPluginRecvCreate;
  JMenuItem jMenuItemPluginRecvDelete;
  JPanel jPanel1;
  JPanel jPanel2;
  JPanel jPanel3;
  JPanel jPanel4;
  JPanel jPanelCmd;
  JPanel jPanelCreatePlugin;
  JPanel jPanelPlugin;
  JPopupMenu jPopupMenuPluginRecv;
  JPopupMenu jPopupRecv;
  JScrollPane jScrollPane1;
  JScrollPane jScrollPane2;
  JScrollPane jScrollPanePluginRecv;
  JSplitPane jSplitPane1;
  JTabbedPane jTabbedPane1;
  JTable jTableConf;
  /**
   * Kept so reloadModContent can remove this listener before it adds a new one.
   */
  UtlPanel_jTableConf_mouseAdapter jTableConfAdapter;
  JTable jTablePluginRecv;
  JTable jTableRecv;
  JTextField jTextFieldDesc;
  JTextField jTextFieldPluginLabel;
  /**
   * Position of the current module, set from the manager's current module in refreshPanel and in
   * reloadModContent.
   */
  int m_curSelectedModIdx;
  int m_curSelectedPlugin;
  /**
   * Index into ModVar.MOD of the loaded module; loadModContent sets it, and it is used to build
   * keys, pick dialogs and address server calls.
   */
  int m_currentModCode;
  DlgMessage m_dlgMsg;
  ServerManager m_manager = null;
  /**
   * Maps a module name from ModVar.MOD to its last known status as an Integer.
   */
  HashMap m_modStatusHash;
  /**
   * Maps a plugin description to a HashMap with label, desc and program entries;
   * reloadPluginReceiverPanel fills it, and the plugin combo shows the descriptions.
   */
  HashMap m_pluginInfo;
  DialogPassword m_pwDialog;
  /**
   * Rows under the last mouse press, or the selection at a Delete key press; the popup menu
   * actions act on these rows.
   */
  int m_selectedConfRow;
  int m_selectedPluginRecvRow;
  int m_selectedRecvRow;
  Frame1 m_topFrame;
  PaneLayout paneLayout1;
  PaneLayout paneLayout2;
  Vector tbmodDiscoveryCol;
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;

  /**
   * Creates the child components, lays them out, installs the three table models and fills the
   * module combo. m_manager is still null here, so loadFillModName skips its Mac filter and no
   * module content is loaded.
   */
  public UtlPanel(Frame1 top) {
    m_dlgMsg = new DlgMessage("");
    CONF_KEY_LIST = new ArrayList();
    RECV_KEY_LIST = new ArrayList();
    m_pluginInfo = new HashMap();
    m_modStatusHash = new HashMap();
    m_curSelectedPlugin = -1;
    paneLayout1 = new PaneLayout();
    jTabbedPane1 = new JTabbedPane();
    jComboBoxMod = new JComboBox();
    jLabelMod = new JLabel();
    jPanel1 = new JPanel();
    jPanelCmd = new JPanel();
    jScrollPane1 = new JScrollPane();
    jTableConf = new JTable();
    jButtonCreateRec = new JButton();
    jScrollPane2 = new JScrollPane();
    jTableRecv = new JTable();
    jPopupRecv = new JPopupMenu();
    jMenuItemEditRecv = new JMenuItem();
    jMenuItemDelRecv = new JMenuItem();
    jMenuItemDelConf = new JMenuItem();
    gridBagLayout1 = new GridBagLayout();
    jSplitPane1 = new JSplitPane();
    borderLayout1 = new BorderLayout();
    jLabelStatus = new JLabel();
    jMenuItemAddRecv = new JMenuItem();
    jMenuItemPluginRecvCreate = new JMenuItem();
    jMenuItemPluginRecvDelete = new JMenuItem();
    jPanelPlugin = new JPanel();
    jPanelCreatePlugin = new JPanel();
    jLabel1 = new JLabel();
    gridBagLayout2 = new GridBagLayout();
    jTextFieldDesc = new JTextField();
    jPanel2 = new JPanel();
    jButtonCreatePlugin = new JButton();
    jLabel3 = new JLabel();
    jPanel3 = new JPanel();
    jLabelPlugin = new JLabel();
    gridBagLayout3 = new GridBagLayout();
    jButtonCreatePluginRec = new JButton();
    jComboBoxPlugin = new JComboBox();
    jScrollPanePluginRecv = new JScrollPane();
    jLabel2 = new JLabel();
    jTextFieldPluginLabel = new JTextField();
    jComboBoxProgram = new JComboBox();
    jPanel4 = new JPanel();
    borderLayout2 = new BorderLayout();
    paneLayout2 = new PaneLayout();
    jPopupMenuPluginRecv = new JPopupMenu();
    jButtonDelPlugin = new JButton();
    jLabelProgram = new JLabel();
    jLabelPluginProgramDesc = new JLabel();
    tbmodDiscoveryCol = new Vector();
    discoveryHost = new HashMap();
    m_topFrame = top;
    // Read once here; reload builds it again from the frame.
    MOD_VAR_DATA = new ModVar(top).getModVarHashMap();
    jTablePluginRecv = new JTable() {
      // show the cell content as tooltip
      public String getToolTipText(MouseEvent e) {
        Point p = e.getPoint();
        int rowIndex = rowAtPoint(p);
        int colIndex = columnAtPoint(p);
        // Points outside any cell give no tooltip.
        if (rowIndex == -1 || colIndex == -1) {
          return null;
        }
        Object value = getValueAt(rowIndex, colIndex);
        return value == null ? null : value.toString();
      }
    };
    // Any layout exception is printed, and construction carries on with whatever jbInit finished.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    jSplitPane1.setOneTouchExpandable(true);
    jSplitPane1.setDividerSize(20);
    // The models are set after jbInit and hold a back reference to this panel for message texts
    // and key lists. Column 0 starts at a preferred width of 15 pixels.
    jTableConf.setModel(new ConfigTableModel(this));
    jTableConf.getColumnModel().getColumn(0).setPreferredWidth(15);
    jScrollPane1.getViewport().add(jTableConf);
    jTableRecv.setModel(new RecipientTableModel(this));
    jTableRecv.getColumnModel().getColumn(0).setPreferredWidth(15);
    jScrollPane2.getViewport().add(jTableRecv);
    jTablePluginRecv.setModel(new PluginRecvTableModel(this));
    // Fills the combo and selects its first entry; reloadModContent returns early while m_manager
    // is null.
    loadFillModName();
    m_curSelectedModIdx = 0;
    jComboBoxMod.setSelectedIndex(m_curSelectedModIdx);
  }

  void clearCreatePluginPanel() {
    jTextFieldDesc.setText("");
    jTextFieldPluginLabel.setText("");
    jComboBoxProgram.removeAllItems();
  }

  /**
   * Empties the module combo and both module tables; the key lists are left as they are.
   */
  void clearPanel() {
    jComboBoxMod.removeAllItems();
    clearTable(jTableConf);
    clearTable(jTableRecv);
  }

  /**
   * Only DefaultTableModel instances are cleared: the row vector is emptied in place, and a full
   * data-changed event makes the table redraw.
   */
  void clearTable(JTable table) {
    TableModel model = table.getModel();
    if (model instanceof DefaultTableModel) {
      ( (DefaultTableModel) model).getDataVector().clear();
      ( (AbstractTableModel) model).fireTableDataChanged();
    }
  }

  /**
   * Asks for receiver text, sends it to the server for the selected plugin, and appends it as a
   * new row only when the server answers 0. Cancel returns null and ends quietly, while an empty
   * string shows a message instead. The plugin label is looked up in m_pluginInfo by the
   * description shown in jComboBoxPlugin.
   */
  void createPluginReceiver() {
    String recvData = JOptionPane.showInputDialog(m_topFrame,
        m_topFrame.loadCustomTextMsg("txtInputPluginRecvData"));
    if (recvData == null) {
      return;
    }
    if (recvData.length() == 0) {
      m_topFrame.getMsgStringAndShow("msgPluginRecvEmpty");
      return;
    }
    String selectedPluginLabel = (String) ( (HashMap) m_pluginInfo.get(jComboBoxPlugin.
        getSelectedItem())).get("label");
    int status = m_manager.getConnectHandler().createPluginReceiver(
        selectedPluginLabel, recvData);
    if (status != 0) {
      m_manager.getConnectHandler().getErrorStringAndShow(status);
      return;
    }
    // The table is updated locally rather than reloaded from the server.
    Vector data = new Vector();
    data.add(recvData);
    ( (DefaultTableModel) jTablePluginRecv.getModel()).addRow(data);
  }

  /**
   * Opens the recipient dialog for the current module, stores the new value on the server under
   * the next numbered key, and appends a matching row. A null dialog means the module has no
   * recipient dialog, so nothing happens.
   */
  void createReceiver() {
    Object dlg = dlgGetRecipientData(null, null,
                                     DialogRecipient.SET_CREATE_TYPE);
    if (dlg == null) {
      return;
    }

    // set create mod value
    String key = "";
    String recipient = "";
    String severity = "";
    String keyValue = "";

    // Each dialog class offers the same three getters: recipient and severity fill the row, and
    // keyValue is what the server stores.
    if (dlg instanceof DialogRecipient) {
      DialogRecipient dlgRec = (DialogRecipient) dlg;
      recipient = dlgRec.getRecipient();
      severity = dlgRec.getSeverity();
      keyValue = dlgRec.getKeyValue();
    }
    else if (dlg instanceof DialogTelephone) {
      DialogTelephone dlgRec = (DialogTelephone) dlg;
      recipient = dlgRec.getRecipient();
      severity = dlgRec.getSeverity();
      keyValue = dlgRec.getKeyValue();
    }
    else if (dlg instanceof DialogSms) {
      DialogSms dlgRec = (DialogSms) dlg;
      recipient = dlgRec.getRecipient();
      severity = dlgRec.getSeverity();
      keyValue = dlgRec.getKeyValue();
    }
    else {
      return;
    }

    if (recipient.length() == 0) { // cancel button has been clicked
      return;
    }

    // Keys are numbered one past the row count, so with three recipients the new key ends in 4,
    // continuing the sequence that fillRecipient reads. Module code 0 uses the AGENT_ADDR prefix;
    // every other code uses MOD[code] + _RECIPIENT.
    int recvSize = RECV_KEY_LIST.size();
    if (m_currentModCode == 0) {
      key = "AGENT_ADDR" + (recvSize + 1);
    }
    else {
      key = ModVar.MOD[m_currentModCode] + "_RECIPIENT" +
          (recvSize + 1);
    }

    // A nonzero result aborts without touching local state, so the table and properties stay in
    // step with the server.
    int result = m_manager.getConnectHandler().setCreateModVarValue(
        m_currentModCode, key, keyValue);
    if (result != 0) {
      return;
    }

    // The key list and the row are appended together, so RECV_KEY_LIST index r still names row r.
    m_manager.setProperty(key, keyValue);
    Vector recvData = new Vector();
    RECV_KEY_LIST.add(key);
    recvData.add(m_topFrame.loadCustomTextMsg(ModVar.MOD_RECV_KEY[m_currentModCode]) +
                 " " + (recvSize + 1));
    recvData.add(recipient);
    recvData.add(severity);
    ( (RecipientTableModel) jTableRecv.getModel()).addRow(recvData);
    jTableRecv.repaint();
  }

  /**
   * Asks for confirmation and, after a Yes, deletes the plugin with the given description. On
   * success the whole plugin tab is reloaded from the server.
   */
  void deletePlugin(String desc) {
    int returned = JOptionPane.showConfirmDialog(m_topFrame,
        m_topFrame.loadCustomTextMsg("txtConfirmDeletePlugin"), "",
        JOptionPane.YES_NO_OPTION);
    if (returned != JOptionPane.YES_OPTION) {
      return;
    }
    String label = (String) ( (HashMap) m_pluginInfo.get(desc)).get("label");
    int status = m_manager.getConnectHandler().deletePlugin(label);
    if (status == 0) {
      reloadPluginReceiverPanel();
    }
    else {
      m_manager.getConnectHandler().getErrorStringAndShow(status);
    }
  }

  /**
   * Removes the row at m_selectedPluginRecvRow, not a row found by recvData, so callers must set
   * that field to the row they read recvData from, as the callers of deletePluginRecvTableRow do.
   */
  void deletePluginReceiver(String desc, String recvData) {
    String label = (String) ( (HashMap) m_pluginInfo.get(desc)).get("label");
    int status = m_manager.getConnectHandler().deletePluginReceiver(
        label, recvData);
    if (status != 0) {
      m_manager.getConnectHandler().getErrorStringAndShow(status);
    }
    else {
      ( (DefaultTableModel) jTablePluginRecv.getModel()).removeRow(
          m_selectedPluginRecvRow);
    }
  }

  /**
   * Reads the receiver text of the given row and deletes it for the plugin chosen in
   * jComboBoxPlugin; -1 means no row and does nothing.
   */
  void deletePluginRecvTableRow(int selected) {
    if (selected == -1) {
      return;
    }
    String recvData = (String) ( (DefaultTableModel) jTablePluginRecv.getModel()).
        getValueAt(selected, 0);
    deletePluginReceiver( (String) jComboBoxPlugin.getSelectedItem(), recvData);
  }

  /**
   * Deletes the recipient key of the given row on the server; RECV_KEY_LIST supplies the key
   * because the table shows only display text.
   */
  void deleteRecvRow(int selected) {
    String key = (String) RECV_KEY_LIST.get(selected);
    int result = m_manager.getConnectHandler().delModVarValue(m_currentModCode,
        key);
    // The result codes are handled as follows: FAILED means the server refused, -1 means the send
    // failed, and TIMEOUT means no reply came. Anything else counts as success.
    if (result == returnCodes.FAILED) {
      m_topFrame.getMsgStringAndShow("msgDeleteValueFailed");
    }
    else if (result == -1) {
      m_topFrame.getMsgStringAndShow("msgSendCommandErr");
    }
    else if (result == returnCodes.TIMEOUT) {
      m_topFrame.getMsgStringAndShow("msgSendCommandTimeout");
    }
    else {
      // On success the configuration is fetched again and the recipient table is rebuilt from it,
      // which also rebuilds RECV_KEY_LIST and the numbered row labels.
      reloadNpcConfig();
      fillRecipientTable();
      // Agent address changes also refresh the frame's tree.
      if (key.startsWith("AGENT_ADDR")) {
        m_topFrame.resetNpcTreePath();
      }
    }
    return;
  }

  /**
   * Builds and shows the input dialog that fits m_currentModCode, and returns it so callers can
   * read its values after show() returns. Codes 0, 2, 3, 4, 7 and 8 use DialogRecipient with the
   * verification mode passed in, 5 and 6 use DialogTelephone, and 9 uses DialogSms. Any other code
   * returns null without showing anything. actionType picks the Edit or Add prefix of the title.
   */
  Object dlgGetRecipientData(String defaultRecv, String defaultSeverity,
                             int actionType) {
    JDialog inputDlg = null;
    String action = "";
    if (actionType == DialogRecipient.EDIT_TYPE) {
      action = m_topFrame.loadCustomTextMsg("dlgActionEdit");
    }
    else if (actionType == DialogRecipient.SET_CREATE_TYPE) {
      action = m_topFrame.loadCustomTextMsg("dlgActionAdd");
    }
    // Code 0 passes an empty default severity and hides the severity field.
    if (m_currentModCode == 0) {
      inputDlg = new DialogRecipient(m_topFrame,
                                     action +
                                     m_topFrame.loadCustomTextMsg("dlgTitleAgent"),
                                     m_topFrame.loadCustomTextMsg(
          "dlgLabelAgent"), defaultRecv, "", DialogRecipient.VERIFY_IP,
                                     actionType);
      ( (DialogRecipient) inputDlg).visibleSeverity(false);
    }
    else if (m_currentModCode == 2) {
      inputDlg = new DialogRecipient(m_topFrame,
                                     action +
                                     m_topFrame.loadCustomTextMsg("dlgTitleSnmp"),
                                     m_topFrame.loadCustomTextMsg(
          "dlgLabelSnmp"), defaultRecv, defaultSeverity,
                                     DialogRecipient.VERIFY_IP, actionType);
    }
    else if (m_currentModCode == 3) {
      inputDlg = new DialogRecipient(m_topFrame,
                                     action +
                                     m_topFrame.loadCustomTextMsg("dlgTitleEmail"),
                                     m_topFrame.loadCustomTextMsg(
          "dlgLabelEmail"), defaultRecv, defaultSeverity,
                                     DialogRecipient.VERIFY_EMAIL, actionType);
    }
    else if (m_currentModCode == 4) {
      inputDlg = new DialogRecipient(m_topFrame,
                                     action +
                                     m_topFrame.loadCustomTextMsg(
          "dlgTitleBroadcast"),
                                     m_topFrame.loadCustomTextMsg(
          "dlgLabelBroadcast"), defaultRecv, defaultSeverity,
                                     DialogRecipient.VERIFY_NONE, actionType);
    }
    else if (m_currentModCode == 5) {
      inputDlg = new DialogTelephone(m_topFrame,
                                     action +
                                     m_topFrame.loadCustomTextMsg(
          "dlgTitleFax"),
                                     DialogTelephone.FAX_DIALOG,
                                     actionType, defaultRecv,
                                     defaultSeverity);
    }
    else if (m_currentModCode == 6) {
      inputDlg = new DialogTelephone(m_topFrame,
                                     action +
                                     m_topFrame.loadCustomTextMsg(
          "dlgTitlePager"),
                                     DialogTelephone.PAGER_DIALOG,
                                     actionType, defaultRecv,
                                     defaultSeverity);
    }
    else if (m_currentModCode == 7) {
      inputDlg = new DialogRecipient(m_topFrame,
                                     action +
                                     m_topFrame.loadCustomTextMsg("dlgTitleIcq"),
                                     m_topFrame.loadCustomTextMsg(
          "dlgLabelIcq"), defaultRecv, defaultSeverity,
                                     DialogRecipient.VERIFY_NUMERIC, actionType);
    }
    else if (m_currentModCode == 8) {
      inputDlg = new DialogRecipient(m_topFrame,
                                     action +
                                     m_topFrame.loadCustomTextMsg("dlgTitleMsn"),
                                     m_topFrame.loadCustomTextMsg(
          "dlgLabelMsn"), defaultRecv, defaultSeverity,
                                     DialogRecipient.VERIFY_EMAIL, actionType);
    }
    else if (m_currentModCode == 9) {
      // The SMS dialog receives neither default value.
      inputDlg = new DialogSms(m_topFrame,
                               action +
                               m_topFrame.loadCustomTextMsg("dlgTitleSms"),
                               true);
    }
    if (inputDlg != null) {
      inputDlg.pack();
      inputDlg.show();
    }
    return inputDlg;
  }

  /**
   * Edits one recipient row: the old recipient and severity come from columns 1 and 2 of the row,
   * the dialog opens with them as defaults, and the server is updated only when something changed.
   * Any failure while reading the old row, such as index -1 from a press below the last row,
   * returns without showing a dialog.
   */
  void editRecv(int selected) {
    // get old data
    String key;
    Vector v;
    String defaultRecv;
    String defaultSeverity;
    Vector rowData = null;
    try {
      key = (String) RECV_KEY_LIST.get(selected);
      v = ( (RecipientTableModel) jTableRecv.getModel()).getDataVector();
      rowData = (Vector) v.get(selected);
      defaultRecv = (String) rowData.get(1);
      defaultSeverity = (String) rowData.get(2);
    }
    catch (Exception e) {
      return;
    }

    Object dlg = dlgGetRecipientData(defaultRecv, defaultSeverity,
                                     DialogRecipient.EDIT_TYPE);
    if (dlg == null) {
      return;
    }

    // set create mod value
    String recipient = "";
    String severity = "";
    String keyValue = "";

    if (dlg instanceof DialogRecipient) {
      DialogRecipient dlgRec = (DialogRecipient) dlg;
      recipient = dlgRec.getRecipient();
      severity = dlgRec.getSeverity();
      keyValue = dlgRec.getKeyValue();
    }
    else if (dlg instanceof DialogTelephone) {
      DialogTelephone dlgRec = (DialogTelephone) dlg;
      recipient = dlgRec.getRecipient();
      severity = dlgRec.getSeverity();
      keyValue = dlgRec.getKeyValue();
    }
    else if (dlg instanceof DialogSms) {
      DialogSms dlgRec = (DialogSms) dlg;
      recipient = dlgRec.getRecipient();
      severity = dlgRec.getSeverity();
      keyValue = dlgRec.getKeyValue();
    }
    else {
      return;
    }

    // Leaving both fields unchanged sends nothing to the server.
    if ( (recipient.compareTo(defaultRecv) == 0) &&
        (severity.compareTo(defaultSeverity) == 0)) {
      return;
    }

    if (recipient.length() == 0) { // cancel button has been clicked
      return;
    }

    // The same key is rewritten, so the row keeps its number and its position.
    int result = m_manager.getConnectHandler().setCreateModVarValue(
        m_currentModCode, key, keyValue);
    if (result != 0) {
      return;
    }

    m_manager.setProperty(key, keyValue);
    rowData.set(1, recipient);
    rowData.set(2, severity);
    // The edited row vector is written back in place, and the table is told that the row changed.
    v.set(selected, rowData);
    ( (RecipientTableModel) jTableRecv.getModel()).fireTableRowsUpdated(selected, selected);

    // Agent addresses also reset the frame's tree path for this manager's UID.
    if (key.startsWith("AGENT_ADDR")) {
      m_topFrame.resetNpcTreePath(0, m_manager.getUID());
    }
  }

  /**
   * Rebuilds jTableRecv and RECV_KEY_LIST from properties named mod_strRecipient1,
   * mod_strRecipient2 and so on, stopping at the first missing number, so a gap hides every later
   * entry. Each row shows fieldShowText with its number, then the recipient and the severity.
   */
  void fillRecipient(String mod, String strRecipient, String fieldShowText) {
    String strKey;
    String str;
    clearTable(jTableRecv);
    RECV_KEY_LIST.clear();
    int k = 1;
    while (true) {
      strKey = mod + "_" + strRecipient + k;
      str = m_manager.getProperty(strKey);
      if (str == null) {
        break;
      }
      // The value is split at its last comma, so "host,2" gives recipient "host" and severity "2".
      // An AGENT value without a comma is shown whole, with an empty severity.
      int pos = str.lastIndexOf(",");
      Vector recvData = new Vector();
      RECV_KEY_LIST.add(strKey);
      recvData.add(fieldShowText + " " + k);
      if (pos == -1 && mod.compareTo("AGENT") == 0) {
        recvData.add(str);
        recvData.add("");
      }
      else {
        String value = str.substring(0, pos);
        String severity = str.substring(pos + 1);
        recvData.add(value);
        recvData.add(severity);
      }
      ( (RecipientTableModel) jTableRecv.getModel()).addRow(recvData);
      k++;
    }
    return;
  }

  /**
   * Chooses how recipients are read for the current module: LOG and AUTODISCOVERY have none and
   * hide the create button, AGENT reads _ADDR keys, and all other modules read _RECIPIENT keys.
   * reloadModContent makes the button visible again.
   */
  void fillRecipientTable() {
    if (ModVar.MOD[m_currentModCode].compareTo("LOG") == 0 ||
        ModVar.MOD[m_currentModCode].compareTo("AUTODISCOVERY") == 0) {
      jButtonCreateRec.setVisible(false);
      clearTable(jTableRecv);
    }
    else if (ModVar.MOD[m_currentModCode].compareTo("AGENT") == 0) {
      fillRecipient(ModVar.MOD[m_currentModCode], "ADDR",
                    m_topFrame.loadCustomTextMsg(ModVar.MOD_RECV_KEY[
                                                 m_currentModCode]));
    }
    else {
      fillRecipient(ModVar.MOD[m_currentModCode], "RECIPIENT",
                    m_topFrame.loadCustomTextMsg(ModVar.MOD_RECV_KEY[
                        m_currentModCode]));
    }
    jTableRecv.repaint();
    return;
  }

  public int getCurrentModuleCode() {
    return m_currentModCode;
  }

  /**
   * Unboxes the cached status of the current module; the entry exists only after loadModContent
   * has stored a status for it.
   */
  public int getCurrentModuleStatus() {
    return ( (Integer) m_modStatusHash.get(ModVar.MOD[getCurrentModuleCode()])).
        intValue();
  }

  /**
   * Maps the manager's module index to a combo position: indexes up to 6 are unchanged and higher
   * ones lose one, so module 8 sits at combo index 7.
   */
  int getModIndexInComboBox() {
    // mapping mod index
    int index = m_manager.getCurrentSelectMod();
    return (index <= 6) ? index : index - 1;
  }

  void jButtonCreatePluginRec_actionPerformed(ActionEvent e) {
    createPluginReceiver();
  }

  /**
   * Validates the form in a fixed order: label free of spaces and '=', label present, program
   * chosen, description present. It shows the message for the first check that fails, then asks
   * the server to create the plugin. A label such as "my plugin" or "a=b" is refused before the
   * empty check runs. The plugin tab's list is not updated here; it reloads when that tab is next
   * selected.
   */
  void jButtonCreatePlugin_actionPerformed(ActionEvent e) {
    String desc = jTextFieldDesc.getText();
    String label = jTextFieldPluginLabel.getText();
    if (label.indexOf(" ") != -1 || label.indexOf("=") != -1) {
      m_topFrame.getMsgStringAndShow("msgPluginLabelInvalid");
      return;
    }
    if (label.length() == 0) {
      m_topFrame.getMsgStringAndShow("msgPluginLabelEmpty");
      return;
    }
    if (jComboBoxProgram.getSelectedIndex() == -1) {
      m_topFrame.getMsgStringAndShow("msgPluginProgramPathEmpty");
      return;
    }
    if (desc.length() == 0) {
      m_topFrame.getMsgStringAndShow("msgPluginDescEmpty");
      return;
    }
    String program = (String) jComboBoxProgram.getSelectedItem();
    int status = m_manager.getConnectHandler().createPlugin(desc, label,
        program);
    if (status != 0) {
      m_manager.getConnectHandler().getErrorStringAndShow(status);
    }
    else {
      m_manager.getConnectHandler().getOkStringAndShow("okPluginCreated");
    }
  }

  void jButtonCreateRec_actionPerformed(ActionEvent e) {
    createReceiver();
  }

  void jButtonDelPlugin_actionPerformed(ActionEvent e) {
    deletePlugin( (String) jComboBoxPlugin.getSelectedItem());
  }

  /**
   * Item events also fire for deselection; only the SELECTED event reloads, so one change loads
   * the module once.
   */
  void jComboBoxMod_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() != ItemEvent.SELECTED) {
      return;
    }
    reloadModContent();
  }

  /**
   * Shows the program of the newly selected plugin and reloads its receivers from the server; a
   * description with no entry in m_pluginInfo is ignored.
   */
  void jComboBoxPlugin_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() != ItemEvent.SELECTED) {
      return;
    }
    HashMap map = (HashMap) m_pluginInfo.get(jComboBoxPlugin.getSelectedItem());
    if (map == null) {
      return;
    }
    String label = (String) map.get("label");
    String program = (String) map.get("program");
    jLabelProgram.setText(program);
    ( (PluginRecvTableModel) jTablePluginRecv.getModel()).clearTable();
    loadPluginReceivers(label);
    jPanelPlugin.repaint();
  }

  void jLabelStatus_mouseClicked(MouseEvent e) {
    // Only a double left-click toggles the service, and only while a module with a known status
    // is selected. Status 0 (off) asks to start it and 1 (on) asks to stop it. The icon changes
    // later, in serviceStatusChanged.
    if (e.getButton() != MouseEvent.BUTTON1 || e.getClickCount() != 2 ||
        jComboBoxMod.getSelectedIndex() == -1 ||
        !m_modStatusHash.containsKey(ModVar.MOD[getCurrentModuleCode()])) {
      return; // if there is no selected module, not to get mod status
    }
    int index = getCurrentModuleCode();
    int result = -1;
    // Nothing here updates m_modStatusHash, and a value other than 0 or 1 is only logged.
    int status = ( (Integer) m_modStatusHash.get(ModVar.MOD[index])).intValue();
    if (status == OFFLINE) {
      result = m_manager.getConnectHandler().setModStatus(m_currentModCode, true);
      System.out.println("SetModStatus returned status: " + result);
    }
    else if (status == ONLINE) {
      result = m_manager.getConnectHandler().setModStatus(m_currentModCode, false);
      System.out.println("SetModStatus returned status: " + result);
    }
    else {
      System.out.println("Undefined status: " + status);
    }
  }

  void jMenuItemAddRecv_actionPerformed(ActionEvent e) {
    createReceiver();
  }

  /**
   * Writing an empty value goes through ConfigTableModel.setValueAt, which for password, PIN code
   * and range keys replaces it with a dialog result. For other keys the empty string itself is
   * stored if it differs from the current value.
   */
  void jMenuItemDelConf_actionPerformed(ActionEvent e) {
    jTableConf.getModel().setValueAt("", m_selectedConfRow, 1);
  }

  void jMenuItemDelRecv_actionPerformed(ActionEvent e) {
    deleteRecvRow(m_selectedRecvRow);
  }

  void jMenuItemEditRecv_actionPerformed(ActionEvent e) {
    editRecv(m_selectedRecvRow);
  }

  void jMenuItemPluginRecvCreate_actionPerformed(ActionEvent e) {
    createPluginReceiver();
  }

  void jMenuItemPluginRecvDelete_actionPerformed(ActionEvent e) {
    deletePluginRecvTableRow(m_selectedPluginRecvRow);
  }

  /**
   * Sets the table's preferred height to the panel height less one row and 20 pixels, and its
   * width to the panel width. For example, a 400-pixel panel with 16-pixel rows gives a height of
   * 364.
   */
  void jScrollPane1_componentResized(ComponentEvent e) {
    Dimension size = getSize();
    size.height -= jTableConf.getRowHeight() + 20;
    jTableConf.setPreferredSize(size);
  }

  /**
   * Applies the same sizing rule as jScrollPane1_componentResized to the recipient table.
   */
  void jScrollPane2_componentResized(ComponentEvent e) {
    Dimension size = getSize();
    size.height -= jTableRecv.getRowHeight() + 20;
    jTableRecv.setPreferredSize(size);
  }

  /**
   * Each tab sets its own default button and help id. The plugin tab is reloaded from the server
   * every time it is shown. The create tab clears its form and refills the program list, and
   * disables the create button when the server offers no program files.
   */
  void jTabbedPane1_stateChanged(ChangeEvent e) {
    int index = jTabbedPane1.getSelectedIndex();
    if (index == -1) {
      return;
    }
    if (index == TAB_MODS) {
      if (jButtonCreateRec != null && getRootPane() != null) {
        getRootPane().setDefaultButton(jButtonCreateRec);
      }
      m_topFrame.setHelpId(this, "helpRootAgentConfig");
    }
    else if (index == TAB_PLUGIN) {
      if (jButtonCreatePluginRec != null && getRootPane() != null) {
        getRootPane().setDefaultButton(jButtonCreatePluginRec);
      }
      reloadPluginReceiverPanel();
      m_topFrame.setHelpId(this, "helpPluginPanel");
    }
    else if (index == TAB_PLUGIN_CREATE) {
      if (jButtonCreatePlugin != null && getRootPane() != null) {
        getRootPane().setDefaultButton(jButtonCreatePlugin);
      }
      jButtonCreatePlugin.setEnabled(true);
      clearCreatePluginPanel();
      ArrayList filenames = m_manager.getConnectHandler().getPluginFilenames();
      for (int i = 0; i < filenames.size(); i++) {
        jComboBoxProgram.addItem(filenames.get(i));
      }
      if (jComboBoxProgram.getItemCount() > 0) {
        jComboBoxProgram.setSelectedIndex(0);
      }
      else {
        jButtonCreatePlugin.setEnabled(false);
      }
      m_topFrame.setHelpId(this, "helpPluginCreatePanel");
    }
  }

  /**
   * Records the row under the press for jMenuItemDelConf. A left double click on a password, PIN
   * code or discovery range row starts that row's dialog by writing an empty value, because
   * isCellEditable refuses normal editing for those keys.
   */
  void jTableConf_mousePressed(MouseEvent e) {
    m_selectedConfRow = jTableConf.rowAtPoint(new Point(e.getX(), e.getY()));
    if (e.getButton() != MouseEvent.BUTTON3 && !e.isPopupTrigger()) {
      // a double click below the last row is on no row
      if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1 &&
          m_selectedConfRow != -1) {
        Vector v = ( (ConfigTableModel) jTableConf.getModel()).getDataVector();
        Vector varData = (Vector) v.get(m_selectedConfRow);
        if (varData == null) {
          return;
        }
        String key = (String) CONF_KEY_LIST.get(m_selectedConfRow);
        String oldValue = (String) varData.get(1);
        if (key.endsWith("PASSWORD") || key.equals("SMS_PINCODE") ||
            key.equals("AUTODISCOVERY_RANGE")) {
          jTableConf.getModel().setValueAt("", m_selectedConfRow, 1);
        }
      }
    }
  }

  /**
   * Delete removes the selected plugin receiver; the selected row also becomes
   * m_selectedPluginRecvRow, which deletePluginReceiver uses to remove the row.
   */
  void jTablePluginRecv_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      m_selectedPluginRecvRow = jTablePluginRecv.getSelectedRow();
      if (m_selectedPluginRecvRow == -1) {
        return;
      }
      deletePluginRecvTableRow(m_selectedPluginRecvRow);
    }
  }

  /**
   * A right click or the platform popup trigger opens the receiver menu. Create is enabled when a
   * row is hit or a plugin is chosen, and Delete only when a row is hit.
   */
  void jTablePluginRecv_mousePressed(MouseEvent e) {
    m_selectedPluginRecvRow = jTablePluginRecv.rowAtPoint(new Point(e.getX(),
        e.getY()));
    jMenuItemPluginRecvCreate.setEnabled(false);
    jMenuItemPluginRecvDelete.setEnabled(false);
    if (e.getButton() == MouseEvent.BUTTON3 || e.isPopupTrigger()) {
      if (m_selectedPluginRecvRow != -1) {
        jMenuItemPluginRecvCreate.setEnabled(true);
        jMenuItemPluginRecvDelete.setEnabled(true);
      }
      if (jComboBoxPlugin.getSelectedIndex() != -1) {
        jMenuItemPluginRecvCreate.setEnabled(true);
      }
      jPopupMenuPluginRecv.show(jTablePluginRecv, e.getX(), e.getY());
    }
  }

  /**
   * Delete removes the selected recipient through deleteRecvRow, the same path the popup's delete
   * item takes.
   */
  void jTableRecv_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      m_selectedRecvRow = jTableRecv.getSelectedRow();
      if (m_selectedRecvRow == -1) {
        return;
      }
      deleteRecvRow(m_selectedRecvRow);
    }
  }

  /**
   * A left double click edits the row under the pointer. A right click opens the menu, with Edit
   * and Delete turned off when no row is hit and Add turned off while combo entry 1 is selected.
   */
  void jTableRecv_mousePressed(MouseEvent e) {
    m_selectedRecvRow = jTableRecv.rowAtPoint(new Point(e.getX(), e.getY()));
    jMenuItemAddRecv.setEnabled(true);
    jMenuItemEditRecv.setEnabled(true);
    jMenuItemDelRecv.setEnabled(true);
    if (e.getButton() != MouseEvent.BUTTON3 && !e.isPopupTrigger()) {
      if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
        editRecv(m_selectedRecvRow);
      }
    }
    else {
      if (m_selectedRecvRow == -1) {
        jMenuItemEditRecv.setEnabled(false);
        jMenuItemDelRecv.setEnabled(false);
      }
      if (jComboBoxMod.getSelectedIndex() == 1) {
        jMenuItemAddRecv.setEnabled(false);
      }
      jPopupRecv.show(jTableRecv, e.getX(), e.getY());
    }
  }

  void jTextFieldPluginLabel_keyPressed(KeyEvent e) {
    if (e.getKeyChar() == KeyEvent.VK_SPACE) {
      jTextFieldPluginLabel.setText(jTextFieldPluginLabel.getText().substring(0,
          jTextFieldPluginLabel.getText().length()));
    }
  }

  /**
   * When a space is typed, every space already in the label field is removed;
   * jButtonCreatePlugin_actionPerformed still rejects any spaces that remain.
   */
  void jTextFieldPluginLabel_keyTyped(KeyEvent e) {
    if (e.getKeyChar() == KeyEvent.VK_SPACE) {
      String txt = jTextFieldPluginLabel.getText();
      jTextFieldPluginLabel.setText(txt.replaceAll(" ", ""));
    }
  }

  void jTextFieldPluginLabel_propertyChange(PropertyChangeEvent e) {}

  /**
   * Sets texts from the frame's message catalog, attaches the listeners and lays out the three
   * tabs; reload sets the same texts again later.
   */
  void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    this.setLayout(paneLayout1);
    jComboBoxMod.addItemListener(new UtlPanel_jComboBoxMod_itemAdapter(this));
    jLabelMod.setText(m_topFrame.loadCustomTextMsg("moduleName"));
    jPanel1.setPreferredSize(new Dimension(433, 34));
    jPanel1.setLayout(gridBagLayout1);
    jPanelCmd.setMaximumSize(new Dimension(32767, 32767));
    jPanelCmd.setMinimumSize(new Dimension(225, 37));
    jPanelCmd.setLayout(borderLayout1);
    jScrollPane1.addComponentListener(new UtlPanel_jScrollPane1_componentAdapter(this));
    jScrollPane1.setPreferredSize(new Dimension(433, 100));
    jButtonCreateRec.setToolTipText("");
    jButtonCreateRec.setHorizontalAlignment(SwingConstants.RIGHT);
    jButtonCreateRec.setHorizontalTextPosition(SwingConstants.TRAILING);
    jButtonCreateRec.setText(m_topFrame.loadCustomTextMsg("buttonCreateRecv"));
    jButtonCreateRec.addActionListener(new
                                       UtlPanel_jButtonCreateRec_actionAdapter(this));
    jScrollPane2.setPreferredSize(new Dimension(454, 100));
    jScrollPane2.addComponentListener(new UtlPanel_jScrollPane2_componentAdapter(this));
    jTableRecv.addKeyListener(new UtlPanel_jTableRecv_keyAdapter(this));
    jTableRecv.addMouseListener(new UtlPanel_jTableRecv_mouseAdapter(this));
    jMenuItemEditRecv.setText(m_topFrame.loadCustomTextMsg("recvPopupEdit"));
    jMenuItemEditRecv.addActionListener(new UtlPanel_jMenuItemEditRecv_actionAdapter(this));
    jMenuItemDelRecv.setText(m_topFrame.loadCustomTextMsg("recvPopupDel"));
    jMenuItemDelRecv.addActionListener(new UtlPanel_jMenuItemDelRecv_actionAdapter(this));
    // The adapter is kept in jTableConfAdapter so reloadModContent can swap it.
    jTableConf.addMouseListener(jTableConfAdapter = new UtlPanel_jTableConf_mouseAdapter(this));
    jMenuItemDelConf.setText("Delete");
    jMenuItemDelConf.addActionListener(new UtlPanel_jMenuItemDelConf_actionAdapter(this));
    jComboBoxMod.setPreferredSize(new Dimension(60, 23));
    jComboBoxMod.setMaximumRowCount(10);
    jTableConf.setPreferredSize(new Dimension(1, 1));
    jTableRecv.setMinimumSize(new Dimension(0, 0));
    jTableRecv.setPreferredSize(new Dimension(1, 1));
    // The configuration table is on top and the recipients below, each taking half of any extra
    // space.
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.setLeftComponent(jScrollPane1);
    jSplitPane1.setResizeWeight(0.5);
    jSplitPane1.setRightComponent(jScrollPane2);
    jLabelStatus.addMouseListener(new UtlPanel_jLabelStatus_mouseAdapter(this));
    jMenuItemAddRecv.setActionCommand("Add");
    jMenuItemAddRecv.setText(m_topFrame.loadCustomTextMsg("recvPopupAdd"));
    jMenuItemAddRecv.addActionListener(new UtlPanel_jMenuItemAddRecv_actionAdapter(this));
    jTabbedPane1.addChangeListener(new UtlPanel_jTabbedPane1_changeAdapter(this));
    jLabel1.setText(m_topFrame.loadCustomTextMsg("pluginDecsription"));
    jPanelCreatePlugin.setLayout(gridBagLayout2);
    jTextFieldDesc.setText("");
    jTextFieldDesc.setColumns(20);
    jButtonCreatePlugin.setText(m_topFrame.loadCustomTextMsg("buttonCreatePlugin"));
    jButtonCreatePlugin.addActionListener(new UtlPanel_jButtonCreatePlugin_actionAdapter(this));
    jLabel3.setText(m_topFrame.loadCustomTextMsg("pluginProgramComboBox"));
    jPanel3.setLayout(gridBagLayout3);
    jLabelPlugin.setText(m_topFrame.loadCustomTextMsg("pluginName"));
    jButtonCreatePluginRec.setText(m_topFrame.loadCustomTextMsg(
        "buttonCreatePluginReceiver"));
    jButtonCreatePluginRec.addActionListener(new UtlPanel_jButtonCreatePluginRec_actionAdapter(this));
    jButtonCreatePluginRec.setHorizontalAlignment(SwingConstants.RIGHT);
    jButtonCreatePluginRec.setHorizontalTextPosition(SwingConstants.TRAILING);
    jComboBoxPlugin.setPreferredSize(new Dimension(60, 23));
    jComboBoxPlugin.setMaximumRowCount(10);
    jComboBoxPlugin.addItemListener(new UtlPanel_jComboBoxPlugin_itemAdapter(this));
    jTablePluginRecv.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    jTablePluginRecv.addKeyListener(new UtlPanel_jTablePluginRecv_keyAdapter(this));
    jTablePluginRecv.addMouseListener(new UtlPanel_jTablePluginRecv_mouseAdapter(this));
    jScrollPanePluginRecv.setBorder(null);
    jLabel2.setText(m_topFrame.loadCustomTextMsg("pluginLabel"));
    jTextFieldPluginLabel.setText("");
    jTextFieldPluginLabel.setColumns(8);
    jTextFieldPluginLabel.addPropertyChangeListener(new UtlPanel_jTextFieldPluginLabel_propertyChangeAdapter(this));
    jPanelPlugin.setLayout(borderLayout2);
    jPanel4.setLayout(paneLayout2);
    jMenuItemPluginRecvCreate.addActionListener(new UtlPanel_jMenuItemPluginRecvCreate_actionAdapter(this));
    jMenuItemPluginRecvDelete.addActionListener(new UtlPanel_jMenuItemPluginRecvDelete_actionAdapter(this));
    jButtonDelPlugin.addActionListener(new UtlPanel_jButtonDelPlugin_actionAdapter(this));
    // Tabs are added in the order mods, plugin, create, which the TAB_* constants rely on.
    jTabbedPane1.add(jPanelCmd, m_topFrame.loadCustomTextMsg("moduleConfig"));
    jScrollPane1.getViewport().add(jTableConf, null);
    jScrollPane2.getViewport().add(jTableRecv, null);
    jPanelCmd.add(jPanel1, BorderLayout.NORTH);
    // Top row columns: label 0, module combo 1 (the only one that grows), status label 2, create
    // button 3.
    jPanel1.add(jLabelMod, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 20, 0, 20), 0, 0));
    jPanel1.add(jComboBoxMod, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 2, 0), 60, 0));
    jPanel1.add(jButtonCreateRec, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 50, 2, 10), 0, 0));
    jPanel1.add(jLabelStatus, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 10, 0, 0), 0, 0));
    jPanelCmd.add(jSplitPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanelPlugin, m_topFrame.loadCustomTextMsg("pluginTab"));
    jPanelPlugin.add(jPanel3, BorderLayout.NORTH);
    jPanelPlugin.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jScrollPanePluginRecv, new PaneConstraints(
        "jScrollPanePluginRecv",
        "jScrollPanePluginRecv",
        "Root",
        1.0f));
    jScrollPanePluginRecv.getViewport().add(jTablePluginRecv, null);
    jPanel3.add(jLabelPlugin, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 20, 0, 20), 0, 0));
    jPanel3.add(jComboBoxPlugin, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(20, 0, 15, 0), 60, 0));
    jPanel3.add(jButtonCreatePluginRec, new GridBagConstraints(2, 0, 1, 1, 0.0,
        0.0
        , GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(20, 15, 15, 0), 0, 0));
    jPanel3.add(jButtonDelPlugin, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(20, 15, 15, 20), 0, 0));
    jPanel3.add(jLabelProgram, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 20, 0), 0, 0));
    jPanel3.add(jLabelPluginProgramDesc,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 20, 0), 0, 0));
    this.add(jTabbedPane1, new PaneConstraints("jTabbedPane1", "jTabbedPane1",
                                               "Root", 0.5f));
    jPopupRecv.add(jMenuItemAddRecv);
    jPopupRecv.add(jMenuItemEditRecv);
    jPopupRecv.add(jMenuItemDelRecv);
    jLabelPluginProgramDesc.setText(m_topFrame.loadCustomTextMsg("pluginProgram"));
    jPanelCreatePlugin.add(jTextFieldDesc,
                           new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(0, 20, 0, 0), 0, 0));
    jPanelCreatePlugin.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 20, 0, 0), 0, 0));
    jTabbedPane1.add(jPanelCreatePlugin,
                     m_topFrame.loadCustomTextMsg("createPluginTab"));
    jPanelCreatePlugin.add(jPanel2,
                           new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE,
                               new Insets(30, 0, 0, 0), 0, 0));
    jPanel2.add(jButtonCreatePlugin, null);
    jPanelCreatePlugin.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(15, 0, 0, 0), 0, 0));
    jPanelCreatePlugin.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(15, 0, 0, 0), 0, 0));
    jPanelCreatePlugin.add(jTextFieldPluginLabel,
                           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(15, 20, 0, 0), 0, 0));
    jPanelCreatePlugin.add(jComboBoxProgram,
                           new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(15, 20, 0, 0), 0, 0));
    jPopupMenuPluginRecv.add(jMenuItemPluginRecvCreate);
    jPopupMenuPluginRecv.add(jMenuItemPluginRecvDelete);
    jButtonDelPlugin.setText(m_topFrame.loadCustomTextMsg("buttonDeletePlugin"));
    jMenuItemPluginRecvCreate.setText(m_topFrame.loadCustomTextMsg("pluginRecvPopupAdd"));
    jMenuItemPluginRecvDelete.setText(m_topFrame.loadCustomTextMsg("pluginRecvPopupDel"));
  }

  /**
   * Adds every module description except PAGER. On a manager whose OS name starts with MAC it also
   * skips FAX and SMS; with no manager yet, that check is skipped.
   */
  void loadFillModName() {
    jComboBoxMod.removeAllItems();
    for (int i = 0; i < ModVar.MOD_DESCRIPTION.length; i++) {
      if (ModVar.MOD[i].equals("PAGER")) {
        continue; // skip pager
      }
      if (m_manager != null) {
        if (m_manager.os.toUpperCase().startsWith("MAC")) { // on Mac, skip fax and sms
          if (ModVar.MOD[i].equals("FAX") || ModVar.MOD[i].equals("SMS")) {
            continue; // skip FAX and SMS
          }
        }
      }
      jComboBoxMod.addItem(ModVar.MOD_DESCRIPTION[i]);
    }
  }

  /**
   * Finds the module whose description equals strMod and loads it: help id, recipient table
   * placement, configuration rows, recipients, selection and service status. Only the first match
   * is handled. An unknown description leaves the panel with the recipient table removed and the
   * status label hidden.
   */
  void loadModContent(String strMod) {
    jLabelStatus.setVisible(false);
    jSplitPane1.setEnabled(true);
    jScrollPane2.getViewport().remove(jTableRecv);
    for (int i = 0; i < ModVar.MOD_DESCRIPTION.length; i++) {
      if (strMod.equals(ModVar.MOD_DESCRIPTION[i]) == false) {
        continue;
      }
      setHelp(ModVar.MOD[i]);
      // Modules 1 and 10 get no recipient table, and the status label is shown only for modules
      // above 1.
      if (i != 1 && i != 10) {
        jScrollPane2.getViewport().add(jTableRecv);
      }
      clearTable(jTableConf);
      CONF_KEY_LIST.clear();
      if (i > 1) {
        jLabelStatus.setVisible(true);
      }
      // m_currentModCode changes only for modules that have variable data; otherwise it keeps the
      // previous module's code.
      if (MOD_VAR_DATA.containsKey(strMod)) {
        m_currentModCode = i;
        String[][] data = (String[][]) MOD_VAR_DATA.get(strMod);
        for (int j = 0; j < data.length; j++) {
          String key = data[j][0];
          String header = data[j][1];
          String value = m_manager.getProperty(data[j][0], "");
          // On Windows, keys listed in ModVar.WINDOWS_MASK get neither a row nor a CONF_KEY_LIST
          // entry, so the two stay aligned.
          if (m_manager.os.startsWith("Windows")) {
            boolean bMaskFound = false;
            for (int k = 0; k < ModVar.WINDOWS_MASK.length; k++) {
              if (key.equals(ModVar.WINDOWS_MASK[k])) {
                bMaskFound = true;
                break;
              }
            }
            if (bMaskFound == true) {
              continue;
            }
          }
          // Secret values are shown as stars of the same length, so "secret" appears as "******";
          // the real value stays in the manager's properties.
          if (key.endsWith("PASSWORD") || key.equals("SMS_PINCODE")) {
            String strPassword = value;
            byte[] blank = new byte[strPassword.length()];
            Arrays.fill(blank, (byte) '*');
            value = new String(blank);
          }
          Vector varData = new Vector();
          CONF_KEY_LIST.add(key);
          varData.add(header);
          varData.add(value);
          ( (ConfigTableModel) jTableConf.getModel()).addRow(varData);
          jTableConf.repaint();
        }
        fillRecipientTable();
      }
      // The manager remembers the module so refreshPanel can restore it.
      m_manager.setCurrentSelectMod(i);
      // A status of 2 is not cached and leaves the icon and configuration as they were; any other
      // value is stored and shown, then the configuration is reloaded.
      int status = m_manager.getConnectHandler().getModStatus(i);
      if (status != 2) {
        m_modStatusHash.put(ModVar.MOD[i], new Integer(status));
        setServiceStatusButton(status);
        m_manager.reloadConfig();
      }
      break;
    }
  }

  /**
   * Replaces the receiver rows with the list the server returns for the plugin label, one row per
   * string.
   */
  void loadPluginReceivers(String pluginLabel) {
    ( (PluginRecvTableModel) jTablePluginRecv.getModel()).clearTable();
    ArrayList recvs = m_manager.getConnectHandler().getPluginReceiver(
        pluginLabel);
    for (int i = 0; i < recvs.size(); i++) {
      String data = (String) recvs.get(i);
      Vector recvData = new Vector();
      recvData.add(data);
      ( (DefaultTableModel) jTablePluginRecv.getModel()).addRow(recvData);
    }
  }

  /**
   * Switches the panel to the given manager and shows, on the first tab, the module that manager
   * last had selected. A call with the same manager while no module is selected is ignored.
   */
  public void refreshPanel(ServerManager manager) {
    if (m_manager == manager && jComboBoxMod.getSelectedIndex() == -1) {
      return;
    }

    // The plugin selection is reset and the module combo rebuilt, since the OS filter in
    // loadFillModName depends on the manager.
    m_manager = manager;
    m_curSelectedPlugin = -1;
    m_curSelectedModIdx = m_manager.getCurrentSelectMod();
    loadFillModName();
    loadModContent(ModVar.MOD_DESCRIPTION[m_curSelectedModIdx]);
    // The combo moves to the manager's module through getModIndexInComboBox.
    jComboBoxMod.setSelectedItem(jComboBoxMod.getItemAt(getModIndexInComboBox()));
    jTabbedPane1.setSelectedIndex(0);
  }

  /**
   * Re-reads module data and all texts from the frame, then reloads the current module. Adding a
   * panel that is already a tab removes its old tab first, so the three adds keep the TAB_* order
   * with new titles.
   */
  public void reload() {
    MOD_VAR_DATA = new ModVar(m_topFrame).getModVarHashMap();
    loadFillModName();
    jLabelMod.setText(m_topFrame.loadCustomTextMsg("moduleName"));
    jTabbedPane1.add(jPanelCmd, m_topFrame.loadCustomTextMsg("moduleConfig"));
    jTabbedPane1.add(jPanelPlugin, m_topFrame.loadCustomTextMsg("pluginTab"));
    jTabbedPane1.add(jPanelCreatePlugin,
                     m_topFrame.loadCustomTextMsg("createPluginTab"));
    jButtonCreateRec.setText(m_topFrame.loadCustomTextMsg("buttonCreateRecv"));
    jMenuItemAddRecv.setText(m_topFrame.loadCustomTextMsg("recvPopupAdd"));
    jMenuItemEditRecv.setText(m_topFrame.loadCustomTextMsg("recvPopupEdit"));
    jMenuItemDelRecv.setText(m_topFrame.loadCustomTextMsg("recvPopupDel"));
    jButtonDelPlugin.setText(m_topFrame.loadCustomTextMsg(
        "buttonDeletePlugin"));
    jLabel2.setText(m_topFrame.loadCustomTextMsg("pluginLabel"));
    jMenuItemPluginRecvCreate.setText(m_topFrame.loadCustomTextMsg(
        "pluginRecvPopupAdd"));
    jMenuItemPluginRecvDelete.setText(m_topFrame.loadCustomTextMsg(
        "pluginRecvPopupDel"));
    jLabel3.setText(m_topFrame.loadCustomTextMsg("pluginProgramComboBox"));
    jLabelPluginProgramDesc.setText(m_topFrame.loadCustomTextMsg("pluginProgram"));
    jLabelPlugin.setText(m_topFrame.loadCustomTextMsg("pluginName"));
    jLabel1.setText(m_topFrame.loadCustomTextMsg("pluginDecsription"));
    jButtonCreatePlugin.setText(m_topFrame.loadCustomTextMsg(
        "buttonCreatePlugin"));
    jButtonCreatePluginRec.setText(m_topFrame.loadCustomTextMsg(
        "buttonCreatePluginReceiver"));
    ( (ConfigTableModel) jTableConf.getModel()).reload();
    ( (RecipientTableModel) jTableRecv.getModel()).reload();
    ( (PluginRecvTableModel) jTablePluginRecv.getModel()).reload();
    reloadModContent();
    // Restores the status icon from the cache, since reloadModContent leaves it unset when
    // m_manager is null or the status request returns 2.
    if (jComboBoxMod.getSelectedIndex() != -1 &&
        m_modStatusHash.containsKey(ModVar.MOD[getCurrentModuleCode()])) {
      setServiceStatusButton( ( (Integer) m_modStatusHash.get(ModVar.MOD[
                              getCurrentModuleCode()])).intValue());
    }
  }

  /**
   * Reinstalls the configuration table's mouse listener and makes the create button visible again,
   * since fillRecipientTable may have hidden it. It then loads the module chosen in the combo;
   * nothing loads until a manager is set.
   */
  void reloadModContent() {
    jTableConf.removeMouseListener(jTableConfAdapter);
    jTableConf.addMouseListener(jTableConfAdapter = new
                                UtlPanel_jTableConf_mouseAdapter(this));
    jButtonCreateRec.setVisible(true);
    if (m_manager == null) {
      return;
    }
    String strMod = (String) jComboBoxMod.getSelectedItem();
    m_curSelectedModIdx = getModIndexInComboBox();
    loadModContent(strMod);
  }

  /**
   * Fetches the configuration from the server, converts it with FileConverter from its binary form
   * to text, and reloads the manager's properties from that text. A null reply shows a message
   * only when the request timed out.
   */
  void reloadNpcConfig() {
    String cfgString = m_manager.getConnectHandler().getNpcConfig();
    if (cfgString == null) {
      if (m_manager.getConnectHandler().isTimeout()) {
        m_topFrame.getMsgStringAndShow("msgReloadCfgRequestTimeout");
      }
      return;
    }
    FileConverter convert = new FileConverter();
    try {
      convert.ReadBinByte(cfgString.getBytes());
      ByteArrayInputStream bo = new ByteArrayInputStream(convert.getTextString().
          getBytes());
      // The manager is cleared only after the conversion succeeded, so a failed conversion keeps
      // the old properties.
      m_manager.clear();
      m_manager.load(bo);
    }
    catch (Exception exc) {
      m_topFrame.getMsgStringAndShow("msgSmLoadCfgFailed");
    }
  }

  /**
   * Rebuilds the plugin tab from the server. Everything is cleared and both buttons disabled
   * first, and the buttons are enabled again only if at least one plugin arrives. The reply must
   * hold exactly three parallel lists of labels, descriptions and programs; any other size leaves
   * the tab empty. Plugins are keyed by description, so two plugins with the same description
   * share one entry, the later one.
   */
  void reloadPluginReceiverPanel() {
    jLabelProgram.setText("");
    m_pluginInfo.clear();
    jComboBoxPlugin.removeAllItems();
    ( (PluginRecvTableModel) jTablePluginRecv.getModel()).clearTable();
    jPanelPlugin.repaint();
    jButtonCreatePluginRec.setEnabled(false);
    jButtonDelPlugin.setEnabled(false);
    ArrayList pluginData = m_manager.getConnectHandler().
        getAllPluginInformation();
    if (pluginData.size() == 3) {
      ArrayList pluginLabels = (ArrayList) pluginData.get(0);
      ArrayList pluginDescs = (ArrayList) pluginData.get(1);
      ArrayList pluginProgram = (ArrayList) pluginData.get(2);
      for (int i = 0; i < pluginLabels.size(); i++) {
        HashMap obj = new HashMap();
        obj.put("label", pluginLabels.get(i));
        obj.put("desc", pluginDescs.get(i));
        obj.put("program", pluginProgram.get(i));
        m_pluginInfo.put(pluginDescs.get(i), obj);
        jComboBoxPlugin.addItem(pluginDescs.get(i));
      }
    }
    // The first description added is the combo's selection, so its receivers and program are
    // shown.
    if (m_pluginInfo.size() > 0) {
      jButtonCreatePluginRec.setEnabled(true);
      jButtonDelPlugin.setEnabled(true);
      String text = (String) ( (HashMap) m_pluginInfo.get(jComboBoxPlugin.
          getSelectedItem())).get("label");
      loadPluginReceivers(text);
      text = (String) ( (HashMap) m_pluginInfo.get(jComboBoxPlugin.
          getSelectedItem())).get("program");
      jLabelProgram.setText(text);
    }
  }

  /**
   * Handles a status report for a module, acting only when it is the current module. A change from
   * off to on, or from on to off, updates the cache and the icon; turning on also reloads the
   * configuration and the module content. A report that matches the cached state counts as a
   * failed start or stop and shows the matching message, with #Service# replaced by the module's
   * text.
   */
  public void serviceStatusChanged(int modCode, int modStatus,
                                   String descStr) {
    if (modCode == getCurrentModuleCode()) {
      int status = ( (Integer) m_modStatusHash.get(ModVar.MOD[modCode])).
          intValue();
      if (status == OFFLINE) {
        if (modStatus == ONLINE) {
          m_modStatusHash.put(ModVar.MOD[modCode], new Integer(modStatus));
          setServiceStatusButton(modStatus);
          m_manager.reloadConfig();
          reloadModContent();
        }
        else {
          String str = m_topFrame.getMsgString(
              "msgUtlPanelStartServiceFailed");
          int showMilisec = m_topFrame.getMsgStringTime(
              "msgUtlPanelStartServiceFailed");
          if (str != null) {
            String modStr = m_topFrame.loadCustomTextMsg(ModVar.MOD_DESC_KEY[
                modCode]);
            str = str.replaceAll("#Service#", modStr);
            m_dlgMsg.setMessageAndShow(str, showMilisec);
          }
        }
      }
      else if (status == ONLINE) {
        if (modStatus == OFFLINE) {
          m_modStatusHash.put(ModVar.MOD[modCode], new Integer(modStatus));
          setServiceStatusButton(modStatus);
        }
        else {
          String str = m_topFrame.getMsgString(
              "msgUtlPanelStopServiceFailed");
          int showMilisec = m_topFrame.getMsgStringTime(
              "msgUtlPanelStopServiceFailed");
          if (str != null) {
            String modStr = m_topFrame.loadCustomTextMsg(ModVar.MOD_DESC_KEY[
                modCode]);
            str = str.replaceAll("#Service#", modStr);
            m_dlgMsg.setMessageAndShow(str, showMilisec);
          }
        }
      }
    }
  }

  public void setHelp(String modId) {
    String helpStr = "";
  }

  /**
   * Values other than 0 and 1 leave the icon and tooltip unchanged.
   */
  public void setServiceStatusButton(int status) {
    if (status == OFFLINE) {
      jLabelStatus.setIcon(m_topFrame.loadCustomImg("modStatusOff"));
      jLabelStatus.setToolTipText(m_topFrame.loadCustomTextMsg(
          "serviceButtonOffTip"));
    }
    else if (status == ONLINE) {
      jLabelStatus.setIcon(m_topFrame.loadCustomImg("modStatusOn"));
      jLabelStatus.setToolTipText(m_topFrame.loadCustomTextMsg(
          "serviceButtonOnTip"));
    }
  }

  /**
   * Splits the two scroll panes' combined height evenly and keeps the first pane's width; for
   * example, heights of 300 and 100 become 200 each.
   */
  void this_componentResized(ComponentEvent e) {
    int width = jScrollPane1.getSize().width;
    int height = (jScrollPane1.getSize().height +
                  jScrollPane2.getSize().height) / 2;
    jScrollPane1.setSize(width, height);
    jTableConf.setSize(width, height);
    jScrollPane2.setSize(width, height);
    jTableRecv.setSize(width, height);
  }

  class TableListenerGroup {
    void reset() {}
  }

  /**
   * Read-only model for the recipient table, with description, recipient and severity columns.
   * setValueAt ignores edits, so rows change only through addRow or through editRecv writing the
   * data vector and firing a row update.
   */
  static class RecipientTableModel
      extends DefaultTableModel {
    static final int HEADER_INDEX = 0;
    static final int RECV_INDEX = 1;
    static final int SEVERITY_INDEX = 2;
    final String[] columnNames;
    private final UtlPanel panel;

    RecipientTableModel(UtlPanel panel) {
      this.panel = panel;
      // Column names are message keys, resolved through the frame each time a header is requested.
      columnNames = new String[] {
          "headRecvDescript",
          "headRecvValue",
          "headRecvSeverity"
      };
    }

    public void clearTable() {
      while (this.getRowCount() > 0) {
        this.removeRow(0);
      }
    }

    public Class getColumnClass(int c) {
      return getValueAt(0, c).getClass();
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public String getColumnName(int col) {
      return panel.m_topFrame.loadCustomTextMsg(columnNames[col]);
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void reload() {
      Vector v = new Vector();
      for (int i = 0; i < this.getColumnCount(); i++) {
        v.add(panel.m_topFrame.loadCustomTextMsg(columnNames[i]));
      }
      this.setColumnIdentifiers(v);
    }

    public void setValueAt(Object value, int row, int col) {
      return;
    }
  }

  /**
   * Model for the configuration table: column 0 holds headers and column 1 holds values. Editing a
   * value sends it to the server and only then updates the row and the manager property.
   */
  static class ConfigTableModel
      extends DefaultTableModel {
    static final int HEADER_INDEX = 0;
    static final int CONTENT_INDEX = 1;
    final String[] columnNames;
    /**
     * Key suffixes whose value ConfigTableCellEditor has already written into the row before
     * setValueAt runs.
     */
    String[] SKIP_CHECK_KEY;
    private final UtlPanel panel;
    TableCellEditor m_editor;

    ConfigTableModel(UtlPanel panel) {
      this.panel = panel;
      SKIP_CHECK_KEY = new String[] {
          "_ENABLED"
      };
      columnNames = new String[] {
          "headVariable",
          "headCurrentValue"
      };
    }

    public Class getColumnClass(int c) {
      return getValueAt(0, c).getClass();
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public String getColumnName(int col) {
      return panel.m_topFrame.loadCustomTextMsg(columnNames[col]);
    }

    /**
     * Besides answering, this installs the column editor for the row about to be edited, because
     * one editor serves the whole column. _ENABLED keys get the Enable/Disable combo editor and
     * other keys the table's default editor. Password, PIN code and discovery range cells are
     * never editable here; they are edited through jTableConf_mousePressed.
     */
    public boolean isCellEditable(int row, int col) {
      if (col < CONTENT_INDEX) {
        return false;
      }
      else {
        String key = (String) panel.CONF_KEY_LIST.get(row);
        if (key.endsWith("PASSWORD") || key.equals("SMS_PINCODE") ||
            key.equals("AUTODISCOVERY_RANGE")) {
          return false;
        }
        else if (key.endsWith("_ENABLED")) {
          panel.jTableConf.getColumnModel().getColumn(CONTENT_INDEX).
              setCellEditor(new UtlPanel.ConfigTableCellEditor(panel));
          return true;
        }
        else {
          panel.jTableConf.getColumnModel().getColumn(CONTENT_INDEX).
              setCellEditor(null);
          return true;
        }
      }
    }

    public void reload() {
      Vector v = new Vector();
      for (int i = 0; i < this.getColumnCount(); i++) {
        v.add(panel.m_topFrame.loadCustomTextMsg(columnNames[i]));
      }
      this.setColumnIdentifiers(v);
    }

    /**
     * Applies an edit to column 1. Secret keys and the discovery range ignore the passed value and
     * take their value from a dialog, and _ENABLED keys take the value the combo already wrote.
     * The result is sent only when it differs from the old value.
     */
    public void setValueAt(Object value, int row, int col) {
      String newValue;
      String key;
      String oldValue;
      Vector varData;
      if (col != CONTENT_INDEX) {
        return;
      }
      newValue = (String) value;
      varData = (Vector) getDataVector().get(row);
      if (varData == null) {
        return;
      }
      key = (String) panel.CONF_KEY_LIST.get(row);
      oldValue = (String) varData.get(CONTENT_INDEX);
      if (key.endsWith("PASSWORD")) {
        int result = JOptionPane.showConfirmDialog(panel.m_topFrame,
            panel.m_topFrame.loadCustomTextMsg(
            "txtChangePw"),
            "Change Password", JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        if (result == JOptionPane.NO_OPTION) {
          return;
        }
        // ICQ passwords use ModVar.MAX_ICQ_PASSWORD as their length limit; all others use
        // ModVar.MAX_PASSWORD.
        if (ModVar.MOD[panel.m_currentModCode].equals("ICQ")) {
          panel.m_pwDialog = new DialogPassword(panel.m_topFrame, "Password",
              "Password", true,
              ModVar.MAX_ICQ_PASSWORD);
        }
        else {
          panel.m_pwDialog = new DialogPassword(panel.m_topFrame, "Password",
              "Password", true,
              ModVar.MAX_PASSWORD);
        }
        // ShowPasswordDlg is called twice on the same dialog, once to enter the value and once to
        // confirm it.
        String newPw = panel.m_pwDialog.ShowPasswordDlg(panel.m_topFrame.
            loadCustomTextMsg(
                "txtEnterNewPassword"),
            "New Password");
        String confirmPw = panel.m_pwDialog.ShowPasswordDlg(panel.m_topFrame.
            loadCustomTextMsg(
                "txtConfirmNewPassword"),
            "Confirm Password");
        // The two entries must match exactly; otherwise a mismatch message ends the edit.
        if (confirmPw.compareTo(newPw) != 0) {
          panel.m_topFrame.getMsgStringAndShow("msgCofirmPasswordMismatch");
          return;
        }
        newValue = newPw;
      }
      else if (key.equals("SMS_PINCODE")) {
        int result = JOptionPane.showConfirmDialog(panel.m_topFrame,
            panel.m_topFrame.loadCustomTextMsg(
            "txtChangePinCode"), "Change pin code", JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE
            );
        if (result == JOptionPane.NO_OPTION) {
          return;
        }
        panel.m_pwDialog = new DialogPassword(panel.m_topFrame, "Password",
                                              "Password", true,
                                              ModVar.MAX_SMS_PINCODE);
        String newPw = panel.m_pwDialog.ShowPasswordDlg(panel.m_topFrame.
            loadCustomTextMsg(
                "txtEnterNewPinCode"), "New Pin Code");
        String confirmPw = panel.m_pwDialog.ShowPasswordDlg(panel.m_topFrame.
            loadCustomTextMsg(
                "txtConfirmNewPinCode"), "Confirm Password");
        if (confirmPw.compareTo(newPw) != 0) {
          panel.m_topFrame.getMsgStringAndShow("msgCofirmPinCodeMismatch");
          return;
        }
        // An empty PIN code is refused while the current module is online.
        if (newPw.length() == 0 &&
            panel.getCurrentModuleStatus() == ONLINE) {
          JOptionPane.showMessageDialog(panel.m_topFrame,
                                        panel.m_topFrame.loadCustomTextMsg(
              "txtPinCodeCannotZeroWhenSmsWork"), "Pin Code Error",
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }
        newValue = newPw;
      }
      else if (key.equals("AUTODISCOVERY_RANGE")) {
        // The dialog starts from the current range, and its range string becomes the new value.
        panel.discoveryDlg = new DlgDiscoveryRange(panel.m_topFrame, oldValue);
        panel.discoveryDlg.show();
        newValue = panel.discoveryDlg.getIpRangeString();
      }
      else {
        // For _ENABLED keys the row already holds the combo's choice, so that choice becomes
        // newValue and oldValue is blanked. The comparison below then differs and the choice is
        // sent, so picking Disable sends "Disable".
        for (int i = 0; i < SKIP_CHECK_KEY.length; i++) {
          if (key.endsWith(SKIP_CHECK_KEY[i])) {
            newValue = oldValue;
            oldValue = "";
            break;
          }
        }
      }
      if (oldValue.compareTo(newValue) != 0) {
        int result = panel.m_manager.getConnectHandler().setCreateModVarValue(
            panel.m_currentModCode, key, newValue);
        // On success the table shows stars for secrets and the plain value otherwise, while the
        // manager keeps the plain value.
        if (result == 0 && col == CONTENT_INDEX) {
          if (key.endsWith("PASSWORD") || key.equals("SMS_PINCODE")) {
            byte[] blank = new byte[newValue.length()];
            Arrays.fill(blank, (byte) '*');
            varData.set(CONTENT_INDEX, new String(blank));
          }
          else {
            varData.set(CONTENT_INDEX, newValue);
          }
          panel.m_manager.setProperty(key, newValue);
          fireTableCellUpdated(row, col);
        }
      }
    }
  }

  /**
   * One-column model listing plugin receiver strings.
   */
  static class PluginRecvTableModel
      extends DefaultTableModel {
    final String[] columnNames;
    private final UtlPanel panel;

    PluginRecvTableModel(UtlPanel panel) {
      this.panel = panel;
      columnNames = new String[] {
          "headPluginRecvValue",
      };
    }

    /**
     * Drops rows straight from the data vector; the addRow calls or repaint that follow in the
     * callers refresh the view.
     */
    public void clearTable() {
      dataVector.clear();
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public String getColumnName(int col) {
      return panel.m_topFrame.loadCustomTextMsg(columnNames[col]);
    }

    public void reload() {
      Vector v = new Vector();
      for (int i = 0; i < this.getColumnCount(); i++) {
        v.add(panel.m_topFrame.loadCustomTextMsg(columnNames[i]));
      }
      this.setColumnIdentifiers(v);
    }
  }

  /**
   * Combo editor for _ENABLED values, installed by ConfigTableModel.isCellEditable. A double click
   * starts editing, and choosing an item writes it into the row and stops editing, so JTable calls
   * setValueAt.
   */
  static class ConfigTableCellEditor
      extends DefaultCellEditor {
    JComboBox comboBox;
    /**
     * The cell being edited, recorded by getTableCellEditorComponent for use by ComboListener.
     */
    int m_row;
    int m_column;
    private final UtlPanel panel;

    ConfigTableCellEditor(UtlPanel panel) {
      super(new JComboBox());
      this.panel = panel;
      comboBox = null;
      // Two clicks start editing, so a single click only selects the row.
      this.setClickCountToStart(2);
      // combo box offering Enable / Disable
      comboBox = new JComboBox();
      comboBox.addItem("Enable");
      comboBox.addItem("Disable");

      ComboListener listener = new ComboListener();
      comboBox.addItemListener(listener);
      comboBox.addFocusListener(listener);
    }

    protected void fireEditingStopped() {
      super.fireEditingStopped();
    }

    public Object getCellEditorValue() {

      return null;
    }

    // Implement the one method defined by TableCellEditor.
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
      // Preselects Enable when the cell text is exactly Enable, and Disable for any other text.
      // Rows whose key does not end in _ENABLED get no editor component.
      Vector v = ( (ConfigTableModel) panel.jTableConf.getModel()).
          getDataVector();
      Vector varData = (Vector) v.get(row);
      if (varData == null) {
        return null;
      }
      String key = (String) panel.CONF_KEY_LIST.get(row);
      if (key.endsWith("_ENABLED")) {
        String strEnabled;
        m_row = row;
        m_column = column;
        strEnabled = (String) value;
        if (strEnabled.compareTo("Enable") == 0) {
          comboBox.setSelectedItem("Enable");
        }
        else {
          comboBox.setSelectedItem("Disable");
        }
        return comboBox;
      }
      return null;
    }

    class ComboListener
        implements ItemListener, FocusListener {
      public void focusGained(FocusEvent focusEvent) {}

      /**
       * Leaving the combo abandons the edit without writing anything.
       */
      public void focusLost(FocusEvent focusEvent) {
        cancelCellEditing();
      }

      /**
       * Writes the chosen item into the recorded row before stopping, so
       * ConfigTableModel.setValueAt finds the new choice already in place.
       */
      public void itemStateChanged(ItemEvent e) {
        JComboBox enabled = (JComboBox) e.getSource();
        String strEnable = (String) enabled.getSelectedItem();
        Vector v = ( (ConfigTableModel) panel.jTableConf.getModel()).
            getDataVector();
        Vector varData = (Vector) v.get(m_row);
        if (varData == null) {
          return;
        }
        varData.set(ConfigTableModel.CONTENT_INDEX, strEnable);
        v.set(m_row, varData);
        stopCellEditing();
      }
    } //end of the ComboListener class
  } //end of the ConfigTableCellEditor class
}
