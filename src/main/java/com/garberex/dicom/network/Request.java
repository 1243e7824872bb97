package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;
import com.garberex.log.JdtLogger;
import com.garberex.tool.StringTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * represents the ASSOCIATE-RQ pdu.
 */
public class Request implements Pdu, ULServiceMessage {

  protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(Request.class);
  public final static int NO_SUPPORT_SCU_ROLE = 0;
  public final static int SUPPORT_SCU_ROLE = 1;
  public final static int NO_SUPPORT_SCP_ROLE = 0;
  public final static int SUPPORT_SCP_ROLE = 1;
  public final static int DEFAULT = -1;
  private String calledTitle;
  private String callingTitle;
  private ArrayList presentationContextList;
  private HashMap presentationContextMap;
  private String implementationClassUid;
  private String implementationVersionName;
  private Vector extendedNegotiationData;
  private int maxPduSize;
  private int maxOperationsInvoked;
  private int maxOperationsPerformed;
  /**
   * The three role vectors are parallel: index i of scuRoles and scpRoles belongs to the abstract
   * syntax at index i of abstractSyntaxRoles, so they must always grow and change together.
   */
  private Vector abstractSyntaxRoles, scuRoles, scpRoles;
  // UID's and Integers !!

  private ExtendedNegotiation[] extendedNegotiations;
  private UserIdentityNegotiationRequest userIdentityNegotiationRequest;

  /**
   * A presentation context has a unique index, associated to it, set when 
   * it is added to this Request. These indices are called PresentationContextID's
   * in the specification.
   * 
   */
  public Request() {
    presentationContextList = new ArrayList();
    presentationContextMap = new HashMap();
    extendedNegotiationData = new Vector();
    // The asynchronous operations window defaults to 1 invoked and 1 performed; maxPduSize has no
    // such default and stays 0 until set.
    maxOperationsInvoked = 1;
    maxOperationsPerformed = 1;
    abstractSyntaxRoles = new Vector();
    scuRoles = new Vector();
    scpRoles = new Vector();
    setImplementationClassUID(Jdt.getImplementationClassUID());
    setImplementationVersionName(Jdt.getImplementationVersionName());
  }

  public int getType() {
    return PduType.associateRequestType;
  }

  public int getMessageType() {
    return 1001;
  }

  public String getCallingTitle() {
    return callingTitle;
  }

  public String getCalledTitle() {
    return calledTitle;
  }

  /**
   * @param ct The Called Title to set
   */
  public void setCalledTitle(String ct) {
    calledTitle = ct;
  }

  public void setCallingTitle(String ct) {
    callingTitle = ct;
  } 

   public String getImplementationClassUID() {
    return implementationClassUid;
  }

  public String getImplementationVersionName() {
    return implementationVersionName;
  }

  public void setImplementationClassUID(String icuid) {
    implementationClassUid = icuid;
  }

  public void setImplementationVersionName(String ivn) {
    implementationVersionName = ivn;
  }

  public int getMaxPduSize() {
    return maxPduSize;
  }

  public void setMaxPduSize(int maxPduSize) {
    this.maxPduSize = maxPduSize;
  }

  /** set the max operations invoked (asynchronous operations 
   * window negotiation). 
   * defaults to 1.
   */  
  public void setMaxOperationsInvoked(int n) {
    maxOperationsInvoked = n;
  }

  public int getMaxOperationsInvoked() {
    return maxOperationsInvoked;
  }

  /** set the max operations performed (asynchronous operations 
   * window negotiation). 
   * defaults to 1.
   */  
  public void setMaxOperationsPerformed(int n) {
    maxOperationsPerformed = n;
  }

  public int getMaxOperationsPerformed() {
    return maxOperationsPerformed;
  }

  /** @throws IllegalValueException
   *  */
  public int getScuRole(int constantUid) throws IllegalValueException {
    // A syntax never passed to setScuScpRoleSelection reports DEFAULT; the lookup relies on
    // UIDEntry equality, so the constant must resolve to an entry equal to the stored one.
    int index = abstractSyntaxRoles.indexOf(UID.getUIDEntry(constantUid));
    if (index == -1) {
      return DEFAULT;
    }
    return ((Integer) scuRoles.elementAt(index)).intValue();
  }

  /**
   * Index runs from 0 to getRoles() - 1, in the order the syntaxes were first given a role.
   */
  UIDEntry getAbstractSyntaxForRole(int index) {
    return (UIDEntry) abstractSyntaxRoles.elementAt(index);
  }

  int getRoles() {
    return abstractSyntaxRoles.size();
  }

  /** @throws IllegalValueException */
  public int getScpRole(int constantUid) throws IllegalValueException {
    // Same lookup as getScuRole, read from the parallel scp vector.
    int index = abstractSyntaxRoles.indexOf(UID.getUIDEntry(constantUid));
    if (index == -1) {
      return DEFAULT;
    }
    return ((Integer) scpRoles.elementAt(index)).intValue();
  }

  public PresentationContext getPresentationContext(int index) {
    return (PresentationContext) presentationContextList.get(index);
  }

  /**
   * Looks up by presentation context id, not by list position; returns null when no context has
   * that id.
   */
  public PresentationContext findPresentationContext(int id) {
    return (PresentationContext) presentationContextMap.get(new Integer(id));
  }

  /**
   * The id is narrowed to a byte, so ids above 127 come back negative here; getID returns the full
   * int.
   */
  public byte getPresentationContextID(int index) {
    return (byte) getPresentationContext(index).getID();
  }

  public int getID(int index) {
    return getPresentationContext(index).getID();
  }

  public int getPresentationContexts() {
    return presentationContextList.size();
  }

  public UIDEntry getAbstractSyntax(int index) {
    return getPresentationContext(index).getAbstractSyntax();
  }

  public int getTransferSyntaxes(int index) {
    return getPresentationContext(index).getProposedTS().size();
  }

  public UIDEntry getTransferSyntax(int index, int ts_nr) {
    return (UIDEntry) getPresentationContext(index).getProposedTS().get(ts_nr);
  }

  /**
   * Index is the list position of the presentation context; the slot holds null until
   * setExtendedNegotiationData fills it.
   */
  public byte[] getExtendedNegotiationData(int index) {
    return (byte[]) extendedNegotiationData.elementAt(index);
  }

  /**
   * @return The extendedNegotiations value.
   */
  public ExtendedNegotiation[] getExtendedNegotiations() {
    return extendedNegotiations;
  }

  /**
   * @param extendedNegotiations The extendedNegotiations to set; null is ignored.
   */
  public void setExtendedNegotiations(ExtendedNegotiation[] extendedNegotiations) {
    // A null argument leaves any earlier value in place, so this setter cannot clear the
    // negotiations.
    if (extendedNegotiations != null) {
      this.extendedNegotiations = extendedNegotiations;
    }
  }

  /**
   * Use this method to propose possible transfer syntaxes for a
   * given abstract syntax. <br>
   * Repeated calls of this function will
   * cause multiple rows in the presentation context part of the
   * request PDU, with consecutive uneven numbers.
   *
   * @param as_constant The uid corresponding to the abstract syntax <br>
   * use the constants defined in the UID class here.
   * 
   * @param ts_constants
   *                 The array of uid's corresponding to the proposed transfer syntaxes
   * 
   * <br>use the constants defined in the UID class here.
   */
  public void addPresentationContext(int as_constant, int[] ts_constants) throws IllegalValueException {
    // Ids are derived from the current count: the first context gets 1, the second 3, the third 5.
    // Mixing this with explicit ids can repeat an id, and the map then keeps only the last context
    // for it while the list keeps both.
    addPresentationContext(2 * presentationContextList.size() + 1, as_constant, ts_constants);
  }

  public void addPresentationContext(int pcid, int as_constant, int[] ts_constants) throws IllegalValueException {
    // Each constant is resolved before anything is added, so an unknown constant throws and leaves
    // the request unchanged.
    UIDEntry as_entry = UID.getUIDEntry(as_constant);
    UIDEntry[] ts_entries = new UIDEntry[ts_constants.length];
    for (int i = 0; i < ts_constants.length; i++) {
      ts_entries[i] = UID.getUIDEntry(ts_constants[i]);
    }
    addPresentationContext(pcid, as_entry, ts_entries);
  }

  /**
   * Adds a presentation context with an empty extended negotiation data slot.
   * 
   * @param pcid The presentation context id
   * @param as The abstract syntax
   * @param ts The proposed transfer syntaxes
   */
  public void addPresentationContext(int pcid, UIDEntry as, UIDEntry[] ts) {
    // The transfer syntaxes are copied into a new list, so later changes to the caller's array do
    // not reach the context.
    PresentationContext pc = new PresentationContext(pcid, as, new ArrayList(Arrays.asList(ts)));
    presentationContextList.add(pc);
    presentationContextMap.put(new Integer(pc.getID()), pc);
    // One null slot is added per context to keep extendedNegotiationData aligned by index with
    // presentationContextList.
    extendedNegotiationData.addElement(null);
  }

  /*
   * Sets the extended negotiation data of the presentation context at the given index.
   */
  public void setExtendedNegotiationData(int pcIndex, byte[] b) {
    // pcIndex is a list position, not a presentation context id, and must already exist or Vector
    // throws.
    extendedNegotiationData.setElementAt(b, pcIndex);
  }

  /** @throws IllegalValueException 
   * 
   * @param AbSyn The abstract syntax uid constant
   * @param scu The scu role (SUPPORT_SCU_ROLE, NO_SUPPORT_SCU_ROLE or DEFAULT)
   * @param scp The scp role (SUPPORT_SCP_ROLE, NO_SUPPORT_SCP_ROLE or DEFAULT)
   */
  
  public void setScuScpRoleSelection(int AbSyn, int scu, int scp) throws IllegalValueException {
    UIDEntry ase = UID.getUIDEntry(AbSyn);
    // Setting roles again for the same abstract syntax overwrites both roles in place instead of
    // adding a second entry.
    int index = abstractSyntaxRoles.indexOf(ase);
    if (index != -1) {
      scuRoles.setElementAt(new Integer(scu), index);
      scpRoles.setElementAt(new Integer(scp), index);
    } else {
      abstractSyntaxRoles.addElement(ase);
      scuRoles.addElement(new Integer(scu));
      scpRoles.addElement(new Integer(scp));
    }
  }
  public UserIdentityNegotiationRequest getUserIdentityNegotiationRequest() {
    return userIdentityNegotiationRequest;
  }
  public void setUserIdentityNegotiationRequest(UserIdentityNegotiationRequest userIdentityNegotiationRequest) {
    this.userIdentityNegotiationRequest = userIdentityNegotiationRequest;
  }

  @Override
  public String toString() {
    int TAB = 30;
    String str = "****************** ASSOCIATE REQUEST *******************\n";
    str = str + StringTool.fstr("called title:", TAB) + calledTitle + "\n";
    str = str + StringTool.fstr("calling title:", TAB) + callingTitle + "\n";
    str = str + StringTool.fstr("implementation class UID:", TAB) + implementationClassUid + "\n";
    str = str + StringTool.fstr("implementation version name:", TAB) + implementationVersionName + "\n";
    if (userIdentityNegotiationRequest != null) {
      str = str + "User Identity Negotiation\n";
      str = str + StringTool.fstr("  user identity type:", TAB) + userIdentityNegotiationRequest.getUserIdentityType() + 
              " (" + userIdentityNegotiationRequest.getUserIdentityTypeString () + ")" + "\n";
      str = str + StringTool.fstr("  pos. response requested:", TAB) + (userIdentityNegotiationRequest.isPositiveResponseRequested() ? "1" : "0") + "\n";
    }
    str = str + StringTool.fstr("max PDU size:", TAB) + maxPduSize + "\n";
    str = str + StringTool.fstr("max operations invoked:", TAB) + maxOperationsInvoked + "\n";
    str = str + StringTool.fstr("max operations performed:", TAB) + maxOperationsPerformed + "\n";
    str = str + StringTool.fstr("# presentation contexts:", TAB) + presentationContextList.size() + "\n";
    str = str + StringTool.fstr("nr", 5) + StringTool.fstr("pcid", 6) + StringTool.fstr("abstract syntax", 32) + StringTool.fstr("trasyn", 12) + StringTool.fstr("description", 55) + "\n";
    // The table prints list position, id, abstract syntax UID, comma-joined short names of
    // proposed transfer syntaxes and the syntax name.
    for (int i = 0; i < getPresentationContexts(); i++) {
      String transs = "";
      str = str + StringTool.fstr("" + i, 5) + StringTool.fstr("" + getID(i), 6) + StringTool.fstr(getAbstractSyntax(i).getValue(), 32);
      for (int j = 0; j < getTransferSyntaxes(i); j++) {
        if (j > 0) {
          transs += ",";
        }
        transs += getTransferSyntax(i, j).getShortName();
      }
      str = str + StringTool.fstr(transs, 12);
      str = str + StringTool.fstr(getAbstractSyntax(i).getName(), 55) + "\n";
    }
    str = str + "non-default roles set:\n";
    boolean empty = true;
    try {
      for (int i = 0; i < getRoles(); i++) {
        UIDEntry as = getAbstractSyntaxForRole(i);
        // Only entries where at least one role differs from DEFAULT are listed; an entry set to
        // DEFAULT/DEFAULT counts as unset.
        if (getScpRole(as.getConstant()) != DEFAULT || getScuRole(as.
            getConstant()) != DEFAULT) {
          empty = false;
          str += StringTool.fstr(as.getName() + "", 55);
          String name = "";
          if (getScuRole(as.getConstant()) == SUPPORT_SCU_ROLE) {
            name = "SCU";
          } else if (getScuRole(as.getConstant()) == NO_SUPPORT_SCU_ROLE) {
            name = "NO-SCU";
          } else if (getScuRole(as.getConstant()) == DEFAULT) {
            name = "DEFAULT";
          }
          name += "/";
          if (getScpRole(as.getConstant()) == SUPPORT_SCP_ROLE) {
            name += "SCP";
          } else if (getScpRole(as.getConstant()) == NO_SUPPORT_SCP_ROLE) {
            name += "NO-SCP";
          } else if (getScpRole(as.getConstant()) == DEFAULT) {
            name += "DEFAULT";
          }
          str += StringTool.fstr(name, 30) + "\n";
        }
      }
      if (empty) {
        str += "none\n";
      }
    } catch (IllegalValueException e) {
      // A failed UID lookup is logged and the text built so far is still returned without the
      // closing rows for remaining roles.
      log.error("", e);
    }
    str += "********************************************************";
    return str;
  }
}
