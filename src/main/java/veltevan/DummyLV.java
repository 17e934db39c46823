package veltevan;

/**
 * A logical volume; the simulated device starts with none.
 */
public class DummyLV {
  int id;
  long size;

  public String getIdString() {
    // id and size stay 0 unless set from within the package, so a new instance shows "0".
    return Integer.toHexString(id).toUpperCase();
  }

  public long getSize() {
    return size;
  }
}
