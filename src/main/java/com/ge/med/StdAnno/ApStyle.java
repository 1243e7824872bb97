/*
 * Holds an annotation layout of nine quadrants, each a LineVector that maps signed line numbers to
 * vectors of ApSeg, plus helpers that generated subclasses use to fill segment text. setSeg places
 * segments, and build is the hook a subclass overrides to compute their results. paintAnnotation
 * opens the ApTextDrawer, calls build, draws every visible segment quadrant by quadrant, then
 * closes the drawer. Runtime variables are set by name through assigner objects that a subclass
 * registers in assigners. Group visibility lives in the parallel groupName and groupOn arrays. The
 * date, time and number helpers all reuse one Calendar, one SimpleDateFormat and one
 * DecimalFormat, so each call depends on the state the previous call left.
 */
package com.ge.med.StdAnno;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class provides the structure for a protocol annotation object.
 * It provides:
 *
 *      Runtime variables, bound by name through assigner objects
 *      Selectable groups of segments that can be shown or hidden
 *      A layout of quadrants, lines and segments
 *      Generic formatting and string helper functions
 *
 *      Data values are accessed through an ApDicomAccessor and
 *      segments are drawn through an ApTextDrawer.
 */



public abstract class ApStyle
{

    /**
     * Parallel arrays indexed by group number, which is also ApSeg.groupNumber. They stay null
     * until a subclass fills them, so the group methods and paintAnnotation throw
     * NullPointerException before that.
     */
    protected String[] groupName = null;
    protected boolean[] groupOn = null;
    /**
     * groups keeps the order that addTopGroup builds and getFirstGroup/getNextGroup walk;
     * groupHash is filled only by addGroup, for lookup by name.
     */
    protected Vector<ApGroup> groups = new Vector<ApGroup>();
    protected Hashtable<String,ApGroup> groupHash  = new Hashtable<String,ApGroup>();
    /**
     * Shared by every date and time helper. A call sets only the Calendar fields it needs, so the
     * fields it leaves alone keep whatever an earlier call or construction put there.
     */
    private Date date;
    private Calendar cal;
    private SimpleDateFormat dateFormatter;
    /**
     * Reused by every decimalFormat overload; each call applies its own pattern first, replacing
     * the previous one.
     */
    protected DecimalFormat df = new DecimalFormat();
    /**
     * Returned as is by getNumberOfGroups; nothing in this class assigns it.
     */
    protected int nbGroups;
    private int lang;
    /**
     * Cursor shared by getFirstGroup and getNextGroup, so only one walk over groups can be in
     * progress at a time.
     */
    private int currentGroup;
    protected String[] dicomElements = null;
    /**
     * Language codes from 0 to 10 that setlang maps to a name; NBLANGS is their count, 11.
     */
    public static final int    en_US = 0;
    public static final int    es_MX = 1;
    public static final int    fr = 2;
    public static final int    it = 3;
    public static final int    de = 4;
    public static final int    pt_BR = 5;
    public static final int    nb_NO = 6;
    public static final int    zh = 7;
    public static final int    kr = 8;
    public static final int    ja = 9;
    public static final int    ru_RU = 10;
    public static final int    NBLANGS = 11;

    /** structure for all Annotation tables: */
    /** each quadrant is a vector of lines containing vectors of segments */

    protected LineVector[] quads ;

    /** the current priority for the application */
    protected int priority;
    /** maintain a table of variable assignment methods */
    protected Hashtable<String,Object> assigners = new Hashtable<String,Object>();

    /** accessor for the DICOM values used by the annotation */
    protected ApDicomAccessor valueAccessor;



    /** This class will encapsulate an implementation of how to draw/print/show an Annotation Segment */
    protected ApTextDrawer textDrawer;

    /**
     * Gates the console trace in the date format method, toInt and toFloat; it is static, so it
     * applies to all instances.
     */
    public static boolean traceOn = true;

    /** Constructor
    */
    public ApStyle()
    {
        date = new Date();
        cal = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat();
        quads = new LineVector[9] ;
        for (int i=0; i<quads.length; i++)
        {
            quads[i] = new LineVector() ;
        }
        priority = 0;
        // The field is set directly rather than through setlang, so the "lang" runtime variable is
        // not set here.
        lang = en_US;
    }


    /**
     * Sets the threshold: paintAnnotation draws only segments whose priority is at least this
     * level.
     */
    public void setCurrentPriority(int level)
    {
        priority = level;
    }

    public int getLang()
    {
        return lang;
    }
    /**
     * Stores the code as given and pushes the matching name into the String runtime variable
     * "lang". A StringAssigner must be registered under "lang", or setRTVar throws
     * RuntimeException. An unknown code such as 42 is still stored in lang, but the variable gets
     * "en_US".
     */
    public void setlang(int lang)
    {
        this.lang = lang;
//      let unknown language default to en_US
        switch (lang)
        {
        case en_US : setRTVar("lang", "en_US"); break;
        case es_MX : setRTVar("lang", "es_MX"); break;
        case fr : setRTVar("lang", "fr"); break;
        case it : setRTVar("lang", "it"); break;
        case de : setRTVar("lang", "de"); break;
        case pt_BR : setRTVar("lang", "pt_BR"); break;
        case nb_NO : setRTVar("lang", "nb_NO"); break;
        case zh : setRTVar("lang", "zh"); break;
        case kr : setRTVar("lang", "kr"); break;
        case ja : setRTVar("lang", "ja"); break;
        case ru_RU : setRTVar("lang", "ru_RU"); break;
        default: setRTVar("lang", "en_US");
        }
   }

    public int getCurrentPriority()
    {
        return priority;
    }

    boolean isVisible(int quadrant, int line, int segment, int group, int tagPriority)
    {
        boolean show;

        if (quadrant == 4 && line == -5)
        {
            System.out.println("Trace this section of annotation");
        }


        // The priority test is strict here: with priority 0, a tagPriority of 0 is hidden. group
        // must be a valid index into groupOn.
        if (tagPriority > priority && groupOn[group]) show = true;
        else show = false;

        return show;
    }


    public final int getNumQuads()
    {
        return 9;
    }

    public final int getStartLine(int quad)
    {
        return quads[quad].getFirstLine();
    }

    public final int getLastLine(int quad)
    {
        return quads[quad].getLastLine();
    }

    public final int getNumSegments(int quad, int line)
    {
        // A line outside the quadrant makes get return null, so this throws NullPointerException
        // instead of returning 0.
        return quads[quad].get(line).size();
    }

    public void build(ApStyle systemAnnotation)
    {
        // paintAnnotation calls build(null) before drawing, so a subclass overrides this to fill
        // each segment's result; the base version only prints a message.
        System.out.println("Build Not Implemented\n");
    }

    public void setAllGroupsOn()
    {
        for (int i=0; i < groupOn.length; i++) groupOn[i] = true;
    }

    public void setGroupState(String Group, boolean state)
    {
        // Every entry with a matching name is updated; an unknown name changes nothing.
        for(int i=0; i<groupName.length; ++i)
        {
            if (groupName[i].equals(Group))groupOn[i] = state;
        }
    }

    public boolean getGroupState(String group)
    {


        for (int i = 0; i < groupName.length; ++i)
        {
            // The first matching name wins, and an unknown name reads as off.
            if (groupName[i].equals(group)) return groupOn[i];


        }
        return false;
    }
    public void setAllGroupsOff()
    {
        for (int i = 0; i < groupOn.length; i++) groupOn[i] = false;
    }

    public void paintAnnotation()
    {
        /** For each quad, for each line in the quad, for each segment in that line (in order), call the draw method in the ApTextDrawer
        */
        int quad, line;
        ApSeg seg;
        LineVector curQuad;


        // The order is open, then build, then every draw, then close. textDrawer must be set
        // beforehand, or this throws NullPointerException.
        textDrawer.open();
        build(null);

        /** paint the lines from 0 up to the last line in the quadrant, segments from 0 to last */
        for (quad = 0; quad < 9; quad++)
        {

            curQuad = quads[quad];
            int startLine = 0;

            if (curQuad.getFirstLine() > startLine)
            {
                startLine = curQuad.getFirstLine();
            }

            // For an empty quadrant the last line is -1, so this loop does not run. Padded lines
            // return an empty vector rather than null.
            for (line = startLine; line <= curQuad.getLastLine(); ++line)
            {
                Vector curLine = curQuad.get(line);
                for (int index = 0; index < curLine.size(); ++index)

                {
                    seg = (ApSeg) curLine.get(index);

                    // groupNumber indexes groupOn directly. A segment is drawn when its group is
                    // on and its priority is at or above the current threshold.
                    if (groupOn[seg.groupNumber] && seg.priority >= priority)
                    {

                        textDrawer.draw(seg.result, seg.location, seg.appearance, seg.annotationKey);
                    }
                }
            }

            /** then paint the negative lines from -1 down to the first line, segments from 0 to last */
            int topLine = -1;

            // The top line is min(-1, last line). For lines -2 to 3, the first pass draws 0, 1, 2,
            // 3 and this pass draws -1, then -2.
            if (curQuad.getLastLine() < topLine) topLine = curQuad.getLastLine();

            for (line = topLine; line >= curQuad.getFirstLine(); --line)
            {
                Vector curLine = curQuad.get(line);
                for (int index = 0; index < curLine.size(); ++index)
                {

                    seg = (ApSeg) curLine.get(index);
                    if (groupOn[seg.groupNumber] && seg.priority >= priority)
                    {

                        textDrawer.draw(seg.result, seg.location, seg.appearance, seg.annotationKey);
                    }
                }
            }
        }
        textDrawer.close();
    }


    /**
     * Returns null when the line lies outside the quadrant or the line has fewer than segment + 1
     * entries. A quad outside 0 to 8 throws ArrayIndexOutOfBoundsException instead.
     */
    public ApSeg getSegAt(int quad, int line, int segment)
    {

        Vector curLine;
        ApSeg seg = null;

        curLine = quads[quad].get(line);
        if (curLine != null)
        {
            if (curLine.size() < segment + 1)
            {
                seg = null;
            }
            else
            {
                seg = (ApSeg) curLine.get(segment);
            }
        }

        return seg;
    }

    public void setSegStringAt(int quad, int line, int segment, String seq)
    {

        ApSeg seg = getSegAt(quad, line, segment);

        if (seg != null)
        {
            // The existing StringBuffer is cleared and refilled in place, so anything holding that
            // buffer sees the new text.
            seg.result.setLength(0);
            seg.result.append(seq);
        }
        else
        {
            System.out.println("Internal Error, Improper layout initialization.");
        }
    }

    /**
     * Places seg at the quadrant, line and segment index from its own location, creating the line
     * when LineVector.get reports it missing.
     */
    public void setSeg(ApSeg seg)
    {

        int quad;
        int line;
        int segment;
        LineVector quadMap;
        Vector lineVector;

        quad = seg.location.quadrant;
        line = seg.location.line;
        segment = seg.location.segment;

        quadMap = quads[quad];
        lineVector = quadMap.get(line);
        if (lineVector == null)
        {
            lineVector = new Vector();

            quadMap.put(line, lineVector) ;

        }

        // Pads with blank ApSeg objects up to the target index. For example, segment 2 on an empty
        // line adds blanks at 0 and 1, then seg at 2.
        for (int index = lineVector.size(); index < segment; index++)
        {
            lineVector.add(new ApSeg());
        }

        // This is an insert, not a replace: if index 1 is already taken, seg goes to 1 and the old
        // segment and those after it shift one place right.
        lineVector.add(segment, seg);
    }

    /**
     * Reset function to be overridden in the subclass
     */
    public void reset()
    {};

    /**
     * These classes are used to communicate information back to
     * the Annotation Text Generator (in an agnostic manner).
     */
    protected class intAssigner
    {
        /**
         * The base assigners do nothing and return zero, empty or false. setRTVar and the getters
         * call them on the instance registered under a name, so a subclass overrides them to bind
         * a real variable.
         */
        public void setValue(int val)
        {}
        public  int getIntValue()
        { return 0; }
    }
    protected class StringAssigner
    {
        public void setValue(String value)
        {}
        public  String getStringValue()
        { return ""; }
    }
    protected class doubleAssigner
    {
        public void setValue(double val)
        {}
        public  double getDoubleValue()
        { return 0; }
    }
    public class booleanAssigner
    {
        public void setValue(boolean val)
        {}
        public boolean getBooleanvalue()
        { return false; }
    }

    public void setRTVar(String name, int val)
    {
        // A missing name (null lookup) and an assigner of another type both end up here and are
        // rethrown as RuntimeException.
        try
        {
            ((intAssigner) assigners.get(name)).setValue(val);
        }
        catch (Exception e)
        {
            throw new RuntimeException("attempt to set: " + name + " to the wrong type of int");
        }
    }

    public  int getIntRTVar(String name)
    {
        // Not wrapped, so a missing name throws NullPointerException and a wrong assigner type
        // throws ClassCastException directly.
        return ((intAssigner) assigners.get(name)).getIntValue();
    }

    public void setRTVar(String name, String val)
    {
        try
        {
            ((StringAssigner) assigners.get(name)).setValue(val);
        }
        catch (Exception e)
        {
            throw new RuntimeException("attempt to set: " + name + " to the wrong type of String");
        }
    }

    /**
     * Same lookup and wrapping as the int overload, but the entry must be a booleanAssigner.
     */
    public void setRTVar(String name, boolean val)
    {
        try
        {
            ((booleanAssigner) assigners.get(name)).setValue(val);
        }
        catch (Exception e)
        {
            throw new RuntimeException("attempt to set: " + name + " to the wrong type of String");
        }
    }

    /**
     * Same lookup and wrapping as the int overload, but the entry must be a doubleAssigner.
     */
    public void setRTVar(String name, double val)
    {
        try
        {
            ((doubleAssigner) assigners.get(name)).setValue(val);
        }
        catch (Exception e)
        {
            throw new RuntimeException("attempt to set: " + name + " to the wrong type of String");
        }
    }




    /**
     * Place holder for generated annotation code
     */
    public void annotate()
    {}


    public int getNumberOfGroups()
    {
        return nbGroups;
    }

    public abstract int getNumberOfLocations();

    public abstract String getTooltip(int language, int key);

    /**
     * Stores lines in a Vector at position line + lineNumberOffset, where the offset equals minus
     * the first line. For example, lines -2 to 1 sit at positions 0 to 3 with offset 2.
     */
    static public class LineVector implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private int lineNumberOffset = 0;
        private Vector<Vector<ApSeg>> lines = new Vector<Vector<ApSeg>>();

        /**
         * Returns the segments of a line, or null if the line is out of range.
         */
        public Vector<ApSeg> get(int line)
        {
            Vector<ApSeg> tmp;
            try
            {
                // An index outside the Vector, such as line -5 with offset 2 (index -3), throws
                // ArrayIndexOutOfBoundsException, which turns into null here.
                tmp = lines.get(line + lineNumberOffset);
            }
            catch (java.lang.ArrayIndexOutOfBoundsException e)
            {
                tmp = null;
            }
            return tmp;
        }

        public int getFirstLine()
        {
            return -lineNumberOffset;
        }

        public int getLastLine()
        {
            // An empty LineVector with offset 0 gives -1 here, one below the first line of 0,
            // which means no lines.
            return lines.size() - lineNumberOffset - 1 ;
        }

        /**
         * Inserts a line, padding with empty lines and shifting the
         * offset when a line below the first line is added.
         */
        public void  put(int line, Vector<ApSeg> vect)
        {
            if (line < 0)
            {
                // Lines above the current first line are built by prepending. For example, with
                // offset 0 and one line, put(-3, v) prepends two empty lines, sets the offset to
                // 3, then prepends v, so lines run from -3 to 0.
                if (-line > lineNumberOffset)
                {
                    for (int i = line + lineNumberOffset + 1; i < 0 ; i++)
                    {
                        lines.add(0, new Vector<ApSeg>());
                    }
                    lineNumberOffset = -line ;
                    lines.add(0, vect);
                }
                else
                {
                    // This inserts inside the existing range, so the line that was at this number
                    // and every later one move up by one, and the last line grows by one.
                    lines.add(line + lineNumberOffset, vect);
                }
            }
            else
            {
                // Pads with empty lines up to the target position, then inserts. For example, with
                // offset 1 and lines -1 to 0, put(3, v) adds empties at positions 2 and 3 and v at
                // 4.
                for (int i = lines.size(); i < line + lineNumberOffset; i++)
                {
                    lines.add(i, new Vector<ApSeg>());
                }

                lines.add(line + lineNumberOffset, vect);
            }
        }
    }

    protected void addGroup(ApGroup group)
    {
        // Registers the group by name only, without adding it to groups, so
        // getFirstGroup/getNextGroup do not see it. A duplicate name replaces the earlier entry.
        String theName = group.getGroupName();
        groupHash.put(theName, group);

    }

    public ApGroup getGroup(String name)
    {
        return groupHash.get(name);
    }

    protected void addTopGroup(ApGroup group)
    {
        int index = 0;
        ApGroup next;

        // Inserts before the first existing group for which group.compareTo returns 0 or more. If
        // none qualifies, index stays 0 and the group goes to the front.
        for (int i = 0; i < groups.size(); ++i)
        {
            next = groups.get(i);
            if (group.compareTo(next) > -1)
            {
                index = i;
                break;
            }
        }
        groups.insertElementAt(group, index);
    }

    public ApGroup getFirstGroup()
    {
        ApGroup group;

        // Resets the shared cursor, so this must be called before getNextGroup; the first group's
        // current child is also reset to 0.
        currentGroup = 0;
        if (groups.size() > 0)
        {
            group = groups.elementAt(currentGroup);
            group.setCurrentChild(currentGroup);
        }
        else
        {
            group = null;
        }
        return group;
    }

    public ApGroup getNextGroup()
    {
        ApGroup group;

        // Advances the shared cursor and returns null once it passes the end. Further calls keep
        // returning null until getFirstGroup is called again.
        currentGroup++;
        if (groups.size() > currentGroup)
        {
            group = groups.elementAt(currentGroup);
        }
        else
        {
            group = null;
        }
        return group;
    }

    /**
     * Splits a string on a delimiter, dropping empty tokens.
     */
    protected String[] splitString(String str, String del)
    {
        int start = 0;
        int index = 0;
        int len = del.length();
        List<String> tmpVect = new ArrayList<String>();
        String token;

        do
        {
            index = str.indexOf(del, start);
            token = null;

            // The final token is the rest of the string after the last delimiter. Empty tokens are
            // dropped, so "a,,b," split on "," gives a and b.
            if (index != -1)
            {
                token = str.substring(start, index);
                start = index + len;
            }
            else
            {
                token = str.substring(start);
            }

            if (token != null && !token.equals(""))
            {
                tmpVect.add(token);
            }
        }
        while (index != -1);

        String rtnval[] = new String[tmpVect.size()];
        int iCnt = 0;
        String str1;

        for (Iterator<String> it = tmpVect.iterator(); it.hasNext();)
        {
            str1 = it.next();
            rtnval[iCnt++] = str1;
        }

        return rtnval;
    }

    protected String getenv(String propName)
    {
        String val;
        try
        {
            // Reads a Java system property, not an environment variable. A missing property gives
            // "", and any exception, such as one from a null or empty name, gives null.
            val = System.getProperty(propName, "");
        }
        catch (Exception e)
        {
            val = null;
        }
        return val;
    }

    /**
     * String comparison
     *
     * @parm rule - represents the Dicom/Data Dictionary rules
     * @parm value - represents input data such as a Dicom Element
     * @return  true if value is at the same lexicographic rank as, or below rule
     *
     */
    protected  boolean gt(String rule, String  value)
    {
        boolean rtnval = false;
        if (value.compareTo(rule) <= 0) rtnval = true;
        return rtnval;
    }

    /**
     * String comparison
     *
     * @parm rule - represents the Dicom/Data Dictionary rules
     * @parm value - represents input data such as a Dicom Element
     * @return  true if value is lexicographically above rule
     *
     */
    public boolean le(String rule, String  value)
    {
        boolean rtnval = false;
        if (rule.compareTo(value) < 0) rtnval = true;
        return rtnval;
    }

    protected String format(String fmtSpec, long number)
    {
        String dateString;
        boolean rtnval = false;
        if (fmtSpec.equals("%h %d %Y"))
        {
            // number is read as YYYYMMDD through year, month and day. The month is lowered by one
            // because Calendar months start at 0. Any spec other than the three handled gives
            // "???????".
            cal.set(year(number), month(number) - 1, day(number));
            date = cal.getTime();
            dateFormatter.applyPattern("MMM dd yyyy");
            dateString = dateFormatter.format(date);
            if ( traceOn ) System.out.println("Date int:" + number + ":" + dateString);
            rtnval = true;
            return dateString;
        }

        if (fmtSpec.equals("%Y %m %d"))
        {
            cal.set(year(number), month(number) - 1, day(number));
            date = cal.getTime();
            dateFormatter.applyPattern("yyyy MM dd");
            dateString = dateFormatter.format(date);
            if ( traceOn ) System.out.println("Date int:" + number + ":" + dateString);
            rtnval = true;
            return dateString;
        }

        if (fmtSpec.equals("%r"))
        {
            cal.set(year(number), month(number), day(number));
            date = cal.getTime();
            dateFormatter.applyPattern("hh:mm:ss aa");
            dateString = dateFormatter.format(date);
            if ( traceOn ) System.out.println("Date int:" + number + ":" + dateString);
            rtnval = true;
            return dateString;
        }
        if (!rtnval)
            return "???????";
        return "";
    }

    protected  String decimalFormat(String formatSpec, double num)
    {
        // The pattern is reapplied on the shared df on every call, so results never depend on an
        // earlier pattern.
        df.applyPattern(formatSpec);
        return df.format(num);
    }

    protected  String decimalFormat(String formatSpec, long num)
    {
        df.applyPattern(formatSpec);
        return df.format(num);
    }


    protected  String decimalFormat(String formatSpec, int length, double num)
    {
        df.applyPattern(formatSpec);
        String tmp = df.format(num);
        StringBuffer buf = new StringBuffer(tmp);
        int tmplen = buf.length();
        // Left-pads with spaces to the given width and never truncates. For example, pattern
        // "0.0", width 6 and 3.14159 give "3.1", padded to three spaces plus "3.1".
        if (buf.length() <length)
        {
            int padLen = length - tmplen;
            for (int i = 0; i < padLen; i++)
            {
                buf.insert(0, ' ');
            }
        }
        return buf.toString();
    }


    protected  String decimalFormat(String formatSpec, int length, long num)
    {
        df.applyPattern(formatSpec);
        String tmp = df.format(num);
        StringBuffer buf = new StringBuffer(tmp);
        int tmplen = buf.length();

        if (buf.length() < length)
        {
            int padLen = length - tmplen;
            for (int i = 0; i < padLen; i++)
            {
                buf.insert(0, ' ');
            }
        }

        return buf.toString();
    }

/**
 * String formatting; the format specifier is scanned but not yet applied.
 */

    protected  String format(String fmtSpec, String number)
    {
        int i = 0;
 
        for (; i < fmtSpec.length(); ++i)
        {
            fmtSpec.charAt(i);
        }
        return "NIYFormatS";
    }

/**
 * Formats a date string given as YYYYMMDDhhmmss.
 */
    protected String dateFormat(String fmtSpec, String dateString)
    {
        // dateString must hold at least 14 digits laid out as YYYYMMDDhhmmss. A shorter string
        // throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        int year = Integer.parseInt(dateString.substring(0, 4));
        int month = Integer.parseInt(dateString.substring(4, 6));
        int day = Integer.parseInt(dateString.substring(6, 8));
        int hour = Integer.parseInt(dateString.substring(8, 10));
        int min = Integer.parseInt(dateString.substring(10, 12));
        int sec = Integer.parseInt(dateString.substring(12, 14));
        cal.set(year, month - 1, day, hour, min, sec);

        date = cal.getTime();
        dateFormatter.applyPattern(fmtSpec);
        // The formatter now holds the shared cal, so formatting with it updates the same Calendar
        // that the other helpers set.
        dateFormatter.setCalendar(cal);
        date = cal.getTime();
        return dateFormatter.format(date);
    }

    protected  String timeFormat(String fmtSpec, long time)
    {
        int sec;
        int min;
        int hour;

//         time == hhmmss or hmmss, ( no leading zero in hour )
        sec = ((int) time) % 100;
        // Peels off two digits at a time. For example, 93005 gives sec 5, then 930 gives min 30,
        // and hour 9.
        time /= 100;
        min = ((int) time) % 100;
        hour = (int) (time / 100);

        // Only the time of day is set, so the date in the result is whatever cal last held.
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, sec);

        date = cal.getTime();
        dateFormatter.applyPattern(fmtSpec);
        return dateFormatter.format(date);
    }

    protected  String timeFormat(String fmtSpec, double time)
    {
        int sec;
        int min;
        int hour;

//         time == hhmmss or hmmss, ( no leading zero in hour )
        sec = ((int) time) % 100;
        // The fraction is dropped by the int casts. For example, 93005.75 gives sec 5, min 30 and
        // hour 9.
        time /= 100;
        min = ((int) time) % 100;
        hour = (int) (time / 100);

        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, sec);

        date = cal.getTime();
        dateFormatter.applyPattern(fmtSpec);
        return dateFormatter.format(date);
    }

    protected  String timeFormat(String timeFormatSpec, String time)
    {
        return "Not To Be Used";
    }

    protected String dateFormat(String fmtSpec, long dateValue)
    {
        int day;
        int month;
        int year;

// date == YYYYMMDD or YYYYMMdd, ( leading zeroes in month and day )
        day = ((int) dateValue) % 100;
        // Peels off day, then month, then year, lowering the month for Calendar's zero-based
        // months. The time of day is left as cal last held it.
        dateValue /= 100;
        month = ((int) dateValue) % 100;
        month -= 1;
        year = (int) (dateValue / 100);

        cal.set(year, month, day);
        date = cal.getTime();
        dateFormatter.applyPattern(fmtSpec);
        return dateFormatter.format(date);
    }

    protected String split(String str, String del, int index)
    {
        int start = 0;
        int toksIndex = 0;
        int len = del.length();
        List<String> tmpVect = new ArrayList<String>();
        String token;
        String rtnval = "";
        String  rtnval1[];
        String  str1;

        do
        {
            toksIndex = str.indexOf(del, start);
            token = null;

            if (toksIndex != -1)
            {
                token = str.substring(start, toksIndex);
                start = toksIndex + len;
            }
            else
            {
                token = str.substring(start);
            }
            // Unlike splitString, this keeps empty tokens, so "a,,b" with index 1 gives "". An
            // index at or past the token count gives "".
            tmpVect.add(token);
        }
        while (toksIndex != -1);

        rtnval1 = new String[tmpVect.size()];
        int iCnt = 0;
        for (Iterator<String> it = tmpVect.iterator(); it.hasNext();)
        {
            str1 = it.next();
            rtnval1[iCnt++] = str1;
        }

        if (rtnval1 != null && rtnval1.length > index)
        {
            rtnval = rtnval1[index];
        }
        return rtnval;
    }

    protected  String split(String str, int index)
    {
        String result[];
        // Splits on a backslash and drops empty tokens, so index counts only the non-empty values.
        // An index outside the result gives "".
        result = splitString(str, "\\");

        if (index < result.length && index >= 0)
        {
            return result[index];
        }
        return "";
    }

    protected  int splitCount(String str, String del)
    {
        String result[];
        result = splitString(str, "\\");
        return result.length;
    }

    protected  String clean(String str)
    {
        return str.trim();
    }

    protected  boolean isBlank(String str)
    {
        boolean rtnval = true;
        // Whitespace-only text counts as blank; a null str throws NullPointerException.
        String rtnString = str.trim();
        int len = rtnString.length();

        if (len != 0)
            rtnval = false;

        return rtnval;
    }

    protected  int strlen(String conStr)
    {
        return conStr.length();
    }

    protected  String replace(String str, String which, String with)
    {
        int  index;
        StringBuffer sb = new StringBuffer(str);
        index = str.indexOf(which);

        while (index != -1)
        {
            sb.replace(index, index + which.length(), with);
            // Each pass rescans from the start of the updated text, so matches created by a
            // replacement are replaced too. For example, replace("aab", "ab", "b") gives "ab",
            // then "b".
            index = sb.toString().indexOf(which);
        }

        return sb.toString();
    }

    /**
     * Treats any nonzero value as true, returning 1 for 0 and 0 for everything else.
     */
    protected int not(int b1)
    {
        if (b1 == 0)
            return  1;
        return 0;
    }

    protected  String str(int x)
    {
        return String.valueOf(x);
    }

    protected  String str(float x)
    {
        return String.valueOf(x);
    }

    protected  String str(double x)
    {
        return String.valueOf(x);
    }

    protected  String midstr(String str, int index, int len)
    {
        int strLen   = str.length();
        // When the span runs past the end, this returns the tail or "". For example, "hello" with
        // index 3 and len 5 gives "lo", and with index 5 it gives "".
        if (strLen < index + len)
        {
            if ((str.length() - 1 ) < index)
            return "";
            else
            {
                return str.substring(index);
            }
        }
        else
        {
            String buf = str.substring(index, index + len);
            if (buf == null)
            {
                return "";
            }
            else return buf ;
        }
    }

    protected  int toInt(String str)
    {
        if (str == null)
            return 0;
        if (str.compareTo("") == 0)
            return 0;

        double d;
        try
        {
            // The text is parsed as a double and truncated toward zero, so "3.9" gives 3 and
            // "-3.9" gives -3. null, empty or unparsable text gives 0.
            d = Double.parseDouble(str);
        }
        catch (NumberFormatException e)
        {
            d = 0;
            if (traceOn)
            {
                System.out.println(" bad format from ApStyle::toInt number='" + str + "'");
            }
        }
        return (int)d;
    }

    protected  double toFloat(String str)
    {


        if (str == null)
            return 0.0F;
        if (str.compareTo("") == 0)
            return 0.0F;
        float d;
        try
        {
            // The value is parsed at float precision and then widened, so "0.1" returns about
            // 0.10000000149011612 rather than 0.1.
            d = Float.parseFloat(str);
        }
        catch (NumberFormatException e)
        {
            d = 0.0F;
            if (traceOn)
            {
                System.out.println(" bad format from ApStyle::tofloat number='" + str + "'");
            }
        }

        return d;
    }

    protected  double floor(double d)
    {
        d = Math.floor(d);
        // The result passes through float. For example, floor(16777217.5) gives 16777217.0, which
        // becomes 16777216.0.
        return (float)d;
    }

    protected int year(long date)
    {
        // The cast to int happens before the division, so a long beyond the int range wraps first.
        // year, month and day split YYYYMMDD by dividing by 10000, by 100 then taking the
        // remainder mod 100, and by taking the remainder mod 100.
        return (int)date / 10000;
    }

    protected int month(long date)
    {
        return ((int)date / 100) % 100;
    }

    protected int day(long date)
    {
        return  (int)date % 100;
    }

    protected  int strindex(String longStr, String searchStr)
    {
        // Returns -1 when searchStr does not occur in longStr.
        return longStr.indexOf(searchStr);
    }

    protected  boolean notZero(long a)
    {
        return (a != 0) ? true : false ;
    }

    protected  int abs(int i)
    {
        if (i < 0) i = -i;
        return i;
    }

    protected  int toInt(boolean b)
    {
        if (b) return 1;
        return 0;
    }

    protected  double fabs(double d)
    {
        return Math.abs(d);
    }

    public ApDicomAccessor getValueAccessor()
    {
        return valueAccessor;
    }

    public void setValueAccessor(ApDicomAccessor valueAccessor)
    {
        this.valueAccessor = valueAccessor;
    }

    public ApTextDrawer getTextDrawer()
    {
        return textDrawer;
    }

    public void setTextDrawer(ApTextDrawer textDrawer)
    {
        // Must be set before paintAnnotation, which calls open, draw and close on it.
        this.textDrawer = textDrawer;
    }


    public String[] getDicomTags()
    {
        // Returns the dicomElements array itself, which stays null until a subclass assigns it.
        return dicomElements;
    }
}
