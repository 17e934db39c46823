package veltevan;

/**
 * CPU, cache, firmware, boot record and serial number of the controller.
 */
public class DummyControllerParam {
  /**
   * Every value starts as an empty string.
   */
  String cputype = "";
  String cacheSize = "";
  String fwVersion = "";
  String brVersion = "";
  String serialNumber = "";

  public String getCputype() {
    return cputype;
  }

  public String getCacheSize() {
    return cacheSize;
  }

  public String getFwVersion() {
    return fwVersion;
  }

  public String getBrVersion() {
    return brVersion;
  }

  public String getSerialNumber() {
    return serialNumber;
  }
}
