package jaldano;

//<!ELEMENT synchronizationModule (synchronizationFrameOfReferenceUID, synchronizationTrigger, triggerSourceOrType?, synchronizationChannel?, acquisitionTimeSynchronized, timeSource?, timeDistributionProtocol?, ntpSourceAddress?, synchronizationTimeOffset?, synchronizationDateTimeOffset?, syncMainstreamTimeStampSource?) >
public class SynchronizationModule {
	/*
	 * <xs:element name="synchronizationFrameOfReferenceUID" type="SRUID" />
	 * <xs:element name="synchronizationTrigger" type="SRString" />
	 * <xs:element name="triggerSourceOrType" type="SRString" minOccurs="0" />
	 * <xs:element name="synchronizationChannel" type="SRString" minOccurs="0" />
	 * <xs:element name="acquisitionTimeSynchronized" type="SRString" />
	 * <xs:element name="timeSource" type="SRString" minOccurs="0" />
	 * <xs:element name="timeDistributionProtocol" type="SRString" minOccurs="0" />
	 * <xs:element name="ntpSourceAddress" type="SRString" minOccurs="0" />
	 * <xs:element name="synchronizationTimeOffset" type="SRString" minOccurs="0" />
	 * <xs:element name="synchronizationDateTimeOffset" type="SRString" minOccurs="0" />
	 * <xs:element name="syncMainstreamTimeStampSource" type="SRString" minOccurs="0" />
	 **/	
	public SRUID synchronizationFrameOfReferenceUID = new SRUID(
			1469);
	/**
	 * Each field is created at construction with its tag number but no value, so optional elements
	 * exist as objects even when left unset.
	 */
	public SRString synchronizationTrigger = new SRString(
			1463);
	public SRString triggerSourceOrType = new SRString(
			252);
	public SRString synchronizationChannel = new SRString(
			1464);
	public SRString acquisitionTimeSynchronized = new SRString(
			1466);
	public SRString timeSource = new SRString(
			1468);
	public SRString timeDistributionProtocol = new SRString(
			1467);
	public SRString ntpSourceAddress = new SRString(
			1954);

	/**
	 * Enum names cannot contain spaces, so each constant carries its text value, and NO_TRIGGER
	 * maps to "NO TRIGGER".
	 */
	public enum Trigger {
		SOURCE("SOURCE"),
		EXTERNAL("EXTERNAL"),
		PASSTHRU("PASSTHRU"),
		NO_TRIGGER("NO TRIGGER");
		
		private String value;
		
		private Trigger(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
	}
	
	/**
	 * Constant names are the protocol values themselves.
	 */
	public enum TimeDistributionProtocol {
		NTP, IRIG, GPS, SNTP
	}
}
