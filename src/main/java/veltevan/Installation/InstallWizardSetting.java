package veltevan.Installation;

import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.URL;
import java.util.Properties;

/**
 * Property table loaded from a resource file; each key is a drive count and its value is a list of
 * parenthesised entries that setWizardPresent parses.
 */
class InstallWizardSetting extends Properties {
  InputStream in = null;
  int ldStatus;
  int ldState;
  int raidlev;
  boolean haveSpare;
  boolean haveInstallType;
  int StepTag = -1;

  public InstallWizardSetting() {
    try {
      // If the resource is not found, url is null and openStream throws NullPointerException,
      // which this catch does not handle.
      URL url = InstallWizardSetting.class.getResource( "InstallWizardSetting.def" );
      in = url.openStream();
      load( in );
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  public InstallWizardSetting(String file) {
      try {
          URL url = InstallWizardSetting.class.getResource( file );
          in = url.openStream();
          load( in );
          in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    /**
* Evaluates the wizard entries defined for the given drive number.
* @param tag int wizard step (1, 2 or 3)
* @param drvNumber int number of drives, values of 4 and above share one entry
* @param inSelected int selected type index
* @param inSpareMethod int selected spare index
* @return int -1 if the step is not present, otherwise the matched value; -2 if nothing matched
*/
   public int setWizardPresent(int  tag, int drvNumber, int inSelected, int inSpareMethod) {
    // Drive counts of 4 and above all read the entry under key "4".
    if( drvNumber >= 4 ) {
      drvNumber = 4;
    }
    String strDrv = Integer.toString(drvNumber);
    // A missing key gives null here, and the StringReader below then throws.
    String vs = this.getProperty(strDrv);
    System.out.println( "vs "+vs );
    StreamTokenizer list = new StreamTokenizer(new StringReader(vs));
    int i = 0, depth = 0;
    char c1;
    // Holds the up to three numbers of the entry being read: type, spare method and result.
    int []select = new int[3];
    int curTyp = 0;
    int outSelected = -2;

    try {
      while ((i = list.nextToken()) != StreamTokenizer.TT_EOF) {
        // Stops at the first completed entry that decides a result; a later match never overrides
        // an earlier one.
        if( outSelected != -2 ) {
          break;
        }
        switch( i )
        {
        case StreamTokenizer.TT_NUMBER:
          // A fourth number in one entry overwrites the third, because curTyp stops at 2.
          select[curTyp ] = (int)list.nval;
          break;
        case StreamTokenizer.TT_WORD:
          break;
        default:
          c1 = ( char )list.ttype;

          if( c1 == '(' ) {
            depth++;
          }
          // A comma counts only inside an entry's parentheses; a comma between entries is passed
          // over. An entry is evaluated at the closing parenthesis that brings depth back to 0.
          if( ( c1 == ',' && depth > 0 ) || c1 == ')' ) {
            if( c1 == ')' ) {
              depth--;
            }
            if( depth == 0 ) {
              // evaluate the completed top-level entry for the requested step
              switch( tag ) {
                case 1:
                // Step 1 reports absence only from the first value and otherwise returns 0
                // regardless of the selection.
                if( select[0] == -1) {
                  outSelected = -1;
                }
                else {
                  outSelected = 0;
                }
                break;
                case 2:
                if( select[1] == -1) {
                  outSelected = -1;
                }
                else {
                  if( select[0] == inSelected && select[1] != -1 ) {
                    outSelected = 0;
                  }
                }
                break;
                case 3:
                // For step 3, -1 in either of the first two values acts as a wildcard, so an entry
                // like (-1,2,5) matches any type with spare method 2 and yields 5.
                if(select[2] == -1 ) {
                  outSelected = -1;
                }
                else {
                  if( select[0] != -1 && select[1] != -1 &&
                     select[0] == inSelected && select[1] == inSpareMethod ) {
                    outSelected = select[2];
                  }
                  if( select[0] == -1 && select[1] == -1 ) {
                    outSelected = select[2];
                  }
                  else if( select[0] == -1 && select[1] != -1 &&
                           select[1] == inSpareMethod ) {
                    outSelected = select[2];
                  }
                  else if( select[0] != -1 && select[1] == -1 &&
                           select[0] == inSelected ) {
                    outSelected = select[2];
                  }
                }
                break;
                }
            }

            // Fields reset only after ')', so values from an earlier entry can carry into the next
            // one if it supplies fewer numbers.
            if( c1 == ')' ) {
              curTyp = 0;
              select[0] = 0;
              select[1] = 0;
              select[2] = 0;
            }
            else
            if( c1 == ',' ) {
              switch( curTyp ) {
              case 0:
                curTyp = 1;
                break;
              case 1:
                curTyp = 2;
                break;
              default:
                break;
              }
            }
          }
        }
      }
    }
catch( IOException ioe) {
ioe.printStackTrace();
}
// Stays -2 when no entry decided a result, including when the list is empty.
return outSelected;
}

}
