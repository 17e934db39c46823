package veltevan.job;

/**
 * Names one job of the job pool: its kind, action type, code, logical drive and creator (may be
 * null).
 */
public class JobKeyObject {
  /**
   * The fields are package-private, so only this package reads kind and code directly.
   */
  int kind;
  int actionType;
  int code;
  int logicalDriveID;
  JobCreator creator;

  public JobKeyObject(int kind, int actionType, int code, int logicalDriveID, JobCreator creator) {
    this.kind = kind;
    this.actionType = actionType;
    this.code = code;
    this.logicalDriveID = logicalDriveID;
    this.creator = creator;
  }

  /**
   * Code and logical drive default to 0, which is what the system-function jobs in
   * SystemFunctionPanel use.
   */
  public JobKeyObject(int kind, int actionType, JobCreator creator) {
    this(kind, actionType, 0, 0, creator);
  }

  public int getActionType() {
    return actionType;
  }

  public int getLogicalDriveID() {
    return logicalDriveID;
  }
}
