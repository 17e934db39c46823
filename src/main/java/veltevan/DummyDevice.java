package veltevan;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.DefaultListModel;

import autoraidclass.RaidController;

import veltevan.job.DummyJobPool;

/**
 * The current RAID device. In dummy mode it is simulated: six drives of different sizes in the
 * enclosure's slots, one host channel with a primary SCSI ID, no logical drives; realDevice is
 * then null.
 */
public class DummyDevice {
  /**
   * Only six drives are created, so slots 1 to 6 are filled.
   */
  public static final int SLOT_COUNT = 8;

  public RaidController realDevice = null;
  public DummyJobPool JobPool = new DummyJobPool();
  public Map HCs = new TreeMap();
  public Map LDs = new TreeMap();
  public Map LVs = new TreeMap();
  public DefaultListModel lstmodChannelList = new DefaultListModel();
  public DefaultListModel lstmodLdAll = new DefaultListModel();
  public DummyCtlrParameter ctlrParameter = new DummyCtlrParameter();
  public ArrayList drives = new ArrayList();
  Vector listenEvents = new Vector();
  float tickPeriod = 0.01f;
  MainFrame parent;

  public DummyDevice(MainFrame parent) {
    this.parent = parent;
    // Drive i+1 gets sizes[i]. Example: slot 4 gets 73407.
    long[] sizes = {17366, 34732, 36418, 73407, 18209, 35003};
    for (int i = 0; i < sizes.length; i++) {
      drives.add(new DummyDrive(i + 1, sizes[i]));
    }
    // Channel key 0 must match the channel number that DummyLD.setMap looks up in HCs.
    DummyChannel hc = new DummyChannel(this, 0, 1, new int[] {0});
    HCs.put(new Integer(0), hc);
    lstmodChannelList.addElement(hc);
    JobPool.start();
  }

  public DummyLD getLd(int id) {
    // Returns null when no logical drive has this id.
    return (DummyLD) LDs.get(new Integer(id));
  }

  /**
   * The drives that belong to no logical drive, as a new list.
   */
  public ArrayList getFreeDrives() {
    ArrayList free = new ArrayList();
    for (int i = 0; i < drives.size(); i++) {
      // Because 0 means free, the drives of a logical drive with id 0 are also listed here.
      if (((DummyDrive) drives.get(i)).logicalDriveID == 0) {
        free.add(drives.get(i));
      }
    }
    return free;
  }

  public String getRaidLvString(int raidLv) {
    return parent.getProperty("raidLevel_" + raidLv);
  }

  public float getTickPeriod() {
    return tickPeriod;
  }

  /**
   * Keeps the panes that show this device; a pane registers once.
   */
  public void registerListenEvent(Object listener) {
    // Compared with equals, so an equal listener is not added twice.
    if (!listenEvents.contains(listener)) {
      listenEvents.add(listener);
    }
  }
}
