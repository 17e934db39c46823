package veltevan;

/**
 * One LUN of a SCSI ID; mapped tells whether a logical drive partition is behind it.
 */
public class DummyLun {
  public int lunno;
  /**
   * Starts unmapped; the other fields stay 0 until setMap fills them.
   */
  public boolean mapped = false;
  public int logicalDriveID;
  public int partitionno;
  public long size;
  public int raidlvl;

  public DummyLun(int lunno) {
    this.lunno = lunno;
  }
}
