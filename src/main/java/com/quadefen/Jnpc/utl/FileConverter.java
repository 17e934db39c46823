/*
 * Converts between plain text and a form where each byte is written as two hex digits, keeping the
 * latest result in shared fields. ReadBinByte and ReadBinFile decode digit pairs into m_strText,
 * while ReadInputStream and ReadTextFile load raw bytes into m_textData and m_strText and encode
 * them into m_strBin. Write2TextFile and Write2BinaryFile then write those strings out, so a read
 * must come before the matching write. The main method decodes a hex-digit file into a text file.
 */
package com.quadefen.Jnpc.utl;

import MinoNex.Frame1;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileConverter 
{
    /**
     * Fields are overwritten by each read and never cleared on failure, so after a failed read
     * they can hold partial or earlier results.
     */
    byte [] m_binData;
    byte [] m_textData= null;
    String m_strBin;
    String m_strText;
    public FileConverter()
    {
        m_binData= null;
        m_strBin="";
        m_strText="";
    }
    public boolean ReadBinByte(byte [] binData)
    {
        try
        {
            int k= 0;
            m_binData= binData;
            // Bytes are turned into characters with the platform default charset before the digits
            // are paired.
            String str= new String(m_binData);
            m_strText= "";
            // each pair of hex digits becomes one character
            for(int i= 0; i < str.length(); i+= 2)
            {
                 // Character.getNumericValue maps 'A' or 'a' to 10, so the pair "4A" gives
                 // (4<<4)+10 = 74, the character 'J'; an odd digit count makes charAt(i+1) throw,
                 // which is caught below.
                 k= Character.getNumericValue(str.charAt(i))<<4;
                 k+= Character.getNumericValue(str.charAt(i+1));
                 m_strText+= (char)k;
            }
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // On failure m_strText keeps whatever characters were decoded before the exception.
            return false;
        }
        
    }    
    public boolean ReadBinFile(String filename)
    {
        try
        {
            int k= 0;
            FileInputStream in= new FileInputStream(filename);
            // The whole file is sized by available(), which for a freshly opened file is its
            // remaining length.
            int size= in.available();              
            m_binData= new byte[size];
            Frame1.read2Buffer(in, m_binData);
            // closed before the digits are decoded, which throws on an odd length
            in.close();
            String str= new String(m_binData);
            m_strText= "";
            // each pair of hex digits becomes one character
            for(int i= 0; i < str.length(); i+= 2)
            {
                 k= Character.getNumericValue(str.charAt(i))<<4;
                 k+= Character.getNumericValue(str.charAt(i+1));
                 m_strText+= (char)k;
            }
            return true;
        }
        catch(FileNotFoundException e)
        {
            System.out.println("Cannot find config file, use default value to instead.");
            return false;
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
        return false;
    }
    public boolean ReadInputStream(InputStream in )
    {
        try
        {
            int size= in.available();              
            m_textData= new byte[size];
            // Marking the full length lets the reset below rewind the stream so the caller can
            // read the same bytes again; a stream without mark support makes reset throw, and the
            // method returns false.
            in.mark(size);
            Frame1.read2Buffer(in, m_textData);
            m_strText= new String(m_textData);
            m_strBin= "";
            for(int i= 0; i < m_textData.length; i++)
            {
                 // Masking before shifting drops the sign bits of a negative byte, so 0xFF gives
                 // "f" then "f" rather than a negative value; 'J' (0x4A) gives "4a".
                 m_strBin+= Integer.toHexString((m_textData[i]&0xf0)>>4);
                 m_strBin+= Integer.toHexString(m_textData[i]&0xf);
            }
            in.reset();
            return true;
        }
        catch(FileNotFoundException e)
        {
            System.out.println("Cannot find file");
            return false;
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
        return false;
    }
    public boolean ReadTextFile(String filename)
    {
        try
        {
            FileInputStream in= new FileInputStream(filename);
            int size= in.available();              
            m_textData= new byte[size];
            in.read(m_textData);
            m_strText= new String(m_textData);
            m_strBin= "";
            for(int i= 0; i < m_textData.length; i++)
            {
                 m_strBin+= Integer.toHexString((m_textData[i]&0xf0)>>4);
                 m_strBin+= Integer.toHexString(m_textData[i]&0xf);
            }
            in.close();
            return true;
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
        return false;
    }
    
    
    public boolean Write2BinaryFile(String filename)
    {
        try
        {
            FileOutputStream out= new FileOutputStream(filename);
            // Digits are stored in lowercase and only uppercased here; after only a hex read
            // m_strBin is still its constructor value, so an empty file results.
            out.write(m_strBin.toUpperCase().getBytes());
            out.close();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch(Exception e)
        {
           e.printStackTrace();
           return false;
        }
        return true;
    }
    public boolean Write2TextFile(String filename)
    {
        try
        {
            FileOutputStream out= new FileOutputStream(filename);
            out.write(m_strText.getBytes());
            out.close();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch(Exception e)
        {
           e.printStackTrace();
           return false;
        }
        return true;
    }
    /**
     * Returns the encoding produced by the last ReadInputStream or ReadTextFile call, or the empty
     * string if neither has run.
     */
    public String getBinString()
    {
        return m_strBin;
    }
    public String getTextString()
    {
        return m_strText;
    }
	public static void main(String[] argv) {
		FileConverter pro= new FileConverter();	
                String src= "./config";
                String dest= "./config.ini";
                // With fewer than two arguments the default paths are used; extra arguments are
                // ignored.
                if(argv.length>=2)
                {
                    src= argv[0];
                    dest= argv[1];
                }
                // a source that cannot be read leaves the destination as it was
                if(pro.ReadBinFile(src))
                    pro.Write2TextFile(dest);
	}						
}
