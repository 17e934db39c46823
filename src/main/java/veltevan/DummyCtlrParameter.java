package veltevan;

/**
 * The controller's parameters (real mode); controllerParam answers the summary's controller row.
 */
public class DummyCtlrParameter {
  /**
   * Created together with its holder, with empty values.
   */
  public DummyControllerParam controllerParam = new DummyControllerParam();
}
