/*
 * Edits four source files in place by running a regex replacement on every line. This sets two
 * service URLs and a socket host, and sets the test flag to false. transferFile reads the whole
 * file, overwrites it line by line with the replaced text, and prints each line that matched.
 */
package com.ixranor.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Deploy
{
    public static void main(String[] args) {
        File file1 = new File("NEW_3gvip\\api\\com\\lenovocw\\music\\http\\config\\Urls.java");
        // The ^[^/]*? prefix matches only when no '/' comes before the declaration, so a
        // commented-out line such as "// public static final String HOST = ..." stays unchanged.
        String regExp = "^[^/]*?public\\s*?static\\s*?final\\s*?String\\s*?HOST\\s*?=\\s*?\"(.*?)\"";
        // Only the matched part is replaced, so the text after the closing quote stays: `HOST =
        // "x";` keeps its ";".
        String replacement = "	public static final String HOST = \"http://203.0.113.10:8989/client\"";
        transferFile(file1, regExp, replacement);
		
        File file2 = new File("NEW_3gvip\\common-utils\\com\\ixranor\\push\\NetConfig.java");
        // There is no anchor here, so a match anywhere on the line is replaced, including one
        // inside a comment.
        regExp = "MSGSOCKETIP\\s*?=\\s*?\"(.*?)\"";
        replacement = "MSGSOCKETIP = \"203.0.113.11\"";
        transferFile(file2, regExp, replacement);
        
        File file3 = new File("NEW_3gvip\\common-utils\\com\\ixranor\\push\\WebService.java");
        regExp = "^[^/]*?private\\s*?final\\s*?static\\s*?String\\s*?SERVICEURL\\s*?=\\s*?\"(.*?)\"";
        replacement = "	private final static String SERVICEURL = \"http://203.0.113.10:8068/musicmng/xfireservices/RegClient\"";
        transferFile(file3, regExp, replacement);
        
        File file4 = new File("NEW_3gvip\\app\\com\\ixranor\\config\\Constant.java");
        // The lazy group stops at the first ';', so `isTestVersion = true;` becomes `isTestVersion
        // = false;` with one semicolon.
        regExp = "isTestVersion\\s*?=\\s*?(.*?);";
        replacement = "isTestVersion = false;";
        transferFile(file4, regExp, replacement);
        
    }
    
    public static void transferFile(File file,String regularExpression,String replacement) {
        if (!file.exists()) {
            System.out.println("File [" + file.getName() + "] not exists");
        } else {
            try {
                BufferedInputStream bin = new BufferedInputStream(new FileInputStream(file));
                byte[] buff = new byte[(int)file.length()];
                bin.read(buff);
                // Opening the output stream truncates the file, so this must come after the read
                // into buff.
                FileOutputStream fout = new FileOutputStream(file);
                // split drops trailing empty strings, so trailing blank lines are not written
                // back. Every kept line, the last one included, gets a "\n". A "\r" before "\n"
                // stays at the end of its line.
                String[] lines = new String(buff, "utf-8").split("\n");
                for (String line : lines) {
                    String line_changed = replaceValue(line,regularExpression,replacement);
                    fout.write((line_changed + "\n").getBytes("utf-8"));
                    // The original line is matched again here only to decide whether to print the
                    // changed line.
                    Matcher m = Pattern.compile(regularExpression).matcher(line);
                    if (m.find()) {
                        System.out.println(line_changed.replaceAll("^\\s*", ""));
                    }
                }
                fout.flush();
                fout.close();
                bin.close();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            System.out.println("File [" + file.getName() + "] transfer success\n");
        }

        
    }

    private static String replaceValue(String line,String regularExpression,String replacement) {
        // replaceAll treats '$' and '\' in the replacement as special; none of the replacements
        // used here contain them.
        line = line.replaceAll(regularExpression, replacement);
        return line;
    }

}
