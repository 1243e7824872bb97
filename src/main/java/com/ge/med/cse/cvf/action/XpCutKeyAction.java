/*
 * Cut key action: runs the shared cut/copy logic in cut mode, so the copied objects are also
 * removed.
 */
package com.ge.med.cse.cvf.action;

/**
 * XpCutKeyAction
 */
public class XpCutKeyAction extends XpCutCopyKeyAction {
	private static final long serialVersionUID = 1l;

	public XpCutKeyAction() {
		super(true);
	}

	protected String getName() {
		return "XpCutKeyAction";
	}

}
