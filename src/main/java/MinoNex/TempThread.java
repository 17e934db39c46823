/*
 * Thread subclass that only stores an argument list; getArgument returns the entry at an index and
 * throws when the index is out of range.
 */
package MinoNex;

import java.util.ArrayList;

/**
 * <p>來建立一些隨時間就需要丟棄掉的物件</p>
 */
public class TempThread extends Thread
{
  //command細細分
  ArrayList args;

  //////////////////////////////////////////////////////////////////////////////////////
  // constructor
  ////////////////////////////
  public TempThread(ArrayList argc)
  {
    args=argc;
  }

  public Object getArgument(int num){
    return args.get(num);
  }

}
