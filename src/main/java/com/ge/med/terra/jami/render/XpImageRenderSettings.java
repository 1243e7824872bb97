package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>XpImageRenderSettings</code> Object used to set image render settings
 * based on frame. New settings can be added any time.
 */
public class XpImageRenderSettings
{
    /** Number of elements each List object is created with */
    private static final int LIST_SIZE = 4;

    /**
     * Used to set a frame (or frames) based <code>RoiActor</code>
     * (<code>ROI</code>) setting, that is identified by one ore more
     * frame values in the <code>frames</code> array.
     * The <code>RoiActor</code> objects to be used
     * are contained in the <code>rois</code> array.
     * <p>
     * <b>Note:</b> The following conditions must be met:
     * <ul>
     *   <li>The <code>frames[]</code> and <code>rois[]</code>
     *       arrays MUST be the same length </li>
     *   <li>Each <code>frames[i]</code> value maps to the
     *       corresponding <code>rois[i]<code> value in the <code>rois[]</code>
     *       array. Each frames array value can occur <b>no more than once</b>
     *       in the <code>frames[]</code> array </li>
     *   <li>Each <i>frame</i> value is <code>&lt;=</code> to the total
     *       frame <i>count for the image</i> </li>
     * <ul>
     *
     * @param frames Frame array of one or more
     *               frame indexes, this must match 1:1 with the
     *               corresponding <code>RoiActor</code> array
     * @param rois Array of <code>RoiActor</code>, which corresponds
     *             to the <code>frames</code> array 1:1
     */
    public final void addRoiSetting(int[] frames, RoiActor[] rois)
    {
        // Mismatched lengths or a null array are dropped silently with no exception, so a caller
        // cannot tell that the setting was ignored. An empty pair of arrays still passes and adds
        // a setting that covers no frames.
        if (frames != null && rois != null && frames.length == rois.length)
        {
            RoiSetting setting = new RoiSetting();
            // The caller's arrays are stored by reference, not copied, so later changes made by
            // the caller show through in the stored setting.
            setting.frames = frames;
            setting.rois = rois;
            // Settings are only appended, never merged or replaced, so the same frame may show up
            // in more than one stored setting. The rule that a frame occurs once applies only
            // inside one frames array and is not checked here.
            rois().add(setting);
        }
    }

    /**
     * Used to set a frame (or frames) based <code>XpUserAnnotationModel</code>
     * (<code>UAM</code>) setting, that is identified by one ore more
     * frame values in the <code>frames</code> array.
     * The <code>XpUserAnnotationModel</code> objects to be used
     * are contained in the <code>annotations</code> array.
     * <p>
     * <b>Note:</b> The following conditions must be met:
     * <ul>
     *   <li>The <code>frames[]</code> and <code>annotations[]</code>
     *       arrays MUST be the same length </li>
     *   <li>Each <code>frames[i]</code> value maps to the
     *       corresponding <code>annotations[i]<code> value in the
     *       <code>annotations[]</code> array. Each frames array value can
     *       occur <b>no more than once</b>
     *       in the <code>frames[]</code> array </li>
     *   <li>Each <i>frame</i> value is <code>&lt;=</code> to the total
     *       frame <i>count for the image</i> </li>
     * <ul>
     *
     * @param frames Frame array of one or more
     *               frame indexes, this must match 1:1 with the
     *               corresponding <code>XpUserAnnotationModel</code> array
     * @param annotations Array of <code>XpUserAnnotationModel</code>,
     *                    which corresponds to the <code>frames</code> array
     *                    1:1
     */
    public final void addUserAnnoSetting(int[] frames,
                                         XpUserAnnotationModel[] annotations)
    {
        // This uses the same guard as addRoiSetting: null or mismatched arrays are skipped without
        // any report.
        if (frames != null &&
            annotations != null &&
            frames.length == annotations.length)
        {
            UserAnnoSetting setting = new UserAnnoSetting();
            setting.frames = frames;
            // The annotations array is kept by reference in the uams field.
            setting.uams = annotations;
            userAnnos().add(setting);
        }
    }

    /**
     * Used to set a frame (or frames) based Window Width,
     * Window Level Window (<code>WWWL</code>) setting, that is identified
     * by one ore more frame values in the <code>frames</code> array.
     * The <code>WWWL</code> values to be used
     * are contained in the <code>ww</code> (Window Width) and
     * <code>wl</code> (Window Level) arrays.
     * <p>
     * <b>Note:</b> The following conditions must be met:
     * <ul>
     *   <li>The <code>frames[]</code>, <code>ww[]</code>,
     *       and <code>wl[]</code>
     *       arrays MUST be the same length </li>
     *   <li>Each <code>frames[i]</code> value maps to the
     *       corresponding <code>ww[i]</code> and <code>wl[i]</code>
     *       values.
     *       Each frames array value can occur <b>no more than once</b>
     *       in the <code>frames[]</code> array </li>
     *   <li>Each <i>frame</i> value is <code>&lt;=</code> to the total
     *       frame <i>count for the image</i> </li>
     * <ul>
     *
     * @param frames Frame array of one or more frame indexes
     * @param ww Array of Window Width values to match
     *                <code>frames</code> array
     * @param wl Array of Window Level values to match
     *                <code>frames</code> array
     */
    public final void addWWWLSetting(int[] frames, double[] ww, double[] wl)
    {
        // All three arrays must be non-null and the same length as frames. For example, frames
        // {0,1} with ww {400,350} and wl {40,50} gives frame 0 the values 400/40 and frame 1 the
        // values 350/50. If wl has length 1, the whole call is ignored.
        if (frames != null &&
            ww != null && wl != null &&
            frames.length == ww.length && frames.length == wl.length)
        {
            WWWLSetting setting = new WWWLSetting();
            setting.frames = frames;
            setting.ww = ww;
            setting.wl = wl;
            wwwl().add(setting);
        }
    }

    /**
     * Used to set a frame (or frames) based Zoom setting,
     * that is identified by one ore more
     * frame values in the <code>frames</code> array.
     * The zoom (values to be used
     * are contained in the <code>zoom</code> array.
     * <p>
     * <b>Note:</b> The following conditions must be met:
     * <ul>
     *   <li>The <code>frames[]</code>, and <code>zoom[]</code> array values
     *        are passed, the arrays MUST both be the same length</li>
     *   <li>Each <code>frames[i]</code> value maps to the
     *       corresponding <code>zoom[i]</code> value.
     *       Each frames array value can occur <b>no more than once</b>
     *       in the <code>frames[]</code> array </li>
     *   <li>Each <i>frame</i> value is <code>&lt;=</code> to the total
     *       frame <i>count for the image</i> </li>
     * <ul>
     *
     * @param frames Frame array of one or more frame indexes
     * @param zoom Array of Zoom values to match <code>frames</code> array
     */
    public final void addZoomSetting(int[] frames, double[] zoom)
    {
        // Null or unequal lengths drop the zoom setting silently.
        if (frames != null &&
            zoom != null && frames.length == zoom.length)
        {
            ZoomSetting setting = new ZoomSetting();
            setting.frames = frames;
            setting.zoom = zoom;
            zooms().add(setting);
        }
    }


    /**
     * Used to set a frame (or frames) based image position (PAN) setting,
     * that is identified by one ore more
     * frame values in the <code>frames</code> array.
     * The position values to be used
     * are contained in the <code>panX</code> array (X-position)
     * and <code>panY</code> array (Y-position) arrays.
     * <p>
     * <b>Note:</b> The following conditions must be met:
     * <ul>
     *   <li>The <code>frames[]</code>, and <code>panX[]</code>, and
     *       <code>panY[]</code> arrays values are passed, the arrays
     *       MUST all be the same length</li>
     *   <li>Each <code>frames[i]</code> value maps to the
     *       corresponding <code>panX[i]</code> value and corresponding
     *       <code>panY[i]</code> value.
     *       Each frames array value can occur <b>no more than once</b>
     *       in the <code>frames[]</code> array </li>
     *   <li>Each <i>frame</i> value is <code>&lt;=</code> to the total
     *       frame <i>count for the image</i> </li>
     * <ul>
     *
     * @param frames Frame array of one or more frame indexes
     * @param panX Array of pan values to match <code>frames</code> array
     * @param panY Array of pan values to match <code>frames</code> array
     */
    public final void addPanSetting(int[] frames,
                                    double[] panX, double[] panY)
    {
        // panX and panY must both match the frames length, or the whole pan setting is ignored.
        if (frames != null &&
            panX != null && panY != null &&
            frames.length == panX.length && frames.length == panY.length)
        {
            PanSetting setting = new PanSetting();
            setting.frames = frames;
            setting.panX = panX;
            setting.panY = panY;
            pans().add(setting);
        }
    }


    /**
     * Used to set a frame (or frames) based inverse video settings,
     * that is identified by one ore more
     * frame values in the <code>frames</code> array.
     * These objects set the frame <b>Inverse Video On / Off</b>
     * transforms, that is identified by one ore more
     * frame values in the frames array.
     * <p>
     * <b>Note:</b> The following conditions must be met:
     * <ul>
     *   <li>The <code>frames[]</code>, <code>iv[]</code>
     *        are passed and must both be the same length</li>
     *   <li>Each <code>frames[i]</code> value maps to the
     *       corresponding <code>iv[i]</code> value.
     *       Each frames array value can occur <b>no more than once</b>
     *       in the <code>frames[]</code> array </li>
     *   <li>Each <i>frame</i> value is <code>&lt;=</code> to the total
     *       frame <i>count for the image</i> </li>
     * <ul>
     *
     * @param frames Frame array of one or more frame indexes
     * @param iv Array of <b>Inverse Video</b> values to match
     *           <code>frames</code> array
     */
    public final void addInverseVideoSetting(int[] frames, boolean[] iv)
    {
        // Null or unequal lengths drop the inverse video setting silently.
        if (frames != null && iv != null && frames.length == iv.length)
        {
            IVSetting setting = new IVSetting();
            setting.frames = frames;
            setting.iv = iv;
            iv().add(setting);
        }
    }

    /**
     * Used to set a frame (or frames) based Color Overlay settings
     * that is identified by one ore more
     * frame values in the <code>frames</code> array.
     * You can set a <b>Color Overlay</b> setting per frame.
     * The <code>coverlay</code> array then contains the
     * <code>XpColorOverlay</code> object corresponding to the
     * <code>frames</code> array that you wish to use to overlay colors on
     * the displayed image.
     * <p>
     * <b>Note:</b> The following conditions must be met:
     * <ul>
     *   <li>The <code>frames[]</code>, <code>coverlay[]</code>
     *       must be the same length</li>
     *   <li>Each <code>frames[i]</code> value maps to the
     *       corresponding <code>coverlay[i]</code> value.
     *       Each frames array value can occur <b>no more than once</b>
     *       in the <code>frames[]</code> array </li>
     *   <li>Each <i>frame</i> value is <code>&lt;=</code> to the total
     *       frame <i>count for the image</i> </li>
     * <ul>
     *
     * @param frames Frame array of one or more frame indexes
     * @param coverlay Array of <code>XpColorOverlay</code>
     *                 object values to match
     *                 <code>frames</code> array
     * @see XpColorOverlay
     */
    public final void addColorOverlaySetting(int[] frames,
                                             XpColorOverlay[] coverlay)
    {
        // Null or unequal lengths drop the color overlay setting silently.
        if (frames != null && coverlay != null &&
            frames.length == coverlay.length)
        {
            COverlaySetting setting = new COverlaySetting();
            setting.frames = frames;
            setting.coverlay = coverlay;
            cOverlay().add(setting);
        }
    }

    /**
     * @return Returns the number of <code>RoiSetting</code> objects in list
     */
    public final int getNumRoiSettings()
    {
        // The lists are created lazily on the first add, so a null list means no settings of this
        // kind, and the count is 0. This avoids allocating the list just to count it.
        if (roiList != null) return roiList.size();
        else                 return 0;
    }

    /**
     * @return Returns the number of <code>UserAnnoSetting</code> objects
     *         in list
     */
    public final int getNumUserAnnoSettings()
    {
        if (annoList != null) return annoList.size();
        else                  return 0;
    }

    /**
     * @return Returns the number of <code>WWWLSetting</code> objects in list
     */
    public final int getNumWWWLSettings()
    {
        if (wwwlList != null) return wwwlList.size();
        else                  return 0;
    }

    /**
     * @return Returns the number of <code>ZoomSetting</code> objects in list
     */
    public final int getNumZoomSettings()
    {
        if (zoomList != null) return zoomList.size();
        else                  return 0;
    }

    /**
     * @return Returns the number of <code>PanSetting</code> objects in list
     */
    public final int getNumPanSettings()
    {
        if (panList != null) return panList.size();
        else                 return 0;
    }

    /**
     * @return Returns the number of <code>IVSetting</code> objects in list
     */
    public final int getNumIVSettings()
    {
        if (ivList != null) return ivList.size();
        else                return 0;
    }

    /**
     * @return Returns the number of <code>COverlaySetting</code>
     *         objects in list
     */
    public final int getNumOverlaySettings()
    {
        if (cOverlayList != null) return cOverlayList.size();
        else                      return 0;
    }

    /**
     * @param i List index to get item from
     *          (must be less than <code>getNumRoiSettings()</code>)
     * @return Returns the <code>RoiSetting</code> object at i in list
     */
    public final RoiSetting getRoiSetting(int i)
    {
        // This goes through rois(), so it creates the list if it is missing. With no settings, any
        // index throws IndexOutOfBoundsException from the list rather than a NullPointerException.
        return (RoiSetting)rois().get(i);
    }

    /**
     * @param i List index to get item from
     *          (must be less than
     *          <code>getNumUserAnnoSettings</code>)
     * @return Returns the <code>UserAnnoSetting</code> object at i in list
     */
    public final UserAnnoSetting getUserAnnoSetting(int i)
    {
        return (UserAnnoSetting)userAnnos().get(i);
    }

    /**
     * @param i List index to get item from
     *          (must be less than
     *          <code>getNumWWWLSettings</code>)
     * @return Returns the <code>WWWLSetting</code> object at i in list
     */
    public final WWWLSetting getWWWLSetting(int i)
    {
        return (WWWLSetting)wwwl().get(i);
    }

    /**
     * @param i List index to get item from
     *          (must be less than
     *          <code>getNumZoomSettings</code>)
     * @return Returns the <code>ZoomSetting</code> object at i in list
     */
    public final ZoomSetting getZoomSetting(int i)
    {
        return (ZoomSetting)zooms().get(i);
    }

    /**
     * @param i List index to get item from
     *          (must be less than
     *          <code>getNumPanSettings</code>)
     * @return Returns the <code>PanSetting</code> object at i in list
     */
    public final PanSetting getPanSetting(int i)
    {
        return (PanSetting)pans().get(i);
    }

    /**
     * @param i List index to get item from
     *          (must be less than
     *          <code>getNumIVSettings</code>)
     * @return Returns the <code>IVSetting</code> object at i in list
     */
    public final IVSetting getIVSetting(int i)
    {
        return (IVSetting)iv().get(i);
    }

    /**
     * @param i List index to get item from
     *          (must be less than
     *          <code>getNumOverlaySettings</code>)
     * @return Returns the <code>COverlaySetting</code> object at i in list
     */
    public final COverlaySetting getCOverlaySetting(int i)
    {
        // The cast is sound because cOverlay() only ever receives COverlaySetting objects, added
        // by addColorOverlaySetting.
        return (COverlaySetting)cOverlay().get(i);
    }


    /**
     * Base class for <code>Frames</code> objects,
     * holds a frames array reference
     */
    public static class Frames
    {
        /** Frames array object reference used with setting list */
        public int[] frames = null;
    }

    /**
     * Class that holds a reference to an array of <code>RoiActor</code>
     * for each frame reference stored in frames
     * <p>
     * <b>Note:</b> setting values are passed directly to the
     *              object referenced list
     *
     * @see Frames
     */
    public final static class RoiSetting extends Frames
    {
        /** <code>RoiActor</code> array (corresponds to frames array) */
        public RoiActor[] rois = null;
    }

    /**
     * Class that holds a reference to an array of
     * <code>XpUserAnnotationModel</code>
     * for each frame reference stored in frames
     * <p>
     * <b>Note:</b> setting values are passed directly to the
     *              object referenced list
     *
     * @see Frames
     */
    public final static class UserAnnoSetting extends Frames
    {
        /**
         * <code>XpUserAnnotationModel</code> array
         * (corresponds to frames array)
         */
        public XpUserAnnotationModel[] uams = null;
    }

    /**
     * Class that holds <code>double</code>
     * Window Width/Window Level for each frame reference stored
     * in frames
     * <p>
     * <b>Note:</b> setting values are passed directly to the
     *              object referenced list
     *
     * @see Frames
     */
    public final static class WWWLSetting extends Frames
    {
        /** Window Width values (corresponds to frames array) */
        public double[] ww = null;
        /** Window Level values (corresponds to frames array) */
        public double[] wl = null;
    }

    /**
     * Class that holds <code>double</code> zoom values
     * for each frame reference stored
     * in frames
     * <p>
     * <b>Note:</b> setting values are passed directly to the
     *              object referenced list
     *
     * @see Frames
     */
    public final static class ZoomSetting extends Frames
    {
        /** zoom values (corresponds to frames array) */
        public double[] zoom = null;
    }

    /**
     * Class that holds <code>double</code> position X and Y corresponding
     * to each frame in frames list
     * <p>
     * <b>Note:</b> setting values are passed directly to the
     *              object referenced list
     *
     * @see Frames
     */
    public final static class PanSetting extends Frames
    {
        /** Position X values (corresponds to frames array) */
        public double[] panX = null;
        /** Position Y values (corresponds to frames array) */
        public double[] panY = null;
    }

    /**
     * Class that holds Inverse Video on/off state corresponding
     * to each frame in frames list
     * <p>
     * <b>Note:</b> setting values are passed directly to the
     *              object referenced list
     *
     * @see Frames
     */
    public static class IVSetting extends Frames
    {
        /**
         * Inverse Video on/off, <code>true/false</code>, state
         * (corresponds to frames array)
         */
        public boolean[] iv = null;
    }

    /**
     * Class that holds <code>XpColorOverlay</code> Color Overlay objects
     * corresponding to each frame in frames list
     * <p>
     * <b>Note:</b> setting values are passed directly to the
     *              object referenced list
     *
     * @see Frames
     */
    public static class COverlaySetting extends Frames
    {
        /**
         * <code>XpColorOverlay</code> array
         *  (corresponds to frames array)
         */
        public XpColorOverlay[] coverlay = null;
    }


    /**
     * @return <code>RoiSetting</code> AList for reference setting
     */
    private List rois()
    {
        // Lazy creation keeps unused setting kinds from holding a list. The count getters read the
        // fields directly so that they never trigger creation.
        if (roiList == null)
        {
            roiList = new ArrayList(LIST_SIZE);
        }
        return roiList;
    }

    /**
     * @return <code>UserAnnoSetting</code> AList for reference setting
     */
    private List userAnnos()
    {
        if (annoList == null)
        {
            annoList = new ArrayList(LIST_SIZE);
        }
        return annoList;
    }

    /**
     * @return <code>WWWLSetting</code> AList for reference setting
     */
    private List wwwl()
    {
        if (wwwlList == null)
        {
            wwwlList = new ArrayList(LIST_SIZE);
        }
        return wwwlList;
    }

    /**
     * @return <code>ZoomSetting</code> AList for reference setting
     */
    private List zooms()
    {
        if (zoomList == null)
        {
            zoomList = new ArrayList(LIST_SIZE);
        }
        return zoomList;
    }

    /**
     * @return <code>PanSetting</code> AList for reference setting
     */
    private List pans()
    {
        if (panList == null)
        {
            panList = new ArrayList(LIST_SIZE);
        }
        return panList;
    }

    /**
     * @return <code>IVSetting</code> AList for reference setting
     */
    private List iv()
    {
        if (ivList == null)
        {
            ivList = new ArrayList(LIST_SIZE);
        }
        return ivList;
    }

    /**
     * @return <code>COverlaySetting</code> AList for reference setting
     */
    private List cOverlay()
    {
        if (cOverlayList == null)
        {
            cOverlayList = new ArrayList(LIST_SIZE);
        }
        return cOverlayList;
    }



    /** Frame based <code>ROI</code> settings storage */
    private List roiList = null;
    /** Frame based <code>UAM</code> settings storage */
    private List annoList = null;
    /** Frame based Window Width / Window Level settings storage */
    private List wwwlList = null;
    /** Frame based Zoom settings storage */
    private List zoomList = null;
    /** Frame based position settings storage */
    private List panList = null;
    /** Frame based Inverse Video settings storage */
    private List ivList = null;
    /** Frame based Color Overlay settings storage */
    private List cOverlayList = null;
}
