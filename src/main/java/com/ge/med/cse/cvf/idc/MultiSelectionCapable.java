package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Adds primary and secondary selection of view cells on top of SelectionCapable.
 */
public interface MultiSelectionCapable extends SelectionCapable {

	/**
	 * Defines the mode in which selecting a viewcell will cause the following
	 * change: - Any view cell that previously had primary selection status
	 * loses that status, and is changed to secondary selection. - The selected
	 * viewcell becomes the primary selected view.
	 */
	public static final int SINGLE_SELECTION_MODE = 0;

	/**
	 * Defines the mode in which selecting a viewcell that is NOT currently a
	 * primary or secondary selection, like SINGLE_SELECTION_MODE, will cause a
	 * change to the viewcell that previously had primary selection - it loses
	 * that status, and is changed to secondary selection. The selected viewcell
	 * becomes the primary selected view.
	 * 
	 * However, if selecting a view cell that has already been selected put it
	 * into the "primary" state, then the bahavior is as follows: - If the
	 * selected view cell is a secondary selection currently, then it is set to
	 * clear/non-selected state.
	 * 
	 * <ul>
	 * <li>If the selected view cell is a primary selection currently, one of
	 * the following is performed:
	 * <ol>
	 * <li>It remains in primary selection state if there are no secondary
	 * selections, or</li>
	 * <li>A secondary selection becomes a primary selection.</li>
	 * </ol>
	 * </li>
	 * <ul>
	 */
	public static final int MULTI_SELECTION_MODE = 1;

	/**
	 * The primary selection border is the shared screen selected border, and the secondary one is
	 * a one-pixel yellow line border.
	 */
	public final static Border PRIMARY_SELECTION_BORDER = XPscreen.selectedBorder;
	public final static Border SECONDARY_SELECTION_BORDER = BorderFactory
			.createLineBorder(Color.yellow, 1);

	/**
	 * Indicates there are no viewcell components selected currently
	 */
	public final static int NO_SELECTION = -1;

	/**
	 * Indicate the viewcell component is currently the currently selected
	 * viewcell - which is the last viewcell selected using the selection mode
	 * logic
	 */
	public final static int PRIMARY_SELECTION = 0;

	/**
	 * Indicates the viewcell currently is among the selected viewcells
	 */
	public final static int SECONDARY_SELECTION = 1;

	/**
	 * @param selection_state
	 *            ViewHooks.NO_SELECTION, ViewHooks.PRIMARY_SELECTION,
	 *            ViewHooks.SECONDARY_SELECTION
	 */
	public int getComponentSelectionState(int selection_state);

	/**
	 * @param mode
	 *            Can be either MULTI_SELECTION_MODE or SINGLE_SELECTION_MODE
	 */
	public void setPortSelectionMode(int mode);

	/**
	 * @return The current portSelection mode
	 */
	public int getPortSelectionMode();

	/**
	 * @return The border that is used for primary selection
	 */
	public Border getPrimaryBorder();

	/**
	 * @param border
	 *            The border set for primary selection
	 */
	public void setPrimaryBorder(Border border);

	/**
	 * @return The border that is used for secondary selection (when
	 *         portSelectionMode is MULTI_SELECTION_MODE
	 */
	public Border getSecondaryBorder();

	/**
	 * @param border
	 *            The border set for secondary selection
	 */
	public void setSecondaryBorder(Border border);

	/**
	 * This method will be called to clear all the selections
	 */
	public void clearSelection();

	/**
	 * Marks every view cell as selected.
	 */
	public void selectAll();
}
