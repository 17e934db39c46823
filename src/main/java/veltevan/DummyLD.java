package veltevan;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A logical drive of the simulated device. raidLv: 1 NRAID, 2 RAID 0, 3 RAID 1, 4 RAID 3,
 * 5 RAID 4, 6 RAID 5. The constructor registers it with the device and marks its drives.
 */
public class DummyLD {
  public ArrayList drives;
  int id;
  int raidLv;
  long size;
  int spareCount;
  DummyDevice dev;

  public DummyLD(int id, int raidLevel, int maxSize, long size, String name, int status,
                 ArrayList drives, int spareCount, int stripeIndex, int initMode, int writePolicy,
                 DummyDevice dev, boolean mapLun) {
    this.id = id;
    this.raidLv = raidLevel;
    this.size = size;
    // The list is copied, but the drive objects are shared, so the marking below changes the
    // device's drives.
    this.drives = new ArrayList(drives);
    this.spareCount = spareCount;
    this.dev = dev;
    for (int i = 0; i < this.drives.size(); i++) {
      ((DummyDrive) this.drives.get(i)).logicalDriveID = id;
    }
    // An id already present is replaced in LDs but stays listed in lstmodLdAll, so the list holds
    // both.
    dev.LDs.put(new Integer(id), this);
    dev.lstmodLdAll.addElement(this);
  }

  public int getId() {
    return id;
  }

  public String getIdString() {
    return Integer.toHexString(id).toUpperCase();
  }

  public int getRaidLv() {
    return raidLv;
  }

  public String getRaidLvString() {
    return dev.getRaidLvString(raidLv);
  }

  public long getSize() {
    return size;
  }

  public int getSpareCount() {
    return spareCount;
  }

  /**
   * Maps partition to LUN lun of SCSI ID scsiId on host channel channel.
   */
  public void setMap(int partition, int channel, int scsiId, int lun) {
    // A missing channel, or an ID in neither map, throws NullPointerException. A lun outside 0 to
    // maxlun throws ArrayIndexOutOfBoundsException. Primary IDs are searched first.
    DummyChannel chl = (DummyChannel) dev.HCs.get(new Integer(channel));
    DummySCSIID scsi = (DummySCSIID) chl.pscsiid.get(new Integer(scsiId));
    if (scsi == null) {
      scsi = (DummySCSIID) chl.sscsiid.get(new Integer(scsiId));
    }
    // Any earlier mapping of this LUN is overwritten.
    scsi.dummylun[lun].mapped = true;
    scsi.dummylun[lun].logicalDriveID = id;
    scsi.dummylun[lun].partitionno = partition;
    scsi.dummylun[lun].size = size;
    scsi.dummylun[lun].raidlvl = raidLv;
  }

  /**
   * Removes the drive from the device; unMap also frees the LUNs mapped to it.
   */
  public void delMe(boolean unMap) {
    // The member drives keep their logicalDriveID, so getFreeDrives still leaves them out after
    // this.
    dev.LDs.remove(new Integer(id));
    dev.lstmodLdAll.removeElement(this);
    if (!unMap) {
      return;
    }
    for (Iterator c = dev.HCs.values().iterator(); c.hasNext(); ) {
      DummyChannel chl = (DummyChannel) c.next();
      // Primary and secondary IDs are gathered into one list so that both are searched.
      ArrayList ids = new ArrayList(chl.pscsiid.values());
      ids.addAll(chl.sscsiid.values());
      for (int i = 0; i < ids.size(); i++) {
        DummyLun[] luns = ((DummySCSIID) ids.get(i)).dummylun;
        for (int k = 0; k < luns.length; k++) {
          if (luns[k].mapped && luns[k].logicalDriveID == id) {
            // Only the flag is cleared; the other LUN fields keep their old values.
            luns[k].mapped = false;
          }
        }
      }
    }
  }
}
