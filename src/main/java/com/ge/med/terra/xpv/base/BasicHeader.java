/*
 * Fills a header label from an HTML template in which each <0xGGGG,0xEEEE> tag is replaced by the
 * value for that group and element in a dataset. setProperties swaps in the template from
 * HeaderPanel.html and renders it with no dataset. setDataSet renders it again for the given
 * object.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JLabel;

/**
 * Custom implementation of the ScreenHeader class, shows a configurable HTML text filled with data set values.
 */

public class BasicHeader extends ScreenHeader {
	
	public BasicHeader() {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		jLabel1.setText("............................");
		this.setBackground(Color.gray);
		this.setPreferredSize(new Dimension(1024, 50));
		this.setLayout(borderLayout1);
		this.add(jLabel1,BorderLayout.CENTER);
	}
	
	public void setProperties( Properties properties ) {
		String text = properties.getProperty("HeaderPanel.html");
		if (text!=null) {
			configString = text;
			processString(null);
		}
	}
	
	String out = "";
	String configString = "<HTML>Patient:<0x010,0x010><b>help </b></HTML>";
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	
	private void processString(DMObject dmo) {
		
		out = "";
		
		int len = configString.length();
		int start;
		int end;
		int from;
		
		// Traced on the default template with no dataset: "<HTML>Patient:" is copied, the tag
		// decodes to group 16, element 16, "----" is appended, and the remaining text is copied
		// once no further "<0x" is found.
		for( end=0, from=0; from < len-5; from = end ) {
			start = configString.indexOf("<0x",from);
			end = 1+configString.indexOf(">",start);
			
			if( start<0 ) {
				out += configString.substring(from);
				break;
			}else {
				out += configString.substring(from,start);
			}
			String sub = configString.substring(start,end);
			// <0x1,0xa>
			StringTokenizer st = new StringTokenizer(sub, "<,>");
			// group
			int group = Integer.decode( st.nextToken() ).intValue();
			// Integer.decode accepts the 0x prefix, so "0x010" yields 16.
			int elem  = Integer.decode( st.nextToken() ).intValue();
			if( dmo != null ) {
				Object v = dmo.getValue( group, elem );
				// A dataset without a value for the tag shows it as "----".
				out += (v != null) ? v.toString() : "----";
			} else {
				// With no dataset, every tag shows as "----".
				out += "----";
			}
			
		}
		jLabel1.setText(out);
		this.repaint();
	}
	
	/**
	 * Receives an object and applies its pattern before displaying
	 */
	public void setDataSet( DMObject dmo ) {
		processString(dmo);
	}
	
	
	
}
