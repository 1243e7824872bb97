package com.ge.med.cse.cvf.action;

public class XpCopyAllKeyAction extends XpCutCopyKeyAction {
  private static final long serialVersionUID = 1L;

  public XpCopyAllKeyAction() {
    // Passing false selects copy instead of cut in the parent class.
    super(false);
  }

  @Override
  protected String getName() {
    return "XpCopyAllKeyAction";
  }
}
