/*
 * Builds a tree of query nodes from a text expression, a single tag and value, or a DicomData
 * object, then uses that tree to test records, list requested tags, look up values or write the
 * query back into DicomData. The qtype of each node decides which fields it uses: AND and OR nodes
 * join lhs and rhs, SEQ_OP nodes hold a tag plus an item subquery in rhs, RELATION_OP nodes
 * compare one tag with sval under relation, RESULT_OP nodes only name a tag to return, and
 * IOD_ID_TYPE and OBJECT_ID nodes hold a type or identifier text. valid walks the tree recursively
 * and hands string, date and time matching to DMQueryUtil.
 */
package com.ge.med.terra.tap.dm;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TagValue;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.util.dicom.DicomCharSet;
import com.ge.med.terra.tap.util.dicom.DicomData;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.vr;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;

/**
 * DMQuery represents a query object. This parses the Query string into a query object and allows for easy querying.
 */
public class DMQuery {

  /**
   * Selects which other fields are meaningful; a text query that matches none of the parsed forms
   * leaves it at 0 (BOOLEAN_OP), which valid treats as false and toString prints as an empty
   * string.
   */
  public int qtype;
  public static final int BOOLEAN_OP = 0;
  public static final int RELATION_OP = 1;
  public static final int IOD_ID_TYPE = 2;
  public static final int OBJECT_ID = 3;
  public static final int SEQ_OP = 4;
  /**
   * Boolean codes go in qtype, comparison codes go in relation, and RESULT_OP is used in both
   * fields.
   */
  public static final int AND_OP = 10;
  public static final int OR_OP = 11;
  public static final int GE_OP = 20;
  public static final int GT_OP = 21;
  public static final int EQ_OP = 22;
  public static final int LT_OP = 23;
  public static final int LE_OP = 24;
  public static final int NE_OP = 25;
  public static final int RESULT_OP = 26;

  /**
   * Tag of RELATION_OP, RESULT_OP and SEQ_OP nodes.
   */
  public int group, element;
  /**
   * Comparison text for RELATION_OP, type name for IOD_ID_TYPE and identifier for OBJECT_ID; null
   * on RESULT_OP nodes.
   */
  public String sval;
  
  /**
   * AND and OR nodes use both children, while SEQ_OP nodes keep their item subquery in rhs only.
   */
  public DMQuery lhs,rhs;
  
  public int relation;

  /**
   * A non-null value gives an equality relation; a null value gives a node that only asks for the
   * tag to be returned.
   */
  public DMQuery(int group, int element, String value) {
    setQuery(group,element,value);
  }

  public DMQuery(String query) {
    setQuery(query);
  }

  public DMQuery(DMQuery lhs, DMQuery rhs) {
    qtype = AND_OP;
    this.lhs = lhs;
    this.rhs = rhs;
  }

  public DMQuery(DicomData obj) {
    this(obj,0);
  }

  public DMQuery(DicomData obj, int offset) {
    this(obj, offset, obj.dicomCharsets());
  }
  
  /**
   * Turns the elements from offset onward into a right-leaning AND chain. Each element except the
   * last becomes lhs through a one-element copy, and rhs rebuilds the rest starting at counter.
   * The last element becomes a SEQ_OP node if its value is a DicomObject, and otherwise an EQ
   * relation or a result node. Example: elements (0010,0010)="DOE" then (0010,0020) give AND(EQ
   * "DOE", rest from offset 1). Exceptions are only logged, so the node can be left partly set.
   */
  public DMQuery(DicomData obj, int offset, DicomCharSet[] dicomCharsets) {
    try {
      int counter = 0;
      Enumeration<?> elements = obj.enumerateVRs(true);
      // The exception is caught below and logged, so an empty object yields a node whose qtype
      // stays 0.
      if (!elements.hasMoreElements()) {
        throw new IllegalArgumentException("DicomData object should not be empty");
      }
      // get to the desired element
      while (counter < offset) {
        if (elements.hasMoreElements()) {
          elements.nextElement();
          counter++;
        }        
      }      
      // get the element 
      TagValue dicomObj = (TagValue) elements.nextElement();
      counter++;
      // An element numbered 0 is skipped, and counter is advanced as well so the rhs offset stays
      // in step with the enumeration.
      if (dicomObj.getElement() == 0) {
        dicomObj = (TagValue) elements.nextElement();
        counter++;
      }
      int g = dicomObj.getGroup();
      int e = dicomObj.getElement();

      if (elements.hasMoreElements()) {
        DicomData delement = new DicomData();
        obj.copyValue(g, e, delement);
        // A one-element copy makes the recursive call reach the single-element branch below.
        lhs = new DMQuery(delement,0,dicomCharsets);
        qtype = AND_OP;
        rhs = new DMQuery(obj,counter,dicomCharsets);
      } else {
        Object dicomVal = (dicomObj.size() > 0) ? dicomObj.getValue() : null;
        if (dicomVal instanceof DicomObject) {
          group = g;
          element = e;
          qtype = SEQ_OP;
          rhs  = new DMQuery(new DicomData(dicomVal),0,dicomCharsets);
        } else { // not supporting multilavel query
          // The charsets are applied before getString so the value is decoded with them.
          obj.setDicomCharsets(dicomCharsets);
          setQuery(g,e,obj.getString(g,e));
        }
      }
    } catch (Exception ex) {
      Tap.log.log(Level.WARNING, "Error when creating query: ", ex);
    }
  }

  public void setQuery(int group, int element, String value) {
    this.group = group;
    this.element = element;
    sval = value;
    if (sval != null) {
      qtype = RELATION_OP;
      relation = EQ_OP;
    } else {
      qtype = RESULT_OP;
      relation = RESULT_OP;
    }
  }
  
  /**
   * Tries the forms in a fixed order: sequence brackets, then AND, then OR, then TYPE, then a
   * (group,element) relation, then ID. Because AND is split before OR, "A OR B AND C" parses as (A
   * OR B) AND C. Any failure is rethrown as a RuntimeException carrying the query text.
   */
  public void setQuery(String query) {
    int offset;
    try {
      // if sequence example: (0x0040,0x0100)[]
      if (query.indexOf(")[") >= 0) {
        parseBrocket(query);
        return;
      }

      // The split is at the first " AND " outside a quoted value, so the left side holds one term
      // and the right side is parsed recursively. The +5 skips the separator " AND ".
      if ((offset = indexOutsideQuotes(query, " AND ", 0)) >= 0) {
        qtype = AND_OP;
        lhs = new DMQuery(query.substring(0, offset));
        rhs = new DMQuery(query.substring(offset+5));
        return;
      }
      if ((offset = indexOutsideQuotes(query, " OR ", 0)) >= 0) {
        // OR is accepted only when the tap.dm.query.nondicom property is "true"; otherwise the
        // exception is wrapped by the catch below.
        boolean nonDicomRelations = Tap.getProperty("tap.dm.query.nondicom","false").equalsIgnoreCase("true");
        if (nonDicomRelations) {
          qtype = OR_OP;
          lhs = new DMQuery(query.substring(0, offset));
          // The +4 skips the separator " OR ".
          rhs = new DMQuery(query.substring(offset+4));
          return;
        } else {
          throw new IllegalArgumentException("Unsupported OR operator");
        }
      }
      // Example: "TYPE = CT" finds '=' at index 5, and +2 gives "CT". In "TYPE != MR" the text " =
      // " never occurs, so only the NE branch runs.
      if (query.indexOf("TYPE ") >= 0) {
        qtype = IOD_ID_TYPE;
        if (query.indexOf(" != ") >= 0) {
          sval = query.substring(query.indexOf("!=")+2).trim();
          relation = NE_OP;
        }
        if (query.indexOf(" = ") >= 0) {
          sval = query.substring(query.indexOf("=")+2).trim();
          relation = EQ_OP;
        }
      }
      // Integer.decode accepts both "0x0010" and "16". For "(0x0010,0x0010) = \"DOE\"" this gives
      // group 16 and element 16, and i then stops at '='.
      if (query.startsWith("(")) {
        qtype = RELATION_OP;
        int leftparen = query.indexOf("(");
        int rightparen = query.indexOf(")");
        String groupElement = query.substring(leftparen+1,rightparen);
        int sep = groupElement.indexOf(",");
        
        element = Integer.decode(groupElement.substring(sep+1).trim()).intValue();
        group = Integer.decode(groupElement.substring(0,sep).trim()).intValue();
        // Look for relation
        int i;
        for (i = rightparen+1; i < query.length(); i++) {
          if ( query.charAt(i) != ' ' && query.charAt(i) != '\t') {
            break;
          }
        }
        // A bare tag with nothing after it only asks for that tag to be returned.
        if (query.length() == i) {
          relation = RESULT_OP;
          qtype = RESULT_OP;
        } else if (query.charAt(i) == '=') {
          relation = EQ_OP;
        } else if ((query.charAt(i) == '!') && (i+1<query.length()) && (query.charAt(i+1) == '=')) {
          relation = NE_OP;
        } else if (query.charAt(i) == '>') {
          if ((i+1 < query.length()) && (query.charAt(i+1) == '=')) {
            relation = GE_OP;
          } else {
            relation = GT_OP;
          }
        } else if (query.charAt(i) == '<') {
          if ((i+1 < query.length()) && (query.charAt(i+1) == '=')) {
            relation = LE_OP;
          } else {
            relation = LT_OP;
          }
        } else {
          throw new IllegalArgumentException("Invalid query string");
        }
        // skip the last character(s)
        if ((relation == GE_OP) || (relation == LE_OP) || (relation == NE_OP)) {
          i++;
        }
        if (relation != RESULT_OP) {
          boolean nonDicomRelations = Tap.getProperty("tap.dm.query.nondicom","false").equalsIgnoreCase("true");
          // Without the property, only "=" is accepted.
          if (nonDicomRelations || (relation == EQ_OP)) {
            String tmpValue = query.substring(i+1).trim();
            // A value that starts with a double quote loses its first and last characters:
            // "\"DOE\"" becomes "DOE".
            if (tmpValue.charAt(0) == '\"') {
              tmpValue = tmpValue.substring(1,tmpValue.length()-1).trim();  
            }
            sval = tmpValue;  
          } else {
            throw new IllegalArgumentException("Unsupported "+relString()+" relation");
          }          
        }
      }
      if (query.indexOf("ID =") >= 0) {
        // The first five characters are "ID = ", so "ID = 123" gives "123".
        sval = query.substring(5);
        qtype = OBJECT_ID;
      }
    } catch (Exception ex) {
      throw new RuntimeException("error in parsing \""+query+"\"",ex);
    }
  }

  /**
   * Splits at the first AND (outside quotes) that has balanced brackets before it, so an AND
   * inside [...] stays in the subquery. If no such AND exists, the whole string is one sequence
   * term. Example: "(0x0040,0x0100)[(0x0008,0x0060) = CT AND (0x0040,0x0002)]" has its only AND
   * inside the brackets, so it becomes a SEQ_OP node whose rhs parses the text between the
   * brackets.
   */
  private void parseBrocket(String query) {
    int indexAND = 0;
    Stack<Integer> stack = new Stack<Integer>();

    // find an AND that is outside of any brackets
    for (int i = 0; (indexAND = indexOutsideQuotes(query, " AND ", indexAND)) >= 0; indexAND += 5) {
      // i continues from the previous stop, so each character is counted once across all the AND
      // candidates.
      for (; i < indexAND; i++) {
        if (query.charAt(i) == '[') {
          stack.push(new Integer(1));
        } else if (query.charAt(i) == ']') {
          stack.pop();
        }
      }
      if (stack.empty()) { // brackets are balanced before AND
        qtype = AND_OP;
        lhs = new DMQuery(query.substring(0, indexAND));
        rhs = new DMQuery(query.substring(indexAND+5));
        return;
      }
      if (indexAND+5 > query.length())
        break;
    }
    // finally, parse (G,E)[]
    if (query.indexOf(")[") >= 0) {
      String groupElement = query.substring(query.indexOf("(")+1,
                                            query.indexOf(")"));
      element = Integer.decode(groupElement.substring(groupElement.indexOf(",")+1).trim()).intValue();
      group = Integer.decode(groupElement.substring(0,groupElement.indexOf(",")).trim()).intValue();
      qtype = SEQ_OP;
      lhs = null;
      // lastIndexOf keeps nested brackets inside the subquery text.
      rhs = new DMQuery(query.substring(query.indexOf('[')+1,query.lastIndexOf(']')));
      return;
    }

    throw new RuntimeException("[] are allowed only with sequence query: "+
                               "(G,E)[...]; no space allowed between (G,E) and [");
  }

  /**
   * Index of the first sep at or after from that is not inside a double-quoted value, or -1.
   */
  private static int indexOutsideQuotes(String query, String sep, int from) {
    int offset = query.indexOf(sep, from);
    // An odd number of quotes before the candidate means it lies inside a quoted value, so the
    // search moves on.
    while (offset >= 0 && query.substring(0, offset).chars().filter(c -> c == '"').count() % 2 != 0) {
      offset = query.indexOf(sep, offset + 1);
    }
    return offset;
  }

  /**
   * Collects the RESULT_OP tags reachable through AND nodes only, in left-to-right order; OR and
   * SEQ_OP subtrees are not visited.
   */
  public int[][] getTags() {
    ArrayList<int[]> al = new ArrayList<int[]>();
    putTags(al);
    return al.toArray(new int[al.size()][]);
  }

  /**
   * Prints the pairs in decimal, separated by commas.
   */
  public static void pl(int[][] tags) {
    for (int i = 0; i < tags.length; i++) {
      System.out.print((i == 0 ? "" : ",") + 
        "("+ tags[i][0] +","+ tags[i][1] + ")");
    }
    System.out.println();
  }

  private void putTags(ArrayList<int[]> al) {
    if (qtype == RESULT_OP) {
      al.add(new int[] {group, element});
    }
    if (qtype == AND_OP) {
      lhs.putTags(al);
      rhs.putTags(al);
    }
  }

  /**
   * Same traversal as getTags, but returns null when no result tag is found; each vector is new,
   * so addAll changes no shared state.
   */
  public Vector<int[]> getResultValues() {
    if (qtype == RESULT_OP) {
      Vector<int[]> v = new Vector<int[]>(1);
      v.add(new int[] {group, element});
      return v;
    }
    if (qtype == AND_OP) {
      Vector<int[]> l = lhs.getResultValues();
      Vector<int[]> r = rhs.getResultValues();
      if (l == null) return r;
      if (r == null) return l;
      l.addAll(r);
      return l;
    }
    return null;
  }

  /**
   * Searches depth-first, left before right, through every lhs and rhs, including sequence
   * subqueries, and returns the sval of the first RELATION_OP node with that tag.
   */
  public static String getValue(int group, int element, DMQuery root) {
    String value = null;
    if(null != root) {
      if( (RELATION_OP == root.qtype) && (group == root.group) && (element == root.element)) {
        value = root.sval;
      } else {
        value = getValue(group, element, root.lhs);
        if(null == value) {
          value = getValue(group, element, root.rhs);
        }
      }
    } else {
      value = null;
    }
    return value;
  }


  /**
   * Writes in order: left subtree, then this node, then right subtree. A sequence's subquery goes
   * into its own DicomData, nested under the tag. RESULT_OP writes a null value, OR children are
   * written flat, and IOD_ID_TYPE and OBJECT_ID nodes write nothing.
   */
  public void writeDicom(DicomData obj) {
    if (qtype == SEQ_OP) {
      DicomData seq = new DicomData();
      rhs.writeDicom(seq);
      obj.setValue(group,element,seq);
    } else {
      if (lhs != null) {
        lhs.writeDicom(obj);
      }
      if (qtype == RELATION_OP) {
        obj.setValue(group,element,sval);
      } else if (qtype == RESULT_OP) {
        obj.setValue(group,element,null);
      }
      if (rhs != null) {
        rhs.writeDicom(obj);
      }
    }
  }

  /**
   * Any exception, such as a non-numeric sval or a null type, is logged at FINE and gives false.
   */
  public boolean valid(DMTagValueInterface inst) {
    // always return true if qtype is RESULT_OP
    try {
      Object v;
      switch (qtype) {
        case RESULT_OP:
        case OBJECT_ID:
          return true;
        case RELATION_OP:
          // 0008,0005 is the specific character set
          if (8 == group && 5 == element) {
            return true;
          }

          v = inst.getValue(new DMTag(group,element));
          // The Java type of the stored value picks the comparison; for Long, sval is parsed
          // without trimming.
          if(v instanceof Long) {
            return comp(((Long)v).longValue(), Long.parseLong(sval));
          } else if(v instanceof String) {
            // The value representation from the dictionary picks the matcher; only PN is matched
            // without regard to case.
            String svr = vr.toString(dicomParser.dict.getVR(group,element));
            if(svr.equals("PN")) { // perform name match
              return DMQueryUtil.matchString((String)v,sval,false);
            } else if(svr.equals("DA")) {
              return DMQueryUtil.matchDA((String)v,sval);
            } else if(svr.equals("TM")) {
              return DMQueryUtil.matchTM((String)v,sval);
            } else if(svr.equals("DT")) {
              return DMQueryUtil.matchDT((String)v,sval);
            } else { // for all other string VRs
              return DMQueryUtil.matchString((String)v,sval,true); 
            }  
          } else if(v instanceof Integer) {
            return comp(((Integer)v).intValue(), Integer.parseInt(sval.trim()));
          } else if(v instanceof Short) {
            return comp(((Short)v).intValue(), Integer.parseInt(sval.trim()));
          } else if(v instanceof Float) {
            return comp(((Float)v).floatValue(), Float.parseFloat(sval.trim()));
          } else if(v instanceof Double) {
            return comp(((Double)v).doubleValue(), Double.parseDouble(sval.trim()));
          } else {
            if(v != null) Tap.log.log(Level.WARNING, "value: {0} not handled", v.getClass().getName());
          }
          // A null value or an unhandled type is a mismatch.
          return false;
        case IOD_ID_TYPE:
          // NE inverts the equality test on the type name, which is compared without regard to
          // case.
          if(inst.getType().equalsIgnoreCase(sval)) {
            if(this.relation ==  EQ_OP) {
              return true;
            } else {
              return false;
            }
          } else {
            if(this.relation ==  EQ_OP) {
              return false;
            } else {
              return true;
            }
          }
        case SEQ_OP:
          return evaluateSeqQuery(inst);
        case OR_OP:
            return lhs.valid(inst) || rhs.valid(inst);
        case AND_OP:
          return lhs.valid(inst) && rhs.valid(inst);
        default:
          return false;
      }
    } catch (Exception ex) {
      Tap.log.fine(ex.toString());
    }
    return false;
  }
  
  /**
   * The stored value is on the left: for "> 5" and a stored 7 the test is 7 > 5, which is true.
   * RESULT_OP or any other relation code gives false.
   */
  private boolean comp(long v1, long v2) {
    switch (relation) {
      case GE_OP:
          return (v1 >= v2);
      case GT_OP:
          return (v1 > v2);
      case EQ_OP:
          return (v1 == v2);
      case LT_OP:
          return (v1 < v2);
      case LE_OP:
          return (v1 <= v2);
      case NE_OP:
        return (v1 != v2);
      default:
          return false;
    }
  }

  /**
   * Float values reach this method widened to double.
   */
  private boolean comp(double v1, double v2) {
    switch (relation) {
      case GE_OP:
          return (v1 >= v2);
      case GT_OP:
          return (v1 > v2);
      case EQ_OP:
          return (v1 == v2);
      case LT_OP:
          return (v1 < v2);
      case LE_OP:
          return (v1 <= v2);
      case NE_OP:
        return (v1 != v2);
      default:
          return false;
    }
  }
  
  /**
   * True as soon as any item of the sequence satisfies the subquery; a missing value, an empty
   * sequence or any other object type gives false.
   */
  private boolean evaluateSeqQuery(DMTagValueInterface inst) {
    Object obj = inst.getValue(new DMTag(group,element));
    if ((obj == null) || (rhs == null)) {
      return false;
    }
    if (obj instanceof DMSequence) {
      DMSequence dmSeq = (DMSequence) obj;
      int numItems = dmSeq.getNumberOfItems();
      for (int i = 0; i < numItems; i++) {
        if (rhs.valid(dmSeq.getItem(i))) {
          return true;
        }
      }        
    } else if (obj instanceof DMiSequence) {
      DMiSequence dmiSeq = (DMiSequence) obj;
      int numItems = dmiSeq.getNumberOfItems();
      for (int i = 0; i < numItems; i++) {
        if (rhs.valid(dmiSeq.getItem(i))) {
          return true;
        }
      }      
    }
    return false;   
  }

  public String boolString() {
    return boolString(qtype);
  }

  public static String boolString(int operator) {
    switch (operator) {
      case AND_OP:
        return " AND ";
      case OR_OP:
        return " OR ";
      default:
          return "";
    }
  }

  public String relString() {
    return relString(relation);
  }

  public static String relString(int operator) {
    switch (operator) {
      case GE_OP:
          return ">=";
      case GT_OP:
          return ">";
      case EQ_OP:
          return "=";
      case LT_OP:
          return "<";
      case LE_OP:
          return "<=";
      case NE_OP:
          return "!=";
      default:
          return "";
    }
  }

  /**
   * Tags are printed in hex, OR sides are put in parentheses, and RESULT_OP has a space before
   * ")", so the output is not always accepted back by setQuery.
   */
  @Override
  public String toString() {
    String result = "";
    switch (qtype) {
      case BOOLEAN_OP:
        result += "";
        break;
      case RELATION_OP:
        result += "( 0x"+Integer.toHexString(group)+", 0x"+
                    Integer.toHexString(element)+")"+relString()+ sval;
        break;
      case IOD_ID_TYPE:
        result += "TYPE " + relString() + sval;
        break;
      case OBJECT_ID:
        result += "ID = " + sval;
        break;
      case SEQ_OP:
        result += "( 0x"+Integer.toHexString(group)+", 0x"+
                    Integer.toHexString(element)+")"+"["+rhs+"]";
        break;
      case AND_OP:
        result += lhs + " AND " + rhs;
        break;
      case OR_OP:
        result += "(" + lhs + ") OR (" + rhs + ")";
        break;
      case RESULT_OP:
        result += "( 0x"+Integer.toHexString(group)+", 0x"+
                    Integer.toHexString(element)+" )";
        break;
      default:
        break;
    }
    return result;
  }
}
