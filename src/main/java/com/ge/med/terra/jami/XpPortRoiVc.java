package com.ge.med.terra.jami;

/**
 * ROI controller that passes image changes on to its RoiActor.
 */
public class XpPortRoiVc extends XpImageRoiVc implements XpImageListener
{

   /** Default constructor. */
   public XpPortRoiVc()
   {
   }

   /**
    * Constructor which injects our RoiActor controller.
    */
   public XpPortRoiVc( RoiActor roiActor)
   {
      super(roiActor);
   }

   /**
    * The image being handled has changed; passes it on to the ROI actor,
    * if there is one.
    */
   @Override
   public final void imageChanged( Object src, XpImage img)
   {
      // Without an actor, image changes are dropped silently.
      RoiActor roiActor = getRoiActor();
      if (roiActor != null)
         roiActor.setImage(img);
   }


}  // -------------------- end of class XpPortRoiVc ----------------------
