/*
 * Round-trips a small config through FileConverter. The text is written in ISO-8859-1 and turned
 * into the binary form with ReadTextFile and Write2BinaryFile. main then converts it back, first
 * with explicit names, then with its default names config and config.ini, and last with no config
 * present, when it prints a message.
 */
package com.quadefen.Jnpc.utl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/** FileConverter's main: hex config to config.ini text. */
public class FileConverterTest {
    static String read(String name) throws Exception {
        // ISO-8859-1 maps each byte to one char, so the string comparison checks the file byte for
        // byte.
        return new String(Files.readAllBytes(new File(name).toPath()), "ISO-8859-1");
    }

    @Test
    public void mainWritesConfigAsText() throws Exception {
        String text = "AGENT_ADMIN_PASSWORD=secret\nEMAIL_RECIPIENT1=a@b.c,2\n";
        FileOutputStream out = new FileOutputStream("fc.txt");
        out.write(text.getBytes("ISO-8859-1"));
        out.close();
        FileConverter hex = new FileConverter();
        hex.ReadTextFile("fc.txt");
        hex.Write2BinaryFile("fc-config");
        FileConverter.main(new String[] {"fc-config", "fc-config.ini"});
        assertEquals(text, read("fc-config.ini"));

        new File("fc-config").renameTo(new File("config"));
        FileConverter.main(new String[0]);
        assertEquals(text, read("config.ini"));

        new File("config").delete();
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured to read main's message and is restored in finally even if main
        // throws.
        System.setOut(new PrintStream(printed));
        try {
            FileConverter.main(new String[0]);
        }
        finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().startsWith("Cannot find config file"));
    }
}
