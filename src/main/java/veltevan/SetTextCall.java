package veltevan;

/**
 * Implemented by every pane whose texts come from the properties file; setText reloads them.
 */
public interface SetTextCall {
  public void setText();
}
