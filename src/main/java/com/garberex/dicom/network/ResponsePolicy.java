package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.SOPClassUID;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.TransferSyntaxUID;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;

/** provides some negotiation policies for some scenarios.
 *
 */
public class ResponsePolicy {

 /** 
  * Prepares a response to an association request.
  * <p>
  * With this policy, a response is prepared that is either Reject (if the
  * request does not meet the constraints as specified by the received
  * parameters) or an Acknowledge instance, that will signify that the
  * PresentationContexts which conform to the negotiation rules, are accepted.
  * Any presentation context that does not use the specified abstract syntaxes
  * will get an appropriate rejection.
  * <p> 
  * @param rq                  the received requst
  * @param calledTitle         the ae title we were called with, may be 
  *                            null, Called AE title accepted if it matches
  * @param acceptedCallingTitles
  *                            List of calling AE titles for which we accept requests. can
  *                            be null, for no filtering on calling AE title.
  * @param asConstants         This array contains a list of usable abstract syntaxes for
  *                            the specified AET pair.
  * @param tsConstant          The only transfer syntax we accept.
  * @param noneAcceptedReject  whether to return a reject if no presentation contexts are acceptable.
  * @return a response, being a reject or acknowledge. 
  * @throws IllegalValueException
  */
  public static Response prepareResponse(Request rq, String calledTitle, String[] acceptedCallingTitles, 
          int[] asConstants, int tsConstant, boolean noneAcceptedReject) throws IllegalValueException {
    // Wraps the single transfer syntax in a one-element array and delegates, so both overloads
    // apply the same rules.
    return prepareResponse(rq, calledTitle, acceptedCallingTitles, asConstants, new int[] {tsConstant}, noneAcceptedReject); 
  } 
  
  /** 
   * Prepares a response to an association request.
   * <p>
   * With this policy, a response is prepared that is either Reject (if the
   * request does not meet the constraints as specified by the received
   * parameters) or an Acknowledge instance, that will signify that the
   * PresentationContexts which conform to the negotiation rules, are accepted.
   * Any presentation context that does not use the specified abstract syntaxes
   * will get an appropriate rejection.
   * <p> 
   * @param rq                   the received requst
   * @param calledTitle          the ae title we were called with, may be 
   *                             null, Called AE title accepted if it matches
   * @param acceptedCallingTitles
   *                             List of calling AE titles for which we accept requests. can
   *                             be null, for no filtering on calling AE title.
   * @param asConstants          This array contains a list of usable abstract syntaxes for
   *                             the specified AET pair.
   * @param tsConstants  The transfer syntaxes we <b>accept</b> for the specified abstract 
   *                             syntaxes. The first proposed transfer syntax of a 
   *                             presentation context that is in this list is accepted.
   * @param noneAcceptedReject   whether to reject if none of the presentation contexts were accepted.
   * @return a response, being a reject or acknowledge. 
   * @throws IllegalValueException
   */
 public static Response prepareResponse(Request rq, String calledTitle, String[] acceptedCallingTitles,
         int[] asConstants, int[] tsConstants, boolean noneAcceptedReject) throws IllegalValueException {
   if (calledTitle != null) {
     // Compares exactly, case and padding included; a request with a null called title throws here
     // when a filter is given.
     if (!rq.getCalledTitle().equals(calledTitle)) {
       // Called AE title not accepted.
       return new Reject(
               Reject.REJECTED_PERMANENT, 
               Reject.DICOM_UL_SERVICE_USER, 
               Reject.USER_CALLED_AETITLE_NOT_RECOGNIZED); 
     }
   }
   
   // An empty array rejects every caller, unlike null, which disables the calling title check.
   if (acceptedCallingTitles != null) {
     // we have a calling ae title filter
     boolean callingTitleMissing = true;
     for (int ic = 0; ic < acceptedCallingTitles.length; ic++) {    
       // The loop continues after a match; the result is only whether some entry equals the
       // calling title exactly.
       if (rq.getCallingTitle().equals(acceptedCallingTitles[ic])) {
         callingTitleMissing = false;
       }
     }
     if (callingTitleMissing) {
       // Calling AE title not accepted.
       return new Reject(
               Reject.REJECTED_PERMANENT,
               Reject.DICOM_UL_SERVICE_USER,
               Reject.USER_CALLING_AETITLE_NOT_RECOGNIZED);
     }
   }
   
   /* respond by accepting the supported presentation contexts.
    * 
    * if requested by parameter, then if none of the presentation 
    * contexts are accepted, then return a reject.
    */
   Acknowledge ack = new Acknowledge();
   // The accept echoes the titles from the request rather than the titles passed in as filters.
   ack.setCalledTitle(rq.getCalledTitle());
   ack.setCallingTitle(rq.getCallingTitle());
   // Every proposed context gets exactly one row in the accept, with the same id, so the accept
   // mirrors the request one-to-one.
   for(int rqi = 0; rqi < rq.getPresentationContexts(); rqi ++) {
     UIDEntry rqas = rq.getAbstractSyntax(rqi);
     // for each of the proposed abstract syntaxes, 
     // check if we accept it.
     search: {
       // The labelled block lets each branch leave after adding one row; falling out of the loop
       // adds the "abstract syntax not supported" row with result 3.
       for (int i = 0; i < asConstants.length; i++) {
         // loop the accepted abstract syntaxes (in order that they appear in array)
         UIDEntry as = UID.getUIDEntry(asConstants[i]);
         if (rqas.equals(as)) {
           // loop the proposed transfer syntaxes (in order that they appear in the request)
           for (int rqt = 0; rqt  < rq.getTransferSyntaxes(rqi); rqt ++) {
             UIDEntry ats = rq.getTransferSyntax(rqi, rqt);
             // loop the accepted transfer syntaxes (in order that they appear in array).
             for (int ri = 0; ri < tsConstants.length; ri ++) {
               if (ats.getConstant() == tsConstants[ri]) {
                 // accepted
                 ack.addPresentationContext(rq.getID(rqi), Acknowledge.ACCEPTANCE, tsConstants[ri]);
                 break search;
               }
             }
           }
           // none of the proposed transfer syntaxes is accepted
           ack.addPresentationContext(rq.getID(rqi), Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED, TransferSyntax.ImplicitVRLittleEndian);
           break search;
         }
       }
       // abstract syntax not supported
       ack.addPresentationContext(rq.getID(rqi), Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED, TransferSyntax.ImplicitVRLittleEndian);
     }
   }
   // Checked after all rows are built; an empty request also produces a reject when this is set.
   if (noneAcceptedReject) {
     boolean noneAccepted = true;
     for (int i = 0; i < ack.getPresentationContexts(); i ++) {
       // Only result 0 counts as accepted.
       if (ack.getResult(i) == Acknowledge.ACCEPTANCE) {
         noneAccepted = false;
       }
     }
     if (noneAccepted) {
       return new Reject(
               Reject.REJECTED_PERMANENT, 
               Reject.DICOM_UL_SERVICE_USER, 
               Reject.USER_NO_REASON_GIVEN);
     }
   }

   return ack;
 }

 /**
  * A supported sop class together with the transfer syntaxes accepted for it.
  *
  */
 public static class SupportedContext {
   public SupportedContext(SOPClassUID x_sopClassUID, TransferSyntaxUID[] tsuidlist) {
     this.sopClassUID = x_sopClassUID;
     this.tsUIDs = tsuidlist;
   }
   SOPClassUID sopClassUID;
   TransferSyntaxUID[] tsUIDs;
 }
 
 /** 
  * Use this method when your response policy needs to decide about multiple
  * uid (both abstract syntax and transfer syntax) propositions.
  * 
  * @param rq                   the received requst
  * @param calledTitle          the ae title we were called with, may be 
  *                             null, Called AE title accepted if it matches
  * @param acceptedCallingTitles
  *                             List of calling AE titles for which we accept requests. can
  *                             be null, for no filtering on calling AE title.
  * @param supportedContexts    This array contains a list of usable abstract syntaxes, associated to 
  *                             a list of transfer syntaxes.
  *                             The first proposed transfer syntax of a presentation 
  *                             context that is in the matching list is accepted.
  * @param noneAcceptedReject   Set this parameter to <b>true</b> if you want a fully 
  *                             rejecting response when none of the received presentation 
  *                             contexts matched the policy of this class.
  */
 public static Response prepareResponse(Request rq, String calledTitle, String[] acceptedCallingTitles, 
         SupportedContext[] supportedContexts, boolean noneAcceptedReject) throws IllegalValueException {
   if (calledTitle != null) {
     if (!rq.getCalledTitle().equals(calledTitle)) {
       // Called AE title not accepted.
       return new Reject(
               Reject.REJECTED_PERMANENT, 
               Reject.DICOM_UL_SERVICE_USER, 
               Reject.USER_CALLED_AETITLE_NOT_RECOGNIZED); 
     }
   }
   
   if (acceptedCallingTitles != null) {
     // we have a calling ae title filter
     boolean callingTitleMissing = true;
     for (int ic = 0; ic < acceptedCallingTitles.length; ic++) {    
       if (rq.getCallingTitle().equals(acceptedCallingTitles[ic])) {
         callingTitleMissing = false;
       }
     }
     if (callingTitleMissing) {
       // Calling AE title not accepted.
       return new Reject(
               Reject.REJECTED_PERMANENT,
               Reject.DICOM_UL_SERVICE_USER,
               Reject.USER_CALLING_AETITLE_NOT_RECOGNIZED);
     }
   }
   
   /* respond by accepting the supported presentation contexts.
    * 
    * if requested by parameter, then if none of the presentation 
    * contexts are accepted, then return a reject.
    */
   Acknowledge ack = new Acknowledge();
   ack.setCalledTitle(rq.getCalledTitle());
   ack.setCallingTitle(rq.getCallingTitle());
   for(int rqi = 0; rqi < rq.getPresentationContexts(); rqi ++) {
     UIDEntry rqas = rq.getAbstractSyntax(rqi);
     // for each of the proposed abstract syntaxes, 
     // check if we accept it.
     search: {
       // Same flow as the constant-based overload, but abstract and transfer syntaxes are compared
       // with equals against the supported entries instead of by constant.
       for (int i = 0; i < supportedContexts.length; i++) {
         // loop the accepted abstract syntaxes (in order that they appear in array)
         if (rqas.equals(supportedContexts[i].sopClassUID)) {
           // loop the proposed transfer syntaxes (in order that they appear in the request)
           for (int rqt = 0; rqt  < rq.getTransferSyntaxes(rqi); rqt ++) {
             UIDEntry ats = rq.getTransferSyntax(rqi, rqt);
             // loop the accepted transfer syntaxes (in order that they appear in array).
             for (int ri = 0; ri < supportedContexts[i].tsUIDs.length; ri ++) {
               if (ats.equals(supportedContexts[i].tsUIDs[ri])) {
                 // accepted
                 ack.addPresentationContext(rq.getID(rqi), Acknowledge.ACCEPTANCE, supportedContexts[i].tsUIDs[ri].getConstant());
                 break search;
               }
             }
           }
           // none of the proposed transfer syntaxes is accepted
           ack.addPresentationContext(rq.getID(rqi), Acknowledge.TRANSFER_SYNTAXES_NOT_SUPPORTED, TransferSyntax.ImplicitVRLittleEndian);
           break search;
         }
       }
       // abstract syntax not supported
       ack.addPresentationContext(rq.getID(rqi), Acknowledge.ABSTRACT_SYNTAX_NOT_SUPPORTED, TransferSyntax.ImplicitVRLittleEndian);
     }
   }
   if (noneAcceptedReject) {
     boolean noneAccepted = true;
     for (int i = 0; i < ack.getPresentationContexts(); i ++) {
       if (ack.getResult(i) == Acknowledge.ACCEPTANCE) {
         noneAccepted = false;
       }
     }
     if (noneAccepted) {
       return new Reject(
               Reject.REJECTED_PERMANENT, 
               Reject.DICOM_UL_SERVICE_USER, 
               Reject.USER_NO_REASON_GIVEN);
     }
   }

   return ack;
 }

 /**
  * Given a request, the response and a sop class, find out the result    
  * of a presentation context for the sop class
  *
  * @param rq   Request
  * @param ack  Acknowledge
  * @param AbSeUID The abstract syntax you want to investigate.
  *
  * @return the result of the matching presentation context in the acknowledge
  * 
  * @throws IllegalValueException If no Presentation Context for the sop class within 
  *         the request and/or response exists.
  */
 static public int getResultForAbstractSyntax(Request rq, Acknowledge ack, int AbSeUID) throws IllegalValueException {
   int check = rq.getPresentationContexts();
   for (int i = 0; i < check; i++) {
     // Only the first context in the request with that abstract syntax is examined, even if
     // several propose it.
     if (rq.getAbstractSyntax(i).getConstant() == AbSeUID) {
       // found pc in request
       int id = rq.getID(i);
       for (int j = 0; j < ack.getPresentationContexts(); j++) {
         if (id == ack.getID(j)) {
           return ack.getResult(j);
         }
       }
       // Reached when the request has the syntax but the accept has no row with its id.
       throw new IllegalValueException("no matching presentation context id in request and acknowledge for specified abstract syntax");

     }
   }
   throw new IllegalValueException("abstract syntax not in request");
 }

 

}
