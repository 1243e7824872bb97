/*
 * Parses a text dump of a database's key-ID and relation indexes for the Patient, Exam, Series and
 * Image levels and cross-checks them. read() walks the dump once through the shared reader and the
 * line field; readBaseindex and readRelationIndex advance both as they consume entries, so they
 * only work when called in the order read() uses. Parsed entries are stored per level in bi and
 * ri, sorted by numeric id, and duplicate ids are printed. report() then pairs base and relation
 * entries level by level and checks that the child counts of one relation level match the entries
 * of the next.
 */
package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

public class ReadIndex {

    /**
     * Per-level arrays, index 0 to 3 matching the first four names in levels; read() fills and
     * sorts both by numeric id, and report() needs them filled.
     */
    BaseIndex[][] bi = new BaseIndex[4][];
    RelationIndex[][] ri = new RelationIndex[4][];
    /**
     * Reader over the dump and its current line, shared by every read method; what line holds when
     * a method returns is what the next test in read() looks at.
     */
    BufferedReader in;
    String line;
    /**
     * Level names in hierarchy order; a name's position is the level index used for bi and ri, and
     * Composite only serves as the child name of Image.
     */
    static String levels[] = { "Patient", "Exam", "Series", "Image",
            "Composite" };

    /**
     * Case-insensitive lookup, e.g. "exam" gives 1 and an unknown name gives -1.
     */
    public static int getLevel(String level) {
        for (int i = 0; i < levels.length; i++) {
            if (level.equalsIgnoreCase(levels[i]))
                return i;
        }
        return -1;
    }

    /**
     * Returns the name one position after the match, e.g. "Series" gives "Image"; null when
     * nothing matches.
     */
    public static String getNextLevel(String level) {
        for (int i = 0; i < levels.length; i++) {
            if (level.equalsIgnoreCase(levels[i]))
                return levels[i + 1];
        }
        return null;
    }

    class BaseIndex {

        tagValue[] tags;
        String level;
        String id;

        public String toString() {
            String str = "\n" + level + " base index" + "---------------\n";
            for (int i = 0; i < tags.length; i++) {
                str += tags[i].toString() + "\n";
            }
            str += "ID= " + id;
            str += "\n" + "-----------------------------------\n";
            return str;
        }

    }

    /**
     * Relation entry: a parent id plus the ids of its children at the next level; for Image
     * entries the single child is the composite reference taken from a _rid line.
     */
    class RelationIndex extends BaseIndex {

        String[] childrenids;

        public String toString() {
            String str = "\n" + level + "-" + getNextLevel(level)
                    + " relation index" + "---------------\n";
            if (tags == null) {
                str += "null tags\n";
            } else
                for (int i = 0; i < tags.length; i++) {
                    str += tags[i].toString() + "\n";
                }

            str += "ID= " + id + "\n";

            String childLevel = getNextLevel(level);

            for (int i = 0; i < childrenids.length; i++) {
                str += childLevel + "[" + i + "]= " + childrenids[i] + "\n";
            }

            str += "-----------------------------------------\n";
            return str;
        }

    }

    /**
     * Orders entries by id parsed as a decimal int, so "10" sorts after "9"; a non-numeric id
     * makes parseInt throw NumberFormatException out of Arrays.sort.
     */
    Comparator comp = new Comparator() {

        public int compare(Object o1, Object o2) {
            BaseIndex b1 = (BaseIndex) o1;
            BaseIndex b2 = (BaseIndex) o2;
            int i1 = Integer.parseInt(b1.id);
            int i2 = Integer.parseInt(b2.id);
            return i1 - i2;
        }

    };

    /**
     * Expects the first whitespace-separated token as group===<g>element===<e> with decimal
     * numbers, skips five tokens and keeps only the seventh as the value, e.g.
     * "group===16element===32 a b c d e X1" gives group 16, element 32, value "X1".
     */
    public tagValue readTagValue(String line) {
        tagValue t = new tagValue();

        StringTokenizer tok = new StringTokenizer(line);
        String str = tok.nextToken();
        String g = str.substring(("group===").length(), str
                .indexOf("element==="));
        String e = str.substring(str.indexOf("element===")
                + "element===".length());
        t.group = Integer.parseInt(g);
        t.element = Integer.parseInt(e);

        for (int i = 0; i < 5; i++) {
            tok.nextToken();
        }

        t.value = tok.nextToken();

        return t;
    }

    /**
     * A _rid line returns the untrimmed rest; otherwise the _myID prefix is cut off, the text is
     * truncated at _isRID=== and at _parentID====, then trimmed, e.g. "_myID ===42 _parentID====7"
     * gives "42".
     */
    public String readId(String line) {
        if (line.startsWith("_rid =="))
            return line.substring(("_rid ==").length());
        String id = line.substring(("_myID ===").length());
        if (id.indexOf("_isRID===") != -1) {
            id = id.substring(0, id.indexOf("_isRID==="));
        }
        if (id.indexOf("_parentID====") != -1) {
            id = id.substring(0, id.indexOf("_parentID===="));
        }
        id = id.trim();
        return id;
    }

    /**
     * Returns -1 when the marker is absent, else parses everything after it, e.g. "..._numChild=3"
     * gives 3.
     */
    public int readNumChildren(String line) {
        if (line.indexOf("_numChild=") == -1)
            return -1;
        return Integer.parseInt(line.split("_numChild=")[1]);
    }

    /**
     * Reads a fresh line first, so the caller's current line is never taken as a tag; then skips
     * to the first group=== line and collects the consecutive block. The line ending the block
     * stays in line, and the line after it is taken as the id line.
     */
    public BaseIndex readBaseindex(String level) throws Exception {
        BaseIndex bi = new BaseIndex();
        bi.level = level;
        ArrayList tags = new ArrayList(4);
        line = in.readLine();

        while (!line.startsWith("group===")) {
            line = in.readLine();
        }

        while (line.startsWith("group===")) {
            tags.add(readTagValue(line));
            line = in.readLine();
        }
        bi.tags = (tagValue[]) tags.toArray(new tagValue[tags.size()]);
        bi.id = readId(in.readLine());
        return bi;

    }

    /**
     * Unlike readBaseindex, this starts from the current line. Id and child count both come from
     * the same _myID line; a count of zero or less, including -1 for a missing marker, prints the
     * entry and ends the process with status 1.
     */
    public RelationIndex readRelationIndex(String level) throws Exception {
        RelationIndex ri = new RelationIndex();
        ArrayList children = new ArrayList(4);
        ri.level = level;

        while (!line.startsWith("_myID ===")) {
            line = in.readLine();
        }

        ri.id = readId(line);

        int numChildren = readNumChildren(line);
        if (numChildren <= 0) {
            System.out.print("Invalid children" + numChildren
                    + " for:");
            System.out.println("" + ri);
            System.exit(1);
        }
        ri.childrenids = new String[numChildren];

        // Image entries get one child, the next _rid line, which comes before the tags; other
        // levels collect their children after the tags.
        if (level.equals(levels[3])) {
            while (!line.startsWith("_rid ==")) {
                line = in.readLine();
            }
            children.add(readId(line));
        }

        ArrayList tags = new ArrayList(4);

        while (!line.startsWith("group===")) {
            line = in.readLine();
        }

        while (line.startsWith("group===")) {
            tags.add(readTagValue(line));
            line = in.readLine();
        }

        // A second tag block follows unless the first one ended on the empty auxiliary marker; one
        // line is read past the ending line so the loop starts on the first auxiliary tag.
        if (!line.equals("_auxiliaryTags.size()====0")) {
            line = in.readLine();
            while (line.startsWith("group===")) {
                tags.add(readTagValue(line));
                line = in.readLine();
            }
        }

        ri.tags = (tagValue[]) tags.toArray(new tagValue[tags.size()]);

        if (!level.equals(levels[3])) {
            while (!line.startsWith("_myID ===")
                    && !line.startsWith("_rid ==")) {
                line = in.readLine();
            }

            // Collects _myID lines until the declared count is reached, skipping any other line,
            // and leaves the line after the last child in line.
            while (children.size() < numChildren) {
                if (line.startsWith("_myID ==="))
                    children.add(readId(line));
                line = in.readLine();
            }
        }

        // Replaces the array sized from the count with the ids actually collected, so an Image
        // entry holds exactly one child.
        ri.childrenids = (String[]) children
                .toArray(new String[children.size()]);

        return ri;
    }

    /**
     * Skips to the first Key-ID header, reads base entries for four levels, then relation entries
     * for four levels; each level ends at the next section header, so the sections in the dump
     * must follow the order of levels.
     */
    public void read(String file) throws Exception {
        ArrayList[] base = new ArrayList[4];
        ArrayList[] rel = new ArrayList[4];
        in = new BufferedReader(new FileReader(file));
        line = in.readLine();
        while (line.indexOf("Printing Key-ID Indexx") == -1) {
            line = in.readLine();
        }
        // going to read base keys
        for (int i = 0; i < levels.length - 1; i++) {
            System.out.println("Processing " + levels[i] + " base indexes");
            line = in.readLine();
            base[i] = new ArrayList(10);
            // Each pass consumes one base entry; the extra readLine skips the line after the id so
            // the condition tests the start of the next entry or a header.
            while (line.indexOf("Printing Key-ID Indexx") == -1
                    && line.indexOf("Printing Relation Index") == -1) {
                BaseIndex b = readBaseindex(levels[i]);
                base[i].add(b);
                line = in.readLine();
            }
        }

        // going to read relation keys
        for (int i = 0; i < levels.length - 1; i++) {
            System.out.println("Processing " + levels[i] + "-"
                    + getNextLevel(levels[i]) + " relation indexes");
            line = in.readLine();
            rel[i] = new ArrayList(10);
            while (line.indexOf("Printing Relation Index") == -1
                    && line.indexOf("printing Composite Keys.....") == -1) {
                RelationIndex r = readRelationIndex(levels[i]);
                rel[i].add(r);
                // An Image entry stops on the line ending its tags, which is tested as is; for
                // other levels the line after the last child is skipped first.
                if (i != 3)
                    line = in.readLine();
            }
        }

        in.close();

        for (int i = 0; i < base.length; i++) {
            bi[i] = (BaseIndex[]) base[i].toArray(new BaseIndex[base[i].size()]);
            ri[i] = (RelationIndex[]) rel[i]
                    .toArray(new RelationIndex[rel[i].size()]);
            // Sorting both arrays by numeric id lets report() pair them by position and puts equal
            // ids next to each other for the duplicate scan.
            Arrays.sort(bi[i], comp);
            Arrays.sort(ri[i], comp);
            String last = bi[i][0].id;
            int dups = 0;
            // Counts each run of equal ids and prints it when a different id follows, e.g. ids
            // 1,2,2,2,3 print "2 duplicated 2 times" on reaching 3.
            for (int j = 1; j < bi[i].length; j++) {
                if (bi[i][j].id.equals(last)) {
                    dups++;
                } else {
                    if (dups > 0) {
                        System.out.println("" + last + " duplicated " + dups
                                + " times");
                    }
                    last = bi[i][j].id;
                    dups = 0;
                }
            }

            last = ri[i][0].id;
            dups = 0;
            for (int j = 1; j < ri[i].length; j++) {
                if (ri[i][j].id.equals(last)) {
                    dups++;
                } else {
                    if (dups > 0) {
                        System.out.println("" + last + " duplicated " + dups
                                + " times");
                    }
                    last = ri[i][j].id;
                    dups = 0;
                }
            }

        }
    }

    /**
     * Prints only problems found; read() must have run first.
     */
    public void report() {

        for (int i = 0; i < levels.length - 1; i++) {
            System.out.println("");
            int baseCount = bi[i].length;
            int relCount = ri[i].length;

            // Position j of the sorted base and relation arrays should hold the same id; one
            // missing id shifts every later pair, so each shifted position counts as not found.
            if (baseCount == relCount) {
                int notFound = 0;
                for (int j = 0; j < baseCount; j++) {
                    BaseIndex b = bi[i][j];
                    RelationIndex r = ri[i][j];
                    if (!b.id.equals(r.id)) {
                        System.out.println("ERROR: " + levels[i] + " id: "
                                + b.id + " not found in " + levels[i] + "-"
                                + getNextLevel(levels[i])
                                + " relation index (" + r.id + ")");
                        notFound++;
                    }
                }
                if (notFound > 0) {
                    System.out.println("" + notFound + " of " + baseCount + " "
                            + levels[i] + "s not found");
                }
            } else {
                System.out.println("ERROR: " + levels[i] + " count mismatch");
            }
        }

        ArrayList children = new ArrayList();
        for (int i = 0; i < levels.length - 1; i++) {
            System.out.println("");
            children.clear();
            // Flattens every child id of this level's relation entries into one list.
            for (int j = 0; j < ri[i].length; j++) {
                for (int k = 0; k < ri[i][j].childrenids.length; k++) {
                    children.add(ri[i][j].childrenids[k]);
                }
            }
            String[] idstrings = (String[]) children.toArray(new String[0]);
            if (i < 3)
            Arrays.sort(idstrings, new Comparator() {
                public int compare(Object o1, Object o2) {
                    int i1 = Integer.parseInt((String) o1);
                    int i2 = Integer.parseInt((String) o2);
                    return i1 - i2;
                }
            });

            if (i < 3) {
                String curTable = levels[i] + "-" + getNextLevel(levels[i]);
                String nxtTable = getNextLevel(levels[i]) + "-"
                        + getNextLevel(getNextLevel(levels[i]));

                // Each child at level i should have one relation entry at level i+1, so the total
                // child count is compared with that entry count, e.g. 12 Exam children against 11
                // Exam-Series entries gives the first error.
                if (idstrings.length > ri[i + 1].length) {
                    System.out.println("ERROR: " + curTable + " has more "
                            + getNextLevel(levels[i]) + "s than " + nxtTable
                            + " index");
                } else if (idstrings.length < ri[i + 1].length) {
                    System.out.println("ERROR: " + nxtTable + " has more "
                            + getNextLevel(levels[i]) + "s than " + curTable
                            + " index");
                }
            } else {
                // Image children are composite references; one that is not an integer, or is zero
                // or below, counts as null, e.g. "5", "0", "x" give 2.
                int nulls = 0;
                for (int j = 0; j < idstrings.length; j++) {
                    try {
                        int rid = Integer.parseInt(idstrings[j]);
                        if (rid <= 0)
                            nulls++;
                    } catch (Exception e) {
                        nulls++;
                    }
                }
                if (nulls > 0)
                    System.out.println("ERROR: " + nulls + " of "
                            + idstrings.length + " composites are null");
            }

        }

    }

    /**
     * Takes the dump path as the only argument; an exception from read or report prints its stack
     * trace.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            System.out
                    .println("Usage: java com.ge.med.terra.tap.dm.tools.ReadIndex dbprintindex.output");
            System.exit(1);
        }

        ReadIndex ri = new ReadIndex();
        try {
            ri.read(args[0]);
            System.out.println("\nReport:");
            ri.report();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
