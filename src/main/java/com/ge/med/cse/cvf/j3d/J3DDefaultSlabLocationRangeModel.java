/*
 * Swing bounded range model for slab location that also tracks a fractional position, slab
 * thickness, a maximum thickness, a thickness-control flag and marker indices. The integer value
 * and the double value are kept in step through setDoubleValue, setValue and setRangeProperties,
 * and each setter fires a state change only when its stored value changes.
 */
package com.ge.med.cse.cvf.j3d;

import javax.swing.DefaultBoundedRangeModel;

/**
 * J3D Default implentation of the J3DSlabLocationRangeModel
 */

public class J3DDefaultSlabLocationRangeModel extends DefaultBoundedRangeModel implements
        J3DSlabLocationRangeModel
{


    private static int instanceCnt = 0;

    private int instanceNum = instanceCnt++;

    private double thickDelta = 0;

    /**
     * Holds -1 until a value is set, and may carry a fraction that the integer model value drops.
     */
    private double doubleVal = -1;

    private double[] indices = null;

    private double maxThickness = 0.0;

    private boolean thicknessChangeEnabled = true;


    /**
     * Get the thickness of the slab.
     *
     * @return thickness
     */
    @Override
    public double getThickness() {
        return this.thickDelta;
    }


    /**
     * Set the thickness of the slab in mm
     *
     * @param v thickness in mm
     */
    @Override
    public void setThickness(
            double v)
    {
        double oldDelta = this.thickDelta;
        this.thickDelta = v;

        if (oldDelta != this.thickDelta) {
            this.fireStateChanged();
        }

    }


    /**
     * get the double value of position
     */
    @Override
    public double getDoubleValue() {
        return this.doubleVal;
    }


    @Override
    public double getMaxThickness() {
        return this.maxThickness;

    }


    @Override
    public void setMaxThickness(
            double mm)
    {
        double oldVal = this.maxThickness;
        this.maxThickness = mm;

        if (oldVal != this.maxThickness) {
            this.fireStateChanged();
        }

    }


    @Override
    public void setThicknessControlEnabled(
            boolean enabled)
    {
        boolean oldVal = this.thicknessChangeEnabled;
        this.thicknessChangeEnabled = enabled;

        if (oldVal != this.thicknessChangeEnabled) {
            this.fireStateChanged();
        }

    }


    @Override
    public boolean isThicknessControlEnabled()
    {
        return this.thicknessChangeEnabled;
    }

    /**
     * Set only while setDoubleValue pushes the integer part, so the overrides below keep the
     * fractional doubleVal; DefaultBoundedRangeModel.setValue goes through setRangeProperties, so
     * both check it.
     */
    boolean isSource = false;


    @Override
    public void setDoubleValue(
            double val)
    {
        this.doubleVal = val;

        int currVal = this.getValue();

        // For example, at value 12, 12.7 keeps the integer and only fires a change, while 13.4
        // calls setValue(13) and doubleVal stays 13.4.
        if ((int) val != currVal) {
            this.isSource = true;
            this.setValue((int) val);
            this.isSource = false;
        } else {
            this.fireStateChanged();
        }

    }


    @Override
    public void setValue(
            int val)
    {
        if (this.isSource == false) {
            // Integer updates from outside reset the double position to that whole number.
            this.doubleVal = val;
        }

        super.setValue(val);
    }


    @Override
    public void setRangeProperties(
            int newValue,
            int newExtent,
            int newMin,
            int newMax,
            boolean adjusting)
    {
        if (this.isSource == false) {
            this.doubleVal = newValue;
        }

        super.setRangeProperties(newValue,
                newExtent,
                newMin,
                newMax,
                adjusting);
    }


    @Override
    public double[] getMarkerIndices()
    {
        return this.indices;
    }


    @Override
    public void setMarkerIndices(
            double[] indices)
    {
        // Stores the given array reference and fires when it changes between null and non-null,
        // when the length changes, or at the first element that differs; two nulls fire nothing.
        double[] oldVal = this.indices;
        this.indices = indices;

        if ((oldVal == null) && (this.indices != null)) {
            this.fireStateChanged();

            return;
        }

        if ((oldVal != null) && (this.indices == null)) {
            this.fireStateChanged();

            return;
        }

        if (this.indices == null) {
            return;
        }

        if (oldVal.length != this.indices.length) {
            this.fireStateChanged();

            return;
        }

        int len = this.indices.length;

        for (int i = 0; i < len; i++) {
            if (oldVal[i] != this.indices[i]) {
                this.fireStateChanged();

                return;
            }

        }

    }

}
