/*
 * Generates one HTML page per lesson, numbered 01 to 31, in the working directory. Each page has a
 * navigation table (previous, sample code, next) above an image named after the lesson number.
 * main builds each page's text in a StringBuffer and writes it to a file. fileExists decides
 * whether the middle cell links to a code page or stays blank.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class A {

    /**
     * Exclusive upper bound of the loop, so pages run 01 to 31; on page 31 (i == NUM - 1) "next"
     * points to code-00.html rather than 32.html.
     */
    static final int NUM = 32;
    
/*
    <tr>
    <td align=center width=20%><a href="00.html">previous</a></td>
    <td align=center width=60%><a href="01-code.html">sample code</a></td>
    <td align=center width=20%><a href="02.html">next</a></td>
    </tr>
*/
    public static void main (String args[]) throws Exception {
	
	// generate an html page with an image for each lesson, 01 to 31
	
	for (int i = 1; i < NUM; i++){
	    
	    // Numbers under 10 get a leading zero: i = 1 gives "00", "01", "02", and i = 9 gives "08",
	    // "09", "10".
	    String s_previous = ((i - 1) < 10) ? ("0" + (i - 1)) : ("" + (i - 1));
	    String s_current   = (i < 10)  ? ("0" + i)   : ("" + i);
	    String s_next      = ((i + 1) < 10) ? ("0" + (i + 1)) : ("" + (i + 1));
	    
	    StringBuffer buff = new StringBuffer();
	    buff.append("<html>\n");
	    buff.append("\n");
	    buff.append("<body bgcolor=\"#ffffffff\">\n");
	    buff.append("\n");
	    buff.append("<table width=100% border=1>\n");
	    buff.append("<tr>\n");
	    
	    if (i == 1){
		buff.append("<td align=center width=20%><a href=\"" + s_previous + ".html\">previous</a></td>\n");
	    }else{
		buff.append("<td align=center width=20%><a href=\"" + s_previous + ".html\">previous</a></td>\n");		
	    }
	    
	    // The relative name is resolved against the process working directory, so the program must
	    // run where the code pages live or every middle cell is &nbsp;.
	    if (fileExists(s_current + "-code.html")){
		buff.append("<td align=center width=60%><a href=\"" + s_current + "-code.html\">sample code</a></td>\n");
	    }else{
		buff.append("<td align=center width=60%>&nbsp;</td>\n");
	    }
	    
	    if (i == NUM - 1){
		buff.append("<td align=center width=20%><a href=\"code-00.html\">next</a></td>\n");	
	    }else{
		buff.append("<td align=center width=20%><a href=\"" + s_next + ".html\">next</a></td>\n");		
	    }
	    
	    buff.append("</tr>\n");
	    buff.append("</table>\n");
	    buff.append("\n");
	    buff.append("<img src=\"" + s_current + ".gif\">\n");
	    buff.append("\n");
	    buff.append("</body>\n");
	    buff.append("\n");
	    buff.append("</html>\n");
	    
	    
	    // FileOutputStream truncates any existing page of the same name, and closing the writer
	    // flushes it before the next page is written.
	    PrintWriter writer = new PrintWriter(new FileOutputStream(s_current + ".html"));
	    writer.println(buff.toString());
	    writer.close();
	}
	return;
    }

    public static boolean fileExists(String fileName){
	
	File file = new File(fileName);
	return file.exists();
    }

}
