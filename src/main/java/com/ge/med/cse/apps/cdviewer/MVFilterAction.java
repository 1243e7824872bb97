/*
 * Filter actions for a viewer, one nested class per filter. Each class returns a short display
 * label from getName. When it fires, it stores a one-element parameter array holding that label in
 * lower case, then hands control to its superclass action, which does the filtering with that
 * parameter. The parameter must be set before the superclass call, since the superclass runs with
 * whatever parameters the instance holds at that moment. Eleven filters extend MVFilterAction and
 * so XpFilterAction. G1, G2 and G3 extend XpGSEAction directly, so they are not MVFilterAction
 * instances.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.action.XpFilterAction;
import com.ge.med.cse.cvf.action.XpGSEAction;

import java.awt.event.ActionEvent;

/**
 * Base for the filtering actions. Each nested filter sets its own filter parameter
 * and then delegates to the superclass.
 */
public class MVFilterAction extends XpFilterAction
{
    /**
     * Every filter below follows this pattern: the label comes from getName and the parameter is
     * the same text in lower case, here "E1" and "e1".
     */
    public static class E1Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "E1"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The parameters are replaced on each firing, so the superclass always sees this
            // filter's value even if the instance was fired with other parameters before.
            setParams(new String[]{"e1"});
            super.actionPerformed(e);
        }
    }
    
    public static class E2Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "E2"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"e2"});
            super.actionPerformed(e);
        }
    }
    
    public static class E21Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "E21"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"e21"});
            super.actionPerformed(e);
        }
    }
    
    public static class E22Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "E22"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"e22"});
            super.actionPerformed(e);
        }
    }
    
    public static class E23Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "E23"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"e23"});
            super.actionPerformed(e);
        }
    }
    
    public static class E3Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "E3"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"e3"});
            super.actionPerformed(e);
        }
    }
    
    /**
     * This is the only filter whose class name and label differ in form: the class is named for
     * the lung, while the label is "LU" and the parameter is "lu".
     */
    public static class LungFilter extends MVFilterAction
    {
        @Override
        protected String getName(){return "LU"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"lu"});
            super.actionPerformed(e);
        }
    }
    
    public static class S1Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "S1"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"s1"});
            super.actionPerformed(e);
        }
    }
    
    public static class S11Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "S11"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"s11"});
            super.actionPerformed(e);
        }
    }
    
    public static class S2Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "S2"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"s2"});
            super.actionPerformed(e);
        }
    }
    
    public static class S21Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "S21"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"s21"});
            super.actionPerformed(e);
        }
    }
    
    public static class S3Filter extends MVFilterAction
    {
        @Override
        protected String getName(){return "S3"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"s3"});
            super.actionPerformed(e);
        }
    }
    
    /**
     * Unlike the filters above, this one extends XpGSEAction, so the superclass call runs that
     * action's logic and not XpFilterAction's.
     */
    public static class G1Filter extends XpGSEAction
    {
        @Override
        protected String getName(){return "G1"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The same ordering rule holds here: "g1" is set before the XpGSEAction handler runs.
            setParams(new String[]{"g1"});
            super.actionPerformed(e);
        }
    }
    
    public static class G2Filter extends XpGSEAction
    {
        @Override
        protected String getName(){return "G2"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"g2"});
            super.actionPerformed(e);
        }
    }
    
    public static class G3Filter extends XpGSEAction
    {
        @Override
        protected String getName(){return "G3"; }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setParams(new String[]{"g3"});
            super.actionPerformed(e);
        }
    }
}
