package com.ge.med.terra.xpv.util;

import javax.swing.event.ChangeListener;

/**
 * <p>Title: XpDisplayPrefernce</p>
 *
 */
public class XpDisplayPrefernce implements PrefernceCapble {
    
	/**
	 * Shared by all instances: the prefs are loaded once per class, and every instance reads and
	 * writes the same static Prefs.
	 */
	private static String bakupFile = "com/ge/med/terra/xpv/util/prefs.properties";
	private static Prefs prefs=null;
	public static final String UPDATE_PREFS="update_prefs";
	private static String  fileName= null;
	static {
		// read the prefs file named by the DISPLAY_PREFS system property,
		// falling back to the bundled prefs.properties
		fileName = System.getProperty( "DISPLAY_PREFS", bakupFile);        
		try{
			// If loading throws, prefs stays null and every later accessor throws
			// NullPointerException.
			prefs = new Prefs( fileName );
		} catch (java.io.FileNotFoundException e ){
			e.printStackTrace();
		} catch (java.io.IOException e ){
			e.printStackTrace();
		}
	}



	public XpDisplayPrefernce() {
	}

	public void addChangeListener(ChangeListener listener){
	}   
	
	public void removeChangeListener(ChangeListener listener){
	}  
	
	public void refreshContents(){
		try{
			prefs.refreshContents();
		} catch (java.io.FileNotFoundException e ){
			e.printStackTrace();
		} catch (java.io.IOException e ){
			e.printStackTrace();
		}
	}




	/**
	 * getNumPresets
	 * return the number of presets of this modality
	 * @param modality String
	 * @return int
	 */
	public int getNumPresets(String modality) {
		if(modality ==null ){
			return 0;
		}
        
		// Keys are built from the lower-cased modality, so "CT" and "ct" share the same presets.
		return prefs.getInteger(modality.toLowerCase()+"_num_presets", 0);

        
	}

	/**
	 * getPresetLabels
	 * return the array of labels of the presets
	 * @param modality String
	 * @return String[]
	 */
	public String[] getPresetLabels(String modality) {
		if(modality == null){
			return null;
		}
        
		int num= getNumPresets(modality);

		if(num==0){
			return null;
		}
   
		String[] strArray = new String[ num ];
		String prefix = modality.toLowerCase()+"_preset_label";
		for(int i=0;i<strArray.length;i++){
			// Label keys are numbered from 1, for example "ct_preset_label1".
			strArray[i] = prefs.getString(prefix+(i+1));
		}
		return strArray;

	}
                

	/**
	 * getWLPresets
	 * return the ww, wl presets for this modality
	 * @param modality String
	 * @return double[][]
	 */
	public double[][] getWLPresets(String modality) {

		if(modality == null){
			return (double[][])null;
		}
        
		int n=getNumPresets(modality);
        
		if(n==0){
			return (double[][])null;
		}
        
		double[][] wlPresets=new double[n][2];
		for(int i=0;i<n;i++){
			// Row i is preset i+1, the keys that the single-preset and update methods use.
			wlPresets[i][0] = prefs.getFloat(modality.toLowerCase()+"_preset_ww"+(i+1));
			wlPresets[i][1] = prefs.getFloat(modality.toLowerCase()+"_preset_wl"+(i+1));
		}
		return wlPresets;
           
	}


	/**
	 * getWLPreset
	 * return the ww, wl preset with the given label for this modality
	 * @param modality String
	 * @param label String
	 * @return double[]
	 */
	public double[] getWLPreset(String modality, String label) {
		if(modality == null){
			return null;
		}
        
		java.util.List list = prefs.getKeys(modality.toLowerCase()+"_preset_label");
          
        
		if(list==null || list.size()==0){
			return null;
		}
        
		char index = '\0';
		for(int i=0;i<list.size();i++){
			String s = (String)list.get(i);
			// A null label never matches here, since equalsIgnoreCase(null) returns false.
			if(prefs.getString(s).equalsIgnoreCase(label)){
				index=s.charAt(s.length()-1);
				break;
			}
		}
       



		double[] wl = new double[2];
		wl[0]= prefs.getFloat( modality.toLowerCase()+"_preset_ww"+index );
		wl[1]= prefs.getFloat( modality.toLowerCase()+"_preset_wl"+index );

		return wl;

	} 
 
	/**
	 * getWLPreset
	 * return the ww, wl preset at the given index for this modality
	 * @param modality String
	 * @param index int
	 * @return double[]
	 */
	public double[] getWLPreset(String modality, int index) {
		if(modality == null){
			return null;
		}

		double[] wl = new double[2];
		wl[0]= prefs.getFloat( modality.toLowerCase()+"_preset_ww"+index );
		wl[1]= prefs.getFloat( modality.toLowerCase()+"_preset_wl"+index );

		return wl;
	} 


	/**
	 * getScreenAnnotationLevel
	 * return the level of screen annotation facility
	 * all, partial, none, custom
	 * @return String
	 */
	public String getScreenAnnotationLevel() {
		return prefs.getString("screen_annotation_level");        
	}



	/**
	 * getScreenCustomAnnotationLevel
	 * return the mask of screen annotation, used only when 
	 * all annotation level is set to "custom"  
	 * @return int
	 */
	public int getScreenCustomAnnotationLevel() {
		return prefs.getInteger("screen_custom_annotation_level");        
	}


	/**
	 * getFilmAnnotationLevel
	 * return the level of film annotation facility
	 * all, partial, none, custom
	 * @return String
	 */
	public String getFilmAnnotationLevel() {
		return prefs.getString("film_annotation_level");        
	}



	/**
	 * getFilmCustomAnnotationLevel
	 * return the mask of film annotation, used only when 
	 * all annotation level is set to "custom"  
	 * @return int
	 */
	public int getFilmCustomAnnotationLevel() {
		return prefs.getInteger("film_custom_annotation_level" );        
	}

	/**
	 * updateWLPreset
	 * update the ww, wl of the preset with the given label for the modality
	 * @param modality String
	 * @param label String
	 * @param ww double
	 * @param wl double
	 */
	public static synchronized void updateWLPreset(String modality, String label, double ww, double wl) {
        
        
            if(modality ==null){
                return;
            }
        
            java.util.List list = prefs.getKeys(modality.toLowerCase()+"_preset_label");
                
            if(list==null || list.size()==0){
                return;
            }
            
            char index = '\0';
            for(int i=0;i<list.size();i++){
                String s = (String)list.get(i);
                if(prefs.getString(s).equalsIgnoreCase(label)){
                    index=s.charAt(s.length()-1);
                    break;
                }
            }
        
           
            // Writes go only to the in-memory repository; updatePrefs must be called to save them
            // to the file.
            String key = modality.toLowerCase()+"_preset_ww"+index;
            prefs.getRepository().put(key, Double.toString(ww));
            key=modality.toLowerCase()+"_preset_wl"+index;
            prefs.getRepository().put(key, Double.toString(wl));
        
        
        }
        

	/**
	 * updateWLPreset
	 * update the label, ww, wl at the presets of the modality
	 * @param modality String
	 * @param index int
	 */
	public synchronized void updateWLPreset(String modality, int index, 
	                                        String label, double ww, double wl) {
        
		if(modality ==null){
			return;
		}
        
		String key = modality.toLowerCase()+"_preset_label"+index;
		prefs.getRepository().put(key, label);
		key = modality.toLowerCase()+"_preset_ww"+index;
		prefs.getRepository().put(key, Double.toString(ww));
		key=modality.toLowerCase()+"_preset_wl"+index;
		prefs.getRepository().put(key, Double.toString(wl));
        
	}


	/**
	 * updateWLPreset
	 * update the ww, wl at the presets of the modality
	 * @param modality String
	 * @param index int
	 */
	public synchronized void updateWLPreset(String modality, int index, double ww, double wl) {
        
		if(modality ==null){
			return;
		}
        
		String key = modality.toLowerCase()+"_preset_ww"+index;
		prefs.getRepository().put(key, Double.toString(ww));
		key=modality.toLowerCase()+"_preset_wl"+index;
		prefs.getRepository().put(key, Double.toString(wl));
        
        
        }

	/**
	 * updateWLPresets
	 * update the ww, wl at the presets of the modality
	 * @param modality String
	 * @param wl double[][]
	 */
	public synchronized void updateWLPresets(String modality, double[][] wl) {
        
		if(modality ==null){
			return;
		}
        
		String key =null;
        
		int i=0;
		// Every row is written, row i to key i+1, matching the label numbering that starts at 1.
		while(i<wl.length){
			key = modality.toLowerCase()+"_preset_ww"+(i+1);
			prefs.getRepository().put(key, Double.toString(wl[i][0]));
			key=modality.toLowerCase()+"_preset_wl"+(i+1);
			prefs.getRepository().put(key, Double.toString(wl[i][1]));
			i++;
          
		}
        
	}
      

	/**
	 * updateScreenAnnotationLevel
	 * update the screen annotation level
	 * all, partial, none, custom
	 * if the other value is given, do nothing.
	 * @param val String
	 */
	public synchronized void updateScreenAnnotationLevel(String val) {
         
        
		if(val ==null){
			return;
		}
        
		// Values other than the four names are ignored, and the stored value is always lower case.
		if(val.equalsIgnoreCase("all")){
            
			prefs.getRepository().put("screen_annotation_level", "all");
		}
		else if(val.equalsIgnoreCase("partial")){
			prefs.getRepository().put("screen_annotation_level", "partial");
		}
		else if(val.equalsIgnoreCase("none")){
			prefs.getRepository().put("screen_annotation_level", "none");
		}
		else if(val.equalsIgnoreCase("custom")){
			prefs.getRepository().put("screen_annotation_level", "custom");
		}
	}
    

        
	/**
	 * updateScreenCustomAnnotationLevel
	 * update the screen annotation mask, used only when
	 * annotation level is set to "custom"
	 * @param mask int
	 */
	public synchronized void updateScreenCustomAnnotationLevel(int mask) {
         
		prefs.getRepository().put("screen_custom_annotation_level", 
		                 Integer.toString(mask));
	}
    



	/**
	 * updateFilmAnnotationLevel
	 * update the film annotation level
	 * all, partial, none, custom
	 * if the other value is given, do nothing.
	 * @param val String
	 */
	public synchronized void updateFilmAnnotationLevel(String val) {
         
        
		if(val ==null){
			return;
		}
        
		if(val.equalsIgnoreCase("all")){
            
			prefs.getRepository().put("film_annotation_level", "all");
		}
		else if(val.equalsIgnoreCase("partial")){
			prefs.getRepository().put("film_annotation_level", "partial");
		}
		else if(val.equalsIgnoreCase("none")){
			prefs.getRepository().put("film_annotation_level", "none");
		}
		else if(val.equalsIgnoreCase("custom")){
			prefs.getRepository().put("film_annotation_level", "custom");
		}
	}
    

        
	/**
	 * updateFilmCustomAnnotationLevel
	 * update the film annotation mask, used only when
	 * annotation level is set to "custom"
	 * @param mask int
	 */
	public synchronized void updateFilmCustomAnnotationLevel(int mask) {
         
		prefs.getRepository().put("film_custom_annotation_level", 
		                          Integer.toString(mask));
	}



	/**
	 * setReportCursor
	 * set report cursor on/off
	 * @param isOn boolean
	 */
	public synchronized void setReportCursor(boolean isOn) {
         
		prefs.getRepository().put("Report_Cursor", 
		                          Boolean.toString(isOn));
	}



	public boolean isReportCursorOn() {        
		return prefs.getBoolean("Report_Cursor");  
	}


	public String getImageStatePropagationMode(){
		return prefs.getString( "image_state_propagation" );
	}

	public synchronized void setImageStatePropagationModeNone(){
		prefs.getRepository().put( "image_state_propagation", "none");
	}

	public synchronized void setImageStatePropagationModeForward(){
		prefs.getRepository().put( "image_state_propagation", "forward");
	}

	public synchronized void setImageStatePropagationModeAll(){
		prefs.getRepository().put( "image_state_propagation", "all");
	}


	public String getGraphicPropagationMode(){
		return prefs.getString( "graphic_propagation" );
	}

	public synchronized void setGraphicPropagationModeNone(){
		prefs.getRepository().put( "graphic_propagation", "none");
	}

	public synchronized void setGraphicPropagationModeAll(){
		prefs.getRepository().put( "graphic_propagation", "all");
	}


	public boolean isverticalTickOn(){        
		return prefs.getBoolean("vertical_ticks");  
	}

	public synchronized void setVerticalTicks(boolean on) {         
		prefs.getRepository().put("vertical_ticks", 
		                          Boolean.toString(on));
	}


	public boolean ishorizontalTickOn(){        
		return prefs.getBoolean("horizontal_ticks");  
	}

	public synchronized void setHorizontalTicks(boolean on) {         
		prefs.getRepository().put("horizontal_ticks", 
		                          Boolean.toString(on));
	}

	public boolean isgridOn(){        
		return prefs.getBoolean("grid");  
	}

	public synchronized void setGrid(boolean on) {         
		prefs.getRepository().put("grid", 
		                          Boolean.toString(on));
	}

	public boolean isSeriesBindingOn(){        
		return prefs.getBoolean("series_binding");  
	}

	public synchronized void setSeriesBinding(boolean on) {         
		prefs.getRepository().put("series_binding", 
		                          Boolean.toString(on));
	}

 

	/**
	 * Saves to the same file that was read, whether it came from DISPLAY_PREFS or the bundled
	 * default path.
	 */
	public void updatePrefs(){
		try{
			prefs.savePrefs(fileName);                        
		} catch (java.io.FileNotFoundException e ){
			e.printStackTrace();
		} catch (java.io.IOException e ){
			e.printStackTrace();
		}            
	}

	/**
	 * updateWLPreset
	 * does nothing
	 */
	public void updateWLPreset() {
		;
	}
	

}
