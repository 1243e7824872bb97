package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.cse.apps.cdviewer.DMPhaseObject;
import com.ge.med.cse.apps.cdviewer.MVAppConstants;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A row object for a Phase for a GATED series.
 */
public class PhaseTableRowObject  {

    /**
     * The first image of the phase drives every description choice; an empty array throws.
     */
    private DMObject[] refImages ;
     private DMObject phaseObject ;
    private String description =null ;

     public PhaseTableRowObject( DMObject[] phaseDMObject, DMObject refSeries ) {
        this.refImages = phaseDMObject;
        this.phaseObject = new DMPhaseObject( phaseDMObject, refSeries ) ;
     }

    /**
     * Checks if this series is PETSeriesType Gated and if so, tries to determine
     * from the Frame Phase Percentage or Trigger Time the Phase
     * and returns The Percent value or the trigger Time; otherwise returns
     * the frame reference time.
     * @return the percent value for a Gated PT series, the trigger time or the reference time.
     */
    public String getSeriesDescription() {
       // Computed once and cached; the underlying tags are read only on the first call.
       if(this.description == null){
            if (CvImageFusionUtils.isPETSeriesTypeGATED(refImages[0])) {
                int framingType = CvImageFusionUtils.getFramingType(refImages[0]);
                // Framing types 1112 and 1113 are shown by trigger time in ms; other gated types
                // show phase percentage.
                if (framingType != 1113 && framingType != 1112) {
                    description  = MVAppConstants.I18N.PHASE_ +
                            CvImageFusionUtils.getDMTagValue(refImages[0],CvImageFusionUtils.FRAME_PHASE_PERCENT) + "%";
                } else {
                    description  = MVAppConstants.I18N.TRIG_TIME +  " "+
                            CvImageFusionUtils.getDMTagValue(refImages[0],CvImageFusionUtils.TRIGGER_TIME_DMTAG)+ "ms";
                }
            }else{
                // The reference time value is divided by 1000 into seconds, then laid out as HHMMSS digits.
                double time = Double.parseDouble(CvImageFusionUtils.getDMTagValue(refImages[0], CvImageFusionUtils.FRAME_REFERENCE_TIME_DMTAG).toString());
                int secs = (int)(time/1000);
                description ="Ref Time: " + timeFormat("HH:mm:ss",(secs/3600)*10000.0 + ((secs/60)%60)*100 + secs%60);
            }
       }
       return description;
    }
    
    
    /**
     * Splits a number laid out as HHMMSS into fields, e.g. 143005.0 gives 14:30:05; fractional
     * seconds are dropped. Today's date is kept, and only the time fields are set.
     */
    protected String timeFormat(String format,double hhmmss){
        int ss = ((int)hhmmss)%100;
        hhmmss = hhmmss/100.0;
        int mm = ((int)hhmmss)%100;
        hhmmss = hhmmss/100.0;
        int hh = ((int)hhmmss);
        
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY,hh);
        cal.set(Calendar.MINUTE,mm);
        cal.set(Calendar.SECOND,ss);
        Date date = new Date();
        date = cal.getTime();
        SimpleDateFormat dateFormatter = new SimpleDateFormat();
        dateFormatter.applyPattern(format);
        return dateFormatter.format(date);
    }
    
     public DMObject getDMObject() {
        return phaseObject;
     }

}
