package Unicode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;

/**
 * Properties read in a given charset. A text that starts with a byte-order mark is read as
 * UTF-16 whatever the charset; with no charset and no mark it is read as ISO-8859-1.
 */
public class UnicodeProperties extends Properties {

  public void load(InputStream in, String charset) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while ((n = in.read(buf)) > 0) {
      out.write(buf, 0, n);
    }
    byte[] b = out.toByteArray();
    // Either byte order of the mark is accepted. The UTF-16 decoder reads the mark to pick the
    // byte order and does not pass it on as text.
    if (b.length > 1 && ((b[0] == (byte) 0xfe && b[1] == (byte) 0xff)
                         || (b[0] == (byte) 0xff && b[1] == (byte) 0xfe))) {
      charset = "UTF-16";
    }
    // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
    load(new StringReader(new String(b, charset == null ? "ISO-8859-1" : charset)));
  }
}
