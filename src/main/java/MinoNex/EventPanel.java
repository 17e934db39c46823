/*
 * Shows a two-column table of events for one controller. refreshPanel parses an address string
 * into an agent IP and a controller id and stores the given ServerManager. It then clears the
 * table and refills it from that manager's events. managerEventNotify repeats the refill, but only
 * when the notifying manager is the stored one. reload relabels the columns from the parent
 * frame's text lookup.
 */
package MinoNex;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class EventPanel extends JPanel {
PaneLayout paneLayout1 = new PaneLayout();
GridBagLayout gridBagLayout1 = new GridBagLayout();
JTable jTable1 = new JTable();
JScrollPane jScrollPane1 = new JScrollPane();
Frame1 parent;
/**
 * Empty until refreshPanel parses an address; rows are filtered against it.
 */
String m_ctrlId = "";
String m_ctrlAgentIp = "";
ServerManager m_manager;

public EventPanel(Frame1 parent) {
  this.parent = parent;
  try {
    jbInit();
  }
  catch(Exception e) {
    e.printStackTrace();
  }
  // The model is installed after jbInit, and column 0 gets a preferred width of 10.
  jTable1.setModel(new EvtTableModel(this));
  TableColumn tableCol = jTable1.getColumnModel().getColumn(0);
  tableCol.setPreferredWidth(10);
}

static class EvtTableModel extends DefaultTableModel {
	
	private final EventPanel eventPanel;
	final String[] columnKey;

  EvtTableModel(EventPanel eventPanel) {
  	super();
  	this.eventPanel = eventPanel;
  	columnKey = new String[] {"generateTime", "eventDesc"};
  }
  public Class getColumnClass(int col) {
  	//class of the first row's value
    return getValueAt(0, col).getClass();
  }
  public int getColumnCount() {
  	//return column size
  	return columnKey.length;
  }
  /**
   * Column titles come from the parent frame's text lookup, keyed by the columnKey entries.
   */
  public String getColumnName(int col) {
  	//return column name
  	return eventPanel.parent.loadCustomTextMsg(columnKey[col]);
  }
  public boolean isCellEditable(int row, int col) {
    return false;
  }
  
  /**
   * Rebuilds the column identifiers from the current lookup so the headers follow a changed text
   * set.
   */
  public void reload() {
  	Vector v = new Vector();
  	for (int i=0; i<getColumnCount(); i++) {
  		v.add(eventPanel.parent.loadCustomTextMsg(columnKey[i]));
  	}
  	setColumnIdentifiers(v);
  }
}

/**
 * Empties the model's row vector in place, then fires a change event so the table repaints;
 * clearing the vector alone would leave the view stale.
 */
void clearTable() {
  ((DefaultTableModel)jTable1.getModel()).getDataVector().clear();
  ((AbstractTableModel)jTable1.getModel()).fireTableDataChanged();
}

/**
 * Each entry is a list read at ConnectHandler's index constants; only entries whose device id
 * exactly equals m_ctrlId become rows of date and text.
 */
void addTableRows(ArrayList evtList) {
  int i; 
  int count = evtList.size();
  ArrayList evtData;
  String devId;
  Vector data;
  for (i=0; i < count; i++) {
    evtData = (ArrayList) evtList.get(i);
    devId = (String) evtData.get(ConnectHandler.EVT_DATA_DEVICE_ID);
    if (devId.compareTo(m_ctrlId) == 0) {
    	data = new Vector();
    	data.add(evtData.get(ConnectHandler.EVT_DATA_DATE));
    	data.add(evtData.get(ConnectHandler.EVT_DATA_STRING));
    	((DefaultTableModel)jTable1.getModel()).addRow(data);
    }
  }
}

/**
 * Ignores notifications from any manager other than the one last set by refreshPanel, compared by
 * identity.
 */
public synchronized void managerEventNotify(ServerManager s) {
	if (s == m_manager) {
	  clearTable();
		addTableRows(m_manager.getServerEvents(m_ctrlAgentIp, m_ctrlId));
	}
}

public void refreshPanel(String ctrlIp, ServerManager s) {
  int i = 0;
  StringTokenizer token = new StringTokenizer(ctrlIp, ":,");
  int count = token.countTokens();
  // With fewer than two tokens, the current manager, table and ids are left unchanged.
  if (count < 2) return; //wrong address
  m_manager = s;
  String[] tokenArray = new String[count];
  while (token.hasMoreTokens()) {
  	tokenArray[i++] = token.nextToken();
  }
  m_ctrlAgentIp = tokenArray[count-1];
  m_ctrlId = tokenArray[count-2];
  clearTable();
	addTableRows(m_manager.getServerEvents(m_ctrlAgentIp, m_ctrlId));
}

public void reload() {
	((EvtTableModel)jTable1.getModel()).reload();
}
  void jbInit() throws Exception {
    	setLayout(paneLayout1);
    	    	jTable1.setOpaque(true);
    	jScrollPane1.getViewport().setBackground(Color.white);
    	add(jScrollPane1, new PaneConstraints("jScrollPane1", "jScrollPane1", "Root", 0.5f));
    	jScrollPane1.getViewport().add(jTable1);
  }
}
