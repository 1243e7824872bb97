/*
 * Gathers the string identifiers the viewer's parts share: dataset keys, render port names, modes,
 * screen and component names, message keys and action identifiers, plus the nested I18N holder of
 * localized texts. The literal String fields are compile-time constants, which Java copies into
 * every class that uses them, so changing a value means recompiling those classes. The action and
 * license identifiers are computed from class names when MVAppConstants initializes. The I18N
 * texts are read from the resource bundle only when I18N is first touched.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.action.XpAngleROIAction;
import com.ge.med.cse.cvf.action.XpEllipseROIAction;
import com.ge.med.cse.cvf.action.XpGridAction;
import com.ge.med.cse.cvf.action.XpHorizontalTickAction;
import com.ge.med.cse.cvf.action.XpInvertVideoAction;
import com.ge.med.cse.cvf.action.XpLineROIAction;
import com.ge.med.cse.cvf.action.XpRectangularROIAction;
import com.ge.med.cse.cvf.action.XpUserAnnoAction;
import com.ge.med.cse.cvf.action.XpVerticalTickAction;
import com.ge.med.cse.cvf.j3d.action.J3DViewResetAction;
import com.ge.med.cse.cvf.util.CvUtils;

import java.util.ResourceBundle;

/**
 * Constants used by CDViewer
 * 
 */
public final class MVAppConstants {

	/*
	 * Application wide
	 */
	public static final String APP_ID = "MediaViewer";
	
	/*
	 * DataSet keys and Model types
	 */
	public static final String DATASET_3D_LAYERED ="DATASET_3D_FUSION";
	/**
	 * These keys are matched by their text, not by their field names: DATASET_3D_LAYERED above
	 * holds DATASET_3D_FUSION, so any code that uses that literal reaches the same entry.
	 */
	public static final String DATASET_3D_SINGLE ="DATASET_3D_SINGLE";
	public static final String DATASET_2D_FUSION = "DATASET_2D_FUSION";
	public static final String DATASET_2D_1 = "DATASET_2D_1";
	public static final String DATASET_2D_2 = "DATASET_2D_2";
	public static final String DATASET_2D_COMPARE = "DATASET_2D_COMPARE";
	
	/*
	 * names to uniquely identify CT/PT render ports
	 */
	public static final String PORT_3D_FUSION1 = "PORT_3D_FUSION1";
	/**
	 * Each port value repeats its field name, which keeps every port name distinct from all the
	 * others.
	 */
	public static final String PORT_3D_FUSION2 = "PORT_3D_FUSION2";
    
	/**
	 * The CT ports are numbered 1 to 4, like the PT ports below; a new port needs a new distinct
	 * string.
	 */
	public static final String PORT_CT_1 = "PORT_CT_1";
	public static final String PORT_CT_2 = "PORT_CT_2";
	public static final String PORT_CT_3 = "PORT_CT_3";
	public static final String PORT_CT_4 = "PORT_CT_4";
    
	public static final String PORT_PT_1 = "PORT_PT_1";
	public static final String PORT_PT_2 = "PORT_PT_2";
	public static final String PORT_PT_3 = "PORT_PT_3";
	public static final String PORT_PT_4 = "PORT_PT_4";

	public static final String PORT_1_2D = "PORT_1_2D"; // Used as single port view and for first one in compare mode 
	public static final String PORT_2_2D = "PORT_2_2D"; // used for compare mode 
	public static final String PORT_FUSION_2D = "PORT_FUSION_2D"; // used for FUSION mode 

    /*
     * Modes
     */
	public static final String MODE_3D = "MODE3D";
	/**
	 * Mode values are not all spelled like their names: MODE_3D and MODE_2D hold MODE3D and MODE2D
	 * without the underscore, while this one keeps it, so literals compared against them must use
	 * these exact texts.
	 */
	public static final String MODE_3D_FUSION_LAYOUT = "MODE_3D_FUSION_LAYOUT";
	public static final String MODE_2D = "MODE2D";
	
    /*
     * KeyBoard action
     */
	public static final String KEYBOARDACTION = "KeyBoardAction";

	/*
	 * Data hierarchy keys
	 */
	public static final String SERIES = "series";
	/**
	 * The exam level uses the text study, not exam; all three hierarchy keys are lower case.
	 */
	public static final String EXAM = "study";
	public static final String PATIENT = "patient";
	
	/**
	 * These separators carry their own spaces: OPENBRACKET + x + CLOSEDBRACKET gives " (x) " with
	 * a space on each side, and COMMA gives ", ".
	 */
	public static final String OPENBRACKET = " (";
	public static final String CLOSEDBRACKET = ") ";
	public static final String COMMA = ", ";
	public static final String NOPATIENTDESC = "NO_PATIENT_DESCRIPTION";
	/**
	 * As a Java regex this is one character class, the union of a literal * with the nested
	 * classes [\^] and [\,], so each match is a single *, ^ or comma; PATNAMESEPARATOR below is
	 * one space.
	 */
	public static final String PATNAMEPATTERN = "[*[\\^][\\,]*]";
	public static final String PATNAMESEPARATOR = " ";

	/**
	 * SCREEN_3D_FUSION_DEFAULT is also the first entry of SCREEN_LAYOUTS, so the default fused
	 * screen and the first layout share the text DefaultFused.
	 */
	public static final String SCREEN_3D_FUSION_DEFAULT = "DefaultFused";
	public static final String SCREEN_3D_SINGLE = "SingleVolume";

	public static final String SCREEN_NAME_2D_SINGLE = "Image2DSingle";
	public static final String SCREEN_NAME_2D_FUSION = "Image2DFusion";
	public static final String SCREEN_NAME_2D_COMPAREMODE = "Image2DCompare";
	public static final String SCREEN_MULTIFRAME_CINE = "MultiframeCine";
	
	public static final String SCREENLOADER = "screenLoader";

	/*
	 * Cvf resource bundle keys
	 */

	public static final String VALID_MODALITY = "VALID_MODALITY";
	/**
	 * Both of these keys hold values equal to their field names.
	 */
	public static final String NOT_VALID_FUSION ="NOT_VALID_FUSION";

	/*
	 * Keys of the individual data loading and validation messages.
	 * 
	 */
	public static final String DATA_LOADING_TASK_2D_SINGLE_IMAGE ="DATA_LOADING_TASK_2D_SINGLE_IMAGE";
	/**
	 * The key text here is DATA_LOADING_TASK_2D_CIOMPARE_IMAGE, so the bundle entry for compare
	 * loading must carry that exact spelling, not the field name.
	 */
	public static final String DATA_LOADING_TASK_2D_COMPARE_IMAGE ="DATA_LOADING_TASK_2D_CIOMPARE_IMAGE";
	public static final String DATA_LOADING_TASK_2D_FUSION_IMAGE = "DATA_LOADING_TASK_2D_FUSION_IMAGE";

	public static final String DATA_LOADING_TASK_VOLUME_SINGLE = "DATA_LOADING_TASK_VOLUME_SINGLE";
	public static final String DATA_LOADING_TASK_VOLUME_FUSION = "DATA_LOADING_TASK_VOLUME_FUSION";
	public static final String DATA_LOADING_EXCEPTION = "DATA_LOADING_EXCEPTION";
	/**
	 * EXCEEEDS_SIZE keeps three Es in both its name and its value; the I18N class below reads its
	 * size message under a different key, EXCEEDS_IMAGES_SIZE.
	 */
	public static final String EXCEEEDS_SIZE ="EXCEEEDS_SIZE";
	public static final String INVALID_MODALITY = "INVALID_MODALITY";
	public static final String INVALID_FUSION_VOLUME = "INVALID_FUSION_VOLUME";
	public static final String INVALID_FUSION_IMAGE = "INVALID_FUSION_IMAGE";
	/**
	 * The value INVALID_FOR_VLUME differs from the field name, so lookups go by INVALID_FOR_VLUME.
	 */
	public static final String INVALID_FOR_VOLUME ="INVALID_FOR_VLUME";
	public static final String NOT_SUPPORTED_MODALITY ="NOT_SUPPORTED_MODALITY";
	public static final String SUPPORTED_MODALITY = "SUPPORTED_MODALITY";
	/**
	 * The constant VOLUME_CAN_NOT_BUILT holds the text VOLUME_NOT_SUPPORTED, so it names a
	 * different bundle entry from the literal key VOLUME_CAN_NOT_BUILT read in I18N.
	 */
	public static final String VOLUME_CAN_NOT_BUILT = "VOLUME_NOT_SUPPORTED";

	public static final String  CVF_MODALITIES = "cvf.modalities";
	
	
    /*
     * Action class names used to identify actions.
     */
    public static final String ANGLE_ROI = XpAngleROIAction.class.getName();
    /**
     * Each identifier is the Class.getName() text of an action class, computed when this class
     * initializes, so it follows the class if that class is renamed or moved, and it is not a
     * compile-time constant.
     */
    public static final String LINE_ROI = XpLineROIAction.class.getName();
    public static final String ELLIPSE_ROI = XpEllipseROIAction.class.getName();
    public static final String RECTANGLE_ROI = XpRectangularROIAction.class.getName();
    public static final String USER_ANNOTATION = XpUserAnnoAction.class.getName();
    /**
     * For nested classes getName() uses a dollar sign, so this value ends in J3DViewResetAction$A,
     * not J3DViewResetAction.A; the six direction identifiers differ only in that last letter.
     */
    public static final String VOLUME_DIRECTION_A = J3DViewResetAction.A.class.getName();
    public static final String VOLUME_DIRECTION_P = J3DViewResetAction.P.class.getName();
    public static final String VOLUME_DIRECTION_S = J3DViewResetAction.S.class.getName();
    public static final String VOLUME_DIRECTION_I = J3DViewResetAction.I.class.getName();
    public static final String VOLUME_DIRECTION_R = J3DViewResetAction.R.class.getName();
    public static final String VOLUME_DIRECTION_L = J3DViewResetAction.L.class.getName();
    public static final String GRID = XpGridAction.class.getName();
    public static final String TICK_HORIZONTOAL = XpHorizontalTickAction.class.getName();
    public static final String TICK_VERITCAL = XpVerticalTickAction.class.getName();
    public static final String INVERT_VIDEO = XpInvertVideoAction.class.getName();
    /**
     * Toggle3DAction is nested in CDViewerAppMain, so this identifier also ends in
     * $Toggle3DAction.
     */
    public static final String VOLUME_2D_TOGGLE = CDViewerAppMain.Toggle3DAction.class.getName(); 
    
    /*
     * Names of screen components
     */
    public static final String BASE_SCREEN = "MV_BASE_SCREEN";
    /**
     * The value here is SCREEN_LAYOUT_COMBO, not the field name.
     */
    public static final String SCREEN_LAYOUT_CONTROL = "SCREEN_LAYOUT_COMBO";
    /**
     * Built by appending .agree and .cancel to License's fully qualified class name, so the two
     * names differ only in that suffix.
     */
    public static final String MV_LICENSE_AGREE = License.class.getName()+".agree";
    public static final String MV_LICENSE_CANCEL = License.class.getName()+".cancel";
    public static final String MV_DATA_SELECTOR_TREE = "MV_DATA_SELECTOR_TREE";
    public static final String MV_DATA_SELECTOR_LOAD_BUTTON = "MV_DATA_SELECTOR_LOAD_BUTTON";
    public static final String MV_DATA_SELECTOR = "MV_DATA_SELECTOR";
    
    /**
     * MODE_2D_COMPARE keeps the underscore in its value, unlike MODE_2D above.
     */
    public static final String MODE_2D_COMPARE = "MODE_2D_COMPARE";
    public static final String PORT_MULTIFRAME = "PORT_MULTIFRAME";

    /**
     * Available screen configurations for fusion volume views
     */
    public static final String[] SCREEN_LAYOUTS = {
        SCREEN_3D_FUSION_DEFAULT,
        "PET Layout",
        "CT Layout",
        "Fused Layout 1",
        "Fused Layout 2",
        "Fused Layout 3",
        "Fused Layout 4",
        "Fused Layout 5"
    };

    /**
     * Because the localized texts sit in a nested class, the bundle is read only when one of these
     * fields is first used, not when MVAppConstants loads; each text is read once and then kept.
     */
    public static class I18N {
    	/**
    	 * bundle must stay the first field: static fields initialize in textual order, so a
    	 * getString call placed above it would find bundle still null. ResourceBundle.getString
    	 * throws MissingResourceException for an absent key, and that makes initialization of the
    	 * whole I18N class fail.
    	 */
    	public static final ResourceBundle bundle = CvUtils.getResourceBundle();
        public static final String FILE = bundle.getString("MEDIAVIEWER_MENU_FILE");
        /**
         * This text comes from the key XP_EXPORT_SCREEN_NAME, not from a MEDIAVIEWER_MENU key like
         * FILE above.
         */
        public static final String SAVE_SCREEN_TO_MY_PC = bundle.getString("XP_EXPORT_SCREEN_NAME");
    
        public static final String DATA_SELECTOR = bundle.getString("DATA_SELECTOR");
        public static final String DATA_SELECTOR_NAME = bundle.getString("DATA_SELECTOR_NAME");
        
        public static final String MEASUREMENT= bundle.getString("MEDIAVIEWER_MENU_MEASUREMENT");
        public static final String ANNOTATE_IMAGE = bundle.getString("ANNOTATE_IMAGE");
        public static final String VIEW = bundle.getString("MEDIAVIEWER_MENU_VIEW");
        public static final String HIDE_TOOLBAR = bundle.getString("HIDE_TOOLBAR");
        public static final String SHOW_TOOLBAR = bundle.getString("SHOW_TOOLBAR");
        
        public static final String PLAY = bundle.getString("PLAY");
        public static final String PAUSE = bundle.getString("PAUSE");
        public static final String FRAME_RATE_FPS = bundle.getString("FRAME_RATE_FPS");
        
        public static final String SHOW_ANNOTATIONS = bundle.getString("SHOW_ANNOTATIONS");
        public static final String FORMAT = bundle.getString("FORMAT");
        public static final String ANNOTATION_LEVEL = bundle.getString("ANNOTATION_LEVEL");
        public static final String FULL = bundle.getString("FULL");
        public static final String PARTIAL = bundle.getString("PARTIAL");
        public static final String NONE = bundle.getString("NONE");

        public static final String DISPLAY_NORMAL = bundle.getString("DISPLAY_NORMAL");
        public static final String RESET_IMAGE_TO_ORIGINAL_STATE = bundle.getString("RESET_IMAGE_TO_ORIGINAL_STATE");
        public static final String SELECT_COLOR_MAP = bundle.getString("SELECT_COLOR_MAP");

        public static final String PRESETS = bundle.getString("PRESETS");
        public static final String COLOR_MAPS = bundle.getString("COLOR_MAPS");
        /**
         * Each color map label has its own key here; the color map combo looks up its item texts
         * separately, under a key made from a param plus _NAME.
         */
        public static final String INVERSE_GRAY = bundle.getString("INVERSE_GRAY");
        public static final String GOLD_3D = bundle.getString("GOLD_3D");
        public static final String GRAY_SCALE = bundle.getString("GRAY_SCALE");
        public static final String HOT_IRON = bundle.getString("HOT_IRON");
        public static final String GE_COLOR = bundle.getString("GE_COLOR");
        public static final String RAINBOW = bundle.getString("RAINBOW");
        public static final String SPECTRUM = bundle.getString("SPECTRUM");
        public static final String FILTERS = bundle.getString("FILTERS");
        
        public static final String EDGE = bundle.getString("EDGE");
        public static final String SMOOTH = bundle.getString("SMOOTH");
        public static final String GSE = bundle.getString("GSE");
        
        /** Orientation label */
        public static final String A = bundle.getString("A");
        /** Orientation label */
        public static final String P = bundle.getString("P");
        /** Orientation label */
        public static final String S = bundle.getString("S");
        /** Orientation label */
        public static final String I = bundle.getString("I");
        /** Orientation label */
        public static final String R = bundle.getString("R");
        /** Orientation label */
        public static final String L= bundle.getString("L");
        
        /**CVF I18N for Mode Selector*/
        public static final String MIP_OR_MPR =bundle.getString("MIP/MPR");
        
        /**CVF I18N for view directions*/
        public static final String VIEW_FROM_ANTERIOR = bundle.getString("VIEW_FROM_ANTERIOR");
        /**
         * The six view-direction texts follow the same A, P, S, I, R, L order as the
         * J3DViewResetAction identifiers in the outer class.
         */
        public static final String VIEW_FROM_POSTERIOR = bundle.getString("VIEW_FROM_POSTERIOR");
        public static final String VIEW_FROM_SUPERIOR = bundle.getString("VIEW_FROM_SUPERIOR");
        public static final String VIEW_FROM_INFERIOR = bundle.getString("VIEW_FROM_INFERIOR");
        public static final String VIEW_FROM_RIGHT = bundle.getString("VIEW_FROM_RIGHT");
        public static final String VIEW_FROM_LEFT = bundle.getString("VIEW_FROM_LEFT");
        /**CVF I18N for toggling between 2D and 3D modes*/
        public static final String VIEW_2D_OR_3D = bundle.getString("Toggle3DAction_TOOLTIP");
        
        public static final String HELP = bundle.getString("MEDIAVIEWER_MENU_HELP");
        /**
         * The Load button text comes from the key DATASELECTOR_LOAD_BUTTON, which has no
         * underscore between DATA and SELECTOR, unlike the MV_DATA_SELECTOR_LOAD_BUTTON component
         * name.
         */
        public static final String LOAD = bundle.getString("DATASELECTOR_LOAD_BUTTON");
                        
        /** 
         * Data Selector I18N for available properties
         */
        public static final String PATIENT_ = bundle.getString("PATIENT_");
        /**
         * The data selector property keys end in an underscore, except TRIG_TIME.
         */
        public static final String STUDY_ = bundle.getString("STUDY_");
        public static final String SERIES_ = bundle.getString("SERIES_");
        public static final String PHASE_ = bundle.getString("PHASE_");
        public static final String TRIG_TIME = bundle.getString("TRIG_TIME");

        /**
         * Fused volume I18N for layout selection
         */
        public static final String DEFAULTFUSED = bundle.getString("DEFAULTFUSED");
        /**
         * These labels follow the order of SCREEN_LAYOUTS, whose entries are fixed English texts
         * rather than these localized ones.
         */
        public static final String PET_LAYOUT = bundle.getString("PET_LAYOUT");
        public static final String CT_LAYOUT = bundle.getString("CT_LAYOUT");
        public static final String FUSED_LAYOUT_1 = bundle.getString("FUSED_LAYOUT_1");
        public static final String FUSED_LAYOUT_2 = bundle.getString("FUSED_LAYOUT_2");
        public static final String FUSED_LAYOUT_3 = bundle.getString("FUSED_LAYOUT_3");
        public static final String FUSED_LAYOUT_4 = bundle.getString("FUSED_LAYOUT_4");
        public static final String FUSED_LAYOUT_5= bundle.getString("FUSED_LAYOUT_5");
        
        /**
         * The key read here is the literal VOLUME_CAN_NOT_BUILT, which is the name, not the value,
         * of the outer constant of that name.
         */
        public static final String INVALID_VOLUME_LAUNCHING_IN_2D_MODE =bundle.getString("VOLUME_CAN_NOT_BUILT");
        /**
         * EXCEEDS_IMAGES_SIZE is read directly as a literal key, not through the EXCEEEDS_SIZE
         * constant.
         */
        public static final String VOLUME_SIZE_TOO_BIG_LOADING_IN_2D_MODE =bundle.getString("EXCEEDS_IMAGES_SIZE");
        /**
         * The key ERROR_MATCHING_SLICE_NOT_FOUND differs from the field name, so renaming the
         * field leaves the lookup unchanged.
         */
        public static final String NO_MATCHING_SLICE_FOUND = bundle.getString("ERROR_MATCHING_SLICE_NOT_FOUND");
    }
}
