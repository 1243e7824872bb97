/*
 * Audit event logging with one method per event kind, eighteen in all. Every method returns void
 * and takes an EventOutcome, an audit enterprise site ID and an audit source ID; the other
 * arguments depend on the event and are mostly plain Strings, with enums from the eat package
 * choosing sub-kinds. Because many adjacent parameters are Strings, each call must match the
 * argument order exactly, and that order differs between groups of methods.
 */
package com.ge.med.idc;

public interface EATCapable {
  /**
   * Logs a query. It is the only method taking raw bytes, passed as messageRawData after the
   * patient ID, accession numbers and study UIDs, each given as a single String.
   */
  public void logQuery(com.ge.med.idc.eat.EventOutcome eventOutcome,
             String auditEnterpriseSiteID,
             String auditSourceID,
             String auditRepositoryProviderID,
             String humanRequestorUserID,
             String humanRequestorAlternativeUserID,
             String humanRequestorUserName,
             String sopClassUID,
             String patientID,
             String accessionNumbers,
             String studyUIDs,
             byte[] messageRawData);

  /**
   * Logs use of the audit log; the requestor is given by user ID, alternative ID and name, and
   * additionalParticipants arrives as one String.
   */
  public void logAuditLogUsed(com.ge.med.idc.eat.EventOutcome eventOutcome,
			      String auditEnterpriseSiteId,
			      String auditSourceId,
			      String humanRequestorUserId,
			      String humanRequestorAlternativeUserId,
			      String humanRequestorUserName,
                  String additionalParticipants);

  /**
   * Logs an authentication event; an AuthenticationAction sits between the outcome and the site
   * ID, and the user fields name the human user, not a requestor.
   */
  public void logUserAuthentication(com.ge.med.idc.eat.EventOutcome eventOutcome,
				    com.ge.med.idc.eat.AuthenticationAction authenticationAction,
				    String auditEnterpriseSiteId,
				    String auditSourceId,
				    String humanUserId,
				    String humanAlternativeUserId,
				    String humanUserName,
                    String additionalParticipants);

  /**
   * Logs a security alert of a given AlertType about a participant, including its network access
   * point ID and a ParticipantType for that access point.
   */
  public void logSecurityAlert(com.ge.med.idc.eat.EventOutcome eventOutcome,
			   com.ge.med.idc.eat.AlertType alertType,
			   String auditEnterpriseSiteId,
			   String auditSourceId,
			   String participantId,
			   String participantAlternativeUserId,
			   String participantUserName,
			   String participantNetworkAccessPointId,
			   com.ge.med.idc.eat.ParticipantType participantNetworkAccessPointType,
			   String participantNetworkAccessPointTypeCodeSystemName,
               String additionalParticipants);

  /**
   * Logs application activity chosen by an ApplicationActivity code; here the requestor user ID
   * comes last, after a code system name.
   */
  public void logApplicationActivity(com.ge.med.idc.eat.EventOutcome eventOutcome,
				     com.ge.med.idc.eat.ApplicationActivity activityCode,
				     String auditEnterpriseSiteId,
				     String auditSourceId,
				     String participant1CodeSystemName,
				     String humanRequestorUserId);

  /**
   * Logs the start of a DICOM instance transfer to a destination given by name, type, network
   * access point ID and its code system name, all as Strings.
   */
  public void logBeginTransferingDicomInstances(com.ge.med.idc.eat.EventOutcome eventOutcome,
						String auditEnterpriseSiteId,
						String auditSourceId,
						String humanRequestorUserId,
						String humanRequestorAlternativeUserId,
						String humanRequestorUserName,
						String destinationDataRepositoryName,
						String destinationDataRepositoryType,
						String destinationDataRepositoryNetworkAccessPointId,
						String destinationDataRepositoryNetworkAccessPointTypeCodeSystemName);

  /**
   * Logs a data export; DestinationType comes after the requestor IDs and before the destination
   * repository name, ID and network fields.
   */
  public void logDataExport(com.ge.med.idc.eat.EventOutcome eventOutcome,
                String auditEnterpriseSiteId,
                String auditSourceId,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                com.ge.med.idc.eat.DestinationType destinationType,
                String destinationDataRepositoryName,
                String destinationDataRepositoryId,
                String destinationDataRepositoryNetworkId,
                String destinationDataRepositoryNetworkIdName);

    /**
     * Logs a data import with the same layout as logDataExport, using a SourceType and source
     * repository fields, then a patient UID and alternative UID.
     */
    public void logDataImport(com.ge.med.idc.eat.EventOutcome eventOutcome,
                String auditEnterpriseSiteId,
                String auditSourceId,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                com.ge.med.idc.eat.SourceType sourceType,
                String sourceDataRepositoryName,
                String sourceDataRepositoryId,
                String patientUid,
                String patientALternativeUid);

  /**
   * Logs a patient care event; this is the only method where two enums, PatientCareAction and
   * ActionCode, come before the EventOutcome.
   */
  public void logPatientCare(com.ge.med.idc.eat.PatientCareAction patientCareAction,
                 com.ge.med.idc.eat.ActionCode actionCode,
                 com.ge.med.idc.eat.EventOutcome eventOutcome,
                 String humanRequestorUserID,
                 String humanRequestorAlternativeUserID,
                 String auditEnterpriseSiteID,
                 String auditSourceID,
                 String patientID,
                 String patientAlternativeUID,
                 String patientName);

   /**
    * From here on most methods start with ActionCode and then EventOutcome, and list the requestor
    * IDs before the site and source IDs, the reverse of the order used by logQuery through
    * logDataImport.
    */
   public void logPatientRecord(com.ge.med.idc.eat.ActionCode actionCode,
                com.ge.med.idc.eat.EventOutcome eventOutcome,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                String auditEnterpriseSiteID,
                String auditSourceID,
                String patientID,
                String additionalParticipants);

   /**
    * Logs a procedure record; same layout as logPatientRecord with a studyID after the patient ID.
    */
   public void logProcedureRecord(com.ge.med.idc.eat.ActionCode actionCode,
                com.ge.med.idc.eat.EventOutcome eventOutcome,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                String auditEnterpriseSiteID,
                String auditSourceID,
                String patientID,
                String studyID,
                String additionalParticipants);

   /**
    * Logs an order record; the order ID comes before the patient ID here.
    */
   public void logOrderRecord(com.ge.med.idc.eat.ActionCode actionCode,
                com.ge.med.idc.eat.EventOutcome eventOutcome,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                String auditEnterpriseSiteID,
                String auditSourceID,
                String orderID,
                String patientID);

   /**
    * Logs deletion of a DICOM study; it puts the outcome first and the site and source IDs before
    * the requestor fields, and ends with patient ID and study UID.
    */
   public void logDICOMStudyDeleted(com.ge.med.idc.eat.EventOutcome eventOutcome,
                       String auditEnneterpriseSiteID,
                       String auditSourceID,
                       String humanRequestorUserID,
                       String humanRequestorAlternativeUserID,
                       String humanRequestorUserName,
                       String patientID,
                       String studyUID);

   /**
    * Logs access to one DICOM instance, identified by patient ID, study UID and instance UID.
    */
   public void logDICOMInstanceAccessed(com.ge.med.idc.eat.ActionCode actionCode,
                com.ge.med.idc.eat.EventOutcome eventOutcome,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                String auditEnterpriseSiteID,
                String auditSourceID,
                String patientID,
                String studyUID,
                String instanceUID);

   /**
    * Logs a DICOM instance transfer, adding source and destination repository names and IDs after
    * the identifiers used by logDICOMInstanceAccessed.
    */
   public void logDICOMInstanceTransferred(com.ge.med.idc.eat.ActionCode actionCode,
                com.ge.med.idc.eat.EventOutcome eventOutcome,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                String auditEnterpriseSiteID,
                String auditSourceID,
                String patientID,
                String studyUID,
                String instanceUID,
                String sourceRepositoryName,
                String sourceRepositoryID,
                String destinationRepositoryName,
                String destinationRepositoryID);

   /**
    * Logs a medication event for a patient ID and a medication ID.
    */
   public void logMedication(com.ge.med.idc.eat.ActionCode actionCode,
                com.ge.med.idc.eat.EventOutcome eventOutcome,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                String auditEnterpriseSiteID,
                String auditSourceID,
                String patientID,
                String medicationID);

   /**
    * Logs a network entry with a NetworkActionCode; the only method with no user, participant or
    * patient field, ending with an audit source type code.
    */
   public void logNetworkEntry(com.ge.med.idc.eat.EventOutcome eventOutcome,
                com.ge.med.idc.eat.NetworkActionCode networkActionCode,
                String auditEnterpriseSiteID,
                String auditSourceID,
                String auditSourcetypeCode);

   /**
    * Logs health service provision for a patient ID and study UID, in the ActionCode-first layout.
    */
   public void logHealthServiceProvision(com.ge.med.idc.eat.ActionCode actionCode,
                com.ge.med.idc.eat.EventOutcome eventOutcome,
                String humanRequestorUserID,
                String humanRequestorAlternativeUserID,
                String auditEnterpriseSiteID,
                String auditSourceID,
                String patientID,
                String studyUID);
}
