/*
 * Holds the data of an association acceptance and renders it as a text report. This covers the
 * titles, implementation identifiers, PDU and operation limits, accepted or rejected presentation
 * contexts and SCU/SCP role selections. Presentation contexts are added through
 * addPresentationContext, which stores each one twice: in a list for index-based getters and in a
 * map for lookup by id. Role selections live in three parallel vectors that setScuScpRoleSelection
 * keeps aligned. toString walks both structures to build its report.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;
import com.garberex.log.JdtLogger;
import com.garberex.tool.StringTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class Acknowledge extends Response implements ULServiceMessage {

	/** no support of the Service Class User (SCU) role */
	public  static final int NO_SUPPORT_SCU_ROLE = 0;
	/** support Service Class User (SCU) role */
	public  static final int SUPPORT_SCU_ROLE = 1;
	/** no support of the Service Class Provider (SCP) role */
	public  static final int NO_SUPPORT_SCP_ROLE = 0;
	/** support Service Class Provider (SCP) role */
	public  static final int SUPPORT_SCP_ROLE = 1;

	/** Default role */
	public  static final int DEFAULT = -1;

	/** acceptance of request */
	public  static final int ACCEPTANCE = 0;
	/** rejection with reason 'user-rejection' */
	public  static final int USER_REJECTION = 1;
	/** rejection with reason 'no-reason' */
	public  static final int NO_REASON = 2;
	/** rejection with reason 'abstract-syntax-not-supported' */
	public  static final int ABSTRACT_SYNTAX_NOT_SUPPORTED = 3;
	/** rejection with reason 'transfer-syntax-not-supported' */
	public  static final int TRANSFER_SYNTAXES_NOT_SUPPORTED = 4;
	
	private String calledTitle;
	private String callingTitle;
	/**
	 * Contexts in insertion order; getID, getResult and getTransferSyntax take a position in this
	 * list, not a context id.
	 */
	private ArrayList presentationContexts;
	/**
	 * The same contexts keyed by Integer id. On a duplicate id, put replaces the map entry while
	 * the list keeps both, so findPresentationContext returns the later one while
	 * getPresentationContexts counts two.
	 */
	private HashMap presentationContextsById;
	private String implementationClassUID;
	private String implementationVersionName;
	/**
	 * Stays null until setExtendedNegotiations receives a non-null array.
	 */
	private ExtendedNegotiation extendedNegotiations[];
	/**
	 * Remains 0 until setMaxPduSize is called.
	 */
	private int maxPduSize;
	private int maxOperationsInvoked = 1;
	private int maxOperationsPerformed = 1;
	/**
	 * Parallel to scuRoles and scpRoles: index i in all three vectors belongs to the same abstract
	 * syntax, so they must always be added to and changed together.
	 */
	private Vector abstractSyntaxes;
	private Vector scuRoles;
	private Vector scpRoles;
	private UserIdentityNegotiationResponse userIdentityNegotiationResponse;
	/**
	 * Used only by toString, to log a failed role lookup.
	 */
	protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(Acknowledge.class);
	
	public Acknowledge() {
		presentationContexts = new ArrayList();
		presentationContextsById = new HashMap();
		abstractSyntaxes = new Vector();
		scuRoles = new Vector();
		scpRoles = new Vector();
		// Both identifiers start from the values in Jdt; the setters can override them later.
		setImplementationClassUID(Jdt.getImplementationClassUID());
		setImplementationVersionName(Jdt.getImplementationVersionName());
	}

	public int getType() {
		return PduType.associateAcceptType;
	}

	public int getMessageType() {
		return 1002;
	}

	public String getCallingTitle() {
		return callingTitle;
	}

	public String getCalledTitle() {
		return calledTitle;
	}

	public void setCalledTitle(String newCalledAETitle) {
		calledTitle = newCalledAETitle;
	}

	public void setCallingTitle(String newCallingAETitle) {
		callingTitle = newCallingAETitle;
	}

	public String getImplementationClassUID() {
		return implementationClassUID;
	}

	public String getImplementationVersionName() {
		return implementationVersionName;
	}

	/**
     * Sets a new implementation class UID.
     * <br><br>
     * Note that by default this uid is set to the uid found in <code>
     * com.garberex.dicom.Jdt</code>.
	 *
     * @param newImplementationClassUID the new uid
	 */
	public void setImplementationClassUID(String newImplementationClassUID) {
		implementationClassUID = newImplementationClassUID;
	}

	/**
     * Sets a new implementation version name.
     * <br><br>
     * Note that by default the version name is set to the name found in <code>
     * com.garberex.dicom.Jdt</code>.
	 *
     * @param newImplementationVersionName the new name
	 */
	public void setImplementationVersionName(
		String newImplementationVersionName) {
		implementationVersionName = newImplementationVersionName;
	}

	public int getMaxPduSize() {
		return maxPduSize;
	}

	public void setMaxPduSize(int newMaxPduSize) {
		maxPduSize = newMaxPduSize;
	}

	/**
     * @param newMaxOperationsInvoked The max operations invoked to set.
     */
    public void setMaxOperationsInvoked(int newMaxOperationsInvoked) {
        maxOperationsInvoked = newMaxOperationsInvoked;
    }
    
    /**
     * @return Returns the max operations invoked.
     */
    public int getMaxOperationsInvoked() {
        return maxOperationsInvoked;
    }

    /**
     * @param newMaxOperationsPerformed The max operations performed to set.
     */
    public void setMaxOperationsPerformed(int newMaxOperationsPerformed) {
        maxOperationsPerformed = newMaxOperationsPerformed;
    }
    
    /**
     * @return Returns the max operations performed.
     */
    public int getMaxOperationsPerformed() {
        return maxOperationsPerformed;
    }
    
	public void setScuScpRoleSelection(
		int abstractSyntax_Constant,
		int scuRole,
		int scpRole)
		throws IllegalValueException {
		// If getUIDEntry throws IllegalValueException, it propagates before any vector is touched,
		// so the three vectors stay aligned.
		UIDEntry abstractSyntax = UID.getUIDEntry(abstractSyntax_Constant);
		// indexOf matches by equals, so each abstract syntax is stored once. For example, calling
		// with (X, 1, 0) and then (X, 0, 1) leaves one entry with SCU 0 and SCP 1.
		int i = abstractSyntaxes.indexOf(abstractSyntax);
		if (i != -1) {
			scuRoles.setElementAt(new Integer(scuRole), i);
			scpRoles.setElementAt(new Integer(scpRole), i);
		} else {
			abstractSyntaxes.addElement(abstractSyntax);
			scuRoles.addElement(new Integer(scuRole));
			scpRoles.addElement(new Integer(scpRole));
		}
	}

	public int getScuRole(int abstractSyntax_Constant)
		throws IllegalValueException {
		int retval;
		// An abstract syntax with no stored entry yields DEFAULT (-1), which stays distinct from
		// the stored values 0 and 1.
		int i = abstractSyntaxes.indexOf(UID.getUIDEntry(abstractSyntax_Constant));
		if (i == -1)
			retval = DEFAULT;
		else
			retval = ((Integer) scuRoles.elementAt(i)).intValue();
		return retval;
	}

	public int getScpRole(int abstractSyntax_Constant)
		throws IllegalValueException {
		int retval;
		int i = abstractSyntaxes.indexOf(UID.getUIDEntry(abstractSyntax_Constant));
		if (i == -1)
			retval = DEFAULT;
		else
			retval = ((Integer) scpRoles.elementAt(i)).intValue();
		return retval;
	}

	/**
	 * Package-level index accessors let toString iterate the role entries; i must be below
	 * getRoles().
	 */
	UIDEntry getAbstractSyntaxForRole(int i) {
		return (UIDEntry) abstractSyntaxes.elementAt(i);
	}

	int getRoles() {
		return abstractSyntaxes.size();
	}

	public ExtendedNegotiation[] getExtendedNegotiations() {
		return extendedNegotiations;
	}

	public void setExtendedNegotiations(ExtendedNegotiation[] extendedNegotiations) {
	    
	    // A null argument is ignored, so this method cannot clear an array once it has been set.
	    if(extendedNegotiations != null)
	        this.extendedNegotiations = extendedNegotiations;

	}
	public PresentationContext getPresentationContext(int i) {
		// An out-of-range position throws IndexOutOfBoundsException from ArrayList.
		return (PresentationContext) presentationContexts.get(i);
	}

	public PresentationContext findPresentationContext(int id) {
		// Returns null when no context with this id was added.
		PresentationContext presentationContext = 
			(PresentationContext) presentationContextsById.get(new Integer(id));
		return presentationContext;
	}

	public byte getPresentationContextID(int i) {
		// The narrowing cast wraps ids above 127, so id 129 comes back as -127.
		return (byte) getPresentationContext(i).getID();
	}

	public int getID(int i) {
		return getPresentationContext(i).getID();
	}
	
	public int getResult(int i) {
		return getPresentationContext(i).getResult();
	}

	public int getPresentationContexts() {
		return presentationContexts.size();
	}

	public UIDEntry getTransferSyntax(int i) {
		return getPresentationContext(i).getAcceptedTS();
	}

	public void addPresentationContext(
		byte pCID,
		int result,
		int transferSyntax_Constant)
		throws IllegalValueException {
        
		// Widening keeps the sign, so a byte of -1 becomes id -1, not 255.
		this.addPresentationContext((int)pCID, result, transferSyntax_Constant);
	}
    
	public void addPresentationContext(
			int id,
			int result,
			int transferSyntax_Constant)
			throws IllegalValueException {
		
		// The transfer syntax is resolved first, so if the constant is rejected nothing is added
		// to the list or the map.
		UIDEntry ts = UID.getUIDEntry(transferSyntax_Constant);
		PresentationContext presentationContext = new PresentationContext(id, result, ts);
		presentationContexts.add(presentationContext);
		// The map key comes from the built context's getID, so lookups see whatever id
		// PresentationContext reports.
		presentationContextsById.put(new Integer(presentationContext.getID()), presentationContext);
	}

	public UserIdentityNegotiationResponse getUserIdentityNegotiationResponse() {
		return this.userIdentityNegotiationResponse;
	}

	public void setUserIdentityNegotiationResponse(UserIdentityNegotiationResponse response) {
		this.userIdentityNegotiationResponse = response;
	}
	
	public String toString() {
		final int LINE_LENGTH = 30;
		String s = "**************** ASSOCIATE ACKNOWLEDGE *****************\n" + 
               StringTool.fstr("implementation class UID:", LINE_LENGTH) 
               + implementationClassUID + "\n";
		
		s += StringTool.fstr("implementation version name:", LINE_LENGTH) 
           	+ implementationVersionName + "\n";
		
		// Only the length of the server response is printed, not its content.
		if (userIdentityNegotiationResponse != null) {
			s += "User Identity Negotiation\n";
			s += StringTool.fstr("  server reponse length:", LINE_LENGTH)	
				+ userIdentityNegotiationResponse.getServerResponse().length + "\n";
		}
		
		s += StringTool.fstr("max PDU size:", LINE_LENGTH) 
			+ maxPduSize + "\n";
		
		s += StringTool.fstr("max operations invoked:", LINE_LENGTH) 
			+ maxOperationsInvoked + "\n";
			
		s += StringTool.fstr("max operations performed:", LINE_LENGTH) 
			+ maxOperationsPerformed + "\n";
               
		s += StringTool.fstr("# presentation contexts:", LINE_LENGTH) + 
			 presentationContexts.size() + "\n";

		// Header cells are padded to fixed widths by fstr so that the data rows below roughly line
		// up under them.
		s += StringTool.fstr("nr", 5) 
           + StringTool.fstr("pcid", 6) 
           + StringTool.fstr("result",32) 
           + StringTool.fstr("transfer syntax", 20) + "\n";

		//present the presentation contexts and their results
		for (int i = 0; i < this.getPresentationContexts(); i++) {
			// A result outside the five handled constants produces no row, so the numbers in the
			// first column can skip values.
			if (getResult(i) == Acknowledge.ACCEPTANCE) {
				s += 
					StringTool.fstr(i + "", 5) +
					StringTool.fstr("" + this.getID(i), 6) +
					StringTool.fstr("accepted",32) +
					StringTool.fstr(""
						+ getTransferSyntax(i).getShortName()
						+ "("
						+ getTransferSyntax(i)
						+ ")",30) + "\n";
			}
			else if (getResult(i) == Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED) {
				s += 
					StringTool.fstr(i + "", 5) + 
					StringTool.fstr("" + getID(i), 6) + 
					StringTool.fstr("unsupported abstract syntax",32) + "\n";
			} 
			else if (getResult(i) == Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED) {
				s += 
					StringTool.fstr(i + "", 5) + 
					StringTool.fstr("" + getID(i), 6) + 
					StringTool.fstr("unsupported transfer syntaxes",32) + "\n";
			} 
			else if (getResult(i) == Acknowledge.USER_REJECTION) {
				s += 
					StringTool.fstr(i + "", 5) + 
					StringTool.fstr("" + getID(i), 6) + 
					StringTool.fstr("user rejection",32) + "\n";
			} 
			else if (getResult(i) == Acknowledge.NO_REASON) {
				s += 
					StringTool.fstr(i + "", 5) + 
					StringTool.fstr("" + getID(i), 6) + 
					StringTool.fstr("no reason",32) + "\n";
			}
		}
		s += "non-default roles set:\n";

		//present the non-default roles
		boolean foundNonDefault = false;
		// An IllegalValueException from a role lookup is logged. The role listing then stops early
		// and may lack its "none" line, but the footer is still appended and the string returned.
		try {
			for (int i = 0; i < this.getRoles(); i++) {
				UIDEntry abstractSyntax = this.getAbstractSyntaxForRole(i);
				// An entry is skipped only when both of its roles were explicitly set to DEFAULT,
				// because every stored entry holds values passed to setScuScpRoleSelection.
				if ((this.getScpRole(abstractSyntax.getConstant()) 
						!= Acknowledge.DEFAULT)
					|| (this.getScuRole(abstractSyntax.getConstant()) 
							!= Acknowledge.DEFAULT)) {
					foundNonDefault = true;
					s += StringTool.fstr(abstractSyntax.getName() + "", 55);					
					String scuScpString = "";
					// A role value other than 1, 0 or -1 leaves its half empty; for example, SCU 5
					// with SCP 1 prints "/SCP".
					if (getScuRole(abstractSyntax.getConstant()) == Acknowledge.SUPPORT_SCU_ROLE) {
						scuScpString = "SCU";
					} 
					else if (getScuRole(abstractSyntax.getConstant()) == Acknowledge.NO_SUPPORT_SCU_ROLE) {
						scuScpString = "NO-SCU";
					} 
					else if (getScuRole(abstractSyntax.getConstant()) == Acknowledge.DEFAULT) {
						scuScpString = "DEFAULT";
					}
					scuScpString += "/";
					if (getScpRole(abstractSyntax.getConstant()) == Acknowledge.SUPPORT_SCP_ROLE) {
						scuScpString += "SCP";
					} 
					else if (getScpRole(abstractSyntax.getConstant()) == Acknowledge.NO_SUPPORT_SCP_ROLE) {
						scuScpString += "NO-SCP";
					} 
					else if (getScpRole(abstractSyntax.getConstant()) == Acknowledge.DEFAULT) {
						scuScpString += "DEFAULT";
					}
					s += StringTool.fstr(scuScpString, LINE_LENGTH) + "\n";
				}
			}
			// The flag tells an empty or all-DEFAULT role list apart from one that printed at
			// least one row.
			if (!foundNonDefault) {
				s += "none\n";
			}
		} 
		catch (IllegalValueException e) {
			log.error("", e);
		}
		s+= "********************************************************";
		return s;
	}
}
