package veltevan;

/**
 * A SCSI ID of a host channel with its LUNs lowlun..maxlun.
 */
public class DummySCSIID {
  public static int lowlun = 0;
  public static int maxlun = 7;

  public int scsiid;
  /**
   * Sized from maxlun when each ID is created, so changing the static later affects only new IDs.
   * By default this gives 8 LUNs, 0 to 7.
   */
  public DummyLun[] dummylun = new DummyLun[maxlun + 1];

  public DummySCSIID(int scsiid) {
    this.scsiid = scsiid;
    for (int i = 0; i < dummylun.length; i++) {
      dummylun[i] = new DummyLun(i);
    }
  }
}
