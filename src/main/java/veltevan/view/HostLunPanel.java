/*
 * Fills a read-only table with one row for each mapped LUN of the current device's host channels.
 * setText() reloads the title and column headers from the frame's text properties, then calls
 * updateLunTable(). updateLunTable() empties the model and walks the channels, then their primary
 * and secondary SCSI IDs, then every LUN number from lowlun to maxlun. Each row gives the channel
 * number, SCSI ID, LUN, logical drive in hex, partition, size and RAID level text. The constructor
 * runs jbInit() before setText() because setText() needs the panTitle that jbInit() creates.
 */
package veltevan.view;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import veltevan.DummyChannel;
import veltevan.DummyDevice;
import veltevan.DummyLun;
import veltevan.DummySCSIID;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.channel.ChannelComparator;
import veltevan.view.layout.PanelTitle;

/**
 * Host LUN table: every mapped LUN of the host channels with its logical drive.
 */
public class HostLunPanel extends JPanel implements SetTextCall {
  MainFrame parent;
  PanelTitle panTitle;
  DefaultTableModel tableModel = new DefaultTableModel() {
    // No cell can be edited, so the table only displays data.
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  JTable tabLun = new JTable(tableModel);
  JScrollPane scpanLun = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();

  public HostLunPanel(MainFrame parent) {
    this.parent = parent;
    try {
      jbInit();
      // Needs panTitle from jbInit(). An exception in either call is printed and leaves the panel
      // partly built.
      setText();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    panTitle = new PanelTitle(parent, parent.getProperty("hostLunPanel_Title"));
    this.setLayout(borderLayout1);
    this.setBackground(MainFrame.mainBackground);
    tabLun.setSelectionBackground(MainFrame.selectedBackground);
    tabLun.setSelectionForeground(MainFrame.selectedForeground);
    tabLun.setBackground(MainFrame.tableRowBackground);
    tabLun.setForeground(MainFrame.tableRowForeground);
    tabLun.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
    tabLun.getTableHeader().setReorderingAllowed(false);
    scpanLun.getViewport().setBackground(MainFrame.mainBackground);
    scpanLun.getViewport().add(tabLun, null);
    this.add(panTitle, BorderLayout.NORTH);
    this.add(scpanLun, BorderLayout.CENTER);
  }

  /**
   * Rebuilds the rows from the LUNs of the current device's host channels.
   */
  public void updateLunTable() {
    // Clearing first keeps a second call from appending a duplicate of every row.
    tableModel.setRowCount(0);
    DummyDevice dev = parent.getCurrentDevice();
    // The values are copied into a list so they can be sorted; rows follow the order that
    // ChannelComparator gives.
    ArrayList chls = new ArrayList(dev.HCs.values());
    Collections.sort(chls, new ChannelComparator("Physical"));
    for (int i = 0; i < chls.size(); i++) {
      DummyChannel chl = (DummyChannel) chls.get(i);
      ArrayList ids = new ArrayList(chl.pscsiid.values());
      // Secondary IDs come after all primary ones, so each channel lists the LUNs of its primary
      // IDs first.
      ids.addAll(chl.sscsiid.values());
      for (int j = 0; j < ids.size(); j++) {
        DummySCSIID scsi = (DummySCSIID) ids.get(j);
        // Both bounds are included.
        for (int k = DummySCSIID.lowlun; k <= DummySCSIID.maxlun; k++) {
          DummyLun lun = scsi.dummylun[k];
          if (!lun.mapped) {
            continue;
          }
          Vector row = new Vector();
          row.add(Integer.toString(chl.getChannelPhysicalNum()));
          row.add(Integer.toString(scsi.scsiid));
          row.add(Integer.toString(lun.lunno));
          // Example: logical drive 26 shows as 1A.
          row.add(Integer.toHexString(lun.logicalDriveID).toUpperCase());
          row.add(Integer.toString(lun.partitionno));
          row.add(Long.toString(lun.size));
          row.add(dev.getRaidLvString(lun.raidlvl));
          tableModel.addRow(row);
        }
      }
    }
  }

  public void setText() {
    panTitle.setTitle(parent.getProperty("hostLunPanel_Title"));
    String[] column = {
        parent.getProperty("hostLunColumnChannel"), parent.getProperty("hostLunColumnScsiId"),
        parent.getProperty("hostLunColumnLun"), parent.getProperty("hostLunColumnLd"),
        parent.getProperty("hostLunColumnPartition"), parent.getProperty("hostLunColumnSize"),
        parent.getProperty("hostLunColumnRaidLevel")};
    // The headers are set before the rows are refilled, so each row of seven values lines up with
    // the seven columns.
    tableModel.setColumnIdentifiers(column);
    updateLunTable();
  }
}
