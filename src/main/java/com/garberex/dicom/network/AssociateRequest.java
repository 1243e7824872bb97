/*
 * Holds an associate-request PDU both as a Request and as wire items, and converts between the
 * two. The constructor that takes a Request flattens it into an application context item,
 * presentation context items and a user-information item with its sub-items. write serialises
 * those items behind a fixed header whose length field comes from getLength. read parses a byte
 * stream back into titles and items and then calls buildRequest, which rebuilds a Request from
 * them. read appends to the presentationContexts vector, so reading twice into one instance would
 * collect the contexts of both streams.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.UIDEntry;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.log.JdtLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Vector;

/**
 * Diese Klasse repraesentiert einen Associate Request.
 */
class AssociateRequest {

    /**
     * Type byte that write sends first and that read requires as the first byte of the stream.
     */
    private int pduType = PduType.associateRequestType;
    /**
     * read overwrites this with the version received; write does not use this field and always
     * writes 1.
     */
    private char protocolVersion = 1;
    String calledTitle;
    String callingTitle;

    ApplicationContextItem applicationContext;
    /**
     * PresentationContextItem elements, kept in the order in which they are added or read; write
     * sends them in this order.
     */
    Vector presentationContexts;
    UserInfo userInfo;
    /**
     * Set by the Request constructor, or by buildRequest at the end of read; it stays null on an
     * empty object until read runs.
     */
    Request request;

    protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(AssociateRequest.class);
    /**
     * construct leeres Objektgeruest.
     */
    public AssociateRequest() {
        // Only the vector is created here. read later fills the titles and, if a 0x50 item is
        // present, userInfo, but it never sets applicationContext, so that field stays null unless
        // setApplicationContext is called.
        presentationContexts = new Vector();
    }

    /**
     * Copies the titles, then one presentation context item for each context index in the Request,
     * then a user-information item. That item starts with max PDU length, implementation class UID
     * and version, followed by the optional role, extended negotiation, async window and user
     * identity sub-items.
     */
    public AssociateRequest(Request req) throws IllegalValueException {
        request = req;

        calledTitle = request.getCalledTitle();
        callingTitle = request.getCallingTitle();
        presentationContexts = new Vector();

        applicationContext = new ApplicationContextItem(); //std App Context
        // presentationContext add
        for (int i = 0; i < request.getPresentationContexts(); i++) {
            UIDEntry abstrSyn = request.getAbstractSyntax(i);

            // hier abstract Syntax setzen
            AbstractSyntaxItem abstractSyntaxItem = new AbstractSyntaxItem(abstrSyn);
            // Transfersyntaxes ----------
            Vector voTransferSyntaxes = new Vector();
            // Every transfer syntax offered for context i goes into the item's list, in the
            // Request's index order.
            for (int j = 0; j < request.getTransferSyntaxes(i); j++) {
                voTransferSyntaxes.addElement(new TransferSyntaxItem(request.getTransferSyntax(i, j)));
            }
            PresentationContextItem pci = new PresentationContextItem(
                    request.getID(i),
                    abstractSyntaxItem,
                    voTransferSyntaxes);
            presentationContexts.addElement(pci);
        }

        userInfo = new UserInfo(true);
        MaxLengthItem mi = new MaxLengthItem(request.getMaxPduSize());

        ImplementationClassUid impcu = new ImplementationClassUid(request.getImplementationClassUID());
        ImplementationVersionItem impvi = new ImplementationVersionItem(request.getImplementationVersionName());
        userInfo.addItem(mi);
        userInfo.addItem(impcu);
        userInfo.addItem(impvi);

        // Role Selection Subitem.
        for (int i = 0; i < request.getRoles(); i++) {
            // Roles are looked up by the abstract syntax's constant. A selection sub-item is added
            // only when neither lookup returned -1.
            UIDEntry uidEntry = request.getAbstractSyntaxForRole(i);
            int scu = request.getScuRole(uidEntry.getConstant());
            int scp = request.getScpRole(uidEntry.getConstant());

            if (scu != -1 && scp != -1) {
                ScuScpRoleSelection rss = new ScuScpRoleSelection(uidEntry, scu, scp);
                userInfo.addItem(rss);
            }
        }

        // Extended Negotiation presentation context items
        for (int j = 0; j < request.getPresentationContexts(); j++) {
            // Per-context negotiation bytes; a context whose data is null gets no sub-item.
            byte[] o = request.getExtendedNegotiationData(j);

            if (o != null) {
                UIDEntry absSyn = request.getAbstractSyntax(j);
                ExtendedNegotiationItem eni = new ExtendedNegotiationItem(absSyn, o);
                userInfo.addItem(eni);
            }
        }

        // Extended Negotiation array
        ExtendedNegotiation[] extNegArr = request.getExtendedNegotiations();
        // Items from this array are added in addition to those from the per-context loop above, so
        // one abstract syntax can appear in both.
        if (extNegArr != null) {
            for (int j = 0; j < extNegArr.length; j++) {
                ExtendedNegotiationItem eni = new ExtendedNegotiationItem(
                        extNegArr[j].getAbstractSyntax(),
                        extNegArr[j].getData());
                userInfo.addItem(eni);
            }
        }

        //Asynchronous Operations Window Item.
        if (request.getMaxOperationsInvoked() != 1 || request.getMaxOperationsPerformed() !=1 ) {
	        // The window sub-item is added only when either limit differs from 1; for example,
	        // invoked 1 and performed 1 adds nothing, while invoked 5 and performed 1 adds the
	        // item carrying both values.
	        AsyncOperationsWindowItem asyncOperationsWindowItem;
	        asyncOperationsWindowItem = new AsyncOperationsWindowItem();
	
	        asyncOperationsWindowItem.setMaxOperationsInvoked(request.getMaxOperationsInvoked());
	        asyncOperationsWindowItem.setMaxOperationsPerformed(request.getMaxOperationsPerformed());
        
	        userInfo.addItem(asyncOperationsWindowItem);
        }

        // USER IDENTITY Negotiation
        if (request.getUserIdentityNegotiationRequest() != null) { //UserIdentitySubItem
        	// The identity sub-item is built straight from the Request's negotiation object and
        	// added only when that object is non-null.
        	UserIdentitySubItem uis = new UserIdentitySubItem(
                    request.getUserIdentityNegotiationRequest());
            userInfo.addItem(uis);
        }
    }

    /**
     * Return the request Object.
     */
    public Request getRequest() throws IllegalValueException {
        // Returns the Request passed to the constructor or the one rebuilt by read; on an empty
        // object that has not been read it is null.
        return request;
    }

    /**
     * Build the request Object.
     */
    private void buildRequest() {
        // Presentation contexts are added before the sub-item loop runs, because extended
        // negotiation items are matched against the contexts already present in the Request.
        request = new Request();
        request.setCalledTitle(calledTitle);
        request.setCallingTitle(callingTitle);
        // Relies on userInfo being set, which read does only when it meets a 0x50 item.
        Vector itemList = userInfo.getItems();

        // add all presentationcontexts
        for (int i = 0; i < presentationContexts.size(); i++) {
            PresentationContextItem tmpPci = (PresentationContextItem) presentationContexts.elementAt(i);
            // for every prescon add the abstractsyntax and the corresponding transfersyntaxes
            Vector transferSubItems = tmpPci.getSubItems();
            UIDEntry absSyn = tmpPci.getAbstractSyntax().getAbstractSyntax();
            // add this item to the request
            // first add absSyn plus transferSyntaxes separately
            UIDEntry[] transfersyns = new UIDEntry[transferSubItems.size()];
            for (int j = 0; j < transferSubItems.size(); j++) {
                // add all supplied transfersyntaxes to the pres. context.
                transfersyns[j] = ((TransferSyntaxItem) transferSubItems.elementAt(j)).getUidEntry();
            }
            request.addPresentationContext(tmpPci.getPresentationContextId(), absSyn, transfersyns);
        }
        // Gathers every ExtendedNegotiationItem so that, after the loop, they can also be set on
        // the Request as one array.
        Vector v = new Vector ();
        for (int i = 0; i < itemList.size(); i++) // determine items
        {
            Item itm = (Item) itemList.elementAt(i);
            // Items of classes not named in this chain are ignored.
            if (itm instanceof ImplementationClassUid) {
                request.setImplementationClassUID(((ImplementationClassUid) itm).getUid());
            } else if (itm instanceof ImplementationVersionItem) {
                request.setImplementationVersionName(
                        ((ImplementationVersionItem) itm).getImplementationVersionName());
            } else if (itm instanceof MaxLengthItem) {
                request.setMaxPduSize(((MaxLengthItem) itm).getMaxPduSize());
            } else if (itm instanceof ScuScpRoleSelection) {
                ScuScpRoleSelection scu_scp_role_selection =
                        (ScuScpRoleSelection) itm;
                try {
                    request.setScuScpRoleSelection(scu_scp_role_selection.getAbstractSyntax().getConstant(),
                            scu_scp_role_selection.getScuRole(),
                            scu_scp_role_selection.getScpRole());
                } catch (IllegalValueException ex) {
                    // A role the Request rejects is logged and that selection is dropped; the rest
                    // of the Request is still built.
                    log.error("", ex);
                }
            } else if (itm instanceof AsyncOperationsWindowItem) {
            	AsyncOperationsWindowItem operationsWindow = (AsyncOperationsWindowItem) itm;
            	
            	request.setMaxOperationsInvoked(operationsWindow.getMaxOperationsInvoked());
                request.setMaxOperationsPerformed(operationsWindow.getMaxOperationsPerformed());	
            } else if (itm instanceof UserIdentitySubItem) {
                UserIdentitySubItem ui = (UserIdentitySubItem) itm;
                request.setUserIdentityNegotiationRequest(ui.getUserIdentityRequest());
            } else if (itm instanceof ExtendedNegotiationItem) {
            	ExtendedNegotiationItem eni = (ExtendedNegotiationItem)itm;
            	UIDEntry absyn = eni.getAbstractSyntax();
            	// Matches by UID string against every context added above, so two contexts with
            	// the same abstract syntax both receive the data.
            	for (int i1 = 0; i1 < request.getPresentationContexts(); i1++) {
            		if (request.getAbstractSyntax(i1).getValue().equals(absyn.getValue())) {
            			request.setExtendedNegotiationData(i1, eni.getData());
            		}
            	}
            	ExtendedNegotiation extneg = new ExtendedNegotiation();
            	extneg.setAbstractSyntax(eni.getAbstractSyntax());
            	extneg.setData(eni.getData());
            	v.add(extneg);
            }
        }
        // With no extended negotiation items, the Request receives an empty array rather than
        // null.
        ExtendedNegotiation [] a = new ExtendedNegotiation [v.size()];
        for (int i = 0; i <v.size(); i++) {
        	a[i] = (ExtendedNegotiation)v.elementAt(i);
        }
    	request.setExtendedNegotiations(a);
    }

    //Handy Getters

    /**Get the called title */
    public String getCalledTitle() {
        return calledTitle;
    }

    /**Get the calling title */
    public String getCallingTitle() {
        return callingTitle;
    }

    /**Get the applicationcontext */
    public ApplicationContextItem getApplicationContext() {
        return applicationContext;
    }

    /**Get the presentationcontexts */
    public Vector getPresentationContexts() {
        // Returns the field itself, so a caller's changes to this vector change what write and
        // getLength see.
        return presentationContexts;
    }

    /**Get the userinfo */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    //Setters

    /**Set the applicationcontext */
    public void setApplicationContext(ApplicationContextItem a) {
        applicationContext = a;
    }

    /**Set the userinfo */
    public void setUserInfo(UserInfo u) {
        userInfo = u;
    }

    /**Add a new presentation context */
    public void addPresentationContext(PresentationContextItem pci) {
        presentationContexts.addElement(pci);
    }

    /**Get the length */
    public int getLength() {
        // The result is the whole PDU size including its 6-byte header. For example, if the items
        // come to 100 bytes, the result is 74 + 100 = 174, and write puts 168 in the length field.
        int ret = 0;
        // 1+1+4+2+2+16+16+32 = 74 bytes: type, reserved byte, length, version, reserved, the two
        // titles and the 32-byte block.
        ret += 1 + 1 + 4 + 2 + 2 + 16 + 16 + 32; //vaste deel inclusief UNUSED
        ret += applicationContext.getLength();
        for (int i = 0; i < presentationContexts.size(); i++) {
            ret += ((PresentationContextItem) presentationContexts.elementAt(i)).getLength();
        }
        ret += userInfo.getLength();
        return ret;
    }

    /**Write this AssociateRequest directly */
    public void write(OutputStream ost) throws IOException {
        DataOutputStream dos = new DataOutputStream(ost);
        ost.write(pduType);
        ost.write(0); //unused  1 byte
        // The length field counts only the bytes after it, so the 6 bytes of type, reserved byte
        // and the field itself are subtracted.
        dos.writeInt(getLength() - 6); //length  4 bytes
        dos.writeChar(1); //protocol version 2 bytes
        dos.writeChar(0); //unused 2bytes
        // Each title must be at most 16 single-byte characters for its field to stay 16 bytes; a
        // shorter title is padded with spaces (32), so a 10-character title gets 6 of them.
        ost.write(calledTitle.getBytes()); //2 * 8 bytes
        for (int i = 0; i < 16 - calledTitle.length(); i++) {
            ost.write(32);
        }
        ost.write(callingTitle.getBytes()); //2 * 8 bytes
        for (int i = 0; i < 16 - callingTitle.length(); i++) {
            ost.write(32);
        }

        //UNUSED---------
        ost.write(new byte[32]);
        //-------------

        //application context --------
        applicationContext.write(dos);

        //presentation contexts ---
        for (int i = 0; i < presentationContexts.size(); i++) { //presentation contexts
            ((PresentationContextItem) presentationContexts.elementAt(i)).write(dos);
        }

        //user info--------
        userInfo.write(dos);
    }

    /**Read an AssociateRequest directly */
    public void read(InputStream ist) throws IOException, IllegalValueException, UnknownUIDException {
        // The pushback stream lets the loop below take an item's type byte, inspect it and put it
        // back, so the item's own read starts at its type byte.
        PushbackInputStream pis = new PushbackInputStream(ist);
        DataInputStream dis = new DataInputStream(pis);
        // A first byte other than pduType rejects the stream before anything else is read.
        if (dis.read() != pduType) {
            throw new IllegalValueException("PDU-type field of Associate Request PDU not "
                    + pduType);
        }
        // The reserved byte is skipped.
        dis.read();
        // returnLength starts as the count of bytes after the length field and is reduced as
        // fields and items are consumed.
        int returnLength = dis.readInt();
        protocolVersion = dis.readChar();
        // The 2 version bytes are taken from the count.
        returnLength -= 2;
        // The 2 reserved bytes after the version are skipped.
        dis.readChar();
        byte[] tempCalledTitle = new byte[16];
        dis.readFully(tempCalledTitle);
        // Each title is read as 16 bytes and trimmed to drop its space padding.
        calledTitle = new String(tempCalledTitle);
        calledTitle = calledTitle.trim(); //2 * 8 bytes
        // The same 16-byte array is reused for the calling title; readFully overwrites all 16
        // bytes.
        dis.readFully(tempCalledTitle);
        callingTitle = new String(tempCalledTitle);
        callingTitle = callingTitle.trim(); //2 * 8 bytes
        byte[] UNUSED = new byte[32];

        dis.readFully(UNUSED);

        // 66 = 2 reserved + 16 + 16 + 32. Together with the 2 above, 68 fixed bytes are removed,
        // so a length field of 168 leaves 100 for the items.
        returnLength -= 66;
        // the application context item is read only to skip its bytes
        returnLength -= new ApplicationContextItem().read(dis);
        // Each branch subtracts exactly what it consumed, so the loop stops once the declared
        // length is used up; an item length that disagrees with its content throws off every item
        // that follows.
        while (returnLength > 0) {
            int nextType = dis.read();
            if (nextType == 0x20) //presentation context
            {
                // The type byte is pushed back so that PresentationContextItem.read can consume
                // the whole item, including its header.
                pis.unread(0x20);
                PresentationContextItem pci = new PresentationContextItem();
                int returned = pci.read(dis);
                presentationContexts.addElement(pci);
                returnLength -= returned;
            }
            else if (nextType == 0x50) //userinfo
            {
                pis.unread(0x50);
                // Reads through pis rather than dis; both share the same pushback stream, because
                // DataInputStream adds no buffering. A second 0x50 item replaces the first.
                userInfo = new UserInfo(true);
                returnLength -= userInfo.read(pis);
            }
            else if (nextType == -1) //end of stream
            {
                // A stream that ends before the declared length is used up is reported as
                // truncated.
                throw new EOFException("Associate Request PDU truncated");
            }
            else //other item: skip reserved byte, length and content
            {
                // The type byte is already consumed, so the reserved byte, the 2-byte length and
                // the content are skipped; an item of length 10 consumes 1+1+2+10 = 14 bytes,
                // which matches the 4 + itemLength subtracted.
                dis.read();
                int itemLength = dis.readUnsignedShort();
                dis.readFully(new byte[itemLength]);
                returnLength -= 4 + itemLength;
            }

        }
        // Called only after every item is parsed, because it reads the presentation contexts and
        // userInfo built above.
        buildRequest();
    }

}
