package veltevan;

/**
 * A physical drive in a slot of the enclosure; logicalDriveID 0 means it is free.
 */
public class DummyDrive {
  public int slot;
  public long size;
  public int logicalDriveID = 0;

  public DummyDrive(int slot, long size) {
    this.slot = slot;
    this.size = size;
  }

  public String getLdIdString() {
    // Shown in uppercase hex. Example: 26 gives "1A", and a free drive shows "0".
    return Integer.toHexString(logicalDriveID).toUpperCase();
  }
}
