package QuadeFen;

/*
    JNI bindings to the IFTNRC native library.
*/
public class NRC {

  //Public native function
  public native int NrcInitialize();
  public native int NrcTerminate();
  public native int NrcOpenComm(int port, int baudrate, int timeout);
  public native int NrcCloseComm(int handle);
  public native int NrcGetInfo(int[] infoGet, int handle);
  /**
   * Synchronized on this instance, so pass-through calls made through one NRC object never
   * overlap.
   */
  public synchronized native int NrcPassThru(int retSend, byte[] lByteTxs, int handle, byte[] bCOM, int retReceive, int timeout);
  public native String NrcVersion();

  static {
  	//Load DLL
  	System.loadLibrary("IFTNRC");
  }

}
