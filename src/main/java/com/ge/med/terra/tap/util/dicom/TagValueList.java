/*
 * Holds an ordered list of DICOM tags as three parallel public arrays, where index i pairs
 * group[i] and element[i] with value[i]. A list is built from a Vector of tag objects with null
 * values, or grown one entry at a time by add. It is then compared with equals, hashCode and diff,
 * or printed with toString.
 */
package com.ge.med.terra.tap.util.dicom;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;


public class TagValueList {

  public short[] group = new short[0];
  public short[] element = new short[0];
  public Object[] value = new Object[0];

  public TagValueList() {}

  /**
   * Each Vector element must be a tag; any other type makes the cast throw ClassCastException.
   */
  public TagValueList(Vector v) {

    int len = v.size();
    this.group = new short[len];
    this.element = new short[len];
    this.value = new Object[len];

    Iterator i = v.iterator();
    int cnt = 0;
    while (i.hasNext()) {
      tag t = (tag)i.next();
      this.group[cnt] = t.group;
      this.element[cnt] = t.element;
      this.value[cnt] = null;
      cnt++;
    }
  }


  /**
   * Each call allocates three arrays one slot longer and copies the old contents, so adding n
   * entries costs on the order of n squared copies.
   */
  public void add(short g, short e, Object v) {
    int len = group.length;
    short[] gr = new short[len+1];
    short[] el = new short[len+1];
    Object[] vl = new Object[len+1];

    System.arraycopy(group,0,gr,0,len);
    System.arraycopy(element,0,el,0,len);
    System.arraycopy(value,0,vl,0,len);

    gr[len] = g;
    el[len] = e;
    vl[len] = v;

    group = gr;
    element = el;
    value = vl;
  }

  @Override
  public int hashCode() {
    int sum = 0;
    for (int i=0;i<group.length;i++)
      if (value[i]!=null) sum += value[i].toString().hashCode();
    return sum;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TagValueList) {
      TagValueList other = (TagValueList)obj;
      if (other.hashCode()!=this.hashCode()) return false;
      if (this.group.length!=other.group.length) return false;
      for (int i=0;i<group.length;i++) {
        if (this.group[i]!=other.group[i]) return false;
        if (this.element[i]!=other.element[i]) return false;
        if (this.value[i]!=other.value[i] &&
            this.value[i]!=null && !this.value[i].equals(other.value[i])) return false;
      }
      return true;
    }
    else
      return false;
  }

  /**
   * Prints a message when the hashes or lengths differ. After that, a mismatch at any position
   * returns silently, and "same" is printed only when every position matches.
   */
  public void diff(TagValueList other) {
    if (other.hashCode()!=this.hashCode()) {
     System.out.println("hash code diffrent "+this.hashCode()+","+other.hashCode());
     System.out.println("\n"+this+"\n----\n"+other);
    }

    if (this.group.length!=other.group.length) {

      System.out.println("table length diffrent");
      return;
    }

    for (int i=0;i<group.length;i++) {
      if (this.group[i]!=other.group[i]) return;
      if (this.element[i]!=other.element[i]) return;
      if (this.value[i]!=other.value[i] &&
        this.value[i]!=null && !this.value[i].equals(other.value[i])) return;
    }
    System.out.println("same");

  }


  public TagValueList(String str) {
    // tokens are skipped in groups of "(gggg,eeee) = value [AND]"; nothing is stored
    StringTokenizer st = new StringTokenizer(str, " ");
    while (st.hasMoreTokens()) {
      st.nextToken();
      st.nextToken();
      st.nextToken();
      if (st.hasMoreTokens()) st.nextToken();
    }

  }

  @Override
  public String toString() {
    String str = "";
    for (int i=0;i<group.length;i++) {
      str += "("+Integer.toHexString(group[i])+","+Integer.toHexString(element[i])+") = ";
      str += value[i];
      str += (i+1==group.length?"":" AND ");
    }

    return str;
  }

}
