/*
 * Builds a paged Swing text report for a DICOM exam, series or single image, and lets the user
 * film it on the default print service or save every page as an image in the local database. A
 * page finds its reference object either from a viewport capability or from a given DMObject. It
 * reads an XML layout chosen by modality and image type, fills a header panel from the first row
 * object, and splits the rows into one table model per page. The header height decides how many
 * rows fit on the first page, so init must build the header before it computes the page count and
 * models. Saving and filming work on a clone without buttons that steps through its pages with
 * setPage.
 */
package com.ge.med.cse.cvf.textpage;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.cse.cvf.comparators.NumberComparator;
import com.ge.med.cse.cvf.crossref.XpSliceCollectionRoi;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.PrintProgress;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.SeriesPrint;
import com.ge.med.cse.cvf.print.XpFilmErrorLookup;
import com.ge.med.cse.cvf.roi.CvContinuousReporter;
import com.ge.med.cse.cvf.roi.CvFreeHandRoi;
import com.ge.med.cse.cvf.roi.CvImageGrid;
import com.ge.med.cse.cvf.roi.CvImageMatte;
import com.ge.med.cse.cvf.roi.CvPointRoi;
import com.ge.med.cse.cvf.roi.CvPolygonRoi;
import com.ge.med.cse.cvf.roi.CvRectangularRoi;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPageablePort;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.cse.cvf.util.ScreenSaveUtil;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.event.PrintJobAttributeEvent;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.xml.sax.SAXException;

/**
 * The panel holds either a content table for series or exam pages or an ROI table, chosen by
 * isROIPage, never both. Paging swaps the model shown in that single table instead of creating new
 * tables.
 */
public class TextPage extends JPanel {

    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Property name fired by the Quit button, going from false to true, so a listener registered
     * for this name can close the page.
     */
    public static final String CLOSE_TEXT_PAGE = "close_text_page";
    /**
     * Rows that fit on a page that has no header, read from the TEXTPAGE_HEIGHT property. The
     * property must hold an integer, otherwise this initializer throws NumberFormatException and
     * no TextPage can be built.
     */
    protected final int MAX_TABLE_ROWS = Integer.parseInt(CvPropertiesManager.getProperty("TEXTPAGE_HEIGHT"));
    /**
     * Rows left for the first page after the header takes its share. init computes it once the
     * header panel's preferred size is known; it is 0 until then, so getPageCount called earlier
     * counts as if the first page held no rows.
     */
    protected int INITIAL_TABLE_ROWS = 0;
    /**
     * Largest label count of the two header columns. It only grows, so this instance never sizes
     * its header smaller than one it built before.
     */
    protected int NUMBER_OF_HEADER_LABELS = 0;
    /**
     * Pixel height of one header label row, used both for the header panel's preferred height and
     * in the first-page row budget.
     */
    protected final int HEADER_LABEL_HEIGHT = 17;
    /**
     * Size of the rendered page, from the PAGE_WIDTH and PAGE_HEIGHT properties with 512 as the
     * default for each.
     */
    private Dimension pageDimensions = new Dimension(Integer.parseInt(CvPropertiesManager.getProperty("PAGE_WIDTH", "512")), Integer.parseInt(CvPropertiesManager.getProperty("PAGE_HEIGHT", "512")));
    public final TextPageManager.TextPageType pageType;
    /**
     * Number of table models, set from getPageCount by buildTableModels or buildROITableModels and
     * used by page(...) as its bound.
     */
    protected int pageCount;
    /**
     * Zero-based index of the page that page(...) is showing.
     */
    public int pageToDisplay = 0;
    /**
     * Row objects for the table, sorted: the images of a series, the series of a study, or the
     * single image of an ROI page. dmos[0] also supplies every header value.
     */
    protected DMObject[] dmos = null;
    private String strModality;
    private String strImageType = null;
    private DMObject refDMO;
    private DMObject seriesDMO;
    private String query;
    private String refImagePath = null;
    /**
     * Reads the layout XML chosen by getTextPageXMLPath. Its "Left", "Right", "Table" and
     * "ROITable" element lists drive the header and the table columns.
     */
    private TextPageXMLParser parser;
    private String strXmlPath = null;
    private String[] roiTableHeader;
    private JPanel headerPanel;
    private JPanel tblPnl;
    private JPanel buttonPanel;
    private JTable contentTable;
    private JTable roiTable;
    private ContentTableModel[] tableModel;
    private ROITableModel[] roiModel;
    private JScrollPane imgPane;
    /**
     * True only for ROI pages. It selects the ROI table, the ROI models and the ROI branch of
     * getPageCount.
     */
    private boolean isROIPage = false;
    private JButton quit = new JButton(CvUtils.getIcon("XP_QUIT_ICON"));
    private JButton film = new JButton(CvUtils.getIcon("XP_FILM_ICON"));
    private JButton save = new JButton(CvUtils.getIcon("XP_SAVE_ICON"));
    private JButton previous = new JButton(CvUtils.getIcon("XP_PREVIOUS_ICON"));
    private JButton next = new JButton(CvUtils.getIcon("XP_NEXT_ICON"));
    /**
     * One ROI row per filtered ROI actor, filled by populateROIElements or passed to the ROI
     * constructor. clone hands this same array to the copy.
     */
    ROIElement[] roieleElements;

    /**
     * Builds a page from the selected viewport. getSeriesObject resolves the DMObjects and also
     * records modality, image type and image path. For ROI pages it returns matching image
     * objects, so init gets an image and the table rows come from populateROIElements, not from
     * the database.
     */
    public TextPage(Capable cap, TextPageManager.TextPageType type) throws SAXException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {

        this.pageType = type;
        // For ROI pages the query also matched the image number, so this array holds images, not
        // series.
        DMObject[] seriesObj = getSeriesObject(cap);
        if (seriesObj == null || seriesObj.length == 0) {
            logger.log(Level.INFO, "Selected port empty");
            throw new InstantiationException("Selected port empty");
        }

        // Only ROI pages need viewport data beyond the series object; SERIES and EXAM pages read
        // everything from the database in init.
        switch (this.pageType) {
            case SERIES:
            case EXAM:
                break;
            case ROI:
                populateROIElements(cap);

                break;
            default:
                throw new IllegalArgumentException("Unsupported textpage type");
        }

        // When the query returns several objects, only the first is used.
        init(seriesObj[0]);
    }

    /**
     * Builds a page directly from a series or image object, as clone does for SERIES and EXAM
     * pages. This constructor leaves roieleElements unset.
     */
    public TextPage(DMObject seriesObj, TextPageManager.TextPageType type) throws SAXException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (seriesObj == null) {
            logger.log(Level.INFO, "Selected port empty");
            throw new InstantiationException("Selected port empty");
        }
        this.pageType = type;
        init(seriesObj);
    }

    /**
     * Builds an ROI page from ROI rows already gathered, which lets clone copy an ROI page without
     * reading the viewport.
     */
    public TextPage(DMObject seriesObj, TextPageManager.TextPageType type, ROIElement[] rois) throws SAXException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (seriesObj == null) {
            logger.log(Level.INFO, "Selected port empty");
            throw new InstantiationException("Selected port empty");
        }
        this.pageType = type;
        roieleElements = rois;
        init(seriesObj);
    }

    /**
     * Reads the ROIs of the selected viewport into roieleElements. A composite port supplies the
     * selected frame's ROI list, filtered by getFilteredROI, and the children of its image
     * component, which getROIInfo searches to transform each ROI center to RAS.
     */
    private void populateROIElements(Capable cap) {
        XpViewport port = (XpViewport) ((SelectionCapable) cap).getViewportComponent(((SelectionCapable) cap).getComponentSelection());
        Component[] roiVc = null;
        RoiActor list[] = null;

        if (port instanceof XpCompositePort) {
            XpFrameVisualizer viz = ((XpCompositePort) port).getSelectedPort();
            roiVc = viz.getMedicalImageVc().getImageVc().getComponents();
            list = getFilteredROI(viz.getRois());
        } else if (port instanceof T3DViewport) {
            roiVc = ((T3DViewport) port).getT3DComponent().getComponents();
        }

        // 3D viewports provide no ROI list
        roieleElements = new ROIElement[list != null ? list.length : 0];
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                RoiActor roi = list[i];
                // Each actor becomes one row in list order, so roieleElements[i] describes
                // list[i].
                ROIElement elem = getROIInfo(roi, roiVc);
                roieleElements[i] = elem;
            }
        }
    }

    /**
     * Sets the page up in a fixed order. Modality and image type must be known before the XML path
     * is chosen. dmos must exist before buildHeaderPanel formats dmos[0]. The header must be built
     * before INITIAL_TABLE_ROWS is derived from its height, and the models must exist before
     * buildTextPage creates the table on model 0.
     */
    private void init(DMObject seriesObj) throws SAXException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (seriesObj == null) {
            logger.log(Level.INFO, "Selected port empty");
            throw new InstantiationException("Selected port empty");
        }

        this.seriesDMO = seriesObj;
        // Overwrites any modality that getSeriesObject read from the frame, so the value used from
        // here on comes from the object passed in.
        strModality = (String) seriesObj.getValue(0x0008, 0x0060);
        strImageType = DicomUtils.getImageType(seriesObj, false);

        switch (pageType) {
            case SERIES:
                strXmlPath = getTextPageXMLPath(TextPageManager.TextPageType.SERIES);
                this.refDMO = seriesObj;
                break;

            case EXAM:
                strXmlPath = getTextPageXMLPath(TextPageManager.TextPageType.EXAM);
                // An exam page reports on the study, reached through the first related "study"
                // object of the series.
                this.refDMO = seriesObj.getRelated("study")[0];
                break;

            case ROI:
                isROIPage = true;
                strXmlPath = getTextPageXMLPath(TextPageManager.TextPageType.ROI);
                this.refDMO = seriesObj;
                break;

            default:

                throw new IllegalArgumentException("Unsupported textpage type");
        }

        // getTextPageXMLPath returns null when neither the modality-specific property nor the
        // Default property exists.
        if (strXmlPath == null) {
            throw new IllegalArgumentException("Unsupported textpage type");
        }
        parser = new TextPageXMLParser(strXmlPath);
        // initUI only styles the buttons. It runs before the refDMO check, so a missing study
        // still ends in InstantiationException after the parser has loaded.
        initUI();
        if (refDMO == null) {
            logger.log(Level.INFO, "Selected port empty");
            throw new InstantiationException("Selected port empty");
        }

        // The row type follows the reference type. Series pages list images sorted by the tag that
        // getSeriesObject reads as the image number. Study pages list series sorted by the tag it
        // reads as the series number.
        if (this.refDMO.getType().equalsIgnoreCase("series")) {
            this.dmos = this.sort(this.refDMO.getRelated("image"), new DMTag(0x0020, 0x0013));
        } else if (this.refDMO.getType().equalsIgnoreCase("study")) {
            this.dmos = this.sort(this.refDMO.getRelated("series"), new DMTag(0x0020, 0x0011));
        } else if (this.refDMO.getType().equalsIgnoreCase("image")) {
            // An image reference, which is what an ROI page gets, yields one row object, so the
            // header still has dmos[0] to read.
            this.dmos = new DMObject[]{this.refDMO};
        } else {
            throw new IllegalArgumentException("Unsupported DMObject types");
        }

        buildHeaderPanel();
        // The first page's rows scale MAX_TABLE_ROWS by the share of page height left after the
        // header, one more label height and 8 pixels. Example: with MAX_TABLE_ROWS 40, page height
        // 512 and a header of 6 labels (102 px), 40 * (512 - 127) / 512 = 15400 / 512, which
        // truncates to 30 rows.
        INITIAL_TABLE_ROWS = MAX_TABLE_ROWS * (this.pageDimensions.height - (this.headerPanel.getPreferredSize().height + HEADER_LABEL_HEIGHT + 8)) / this.pageDimensions.height;
        logger.log(Level.INFO, "Is ROI page:" + isROIPage + ", INITIAL_TABLE_ROWS: " + INITIAL_TABLE_ROWS);
        // The first page is shown first, so there is no earlier page to go back to.
        previous.setEnabled(false);
        next.setEnabled(getPageCount() > 1 ? true : false);
        if (isROIPage) {
            buildROITableModels();
        } else {
            buildTableModels();
        }

        buildTextPage();
        this.setPreferredSize(pageDimensions);
    }

    /**
     * Relies on the declaration order of the TextPageType constants; the switch on 0, 1 and 2 in
     * savePage depends on it.
     */
    private final int getPageTypeIndex() {
        return this.pageType.ordinal();
    }

    /**
     * Resolves the DMObjects behind the frame of the given capability by querying the local
     * database. It returns null when the capability has no FrameOwner or its frame is not a
     * DM-backed medical image; the first constructor turns that null into InstantiationException.
     */
    private DMObject[] getSeriesObject(Capable cap) {
        com.ge.med.terra.jami.capable.FrameOwner focap = (com.ge.med.terra.jami.capable.FrameOwner) cap.getCapable(com.ge.med.terra.jami.capable.FrameOwner.class.getName());
        // Reset so that query stays null when no medical frame is found.
        query = null;

        if (focap != null) {
            XpImage img = focap.getFrame();
            if (img instanceof XpMedicalDmImage) {

                XpMedicalDmImage medicalImg = (XpMedicalDmImage) img;
                DMImage dmi = medicalImg.getDMImage();
                refImagePath = dmi.getFilePath();
                strModality = (String) ((XpMedicalDmImage) img).getDMImage().getValue(0x0008, 0x0060);
                strImageType = DicomUtils.getImageType(dmi, false);
                String seriesid = (String) ((XpMedicalDmImage) img).getDMImage().getValue(new DMTag(0x0020, 0x0011));
                String seriesuid = (String) ((XpMedicalDmImage) img).getDMImage().getValue(new DMTag(0x0020, 0x000E));
                // The query always matches the series UID, and adds the series number only when it
                // is not blank. Example: UID u and number 3 give "(0x0020, 0x000E) = u AND
                // (0x0020, 0x0011) = 3".
                query = "(0x0020, 0x000E) = " + seriesuid;
                if (seriesid != null && seriesid.trim().length() != 0) {
                    query = query + " AND (0x0020, 0x0011) = " + seriesid;
                }

                // ROI pages narrow the query to the image the ROIs are drawn on, using its trimmed
                // image number, and ask for "image" objects. When the image number is blank, every
                // image of the series matches and the constructor uses the first one.
                if (pageType == TextPageManager.TextPageType.ROI) {
                    String imgNumber = (String) ((XpMedicalDmImage) img).getDMImage().getValue(new DMTag(0x0020, 0x0013));
                    if (imgNumber != null && imgNumber.trim().length() != 0) {
                        query = query + " AND (0x0020, 0x0013) = " + imgNumber.trim();
                    }
                    return CvUtils.getDMSystem().getLocalDB().getRelated("image", new DMQuery(query));
                }
                // Other page types ask for the matching "series" objects.
                return CvUtils.getDMSystem().getLocalDB().getRelated("series", new DMQuery(query));
            }
        }
        return null;
    }

    /**
     * Names each button and the panel, removes the button margins and gives every button a
     * preferred size of 70 by 30 pixels.
     */
    protected void initUI() {
        this.quit.setName("Quit");
        this.film.setName("Film");
        this.save.setName("Save");
        this.previous.setName("Previous");
        this.next.setName("Next");
        this.setName("TextPage");

        this.quit.setMargin(new Insets(0, 0, 0, 0));
        this.film.setMargin(new Insets(0, 0, 0, 0));
        this.save.setMargin(new Insets(0, 0, 0, 0));
        this.previous.setMargin(new Insets(0, 0, 0, 0));
        this.next.setMargin(new Insets(0, 0, 0, 0));

        this.quit.setPreferredSize(new Dimension(70, 30));
        this.film.setPreferredSize(new Dimension(70, 30));
        this.save.setPreferredSize(new Dimension(70, 30));
        this.previous.setPreferredSize(new Dimension(70, 30));
        this.next.setPreferredSize(new Dimension(70, 30));

    }

    /**
     * Returns the object the page reports on: a series, a study for exam pages, or an image for
     * pages built from an image.
     */
    public DMObject getRefDMO() {
        return this.refDMO;
    }

    /**
     * Counts one first page of INITIAL_TABLE_ROWS rows plus as many MAX_TABLE_ROWS pages as the
     * remaining rows need. Example: 75 rows with 30 and 40 leaves 45, and 45 / 40 = 1 with 5 over,
     * giving 1 + 2 = 3 pages (30, 40, 5 rows). 70 rows leave exactly 40, giving 1 + 1 = 2 pages.
     */
    public int getPageCount() {

        int count;
        if (this.isROIPage) {
            int numberofROI = roieleElements != null ? roieleElements.length : 0;
            // Fewer rows than INITIAL_TABLE_ROWS make count negative but greater than
            // -MAX_TABLE_ROWS. Truncating division then gives 0, the remainder is not positive,
            // and the result is 1 page.
            count = numberofROI - INITIAL_TABLE_ROWS;
            return count % MAX_TABLE_ROWS > 0 ? count / MAX_TABLE_ROWS + 2 : count / MAX_TABLE_ROWS + 1;
        } else {
            count = dmos.length - INITIAL_TABLE_ROWS;
            return count % MAX_TABLE_ROWS > 0 ? count / MAX_TABLE_ROWS + 2 : count / MAX_TABLE_ROWS + 1;
        }
    }

    /**
     * Builds one ContentTableModel per page over the sorted dmos, with columns from the "Table"
     * elements that apply to the modality. Page 0 takes min(INITIAL_TABLE_ROWS, rows), middle
     * pages take MAX_TABLE_ROWS each, and the last page takes the remainder, or a full page when
     * the remainder is 0. With 75 rows, 30 and 40, the pages hold dmos[0..29], [30..69] and
     * [70..74].
     */
    protected TableModel[] buildTableModels() {
        int index = 0;
        UiElement[] columnNames = null;
        columnNames = this.parser.getUiElementDetails("ui", "Table");

        columnNames = this.getFilteredForModality(columnNames);
        // With no applicable column, no models are built and the current tableModel is returned;
        // it is null on the first build.
        if (columnNames == null) {
            return tableModel;
        }
        for (int i = 0; i > columnNames.length; i++) {
            columnNames[i].strName = CvUtils.getResourceBundle().getString(columnNames[i].strName);
        }
        // Replaces each column's resource key with its localized text, changing strName on the
        // UiElement objects themselves, so those names are no longer keys afterwards.
        for (int i = 0; i < columnNames.length; i++) {
            columnNames[i].strName = CvUtils.getResourceBundle().getString(columnNames[i].strName);
        }
        int INITIAL_TBL_ROWS = Math.min(this.INITIAL_TABLE_ROWS, this.dmos.length);
        // Rows on the last page; 0 means the rows after page 0 fill whole pages.
        int remaining = (this.dmos.length - INITIAL_TBL_ROWS) % this.MAX_TABLE_ROWS;
        this.pageCount = this.getPageCount();

        //Create tablemodel for each page
        this.tableModel = new ContentTableModel[pageCount];
        //populate each tablemodel with dmos

        DMObject[] first = new DMObject[INITIAL_TBL_ROWS];
        for (int j = 0; j < INITIAL_TBL_ROWS; j++) {
            first[j] = this.dmos[j];
        }
        // Page 0 always gets a model, even an empty one, so buildTable has a model to show.
        tableModel[0] = new ContentTableModel(columnNames, first);
        index += INITIAL_TBL_ROWS;
        for (int i = 1; i < pageCount; i++) {

            // Every page between the first and the last is full.
            if (i < pageCount - 1) {
                DMObject[] rest = new DMObject[MAX_TABLE_ROWS];

                for (int j = 0; j < MAX_TABLE_ROWS; j++) {
                    rest[j] = this.dmos[j + index];

                }
                tableModel[i] = new ContentTableModel(columnNames, rest);
                index += MAX_TABLE_ROWS;
            } else if (i == pageCount - 1 && remaining == 0) {
                DMObject[] rest = new DMObject[MAX_TABLE_ROWS];

                for (int j = 0; j < MAX_TABLE_ROWS; j++) {
                    rest[j] = this.dmos[j + index];

                }
                tableModel[i] = new ContentTableModel(columnNames, rest);
                index += MAX_TABLE_ROWS;
            } else if (i == pageCount - 1 && remaining > 0) {
                // The last page is sized to the leftover rows.
                DMObject[] rest = new DMObject[remaining];
                for (int j = 0; j < remaining; j++) {
                    rest[j] = this.dmos[j + index];

                }
                tableModel[i] = new ContentTableModel(columnNames, rest);
                index += remaining;

            }
        }
        return tableModel;
    }

    /**
     * Splits roieleElements into ROITableModel pages the same way buildTableModels splits dmos.
     * Headers come from the "ROITable" elements for this modality and are used as given, with no
     * bundle lookup here. When no column applies, roiTableHeader stays null and no ROI model is
     * built.
     */
    protected void buildROITableModels() {
        int index = 0;
        UiElement[] columnNames = null;
        columnNames = this.parser.getUiElementDetails("ui", "ROITable");
        columnNames = this.getFilteredForModality(columnNames);
        ROIElement[] first = null;
        ROIElement[] rest = null;

        if (columnNames != null) {
            roiTableHeader = new String[columnNames.length];
            for (int i = 0; i < roiTableHeader.length; i++) {
                roiTableHeader[i] = columnNames[i].strName;

            }


        }

        int INITIAL_TBL_ROWS = Math.min(this.INITIAL_TABLE_ROWS, this.roieleElements.length);
        int remaining = (this.roieleElements.length - INITIAL_TBL_ROWS) % this.MAX_TABLE_ROWS;
        this.pageCount = this.getPageCount();
        // Sets next again from the ROI page count, after the earlier setEnabled in init.
        this.next.setEnabled(pageCount > 1);

        //Create tablemodel for each page
        this.roiModel = new ROITableModel[pageCount];
        //populate each tablemodel with ROI elements
        for (int i = 0; i < pageCount; i++) {
            first = new ROIElement[INITIAL_TBL_ROWS];
        }
        // Page 0's rows are copied from the front of roieleElements.
        if (first != null) {
            for (int j = 0; j < INITIAL_TBL_ROWS; j++) {
                first[j] = this.roieleElements[j];
            }
            // Model 0 is built only when headers exist; otherwise roiModel[0] stays null.
            if (this.roiTableHeader != null) {
                roiModel[0] = new ROITableModel(this.roiTableHeader, first);
            }
        }
        index += INITIAL_TBL_ROWS;
        if (this.roiTableHeader != null) {
            for (int i = 1; i < pageCount; i++) {

                if (i < pageCount - 1) {
                    rest = new ROIElement[MAX_TABLE_ROWS];

                    for (int j = 0; j < MAX_TABLE_ROWS; j++) {
                        rest[j] = this.roieleElements[j + index];

                    }
                    roiModel[i] = new ROITableModel(this.roiTableHeader, rest);
                    index += MAX_TABLE_ROWS;
                } else if (i == pageCount - 1 && remaining == 0) {
                    rest = new ROIElement[MAX_TABLE_ROWS];

                    for (int j = 0; j < MAX_TABLE_ROWS; j++) {
                        rest[j] = this.roieleElements[j + index];

                    }
                    roiModel[i] = new ROITableModel(this.roiTableHeader, rest);
                    index += MAX_TABLE_ROWS;
                } else if (i == pageCount - 1 && remaining > 0) {
                    rest = new ROIElement[remaining];
                    for (int j = 0; j < remaining; j++) {
                        rest[j] = this.roieleElements[j + index];

                    }
                    roiModel[i] = new ROITableModel(this.roiTableHeader, rest);
                    index += remaining;

                }
            }
        }

    }

        /**
         * Returns the ROI actors that get a table row, in their original order. Image mattes,
         * image grids and slice-collection ROIs are skipped.
         */
        private RoiActor[] getFilteredROI(List<RoiActor> toFilter)
        {
            Vector<RoiActor> toReturn = new Vector<RoiActor>();
            for (int i = 0; i < toFilter.size(); i++) {
                if((toFilter.get(i)) instanceof CvImageMatte ||
                   (toFilter.get(i)) instanceof CvImageGrid ||
                   (toFilter.get(i)) instanceof XpSliceCollectionRoi){}
                else toReturn.add(toFilter.get(i));
            }
            RoiActor[] rois =toReturn.toArray(new RoiActor[toReturn.size()]);
            toReturn.clear();
            return rois;
        }

        /**
         * Sorts the array in place with a NumberComparator on the tag's group and element, and
         * returns that same array.
         */
        protected DMObject[] sort(DMObject[] toSort, DMTag tag) {
        Arrays.sort(toSort, new NumberComparator(tag.getGroup(), tag.getElement()));
        return toSort;    
    }

    /**
     * Moves one page forward or back and rebuilds the panel. The header is shown only on page 0,
     * the table sits in the center and the buttons at the bottom. Previous is disabled on the
     * first page and next on the last.
     */
    public void page(boolean isNext) {

        if (isNext) {
            if (this.pageToDisplay < this.pageCount) {
                this.pageToDisplay++;
            }
        } else {
            if (this.pageToDisplay > 0) {
                this.pageToDisplay--;

            }

        }
        try {
            // Everything is removed and added again because page 0 carries the header and later
            // pages do not.
            this.removeAll();
            //IF CPAGE to display is the last page then next should be disabled
            //when going back from last page to the first page of the multipage,
            //table model should be set accordingly
            setModel(this.pageToDisplay);

            if (this.pageToDisplay == 0) {
                this.add(this.headerPanel, BorderLayout.NORTH);
                this.add(this.tblPnl);
                this.add(this.buttonPanel, BorderLayout.SOUTH);
                previous.setEnabled(false);
                next.setEnabled(true);
            } else if (this.pageToDisplay < this.pageCount - 1) {
                // Added without a constraint, so BorderLayout places it in the center.
                this.add(this.tblPnl);
                this.add(this.buttonPanel, BorderLayout.SOUTH);
                previous.setEnabled(true);
                next.setEnabled(true);
            } else {
                this.add(this.tblPnl);
                this.add(this.buttonPanel, BorderLayout.SOUTH);
                previous.setEnabled(true);
                next.setEnabled(false);
            }
            // revalidate lays out the newly added children before the repaint below.
            this.revalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.repaint();
    }

    /**
     * Points the single table at the given page's model, then sizes the columns to the new
     * contents, because widths measured on another page may not fit.
     */
    private void setModel(int index) {
        if (this.isROIPage == false) {
            this.contentTable.setModel(this.tableModel[index]);
            this.contentTable.repaint();
            setColumnWidth(this.contentTable);

        } else {
            this.roiTable.setModel(this.roiModel[index]);
            this.roiTable.repaint();
            setColumnWidth(this.roiTable);
        }
    }

    /**
     * Lays out page 0 with the header north, the table in the center and the buttons south. It
     * needs the models, because the table is created on model 0.
     */
    protected void buildTextPage() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        this.setLayout(new BorderLayout());
        if (isROIPage == false) {
            buildTable();
        } else {
            buildROITable();
        }
        buildButtonPanel();
        this.add(this.headerPanel, BorderLayout.NORTH);
        this.add(this.tblPnl);
        this.add(this.buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Builds the header from the "Left" and "Right" XML lists, filtered by modality. Each header
     * row is its own GridBagLayout panel. Labels pair up by index, then leftover left labels and
     * finally leftover right labels each get a row. Example: 5 left and 7 right labels give rows 0
     * to 4 paired and rows 5 and 6 right only.
     */
    protected void buildHeaderPanel() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SAXException, IOException {
        /*
         * Get a list of UI elements to be included in Left Panel
         */
        UiElement[] leftpanelElements = parser.getUiElementDetails("ui", "Left");
        /*
         * Filter out those UI elements that are not applicable to this modality
         */
        leftpanelElements = this.getFilteredForModality(leftpanelElements);

        /*
         * Get a list of UI elements to be included in Right Panel
         */
        UiElement[] rightpanelElements = parser.getUiElementDetails("ui", "Right");
        /*
         * Filter out those UI elements that are not applicable to this modality
         */
        rightpanelElements = this.getFilteredForModality(rightpanelElements);

        /*
         * Create a panel and use GridbagLayout to render UI elements
         */
        this.headerPanel = new JPanel(new GridBagLayout());
        this.headerPanel.setName(TextPage.class.getName() + "headerPanel");

        /*
         * Create JLabels corrosponding to each element in the lists
         */
        int labelCount = 0;
        Font font = headerPanel.getFont();

        List<JLabel> leftlbl = getHeaderPanelLabels(leftpanelElements, font);
        List<JLabel> rightlbl = getHeaderPanelLabels(rightpanelElements, font);

        // getHeaderPanelLabels returns null when the modality filter kept no element, and that
        // counts as zero labels.
        int lsize = leftlbl != null ? leftlbl.size() : 0;
        int rsize = rightlbl != null ? rightlbl.size() : 0;
        labelCount = lsize;

        if (rsize > labelCount) {
            labelCount = rsize;
        }

        if (NUMBER_OF_HEADER_LABELS < labelCount) {
            NUMBER_OF_HEADER_LABELS = labelCount;
        }

        // The preferred height is 17 pixels per row of the taller column, so 7 labels give 119
        // pixels. It feeds INITIAL_TABLE_ROWS in init, so each extra label row takes about
        // MAX_TABLE_ROWS * 17 / page height rows from the first page.
        this.headerPanel.setPreferredSize(new Dimension(this.pageDimensions.width, HEADER_LABEL_HEIGHT * NUMBER_OF_HEADER_LABELS));

        /**
         * First added those left panel labels which has
         * correspondeing right panel labels then those left panel labels which
         * does not have any associated right panel labels and finally added all
         * remaining right panel labels if any additional rights available than
         * left
         *
         */
        int minlblsize = lsize > rsize ? rsize : lsize;
        // The left label sits at gridx 0 with weight 1 and takes the spare width. The right label
        // at gridx 1 has weight 0 and keeps its natural size against the right edge.
        for (int i = 0; i < minlblsize; i++) {
            JPanel pnl = new JPanel(new GridBagLayout());
            // Right Panel with 0 % weight and 10px white space
            pnl.add(rightlbl.get(i), new GridBagConstraints(1, i, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 5), 0, 0));
            rightlbl.get(i).setHorizontalAlignment(SwingConstants.RIGHT);
            //Left panel with 100 % weight
            pnl.add(leftlbl.get(i), new GridBagConstraints(0, i, GridBagConstraints.RELATIVE, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 10), 0, 0));
            leftlbl.get(i).setHorizontalAlignment(SwingConstants.LEFT);
            // row panel with 100 % weight
            headerPanel.add(pnl, new GridBagConstraints(0, i, GridBagConstraints.RELATIVE, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        }
        for (int i = minlblsize; i < lsize; i++) {
            JPanel pnl = new JPanel(new GridBagLayout());
            // Left panel with 100 % weight
            pnl.add(leftlbl.get(i), new GridBagConstraints(0, i, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
            leftlbl.get(i).setHorizontalAlignment(SwingConstants.LEFT);
            headerPanel.add(pnl, new GridBagConstraints(0, i, GridBagConstraints.RELATIVE, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        }
        for (int i = minlblsize; i < rsize; i++) {
            JPanel pnl = new JPanel(new GridBagLayout());
            pnl.add(rightlbl.get(i), new GridBagConstraints(1, i, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
            rightlbl.get(i).setHorizontalAlignment(SwingConstants.RIGHT);
            headerPanel.add(pnl, new GridBagConstraints(0, i, GridBagConstraints.RELATIVE, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    /**
     * Turns UI elements into header labels using dmos[0]. A group element first yields one label
     * that joins its children's values. Then each element gets its own value, from a Formatter
     * class named in the XML, or from its tag when the formatter text is "null". A label is made
     * when that value is not empty or the element's mandatory flag is anything but "false".
     * Returns null for a null array.
     */
    private List<JLabel> getHeaderPanelLabels(UiElement[] uielem, Font fnt) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        List<JLabel> labelList = new ArrayList<JLabel>();

        if (uielem != null) {
            try {
                for (int i = 0; i < uielem.length; i++) {
                    //Group of elements
                    if (uielem[i].getUiElements() != null && uielem[i].getUiElements().size() > 0) {
                        String st = this.parseUIElementGroup(uielem[i]);
                        if (st != null && !st.equals("")) {
                            JLabel lbl = new JLabel(st);
                            lbl.setFont(new Font(fnt.getFontName(), Font.PLAIN, Integer.parseInt(CvPropertiesManager.getProperty("TEXTPAGE_FONT_SIZE"))));
                            lbl.setName(uielem[i].strName.toString());
                            labelList.add(lbl);
                        }
                    }
                    String formatter = uielem[i].getFormatter();
                    Object objAns = null;
                    //Single UI Elements
                    if (!formatter.equals("null")) {
                        // The formatter is loaded by class name and created through its
                        // no-argument constructor, once for each element.
                        Class c = Class.forName(formatter);
                        Formatter f = (Formatter) c.newInstance();
                        objAns = f.format(this.dmos[0]);
                    } else {
                        // An element with neither a tag nor a formatter gets a null value, which
                        // shows as empty.
                        DMTag toQuery = uielem[i].getTag();
                        objAns = toQuery != null ? this.dmos[0].getValue(toQuery) : null;
                    }

                    String ans = "";
                    if (objAns != null) {
                        ans = objAns.toString();
                    }

                    // Mandatory elements appear even when the value is empty, as "Name: ".
                    if (!ans.equals("") || !uielem[i].strIsMandatory.equals("false")) {

                        JLabel lbl = new JLabel(CvUtils.getResourceBundle().getString(uielem[i].strName.toString()) + ": " + ans);
                        lbl.setFont(new Font(fnt.getFontName(), Font.PLAIN, Integer.parseInt(CvPropertiesManager.getProperty("TEXTPAGE_FONT_SIZE"))));
                        lbl.setName(uielem[i].strName.toString());

                        labelList.add(lbl);
                    }

                }
            } catch (Exception e) {
                // Any failure, such as an unknown formatter class or a missing bundle key, ends
                // the loop; the labels built so far are still returned.
                e.printStackTrace();
            }
            return labelList;
        }
        return null;
    }

    /**
     * @param uiElement get List of UI elements from the group
     * @return String containing formatted details of the grouped UI elements
     */
    private String parseUIElementGroup(UiElement uiElement) {
        // Joins "Name: value " pieces for each child that has a formatter; children without one
        // are logged and skipped, not read from their tag. On an exception the method logs it and
        // returns null, which getHeaderPanelLabels treats as an empty group.
        StringBuffer uiGroupElement = new StringBuffer("");
        String st = null;
        try {
            //Extract all the grouped elements
            ArrayList<UiElement> gorupEle = uiElement.getUiElements();
            for (UiElement uiEle : gorupEle) {

                String formatter = uiEle.getFormatter();
                Object objAns = null;
                if (!formatter.equals("null")) {
                    Class c = Class.forName(formatter);
                    Formatter f = (Formatter) c.newInstance();
                    objAns = f.format(this.dmos[0]);
                    uiGroupElement.append(this.getDisplayString(uiEle, objAns));
                } else {
                    logger.log(Level.INFO, "Unable to load the Formatter for the UI Element :" + uiEle.getName());
                }
            }
            st = uiGroupElement.toString();

        } catch (Exception e) {
            logger.log(Level.INFO, "" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return st;
    }

    /**
     * Returns "LocalizedName: value " for one grouped child. It returns an empty string when the
     * value is null, or when it is empty and the element is not mandatory.
     */
    private String getDisplayString(UiElement uiElement, Object objAns) {
        StringBuffer lblstring = new StringBuffer("");

        if (objAns != null) {
            // The value is cast to String, so a formatter returning another type throws
            // ClassCastException, which parseUIElementGroup catches.
            String str = (String) objAns;
            if (!isEmpty(str) || !uiElement.strIsMandatory.equals("false")) {
                //localization
                lblstring.append(CvUtils.getResourceBundle().getString(uiElement.strName));
                lblstring.append(": ");
                lblstring.append(str);
                lblstring.append(" ");
            }
        }
        return lblstring.toString();
    }

    private boolean isEmpty(String str) {

        if (str == null || str.equals("")) {
            return true;
        }
        return false;

    }

    /**
     * Keeps the elements whose modality list contains the current modality, ignoring case, and
     * which the element itself reports as supporting it. Elements without a modality list are
     * dropped. An element that names the modality twice is added twice. Returns null instead of an
     * empty array when nothing matches, and expects a non-null array.
     */
    protected UiElement[] getFilteredForModality(UiElement[] toFilter) {
        Vector<UiElement> toReturn = new Vector<UiElement>();
        for (int i = 0; i < toFilter.length; i++) {
            String[] modality = toFilter[i].getModality();
            if (modality != null) {

                for (int j = 0; j < modality.length; j++) {
                    if (modality[j].equalsIgnoreCase(this.strModality)) {
                        if (toFilter[i].isSupportedModality(modality[j])) {
                            toReturn.add(toFilter[i]);
                        }
                    }
                }
            }
        }
        return toReturn.size() > 0 ? toReturn.toArray(new UiElement[toReturn.size()]) : null;
    }

    /**
     * Creates the content table on page 0's model with the configured font size and a fixed
     * 11-pixel row height, then sizes its columns. The table is wrapped in a scroll pane with both
     * scroll bars turned off, so each page shows only the rows its own model holds.
     */
    protected void buildTable() {

        this.tblPnl = new JPanel(new BorderLayout());
        // 200 is only the preferred height; as the BorderLayout center the panel gets whatever
        // height the header and buttons leave.
        this.tblPnl.setPreferredSize(new Dimension(this.pageDimensions.width, 200));
        this.tblPnl.setName(TextPage.class.getName() + "tblPnl");

        // Imitate the font from the default table header renderer
        Font currentfont = tblPnl.getFont();
        contentTable = new JTable(tableModel[0]);
        contentTable.getTableHeader().setFont(new Font(
                currentfont.getFontName(),
                currentfont.getStyle(),
                Integer.parseInt(CvPropertiesManager.getProperty("TEXTPAGE_FONT_SIZE"))));
        contentTable.setFont(new Font(
                currentfont.getFontName(),
                currentfont.PLAIN,
                Integer.parseInt(CvPropertiesManager.getProperty("TEXTPAGE_FONT_SIZE"))));

        contentTable.setRowHeight(11);
        contentTable.setName("ContentTable");
        try {
            setColumnWidth(contentTable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.imgPane = new JScrollPane(this.contentTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.imgPane.setName(TextPage.class.getName() + "imgPane");
        this.tblPnl.add(this.imgPane);
    }

    /**
     * Builds the ROI table on roiModel[0] the same way buildTable builds the content table.
     */
    private void buildROITable() {

        this.tblPnl = new JPanel(new BorderLayout());
        this.tblPnl.setPreferredSize(new Dimension(this.pageDimensions.width, 200));
        this.tblPnl.setName(TextPage.class.getName() + "tblPnl");

        // Imitate the font from the default table header renderer
        Font currentfont = tblPnl.getFont();
        roiTable = new JTable(roiModel[0]);
        roiTable.getTableHeader().setFont(new Font(
                currentfont.getFontName(),
                currentfont.getStyle(),
                Integer.parseInt(CvPropertiesManager.getProperty("TEXTPAGE_FONT_SIZE"))));
        roiTable.setFont(new Font(
                currentfont.getFontName(),
                currentfont.PLAIN,
                Integer.parseInt(CvPropertiesManager.getProperty("TEXTPAGE_FONT_SIZE"))));

        roiTable.setRowHeight(11);
        roiTable.setName("RoiTable");
        // Called without a surrounding try, so an exception while sizing columns propagates out of
        // the constructor.
        setColumnWidth(roiTable);

        this.imgPane = new JScrollPane(this.roiTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.tblPnl.add(this.imgPane);
    }

    /**
     * Lays out quit, film and save, then a spacer label with 35-pixel side insets, then previous
     * and next, all with weight 1, and wires each button to its action.
     */
    protected void buildButtonPanel() {
        this.buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.add(quit, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(film, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(save, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(new JLabel(""), new GridBagConstraints(3, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 35, 0, 35), 0, 0));
        buttonPanel.add(previous, new GridBagConstraints(4, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(next, new GridBagConstraints(5, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.buttonPanel.setName(TextPage.class.getName() + "buttonPanel");

        this.next.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                page(true);
            }
        });

        // Filming runs doPrint on a new thread so the Swing event thread is not held while the
        // print service works; doPrint disables the film button until the job ends.
        this.film.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                final Thread print_th = new Thread() {

                    @Override
                    public void run() {
                        doPrint();
                    }
                };
                print_th.start();

            }
        });

        // Saving also runs off the event thread. The save button stays disabled while savePage
        // renders and installs every page, and the finally block enables it again even after a
        // failure.
        this.save.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                final Thread print_th = new Thread() {

                    @Override
                    public void run() {
                        try {
                            save.setEnabled(false);
                            savePage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!save.isEnabled()) {
                                save.setEnabled(true);
                            }
                        }
                    }
                };
                print_th.start();
            }
        });

        this.previous.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                page(false);
            }
        });

        this.quit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                firePropertyChange(CLOSE_TEXT_PAGE, false, true);
            }
        });
    }

    /**
     * Builds a fresh page of the same type from this page's objects instead of copying components,
     * then removes its button panel. EXAM passes seriesDMO because init walks from the series to
     * its study. ROI passes the current rows because the DMObject constructors cannot read a
     * viewport. A constructor failure is printed and null is returned.
     */
    @Override
    public Object clone() {
        TextPage page = null;
        try {
            switch (pageType) {

                case SERIES:
                    page = new TextPage(this.refDMO, TextPageManager.TextPageType.SERIES);
                    break;
                case EXAM:
                    page = new TextPage(this.seriesDMO, TextPageManager.TextPageType.EXAM);
                    break;
                case ROI:
                    page = new TextPage(this.refDMO, TextPageManager.TextPageType.ROI, this.roieleElements);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (page == null) {
            return null;
        }
        // This only removes the panel from the current layout; setPage adds it back unless
        // setShowBtnPanel(false) is also called, as savePage and doPrint do.
        page.remove(page.buttonPanel);
        page.revalidate();
        page.repaint();
        return page;
    }

    /**
     * Saves each page of a clone as a screen capture installed in the local database, with an
     * image comment naming the page. A capture that throws is noted and reported after the loop. A
     * null capture stream stops saving at once and reports failure.
     */
    public void savePage() {
        boolean screenSaveFailed = false;
        TextPage page = (TextPage) this.clone();
        // Keeps setPage from adding the button panel back on later pages.
        page.setShowBtnPanel(false);

        page.setSize(pageDimensions);
        DMSystem dmsys = CvUtils.getDMSystem();
        // The clone is built from the same objects, so it has the same pages as this one.
        int pcount = page.getPageCount();
        String serNo = "-1";
        // Only a series reference has a series number; other types keep "-1".
        if (this.refDMO.getType().equalsIgnoreCase("series")) {
            serNo = (String) this.refDMO.getValue(new DMTag(0x0020, 0x0011)); //Series Number
        }
        for (int i = 0; i < pcount; i++) {
            try {
                String imgComments = "";
                // The case values assume ordinal 0 is the exam type, 1 the series type and 2 the
                // ROI type. Example: for ordinal 1, series number 5 and page 2 of 3, the comment
                // is "Series 5 Text Page 2/3".
                switch (getPageTypeIndex()) {
                    case 0:
                        imgComments = "Exam Text Page " + (i + 1) + "/" + pcount;
                        break;
                    case 1:
                        imgComments = "Series " + serNo + " Text Page " + (i + 1) + "/" + pcount;
                        break;
                    case 2:
                        imgComments = "ROI Text Page" + " " + (i + 1) + "/" + pcount;
                        break;
                }

                // The clone, not this visible panel, is rendered at its own size.
                InputStream is = ScreenSaveUtil.getScreenCapture(this.refDMO, page, page.getWidth(), page.getHeight(), imgComments);

                if (is == null) {
                    logger.log(Level.WARNING, "Exception during install : Input stream is NULL while screen capture!!!");
                    logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TP_SS_FAIL"));
                    return;
                }
                dmsys.getLocalDB().install(is);
            } catch (Exception e) {
                screenSaveFailed = true;
                e.printStackTrace();
            }
            // After page i is captured the clone switches to page i + 1 for the next pass; the
            // last page needs no switch.
            if (i < page.getPageCount() - 1) {
                page.setPage(i + 1);
            }

            page.revalidate();
            page.repaint();
        }
        // One message sums up the result for all pages.
        logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString(screenSaveFailed ? "TP_SS_FAIL" : "TP_SS_DONE"));
    }

    ///     PRINTING CODE
    int pagesLeft = -1;
    /**
     * Counts pagesLeft down on the event thread at each print job attribute update, and enables
     * the film button again when it reaches 0. doPrint sets pagesLeft to the page count before
     * printing and to -1 after a failure, so later updates push it further negative and are
     * ignored.
     */
    PrintJobAttributeListener pjal = new PrintJobAttributeListener() {

        public void attributeUpdate(PrintJobAttributeEvent pjae) {
            PrintProgress pp = (PrintProgress) pjae.getAttributes().get(PrintProgress.class);
            (TextPage.this).logger.log(Level.FINEST, "{0} printProgress=" + pp.toString());
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    pagesLeft--;

                    // A negative count means no print is counting down.
                    if (pagesLeft < 0) {
                        return;
                    }
                    if (pagesLeft == 0) {
                        if (!film.isEnabled()) {
                            film.setEnabled(true);
                        }
                    }
                }
            });
        }
    };
    /**
     * Logs print job events and enables the film button again when the job completes or fails. On
     * failure the event type picks the message. Types 201 to 207 are looked up through
     * XpFilmErrorLookup, 103 uses the FILM_JOB_FAILED text, and any other type logs FILM_ERROR
     * followed by the type number.
     */
    PrintJobListener pjl = new PrintJobListener() {

        public void printDataTransferCompleted(PrintJobEvent pje) {
            (TextPage.this).logger.log(Level.INFO, "{0} Print Data Transfer Completed");
        }

        public void printJobCanceled(PrintJobEvent pje) {
        }

        // Enables the button directly on the thread that delivers the event, while the failure and
        // attribute handlers go through invokeLater.
        public void printJobCompleted(PrintJobEvent pje) {
            (TextPage.this).logger.log(Level.INFO, "job is completed");
            if (!film.isEnabled()) {
                film.setEnabled(true);
            }
        }

        public void printJobFailed(PrintJobEvent pje) {
            (TextPage.this).logger.log(Level.INFO, "Printjob failed");
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    if (!film.isEnabled()) {
                        film.setEnabled(true);
                    }
                    if (pje.getPrintEventType() == 201) {
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error});


                    } else if (pje.getPrintEventType() == 202) {
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error});


                    } else if (pje.getPrintEventType() == 203) {
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error});


                    } else if (pje.getPrintEventType() == 204) {
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error});


                    } else if (pje.getPrintEventType() == 205) {
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error});


                    } else if (pje.getPrintEventType() == 206) {
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error});


                    } else if (pje.getPrintEventType() == 207) {
                        String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error});


                    } else if (pje.getPrintEventType() == 103) {
                        String error = CvUtils.getResourceBundle().getString("FILM_JOB_FAILED");

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error});


                    } else {

                        String error = CvUtils.getResourceBundle().getString("FILM_ERROR");

                        (TextPage.this).logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, error + pje.getPrintEventType()});

                    }
                }
            });
        }

        public void printJobNoMoreEvents(PrintJobEvent pje) {
            (TextPage.this).logger.log(Level.INFO, "{0} Print Job No More Events");
        }

        public void printJobRequiresAttention(PrintJobEvent pje) {
            (TextPage.this).logger.log(Level.INFO, "{0} Print Job Requires Attention");
        }
    };

    /**
     * Films the page on the default print service. It stops with a user message when there is no
     * service, or when the service's PrinterStatus attribute is missing or false. Otherwise it
     * disables the film button, creates a job with both listeners, and prints a clone without
     * buttons, wrapped in a DicomPageablePort, as a service-formatted pageable document with a
     * SeriesPrint attribute.
     */
    protected void doPrint() {
        // Transaction name passed as the {0} parameter of the begin and end log records.
        TransactionLogName tln = new TransactionLogName("TID=CV_TextPageFilmAction");
        logger.log(Level.INFO, "{0} begin", tln);

        //PRINTER INITIALIZATION
        Doc doc = null;
        PrintService service_ = CvUtils.getDefaultPrintService();
        if (service_ == null) {
            String error = CvUtils.getResourceBundle().getString("FC_NOT_RUN");
            logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);
            logger.log(UserMessageLevel.USER_MSG, error);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, error});
            return;
        }

        PrinterStatus ps = service_.getAttribute(PrinterStatus.class);
        boolean status = false;
        if (ps != null) {
            status = service_.getAttribute(PrinterStatus.class).getValue();
        }

        if (ps == null || !status) {
            String error = CvUtils.getResourceBundle().getString("FC_NOT_RUN");
            logger.log(Level.INFO, "{0} Sev5 Error in printing : Film Composer may not be running", tln);
            logger.log(UserMessageLevel.USER_MSG, error);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, error});
            return;

        } else {

            // Disabled before the job starts; pjal, pjl or the failure paths below enable it
            // again.
            this.film.setEnabled(false);
            DocPrintJob job = service_.createPrintJob();
            if (job == null) {
                String error = CvUtils.getResourceBundle().getString("FC_NULL_JOB");
                logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print Job", tln);
                logger.log(UserMessageLevel.USER_MSG, error);
                logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, error});
                this.film.setEnabled(true);
                return;
            }

            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(new SeriesPrint("SeriesPrint", new Locale("en")));
            // The listeners are attached before job.print so they receive the job's events from
            // the start.
            job.addPrintJobAttributeListener(pjal, null);
            job.addPrintJobListener(pjl);

            TextPage pageToPrint = (TextPage) this.clone();
            // Keeps setPage from adding the button panel back on later pages of the clone.
            pageToPrint.setShowBtnPanel(false);
            com.ge.med.cse.cvf.util.DicomPageablePort pageable = new com.ge.med.cse.cvf.util.DicomPageablePort(pageToPrint);
            // Starts the countdown that pjal uses, one step per page of the clone.
            this.pagesLeft = pageToPrint.getPageCount();
            try {
                doc = new SimpleDoc(pageable, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);

                if (doc == null) {
                    String error = CvUtils.getResourceBundle().getString("FC_NULL_JOB");
                    logger.log(Level.SEVERE, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln);
                    logger.log(UserMessageLevel.USER_MSG, error);
                    logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, error});
                    return;
                }

                job.print(doc, aset);
                logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TP_FILM_DONE"));
            } catch (Exception pe) {
                // Moves the countdown out of range so later attribute events enable nothing, and
                // turns filming back on.
                this.pagesLeft = -1;
                this.film.setEnabled(true);
                String error = CvUtils.getResourceBundle().getString("TP_FILM_FAIL");
                logger.log(Level.SEVERE, "{0} Error in printing due to " + pe.getMessage(), tln);
                logger.log(UserMessageLevel.USER_MSG, error);
                logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, error});
                Object data = null;
                // The document may hold a port even though printing failed, so its print data is
                // fetched and that port is disposed.
                try {
                    data = doc.getPrintData();
                } catch (IOException ioe) {
                    logger.log(Level.WARNING, "Unable to get print data." + ioe.getLocalizedMessage());
                }

                if (data instanceof DicomPrintablePort) {
                    ((DicomPrintablePort) data).dispose();
                } else if (data instanceof DicomPageablePort) {
                    ((DicomPageablePort) data).dispose();
                }
                return;
            }
        }
        logger.log(Level.INFO, "{0} end", tln);
    }

    /**
     * Sets each column's preferred width to the wider of its widest rendered cell and its rendered
     * header, measured with the table's own renderers. Example: cells 40, 55 and 48 pixels wide
     * with a 62-pixel header give 62.
     */
    private JTable setColumnWidth(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        for (int col = 0; col < table.getColumnCount(); col++) {
            int maxwidth = 0;
            // Only the rows of the model now set are measured, so the widths fit the page on show.
            for (int row = 0; row < table.getRowCount(); row++) {
                TableCellRenderer rend = table.getCellRenderer(row, col);
                Object value = null;
                // A cell whose value cannot be read is measured as empty.
                try {
                    value = table.getValueAt(row, col);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = "";
                }
                Component comp = rend.getTableCellRendererComponent(table, value, false, false, row, col);
                maxwidth = Math.max(comp.getPreferredSize().width, maxwidth);
            }


            TableColumn column = columnModel.getColumn(col);
            column.setPreferredWidth(maxwidth);


            // Columns without a header renderer of their own use the table header's default
            // renderer.
            TableCellRenderer headerRend = column.getHeaderRenderer();
            if (headerRend == null) {
                headerRend = table.getTableHeader().getDefaultRenderer();
            }
            Object header = column.getHeaderValue();
            Component headComp = headerRend.getTableCellRendererComponent(table, header, false, false, 0, col);
            maxwidth = Math.max(maxwidth, headComp.getPreferredSize().width);
            column.setPreferredWidth(maxwidth);
        }
        return table;
    }

    /**
     * Looks up the layout path in the properties under "<modality>[.<image
     * type>].<Series|Exam|ROI>.TextPage.Xmlpath" and falls back to the "Default" prefix. Example:
     * modality MR with image type X on a series page tries "MR.X.Series.TextPage.Xmlpath", then
     * "Default.Series.TextPage.Xmlpath". The image type is used only together with a modality.
     */
    private String getTextPageXMLPath(TextPageManager.TextPageType tptype) {
        String defprefix = "Default";
        String prefix = defprefix;
        String type = null;
        String suffix = ".TextPage.Xmlpath";
        String path = null;

        if (this.strModality != null) {
            prefix = strModality;
            if (this.strImageType != null) {
                prefix += "." + this.strImageType;
            }
        }

        switch (tptype) {
            case SERIES:
                type = ".Series";
                break;
            case EXAM:
                type = ".Exam";
                break;
            case ROI:
                type = ".ROI";
                break;
        }
        path = CvPropertiesManager.getProperty(prefix + type + suffix);
        return path != null ? path : CvPropertiesManager.getProperty(defprefix + type + suffix);

    }

    /**
     * When false, setPage leaves the button panel out; the clones used for saving and filming set
     * it false.
     */
    private boolean showBtnPanel = true;

    private void setShowBtnPanel(boolean value) {
        this.showBtnPanel = value;
    }

    /**
     * Shows the given page without changing pageToDisplay or the button states. The header appears
     * on page 0 only, the table in the center, and the buttons only when showBtnPanel is set.
     * Indices below 0 or above getPageCount() are ignored.
     */
    public void setPage(int pageIndex) {
        if (pageIndex < 0 || pageIndex > getPageCount()) {
            return;
        }

        this.removeAll();
        // Gives the panel the page size, so a clone that is never shown on screen still lays out
        // at that size.
        this.setSize(pageDimensions);
        setModel(pageIndex);
        if (pageIndex == 0) {
            this.add(this.headerPanel, BorderLayout.NORTH);
            this.add(this.tblPnl);
        } else {
            this.add(this.tblPnl);
        }
        if (this.showBtnPanel) {
            this.add(this.buttonPanel, BorderLayout.SOUTH);
        }

        this.revalidate();
    }

    /**
     * Fills one ROI row. Only XpStatisticsRoi actors carry data; any other actor gets a blank
     * ROIElement. The common values come first (center, label, angle, size and pixel statistics),
     * then the specific ROI kind overrides the ones that do not apply to it.
     */
    public ROIElement getROIInfo(RoiActor ra, Component[] xpvisaulaComponent) {
        Component[] roiVc = xpvisaulaComponent;
        ROIElement elem = new ROIElement();
        if (ra instanceof XpStatisticsRoi) {
            XpStatisticsRoi stat = (XpStatisticsRoi) ra;
            XpVisualComponent roiVcExp = null;
            // Finds the visual component that draws this ROI. Without it no RAS transform is
            // possible and the center stays unset.
            for (Component roi : roiVc) {
                if (roi instanceof XpImageRoiVc) {
                    if (((XpImageRoiVc) roi).getRoiActor().equals(stat)) {

                        roiVcExp = (XpVisualComponent) roi;
                        break;
                    }
                }
            }
            CvContinuousReporter toGetRAS = new CvContinuousReporter();
            Rectangle2D rectx = stat.getBounds2D();
            // Center of the ROI's bounding box in image coordinates. Example: bounds at (10, 20)
            // with size 40 by 30 give (30, 35).
            CPoint point = new CPoint(rectx.getX()+(rectx.getWidth()/2.0), rectx.getY()+(rectx.getHeight()/2.0), 0.0, CPoint.IMAGE);
            toGetRAS.setImage(stat.getImage());
            toGetRAS.setPoint(point);            
            if (roiVcExp != null) {
                CPoint cpt = roiVcExp.transform(point, CPoint.RAS);
                if(cpt !=null){
                    elem.Center = RASFormatter(cpt);
                }
            }
            elem.R = stat.getRoiLabel();
            elem.Ang = Math.toDegrees(stat.getAngle());
            // Width and height are the bounding size in pixels times the image's pixel dimensions,
            // rounded and separated by four spaces. Example: 40 by 30 pixels at 0.5 give 20 and
            // 15.
            elem.Dim = ROITableModel.getRoundedValue((stat.getBounds2D().getWidth() * stat.getImage().getPixelDimensionX())) + "    " + ROITableModel.getRoundedValue((stat.getBounds2D().getHeight() * stat.getImage().getPixelDimensionY()));
            elem.MaxPxl = stat.getPixelStatistics().getMax();
            elem.MinPxl = stat.getPixelStatistics().getMin();
            elem.Mean = stat.getPixelStatistics().getMean();
            elem.Pxls = stat.getPixelStatistics().getNumPixels();
            elem.Sdv = stat.getPixelStatistics().getStdDev();

            // Rectangles and ellipses report their ideal area and keep all the general values.
            if (stat instanceof CvRectangularRoi.Rectangle)
            {
                CvRectangularRoi.Rectangle rect = (CvRectangularRoi.Rectangle) stat;
                elem.Area = rect.getIdealArea();                                
                return elem;
            } else if (stat instanceof CvRectangularRoi.Ellipse)
            {
                CvRectangularRoi.Ellipse ellipse = (CvRectangularRoi.Ellipse) stat;
                elem.Area = ellipse.getIdealArea();
                return elem;

            } else if (stat instanceof CvPolygonRoi) {
                CvPolygonRoi poly = (CvPolygonRoi) stat;
                // A closed polygon of at least 3 points is treated as a region: it keeps its
                // statistics, reports its area and shows no size text.
                if (poly.getNumPoints() >= 3 && poly.isClosed()) {
                    elem.Area = stat.getArea();
                    elem.Dim = "";
                    return elem;
                } else{
                    // Otherwise it is a line or an open path. Region statistics are cleared,
                    // minimum and maximum are set to -1 and the angle comes from the line. Two
                    // points show the length, three open points show no size, and other open
                    // shapes keep the bounding size text.
                    elem.Center = "";
                    elem.Mean = 0;
                    elem.Pxls = 0;
                    elem.Sdv = 0;
                    elem.Area = 0;
                    elem.MaxPxl = -1;
                    elem.MinPxl = -1;                    
                    elem.Ang = Math.toDegrees(poly.getLineAngle());
                    if(poly.getNumPoints() == 2)
                    {                        
                        elem.Dim = ""+ROITableModel.getRoundedValue(stat.getLength());                        
                    }                    
                    else if(poly.getNumPoints() == 3 && !poly.isClosed()) 
                    {
                        elem.Dim = "";
                        
                    }
                    return elem;
                }        
            } else if (stat instanceof CvFreeHandRoi) {
                // Freehand ROIs show only their traced length, with no region statistics and no
                // angle.
                CvFreeHandRoi fhroi = (CvFreeHandRoi) stat;
                elem.Center = "";
                elem.Mean = 0;
                elem.Pxls = 0;
                elem.Sdv = 0;
                elem.Area = 0;
                elem.MaxPxl = -1;
                elem.MinPxl = -1;
                elem.Ang = 0;
                elem.Dim = ""+ROITableModel.getRoundedValue(stat.getLength());
                return elem;               
            }            
            else if (stat instanceof CvPointRoi)
            {
                // A point ROI covers one pixel: its value serves as mean, minimum and maximum, and
                // its size is "1".
                CvPointRoi ptroi = (CvPointRoi) stat;
                elem.Mean = ptroi.getValue();
                elem.Pxls = 1;
                elem.Sdv = 0;
                elem.Area = 0;
                elem.MaxPxl = elem.Mean;
                elem.MinPxl = elem.Mean;
                elem.Ang = 0;
                elem.Dim = "1";
                return elem;
            }    
        }
        return elem;
    }

    private String RASFormatter(CPoint cp) {
        String R = (cp.x > 0.0) ? ("R" + Math.round(cp.x)) : ("L" + Math.round((-cp.x)));
        String A = (cp.y > 0.0) ? ("A" + Math.round(cp.y)) : ("P" + Math.round((-cp.y)));
        String S = (cp.z > 0.0) ? ("S" + Math.round(cp.z)) : ("I" + Math.round((-cp.z)));
        // Parts shorter than 3 characters get two extra spaces, so the example above becomes "R12
        // P4    S150".
        return ((R.length() < 3) ? R + "  " : R) + "  " + ((A.length() < 3) ? A + "  " : A) + "  " + ((S.length() < 3) ? S + "  " : S);
    }
}
