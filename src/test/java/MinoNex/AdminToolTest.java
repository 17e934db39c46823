/*
 * Drives the Admin Tool panel of a root session and checks both what it shows and what it stores
 * on the server. Each test starts from openAdminTool(), which makes a root connection and
 * refreshes the frame's panel with it. Helpers pick a module by its description and reach a
 * configuration key's value cell through the key's row in CONF_KEY_LIST. Answers for the dialogs a
 * step opens are queued with drive() beforehand, and shows() is asked for the text a rejected
 * input should bring up. Results are checked in the tables and in the server's properties,
 * sometimes after reloadConfig() or a reconnect.
 */
package MinoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.Test;

import tool.Gui;

/** The Admin Tool (UtlPanel) of a root session against the server replacement. */
public class AdminToolTest extends NpcServerTestBase {
  ServerManager m;
  UtlPanel panel;

  @Before
  public void openAdminTool() {
    m = connect("root", "admin", 0);
    panel = frame.m_panel;
    panel.refreshPanel(m);
  }

  void select(int mod) {
    // Selects by description text rather than by index, so a module number maps through
    // ModVar.MOD_DESCRIPTION.
    panel.jComboBoxMod.setSelectedItem(ModVar.MOD_DESCRIPTION[mod]);
  }

  int row(String key) {
    return panel.CONF_KEY_LIST.indexOf(key);
  }

  Object value(String key) {
    // Column 1 holds the value of each key's row.
    return panel.jTableConf.getModel().getValueAt(row(key), 1);
  }

  void edit(String key) {
    // Writing a value to the cell starts the key's own edit flow. The answers queued with drive()
    // decide what is stored, as the password and PIN checks below show.
    panel.jTableConf.getModel().setValueAt("", row(key), 1);
  }

  @Test
  public void modulesShowVariablesAndRecipients() {
    // Each module's table must have exactly as many rows as its MOD_VAR_DATA entry.
    for (int i = 0; i < panel.jComboBoxMod.getItemCount(); i++) {
      panel.jComboBoxMod.setSelectedIndex(i);
      Object mod = panel.jComboBoxMod.getSelectedItem();
      assertEquals(((String[][]) panel.MOD_VAR_DATA.get(mod)).length,
                   panel.jTableConf.getRowCount());
    }
    select(0);
    // Passwords are shown masked, not in plain text.
    assertEquals("*****", value("AGENT_GUEST_PASSWORD"));
    assertEquals("127.0.0.1", panel.jTableRecv.getValueAt(0, 1));
    select(3);
    assertEquals("NPC event", value("EMAIL_SUBJECT"));
    assertEquals("admin@localhost", panel.jTableRecv.getValueAt(0, 1));
    assertEquals("2", panel.jTableRecv.getValueAt(0, 2));
  }

  @Test
  public void editedValuesStayAfterReconnect() throws Exception {
    select(3);
    panel.jTableConf.getModel().setValueAt("Disk alert", row("EMAIL_SUBJECT"), 1);
    // The enable flag is changed through the cell's combo box editor rather than through
    // setValueAt.
    panel.jTableConf.editCellAt(row("EMAIL_ENABLED"), 1);
    ((JComboBox) panel.jTableConf.getEditorComponent()).setSelectedItem("Enable");
    // Ending the session and restarting the server shows that the values reached the server's
    // stored configuration and were not only held by the panel.
    m.Cleanup(0);
    restartServer();
    m = connect("root", "admin", 0);
    assertEquals("Disk alert", m.getProperty("EMAIL_SUBJECT"));
    assertEquals("Enable", m.getProperty("EMAIL_ENABLED"));
  }

  @Test
  public void passwordAndPinNeedTwoMatchingPrompts() throws Exception {
    select(0);
    // Two prompts that differ store nothing and bring up a mismatch message.
    drive(new String[] {"yes", "new1", "new2"});
    edit("AGENT_GUEST_PASSWORD");
    assertTrue(shows("passwords do not match"));
    drive(new String[] {"yes", "new1", "new1"});
    edit("AGENT_GUEST_PASSWORD");
    assertEquals("****", value("AGENT_GUEST_PASSWORD"));
    // After the change, the old guest password is expected to give 4 and the new one 0.
    connect("guest", "guest", 4);
    connect("guest", "new1", 0);
    select(9);
    drive(new String[] {"yes", "1234", "1234"});
    edit("SMS_PINCODE");
    assertEquals("1234", m.getProperty("SMS_PINCODE"));
  }

  @Test
  public void discoveryRangesAddModifyDelete() throws Exception {
    select(10);
    // add two, modify the first, delete it, try an invalid one (its message), finish
    drive(new String[] {"10.0.0.1,10.0.0.9>1", "10.0.0.20,10.0.0.30>1", "10.0.0.5,10.0.0.1>2",
                        ">3", "10.0.x.1,10.0.0.2>1", "ok", ">5"});
    edit("AUTODISCOVERY_RANGE");
    // Of the ranges entered, only the second remains, stored with a colon between its two
    // addresses.
    assertEquals("10.0.0.20:10.0.0.30", m.getProperty("AUTODISCOVERY_RANGE"));
    // Reloading the configuration shows that the range was persisted.
    m.reloadConfig();
    assertEquals("10.0.0.20:10.0.0.30", m.getProperty("AUTODISCOVERY_RANGE"));
    // shown again, the dialog lists its one range once
    drive(new String[] {">5"});
    // Showing the dialog again must not add the stored range to its list a second time.
    panel.discoveryDlg.show();
    assertEquals(1, ((JComboBox) Gui.find(panel.discoveryDlg.getContentPane(), JComboBox.class))
        .getItemCount());
  }

  @Test
  public void statusIconTurnsServiceOnAndOff() throws Exception {
    select(3);
    // Two rounds: the first click is expected to turn the module on, the second to turn it off.
    for (int on = 1; on >= 0; on--) {
      panel.jLabelStatus_mouseClicked(new MouseEvent(panel.jLabelStatus, MouseEvent.MOUSE_CLICKED,
          0, 0, 1, 1, 2, false, MouseEvent.BUTTON1));
      // Polls at most 40 times at 50 ms, about 2 seconds, for the change to appear.
      for (int i = 0; i < 40 && panel.getCurrentModuleStatus() != on; i++) {
        Thread.sleep(50);
      }
      assertEquals(on, panel.getCurrentModuleStatus());
      assertEquals(frame.loadCustomTextMsg(on == 1 ? "serviceButtonOnTip" : "serviceButtonOffTip"),
                   panel.jLabelStatus.getToolTipText());
    }
    // The server itself reports module 3 as off at the end.
    assertEquals(0, m.getConnectHandler().getModStatus(3));
  }

  @Test
  public void agentAddressesAddAndRemoveControllers() throws Exception {
    select(0);
    drive(new String[] {"127.0.0.5"});
    panel.jButtonCreateRec.doClick();
    // Waits for the controller built for the new address to join the session's children.
    for (int i = 0; i < 40 && children().size() < 3; i++) {
      Thread.sleep(50);
    }
    assertEquals("Model:RAID,Name:Controller5,ID:5,127.0.0.5", children().get(1));
    drive(new String[] {"127.0.0.5"}); // an address listed already
    panel.createReceiver();
    assertTrue(shows("exists already"));
    // The duplicate is refused, so no third address key appears.
    assertNull(m.getProperty("AGENT_ADDR3"));
    drive(new String[] {"300.0.0.1", ">2"});
    panel.jMenuItemAddRecv_actionPerformed(null);
    assertTrue(shows("IP address is not valid"));
    drive(new String[] {"10.0.0.300", ">2"});
    panel.jMenuItemAddRecv_actionPerformed(null);
    assertTrue(shows("IP address is not valid"));
    // Deleting the first address renumbers the rest: the remaining address moves up to AGENT_ADDR1
    // and AGENT_ADDR2 goes away.
    panel.deleteRecvRow(0);
    for (int i = 0; i < 40 && children().size() > 2; i++) {
      Thread.sleep(50);
    }
    assertEquals("127.0.0.5", m.getProperty("AGENT_ADDR1"));
    assertNull(m.getProperty("AGENT_ADDR2"));
    assertEquals("Model:RAID,Name:Controller5,ID:5,127.0.0.5", children().get(0));
  }

  @Test
  public void recipientsCheckInputEditAndRenumber() throws Exception {
    select(3);
    drive(new String[] {"not an email", ">2"});
    panel.createReceiver();
    assertTrue(shows("email address is not valid"));
    drive(new String[] {"ops@localhost"});
    panel.createReceiver();
    drive(new String[] {"boss@localhost"});
    final List<TableModelEvent> events = new ArrayList<TableModelEvent>();
    panel.jTableRecv.getModel().addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) {
        events.add(e);
      }
    });
    // Editing row 1 replaces its address in place, firing a single UPDATE event for that row only,
    // and the stored entry keeps its key.
    panel.editRecv(1);
    assertEquals("boss@localhost,1", m.getProperty("EMAIL_RECIPIENT2"));
    assertEquals(1, events.size());
    assertEquals(TableModelEvent.UPDATE, events.get(0).getType());
    assertEquals(1, events.get(0).getFirstRow());
    assertEquals(1, events.get(0).getLastRow());
    panel.jTableRecv.setRowSelectionInterval(0, 0);
    // The Delete key removes the selected row 0, and the remaining recipient moves up to
    // EMAIL_RECIPIENT1.
    panel.jTableRecv_keyPressed(new KeyEvent(panel.jTableRecv, KeyEvent.KEY_PRESSED, 0, 0,
        KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
    assertEquals("boss@localhost,1", m.getProperty("EMAIL_RECIPIENT1"));
    assertEquals(1, panel.jTableRecv.getRowCount());
    select(5);
    // The first two answers are used up by the rejected number and its message; the last is left
    // for the second createReceiver() call.
    drive(new String[] {"12a", ">2", "0212345"});
    panel.createReceiver();
    assertTrue(shows("fax number may hold only digits"));
    panel.createReceiver();
    select(9);
    drive(new String[] {"0912345678"});
    panel.createReceiver();
    m.reloadConfig();
    // After the reload, the SMS number is stored under the SMS keys and nothing appears under the
    // SNMP ones.
    assertNull(m.getProperty("SNMP_RECIPIENT1"));
    assertEquals("0212345,1", m.getProperty("FAX_RECIPIENT1"));
    assertEquals("0912345678,1", m.getProperty("SMS_RECIPIENT1"));
  }

  @Test
  public void pluginsAndTheirReceivers() throws Exception {
    // Tab 2 creates plugins; tab 1 lists them with their receivers.
    panel.jTabbedPane1.setSelectedIndex(2);
    assertEquals("notify.sh", panel.jComboBoxProgram.getItemAt(0));
    panel.jTextFieldDesc.setText("Notify by script");
    panel.jTextFieldPluginLabel.setText("");
    panel.jButtonCreatePlugin.doClick();
    // A label must be non-empty and free of spaces before a plugin can be created.
    assertTrue(shows("label is empty"));
    panel.jTextFieldPluginLabel.setText("no tify");
    panel.jButtonCreatePlugin.doClick();
    assertTrue(shows("cannot hold a space"));
    panel.jTextFieldPluginLabel.setText("notify");
    panel.jButtonCreatePlugin.doClick();
    assertTrue(shows("plugin was created"));
    panel.jTabbedPane1.setSelectedIndex(1);
    assertEquals("Notify by script", panel.jComboBoxPlugin.getSelectedItem());
    assertEquals("notify.sh", panel.jLabelProgram.getText());
    TableModel recvs = panel.jTablePluginRecv.getModel();
    drive(new String[] {"ops@localhost"});
    panel.jButtonCreatePluginRec.doClick();
    drive(new String[] {"boss@localhost"});
    panel.jMenuItemPluginRecvCreate_actionPerformed(null);
    // Reloading from storage shows that the deletion of ops@localhost was saved, leaving only
    // boss@localhost.
    panel.deletePluginRecvTableRow(0);
    panel.loadPluginReceivers("notify");
    assertEquals(1, recvs.getRowCount());
    assertEquals("boss@localhost", recvs.getValueAt(0, 0));
    drive(new String[] {"yes"});
    // The queued yes confirms the delete, which empties the plugin list.
    panel.jButtonDelPlugin.doClick();
    assertEquals(0, panel.jComboBoxPlugin.getItemCount());
  }
}
