/*
 * Loads one series into a viewport, choosing the path by series kind. A presentation-state series
 * goes straight to CvImageLoader inside a one-step task. Any other series is validated against the
 * DATASET_2D_1 model, set as that model's data, filled with blank frames, and handed to an
 * XpReplaceImageLoader that swaps in the real images; update forwards interrupt requests to that
 * loader.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

/**
 * {@link Runnable} that loads a single series into a viewport. Presentation state series are loaded through
 * {@link CvImageLoader}; other series are first filled with blank images which are then replaced one by one by
 * {@link XpReplaceImageLoader}.
 */
public class XpSingleSeriesLoadRunner implements Runnable, Observer {
    private DMObject[] series = null;
    private TaskMonitor taskMonitor = null;
    /**
     * Created only on the non-PR path; before that, update has nowhere to forward an interrupt and
     * drops it.
     */
    private XpReplaceImageLoader reploader = null;
    private XpViewport vp = null;

    public XpSingleSeriesLoadRunner(DMObject[] series, XpViewport vp, TaskMonitor taskmonitor) {
        this.series = series;
        this.taskMonitor = taskmonitor;
        this.vp = vp;       
    }

    public void run() {
        try {
            // Only the first series entry decides the path and supplies the images, so series must
            // hold at least one element.
            if (DatasetLoaderUtils.isPRSeries(series[0])) { //Consider PR loading differently
                // A PR series on a viewport that is not a composite port is skipped with no task
                // begun.
                if(vp instanceof XpCompositePort){
                    taskMonitor.taskBegin("DATA_LOADING_TASK_2D_SINGLE_IMAGE",1);
                    XpCompositePort compPort = (XpCompositePort)vp;                            
                    CvImageLoader.getInstance().loadData(compPort, series, true);
                    // This ends the task begun above.
                    taskMonitor.taskDone("DATA_LOADING_TASK_2D_SINGLE_IMAGE");
                }
            } else {  
                //Show blank images first, then replace them with the series images
                DataContext dataContext = ContextProvider.getDataContext(DatasetLoaderUtils.APP_ID);
                reploader = new XpReplaceImageLoader();
                DatasetModel model = dataContext.getDatasetModel("DATASET_2D_1");
                String validationResult = model.getDataset().getDataSetValidator().validateImages(series[0].getRelated("image"));
                if ("SUPPORTED_MODALITY".equals(validationResult)) {
                    XpBlankImageLoader blankloader = new XpBlankImageLoader();
                    // The model's data is set before either loader is called, since each reads the
                    // series from the model.
                    model.getDataset().setData(series[0]);
                    blankloader.load(vp, model, CvPropertiesManager.getProperties(), taskMonitor);
                    // Called after the blank loader and before run, so the FrameIndex listener is
                    // registered before any replacement starts.
                    reploader.load(vp, model, CvPropertiesManager.getProperties(), taskMonitor);
                    // On the event thread the replacement runs on a new thread so its loop does
                    // not hold up Swing; elsewhere it runs here and this method returns only when
                    // loading ends.
                    if (SwingUtilities.isEventDispatchThread()) {
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                reploader.run();
                            }
                        });
                        t.start();
                    }else{
                        reploader.run();
                    }
                }
            }
        } finally {            
            vp = null;
            series = null;
        }
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        if (reploader != null) {
            reploader.update(o, arg);
        }
    }
}
