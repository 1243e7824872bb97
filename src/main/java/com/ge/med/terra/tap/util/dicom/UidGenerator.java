/*
 * Builds DICOM UIDs by joining a prefix and a numeric string from UUIDUtil.randomUUIDAsInteger
 * with a period. The static newInstanceUID always uses the BH constant, while newUID uses the
 * per-instance prefix that setBH validates and stores. setIMPL_CLASS_UID validates the
 * implementation class UID in the same way, and the CPUID and HSN accessors do nothing.
 */
package com.ge.med.terra.tap.util.dicom;

/**
 * Generates DICOM UIDs by appending a random numeric component to a prefix
 * (the base header).
 *
 * UID Syntax
 * <UIDComponent>+  ::- <UIDComponent>.<UIDComponent>
 *                     | <Number>
 * <Number>         ::- 0 | <NonZeroDigit><Digit>*
 * <NonZeroDigit>   ::- '1'-'9'
 * <Digit>          ::- '0'-'9'
 *
 */
public class UidGenerator {

   public static final String GSPS_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.11.1";
   public static final String KOS_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.88.59";
   public static final String MODALITY_PPS_SOP_CLASS_UID = "1.2.840.10008.3.1.2.3.3";
   public static final String MEDIA_STORAGE_DIRECTORY_SOP_CLASS = "1.2.840.10008.1.3.10";

    //  Transfer Syntax UIDs

    public static final String EBE_XFER_SYNTAX = "1.2.840.10008.1.2.2"; // Explicit Big Endian
    public static final String ELE_XFER_SYNTAX = "1.2.840.10008.1.2.1"; // Explicit Little Endian
    public static final String ILE_XFER_SYNTAX = "1.2.840.10008.1.2";   // Implicit Little Endian
    public static final String GEBE_XFER_SYNTAX = "1.2.840.113619.5.2";


    // implementation class UID
   public static final String IMPL_CLASS_UID = "1.2.840.113619.6.311";

   // base header
   public static final String BH = "1.2.840.113619.2.311";

    // max lengths
    public static final int MAX_UID_LEN = 64;
    /**
     * Both limits are checked only by the setters; generateUID appends to the prefix without
     * measuring the result.
     */
    public static final int MAX_BH_LEN = 24;

    private static final char SEP = '.';
    /**
     * Matches period-separated components that are 0 or digits without a leading zero, and also
     * allows one trailing period. So 1.2.840 and 1.2.840. pass while 1.02 fails, and the setters
     * reject the trailing period in a separate check.
     */
    private static final String UID_REGEX = "(0|([1-9]\\d*))(\\.(0|([1-9]\\d*)))*\\.?";


   // fields initialized to default values
   private String implClassUID = IMPL_CLASS_UID;
   private String bh = BH;


   /**
    * The static and instance generators lock different monitors, the class and the instance, so a
    * newInstanceUID call does not wait for a newUID call.
    */
   public static synchronized String newInstanceUID() {
      return generateUID(BH);
   }

   public synchronized String newUID() {
      return generateUID(bh);
   }


   /**
    * With prefix 1.2.840.113619.2.311 and numeric string N, the result is 1.2.840.113619.2.311.N.
    */
   private static String generateUID(String prefix) {

      String uuid = UUIDUtil.randomUUIDAsInteger();

      StringBuffer sb = new StringBuffer(prefix); // start with the base header
      sb.append(SEP);
      sb.append(uuid);

      return sb.toString();
   }

    public String getBH() {
        return bh;
    }

    /**
     * Checks run in this order: format, trailing period, length. A null bh fails the format check
     * and throws IllegalArgumentException rather than NullPointerException.
     */
    public void setBH(String bh) {

        // validation

        // check format
        if (!isValidDicomUidFormat(bh))
            throw new IllegalArgumentException("Basic Header should follow the DICOM UID format rules");
        if (hasTrailingPeriod(bh))
            throw new IllegalArgumentException("Basic Header should not contain a trailing period");

        // check length
        if (bh.length() > MAX_BH_LEN)
            throw new IllegalArgumentException("Basic Header must be <= "+MAX_BH_LEN+" characters long ");
        this.bh = bh;
    }

    public String getIMPL_CLASS_UID() {
        return implClassUID;
    }

    public void setIMPL_CLASS_UID(String implClassUID) {

        // validation
        if (!isValidDicomUidFormat(implClassUID))
            throw new IllegalArgumentException("Implementation Class UID should follow the DICOM UID format rules");
        if (hasTrailingPeriod(implClassUID))
            throw new IllegalArgumentException("Implementation Class UID should not contain a trailing period");
        if (implClassUID.length() > MAX_UID_LEN)
            throw new IllegalArgumentException("Implementation Class UID must be <= "+MAX_UID_LEN+" characters long ");

        this.implClassUID = implClassUID;
    }

    private static boolean isValidDicomUidFormat(String value) {
        return (value != null && value.matches(UID_REGEX));
    }

    /**
     * Called only after the format check has passed, so value is non-null and has at least one
     * character.
     */
    private static boolean hasTrailingPeriod(String value) {
        return (value.charAt(value.length()-1)=='.');
    }

    /**
     * Returns an empty string, and its setter ignores its argument; the HSN pair below behaves the
     * same.
     */
    @Deprecated
    public String getCPUID() {
       return "";
    }
    
    @Deprecated
    public void setCPUID(String notused) {

    }

   @Deprecated
    public String getHSN() {
        return "";
    }

    @Deprecated
    public void setHSN(String notused) {

    }

    /**
     * Starts two threads that each print five instance UIDs with their lengths, then polls every
     * 100 ms until both have finished.
     */
    public static void main(String[] args) {

      Runnable runnable = new Runnable() {
         @Override
         public void run() {
            String uid = null;
            for (int i = 0; i < 5; i++) {
               uid = UidGenerator.newInstanceUID();
               System.out.println(uid + " (size = " + uid.length() + ")");
            }
         }
      };

      Thread th1 = new Thread(runnable);
      Thread th2 = new Thread(runnable);
      th1.start();
      th2.start();

      while (th1.isAlive() || th2.isAlive()) {
         try { Thread.sleep(100); } catch (Exception e) {}
      }

   }

}
