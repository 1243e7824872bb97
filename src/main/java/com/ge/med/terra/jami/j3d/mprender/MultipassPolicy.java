/*
 * Reads an XML multipass policy and turns it into a lookup from render style to size-limited
 * rendering algorithms. The constructor collects, for each render style named by a rule, a list of
 * MultipassRule limits (width, height, thickness, algorithm class name), then sorts each list by
 * thickness, then width, then height. createMultipassMap instantiates every named algorithm class
 * by reflection and, only if all of them succeed, wraps them in an MPMap. After setRenderStyle,
 * MPMap returns the algorithm of the first sorted rule whose limits hold the requested size, using
 * the ALL_RENDERSTYLES list when the style has none.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.J3DRenderEngine;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MultipassPolicy
{
	/**
	 * Key for rules that carry no renderStyles attribute; MPMap also falls back to it when the
	 * current style has no list.
	 */
	public static final String ALL_RENDERSTYLES = "ALL_RENDERSTYLES";
	/**
	 * Used when an algorithm element has no thickness attribute; lookups compare the requested
	 * thickness against it with <=.
	 */
	private static final double DEFAULT_THICKNESS = 9.99999999E08;
	private static final int DEFAULT_DIM = 999999999;
	
	
	/**
	 * Render style name to List of MultipassRule, sorted ascending once the constructor finishes.
	 */
	private Map policyMap = new HashMap();
	/**
	 * Every algorithm class name seen in the file, held once each even when several rules name it.
	 */
	private Set mpassAlgorithms = new HashSet();
	
	
	public MultipassPolicy(String filePath) throws FileNotFoundException
	{
		this(new FileInputStream(filePath));
	}
	
	
	/**
	 * Parse errors are only printed, leaving the policy with whatever had been added so far, which
	 * is empty if parsing itself failed.
	 */
	public  MultipassPolicy(InputStream is)
	{		
		boolean isclosed = false;
	
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			doc.getDocumentElement ().normalize ();
			
			// Searches only the document's top-level children, so only a root element with this
			// exact qualified name is read.
			Node[] policy = getNodes(doc.getChildNodes(), "multipass:policy");
			
			for(int i  = 0; i < policy.length; i++)
			{
				Node []rules = getNodes(policy[i].getChildNodes(), "multipass:rule");
				
				for(int j = 0; j < rules.length; j++)
				{
					Node ruleNode = rules[j];
					
					NamedNodeMap ruleAttrs = ruleNode.getAttributes();
				
					// With no attribute, the rule's algorithms are filed under ALL_RENDERSTYLES.
					String rstyles = getString(ruleAttrs, "renderStyles", ALL_RENDERSTYLES);
					// Splits on spaces and commas, so "VR, MIP" gives two style keys, VR and MIP.
					String []renderStyles = toArray(rstyles);
					
					Node[] algorithms= getNodes(ruleNode.getChildNodes(), "multipass:algorithm");
					
					// A slot stays null when its algorithm element has no name; such slots are
					// skipped when the lists are filled.
					MultipassRule[] mprules = new MultipassRule[algorithms.length];
					
					for(int k = 0; k < algorithms.length; k++)
					{
						Node algNode = algorithms[k];
						NamedNodeMap algAttrs = algNode.getAttributes();
						// A non-numeric value throws NumberFormatException, which none of the
						// constructor's catches handle.
						int width = parseInt(algAttrs, "width", DEFAULT_DIM);
						int height = parseInt(algAttrs, "height", DEFAULT_DIM);
						double thickness = parseDouble(algAttrs, "thickness", DEFAULT_THICKNESS);
						String mpassName = getString(algAttrs, "name", null);
						
						
						if(mpassName != null)
						{
							
							mpassAlgorithms.add(mpassName);
							
							mprules[k] = new MultipassRule(mpassName, width, height, thickness);
						}
					}
					
					
					// add 'rule =>  algorithm' mapping to policy map
					
					for(int k = 0; k < renderStyles.length; k++)
					{
						// Rule objects are shared between styles, and lists keep growing across
						// rule elements, so one style can collect algorithms from several rules.
						String rstyle = renderStyles[k];
						List rulesList = (List)policyMap.get(rstyle);
						
						if(rulesList == null)
						{
							rulesList = new ArrayList();
							policyMap.put(rstyle, rulesList);
						}
						
						for(int l  =0; l < mprules.length;l++)
						{
							if(mprules[l] != null)
								rulesList.add(mprules[l]);
						}
					}
					
				}
			}			
			
			
			// Closed here on success; isclosed keeps the code after the try from closing it a
			// second time.
			is.close();
			isclosed = true;
			
			Set entries = policyMap.entrySet();
			Iterator it = entries.iterator();
			
			while(it.hasNext())
			{
				Map.Entry entry = (Map.Entry)it.next();
				String rstyle = (String)entry.getKey();
				List rules = (List)entry.getValue();
		
				// Ascending order makes the lookup's first match the tightest rule that fits.
				// Thickness decides first: a rule of thickness 5 at 512x512 sorts before one of
				// thickness 10 at 256x256.
				Collections.sort(rules, new Comparator()
				{
					public int compare(Object o1, Object o2){ 
						
						MultipassRule rule1 = (MultipassRule)o1;
						MultipassRule rule2 = (MultipassRule)o2;
						
						if(rule1.thickness < rule2.thickness)
						{	return -1;}
						else
							if(rule1.thickness > rule2.thickness)
							{	return 1;}
						
						if(rule1.width < rule2.width)
							return -1;
						else
							if(rule1.width > rule2.width )
								return 1;
						
						if(rule1.height < rule2.height)
							return -1;
						else
							if(rule1.height > rule2.height)
								return 1;
							
						return 0;
					}
				});
			}
                        	
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached with the stream still open only when an exception skipped the close above.
		if(!isclosed)
		{
			try { is.close();} catch(IOException e){}
		}
		
	}
	
	
	public MultipassMap createMultipassMap(IterativeRenderer irenderer, ParallelTaskManager ptm)
	{
		return createMultipassMap(irenderer, ptm, true);
	}
	
	public MultipassMap createMultipassMap(IterativeRenderer irenderer, boolean parallelRender)
	{
		return createMultipassMap(irenderer, null, parallelRender);
	}
	
	
	/**
	 * Stops at the first class that cannot be created and then returns null, so a caller gets
	 * either every algorithm in the file or none.
	 */
	private MultipassMap createMultipassMap(IterativeRenderer irenderer, ParallelTaskManager ptm, boolean parallelRender)
	{
		Map mpassMap = new HashMap();
		
		boolean success = true;		
		
		// try to create all algorithms in suite		
		Iterator it = mpassAlgorithms.iterator();
		
		while(it.hasNext())
		{
			String mpassName = (String)it.next();
			MultipassAlgorithm mpAlg = createMultipassAlgorithm(mpassName, irenderer, ptm, parallelRender);
			
			if(mpAlg == null)
			{
				success = false;
				break;
			}
			else
			{				
				mpassMap.put(mpassName, mpAlg);
			}
		}
		
		
		MultipassMap mpmap = null;
		
		if(success)
		{
			mpmap = new MPMap(mpassMap, this);
		}
	
		return mpmap;
	}
	
	
	/**
	 * Tries constructors in order: with a task manager, one taking ParallelTaskManager; without
	 * one, one taking a boolean, given false. If neither produced an instance, it tries the
	 * no-argument constructor. Reflection errors are printed and give null; a SecurityException
	 * gives null silently. An exception thrown inside the constructor arrives as
	 * InvocationTargetException.
	 */
	private static MultipassAlgorithm createMultipassAlgorithm(String name, IterativeRenderer ir, ParallelTaskManager ptm, boolean parallelRender)
	{
		MultipassAlgorithm ma = null;
		try {
			Class clazz = Class.forName(name);
			
			if(clazz != null)
			{
				if(ptm != null)
				{
					try
					{
						Constructor ctor = clazz.getConstructor(new Class[] { ParallelTaskManager.class});
						ma = (MultipassAlgorithm)ctor.newInstance(new Object[] {ptm});
					}
					catch(NoSuchMethodException e){}  //drop thru
				}
				else
				{
					if(ptm == null)
					{
						try 
						{
							Constructor ctor = clazz.getConstructor(new Class[] {Boolean.TYPE});
							ma = (MultipassAlgorithm)ctor.newInstance(new Object[] {new Boolean(false)});												
						} 
						catch(NoSuchMethodException e){}						
					}
					
				}
				
				if(ma == null)
				{				
					try 
					{					
						Constructor ctor = clazz.getConstructor(new Class[] {});
						ma = (MultipassAlgorithm)ctor.newInstance(new Object[] {});					
					} 
					catch(NoSuchMethodException e){}					
				}				
							
				
			}
			
			// set underlying ir in mpalg.
			if(ma != null)
			{
				// Every created algorithm is bound to the renderer passed to createMultipassMap.
				ma.setT3DIRenderer(ir);
			}
			
		} catch (IllegalArgumentException e) {
		
			e.printStackTrace();
		} catch (SecurityException e) {
		
		} catch (ClassNotFoundException e) {
		
			e.printStackTrace();
		} catch (InstantiationException e) {
			
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			
			e.printStackTrace();
		}
		
		return ma;
	}
	
	
	/**
	 * Upper bounds for one algorithm: a request fits when its width, height and thickness are each
	 * less than or equal to these.
	 */
	public static class MultipassRule 
	{
		public int width = 0;
		public int height = 0;
		public double thickness = 0;
		
		public String mpassName = null;
		
		public MultipassRule(String mpassName, int width, int height, double thickness)
		{
			this.mpassName = mpassName;
			this.width = width;
			this.height = height;
			this.thickness = thickness;
		}
		
		public String toString()
		{
			String str = "MultipassRule: [alg= "+mpassName+
			" width="+width+
			" height="+height+
			" thickness="+thickness+"]";
			
			return str;
		}
	}
	
	
	/**
	 * Keeps only direct children whose node name, prefix included, equals nodeName, in document
	 * order; an empty array results when none match.
	 */
	private static Node[] getNodes(NodeList nodeList, String nodeName)
	{
		ArrayList list = new ArrayList();
		
		for(int i = 0; i < nodeList.getLength(); i++)
		{
			String name = nodeList.item(i).getNodeName();
			
			if(name.equals(nodeName))
			{
				list.add(nodeList.item(i));
			}
		}
		
		Node[] nodes = new Node[list.size()];
	
		for(int i = 0; i < nodes.length; i++)
		{
			nodes[i] = (Node)list.get(i);
		}		
		
		return nodes;
	}
	
	
	/**
	 * Holds the created algorithms keyed by class name plus an array of the same instances;
	 * lookups read the policy's sorted lists through mp.
	 */
	private static class MPMap implements MultipassMap
	{
		private String renderStyle = null;
		private int rstyle = -1;
		private MultipassPolicy mp = null;
		
		private Map mpassMap = null;	
		private MultipassAlgorithm[] suppmpass = null;
		
		
		public MPMap(Map mpassMap, MultipassPolicy mp)
		{
			this.mp = mp;
			this.mpassMap = mpassMap;
		
			// Created Multipass algs will also be added to array for easier access.
			suppmpass = new MultipassAlgorithm[mpassMap.size()];
			int idx = 0;
			Iterator it = mpassMap.entrySet().iterator();
			while(it.hasNext())
			{
				Map.Entry entry = (Map.Entry)it.next();
				suppmpass[idx] = (MultipassAlgorithm)entry.getValue();
				idx++;
			}			
		}
		
		
		
		/**
		 * Empties the name map, so later lookups return null, then shuts down each algorithm still
		 * held in the array.
		 */
		public void clear()
		{
			if(null != mpassMap)
				mpassMap.clear();
			
			for(MultipassAlgorithm m : suppmpass)
			{
				if(null != m)
				{
					m.shutdown();
				}
			}
			
		}
		
		
		/**
		 * Example: sorted list [A: thickness 5, 512x512; B: thickness 10, 1024x1024] with a
		 * request of 600x400, thickness 3. A fails on width 600 > 512, B fits, so B is returned.
		 * Null results when no rule fits or no list exists.
		 */
		public MultipassAlgorithm getMultipassAlgorithm(int width, int height, double thickness)
		{			
			// Before setRenderStyle the style is null; no such key is ever stored, so the
			// ALL_RENDERSTYLES list is used.
			List rules = (List)mp.policyMap.get(renderStyle);
			
			if(rules == null)
			{
				rules = (List)mp.policyMap.get(MultipassPolicy.ALL_RENDERSTYLES);
			}
			
			
			if(rules != null)
			{
				/*
				 * iterate through the rules and
				 * find the first matching algorithm name.
				 */
				
				for(int i = 0; i < rules.size(); i++)
				{
					MultipassRule mprule = (MultipassRule)rules.get(i);
					
					if(((width <= mprule.width) && (height <= mprule.height) && (thickness <= mprule.thickness)))
					{							
							String mpassName = mprule.mpassName;
							MultipassAlgorithm ma = (MultipassAlgorithm)mpassMap.get(mpassName);
							
							if(ma != null)
							{
								return ma;
							}							
					}
				}
			}

			return null;
		}
		
		
		public MultipassAlgorithm[] getSupportedMultipassAlgorithms()
		{
			return suppmpass;
		}
		
		public void setRenderStyle(String renderStyle)
		{
			this.renderStyle = renderStyle;
			rstyle = Commons3D.getRenderStyleCode(renderStyle);
		}
		
		public String getRenderStyle()
		{
			return renderStyle;
		}
	}
	
	
	/**
	 * A missing attribute gives defValue.
	 */
	private static int parseInt(NamedNodeMap attrs, String attributeName, int defValue)
	{
		Node n = attrs.getNamedItem(attributeName);
		
		if(n != null)
		{	
			String intval = n.getNodeValue();
			
			if(intval != null)
			{	return Integer.parseInt(intval);}
		}		
		
		return defValue;
	}
	
	
	private static double parseDouble(NamedNodeMap attrs, String attributeName, double defValue)
	{
		Node n = attrs.getNamedItem(attributeName);
		
		if(n != null)
		{	
			String dval = n.getNodeValue();
			
			if(dval != null)
			{	return Double.parseDouble(dval);}
		}		
		
		return defValue;
	}
	
	
	/**
	 * A present attribute returns its value even when empty; only a missing one gives defValue.
	 */
	private static String getString(NamedNodeMap attrs, String attributeName, String defValue)
	{		
		Node n = attrs.getNamedItem(attributeName);
		
		if(n != null)
		{	
			return n.getNodeValue();
		}
		
		return defValue;
	}
	
	
	/**
	 * A null list gives an empty array.
	 */
	private static String[] toArray(String sepList)
	{
		ArrayList list = new ArrayList();
		
		if(sepList != null)
		{
			StringTokenizer st = new StringTokenizer(sepList, " ,");
			
			while(st.hasMoreTokens())
			{
				list.add(st.nextToken());
			}
		}
		
		String[] arr = new String[list.size()];
		
		for(int i = 0; i < list.size(); i++)
			arr[i] = (String)list.get(i);
		
		return arr;
	}
	
	
	// returns name of all algorithms specified in file
	public Set getAvailableMultipassAlgorithms()
	{
		return mpassAlgorithms;
	}
	
	
	/**
	 * Returns the internal map itself, so changes made by callers affect later lookups.
	 */
	public Map getPolicyMap()
	{
		return policyMap;
	}
	
	
	/**
	 * Loads local_mpass.xml from beside this class and builds a map with a new task manager; the
	 * result is discarded.
	 */
	public static void main(String[] args) 
	{			
		InputStream is = MultipassPolicy.class.getResourceAsStream("local_mpass.xml");
		MultipassPolicy mpp = new MultipassPolicy(is);
		
		J3DRenderEngine jre = new J3DRenderEngine();
		
		System.err.println("----------------------------------------------------------");
		mpp.createMultipassMap(jre, new ParallelTaskManager());

	}
	

}
