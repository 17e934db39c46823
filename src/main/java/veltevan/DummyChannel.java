package veltevan;

import java.util.Map;
import java.util.TreeMap;

/**
 * A channel of the simulated controller: its physical number, mode (1 = host) and the primary
 * and secondary SCSI IDs (keyed by ID).
 */
public class DummyChannel {
  /**
   * TreeMap keeps the IDs in ascending order. The secondary map starts empty.
   */
  public Map pscsiid = new TreeMap();
  public Map sscsiid = new TreeMap();
  int physicalNum;
  int mode;
  DummyDevice dev;

  public DummyChannel(DummyDevice dev, int physicalNum, int mode, int[] pids) {
    this.dev = dev;
    this.physicalNum = physicalNum;
    this.mode = mode;
    for (int i = 0; i < pids.length; i++) {
      // A repeated ID in pids leaves a single entry, because the later put replaces the earlier
      // one.
      pscsiid.put(new Integer(pids[i]), new DummySCSIID(pids[i]));
    }
  }

  public int getChannelMode() {
    return mode;
  }

  public int getChannelPhysicalNum() {
    return physicalNum;
  }

  public String getChannelModeString() {
    // The text is looked up by mode number. Example: mode 1 reads "channelMode_1".
    return dev.parent.getProperty("channelMode_" + mode);
  }

  public String getChannelTypeString() {
    return dev.parent.getProperty("channelType");
  }

  public String getSyncTransferClockString() {
    return dev.parent.getProperty("channelSyncTransferClock");
  }
}
